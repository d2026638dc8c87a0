/*
 * Wraps a MediaPlayer as an audio entity owned by a MusicManager: playback calls go straight to
 * the player, while volumes are kept by the base class and passed to the player scaled by the
 * manager's master volume.
 */
package com.zaldaren.pvn.audio;

import android.media.MediaPlayer;

public class Music extends BaseAudioEntity {

	public static boolean mute = false,isplay = true;

	private final MediaPlayer mMediaPlayer;

	Music(final MusicManager pMusicManager, final MediaPlayer pMediaPlayer) {

		super(pMusicManager);
		this.mMediaPlayer = pMediaPlayer;
	}

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	@Override
	protected MusicManager getAudioManager() {
		return (MusicManager) super.getAudioManager();
	}

	@Override
	public void play() {
		this.mMediaPlayer.start();
	}

	@Override
	public void stop() {
		// If the player is in a state where stop is illegal, it is reset instead of throwing.
		try{
			this.mMediaPlayer.stop();
		}catch(IllegalStateException e){
		    this.mMediaPlayer.reset();
		}
	}

	@Override
	public void resume() {
		this.mMediaPlayer.start();
	}

	@Override
	public void pause() {
		try {
			// Pauses only while playing, and any exception is swallowed.
			if(this.isPlaying()) {
				this.mMediaPlayer.pause();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void release() {
		this.mMediaPlayer.release();
	}

	@Override
	public void setLooping(final boolean pLooping) {
		this.mMediaPlayer.setLooping(pLooping);
	}

	@Override
	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		super.setVolume(pLeftVolume, pRightVolume);

		// scale the entity volume by the manager's master volume
		final float masterVolume = this.getAudioManager().getMasterVolume();
		// For example, an entity volume of 0.8 with a master volume of 0.5 gives the player 0.4.
		final float actualLeftVolume = pLeftVolume * masterVolume;
		final float actualRightVolume = pRightVolume * masterVolume;

		this.mMediaPlayer.setVolume(actualLeftVolume, actualRightVolume);
	}

	@Override
	public void onMasterVolumeChanged(final float pMasterVolume) {
		// Reapplies the stored entity volumes so the new master scaling takes effect.
		this.setVolume(this.mLeftVolume, this.mRightVolume);
	}

}
