/*
 * Static registry of every game sound. init creates a fresh SoundManager, loads each raw resource
 * through SoundFactory into the named fields and arrays, and then sets isInited. reset releases
 * everything the manager holds and clears the flag. The fields stay null until init has run, so
 * sounds must not be played before that. Arrays hold several variants of one event, indexed from
 * zero.
 */
package com.zaldaren.pvn;

import android.content.Context;

import com.zaldaren.pvn.audio.Sound;
import com.zaldaren.pvn.audio.SoundFactory;
import com.zaldaren.pvn.audio.SoundManager;

public class SoundSystem {
	
	/**
	 * The initializer creates a manager when the class loads, so reset has one to release even
	 * before init. init replaces it, and sounds built on the earlier manager are not carried over.
	 */
	public static SoundManager sm = new SoundManager();
	
	/**
	 * Hit sounds, one per surface material or character that can be struck.
	 */
	public static Sound SOUND_ON_METAL_HIT;
	public static Sound SOUND_ON_GLASS_HIT;
	public static Sound SOUND_ON_WOOD_HIT;
	public static Sound SOUND_ON_BRICK_HIT;
	public static Sound SOUND_ON_STONE_HIT;
	public static Sound SOUND_ON_LANDSCAPE_HIT;
	public static Sound SOUND_ON_PANDA_HIT;
	public static Sound SOUND_ON_NINJA_HIT;

	public static Sound SOUND_ON_METAL_DESTROY;
	public static Sound SOUND_ON_GLASS_DESTROY;
	public static Sound SOUND_ON_WOOD_DESTROY;
	public static Sound SOUND_ON_BRICK_DESTROY;
	public static Sound SOUND_ON_STONE_DESTROY;
	public static Sound SOUND_ON_PANDA_DESTROY;
	/**
	 * init does not assign these three fields.
	 */
	public static Sound SOUND_ON_NINJA_STRONG_DESTROY;
	public static Sound SOUND_ON_NINJA_NORMAL_DESTROY;
	public static Sound SOUND_ON_NINJA_REINFORCED_DESTROY;
	public static Sound SOUND_ON_BUTTON_CLICK;
	public static Sound SOUND_ON_LAUNCH_OFF;
	public static Sound SOUND_ON_LAUNCH_CANNON;
	public static Sound SOUND_ON_LAUNCH_ON;
	public static Sound SOUND_ON_LAUNCHING1;
	public static Sound SOUND_ON_LAUNCHING2;
	public static Sound SOUND_ON_LAUNCHING3;
	public static Sound SOUND_ON_LAUNCHING4;

	public static Sound SOUND_ON_ABILITY;
    /**
     * The array sizes of 4, 3, 6 and 4 match the indices init fills. Adding a variant needs both a
     * larger size and a new load line.
     */
    public static Sound[] SOUND_ON_PANDA_CRY = new Sound[4];
	public static Sound[] SOUND_ON_FLY = new Sound[3];
	public static Sound[] SOUND_ON_NINJA_WAITING = new Sound[6];
	public static Sound[] SOUND_ON_NINJA_DESTROY = new Sound[4];

	public static Sound SOUND_ON_WIN;
	public static Sound SOUND_ON_LOST;
	public static Sound SOUND_ON_TIMER;
	public static Sound SOUND_ON_PANDA_EXPLOSION;
	public static boolean isInited = false;

	public static void init(Context mContext){
		sm = new SoundManager();

		// The manager is replaced first, so every sound below registers with the new one. mContext
		// must be able to resolve the R.raw ids.
		SoundSystem.SOUND_ON_METAL_HIT = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.metal_hit);
		SoundSystem.SOUND_ON_GLASS_HIT = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.glass_hit);
		SoundSystem.SOUND_ON_WOOD_HIT = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.bamboo_hit);
		SoundSystem.SOUND_ON_BRICK_HIT = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.brick_hit);
		SoundSystem.SOUND_ON_STONE_HIT = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.stone_hit);
		// Landscape, panda and ninja hits load the same hit1 resource, each through its own
		// factory call.
		SoundSystem.SOUND_ON_LANDSCAPE_HIT = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.hit1);
		SoundSystem.SOUND_ON_PANDA_HIT = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.hit1);
		SoundSystem.SOUND_ON_NINJA_HIT = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.hit1);

		// Destruction sounds per material. Metal maps to the flamemagic resource.
		SoundSystem.SOUND_ON_METAL_DESTROY = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.flamemagic);
		SoundSystem.SOUND_ON_GLASS_DESTROY = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.glass_explosion);
		SoundSystem.SOUND_ON_WOOD_DESTROY = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.bamboo_explosion);
		SoundSystem.SOUND_ON_BRICK_DESTROY = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.brik_explosion);
		SoundSystem.SOUND_ON_STONE_DESTROY = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.stone_explosion);

		SoundSystem.SOUND_ON_PANDA_DESTROY = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.bossdeath);
		SoundSystem.SOUND_ON_NINJA_DESTROY[0] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_death1);
		SoundSystem.SOUND_ON_NINJA_DESTROY[1] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_death2);
		SoundSystem.SOUND_ON_NINJA_DESTROY[2] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_death3);
		SoundSystem.SOUND_ON_NINJA_DESTROY[3] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_death4);

		SoundSystem.SOUND_ON_ABILITY = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.panda_super);

		SoundSystem.SOUND_ON_FLY[0] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.panda_fly0);
		SoundSystem.SOUND_ON_FLY[1] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.panda_fly1);
		SoundSystem.SOUND_ON_FLY[2] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.panda_fly2);

		// Win and lost both load the metal_hit resource.
		SoundSystem.SOUND_ON_WIN = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.metal_hit);
		SoundSystem.SOUND_ON_LOST = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.metal_hit);
		SoundSystem.SOUND_ON_BUTTON_CLICK = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.heal8_bit);
		SoundSystem.SOUND_ON_LAUNCH_OFF = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.stormmagic);
		SoundSystem.SOUND_ON_LAUNCH_ON = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.menu8_bit);
		SoundSystem.SOUND_ON_LAUNCH_CANNON = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.cannon_launch);

		// The four footstep variants are kept in separate fields, not in an array like the other
		// variant sets.
		SoundSystem.SOUND_ON_LAUNCHING1 = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.foot_steps1);
		SoundSystem.SOUND_ON_LAUNCHING2 = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.foot_steps2);
		SoundSystem.SOUND_ON_LAUNCHING3 = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.foot_steps3);
		SoundSystem.SOUND_ON_LAUNCHING4 = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.foot_steps4);

		SoundSystem.SOUND_ON_PANDA_CRY[0] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.pandaswaiting1);
		SoundSystem.SOUND_ON_PANDA_CRY[1] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.pandaswaiting2);
		SoundSystem.SOUND_ON_PANDA_CRY[2] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.pandaswaiting3);
		SoundSystem.SOUND_ON_PANDA_CRY[3] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.pandaswaiting4);

		SoundSystem.SOUND_ON_TIMER = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.timertic);
		SoundSystem.SOUND_ON_PANDA_EXPLOSION = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.panda_bomb_explosion);


		SoundSystem.SOUND_ON_NINJA_WAITING[0] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_waiting_1);
		SoundSystem.SOUND_ON_NINJA_WAITING[1] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_waiting_2);
		SoundSystem.SOUND_ON_NINJA_WAITING[2] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_waiting_3);
		SoundSystem.SOUND_ON_NINJA_WAITING[3] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_waiting_4);
		SoundSystem.SOUND_ON_NINJA_WAITING[4] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_waiting_5);
		SoundSystem.SOUND_ON_NINJA_WAITING[5] = SoundFactory.createSoundFromResource(SoundSystem.sm, mContext, R.raw.ninja_waiting_6);

		// The flag is set only after every load has returned. If one throws, isInited stays false.
		isInited = true;
	}
	/**
	 * The sound fields keep their old references after this, so init must run again before any
	 * sound is played.
	 */
	public static void reset(){
		sm.releaseAll();
		isInited = false;
	}
}
