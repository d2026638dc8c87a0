/*
 * Keeps the samples of every registered Sound in one SoundPool of up to eight streams on the music
 * stream; releaseAll unloads each sample before it releases the pool.
 */
package com.zaldaren.pvn.audio;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The game's sound effects, loaded into one SoundPool.
 */
public class SoundManager extends BaseAudioManager<Sound> {

	private static final int MAX_SIMULTANEOUS_STREAMS = 8;

	private final SoundPool mSoundPool = new SoundPool(MAX_SIMULTANEOUS_STREAMS, AudioManager.STREAM_MUSIC, 0);

	SoundPool getSoundPool() {
		return this.mSoundPool;
	}

	@Override
	public void releaseAll() {
		super.releaseAll();
		this.mSoundPool.release();
	}
}
