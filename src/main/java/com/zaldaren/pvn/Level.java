/*
 * Holds the state of the level being played, mostly in static fields shared game-wide: phase
 * flags, scores, wind settings, medal counts and background bitmaps, plus per-instance lists of
 * physical objects, other game objects and waiting pandas. restart() returns all of it to starting
 * values, while reset() clears only the counters and some of the flags. checkEndLevel() decides
 * the outcome from the two livesDisapeared counters and stops camera scrolling once a result is
 * reached.
 */
package com.zaldaren.pvn;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.pandas.PandaTypes;

import java.util.ArrayList;
import java.util.HashMap;

public class Level{

	public static pandaSetup shot_panda;
	public static int score;
	public static int highscore;
	
	/**
	 * Evaluated once when the class is loaded, so it uses GravityView.mWidth as it is at that
	 * moment; with a width of 800 it is 500.
	 */
	public static final float 	ADD_RIGHT_BOUND = (GravityView.mWidth / 2) + 100;
	
	public static Game 			game = new Game();
	public PandaTypes 			currentPanda;
	
	public static boolean 		pandaFirst = false;
	
	/**
	 * These flags are static, so every Level instance and every class reading them sees the same
	 * phase, and the constructor or restart() overwrites them for all.
	 */
	public static boolean 		onLevelStart = false, onHit = false, onLaunch = false, onCharge = false, ondeCharge = false, onSetUp = false, 
								onShot = false, onFly = false, onPlay = true, onWin = false, onLost = false, onTutorial = false, onCompleteLost = false;
	
	public static boolean endLevel = false;
	
	public static Bitmap 		nLandTile, mBackgroundImage, nBackgroundImage;
	
	public static boolean wind = true; 
	public static String direction = "";
	public static String windForce = "";  
	
	public static int center = 700;
	
	public static int gold = 0, silver = 0, bronze = 0;
	
	public static Weather weather = new Weather ();
	
	public static HashMap tutorial_map = new HashMap (100);
	
	public Point 		playerCoord = new Point();
	public Point 		levelStartCoord = new Point();
	public float 		playerRad = 7.5f;
	
	public ArrayList<PhysicalGameObject> 	physicalGameObjects = new ArrayList<PhysicalGameObject>();
	public ArrayList<GameObject> 			gameObjects = new ArrayList<GameObject>();
	public ArrayList<WaitingPanda> 			wPandas = new ArrayList<WaitingPanda>();
	
	public int 				playerObjectIndex = -1;
	public int 				launcherObjectIndex = -1;
	
	public static int              		levelWidth = 0;
	public static int    				levelHeight = 0;
	
	public int          				lives = 0;         
	
	public int             				livesDisapearedPanda;
	public int             				livesDisapearedNinja;
	
	public void loadBackgroundImage() {
		
	}

	public Level() {  
		score = 0;
		highscore = 0;
		onLaunch = false;
		onLevelStart = false;
		onSetUp = false; 
		onShot = false;
		onFly = false;   
		onPlay = true;
		onWin = false;
		onLost = false;
		onCharge = false;
	    ondeCharge = false;
		onCompleteLost = false;
	}
	
	/**
	 * Empties existing lists in place rather than replacing them, so any code holding the same
	 * list sees it cleared; it also sets levelSize to -1 and resets the shared pandaSetup state.
	 */
	public void restart(){  

		lives = 0;
		score = 0;
		highscore = 0;
		pandaFirst = false;  

		onLevelStart = false;
		onHit = false;
		onLaunch = false;
		onSetUp = false; 
		onShot = false;
		onFly = false;   
		onPlay = true;
		onWin = false;
		onLost = false;
		onCharge = false;
	    ondeCharge = false;
		onCompleteLost = false;
		
		playerCoord.set(0, 0);  
		levelStartCoord.set(0, 0);
		playerRad = 7.5f;           

		if (physicalGameObjects != null)
			physicalGameObjects.clear();
		else
			physicalGameObjects = new ArrayList<PhysicalGameObject>();

		if (gameObjects != null)
			gameObjects.clear();
		else
			gameObjects = new ArrayList<GameObject>();

		if (wPandas != null) 
			wPandas.clear();
		else
			wPandas = new ArrayList<WaitingPanda>();

		pandaSetup.reset();

		playerObjectIndex = -1;
		launcherObjectIndex = -1; 

		livesDisapearedPanda = 0; 
		livesDisapearedNinja = 0;

		
		endLevel = false;
		levelSize = -1;
		
		wind = true;  
		direction = "";
		windForce = "";  

		center = 700;
		gold = 0;
		silver = 0;
		bronze = 0;

	}  
	
	/**
	 * Unlike restart(), this leaves the object lists, coordinates, wind and medal values untouched
	 * and sets onPlay to false rather than true.
	 */
	public void reset(){
		lives = 0;         
		score = 0;
		highscore = 0;

		onLaunch = false;
		onFly = false;   
		onPlay = false;
		onWin = false;
		onLost = false;
		onCharge = false;
	    ondeCharge = false;
	}

	/**
	 * Does nothing once onWin or onLost is set. The ninja count is tested first, so if both
	 * counters are zero in the same call the level is won. A zero panda count without a win only
	 * sets onCompleteLost and leaves onWin and onLost false, so later calls run the checks again.
	 */
	public void checkEndLevel() {
		
		if (!onLost && !onWin) { 
			
			if (livesDisapearedNinja == 0) {
				
				onWin = true; 
				
				Camera.canScrollStart = false;
				
				onCompleteLost = false;
				if (MainMenuScreen.showLogLoadLevel) Log.i("-", "checkEndLevel onWin=" + String.valueOf(onWin));

			}

			if (livesDisapearedPanda == 0 && !onWin) {
				
				Camera.canScrollStart = false;
				
				onCompleteLost = true;  

				if (MainMenuScreen.showLogLoadLevel) Log.i("-", "checkEndLevel onLost=" + String.valueOf(onLost));
			}
		}

	}
	
	
	public static int levelSize;
	

}
