/*
 * Shows the levels of the scenario picked on the previous screen as lantern buttons and starts the
 * one the player chooses. onCreate reads GameParameters.currentScenario, paints each lantern from
 * its locked, open, complete and medal state, and wires only open levels' labels to onClick. A
 * label click stores the level index in GameParameters; when the fade-out ends,
 * StartActivityAfterAnimation starts LoadingScreen and finishes this screen. The back button and
 * the Back key return to SelectScenarios. onResume, onPause and onStop share the static
 * musicKeepPlaying and musicInit flags with the other screens, so menu music carries across screen
 * changes and is released when the app is left.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaren.pvn.BatteryManager;
import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.Gravity;
import com.zaldaren.pvn.LevelCompleteStat;
import com.zaldaren.pvn.MemoryGarbageCollector;
import com.zaldaren.pvn.R;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;

public class SelectLevels extends Activity implements View.OnClickListener {

	/**
	 * Label views, one slot per level of the current scenario in order; a slot is null when the
	 * layout has no view with the matching levelNT name.
	 */
	private TextView[] levelsText;
	private ImageView backButton;
	private ImageView scenarioPikto;
	private RelativeLayout adContainer;
	private Animation mFadeOutAnimation;
	/**
	 * View whose fade-out is running; onClick sets it just before the animation starts so the
	 * listener can hide it when the fade ends.
	 */
	private View onClicked;
	private Context mContext;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.levels);

		if (MainMenuScreen.showLogLoadLevel) {
			Log.i("-", "minimum heap size="
					+ String.valueOf(MainMenuScreen.vr.getMinimumHeapSize()));
			Log.i("-", ""
					+ String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));

		}
		if (MainMenuScreen.showLogActivity) {
			Log.i("-", "onCreate SelectLevels");
		}

		// SelectScenarios sets currentScenario when a scenario is picked; without it there are no
		// levels to show, and the else branch returns to the main menu.
		if (GameParameters.currentScenario != null) {
			Typeface font = Typeface.createFromAsset(getAssets(),
					"fonts/china2.TTF");

			TextView titleSelectLevel = (TextView) findViewById(R.id.SelectLevelTitle);

			if (titleSelectLevel != null) {
				if (font != null) {
					titleSelectLevel.setTypeface(font);
				}
				titleSelectLevel.setText(" "
						+ getResources().getString(R.string.select_level) + " ");
			}
			
			// Labels are found by resource name: slot 0 maps to id level1T and slot 4 to level5T.
			levelsText = new TextView[GameParameters.currentScenario.level
					.size()];

			for (int i = 0; i < levelsText.length; i++) {
				String res_name = "level" + String.valueOf(i + 1) + "T";
				levelsText[i] = (TextView) findViewById(getResources()
						.getIdentifier(res_name, "id", getPackageName()));
				if (levelsText[i] != null) {
					levelsText[i].setTypeface(font);
				}
			}

			backButton = (ImageView) findViewById(R.id.BackSelectLevels);
			backButton.setOnClickListener(this);

			scenarioPikto = (ImageView) findViewById(R.id.ScenarioPikto);
			scenarioPikto.setImageResource(getScenarioPikto());

			mFadeOutAnimation = AnimationUtils.loadAnimation(this,
					R.anim.fade_out);

			if (GameParameters.currentScenario != null) {
				if (GameParameters.currentScenario.level != null) {

					for (int i = 0; i < GameParameters.currentScenario.level
							.size(); i++) {
						LevelCompleteStat levelC = GameParameters.currentScenario.level
								.get(i);
						// Each level carries its own lantern view id, while labels are found by
						// name.
						ImageView level = (ImageView) findViewById(levelC.idButton);
						if (level != null) {
							if (levelC != null) {
								// Locked takes precedence over every other flag; an unlocked level
								// that is not open keeps the layout's default image and gets no
								// listener.
								if (levelC.locked) {
									level.setImageResource(R.drawable.lantern_locked);
								} else {
									if (levelC.isOpen) {
										if (levelC.isComplete) {
											// Medal strings other than gold, silver, bronze and no
											// leave the image unchanged.
											if (levelC.medal.equals("gold")) {
												level.setImageResource(R.drawable.lantern_on_gold);

											} else if (levelC.medal
													.equals("silver")) {
												level.setImageResource(R.drawable.lantern_on_silver);
											} else if (levelC.medal
													.equals("bronze")) {
												level.setImageResource(R.drawable.lantern_on_bronz);
											} else if (levelC.medal
													.equals("no")) {
												level.setImageResource(R.drawable.lantern_on);
											}

										} else {
											level.setImageResource(R.drawable.lantern_on);
										}
										// Only open, unlocked levels get a listener and red text,
										// so clicks on other labels never reach onClick.
										levelsText[i]
												.setOnClickListener(this);
										levelsText[i]
												.setTextColor(getResources().getColor(R.color.Red));
									}
								}
							}
						}
					}
				}

			}

			if (MainMenuScreen.showLogLoadLevel) {
				Log.i("-", "bafore init resource sl");
				Log.i("-", "minimum heap size="
						+ String.valueOf(MainMenuScreen.vr.getMinimumHeapSize()));

				Log.i("-", ""
						+ String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
			}

		} else {
			// With no scenario, start the memory collector task with gameExit set, open the main
			// menu and finish this screen.
			Intent intent = new Intent(getBaseContext(), MainMenuScreen.class);
			MainMenuScreen.gmc = new MemoryGarbageCollector();
			MemoryGarbageCollector.gameExit = true;
			MainMenuScreen.gmc.execute();
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Builds the drawable name from the 1-based scenario number: index 0 gives
	 * select_level_picto_1. getIdentifier returns 0 when no such drawable exists.
	 */
	public int getScenarioPikto() {
		int image_id;
		String image_name = "select_level_picto_"
				+ String.valueOf(GameParameters.indexCurrentScenario + 1);
		image_id = getResources().getIdentifier(image_name, "drawable",
				getPackageName());

		return image_id;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.BackSelectLevels) {
			Intent intent = new Intent(this, SelectScenarios.class);
			// Setting musicKeepPlaying before leaving makes the coming onStop keep the music
			// instead of releasing it.
			MusicManager.musicKeepPlaying = true;
			finish();
			startActivity(intent);

			MusicManager.musicKeepPlaying = true;

		} else {
			// Recomputes each label id by name until it matches the clicked view; a click on
			// level3T stops the loop at i = 2.
			for (int i = 0; i < levelsText.length; i++) {
				String text_name = "level" + String.valueOf(i + 1) + "T";
				int text_id = getResources().getIdentifier(text_name, "id",
						getPackageName());
				if (v.getId() == text_id) {
					Intent intent = new Intent(this, LoadingScreen.class);

					onClicked = v;
					mFadeOutAnimation
							.setAnimationListener(new StartActivityAfterAnimation(
									intent));
					levelsText[i].startAnimation(mFadeOutAnimation);

					// The index and its 1-based string are stored during the fade, so they are in
					// place before LoadingScreen starts; index 2 gives currentLevelStr "3".
					GameParameters.indexCurrentLevel = i;
					GameParameters.currentLevelStr = String
							.valueOf(GameParameters.indexCurrentLevel + 1);
					break;
				}

			}
		}
	}

	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Returning true consumes the Back press so the default handling does not also run.
		boolean bReturn = true;

		// A repeat count of 0 acts only on the first key-down of a held Back key, so holding it
		// starts SelectScenarios once.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getRepeatCount() == 0) {

			Intent i = new Intent(this, SelectScenarios.class);

			MusicManager.musicKeepPlaying = true;
			finish();
			startActivity(i);

			MusicManager.musicKeepPlaying = true;

		} else {
			bReturn = super.onKeyDown(pKeyCode, pEvent);
		}

		return bReturn;

	}

	/**
	 * Pausing while finishing sets musicKeepPlaying, so the matching onStop consumes the flag and
	 * does not release audio; leaving the app releases it.
	 */
	public void onPause() {

		super.onPause();

		if (MainMenuScreen.music != null) MainMenuScreen.music.pause();
		if (isFinishing()) MusicManager.musicKeepPlaying = true;

	}

	@Override
	public void onResume() {

		if (MainMenuScreen.showLogActivity) {
			Log.i("-", "onResume SelectLevels");
		}

		if (MainMenuScreen.showLogMusic) {
			Log.i(
					"-",
					"before musicKeepPlaying="
							+ String.valueOf(MusicManager.musicKeepPlaying)
							+ "\n musicInit="
							+ String.valueOf(Gravity.musicInit));
		}

		// musicInit is false when audio was never created or an onStop released it, so the music
		// is built anew here. If a step before the flag is set throws, the exception is swallowed
		// and musicInit stays false, so the next onResume tries again.
		if (!Gravity.musicInit) {

			try {
				MainMenuScreen.music = MusicFactory.createMusicFromResource(MainMenuScreen.MM, this,
						R.raw.music);

				MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean("soundOn", true);

				// With sound off, both volumes are forced to 0 instead of being read from
				// settings.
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

			// Music survived a screen change; volumes are re-read from settings before play
			// resumes.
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

		// Runs in every branch, so existing music resumes after the pause made in onPause.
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
		if (MainMenuScreen.showLogActivity) {
			Log.i("-", "onStop SelectLEvels");
		}
		if (MainMenuScreen.showLogMusic) {
			Log.i(
					"-",
					"before musicKeepPlaying="
							+ String.valueOf(MusicManager.musicKeepPlaying)
							+ "\n musicInit="
							+ String.valueOf(Gravity.musicInit));
		}

		// A set flag means this stop comes from a move to another screen of the app; clearing it
		// means a later stop with no new request releases audio.
		if (MusicManager.musicKeepPlaying) {
			MusicManager.musicKeepPlaying = false;
		} else {

			// Releasing all audio and clearing musicInit makes the next onResume recreate the
			// music.
			MainMenuScreen.MM.releaseAll();
			Gravity.musicInit = false;
			BatteryManager.cleanup();

		}
		super.onStop();

		if (MainMenuScreen.showLogMusic) {
			Log.i(
					"-",
					"after musicKeepPlaying="
							+ String.valueOf(MusicManager.musicKeepPlaying)
							+ "\n musicInit="
							+ String.valueOf(Gravity.musicInit));
		}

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
		 * Hides the clicked view so it does not reappear after the fade, then starts the next
		 * screen and finishes this one; onPause sets musicKeepPlaying because this screen is
		 * finishing.
		 */
		public void onAnimationEnd(Animation animation) {
			onClicked.setVisibility(View.INVISIBLE);
			onClicked.clearAnimation();
			System.gc();
			startActivity(mIntent);
			finish();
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

		if (MainMenuScreen.showLogHEapSize) {
			Log.i("SL 838", ""
					+ String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
		}

		// Drops view and animation references once the activity is being destroyed.
		backButton = null;
		scenarioPikto = null;
		onClicked = null;
		mFadeOutAnimation = null;

		super.onDestroy();
	}

}
