/*
 * Shows the end-of-level screen and keeps the shared background music in step with the activity
 * lifecycle. The nested NewLevelPrepare task rebuilds the game world for the current level off the
 * UI thread and then starts mIntent. The activity and the task share static flags: the task sets
 * MusicManager.musicKeepPlaying so that the onStop run by finish keeps the music instead of
 * releasing it. Gravity.musicInit tells onResume whether the looping track must be created again.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zaldaren.pvn.BatteryManager;
import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.Gravity;
import com.zaldaren.pvn.GravityView;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.R;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.TraceEffect;
import com.zaldaren.pvn.XMLLevelReader;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;
import com.zaldaren.pvn.obstacles.Landscape;
import com.zaldaren.pvn.pandaSetup;

public class EndLevel extends Activity implements View.OnClickListener{
	private NewLevelPrepare levelLoad;
	private Context mContext;
  Intent mIntent;
	 
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  
		super.onCreate(savedInstanceState);
		
		mContext = this;
	setContentView(R.layout.endlevel);
	}
	@Override
	public void onClick(View v) {
	  
	   } 
	
	@Override
	public void onDestroy() {
			
		super.onDestroy();
	}
	@Override
	public void onStop() {
	 
		// A set flag marks a switch between game screens, so it is used once and cleared.
		// Otherwise every music resource is released and musicInit is reset, which makes the next
		// onResume create the track again.
		if(MusicManager.musicKeepPlaying){
			MusicManager.musicKeepPlaying = false;
		 }else{
	   MainMenuScreen.MM.releaseAll();
	   
		Gravity.musicInit=false;
		BatteryManager.cleanup();
		 }
		
		super.onStop();
	}
	@Override
	public void onPause() {
		super.onPause();
		if (MainMenuScreen.music != null) MainMenuScreen.music.pause();

	}
	@Override
	public void onResume() {
	  
		// The track is rebuilt only after onStop released it. Any failure while creating it is
		// caught, and the activity goes on without music.
		if (!Gravity.musicInit) {
			try {
				MainMenuScreen.music = MusicFactory.createMusicFromResource(
						MainMenuScreen.MM, this,  R.raw.music);
				Gravity.musicInit = true;
				MainMenuScreen.music.setLooping(true);
				MainMenuScreen.music.play();
			} catch (Exception e) {
			  e.getMessage();
			}
		} else{
		  if(MusicManager.musicKeepPlaying) MainMenuScreen.music.play();
		}
		super.onResume();
	}

// Loads the current level in the background, then starts mIntent.
public class NewLevelPrepare extends AsyncTask<Void, Integer, Boolean > {

	/**
	 * Returns true when the whole load succeeds. Any exception ends the load at once and returns
	 * false, which onPostExecute stores in Box2d.isLevelLoaded.
	 */
	@Override
	protected Boolean  doInBackground(Void... params) {
	   try {
	    long ms = System.currentTimeMillis();	    
		 // The first load initialises the physics world. Each later load restarts it with the same
		 // step rate and gravity.
		 if (!Box2d.isInited) {
			  Box2d.b2init(Box2d.PHYSICAL_STEPS_PER_SECOND, 2, Box2d.PHYSICAL_GRAVITY);
				Box2d.isInited = true;
			} else {
				Box2d.b2restart(Box2d.PHYSICAL_STEPS_PER_SECOND, 2, Box2d.PHYSICAL_GRAVITY);
			}
	    Box2d.clearAll();

			if(!Textures.isInited )
			Textures.initResources(mContext.getResources());			
			GravityView.collisionSystem.init();		
			// Set before finish runs, so the onStop that follows keeps the music playing.
			MusicManager.musicKeepPlaying = true;
			
			Level.endLevel = false;
			XMLLevelReader xmlReader= new XMLLevelReader();
			xmlReader.readLevel(mContext,  GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).idXml);
			Landscape.createGroundBox();
			// The six-times factor scales the part of the background wider than the screen. For
			// example, a screen 800 wide and a background 1000 wide give 800 + 200 * 6 = 2000.
			Level.levelSize = GravityView.mWidth +(Level.mBackgroundImage.getWidth() - GravityView.mWidth) * 6;
			Level.highscore = GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).hightscore;
			GravityView.camera.init();
			TraceEffect.reset();
			Level.onLaunch = false;
			GravityView.camera.reset();
			pandaSetup.reset();
			Level.game.init();			
			int i;
			// The waiting pandas are appended in reverse order, so with three of them, index 2 is
			// added first.
			for(i = (Box2d.level.wPandas.size()-1) ; i >= 0; i--) Box2d.level.gameObjects.add(Box2d.level.wPandas.get(i));
			// lives - 1 is used as an index into wPandas, so lives must lie between 1 and its
			// size.
			if(Box2d.level.wPandas.size() != 0 )Box2d.level.currentPanda = Box2d.level.wPandas.get(Box2d.level.lives - 1).type;
			else Box2d.level.currentPanda = null; 
			// Only the first non-null object flagged as a panda is placed at the player position.
			// Its slot is then nulled so it is not handled again.
			for (i = 0; i < Box2d.level.gameObjects.size(); i++) {
				if (Box2d.level.gameObjects.get(i) != null) {
					if (Box2d.level.gameObjects.get(i).panda) {
						pandaSetup.createPandaSetup(Box2d.level.gameObjects.get(i), Box2d.level.playerCoord.x, Box2d.level.playerCoord.y);
						Box2d.level.gameObjects.set(i, null);
						Box2d.level.currentPanda = null;
						break;
					}
				}
			}
			Level.onLevelStart=true;
			Box2d.level.levelStartCoord.set(Level.center, 0);
			GravityView.camera.setTargetByPosition(Box2d.level.levelStartCoord);			
      System.gc();
      ms = System.currentTimeMillis() - ms;
      Log.i("load", "Good" + String.valueOf(ms));
      return true;
					} catch (Exception e) {
						Log.i("load", "fail");
						return false;
					}		
	}
	@Override
	protected void onPreExecute() { 
	    super.onPreExecute();
	    // Runs on the UI thread before doInBackground and shows the loading layout while the level
	    // builds.
	    setContentView(R.layout.loading);
	  }
	
	
	  @Override
	  protected void onPostExecute(Boolean result) {
		
	    super.onPostExecute(result);
	   
      Box2d.isLevelLoaded = result;
	    startActivity(mIntent);
	    finish();

	    // The game thread starts running only after the next activity has been launched and this
	    // one has finished.
	    GravityView.gravityThread.isRunning=true;
	  }
	  
	  @Override
	  protected void onProgressUpdate(Integer... values) {
	    
	    super.onProgressUpdate(values);
	  }

}
}
