/*
 * Static settings: a level count, a list of level numbers, external address strings, and three
 * drawable id arrays for the far, middle and front background layers.
 */
package com.zaldaren.pvn;

public class Constants {
	
	public static final String ABOUT_VIDEO_URL = "http://www.youtube.com/watch?v=MqMvZM141qY";
	public static final int COUNT_LEVELS_5 = 8;
	public static final String PANDASHOOTER_FREE = "market://search?q=pname:com.zaldaren.ninjashooter";
	public static final String FREE_ZOOM = "market://search?q=pname:com.zaldaren.pvnzoomfree";
	public static final int[] LEVELSHARD = {16, 20, 33, 44, 48, 50, 57, 58, 70, 72, 75,
		79, 80, 83, 84, 86, 87, 88, 89, 90, 93, 94, 96, 97, 100};	
	/**
	 * The three layer arrays each hold five ids and match by index, so one index picks a matching
	 * set of layers.
	 */
	public static final int[] BACKGROUND_FAR = {
			R.drawable.layerfar1, 
			R.drawable.layerfar2, 
			R.drawable.layerfar3, 
			R.drawable.layerfar4, 
			R.drawable.layerfar5};
	public static final int[] BACKGROUND_MIDDLE = {
			R.drawable.layermiddle1, 
			R.drawable.layermiddle2, 
			R.drawable.layermiddle3, 
			R.drawable.layermiddle4, 
			R.drawable.layermiddle5};
	public static final int[] BACKGROUND_FRONT = {
			R.drawable.layerfront1, 
			R.drawable.layerfront2, 
			R.drawable.layerfront3, 
			R.drawable.layerfront4, 
			R.drawable.layerfront5};
}
