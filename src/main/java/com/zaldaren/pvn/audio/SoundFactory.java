package com.zaldaren.pvn.audio;

import android.content.Context;

public class SoundFactory {

	/**
	 * Loads the raw resource into the manager's SoundPool and registers the Sound with the manager.
	 */
	public static Sound createSoundFromResource(final SoundManager pSoundManager, final Context pContext,
			final int pSoundResID) {
		// load returns at once and decodes in the background, so a play straight after may be
		// silent.
		final int soundID = pSoundManager.getSoundPool().load(pContext, pSoundResID, 1);
		final Sound sound = new Sound(pSoundManager, soundID);
		pSoundManager.add(sound);
		return sound;
	}
}
