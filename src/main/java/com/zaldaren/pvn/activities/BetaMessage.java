/*
 * An activity with no layout and no click handling, whose code only manages the shared background
 * music across its lifecycle. onResume applies the stored sound settings and starts the music,
 * creating it when Gravity.musicInit is false. onStop and onPause use the same musicKeepPlaying
 * handshake as the other screens.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zaldaren.pvn.BatteryManager;
import com.zaldaren.pvn.Gravity;
import com.zaldaren.pvn.R;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;

public class BetaMessage extends Activity implements View.OnClickListener
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onResume()
	{

		// With soundOn false, both volumes become 0 instead of playback stopping. With soundOn
		// true, stored values are used and default to 1 when absent, so a stored musicVolume of
		// 0.5 sets the music to 0.5.
		if (!Gravity.musicInit)
		{

			try
			{

				MainMenuScreen.music = MusicFactory.createMusicFromResource(MainMenuScreen.MM, this, R.raw.music);
				MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean("soundOn", true);
				if (MainMenuScreen.soundOn)
				{
					MainMenuScreen.musicVolume = MainMenuScreen.settings.getFloat("musicVolume", 1);
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					MainMenuScreen.effectVolume = MainMenuScreen.settings.getFloat("effectVolume", 1);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}
				else
				{
					MainMenuScreen.musicVolume = 0;
					MainMenuScreen.effectVolume = 0;
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}

				Gravity.musicInit = true;
				MainMenuScreen.music.setLooping(true);
				MainMenuScreen.music.play();
			}
			catch (Exception e)
			{
				e.getMessage();
			}

		}
		else if (MusicManager.musicKeepPlaying)
		{
			// When arriving from another screen of the app, the settings are read again before
			// playing, so a change saved on another screen takes effect here.
			MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean("soundOn", true);
			if (MainMenuScreen.soundOn)
			{
				Log.i("-", "1 gravity sound on");
				MainMenuScreen.musicVolume = MainMenuScreen.settings.getFloat("musicVolume", 1);
				MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
				MainMenuScreen.effectVolume = MainMenuScreen.settings.getFloat("effectVolume", 1);
				SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
			}
			else
			{
				MainMenuScreen.musicVolume = 0;
				MainMenuScreen.effectVolume = 0;
				MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
				SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
			}

			MainMenuScreen.music.play();
		}
		else
		{
			// The music exists but no move within the app was flagged, so it resumes as it is,
			// without rereading the settings.
			if (MainMenuScreen.music != null)
			{
				MainMenuScreen.music.play();
			}
		}

		super.onResume();
	}

	@Override
	public void onStop()
	{
		// Consumes the flag so it covers one stop only. When it was unset, musicInit is cleared so
		// the next onResume builds new music.
		if (MusicManager.musicKeepPlaying)
		{
			MusicManager.musicKeepPlaying = false;
		}
		else
		{
			MainMenuScreen.MM.releaseAll();
			Gravity.musicInit = false;
			BatteryManager.cleanup();
		}
		super.onStop();
	}
	@Override
	public void onPause()
	{
		super.onPause();
		if (MainMenuScreen.music != null) MainMenuScreen.music.pause();
		// Finishing is a move within the app; leaving the app lets onStop release the music.
		if (isFinishing()) MusicManager.musicKeepPlaying = true;
	}

}
