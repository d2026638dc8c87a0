/*
 * Shows totals summed over every level of every scenario in GameParameters: gold, silver and
 * bronze medal counts, ninjas, pandas used, obstacles and score. onCreate returns to the main menu
 * when no scenarios are loaded; otherwise it tallies the totals and writes them into text views in
 * an asset font. The back button moves on to the next scenario's level selection, or to the main
 * menu after the last scenario, while the hardware back key always opens the main menu. Music
 * state is shared with other screens through the static MusicManager.musicKeepPlaying flag: a move
 * within the app sets it so onStop keeps the music, otherwise onStop releases it.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaren.pvn.BatteryManager;
import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.Gravity;
import com.zaldaren.pvn.LevelCompleteStat;
import com.zaldaren.pvn.MemoryGarbageCollector;
import com.zaldaren.pvn.R;
import com.zaldaren.pvn.Scenario;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;

public class ShowStatistics extends Activity { 
	LinearLayout statIntoScroll;
	TextView statisticText;
	TextView score, medalGold, medalSilver, medalBronze, ninja, pandaUse, pandaNotUse, obstacle;
	
	int medalGoldInt, medalSilverInt, medalBronzeInt, ninjaInt, pandaUseInt, pandaNotUseInt, obstacleInt;
	long scoreLong;
	private ImageButton statButtonBack;
	private boolean isback = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.statistics);
		// With no scenario data there is nothing to count, so the screen runs a
		// MemoryGarbageCollector task with gameExit set and goes back to the main menu.
		if (GameParameters.scenarios == null) {
			Intent i = new Intent(getBaseContext(), MainMenuScreen.class);
			MainMenuScreen.gmc = new MemoryGarbageCollector();
			MemoryGarbageCollector.gameExit = true;
			MainMenuScreen.gmc.execute();
			startActivity(i);
			finish();			
		} else {
			// Counters are zeroed before summing so the totals come only from this loop.
			resetParameters();
			//count medals
			if (GameParameters.scenarios != null){
				Scenario sc;
				// The loop is bounded by scenarios_size rather than the list's own size, so the
				// two must agree; null scenarios and null level lists are skipped.
				for (int i=0; i<GameParameters.scenarios_size; i++){
					sc = GameParameters.scenarios.get(i);
					if (sc != null){
						if (sc.level != null){
							for (int j=0;j<sc.level.size(); j++){
								LevelCompleteStat lcs = sc.level.get(j);
								// Medal names must match exactly; a level with any other medal
								// value adds to no medal count but still adds its pandas,
								// obstacles, ninjas and score, e.g. levels with gold/1200 and
								// "none"/800 give gold 1 and score 2000.
								if (lcs.medal.equals("gold")){
									medalGoldInt++;
								}else if (lcs.medal.equals("silver")){
									medalSilverInt++;
								}else if (lcs.medal.equals("bronze")){
									medalBronzeInt++;
								}
								pandaUseInt = pandaUseInt + lcs.pandaUsed;
								obstacleInt = obstacleInt + lcs.obstacles;
								ninjaInt = ninjaInt + lcs.ninjas;
								scoreLong = scoreLong + lcs.score;
							}
						}
					}
				}
			}
			
			
			if (MainMenuScreen.showLogMusic)Log.i("-","ESL before musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit=" + String.valueOf(Gravity.musicInit));
				// Each view gets this font only when both the view and the font are non-null; its
				// text is set whenever the view exists.
				Typeface font = Typeface.createFromAsset(getAssets(), "fonts/china2.TTF");
				statisticText = (TextView) findViewById(R.id.StatisticsTitleText);
				if (statisticText != null && font != null){
					 statisticText.setTypeface(font);
				}
				score = (TextView) findViewById(R.id.scoreT);
				if (score != null){
					if (font != null){
						score.setTypeface(font);
					}
					score.setText("Score:  " + String.valueOf(scoreLong));
				}
				medalGold = (TextView) findViewById(R.id.medalGoldT);
				if (medalGold != null){
					if (font != null){
						medalGold.setTypeface(font);
					}
					medalGold.setText("X " + String.valueOf(medalGoldInt));
				}
				medalSilver = (TextView) findViewById(R.id.medalSilverT);
				if (medalSilver != null){
					if (font != null){
						medalSilver.setTypeface(font);
					}
					medalSilver.setText("X " + String.valueOf(medalSilverInt));
				}
				medalBronze = (TextView) findViewById(R.id.medalBronzeT);
				if (medalBronze != null){
					if (font != null){
						medalBronze.setTypeface(font);
					}
					medalBronze.setText("X " + String.valueOf(medalBronzeInt));
				}
				ninja = (TextView) findViewById(R.id.ninjaT);
				if (ninja != null){
					if (font != null){
						ninja.setTypeface(font);
					}
					ninja.setText("X " + String.valueOf(ninjaInt));
				}
				pandaUse = (TextView) findViewById(R.id.pandaUseT);
				if (pandaUse != null){
					if (font != null){
						pandaUse.setTypeface(font);
					}
					pandaUse.setText("X " + String.valueOf(pandaUseInt));
				}
				obstacle = (TextView) findViewById(R.id.obstacleT);
				if (obstacle != null){
					if (font != null){
						obstacle.setTypeface(font);
					}
					obstacle.setText("X " + String.valueOf(obstacleInt));
				}
				statButtonBack = (ImageButton) findViewById(R.id.BackButtonStatistics);
				if (statButtonBack != null){
					statButtonBack.setOnClickListener(statBackButtonListener);
				}
				// Re-arms the back button guard so that the first click is handled.
				isback = true;
		}
	}
	private void resetParameters(){
		medalGoldInt = 0;
		medalSilverInt = 0;
		medalBronzeInt = 0;
		ninjaInt = 0;
		pandaUseInt = 0;
		pandaNotUseInt = 0;
		obstacleInt = 0;
		scoreLong = 0;
	}
	/**
	 * The isback guard lets only the first click navigate, so repeated taps before the activity
	 * finishes do nothing.
	 */
	private View.OnClickListener statBackButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isback == true){
				isback = false;
			

				Intent i;
				// The target is chosen before the index moves: with scenarios_size 3 and index 2
				// the main menu opens and the index stays 2; with index 0 level selection opens
				// and the index becomes 1.
				if (GameParameters.indexCurrentScenario == GameParameters.scenarios_size - 1){
					i = new Intent(getBaseContext(), MainMenuScreen.class);
				}else{
					i = new Intent(getBaseContext(), SelectLevels.class);
				}

				if (GameParameters.indexCurrentScenario < GameParameters.scenarios_size - 1 ){
					GameParameters.indexCurrentScenario++;
				}
				// The current scenario is reloaded from the possibly advanced index and starts at
				// level 0, so currentLevelStr becomes "1".
				GameParameters.currentScenario = GameParameters.scenarios.get(GameParameters.indexCurrentScenario);

				GameParameters.indexCurrentLevel = 0;

					if (MainMenuScreen.showLogNextLevel){
						Log.i("-","else \n currentLevelInt=" + String.valueOf(GameParameters.indexCurrentLevel));
						Log.i("-","indexCurrentScenario=" + String.valueOf(GameParameters.indexCurrentScenario));
					}
					MainMenuScreen.gmc = new MemoryGarbageCollector();
					MainMenuScreen.gmc.execute();	
					// Clears the loaded-scenario markers so no scenario counts as loaded for the
					// next screen.
					GameParameters.isLoadedScenarioBacks = false;
					GameParameters.indexLoadedScenario = -1;

					GameParameters.currentLevelStr = String.valueOf(GameParameters.indexCurrentLevel + 1);
				finish();
				startActivity(i);
				// Setting the flag makes this activity's onStop clear it instead of releasing the
				// music.
				MusicManager.musicKeepPlaying = true;
				
				
			}
		}
	};
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled (repeat count 0), and returning true consumes it so the
        // default back handling does not also run.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	Intent i = new Intent(this,MainMenuScreen.class);
        	MusicManager.musicKeepPlaying = true;
        	finish();
        	startActivity(i);
        	MusicManager.musicKeepPlaying = true;
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	@Override
	public void onResume(){
		// musicInit false means the music was never created or was released by an onStop, so it is
		// rebuilt from R.raw.music, given volumes from settings, looped and started; any exception
		// is swallowed.
		if (Gravity.musicInit == false){
			try{
				MainMenuScreen.music = MusicFactory.createMusicFromResource(MainMenuScreen.MM, this, R.raw.music);
				MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean("soundOn", true);
				// With sound on, stored volumes default to 1; with sound off, both volumes are
				// forced to 0 while the music still plays.
				if (MainMenuScreen.soundOn == true){
					MainMenuScreen.musicVolume = MainMenuScreen.settings.getFloat("musicVolume", 1);
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					
					MainMenuScreen.effectVolume = MainMenuScreen.settings.getFloat("effectVolume", 1);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}else{
					MainMenuScreen.musicVolume = 0;
					MainMenuScreen.effectVolume = 0;
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}
				Gravity.musicInit = true;
				
	 			 MainMenuScreen.music.setLooping(true);
	  			MainMenuScreen.music.play();
			}catch(Exception e){
				e.getMessage();
			}
		}else{
			// Arriving through an in-app move reapplies the stored volumes before playing;
			// otherwise the existing music only resumes, if it exists.
			if (MusicManager.musicKeepPlaying == true){
				MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean("soundOn", true);
				if (MainMenuScreen.soundOn == true){
					Log.i("-","1 gravity sound on");
					MainMenuScreen.musicVolume = MainMenuScreen.settings.getFloat("musicVolume", 1);
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					
					MainMenuScreen.effectVolume = MainMenuScreen.settings.getFloat("effectVolume", 1);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}else{
					MainMenuScreen.musicVolume = 0;
					MainMenuScreen.effectVolume = 0;
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}
  		  		MainMenuScreen.music.play();
			}else{
				if (MainMenuScreen.music != null){
					MainMenuScreen.music.play();
				}
			}
			
		}
		super.onResume();
	}
	@Override
	public void onStop() {
		// The flag works once: a stop caused by an in-app move just clears it, any other stop
		// releases all music, marks it uninitialised so onResume recreates it, and cleans up the
		// BatteryManager.
		if (MusicManager.musicKeepPlaying == true){
			MusicManager.musicKeepPlaying = false;
		}else{
			MainMenuScreen.MM.releaseAll();
			Gravity.musicInit = false;
			BatteryManager.cleanup();
		}
		super.onStop();
	}
	@Override
   	public void onDestroy() {
  		 super.onDestroy();
	  }
 	@Override
	public void onPause() {
 		super.onPause();
 		// Music is paused on every pause and resumed by onResume.
 		if (MainMenuScreen.music != null) MainMenuScreen.music.pause();
		// Finishing is a move within the app; leaving the app lets onStop release the music.
		if (isFinishing()) MusicManager.musicKeepPlaying = true;
	}
}
