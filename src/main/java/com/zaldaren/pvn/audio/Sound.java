/*
 * Wraps one sample loaded into its SoundManager's SoundPool. play starts a new stream at each
 * side's volume times the master volume and keeps that stream's ID. stop, pause, resume and later
 * master volume changes then act only on the most recently started stream.
 */
package com.zaldaren.pvn.audio;

import android.media.SoundPool;

/**
 * One sample in its manager's SoundPool; it plays at its volume times the master volume.
 */
public class Sound extends BaseAudioEntity {

	private final int mSoundID;
	private int mStreamID = 0;
	/**
	 * Passed to SoundPool.play as the loop count: -1 repeats without end, 0 plays once.
	 */
	private int mLoopCount = 0;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		super(pSoundManager);
		this.mSoundID = pSoundID;
	}

	private SoundPool getSoundPool() {
		return ((SoundManager) this.getAudioManager()).getSoundPool();
	}

	@Override
	public void play() {
		final float masterVolume = this.getAudioManager().getMasterVolume();
		// Priority 1 and rate 1.0; the returned stream ID replaces the one kept from any earlier
		// play.
		this.mStreamID = this.getSoundPool().play(this.mSoundID, this.mLeftVolume * masterVolume,
				this.mRightVolume * masterVolume, 1, this.mLoopCount, 1.0f);
	}

	@Override
	public void stop() {
		this.getSoundPool().stop(this.mStreamID);
	}

	@Override
	public void resume() {
		this.getSoundPool().resume(this.mStreamID);
	}

	@Override
	public void pause() {
		this.getSoundPool().pause(this.mStreamID);
	}

	@Override
	public void release() {
		this.getSoundPool().unload(this.mSoundID);
	}

	@Override
	public void setLooping(final boolean pLooping) {
		this.mLoopCount = pLooping ? -1 : 0;
	}

	@Override
	public void onMasterVolumeChanged(final float pMasterVolume) {
		this.getSoundPool().setVolume(this.mStreamID, this.mLeftVolume * pMasterVolume,
				this.mRightVolume * pMasterVolume);
	}
}
