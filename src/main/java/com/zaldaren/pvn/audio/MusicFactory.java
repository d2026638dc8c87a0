package com.zaldaren.pvn.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicFactory {

	/**
	 * Makes a MediaPlayer for the raw resource and registers the Music with the manager.
	 */
	public static Music createMusicFromResource(final MusicManager pMusicManager, final Context pContext,
			final int pMusicResID) {
		// MediaPlayer.create returns null if the resource cannot be opened or prepared, and that
		// null is passed on to the Music.
		final Music music = new Music(pMusicManager, MediaPlayer.create(pContext, pMusicResID));
		pMusicManager.add(music);
		return music;
	}
}
