/*
 * Manages Music entities; its static flag keeps music alive across one onStop.
 */
package com.zaldaren.pvn.audio;

public class MusicManager extends BaseAudioManager<Music> {

	
	public static boolean musicKeepPlaying = false;
}
