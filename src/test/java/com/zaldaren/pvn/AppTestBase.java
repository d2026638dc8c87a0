package com.zaldaren.pvn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.audio.MusicManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The host's part of the tests: Robolectric on the 480x320 screen the game was made for, a media
 * info provider so MediaPlayer plays the raw tones, and the app's static state as a fresh process
 * has it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = ShadowDisplaySurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
	protected final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		// Without a media info provider ShadowMediaPlayer cannot prepare a source; each one here
		// lasts 1000 ms and prepares without delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// App statics live on between tests, so each is set back to what a newly started process
		// has. A test that leaves one changed would otherwise shape the next test.
		MainMenuScreen.canPlay = false;
		MainMenuScreen.music = null;
		Gravity.musicInit = false;
		MusicManager.musicKeepPlaying = false;
		GameParameters.scenarios = null;
		GameParameters.currentScenario = null;
		GameParameters.scenarios_size = 0;
		GameParameters.indexCurrentScenario = 0;
		GameParameters.indexCurrentLevel = 0;
		GameParameters.indexLoadedScenario = -1;
		GameParameters.isLoadedScenarioBacks = false;
		Level.tutorial_map.clear();
		Level.onTutorial = false;
		Values.startLoading = false;
		// About 30 frames a second; the 60 Hz test lowers this to 16.
		ShadowDisplaySurfaceView.frameMs = 33;
	}

	/**
	 * Launched with the launcher intent, as from the home screen; setup runs the activity through
	 * to resumed.
	 */
	protected ActivityController<MainMenuScreen> launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(MainMenuScreen.class, intent).setup();
	}

	/** Lets animations and posted work run, as the device's main looper would. */
	protected static void idle() {
		// Runs what falls due within two seconds of looper time, including animations.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
	}

	/** Runs the main looper, as the device would, until the condition holds. */
	protected static void await(String what, BooleanSupplier condition, long timeoutMs) {
		// The timeout is wall-clock time because the game thread runs in real time, outside the
		// looper; the 20 ms sleep lets it work between checks.
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits, running the main looper, for the activity to start another. */
	protected static Intent awaitStarted(ActivityController<? extends Activity> current) {
		// A one-element array lets the lambda hand back the intent it found.
		Intent[] asked = new Intent[1];
		await("an activity started by " + current.get().getClass().getSimpleName(),
				() -> (asked[0] = shadowOf(current.get()).getNextStartedActivity()) != null, 10000);
		return asked[0];
	}

	/** Starts the activity that the current one asked for, then stops the current one as Android does. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> next(ActivityController<? extends Activity> current) {
		// Idling first runs work posted by the click, which may be what starts the next activity.
		idle();
		Intent intent = awaitStarted(current);
		// The old activity is paused before the new one is set up and stopped after it, the order
		// Android uses; it is destroyed only if it finished itself.
		current.pause();
		ActivityController<T> started;
		try {
			started = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		current.stop();
		if (current.get().isFinishing())
			current.destroy();
		return started;
	}

	/** The drawable resource an ImageView of the activity shows. */
	protected static int shown(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The user leaves the app from the screen for the home screen, then comes back to it. */
	protected static void leaveAppAndComeBack(ActivityController<? extends Activity> screen) {
		String name = screen.get().getClass().getSimpleName();
		// Stopping must release the music (musicInit false); restarting must bring it back
		// playing.
		screen.pause().stop();
		assertFalse(name + " keeps the music after the app is left", Gravity.musicInit);
		screen.restart().resume();
		assertTrue(name + " plays the music again", Gravity.musicInit && MainMenuScreen.music.isPlaying());
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected void writeFile(String name, String content) throws Exception {
		// MODE_PRIVATE replaces any earlier file of the same name.
		try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(content.getBytes("UTF-8"));
		}
	}
}
