/*
 * Android activity that hosts the game view and ties it to the activity lifecycle. onCreate sends
 * the player back to MainMenuScreen when textures are not loaded; otherwise it finds the
 * GravityView, fills the touch-input pool, opens shared preferences and resets Menu. onResume
 * loads and starts scenario music once, applies volumes from preferences, unpauses the game thread
 * and, unless it directly follows onCreate, calls surfaceRun. Touch events go through pooled
 * InputObjects into the game thread. onPause and onStop kill the thread, and
 * MusicManager.musicKeepPlaying decides whether onStop releases audio.
 */
package com.zaldaren.pvn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;

import java.util.concurrent.ArrayBlockingQueue;

public class Gravity extends Activity implements View.OnClickListener {
	/**
	 * This is the upper bound on touch events in flight: the pool holds this many InputObjects,
	 * and when all are taken, onTouchEvent blocks in take() until the queue has one again.
	 */
	public static final int INPUT_QUEUE_SIZE = 30;
	public static boolean musicInit = false;
	private ArrayBlockingQueue<InputObject> inputObjectPool;

	private GravityView mGravityView;
	public static int defaultWidth = 480;
	public static int defaultHeight = 320;
	public static boolean onCreate = false;
	public static boolean onPause = false;
	public static boolean onResume = false;
	private static RelativeLayout adContainer;
	public static boolean showBannerInLevelsHard = false;

	public static Gravity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		if (MainMenuScreen.showLogActivity) {
			Log.i("Gravity 85", "onCreate Gravity");
		}
		
		onLowMemory();
		// Without loaded textures a MemoryGarbageCollector runs with gameExit set and the menu
		// replaces this activity; the rest of onCreate, including finding the view, is skipped.
		if(!Textures.isInited) {
			Intent i = new Intent(getBaseContext(), MainMenuScreen.class);
			MainMenuScreen.gmc = new MemoryGarbageCollector();
			MemoryGarbageCollector.gameExit = true;
			MainMenuScreen.gmc.execute();
			
			startActivity(i);
			finish();
		} else {
			activity = this;
		mGravityView = (GravityView) findViewById(R.id.gravity);

		createInputObjectPool();

		if (MainMenuScreen.showLogLoadLevel) {
			Log.i("Gravity 99", "gravity");
			Log.i("-",
					""
							+ String.valueOf(MainMenuScreen.vr
									.getExternalBytesAllocated()));
		}

		MainMenuScreen.settings = getSharedPreferences(
				MainMenuScreen.PREFS_NAME, MODE_PRIVATE);
		MainMenuScreen.editor = MainMenuScreen.settings.edit();
		// This makes the onResume that follows skip surfaceRun and clear the flag; later resumes
		// after a pause do call surfaceRun.
		onCreate = true;
		Menu.reset();
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void onPause() {
		super.onPause();
		onPause = true;
		onResume = false;
		// Leaving mid-level swaps the in-game UI for the pause UI, so the player comes back to a
		// paused game.
		if (!Menu.isreset && Menu.isDrawGameUI) {
			Menu.resetButtonsOnGameUI();
			Menu.isDrawGameUI = false;
			Menu.isDrawPauseUI = true;
			Menu.onUItouched = true;
		}

		if (MainMenuScreen.showLogActivity) {
			Log.i("Gravity 196", "onPause Gravity");
		}
		if (MainMenuScreen.showLogMusic) {
			Log.i("Gravity 198", "before musicKeepPlaying="
					+ String.valueOf(MusicManager.musicKeepPlaying)
					+ " musicInit=" + String.valueOf(musicInit));
		}
		mGravityView.killGameThread();
		if (MainMenuScreen.music != null) MainMenuScreen.music.pause();
		if (MainMenuScreen.showLogMusic) {
			Log.i("Gravity 213", "after musicKeepPlaying="
					+ String.valueOf(MusicManager.musicKeepPlaying)
					+ " musicInit=" + String.valueOf(musicInit));
		}
		// Set after pausing when finishing, so that the onStop which follows keeps the music
		// resources instead of releasing them; leaving the app releases them.
		if (isFinishing()) MusicManager.musicKeepPlaying = true;

	}

	public void onResume() {
		super.onResume();
		onPause = false;

		onResume = true;
		if (MainMenuScreen.showLogActivity) {
			Log.i("Gravity 225", "Gravity onResume()");
		}
		if (MainMenuScreen.showLogMusic) {
			Log.i("Gravity 227", "before musicKeepPlaying="
					+ String.valueOf(MusicManager.musicKeepPlaying)
					+ " musicInit=" + String.valueOf(musicInit));
		}
		// On the first resume only, the track is the raw resource named after the one-based
		// scenario number, so index 0 loads music_scenario1. Any exception is swallowed, leaving
		// musicInit false so the next resume tries again.
		if (musicInit != true) {
			try {
				String packageName = getPackageName();

				String resourceName = "music_scenario"
						+ String.valueOf(GameParameters.indexCurrentScenario + 1);

				int music_id = getResources().getIdentifier(resourceName, "raw",
						packageName);
				MainMenuScreen.music = MusicFactory.createMusicFromResource(
						MainMenuScreen.MM, this, music_id);
				MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean(
						"soundOn", true);
				// With sound off, both volumes become zero in memory; the stored preferences are
				// left unchanged.
				if (MainMenuScreen.soundOn) {
					MainMenuScreen.musicVolume = MainMenuScreen.settings
							.getFloat("musicVolume", 1.0f);
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					MainMenuScreen.effectVolume = MainMenuScreen.settings
							.getFloat("effectVolume", 1.0f);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				} else {
					MainMenuScreen.musicVolume = 0f;
					MainMenuScreen.effectVolume = 0f;
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}

				musicInit = true;
				MainMenuScreen.music.setLooping(true);
				MainMenuScreen.music.play();
			} catch (Exception e) {
				e.getMessage();
			}
		} else {
			// The music already exists and was kept when the previous activity finished, so only
			// the volumes are re-read before it resumes.
			if (MusicManager.musicKeepPlaying) {
				
				MainMenuScreen.soundOn = MainMenuScreen.settings.getBoolean(
						"soundOn", true);
				if (MainMenuScreen.soundOn) {
					MainMenuScreen.musicVolume = MainMenuScreen.settings
							.getFloat("musicVolume", 1.0f);
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					MainMenuScreen.effectVolume = MainMenuScreen.settings
							.getFloat("effectVolume", 1.0f);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				} else {
					MainMenuScreen.musicVolume = 0f;
					MainMenuScreen.effectVolume = 0f;
					MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
					SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
				}
				MainMenuScreen.music.play();
			}
		}

		// Whenever music exists it is started here, including when musicKeepPlaying is false.
		if (MainMenuScreen.music != null) {
			MainMenuScreen.music.play();
		}
		if (!SoundSystem.isInited) {
			SoundSystem.init(this);
		}

		// This is skipped when no game thread exists yet.
		if (GravityView.gravityThread != null) {
			if (MainMenuScreen.showLogActivity) {
				Log.i("Gravity 300", "thread set paused false");
			}
			GravityView.gravityThread.setPaused(false);
			if (MainMenuScreen.showLogActivity) {
				Log.i("Gr 303", "GravityThread.paused="
						+ String.valueOf(GravityView.gravityThread.paused));
			}
		}
		// On resumes after a pause, onPause has killed the game thread, so surfaceRun is called to
		// run the surface again.
		if (onCreate == false) {
			if (MainMenuScreen.showLogActivity) {
				Log.i("Gravity 306",
						" bafore surface run onCreate=" + String.valueOf(onCreate));
			}
			mGravityView.surfaceRun();
		}
		if (MainMenuScreen.showLogActivity) {
			Log.i("Gr 311", "GravityThread.paused="
					+ String.valueOf(GravityView.gravityThread.paused));
		}
		if (onCreate == true) {
			onCreate = false;
			if (MainMenuScreen.showLogActivity) {
				Log.i("Gravity 311",
						"onCreate=" + String.valueOf(onCreate));
			}
		}

		// If loading failed above, music can still be null here.
		if (MainMenuScreen.music != null) MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
		// SoundSystem.sm is used without a null check, relying on the SoundSystem.init call above.
		SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);

		if (MainMenuScreen.showLogMusic) {
			Log.i("Gravity 317", "after musicKeepPlaying="
					+ String.valueOf(MusicManager.musicKeepPlaying)
					+ " musicInit=" + String.valueOf(musicInit));
		}

		if (MainMenuScreen.showLogActivity) {
			Log.i("Gr 323", "GravityThread.paused="
					+ String.valueOf(GravityView.gravityThread.paused));
		}
	}
	public void onDestroy() {
		super.onDestroy();
		if (MainMenuScreen.showLogActivity) {
			Log.i("Gravity 311", "Gravity onDestroy()");
		}
		if (MainMenuScreen.showLogMusic) {
			Log.i("313", "before musicKeepPlaying="
					+ String.valueOf(MusicManager.musicKeepPlaying)
					+ " musicInit=" + String.valueOf(musicInit));
		}
		SoundSystem.reset();
		if (MainMenuScreen.showLogMusic) {
			Log.i("318", "after musicKeepPlaying="
					+ String.valueOf(MusicManager.musicKeepPlaying)
					+ " musicInit=" + String.valueOf(musicInit));
		}
	}
	public void onStop() {
		if (MainMenuScreen.showLogActivity) {
			Log.i("Gravity 325", "Gravity onStop()");
		}
		if (MainMenuScreen.showLogMusic) {
			Log.i("Gravity 327", "before musicKeepPlaying="
					+ String.valueOf(MusicManager.musicKeepPlaying)
					+ " musicInit=" + String.valueOf(musicInit));
		}
		// Once the keep-playing flag has been used by a single onStop it is cleared; an onStop
		// without a hand-off, as when the user leaves the app, releases all audio and resets
		// musicInit.
		if (MusicManager.musicKeepPlaying) {
			MusicManager.musicKeepPlaying = false;
		} else {
			// Releases every track held by MM and resets musicInit, so the next onResume loads the
			// scenario music afresh.
			MainMenuScreen.MM.releaseAll();
			musicInit = false;
			BatteryManager.cleanup();
		}
			SoundSystem.reset();
		// The game thread is killed again here, although onPause already did so before onStop.
		mGravityView.killGameThread();
		super.onStop();
		if (MainMenuScreen.showLogMusic) {
			Log.i("Gravity 349", "after musicKeepPlaying="
					+ String.valueOf(MusicManager.musicKeepPlaying)
					+ " musicInit=" + String.valueOf(musicInit));
		}
		if (MainMenuScreen.showLogMusic) {
			Log.i("Gravity 352", "mV="
					+ String.valueOf(MainMenuScreen.music.getVolume()) + " eV="
					+ String.valueOf(SoundSystem.sm.getMasterVolume()));
		}

	}

	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Pre-allocate and populate the pool of InputObjects we use in the poll
	 */
	private void createInputObjectPool() {
		inputObjectPool = new ArrayBlockingQueue<InputObject>(INPUT_QUEUE_SIZE);
		for (int i = 0; i < INPUT_QUEUE_SIZE; i++) {
			inputObjectPool.add(new InputObject(inputObjectPool));
		}
	}

	/** Touch event handler. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// grab the first input object we can get our hands on
		InputObject input;
		try {
			// take() blocks the UI thread while all 30 InputObjects are out.
			input = inputObjectPool.take();
			input.useEvent(event);
			GravityView.gravityThread.feedInput(input);
		} catch (InterruptedException e) {
			// no big deal if the input event is missed
		}
		try {
			// Sleeping 100 ms on the UI thread after each event caps touch handling at about ten
			// events a second.
			Thread.sleep(100);
		} catch (InterruptedException e) {

		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// Only the first back press counts, not key repeats. It is ignored while the end-level UI
		// shows and otherwise toggles between game and pause. It is always consumed, so back never
		// closes this activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (!Menu.isDrawEndLevelUI) {
				if (Menu.isDrawGameUI) {
					Menu.pauseGame();
					// Input queued before pausing is dropped, so it does not reach the paused
					// game.
					GravityView.gravityThread.inputQueue.clear();
				} else if (Menu.isDrawPauseUI) {
					Menu.startGame();
				}
			}
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
}
