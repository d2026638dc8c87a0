/*
 * Lists the game's scenarios as picture buttons and hands the chosen one to SelectLevels. On first
 * entry onCreate loads the scenario list and each scenario's levels from XML into GameParameters.
 * It then unlocks, once, the scenario right after the first count_scenarios_on_phone_on_start ones
 * if the last of those has its final level complete, and saves that change. Open scenarios get a
 * click listener when canPlay is set; a click stores the scenario in GameParameters, fades its
 * picture and, when the fade ends, StartActivityAfterAnimation starts SelectLevels. Back returns
 * to MainMenuScreen, with the same musicKeepPlaying and musicInit handling as SelectLevels keeping
 * menu music running across screens.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaren.pvn.BatteryManager;
import com.zaldaren.pvn.Constants;
import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.Gravity;
import com.zaldaren.pvn.LevelCompleteStat;
import com.zaldaren.pvn.R;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.XMLScenarioRW;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;

import java.util.ArrayList;

public class SelectScenarios extends Activity implements View.OnClickListener {

	/**
	 * One picture view per scenario, found by the names scenario1, scenario2 and so on; a slot is
	 * null when the layout lacks that id.
	 */
	private ImageView[] scenariosImage;
	private TextView scenarioT;

	private View backScenario;
	private Animation mFadeOutAnimation;

	private View onClicked;
	/**
	 * Outer activity kept so the anonymous link listener can start the external view from it.
	 */
	private Activity activity;

	public void onCreate(Bundle savedInstanceState) {
		if (MainMenuScreen.showLogHEapSize) {
			Log.i("SSc 61",
					"oncreate start"
							+ String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		}

		activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenarios);

		// Scenarios are loaded only while GameParameters.scenarios is null; later visits reuse the
		// list in memory, including unlocks made below.
		if (GameParameters.scenarios == null) {

			GameParameters.scenarios = new ArrayList<>();

			XMLScenarioRW.readScenarios(this);
			for (int i = 0; i < GameParameters.scenarios_size; i++) {
				// Each scenario gets an empty level list before readScenarioReserved is called, so
				// its levels are read into a fresh list.
				GameParameters.scenarios.get(i).level = new ArrayList<LevelCompleteStat>();
				XMLScenarioRW.readScenarioReserved(this,
						GameParameters.scenarios.get(i));

			}

		}
		// With count_scenarios_on_phone_on_start = 3, this looks at the last level (index
		// countLevels - 1) of scenario index 2 and, if it is complete, opens scenario index 3 and
		// that scenario's first level. next_scenarios_from_apk_was_opened stops this from running
		// again, and a count of 0 skips the check, since index count - 1 would be -1.
		if (GameParameters.count_scenarios_on_apk_more
				&& !GameParameters.next_scenarios_from_apk_was_opened
				&& GameParameters.count_scenarios_on_phone_on_start != 0) {
			LevelCompleteStat last_level = GameParameters.scenarios
					.get(GameParameters.count_scenarios_on_phone_on_start - 1).level
					.get(GameParameters.scenarios
							.get(GameParameters.count_scenarios_on_phone_on_start - 1).countLevels - 1);
			if (last_level.isComplete) {

				GameParameters.scenarios
						.get(GameParameters.count_scenarios_on_phone_on_start).isOpen = true;
				GameParameters.scenarios
						.get(GameParameters.count_scenarios_on_phone_on_start).level
						.get(0).isOpen = true;

				GameParameters.next_scenarios_from_apk_was_opened = true;

				// Both the scenario list file and the newly opened scenario's own file are
				// rewritten so the unlock persists.
				XMLScenarioRW.writeScenariosFile(this);
				XMLScenarioRW
						.writeScenarioFile(
								this,
								GameParameters.scenarios
										.get(GameParameters.count_scenarios_on_phone_on_start));
			}

		}

		if (MainMenuScreen.showLogHEapSize) {
			Log.i("SSc 88", ""
					+ String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		}
		scenariosImage = new ImageView[GameParameters.scenarios_size];
		for (int i = 0; i < scenariosImage.length; i++) {
			String name = "scenario" + String.valueOf(i + 1);
			int id = getResources().getIdentifier(name, "id", getPackageName());

			scenariosImage[i] = (ImageView) findViewById(id);
		}

		scenarioT = (TextView) findViewById(R.id.ScenariosText);
		backScenario = findViewById(R.id.BackButtonScenarios);

		mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/china2.TTF");

		if (scenarioT != null) {
			scenarioT.setTypeface(font);
		}

		if (MainMenuScreen.showLogHEapSize) {
			Log.i("SSc 121",
					"after find"
							+ String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		}

		// Open scenarios show the _off picture and are clickable only when canPlay is set; closed
		// ones show _closed and get no listener. Index 1 looks up select_scenario_picto_2_off or
		// select_scenario_picto_2_closed.
		for (int i = 0; i < scenariosImage.length; i++) {
			if (scenariosImage[i] != null) {
				if (GameParameters.scenarios.get(i).isOpen) {
					if (MainMenuScreen.canPlay) {
						scenariosImage[i].setOnClickListener(this);
					}

					String image_name = "select_scenario_picto_"
							+ String.valueOf(i + 1) + "_off";
					int image_id = getResources().getIdentifier(image_name,
							"drawable", getPackageName());

					scenariosImage[i].setImageResource(image_id);

				} else {
					String image_name = "select_scenario_picto_"
							+ String.valueOf(i + 1) + "_closed";
					int image_id = getResources().getIdentifier(image_name,
							"drawable", getPackageName());

					scenariosImage[i].setImageResource(image_id);
				}

			}
		}

		if (backScenario != null) {
			backScenario.setOnClickListener(this);
		}

		ImageView iconPandaShooter = (ImageView) findViewById(R.id.IconPandaShooterFree);

		if (iconPandaShooter != null) {
			iconPandaShooter.setOnClickListener(linkPandaShooterFREE);
		}

		if (MainMenuScreen.showLogHEapSize) {
			Log.i("SSc 174", ""
					+ String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		}

	}

	/**
	 * Opens Constants.PANDASHOOTER_FREE with ACTION_VIEW; when no installed app can handle it,
	 * ActivityNotFoundException is caught and the click does nothing.
	 */
	private View.OnClickListener linkPandaShooterFREE = new View.OnClickListener() {
		public void onClick(View v) {
			Log.i("", "link panda clicked");
			Uri uriMarket = Uri
					.parse(Constants.PANDASHOOTER_FREE);
			Intent intentMarket = new Intent(Intent.ACTION_VIEW)
					.setData(uriMarket);
			try {
				activity.startActivity(intentMarket);
			} catch (ActivityNotFoundException e) {
				// no op
			}

		}
	};

	public void onClick(View v) {

		if (v.getId() == R.id.BackButtonScenarios) {

			Intent intent = new Intent(this, MainMenuScreen.class);

			// Back leaves through the same fade as a scenario click; the listener sets
			// musicKeepPlaying when the fade ends, so music continues into the main menu.
			onClicked = v;
			mFadeOutAnimation
					.setAnimationListener(new StartActivityAfterAnimation(
							intent));
			backScenario.startAnimation(mFadeOutAnimation);

		} else {

			// Matches the clicked view by recomputing each scenarioN id; a click on scenario2
			// selects index 1.
			for (int i = 0; i < scenariosImage.length; i++) {

				String name = "scenario" + String.valueOf(i + 1);
				int id = getResources().getIdentifier(name, "id",
						getPackageName());

				if (v.getId() == id) {
					Intent intent = new Intent(this, SelectLevels.class);
					// Index and scenario are stored before SelectLevels starts, because its
					// onCreate reads currentScenario to build the level list.
					GameParameters.indexCurrentScenario = i;
					GameParameters.currentScenario = GameParameters.scenarios
							.get(i);

					onClicked = v;
					mFadeOutAnimation
							.setAnimationListener(new StartActivityAfterAnimation(
									intent));
					scenariosImage[i].startAnimation(mFadeOutAnimation);

					GameParameters.checkIndexScenario();

					break;

				}

			}

		}
	}

	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean bReturn = true;

		// Only the first key-down of Back is handled; it is consumed and returns to the main menu
		// with music kept.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getRepeatCount() == 0) {

			Intent i = new Intent(this, MainMenuScreen.class);

			MusicManager.musicKeepPlaying = true;
			finish();
			startActivity(i);

			MusicManager.musicKeepPlaying = true;

		} else {
			bReturn = super.onKeyDown(pKeyCode, pEvent);
		}

		return bReturn;

	}

	public void onResume() {

		if (MainMenuScreen.showLogActivity) {
			Log.i("-", "onResume SelectScenario");
		}

		if (MainMenuScreen.showLogMusic) {
			Log.i(
					"-",
					"before musicKeepPlaying="
							+ String.valueOf(MusicManager.musicKeepPlaying)
							+ "\n musicInit="
							+ String.valueOf(Gravity.musicInit));
		}

		// Creates the music when none exists or onStop released it; an exception before musicInit
		// is set leaves it false, so the next resume retries.
		if (!Gravity.musicInit) {

			try {
				MainMenuScreen.music = MusicFactory.createMusicFromResource(MainMenuScreen.MM, this,
						R.raw.music);

				MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean("soundOn", true);

				if (MainMenuScreen.soundOn) {
					MainMenuScreen.musicVolume = MainMenuScreen.settings.getFloat("musicVolume", 1f);
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					MainMenuScreen.effectVolume = MainMenuScreen.settings.getFloat("effectVolume", 1f);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				} else {
					MainMenuScreen.musicVolume = 0.0f;
					MainMenuScreen.effectVolume = 0.0f;
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}

				Gravity.musicInit = true;
				MainMenuScreen.music.setLooping(true);

				MainMenuScreen.music.play();

			} catch (Exception e) {
				e.getMessage();
			}

		} else {

			// Coming from another screen of the app, volumes are re-applied from settings before
			// play resumes.
			if (MusicManager.musicKeepPlaying) {
				MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean("soundOn", true);

				if (MainMenuScreen.soundOn) {
					MainMenuScreen.musicVolume = MainMenuScreen.settings.getFloat("musicVolume", 1f);
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					MainMenuScreen.effectVolume = MainMenuScreen.settings.getFloat("effectVolume", 1f);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				} else {
					MainMenuScreen.musicVolume = 0.0f;
					MainMenuScreen.effectVolume = 0.0f;
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}

				MainMenuScreen.music.play();

			}

		}

		// Runs in every branch, so existing music resumes after the pause in onPause.
		if (MainMenuScreen.music != null) {
			MainMenuScreen.music.play();
		}

		super.onResume();

		if (MainMenuScreen.showLogMusic) {
			Log.i(
					"-",
					"after musicKeepPlaying="
							+ String.valueOf(MusicManager.musicKeepPlaying)
							+ "\n musicInit="
							+ String.valueOf(Gravity.musicInit));
		}

	}

	public void onStop() {

		// A set flag is consumed by this stop. Otherwise all audio is released and musicInit
		// cleared, so the next onResume rebuilds the music.
		if (MusicManager.musicKeepPlaying) {
			MusicManager.musicKeepPlaying = false;
		} else {

			MainMenuScreen.MM.releaseAll();
			Gravity.musicInit = false;
			BatteryManager.cleanup();
		}

		super.onStop();

	}

	/**
	 * Listener that, at the end of the fade-out animation, starts the given
	 * activity and finishes the current one.
	 */
	protected class StartActivityAfterAnimation implements
			Animation.AnimationListener {
		private Intent mIntent;

		StartActivityAfterAnimation(Intent intent) {
			mIntent = intent;
		}

		/**
		 * Hides the faded view, starts the next screen and finishes this one; musicKeepPlaying is
		 * set so the stop that follows keeps the music running.
		 */
		public void onAnimationEnd(Animation animation) {
			onClicked.setVisibility(View.INVISIBLE);
			onClicked.clearAnimation();
			System.gc();
			startActivity(mIntent);
			finish();
			MusicManager.musicKeepPlaying = true;
			System.runFinalization();

		}

		public void onAnimationRepeat(Animation animation) {
			// no op
		}

		public void onAnimationStart(Animation animation) {
			// no op

		}
	}

	public void onDestroy() {
		super.onDestroy();

		// Clears view and animation references after the superclass teardown.
		backScenario = null;
		onClicked = null;
		scenarioT = null;
		mFadeOutAnimation = null;

	}

	public void onPause() {

		super.onPause();

		// music is null if it was never created.
		if (MainMenuScreen.music != null) MainMenuScreen.music.pause();
		// Finishing is a move within the app; leaving the app lets onStop release the music.
		if (isFinishing()) MusicManager.musicKeepPlaying = true;

	}

}
