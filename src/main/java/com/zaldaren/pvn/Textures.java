/*
 * Keeps the game's sprite images in memory as static arrays and fields, filled by initResources
 * and released by recycleBitmaps. Loading runs from a resource id to a Drawable from the saved
 * Resources, then to loadBitmap, which draws that drawable at its intrinsic size onto a new
 * ARGB_8888 bitmap that is stored in a fixed array slot. A separate table of 205 drawable names
 * maps integer indices to resource names, so getBitmapIdByName turns a name into an index and
 * getBitmapById turns an index into a freshly decoded bitmap. All state is static and shared: res
 * is set by initResources and is needed by getBitmapById, and isInited is true only between a
 * completed initResources and the next recycleBitmaps. Recycled entries stay in the arrays, so
 * drawing from them after recycleBitmaps needs initResources to run again first.
 */
package com.zaldaren.pvn;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;

/**
 * Media Resurces Class. Loaded Bitmap To memory 
 */
public class Textures {

	/**
	 * ARGB_8888 stores 4 bytes per pixel including alpha. Every loadBitmap call in initResources
	 * uses an overload that takes no config, so all of them land on this one. For example, a
	 * 100x50 sprite costs 100*50*4 = 20000 bytes.
	 */
	public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	/**
	 * RGB_565 packs a pixel into 2 bytes and keeps no alpha channel, so the same 100x50 image
	 * would take 10000 bytes. Only the loadBitmap overloads that take an explicit config can
	 * produce bitmaps in it.
	 */
	public final static Bitmap.Config FAST_BITMAP_CONFIG = Bitmap.Config.RGB_565;

	/**
	 * Scratch values written by each loadBitmap call from the drawable's intrinsic size. They are
	 * static, so every call overwrites the previous call's values, and they carry meaning only
	 * inside that method.
	 */
	private static int width, height;
	/**
	 * Holds the bitmap most recently built by loadBitmap. The arrays store the returned reference,
	 * so reassigning this field on the next call does not touch bitmaps already stored in a slot.
	 */
	private static Bitmap bitmap;
	/**
	 * Canvas that wraps the current scratch bitmap. A new one is created on each loadBitmap call
	 * just to draw the drawable into that bitmap.
	 */
	private static Canvas canvas;

	/**
	 * Length of the names table and the bound that getBitmapIdByName scans. The static block fills
	 * indices 0 to 204, exactly this count. Raising the count without adding names leaves null
	 * slots, and the equals call in getBitmapIdByName would then throw NullPointerException on
	 * them.
	 */
	private static final int BITMAP_COUNT = 205;

	/**
	 * Index-to-resource-name table: the position of a name is the integer id handed out by
	 * getBitmapIdByName and accepted by getBitmapById. Moving entries therefore changes which
	 * image any stored id refers to.
	 */
	private static String[] names = new String[BITMAP_COUNT];

	static {
		// Runs once when the class is first initialised, before any method can read names. Indices
		// do not follow name order inside every group: "material0" sits at 49 after "material4" at
		// 48, so getBitmapIdByName("material0") returns 49. The ddron, brick and wood_circle
		// groups come after "texture1" at 183. Each explicit index must stay unique and inside 0
		// to 204.
		names[0] = "back";
		names[1] = "back5";
		names[2] = "back2";
		names[3] = "panda_normal1";
		names[4] = "panda_normal2";
		names[5] = "panda_normal3";
		names[6] = "panda_normal4";
		names[7] = "panda_normal5";
		names[8] = "panda_normal6";
		names[9] = "panda_normal7";

		names[10] = "bdron1";
		names[11] = "bdron2";
		names[12] = "bdron3";
		names[13] = "bdron4";
		names[14] = "bdron5";
		names[15] = "bdron6";
		names[16] = "bdron7";

		names[17] = "cdron1";
		names[18] = "cdron2";
		names[19] = "cdron3";
		names[20] = "cdron4";
		names[21] = "cdron5";
		names[22] = "cdron6";
		names[23] = "cdron7";

		names[24] = "frame1";
		names[25] = "frame2";
		names[26] = "frame3";
		names[27] = "frame4";
		names[28] = "frame5";
		names[29] = "frame6";
		names[30] = "frame7";
		names[31] = "frame8";
		names[32] = "frame9";
		names[33] = "frame10";
		names[34] = "frame11";
		names[35] = "frame12";
		names[36] = "frame13";
		names[37] = "frame14";
		names[38] = "frame15";

		names[39] = "layerFront1";
		names[40] = "layerMiddle1";
		names[41] = "layerFar1";

		names[42] = "layer1";
		names[43] = "layer2";
		names[44] = "layer3";

		names[45] = "material1";
		names[46] = "material2";
		names[47] = "material3";
		names[48] = "material4";
		names[49] = "material0";
		names[50] = "material5";

		names[51] = "effect_explosion_big01";
		names[52] = "effect_explosion_big02";
		names[53] = "effect_explosion_big03";
		names[54] = "effect_explosion_big04";
		names[55] = "effect_explosion_big05";
		names[56] = "effect_explosion_big06";
		names[57] = "effect_explosion_big07";
		names[58] = "effect_explosion_big08";
		names[59] = "effect_explosion_big09";

		names[60] = "ninjanormal1";
		names[61] = "ninjanormal2";
		names[62] = "ninjanormal3";
		names[63] = "ninjanormal4";

		names[64] = "brick_rect1";
		names[65] = "brick_rect2";
		names[66] = "brick_square1";
		names[67] = "brick_square2";

		names[68] = "clay_circle1";
		names[69] = "clay_circle2";
		names[70] = "clay_long1";
		names[71] = "clay_long2";
		names[72] = "clay_middle1";
		names[73] = "clay_middle2";
		names[74] = "clay_rect1";
		names[75] = "clay_rect2";
		names[76] = "clay_short1";
		names[77] = "clay_short2";
		names[78] = "clay_square1";
		names[79] = "clay_square2";
		names[80] = "clay_triangle_left1";
		names[81] = "clay_triangle_left2";
		names[82] = "clay_triangle_right1";
		names[83] = "clay_triangle_right2";
		names[84] = "clay_window1";
		names[85] = "clay_window2";

		names[86] = "glass_circle1";
		names[87] = "glass_circle2";
		names[88] = "glass_long1";
		names[89] = "glass_long2";
		names[90] = "glass_middle1";
		names[91] = "glass_middle2";
		names[92] = "glass_rect1";
		names[93] = "glass_rect2";
		names[94] = "glass_short1";
		names[95] = "glass_short2";
		names[96] = "glass_square1";
		names[97] = "glass_square2";
		names[98] = "glass_triangle_left1";
		names[99] = "glass_triangle_left2";
		names[100] = "glass_triangle_right1";
		names[101] = "glass_triangle_right2";
		names[102] = "glass_window1";
		names[103] = "glass_window2";

		// Entries here are matched by exact string equality in getBitmapIdByName and by
		// getIdentifier in getBitmapById. Each string, such as "metal_circl", must equal a
		// drawable file name exactly as written.
		names[104] = "metal_circle1";
		names[105] = "metal_circl";
		names[106] = "metal_long1";
		names[107] = "metal_g2";
		names[108] = "metal_middle1";
		names[109] = "metal_mid2";
		names[110] = "metal_rect1";
		names[111] = "metal_rt2";
		names[112] = "metal_short1";
		names[113] = "metal_sh2";
		names[114] = "metal_square1";
		names[115] = "metal_squ2";
		names[116] = "metal_triangle_left1";
		names[117] = "metal_triangle_l2";
		names[118] = "metal_triangle_right1";
		names[119] = "metal_triangle_rit2";
		names[120] = "metal_window1";
		names[121] = "metal_winw2";

		names[122] = "rubber_circle1";
		names[123] = "rubber_ccle2";
		names[124] = "rubber_long1";
		names[125] = "rubber_lg2";
		names[126] = "rubber_middle1";
		names[127] = "rubber_midl";
		names[128] = "rubber_rect1";
		names[129] = "rubber_rt2";
		names[130] = "rubber_short1";
		names[131] = "rubber_sho";
		names[132] = "rubber_square1";
		names[133] = "rubber_squ";
		names[134] = "rubber_triangle_left1";
		names[135] = "rubber_triangft2";
		names[136] = "rubber_triangle_right1";
		names[137] = "rubber_trianght2";
		names[138] = "rubber_window1";
		names[139] = "rubber_win";

		names[140] = "stone_circle1";
		names[141] = "stone_circle2";
		names[142] = "stone_long1";
		names[143] = "stone_long2";
		names[144] = "stone_middle1";
		names[145] = "stone_middle2";
		names[146] = "stone_rect1";
		names[147] = "stone_rect2";
		names[148] = "stone_short1";
		names[149] = "stone_short2";
		names[150] = "stone_square1";
		names[151] = "stone_square2";
		names[152] = "stone_triangle_left1";
		names[153] = "stone_triangle_left2";
		names[154] = "stone_triangle_right1";
		names[155] = "stone_triangle_right2";
		names[156] = "stone_window1";
		names[157] = "stone_window2";

		names[158] = "wood_long1";
		names[159] = "wood_long2";
		names[160] = "wood_middle1";
		names[161] = "wood_middle2";
		names[162] = "wood_rect1";
		names[163] = "wood_rect2";
		names[164] = "wood_short1";
		names[165] = "wood_short2";
		names[166] = "wood_square1";
		names[167] = "wood_square2";
		names[168] = "wood_triangle_left1";
		names[169] = "wood_triangle_left2";
		names[170] = "wood_triangle_right1";
		names[171] = "wood_triangle_right2";
		names[172] = "wood_window1";
		names[173] = "wood_window2";

		names[174] = "box1";

		names[175] = "ninjareinforced1";
		names[176] = "ninjareinforced2";
		names[177] = "ninjareinforced3";
		names[178] = "ninjareinforced4";
		names[179] = "ninjastrong1";
		names[180] = "ninjastrong2";
		names[181] = "ninjastrong3";
		names[182] = "ninjastrong4";

		names[183] = "texture1";

		names[184] = "ddron1";
		names[185] = "ddron2";
		names[186] = "ddron3";
		names[187] = "ddron4";
		names[188] = "ddron5";
		names[189] = "ddron6";
		names[190] = "ddron7";

		names[191] = "brick_long1";
		names[192] = "brick_long2";

		names[193] = "brick_middle1";
		names[194] = "brick_middle2";

		names[195] = "brick_triangle_right1";
		names[196] = "brick_triangle_right2";

		names[197] = "brick_triangle_left1";
		names[198] = "brick_triangle_left2";

		names[199] = "brick_short1";
		names[200] = "brick_short2";

		names[201] = "brick_window1";
		names[202] = "brick_window2";

		names[203] = "wood_circle1";
		names[204] = "wood_circle2";
	}

	/**
	 * Resources handle saved by initResources. It stays null until then, so getBitmapById called
	 * first throws NullPointerException when it calls getIdentifier on it.
	 */
	private static Resources res = null;
	
    /**
     * Array lengths are fixed here, and initResources writes each slot by a literal index. A
     * longer array leaves unwritten slots null, and a shorter one makes an assignment throw
     * ArrayIndexOutOfBoundsException.
     */
    public static Bitmap[] landsscapes = new Bitmap[6];
    public static Bitmap[] effects = new Bitmap[3];
    public static Bitmap[] snow = new Bitmap[1];
    public static Bitmap[] aim = new Bitmap[1];
    public static Bitmap[] leaf = new Bitmap[1];
    public static Bitmap[] pandaSeeker = new Bitmap[1];
	/**
	 * Slots 0 to 7 hold cannon_fr_1 to cannon_fr_8. Slots 8 to 11 hold front_bamboo, back_bamboo,
	 * front_cannon and back_cannon, in that order.
	 */
	public static Bitmap[] launcher_cannon = new Bitmap[12];
	/**
	 * Slots 0 to 6 come from bdron1 to bdron7, and slot 7 comes from punk_papa_panda_hand.
	 */
	public static Bitmap[] launcher_papa = new Bitmap[8];
	/**
	 * Layout of the 33 slots: 0 to 17 are charge frames 01 to 18, 18 is the same Bitmap object as
	 * slot 0, 19 to 25 are hand frames 01 to 07, and 26 to 32 are head frames 01 to 07.
	 * recycleBitmaps depends on slot 18 being that alias.
	 */
	public static Bitmap[] launcher_papa_punk = new Bitmap[33];
    public static Bitmap[] bombeffect = new Bitmap[9];
    public static Bitmap[] digits = new Bitmap[10];
    /**
     * initResources assigns only slot 0 (high_score) and slot 1 (score), so slots 2 to 9 remain
     * null.
     */
    public static Bitmap[] score = new Bitmap[10];
    public static Bitmap[] timer = new Bitmap[4];
    /**
     * In each of the three ninja arrays, slots 0 to 3 come from the four numbered frames of that
     * kind. Slots 4 to 7 differ per array: ninja_die for this one, ninja_stunned frames plus
     * ninjanormal1 for the reinforced one, and helmet frames plus ninjareinforced1 for the strong
     * one.
     */
    public static Bitmap[] ninjanormal = new Bitmap[8];
    public static Bitmap[] ninjareinforced = new Bitmap[8];
    public static Bitmap[] ninjastrong = new Bitmap[8];
    public static Bitmap[] smoke = new Bitmap[14];
    public static Bitmap[] smoke2 = new Bitmap[11];
    public static Bitmap[] explotion = new Bitmap[10];
    public static Bitmap[] pandaGhost = new Bitmap[8];
    public static Bitmap[] pandaSuper = new Bitmap[8];
    public static Bitmap[] pandaNormal = new Bitmap[8];
    public static Bitmap[] pandaKamikaze = new Bitmap[8];
    public static Bitmap[] pandaGhostMini = new Bitmap[8];
    /**
     * 25 frames ordered from left to right: left3, left2 and left1 take four frames each at 0 to
     * 11, the single zero_wind image sits at 12, and right1, right2 and right3 take four each at
     * 13 to 24. Both sides mirror each other around 12. For example, the third right2 frame is 17
     * + 2 = 19.
     */
    public static Bitmap[] windFlag = new Bitmap[25];
    public static Bitmap[] stars = new Bitmap[6];
    /**
     * Point images in ascending order: 0 = 50, 1 = 100, 2 = 200, 3 = 300, 4 = 400, 5 = 1000, 6 =
     * 2000, 7 = 3000 and 8 = 5000. The values are not evenly spaced, so a score value cannot be
     * turned into an index arithmetically and must go through this order.
     */
    public static Bitmap[] points = new Bitmap[9];
    
	/**
	 * Slot order is brick, glass, wood, stone, clay, matching the crush drawables that
	 * initResources loads.
	 */
	public static Bitmap[] obstacleCrush = new Bitmap[5];
    
    /**
     * These single end-of-level images, and the pause and medal ones below, are loaded through the
     * loadBitmap overload that takes only a drawable.
     */
    public static Bitmap endlevelPapirus;
    public static Bitmap endlevelNext; 
    public static Bitmap endlevelNextOff; 
    public static Bitmap endlevelExit; 
    public static Bitmap endlevelRestart; 
    public static Bitmap endlevelStatistics; 
    public static Bitmap endlevelStatisticsOff; 
    
    public static Bitmap pauseButton; 
    public static Bitmap pauseSelectLevel; 
    public static Bitmap pauseRestart; 
    public static Bitmap pausePause; 
    public static Bitmap pauseMainMenu; 
    public static Bitmap pauseBack; 
    public static Bitmap pauseSoundOn;
    public static Bitmap pauseSoundOff; 
    public static Bitmap tutorial; 
    
    /**
     * Medal images are loaded from the level_failed_medals drawables (gold, silver, bronz, off).
     */
    public static Bitmap medalGold; 
    public static Bitmap medalSilver; 
    public static Bitmap medalBronze; 
    public static Bitmap medalOff; 
    
    /**
     * Set true only by the last statement of initResources and false by the first statement of
     * recycleBitmaps. An exception partway through loading leaves it false, and it reads false
     * from the moment recycling begins.
     */
    public static boolean isInited = false;
    
	/**read bitmaps to memory*/
    public static void initResources(Resources resR) {
		// initResources loads every sprite group in sequence: it saves the Resources, then for
		// each slot fetches the Drawable with getDrawable and renders it through loadBitmap into a
		// new ARGB_8888 bitmap. Each call allocates a fresh bitmap, so calling initResources again
		// without recycleBitmaps replaces the references and leaves the old bitmaps to the garbage
		// collector. This first log line is printed only when the load-level logging flag is set.
		if(MainMenuScreen.showLogLoadLevel) Log.i("Testures 312", "start init resources");
        // res is stored before any load because every getDrawable call below reads it, and
        // getBitmapById also relies on it afterwards.
        res = resR;
        // Each statement passes both the Drawable and its resource id to the two-argument
        // overload, which forwards to the ARGB_8888 path. If allocation fails partway, the slots
        // filled earlier keep their bitmaps and isInited stays false.
        pandaNormal[0] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_normal1), R.drawable.panda_normal1);
        pandaNormal[1] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_normal2), R.drawable.panda_normal2);
        pandaNormal[2] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_normal3), R.drawable.panda_normal3);
        pandaNormal[3] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_normal4), R.drawable.panda_normal4);
        pandaNormal[4] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_normal5), R.drawable.panda_normal5);
        pandaNormal[5] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_normal6), R.drawable.panda_normal6);
        pandaNormal[6] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_normal7), R.drawable.panda_normal7);
        pandaNormal[7] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_normal8), R.drawable.panda_normal8);
        // Diagnostic logging only: when the heap-size flag is set, it prints the value returned by
        // MainMenuScreen.vr.getExternalBytesAllocated() after each group, so the growth from one
        // group to the next can be compared.
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded pandaNormal");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        	}

        
        // Here the slot number equals the material number (material0 in slot 0 through material5
        // in slot 5), unlike the names table, where material0 is at index 49.
        landsscapes[0] = Textures.loadBitmap(res.getDrawable(R.drawable.material0), R.drawable.material0);
        landsscapes[1] = Textures.loadBitmap(res.getDrawable(R.drawable.material1), R.drawable.material1);
        landsscapes[2] = Textures.loadBitmap(res.getDrawable(R.drawable.material2), R.drawable.material2);
        landsscapes[3] = Textures.loadBitmap(res.getDrawable(R.drawable.material3), R.drawable.material3);
        landsscapes[4] = Textures.loadBitmap(res.getDrawable(R.drawable.material4), R.drawable.material4);
        landsscapes[5] = Textures.loadBitmap(res.getDrawable(R.drawable.material5), R.drawable.material5);
        
        // Slot 0 is effect_trace01, slot 1 is bomb and slot 2 is aim.
        effects[0] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_trace01), R.drawable.effect_trace01);
        effects[1] = Textures.loadBitmap(res.getDrawable(R.drawable.bomb), R.drawable.bomb);
        effects[2] = Textures.loadBitmap(res.getDrawable(R.drawable.aim), R.drawable.aim);
        
        obstacleCrush[0] = Textures.loadBitmap(res.getDrawable(R.drawable.brick_crush), R.drawable.brick_crush);
        obstacleCrush[1] = Textures.loadBitmap(res.getDrawable(R.drawable.glass_crush), R.drawable.glass_crush);
        obstacleCrush[2] = Textures.loadBitmap(res.getDrawable(R.drawable.wood_crush), R.drawable.wood_crush);
        obstacleCrush[3] = Textures.loadBitmap(res.getDrawable(R.drawable.stone_crush), R.drawable.stone_crush);
        obstacleCrush[4] = Textures.loadBitmap(res.getDrawable(R.drawable.clay_crush), R.drawable.clay_crush);
        
        // Each of these single-slot arrays holds one image at index 0.
        pandaSeeker[0] = Textures.loadBitmap(res.getDrawable(R.drawable.tri_panda_seeker_top), R.drawable.tri_panda_seeker_top);
        aim[0] = Textures.loadBitmap(res.getDrawable(R.drawable.aim2), R.drawable.aim2);
        snow[0] = Textures.loadBitmap(res.getDrawable(R.drawable.snow), R.drawable.snow);
        // leaf[0] comes from the same effect_trace01 drawable as effects[0], but through a
        // separate loadBitmap call, so the two slots hold distinct Bitmap objects with the same
        // pixels.
        leaf[0] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_trace01), R.drawable.effect_trace01);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded effects");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        	}
        
        // Nine small explosion frames, 01 to 09, fill slots 0 to 8 in frame order.
        bombeffect[0] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_explosion_small01), R.drawable.effect_explosion_small01);
        bombeffect[1] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_explosion_small02), R.drawable.effect_explosion_small02);
        bombeffect[2] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_explosion_small03), R.drawable.effect_explosion_small03);
        bombeffect[3] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_explosion_small04), R.drawable.effect_explosion_small04);
        bombeffect[4] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_explosion_small05), R.drawable.effect_explosion_small05);
        bombeffect[5] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_explosion_small06), R.drawable.effect_explosion_small06);
        bombeffect[6] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_explosion_small07), R.drawable.effect_explosion_small07);
        bombeffect[7] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_explosion_small08), R.drawable.effect_explosion_small08);
        bombeffect[8] = Textures.loadBitmap(res.getDrawable(R.drawable.effect_explosion_small09), R.drawable.effect_explosion_small09);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded bombeffects");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // Slots 0 to 3 map directly to timer_0 to timer_3.
        timer[0] = Textures.loadBitmap(res.getDrawable(R.drawable.timer_0), R.drawable.timer_0);
        timer[1] = Textures.loadBitmap(res.getDrawable(R.drawable.timer_1), R.drawable.timer_1);
        timer[2] = Textures.loadBitmap(res.getDrawable(R.drawable.timer_2), R.drawable.timer_2);
        timer[3] = Textures.loadBitmap(res.getDrawable(R.drawable.timer_3), R.drawable.timer_3);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded timer");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        ninjanormal[0] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjanormal1), R.drawable.ninjanormal1);
        ninjanormal[1] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjanormal2), R.drawable.ninjanormal2);
        ninjanormal[2] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjanormal3), R.drawable.ninjanormal3);
        ninjanormal[3] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjanormal4), R.drawable.ninjanormal4);
        // Slots 4 to 7 each load ninja_die again. Each loadBitmap call creates its own bitmap, so
        // the four slots are separate copies with identical pixels, and each is recycled on its
        // own later.
        ninjanormal[4] = Textures.loadBitmap(res.getDrawable(R.drawable.ninja_die), R.drawable.ninja_die);
        ninjanormal[5] = Textures.loadBitmap(res.getDrawable(R.drawable.ninja_die), R.drawable.ninja_die);
        ninjanormal[6] = Textures.loadBitmap(res.getDrawable(R.drawable.ninja_die), R.drawable.ninja_die);
        ninjanormal[7] = Textures.loadBitmap(res.getDrawable(R.drawable.ninja_die), R.drawable.ninja_die);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded ninjanormal");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        ninjastrong[0] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjastrong1), R.drawable.ninjastrong1);
        ninjastrong[1] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjastrong2), R.drawable.ninjastrong2);
        ninjastrong[2] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjastrong3), R.drawable.ninjastrong3);
        ninjastrong[3] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjastrong4), R.drawable.ninjastrong4);
        // Slots 4 to 6 take helmet_fr1 to helmet_fr3.
        ninjastrong[4] = Textures.loadBitmap(res.getDrawable(R.drawable.helmet_fr1), R.drawable.helmet_fr1);
        ninjastrong[5] = Textures.loadBitmap(res.getDrawable(R.drawable.helmet_fr2), R.drawable.helmet_fr2);
        ninjastrong[6] = Textures.loadBitmap(res.getDrawable(R.drawable.helmet_fr3), R.drawable.helmet_fr3);
        // Slot 7 is rendered from ninjareinforced1 through the overload that takes no id. That
        // overload goes straight to the two-argument version, which lacks the handling for a -1
        // intrinsic size.
        ninjastrong[7] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjareinforced1));
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded ninjastrong");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        ninjareinforced[0] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjareinforced1), R.drawable.ninjareinforced1);
        ninjareinforced[1] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjareinforced2), R.drawable.ninjareinforced2);
        ninjareinforced[2] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjareinforced3), R.drawable.ninjareinforced3);
        ninjareinforced[3] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjareinforced4), R.drawable.ninjareinforced4);
        // Slots 4 to 6 take ninja_stunned_fr1 to ninja_stunned_fr3.
        ninjareinforced[4] = Textures.loadBitmap(res.getDrawable(R.drawable.ninja_stunned_fr1), R.drawable.ninja_stunned_fr1);
        ninjareinforced[5] = Textures.loadBitmap(res.getDrawable(R.drawable.ninja_stunned_fr2), R.drawable.ninja_stunned_fr2);
        ninjareinforced[6] = Textures.loadBitmap(res.getDrawable(R.drawable.ninja_stunned_fr3), R.drawable.ninja_stunned_fr3);
        // Slot 7 is drawn from ninjanormal1, so this array ends on a normal-ninja frame.
        ninjareinforced[7] = Textures.loadBitmap(res.getDrawable(R.drawable.ninjanormal1), R.drawable.ninjanormal1);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded ninjaforced");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // Ten explosion frames, explode_fr1 to explode_fr10, fill slots 0 to 9.
        explotion[0] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr1), R.drawable.explode_fr1);
        explotion[1] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr2), R.drawable.explode_fr2);
        explotion[2] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr3), R.drawable.explode_fr3);
        explotion[3] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr4), R.drawable.explode_fr4);
        explotion[4] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr5), R.drawable.explode_fr5);
        explotion[5] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr6), R.drawable.explode_fr6);
        explotion[6] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr7), R.drawable.explode_fr7);
        explotion[7] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr8), R.drawable.explode_fr8);
        explotion[8] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr9), R.drawable.explode_fr9);
        explotion[9] = Textures.loadBitmap(res.getDrawable(R.drawable.explode_fr10), R.drawable.explode_fr10);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded explotion");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // smoke holds 14 frames, smoke_1_fr1 to smoke_1_fr14, in frame order.
        smoke[0] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr1), R.drawable.smoke_1_fr1);
        smoke[1] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr2), R.drawable.smoke_1_fr2);
        smoke[2] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr3), R.drawable.smoke_1_fr3);
        smoke[3] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr4), R.drawable.smoke_1_fr4);
        smoke[4] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr5), R.drawable.smoke_1_fr5);
        smoke[5] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr6), R.drawable.smoke_1_fr6);
        smoke[6] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr7), R.drawable.smoke_1_fr7);
        smoke[7] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr8), R.drawable.smoke_1_fr8);
        smoke[8] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr9), R.drawable.smoke_1_fr9);
        smoke[9] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr10), R.drawable.smoke_1_fr10);
        smoke[10] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr11), R.drawable.smoke_1_fr11);
        smoke[11] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr12), R.drawable.smoke_1_fr12);
        smoke[12] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr13), R.drawable.smoke_1_fr13);
        smoke[13] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_1_fr14), R.drawable.smoke_1_fr14);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded smoke");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        
        // smoke2 holds 11 frames, smoke_2_fr1 to smoke_2_fr11.
        smoke2[0] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr1), R.drawable.smoke_2_fr1);
        smoke2[1] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr2), R.drawable.smoke_2_fr2);
        smoke2[2] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr3), R.drawable.smoke_2_fr3);
        smoke2[3] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr4), R.drawable.smoke_2_fr4);
        smoke2[4] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr5), R.drawable.smoke_2_fr5);
        smoke2[5] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr6), R.drawable.smoke_2_fr6);
        smoke2[6] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr7), R.drawable.smoke_2_fr7);
        smoke2[7] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr8), R.drawable.smoke_2_fr8);
        smoke2[8] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr9), R.drawable.smoke_2_fr9);
        smoke2[9] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr10), R.drawable.smoke_2_fr10);
        smoke2[10] = Textures.loadBitmap(res.getDrawable(R.drawable.smoke_2_fr11), R.drawable.smoke_2_fr11);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded smoke2");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        launcher_papa[0] = Textures.loadBitmap(res.getDrawable(R.drawable.bdron1), R.drawable.bdron1);
        launcher_papa[1] = Textures.loadBitmap(res.getDrawable(R.drawable.bdron2), R.drawable.bdron2);
        launcher_papa[2] = Textures.loadBitmap(res.getDrawable(R.drawable.bdron3), R.drawable.bdron3);
        launcher_papa[3] = Textures.loadBitmap(res.getDrawable(R.drawable.bdron4), R.drawable.bdron4);
        launcher_papa[4] = Textures.loadBitmap(res.getDrawable(R.drawable.bdron5), R.drawable.bdron5);
        launcher_papa[5] = Textures.loadBitmap(res.getDrawable(R.drawable.bdron6), R.drawable.bdron6);
        launcher_papa[6] = Textures.loadBitmap(res.getDrawable(R.drawable.bdron7), R.drawable.bdron7);
        launcher_papa[7] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_hand), R.drawable.punk_papa_panda_hand);
        // The cannon frames load right after the papa frames, and both groups share the single log
        // block that follows.
        launcher_cannon[0] = Textures.loadBitmap(res.getDrawable(R.drawable.cannon_fr_1), R.drawable.cannon_fr_1);
        launcher_cannon[1] = Textures.loadBitmap(res.getDrawable(R.drawable.cannon_fr_2), R.drawable.cannon_fr_2);
        launcher_cannon[2] = Textures.loadBitmap(res.getDrawable(R.drawable.cannon_fr_3), R.drawable.cannon_fr_3);
        launcher_cannon[3] = Textures.loadBitmap(res.getDrawable(R.drawable.cannon_fr_4), R.drawable.cannon_fr_4);
        launcher_cannon[4] = Textures.loadBitmap(res.getDrawable(R.drawable.cannon_fr_5), R.drawable.cannon_fr_5);
        launcher_cannon[5] = Textures.loadBitmap(res.getDrawable(R.drawable.cannon_fr_6), R.drawable.cannon_fr_6);
        launcher_cannon[6] = Textures.loadBitmap(res.getDrawable(R.drawable.cannon_fr_7), R.drawable.cannon_fr_7);
        launcher_cannon[7] = Textures.loadBitmap(res.getDrawable(R.drawable.cannon_fr_8), R.drawable.cannon_fr_8);
        launcher_cannon[8] = Textures.loadBitmap(res.getDrawable(R.drawable.front_bamboo), R.drawable.front_bamboo);
        launcher_cannon[9] = Textures.loadBitmap(res.getDrawable(R.drawable.back_bamboo), R.drawable.back_bamboo);
        launcher_cannon[10] = Textures.loadBitmap(res.getDrawable(R.drawable.front_cannon), R.drawable.front_cannon);
        launcher_cannon[11] = Textures.loadBitmap(res.getDrawable(R.drawable.back_cannon), R.drawable.back_cannon);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded launcher_cannon");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // Charge frames 01 to 18 fill slots 0 to 17. Slot 0 must be loaded before slot 18 copies
        // its reference.
        launcher_papa_punk[0] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_01), R.drawable.punk_papa_panda_charge_01);
        launcher_papa_punk[1] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_02), R.drawable.punk_papa_panda_charge_02);
        launcher_papa_punk[2] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_03), R.drawable.punk_papa_panda_charge_03);
        launcher_papa_punk[3] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_04), R.drawable.punk_papa_panda_charge_04);
        launcher_papa_punk[4] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_05), R.drawable.punk_papa_panda_charge_05);
        launcher_papa_punk[5] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_06), R.drawable.punk_papa_panda_charge_06);
        launcher_papa_punk[6] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_07), R.drawable.punk_papa_panda_charge_07);
        launcher_papa_punk[7] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_08), R.drawable.punk_papa_panda_charge_08);
        launcher_papa_punk[8] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_09), R.drawable.punk_papa_panda_charge_09);
        launcher_papa_punk[9] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_10), R.drawable.punk_papa_panda_charge_10);
        launcher_papa_punk[10] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_11), R.drawable.punk_papa_panda_charge_11);
        launcher_papa_punk[11] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_12), R.drawable.punk_papa_panda_charge_12);
        launcher_papa_punk[12] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_13), R.drawable.punk_papa_panda_charge_13);
        launcher_papa_punk[13] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_14), R.drawable.punk_papa_panda_charge_14);
        launcher_papa_punk[14] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_15), R.drawable.punk_papa_panda_charge_15);
        launcher_papa_punk[15] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_16), R.drawable.punk_papa_panda_charge_16);
        launcher_papa_punk[16] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_17), R.drawable.punk_papa_panda_charge_17);
        launcher_papa_punk[17] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_charge_18), R.drawable.punk_papa_panda_charge_18);
        // Slot 18 receives the reference held in slot 0, not a new bitmap, so both slots point to
        // one object. Recycling either one makes the other unusable, which is why recycleBitmaps
        // clears slot 18 instead of recycling it.
        launcher_papa_punk[18] = launcher_papa_punk[0];
        // Hand frames 01 to 07 fill slots 19 to 25.
        launcher_papa_punk[19] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_hand_01), R.drawable.punk_papa_panda_hand_01);
        launcher_papa_punk[20] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_hand_02), R.drawable.punk_papa_panda_hand_02);
        launcher_papa_punk[21] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_hand_03), R.drawable.punk_papa_panda_hand_03);
        launcher_papa_punk[22] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_hand_04), R.drawable.punk_papa_panda_hand_04);
        launcher_papa_punk[23] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_hand_05), R.drawable.punk_papa_panda_hand_05);
        launcher_papa_punk[24] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_hand_06), R.drawable.punk_papa_panda_hand_06);
        launcher_papa_punk[25] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_hand_07), R.drawable.punk_papa_panda_hand_07);
        // Head frames 01 to 07 fill slots 26 to 32, the last slots of the 33-slot array.
        launcher_papa_punk[26] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_head_01), R.drawable.punk_papa_panda_head_01);
        launcher_papa_punk[27] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_head_02), R.drawable.punk_papa_panda_head_02);
        launcher_papa_punk[28] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_head_03), R.drawable.punk_papa_panda_head_03);
        launcher_papa_punk[29] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_head_04), R.drawable.punk_papa_panda_head_04);
        launcher_papa_punk[30] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_head_05), R.drawable.punk_papa_panda_head_05);
        launcher_papa_punk[31] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_head_06), R.drawable.punk_papa_panda_head_06);
        launcher_papa_punk[32] = Textures.loadBitmap(res.getDrawable(R.drawable.punk_papa_panda_head_07), R.drawable.punk_papa_panda_head_07);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded LAUNCHER_PAPA");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        pandaGhost[0] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda1), R.drawable.ghost_panda1);
        pandaGhost[1] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda2), R.drawable.ghost_panda2);
        pandaGhost[2] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda3), R.drawable.ghost_panda3);
        pandaGhost[3] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda4), R.drawable.ghost_panda4);
        pandaGhost[4] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda5), R.drawable.ghost_panda5);
        pandaGhost[5] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda6), R.drawable.ghost_panda6);
        pandaGhost[6] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda7), R.drawable.ghost_panda7);
        // Slots 6 and 7 both load ghost_panda7, as two separate bitmaps.
        pandaGhost[7] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda7), R.drawable.ghost_panda7);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded pandaGhost");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // All eight slots load ghost_panda_mini, each through its own call, giving eight distinct
        // bitmaps with the same pixels. The memory cost is eight times that of one image.
        pandaGhostMini[0] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda_mini), R.drawable.ghost_panda_mini);
        pandaGhostMini[1] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda_mini), R.drawable.ghost_panda_mini);
        pandaGhostMini[2] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda_mini), R.drawable.ghost_panda_mini);
        pandaGhostMini[3] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda_mini), R.drawable.ghost_panda_mini);
        pandaGhostMini[4] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda_mini), R.drawable.ghost_panda_mini);
        pandaGhostMini[5] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda_mini), R.drawable.ghost_panda_mini);
        pandaGhostMini[6] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda_mini), R.drawable.ghost_panda_mini);
        pandaGhostMini[7] = Textures.loadBitmap(res.getDrawable(R.drawable.ghost_panda_mini), R.drawable.ghost_panda_mini);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded pandaGhostMini");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // panda_super1 to panda_super8 fill slots 0 to 7.
        pandaSuper[0] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_super1), R.drawable.panda_super1);
        pandaSuper[1] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_super2), R.drawable.panda_super2);
        pandaSuper[2] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_super3), R.drawable.panda_super3);
        pandaSuper[3] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_super4), R.drawable.panda_super4);
        pandaSuper[4] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_super5), R.drawable.panda_super5);
        pandaSuper[5] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_super6), R.drawable.panda_super6);
        pandaSuper[6] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_super7), R.drawable.panda_super7);
        pandaSuper[7] = Textures.loadBitmap(res.getDrawable(R.drawable.panda_super8), R.drawable.panda_super8);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded pandaSuper");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // pandaKamikaze uses ddron1 to ddron8. The names table lists only ddron1 to ddron7, at
        // indices 184 to 190, so ddron8 has no name index for getBitmapById.
        pandaKamikaze[0] = Textures.loadBitmap(res.getDrawable(R.drawable.ddron1), R.drawable.ddron1);
        pandaKamikaze[1] = Textures.loadBitmap(res.getDrawable(R.drawable.ddron2), R.drawable.ddron2);
        pandaKamikaze[2] = Textures.loadBitmap(res.getDrawable(R.drawable.ddron3), R.drawable.ddron3);
        pandaKamikaze[3] = Textures.loadBitmap(res.getDrawable(R.drawable.ddron4), R.drawable.ddron4);
        pandaKamikaze[4] = Textures.loadBitmap(res.getDrawable(R.drawable.ddron5), R.drawable.ddron5);
        pandaKamikaze[5] = Textures.loadBitmap(res.getDrawable(R.drawable.ddron6), R.drawable.ddron6);
        pandaKamikaze[6] = Textures.loadBitmap(res.getDrawable(R.drawable.ddron7), R.drawable.ddron7);
        pandaKamikaze[7] = Textures.loadBitmap(res.getDrawable(R.drawable.ddron8), R.drawable.ddron8);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded pandaKamikadze");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // Six star frames, stars_fr1 to stars_fr6.
        stars[0] = Textures.loadBitmap(res.getDrawable(R.drawable.stars_fr1),R.drawable.stars_fr1);
        stars[1] = Textures.loadBitmap(res.getDrawable(R.drawable.stars_fr2),R.drawable.stars_fr2);
        stars[2] = Textures.loadBitmap(res.getDrawable(R.drawable.stars_fr3),R.drawable.stars_fr3);
        stars[3] = Textures.loadBitmap(res.getDrawable(R.drawable.stars_fr4),R.drawable.stars_fr4);
        stars[4] = Textures.loadBitmap(res.getDrawable(R.drawable.stars_fr5),R.drawable.stars_fr5);
        stars[5] = Textures.loadBitmap(res.getDrawable(R.drawable.stars_fr6),R.drawable.stars_fr6);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded stars");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // Loaded in the ascending value order described at the field declaration.
        points[0] = Textures.loadBitmap(res.getDrawable(R.drawable.points_50),R.drawable.points_50);
        points[1] = Textures.loadBitmap(res.getDrawable(R.drawable.points_100),R.drawable.points_100);
        points[2] = Textures.loadBitmap(res.getDrawable(R.drawable.points_200),R.drawable.points_200);
        points[3] = Textures.loadBitmap(res.getDrawable(R.drawable.points_300),R.drawable.points_300);
        points[4] = Textures.loadBitmap(res.getDrawable(R.drawable.points_400),R.drawable.points_400);
        points[5] = Textures.loadBitmap(res.getDrawable(R.drawable.points_1000),R.drawable.points_1000);
        points[6] = Textures.loadBitmap(res.getDrawable(R.drawable.points_2000),R.drawable.points_2000);
        points[7] = Textures.loadBitmap(res.getDrawable(R.drawable.points_3000),R.drawable.points_3000);
        points[8] = Textures.loadBitmap(res.getDrawable(R.drawable.points_5000),R.drawable.points_5000);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded points");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // Loaded in the left-to-right order described at the field declaration: left3, then left2
        // and left1, each frame 0001 to 0004.
        windFlag[0] = Textures.loadBitmap(res.getDrawable(R.drawable.left3_wind0001), R.drawable.left3_wind0001);
        windFlag[1] = Textures.loadBitmap(res.getDrawable(R.drawable.left3_wind0002), R.drawable.left3_wind0002);
        windFlag[2] = Textures.loadBitmap(res.getDrawable(R.drawable.left3_wind0003), R.drawable.left3_wind0003);
        windFlag[3] = Textures.loadBitmap(res.getDrawable(R.drawable.left3_wind0004), R.drawable.left3_wind0004);
        windFlag[4] = Textures.loadBitmap(res.getDrawable(R.drawable.left2_wind0001), R.drawable.left2_wind0001);
        windFlag[5] = Textures.loadBitmap(res.getDrawable(R.drawable.left2_wind0002), R.drawable.left2_wind0002);
        windFlag[6] = Textures.loadBitmap(res.getDrawable(R.drawable.left2_wind0003), R.drawable.left2_wind0003);
        windFlag[7] = Textures.loadBitmap(res.getDrawable(R.drawable.left2_wind0004), R.drawable.left2_wind0004);
        windFlag[8] = Textures.loadBitmap(res.getDrawable(R.drawable.left1_wind0001), R.drawable.left1_wind0001);
        windFlag[9] = Textures.loadBitmap(res.getDrawable(R.drawable.left1_wind0002), R.drawable.left1_wind0002);
        windFlag[10] = Textures.loadBitmap(res.getDrawable(R.drawable.left1_wind0003), R.drawable.left1_wind0003);
        windFlag[11] = Textures.loadBitmap(res.getDrawable(R.drawable.left1_wind0004), R.drawable.left1_wind0004);
        // The zero_wind image takes the middle slot, 12, between the twelve left frames and the
        // twelve right frames.
        windFlag[12] = Textures.loadBitmap(res.getDrawable(R.drawable.zero_wind), R.drawable.zero_wind);
        windFlag[13] = Textures.loadBitmap(res.getDrawable(R.drawable.right1_wind0001), R.drawable.right1_wind0001);
        windFlag[14] = Textures.loadBitmap(res.getDrawable(R.drawable.right1_wind0002), R.drawable.right1_wind0002);
        windFlag[15] = Textures.loadBitmap(res.getDrawable(R.drawable.right1_wind0003), R.drawable.right1_wind0003);
        windFlag[16] = Textures.loadBitmap(res.getDrawable(R.drawable.right1_wind0004), R.drawable.right1_wind0004);
        windFlag[17] = Textures.loadBitmap(res.getDrawable(R.drawable.right2_wind0001), R.drawable.right2_wind0001);
        windFlag[18] = Textures.loadBitmap(res.getDrawable(R.drawable.right2_wind0002), R.drawable.right2_wind0002);
        windFlag[19] = Textures.loadBitmap(res.getDrawable(R.drawable.right2_wind0003), R.drawable.right2_wind0003);
        windFlag[20] = Textures.loadBitmap(res.getDrawable(R.drawable.right2_wind0004), R.drawable.right2_wind0004);
        windFlag[21] = Textures.loadBitmap(res.getDrawable(R.drawable.right3_wind0001), R.drawable.right3_wind0001);
        windFlag[22] = Textures.loadBitmap(res.getDrawable(R.drawable.right3_wind0002), R.drawable.right3_wind0002);
        windFlag[23] = Textures.loadBitmap(res.getDrawable(R.drawable.right3_wind0003), R.drawable.right3_wind0003);
        windFlag[24] = Textures.loadBitmap(res.getDrawable(R.drawable.right3_wind0004), R.drawable.right3_wind0004);
        
        // Slot index equals digit value, so drawing a number picks digits[d] for each decimal
        // digit d. For example, 305 uses digits[3], digits[0] and digits[5].
        digits[0] = Textures.loadBitmap(res.getDrawable(R.drawable.digit0), R.drawable.digit0);
        digits[1] = Textures.loadBitmap(res.getDrawable(R.drawable.digit1), R.drawable.digit1);
        digits[2] = Textures.loadBitmap(res.getDrawable(R.drawable.digit2), R.drawable.digit2);
        digits[3] = Textures.loadBitmap(res.getDrawable(R.drawable.digit3), R.drawable.digit3);
        digits[4] = Textures.loadBitmap(res.getDrawable(R.drawable.digit4), R.drawable.digit4);
        digits[5] = Textures.loadBitmap(res.getDrawable(R.drawable.digit5), R.drawable.digit5);
        digits[6] = Textures.loadBitmap(res.getDrawable(R.drawable.digit6), R.drawable.digit6);
        digits[7] = Textures.loadBitmap(res.getDrawable(R.drawable.digit7), R.drawable.digit7);
        digits[8] = Textures.loadBitmap(res.getDrawable(R.drawable.digit8), R.drawable.digit8);
        digits[9] = Textures.loadBitmap(res.getDrawable(R.drawable.digit9), R.drawable.digit9);
        
        // Only the first two score slots are filled here.
        score[0] = Textures.loadBitmap(res.getDrawable(R.drawable.high_score), R.drawable.high_score);
        score[1] = Textures.loadBitmap(res.getDrawable(R.drawable.score), R.drawable.score);
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded windFlag");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // These single images use the drawable-only overload, so they pass through the
        // two-argument loadBitmap path with ARGB_8888.
        endlevelRestart = Textures.loadBitmap(res.getDrawable(R.drawable.endlevel_restart));
        endlevelPapirus = Textures.loadBitmap(res.getDrawable(R.drawable.endlevel_papirus));
        endlevelNext = Textures.loadBitmap(res.getDrawable(R.drawable.endlevel_next));
        endlevelNextOff = Textures.loadBitmap(res.getDrawable(R.drawable.endlevel_next_off));
        endlevelExit = Textures.loadBitmap(res.getDrawable(R.drawable.endlevel_exit));
        endlevelStatisticsOff = Textures.loadBitmap(res.getDrawable(R.drawable.endlevel_statistics_off));
        // endlevelStatistics is loaded from endlevel_statistics_n, while endlevelStatisticsOff is
        // loaded from endlevel_statistics_off.
        endlevelStatistics = Textures.loadBitmap(res.getDrawable(R.drawable.endlevel_statistics_n));
        
        // pauseSelectLevel, pauseRestart, pauseMainMenu and pauseBack come from the *_off
        // drawables. pauseButton, pausePause and the two volume images come from their own
        // drawables.
        pauseButton = Textures.loadBitmap(res.getDrawable(R.drawable.pause_button));
        pauseSelectLevel = Textures.loadBitmap(res.getDrawable(R.drawable.pause_select_level_off));
        pauseRestart = Textures.loadBitmap(res.getDrawable(R.drawable.pause_restart_off));
        pausePause = Textures.loadBitmap(res.getDrawable(R.drawable.pause_pause));
        pauseMainMenu = Textures.loadBitmap(res.getDrawable(R.drawable.pause_main_menu_off));
        pauseBack = Textures.loadBitmap(res.getDrawable(R.drawable.pause_back_off));
        pauseSoundOn = Textures.loadBitmap(res.getDrawable(R.drawable.pause_volume_on));
        pauseSoundOff = Textures.loadBitmap(res.getDrawable(R.drawable.pause_volume_off));
        if(MainMenuScreen.showLogHEapSize) {
        	Log.i("-", "loaded pause and end menu");
        	Log.i("-", ""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
        }
        
        // The bronze medal is loaded from the drawable named level_failed_medals_bronz.
        medalGold = Textures.loadBitmap(res.getDrawable(R.drawable.level_failed_medals_gold));
        medalSilver = Textures.loadBitmap(res.getDrawable(R.drawable.level_failed_medals_silver));
        medalBronze = Textures.loadBitmap(res.getDrawable(R.drawable.level_failed_medals_bronz));
        medalOff = Textures.loadBitmap(res.getDrawable(R.drawable.level_failed_medals_off));
        
		// Set only after every load has returned, so true means all the statements above completed
		// without throwing.
		isInited = true;
    }
    
    /**recycle bitmaps*/
    public static void recycleBitmaps(){
    	// recycleBitmaps frees the pixel memory of the bitmaps in the arrays walked below, calling
    	// recycle on each non-null slot. The arrays still hold references to the recycled objects
    	// afterwards, and drawing a recycled Bitmap throws. isInited is cleared first so that it
    	// reads false during and after recycling, until initResources refills the slots.
    	isInited = false;
        
        // Each slot is null-checked because an array can be only partly filled, for example after
        // a load that threw partway or before initResources ever ran.
        for (int i = 0; i < effects.length; i++) {
        	if (effects[i]!=null) effects[i].recycle();
		}
        for (int i = 0; i < bombeffect.length; i++) {
        	if (bombeffect[i]!=null) bombeffect[i].recycle();
		}
        for (int i = 0; i < timer.length; i++) {
        	if (timer[i]!=null) timer[i].recycle();
		}
        
        // The ninja arrays hold separate bitmaps per slot, including the repeated ninja_die
        // copies, so recycling each slot frees every copy exactly once.
        for (int i = 0; i < ninjanormal.length; i++) {
        	if (ninjanormal[i]!=null) ninjanormal[i].recycle();
		}
        
        for (int i = 0; i < ninjastrong.length; i++) {
        	if (ninjastrong[i]!=null) ninjastrong[i].recycle();
		}
        
        for (int i = 0; i < ninjareinforced.length; i++) {
        	if (ninjareinforced[i]!=null) ninjareinforced[i].recycle();
		}
        
        for (int i = 0; i < explotion.length; i++) {
        	if (explotion[i]!=null) explotion[i].recycle();
		}
        
        for (int i = 0; i < smoke.length; i++) {
        	if (smoke[i]!=null) smoke[i].recycle();
		}
        
        for (int i = 0; i < smoke2.length; i++) {
        	if (smoke2[i]!=null) smoke2[i].recycle();
		}

        for (int i = 0; i < launcher_cannon.length; i++) {
        	if (launcher_cannon[i]!=null) launcher_cannon[i].recycle();
		}
        
        // index 18 shares the bitmap of index 0, so it is only cleared
        for (int i = 0; i < launcher_papa_punk.length; i++) {
        	// At i = 0 the shared bitmap is already recycled through slot 0. When the loop reaches
        	// i = 18 it sets that slot to null, so no second recycle call is made on the same
        	// object. Every other slot keeps its recycled reference.
        	if (i!=18) {
        		if (launcher_papa_punk[i]!=null) launcher_papa_punk[i].recycle();
        	} else {
        		launcher_papa_punk[i] = null;
        	}        	
		}

        for (int i = 0; i < pandaGhost.length; i++) {
        	if (pandaGhost[i]!=null) pandaGhost[i].recycle();
		}
        // The eight ghost-mini slots are distinct bitmaps, so all eight are recycled individually.
        for (int i = 0; i < pandaGhostMini.length; i++) {
        	if (pandaGhostMini[i]!=null) pandaGhostMini[i].recycle();
		}
        for (int i = 0; i < pandaSuper.length; i++) {
        	if (pandaSuper[i]!=null) pandaSuper[i].recycle();
		}
        for (int i = 0; i < pandaKamikaze.length; i++) {
        	if (pandaKamikaze[i]!=null) pandaKamikaze[i].recycle();
		}
        for (int i = 0; i < pandaNormal.length; i++) {
        	if (pandaNormal[i]!=null) pandaNormal[i].recycle();
		}
        
        for (int i = 0; i < stars.length; i++) {
        	if (stars[i]!=null) stars[i].recycle();
		}
        for (int i = 0; i < points.length; i++) {
        	if (points[i]!=null) points[i].recycle();
		}
        
        for (int i = 0; i < windFlag.length; i++) {
        	if (windFlag[i]!=null) windFlag[i].recycle();
		}
        for (int i = 0; i < windFlag.length; i++) {
        	if (windFlag[i]!=null) windFlag[i].recycle();
		}
        // The digit bitmaps are recycled last.
        for (int i = 0; i < digits.length; i++) {
        	if (digits[i]!=null) digits[i].recycle();
		}
    }

    /**
     * getBitmapById looks up names[id], asks Resources for the drawable id with that name in the
     * package of MainMenuScreen.activity, and decodes it with BitmapFactory. Each call produces a
     * new bitmap that is not stored in any array and is not released by recycleBitmaps, so the
     * caller owns it. Valid ids are 0 to 204. Passing the -1 that getBitmapIdByName returns for an
     * unknown name throws ArrayIndexOutOfBoundsException before any lookup.
     */
    public static Bitmap getBitmapById(int id){
        // getIdentifier returns 0 when no drawable has that name, so every names entry must match
        // a drawable file name exactly.
        return BitmapFactory.decodeResource(res, res.getIdentifier(names[id],"drawable",MainMenuScreen.activity.getPackageName()));
    }
    
    /**
     * Linear scan over all 205 entries that returns the index of the first exact, case-sensitive
     * match. For example, "frame1" gives 24 and "box1" gives 174. An unknown name or null gives
     * -1, because String.equals(null) is false.
     */
    public static int getBitmapIdByName(String name){
        for (int i = 0; i < BITMAP_COUNT; i++) {
        	if (names[i].equals(name)) return i;
		}
        return -1;
    }
    
    /**
     * Renders a Drawable into a new bitmap of the given config at the drawable's intrinsic size,
     * working through the shared scratch fields. The returned bitmap is the only result callers
     * should keep.
     */
    public static Bitmap loadBitmap(Drawable sprite, Bitmap.Config bitmapConfig, int resDrawableName) {
		// Intrinsic size is in pixels as the drawable reports it; for resource drawables this is
		// after Resources has scaled the image for screen density.
		width = sprite.getIntrinsicWidth();
		height = sprite.getIntrinsicHeight();

		// A drawable with no intrinsic size reports -1, and Math.abs turns -1 into 1. A sizeless
		// drawable therefore becomes a 1x1 bitmap, and one reporting -1 by 64 becomes 1x64, since
		// abs leaves a positive side unchanged. A zero size is not altered here, and createBitmap
		// throws IllegalArgumentException for any side that is not positive.
		if (width == -1 || height == -1) {
			width = Math.abs(width);
			height = Math.abs(height);
		}

		// A new mutable bitmap is created on each call, so repeated loads of one drawable never
		// share pixels.
		bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
		canvas = new Canvas(bitmap);
		// Bounds are set to cover the whole bitmap so that the drawable is drawn scaled to fill it
		// exactly. This changes the passed drawable's own bounds, which stay set after the method
		// returns.
		sprite.setBounds(0, 0, width, height);
		// Drawing through the canvas writes the drawable's pixels into the bitmap, which is then
		// returned as a finished image.
		sprite.draw(canvas);
		
		return bitmap;
	}
    
    /**
     * Same steps as the three-argument version, but without the -1 correction. A drawable with no
     * intrinsic size reaches createBitmap with -1 and gets IllegalArgumentException.
     */
    public static Bitmap loadBitmap(Drawable sprite, Bitmap.Config bitmapConfig) {
		width = sprite.getIntrinsicWidth();
		height = sprite.getIntrinsicHeight();

		bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
		canvas = new Canvas(bitmap);
		sprite.setBounds(0, 0, width, height);
		sprite.draw(canvas);

		return bitmap;
	}
    
    /**
     * Forwards to the three-argument version with DEFAULT_BITMAP_CONFIG, so the result is
     * ARGB_8888. Most loads in initResources go through here.
     */
    public static Bitmap loadBitmap(Drawable sprite, int resDrawableName) {
        return loadBitmap(sprite, DEFAULT_BITMAP_CONFIG, resDrawableName);
    }

    /**
     * Forwards to the two-argument version with DEFAULT_BITMAP_CONFIG. The end-level, pause and
     * medal images and ninjastrong slot 7 are loaded through it.
     */
    public static Bitmap loadBitmap(Drawable sprite) {
        return loadBitmap(sprite, DEFAULT_BITMAP_CONFIG);
    }
}
