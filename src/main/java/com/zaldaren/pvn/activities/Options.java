/*
 * Shows the options screen, where the player steps the music and effect volumes in tenths, clears
 * saved levels, or returns to the main menu. Volume buttons change the shared MainMenuScreen.music
 * player and SoundSystem.sm directly and track them in soundOn, musicVolume and effectVolume.
 * onPause writes those fields to the shared preferences and onResume reads them back and applies
 * them. The static MusicManager.musicKeepPlaying flag decides whether onStop keeps the shared
 * music player or releases it, so each navigation path sets it before finishing.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zaldaren.pvn.BatteryManager;
import com.zaldaren.pvn.Gravity;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.R;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.XMLScenarioRW;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;

public class Options extends Activity implements View.OnClickListener {
	TextView musicVolumeValue; 
	TextView effectVolumeValue; 
	TextView musicVolumeT;
	TextView effectVolumeT;
	TextView options;
	TextView clearLevelsT;
	View lbackbutton;
	View clearLevelsbutton;
	View musicMinus;
	View musicPlus;
	View effectMinus;
	View effectPlus;
	//////////////////////
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	/**
	 * Copies of the saved sound settings: filled from preferences in onResume, changed by the
	 * volume buttons, and written back in onPause.
	 */
	boolean soundOn;
	float musicVolume;
	float effectVolume ;
	
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if(MainMenuScreen.showLogActivity)
		      Log.i("-", "OPtions onCreate");
	    setContentView(R.layout.options);
	    lbackbutton = findViewById(R.id.BackButtonOptions);
	    lbackbutton.setOnClickListener(this);
	    clearLevelsbutton = findViewById(R.id.CleanLevelsButton);
	    clearLevelsbutton.setOnClickListener(this);
	    musicMinus = findViewById(R.id.MusicVolumeMinus);
	    musicMinus.setOnClickListener(this);
	    musicPlus = findViewById(R.id.MusicVolumePlus);
	    musicPlus.setOnClickListener(this);
	    effectMinus = findViewById(R.id.EffectVolumeMinus);
	    effectMinus.setOnClickListener(this);
	    effectPlus = findViewById(R.id.EffectVolumePlus);
	    effectPlus.setOnClickListener(this);
	    musicVolumeT = (TextView) findViewById(R.id.MusicVolumeText);
	    effectVolumeT = (TextView) findViewById(R.id.EffectVolumeText);
	    options = (TextView) findViewById(R.id.OptionsText);
	    clearLevelsT = (TextView) findViewById(R.id.ClearLevelsText);
	    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/china2.TTF");
	    options.setTypeface(font);
	    clearLevelsT.setTypeface(font);
	    musicVolumeT.setTypeface(font);
	    effectVolumeT.setTypeface(font);
	    musicVolumeValue=(TextView) findViewById(R.id.MusicVolumeValue);
	    musicVolumeValue.setTypeface(font);
	    // Shows the player's current float volume as is, for example "0.8".
	    musicVolumeValue.setText(String.valueOf(MainMenuScreen.music.getVolume()));
	    effectVolumeValue=(TextView) findViewById(R.id.EffectVolumeValue);
	    effectVolumeValue.setTypeface(font);
	    effectVolumeValue.setText(String.valueOf(SoundSystem.sm.getMasterVolume()));
	    settings = getSharedPreferences(MainMenuScreen.PREFS_NAME, MODE_PRIVATE);
	    // One editor is kept for the activity's lifetime and reused by every commit in onPause.
	    editor=settings.edit();
	    if(MainMenuScreen.showLogHEapSize){
	    	Log.i("-", "minimum heap size="+String.valueOf(MainMenuScreen.vr.getMinimumHeapSize()));
	    	Log.i("-",""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		    }
	  }
	  
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean res = false;
	        // A repeat count of 0 reacts only to the first key event, so holding back does not
	        // restart the menu several times.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	            Intent intent = new Intent(this, MainMenuScreen.class);
	            MusicManager.musicKeepPlaying = true;
	            this.finish();
	            startActivity(intent);
	            res = true;
	            
	            MusicManager.musicKeepPlaying=true;
	        } else {
	            res = super.onKeyDown(keyCode, event);
	        }
	        return res;
	    }

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.BackButtonOptions:
		    Intent i = new Intent(this, MainMenuScreen.class);
		    MusicManager.musicKeepPlaying = true;
			this.finish();
			startActivity(i);
		    break;
		case R.id.CleanLevelsButton:
			// Deletes the saved scenario files and puts the game back into tutorial mode with an
			// empty tutorial map before returning to the menu.
			XMLScenarioRW.deleteFiles(this);
			Level.onTutorial = true;
			Level.tutorial_map.clear();
		    MusicManager.musicKeepPlaying = true;
		    Intent in = new Intent(this, MainMenuScreen.class);
		    MusicManager.musicKeepPlaying = true;
		    
			this.finish();
			startActivity(in);
			
			break;
		case R.id.MusicVolumePlus:
			if(MainMenuScreen.music.getVolume()<1.0F){
					// Rounds to tenths before stepping, so drift cannot build up: 0.7 gives
					// round(7.0) = 7, plus 1 is 8, and 8/10 gives 0.8.
					MainMenuScreen.music.setVolume((float)(Math.round(MainMenuScreen.music.getVolume()*10)+1)/10);
				// Clamps the stepped value so it never goes above 1.0.
				if(MainMenuScreen.music.getVolume()>1)MainMenuScreen.music.setVolume(1.0F);
				if(!soundOn)soundOn=true;
				musicVolume=MainMenuScreen.music.getVolume();
			}
			musicVolumeValue.setText(String.valueOf(MainMenuScreen.music.getVolume()));
			break;
		case R.id.MusicVolumeMinus:
			if(MainMenuScreen.music.getVolume()>0.0F){
					MainMenuScreen.music.setVolume((float)(Math.round(MainMenuScreen.music.getVolume()*10)-1)/10);
				if(MainMenuScreen.music.getVolume()<0)MainMenuScreen.music.setVolume(0);
				musicVolume=MainMenuScreen.music.getVolume();
				// Sound counts as off only when both volumes reach zero; one zero volume alone
				// leaves soundOn unchanged.
				if(musicVolume==0&&effectVolume==0)soundOn=false;
			}
			musicVolumeValue.setText(String.valueOf(MainMenuScreen.music.getVolume()));
			break;
		case R.id.EffectVolumePlus:
			if(SoundSystem.sm.getMasterVolume()<1.0F){
					SoundSystem.sm.setMasterVolume((float)(Math.round(SoundSystem.sm.getMasterVolume()*10)+1)/10);
				// Clamps the stepped value so it never goes above 1.0.
				if(SoundSystem.sm.getMasterVolume()>1)SoundSystem.sm.setMasterVolume(1.0F);
			}
			effectVolumeValue.setText(String.valueOf(SoundSystem.sm.getMasterVolume()));
			// This runs outside the volume check, so pressing plus at 1.0 still marks sound as on
			// and refreshes effectVolume.
			if(!soundOn)soundOn=true;
 			effectVolume=SoundSystem.sm.getMasterVolume();
 			break;
		case R.id.EffectVolumeMinus:
			if(SoundSystem.sm.getMasterVolume()>0.0F){
					SoundSystem.sm.setMasterVolume((float)(Math.round(SoundSystem.sm.getMasterVolume()*10)-1)/10);
					if(SoundSystem.sm.getMasterVolume()<0)SoundSystem.sm.setMasterVolume(0.0F);
				}
			// Re-read after the step, so a press at 0.0 still records the zero and can switch
			// soundOn off.
			effectVolume=SoundSystem.sm.getMasterVolume();
			if(musicVolume==0&&effectVolume==0)soundOn=false;
			effectVolumeValue.setText(String.valueOf(SoundSystem.sm.getMasterVolume()));
			break;
		}
			
		}

	public void onStop() {
		
		if(MainMenuScreen.showLogActivity)
		      Log.i("-", "onStop OPtions");
		
		// The flag is consumed here. Only a stop not announced by navigation or a finishing pause
		// releases the music, clears Gravity.musicInit and cleans up BatteryManager.
		if(MusicManager.musicKeepPlaying==true){
			MusicManager.musicKeepPlaying=false;
	    }
	    else{
	    	MainMenuScreen.MM.releaseAll();
	    	Gravity.musicInit=false;
	    	BatteryManager.cleanup();
	    }
		super.onStop();
		
	}

	public void onDestroy(){
		super.onDestroy();
		
		musicVolumeValue = null; 
		effectVolumeValue = null; 
		clearLevelsT = null;
		musicVolumeT = null;
		effectVolumeT= null;
		options = null;
		lbackbutton= null;
		clearLevelsbutton= null;
		musicMinus= null;
		musicPlus= null;
		effectMinus= null;
		effectPlus= null;

		
		System.runFinalization();
		System.gc();
	
	}
	
	public void onPause() {
		 if(MainMenuScreen.showLogActivity)
		      Log.i("-", "onPause OPtions");
		// Writes when either the stored or the current flag is true; if sound was saved as off and
		// is still off, nothing is written. For example, stored true and now false writes false
		// with both volumes at 0.
		if(settings.getBoolean("soundOn", true)||soundOn){
 			editor.putBoolean("soundOn", soundOn);
 			editor.putFloat("musicVolume", musicVolume);
 			editor.putFloat("effectVolume", effectVolume);
 			editor.commit();
 			}
		super.onPause();
		// The music is paused on every pause, and onResume starts it again.
		if (MainMenuScreen.music != null) MainMenuScreen.music.pause();
		
		if(MainMenuScreen.showLogHEapSize){
	    	Log.i("-", "minimum heap size="+String.valueOf(MainMenuScreen.vr.getMinimumHeapSize()));
	    	Log.i("-",""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		    }
		
		// Set after the pause when finishing, so the next onStop keeps the shared music player
		// instead of releasing it; leaving the app releases it.
		if (isFinishing()) MusicManager.musicKeepPlaying=true;
		
	}

	@Override
	public void onResume() {
		if(MainMenuScreen.showLogActivity)
		      Log.i("-", "onResume OPtions");
		
		// musicInit is false after an onStop that released the player, so the music is rebuilt
		// from the raw resource with the saved settings applied.
		if(!Gravity.musicInit){
  			try{
  				MainMenuScreen.music = MusicFactory.createMusicFromResource(MainMenuScreen.MM, this, R.raw.music);
  				Gravity.musicInit=true;
  				MainMenuScreen.music.setLooping(true);
  				soundOn=settings.getBoolean("soundOn", true);
  	 			if(soundOn){
  	 				musicVolume = settings.getFloat("musicVolume", 1.0F);
  	 				MainMenuScreen.music.setVolume(musicVolume);
  	 				effectVolume = settings.getFloat("effectVolume", 1.0F);
  	 				SoundSystem.sm.setMasterVolume(effectVolume);
  	 			}
  	 			else{
  	 				musicVolume = 0.0F;
  	 				MainMenuScreen.music.setVolume(musicVolume);
  	 				effectVolume = 0.0F;
  	 				SoundSystem.sm.setMasterVolume(effectVolume);
  	 			}
 	    		MainMenuScreen.music.play();
  	    	}
  	    	catch (Exception ex){
  	    		// Any exception while building the music is swallowed, so musicInit stays false
  	    		// and the next onResume tries again.
  	    		ex.getMessage();
  	    	}
  		}
  		else {
  			if(MusicManager.musicKeepPlaying)MainMenuScreen.music.play();
  		}
		super.onResume();
		// This local variable hides the field and reads the preferences again, so the saved values
		// are applied on every resume, not only after the player is rebuilt.
		SharedPreferences settings = getSharedPreferences(MainMenuScreen.PREFS_NAME, MODE_PRIVATE);
 		soundOn=settings.getBoolean("soundOn", true);
 		if(soundOn){
 			musicVolume = settings.getFloat("musicVolume", 1.0F);
 			MainMenuScreen.music.setVolume(musicVolume);
 			effectVolume = settings.getFloat("effectVolume", 1.0F);
 			SoundSystem.sm.setMasterVolume(effectVolume);
 			}
 			else{
 				musicVolume = 0.0F;
 				MainMenuScreen.music.setVolume(musicVolume);
 				effectVolume = 0.0F;
 				SoundSystem.sm.setMasterVolume(effectVolume);
 			}
		// play is guarded here, but the setVolume calls above already use the player.
		if(MainMenuScreen.music !=null){
			MainMenuScreen.music.play();
		}
	}

}
