/*
 * Shows a loading layout while a background task rebuilds the game world for the current scenario
 * level, then starts the Gravity activity. onCreate starts NewLevelPrepare only when the static
 * Values.startLoading flag is clear and this instance has not already started one. The task sets
 * that flag itself and initialises or restarts the physics world, loads textures and the level
 * XML, resets score, camera, menus and panda setup, and pads the load to at least one second.
 * onPostExecute launches the game only on success while the activity is not destroyed, then
 * finishes and clears startLoading. The lifecycle methods share MainMenuScreen's static music and
 * settings, and MusicManager.musicKeepPlaying decides whether onStop releases the music.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.zaldaren.pvn.BatteryManager;
import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.Gravity;
import com.zaldaren.pvn.GravityView;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.Logs;
import com.zaldaren.pvn.Menu;
import com.zaldaren.pvn.PandaSeeker;
import com.zaldaren.pvn.ParticleSystem;
import com.zaldaren.pvn.R;
import com.zaldaren.pvn.Score;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.TraceEffect;
import com.zaldaren.pvn.Values;
import com.zaldaren.pvn.WindFluger;
import com.zaldaren.pvn.XMLLevelReader;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;
import com.zaldaren.pvn.obstacles.Landscape;
import com.zaldaren.pvn.pandaSetup;

public class LoadingScreen extends Activity {
	// ==============================================================================
	// Fields
	// ==============================================================================	
	private NewLevelPrepare levelLoad;
	private Context mContext;
	/**
	 * Static counter, incremented each time a successful load starts the game activity.
	 */
	public static int beforeExit = 0;
	private XMLLevelReader xmlReader = new XMLLevelReader();
	private int levelLaunched = -1;
	/**
	 * Created in onCreate only when a load is started, and used by onPostExecute to open Gravity.
	 */
	Intent mIntent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setContentView(R.layout.loading);
		if(MainMenuScreen.showLogHEapSize){
			Log.i("-", "pausamenu");
			Log.i("-","minimum heap size="+String.valueOf(MainMenuScreen.vr.getMinimumHeapSize()));
			Log.i("-","" + String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		}
	
 		if(MainMenuScreen.showLogLoadLevel)Log.i("66", "LoadingScreen onCreate start");
 		
 		if(MainMenuScreen.showLogLoadLevel)Log.i("LScr 85", "startLoading=" + String.valueOf(Values.startLoading));
 		// Values.startLoading is static, so a second LoadingScreen created while a load is running
 		// starts no task; the onCreate field stops the same instance from starting two.
 		if(!Values.startLoading&&!onCreate){
 			if(MainMenuScreen.showLogLoadLevel)Log.i("LScr 87", "execute");
 			mIntent=new Intent(this, Gravity.class);
 			levelLoad = new NewLevelPrepare();
			levelLoad.execute(); 
 		}
 		
		// Marks this instance as having passed creation; onPostExecute sets it back to false when
		// the task ends.
		onCreate = true;
		onDestroy = false;
		
	}
	
    /**
     * Read by onPostExecute so a task that finishes after this activity is destroyed does not
     * start the game.
     */
    boolean onDestroy = false;
    boolean onCreate = false;
	@Override
	public void onDestroy() {
		if(MainMenuScreen.showLogActivity)Log.i("-", "PauseMenu onDestroy()");
		// Any exception while restoring the volumes is ignored so that super.onDestroy still runs.
		try {
			MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
			SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
		} catch (Exception e) {
		}
		super.onDestroy();
		onDestroy = true;
	}
	@Override
	public void onPause() {
		if(MainMenuScreen.showLogActivity)Log.i("-", "PauseMenu onPause");
		super.onPause();
		if (MainMenuScreen.music != null) MainMenuScreen.music.pause();	
	}
	@Override
	public void onResume() {
		if(MainMenuScreen.showLogActivity)Log.i("-", "PauseMenu onResume()");
		// On first resume the music is created from R.raw.music and both volumes are read from
		// settings with a default of 1. With sound off, both volumes become 0 and playback still
		// starts.
		if(!Gravity.musicInit){
			try {
				MainMenuScreen.music = MusicFactory.createMusicFromResource(MainMenuScreen.MM, LoadingScreen.this, R.raw.music);
				MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean("soundOn", true);
				
				if (MainMenuScreen.soundOn) {
					MainMenuScreen.musicVolume = MainMenuScreen.settings.getFloat("musicVolume", 1f);
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);

					MainMenuScreen.effectVolume = MainMenuScreen.settings.getFloat("effectVolume", 1f);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				} else {
					MainMenuScreen.musicVolume = 0;
					MainMenuScreen.effectVolume = 0;
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}

				Gravity.musicInit = true;
				MainMenuScreen.music.setLooping(true);
				MainMenuScreen.music.play();
			} catch (Exception e) {
				// A failure before the flag is set leaves Gravity.musicInit false, so the next
				// onResume tries to create the music again.
				e.getMessage();
			}
		}else if (MusicManager.musicKeepPlaying) {
			MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean("soundOn", true);
			
			if (MainMenuScreen.soundOn) {
				MainMenuScreen.musicVolume = MainMenuScreen.settings.getFloat("musicVolume", 1f);
				MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);

				MainMenuScreen.effectVolume = MainMenuScreen.settings.getFloat("effectVolume", 1f);
				SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);	
			} else {
				MainMenuScreen.musicVolume = 0;
				MainMenuScreen.effectVolume = 0;
				MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
				SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
			}
			MainMenuScreen.music.play();	
		}
		super.onResume();
	}
	public void onStop() {
		if(MainMenuScreen.showLogActivity)Log.i("-", "PauseMenu onStop()");

		// musicKeepPlaying is used once: if set, it is cleared and the music survives this stop;
		// otherwise all music is released and musicInit is cleared so a later onResume recreates
		// it.
		if(MusicManager.musicKeepPlaying)MusicManager.musicKeepPlaying = false;
		else{
			MainMenuScreen.MM.releaseAll();
			Gravity.musicInit = false;
			BatteryManager.cleanup();
		}
		super.onStop();
	}
	
	/**
	 * Takes no parameters and publishes no progress; the Boolean result reports whether the level
	 * is ready to play.
	 */
	public class NewLevelPrepare extends AsyncTask<Void, Integer, Boolean> {
		   
		@Override
		protected Boolean doInBackground(Void... params) {
		    // Checked again on the background thread; if a load is already marked as running, it
		    // returns false and onPostExecute finishes without starting the game.
		    if(!Values.startLoading){
		    	Values.startLoading = true;
			    Log.i("memory", "=================================================");
		    	long startTime = System.currentTimeMillis();
		    	if(MainMenuScreen.showLogLoadLevel)Log.i("","startLoading="+String.valueOf(Values.startLoading)); 
		    	// ======= INIT ========
		    	try{
			    
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 221","---doInBackground--- \n start");
			    	
			    	Thread.sleep(300);
			    			    	
			    	if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 245", "isInited="+String.valueOf(Box2d.isInited));    	
		    		// The first load creates the physics world and records that; later loads
		    		// restart it with the same step rate, 2 and gravity, and clearAll then empties
		    		// it in both cases.
		    		if(!Box2d.isInited){	    			
		    			Box2d.b2init(Box2d.PHYSICAL_STEPS_PER_SECOND, 2, Box2d.PHYSICAL_GRAVITY);
		    			Box2d.isInited = true;    		    		
		    		} else Box2d.b2restart(Box2d.PHYSICAL_STEPS_PER_SECOND, 2, Box2d.PHYSICAL_GRAVITY);
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 256", "init b2 world");
		    		Box2d.clearAll();

		    		if(MainMenuScreen.showLogHEapSize){
						Log.i("PauseMenu 260", "bafore init resource pm");
						Log.i("-","" + String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		    		}
					
					Logs.getExternalBytesAllocated_memory("START LOAD RESOURCES");
		    		// Textures are loaded only while Textures.isInited is false, so repeated level
		    		// loads reuse them.
		    		if(!Textures.isInited){
		    			if(MainMenuScreen.showLogLoadLevel)Log.i("-", "init resource");
		    			Textures.initResources(mContext.getResources());
		    		}
		    		Logs.getExternalBytesAllocated_memory("LOADED RESOURCES");
		    		System.gc();			
					Thread.sleep(100);
		    		if(MainMenuScreen.showLogHEapSize){
		    			Log.i("PauseMenu ", "after init resource");
		    			Log.i("-","" + String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		    		}
		   
		    		GravityView.collisionSystem.init();	 
		    		// Set so that an onStop during the hand-off keeps the music instead of
		    		// releasing it.
		    		MusicManager.musicKeepPlaying = true;
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 289", "create XMLReader");
				    		
		    		Level.endLevel = false;
		    				    		
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("-", "start load xml level="+String.valueOf(GameParameters.indexCurrentLevel+1));
		    		// The level XML id comes from the current scenario's level list at
		    		// indexCurrentLevel; indexLoadedScenario then records which scenario is
		    		// loaded.
		    		xmlReader.readLevel(mContext, GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).idXml); 
		    			 
		    		GameParameters.indexLoadedScenario = GameParameters.indexCurrentScenario;
		    		
		    		if(MainMenuScreen.showLogLoadLevel){
		    			Log.i("PauseMenu 299", "after read level");
				    	Log.i("-","" + String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		    		}
			   
		    		Landscape.createGroundBox();
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 306", "createGroundBox");

		    		// Example: center 2000 and view width 800 give levelSize 2000 + 400 = 2400.
		    		Level.levelSize = Level.center + GravityView.mWidth/2;
		    		Score.init();
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 312", "init");
		    		Level.highscore = GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).hightscore;
		    		Score.setHighscoreArray();
				    Score.setScoreArray();	
				    if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 321", "score");
				    
				    GravityView.camera.init();
		    		TraceEffect.reset();	    		
		    		Level.onLaunch = false; 
		    		GravityView.camera.reset();
		    		pandaSetup.reset();
		    		Level.game.init();
		    		ParticleSystem.init();
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 330", "init reset");
		    		
		    		int i;
		    		// Waiting pandas are appended in reverse, so the last one in wPandas is added
		    		// first. currentPanda is taken at index lives - 1, for example index 2 with 3
		    		// lives; this needs lives between 1 and the list size, and an empty list gives
		    		// null.
		    		for(i = Box2d.level.wPandas.size() -1 ; i >= 0 ; i--){
		    			Box2d.level.gameObjects.add(Box2d.level.wPandas.get(i));
		    		}
		    		
		    		if(Box2d.level.wPandas.size() != 0) Box2d.level.currentPanda = Box2d.level.wPandas.get(Box2d.level.lives  -1 ).type;
		    		else Box2d.level.currentPanda = null;
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 345", "loaded waiting pandas");
		    		
		    		// Only the first object flagged as a panda is placed at playerCoord. Its slot
		    		// is set to null rather than removed so the other indices stay the same.
		    		for(i = 0 ;i < Box2d.level.gameObjects.size() ; i++){
		    			if(Box2d.level.gameObjects.get(i) != null && Box2d.level.gameObjects.get(i).panda == true){
		    				pandaSetup.createPandaSetup(Box2d.level.gameObjects.get(i), Box2d.level.playerCoord.x, Box2d.level.playerCoord.y);
		    				Box2d.level.gameObjects.set(i, null);
		    				Box2d.level.currentPanda = null;
		    				break;
		    			}
		    		}
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 360", "loaded waiting pandas");
		    		
		            Menu.reset();
		            Menu.startGame();
		            if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 366", "Menu reset");
		            Level.onLevelStart = true;
		    		Box2d.level.levelStartCoord.set(Level.center, 0);	  
		    		GravityView.camera.setTargetByPosition(Box2d.level.levelStartCoord);
		    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 374", "loaded center");
		    		
		    	   	try {
		    	   		// Example: scenario index 0 and level string "3" give "scenario1_3". That
		    	   		// name is looked up as a drawable, and tutorial_map records it so the
		    	   		// image is decoded only on the first load of that level; later loads leave
		    	   		// the tutorial state as it was.
		    	   		String name = "scenario"+String.valueOf(GameParameters.indexCurrentScenario+1)+"_"+GameParameters.currentLevelStr;
		    	   		if(Level.tutorial_map.get(name)==null){
		    	   			Textures.tutorial = Bitmap.createBitmap(BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier(name, "drawable", "com.zaldaren.pvn")));
		    	   		    if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 301", "created bitmap");	   		    
		    	   		    if (Textures.tutorial == null) Level.onTutorial = false;
		    	   			else Level.onTutorial = true; 
		    	   		}
		    			Level.tutorial_map.put(name, name);
		    			Logs.getExternalBytesAllocated_memory("tutorial loaded");
		    		} catch (Exception e) {
		    			Level.onTutorial = false;
		    		}
		    	   	if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 351", "after try");
		    	   				    	
				    	WindFluger.createWindFlag();
			    		Level.weather.init(GameParameters.indexCurrentScenario);
						// Releases all music and clears musicInit, so the next onResume that
						// checks the flag creates the music again.
						MainMenuScreen.MM.releaseAll();
						Gravity.musicInit = false;
						PandaSeeker.init();
			    		if(MainMenuScreen.showLogLoadLevel)Log.i("PauseMenu 351", "init panda seeker");
			    		System.gc();

					// keep the loading screen up for at least one second
					long disp = System.currentTimeMillis() - startTime;
						
					// Example: a load taking 400 ms sleeps another 600 ms; a load over 1000 ms
					// does not sleep.
					if(disp <= 1000)
				    	Thread.sleep(1000-disp);
		    	}
			 	catch(Exception e){
			 		// Any exception, including an interrupted sleep, returns false; startLoading
			 		// stays set until onPostExecute clears it.
			 		e.printStackTrace();	
			 		return false;
			 	}
		    	return true;
		    } else {
		    	return false;
		    }

		
		}
		
		@Override
		protected void onPreExecute() {
			if(MainMenuScreen.showLogLoadLevel)Log.i("-", "onPreExecute");
			super.onPreExecute();
			// Runs on the UI thread before the background work and applies the loading layout
			// again.
			LoadingScreen.this.setContentView(R.layout.loading);
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			if(MainMenuScreen.showLogLoadLevel)Log.i("-", "onPostExecute");
				// The game starts only on success while the activity is alive; isLevelLoaded and
				// musicKeepPlaying are set before startActivity.
				if(result && !onDestroy){
					onDestroy = false;
					beforeExit++;
					Box2d.isLevelLoaded = result;
					
					MusicManager.musicKeepPlaying = true;
					startActivity(mIntent);
				}
				// Whatever the result, this activity finishes and startLoading is cleared, so a
				// later LoadingScreen can load again.
				onCreate = false;
				finish();
				Values.startLoading  = false;

			// =========== END INIT =============
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
	
}
