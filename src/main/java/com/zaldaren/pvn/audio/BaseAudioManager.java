package com.zaldaren.pvn.audio;

import java.util.ArrayList;

/**
 * Holds the entities of one kind and their master volume; a change of the master volume reaches
 * every entity.
 */
public class BaseAudioManager<T extends BaseAudioEntity> {

	protected final ArrayList<T> mAudioEntities = new ArrayList<T>();

	private float mMasterVolume = 1.0f;

	/**
	 * Package-private, so registration goes through code in this package, such as the factories.
	 * Adding one entity twice makes it hear each change twice and be released twice.
	 */
	void add(final T pAudioEntity) {
		this.mAudioEntities.add(pAudioEntity);
	}

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	/**
	 * Each entity gets the new master value and scales its own volume by it.
	 */
	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
		for (final T audioEntity : this.mAudioEntities) {
			audioEntity.onMasterVolumeChanged(pMasterVolume);
		}
	}

	/**
	 * The list is emptied after release, so a later call releases nothing twice.
	 */
	public void releaseAll() {
		for (final T audioEntity : this.mAudioEntities) {
			audioEntity.release();
		}
		this.mAudioEntities.clear();
	}
}
