package com.zaldaren.pvn.audio;

/**
 * A sound or a piece of music registered with its manager. It keeps its own left and right volume;
 * what it plays at is that volume times the manager's master volume.
 */
public abstract class BaseAudioEntity {

	private final BaseAudioManager<? extends BaseAudioEntity> mAudioManager;

	protected float mLeftVolume = 1.0f;
	protected float mRightVolume = 1.0f;

	BaseAudioEntity(final BaseAudioManager<? extends BaseAudioEntity> pAudioManager) {
		this.mAudioManager = pAudioManager;
	}

	protected BaseAudioManager<? extends BaseAudioEntity> getAudioManager() {
		return this.mAudioManager;
	}

	/**
	 * The mean of the two channels, without the master volume: left 0.2 and right 0.6 give 0.4.
	 */
	public float getVolume() {
		return (this.mLeftVolume + this.mRightVolume) * 0.5f;
	}

	public void setVolume(final float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	/**
	 * This base version only stores the values. Nothing clamps them, and a Sound's current stream
	 * keeps its old volume until the next play or master volume change.
	 */
	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}

	public abstract void play();

	public abstract void stop();

	public abstract void resume();

	public abstract void pause();

	public abstract void release();

	public abstract void setLooping(final boolean pLooping);

	public abstract void onMasterVolumeChanged(final float pMasterVolume);
}
