/*
 * Walks the menu screens under Robolectric: the licence and quit dialogs, the options volumes and
 * progress reset, the sound toggle, About, and leaving the app from each screen and coming back.
 * Most tests set MainMenuScreen.canPlay after launch, because the licence dialog shown at launch
 * leaves it false, and the Play and Options buttons then start nothing. Volumes are checked on
 * MainMenuScreen.music, on SoundSystem.sm and in the shared preferences the screens write.
 */
package com.zaldaren.pvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zaldaren.pvn.activities.About;
import com.zaldaren.pvn.activities.BetaMessage;
import com.zaldaren.pvn.activities.LicenseDialog;
import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.activities.Options;
import com.zaldaren.pvn.activities.QuitDialog;
import com.zaldaren.pvn.activities.SelectLevels;
import com.zaldaren.pvn.activities.SelectScenarios;
import com.zaldaren.pvn.activities.ShowStatistics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTestBase {

	@Test
	public void refusedLicenceShowsTheLicenceDialogAndPlayStaysInactive() {
		// With a fresh process, launch shows the LicenseDialog.
		ActivityController<MainMenuScreen> menu = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LicenseDialog);
		assertTrue(dialog.isShowing());
		assertFalse(MainMenuScreen.canPlay);
		click(menu.get(), R.id.PlayButton);
		click(menu.get(), R.id.OptionButton);
		// Play and Options start no activity, even after the main looper has run.
		idle();
		assertNull(shadowOf(menu.get()).getNextStartedActivity());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is pressed twice on the dialog, after which the menu is finishing.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(menu.get().isFinishing());
		// Stopping the finishing menu releases the music, which clears musicInit.
		menu.pause().stop();
		assertFalse("the music is released", Gravity.musicInit);
	}

	@Test
	public void optionsStepVolumesByATenthWithinZeroAndOneStoresThemAndClearsProgress() throws Exception {
		// A progress file exists before the test, so clearing it can be seen.
		writeFile("scenarios.xml", "<scenarios/>");
		ActivityController<MainMenuScreen> menu = launch();
		MainMenuScreen.canPlay = true;
		click(menu.get(), R.id.OptionButton);
		ActivityController<Options> options = next(menu);
		Options screen = options.get();
		TextView music = screen.findViewById(R.id.MusicVolumeValue);
		TextView effect = screen.findViewById(R.id.EffectVolumeValue);
		assertEquals("1.0", music.getText().toString());
		click(screen, R.id.MusicVolumePlus);
		// Plus at 1.0 stays at 1.0, and three steps down then give 0.7.
		assertEquals("1.0", music.getText().toString());
		for (int i = 0; i < 3; i++)
			click(screen, R.id.MusicVolumeMinus);
		assertEquals("0.7", music.getText().toString());
		assertEquals(0.7f, MainMenuScreen.music.getVolume(), 1e-6);
		// Twelve steps down from 1.0 would pass below zero, but the value stops at 0.0, and one
		// step up then gives 0.1.
		for (int i = 0; i < 12; i++)
			click(screen, R.id.EffectVolumeMinus);
		assertEquals("0.0", effect.getText().toString());
		click(screen, R.id.EffectVolumePlus);
		assertEquals("0.1", effect.getText().toString());
		// The effect volume becomes the sound manager's master volume, which reaches every Sound.
		assertEquals(0.1f, SoundSystem.sm.getMasterVolume(), 1e-6);

		// Pausing Options writes both volumes to the preferences.
		options.pause();
		SharedPreferences prefs = context.getSharedPreferences(MainMenuScreen.PREFS_NAME, Context.MODE_PRIVATE);
		assertEquals(0.7f, prefs.getFloat("musicVolume", -1), 1e-6);
		assertEquals(0.1f, prefs.getFloat("effectVolume", -1), 1e-6);

		options.resume();
		// Clean levels deletes scenarios.xml and then returns to the main menu.
		click(screen, R.id.CleanLevelsButton);
		assertFalse(context.getFileStreamPath("scenarios.xml").exists());
		assertTrue(next(options).get() instanceof MainMenuScreen);
	}

	@Test
	public void soundButtonStoresTheVolumesAndMutesThenRestoresThem() {
		// Music at 0.6 and effects at 0.4 are stored before launch, and the menu starts with them.
		context.getSharedPreferences(MainMenuScreen.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putFloat("musicVolume", 0.6f).putFloat("effectVolume", 0.4f).commit();
		ActivityController<MainMenuScreen> menu = launch();
		assertEquals(0.6f, MainMenuScreen.music.getVolume(), 1e-6);

		// Muting stores soundOn as false and keeps the stored volumes, while music and effects
		// play at 0.
		click(menu.get(), R.id.SoundButton);
		SharedPreferences prefs = context.getSharedPreferences(MainMenuScreen.PREFS_NAME, Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("soundOn", true));
		assertEquals(0.6f, prefs.getFloat("musicVolume", -1), 1e-6);
		assertEquals(0f, MainMenuScreen.music.getVolume(), 1e-6);
		assertEquals(0f, SoundSystem.sm.getMasterVolume(), 1e-6);

		// Unmuting restores the stored 0.6 and 0.4 rather than 1.
		click(menu.get(), R.id.SoundButton);
		assertTrue(prefs.getBoolean("soundOn", false));
		assertEquals(0.6f, MainMenuScreen.music.getVolume(), 1e-6);
		assertEquals(0.4f, SoundSystem.sm.getMasterVolume(), 1e-6);
	}

	@Test
	public void aboutOpensAndItsBackReturnsToTheMenu() {
		ActivityController<MainMenuScreen> menu = launch();
		MainMenuScreen.canPlay = true;
		click(menu.get(), R.id.AboutButton);
		ActivityController<About> about = next(menu);
		TextView title = about.get().findViewById(R.id.AboutTitleText);
		// The title text keeps a space on each side.
		assertEquals(" About ", title.getText().toString());
		click(about.get(), R.id.BackButtonAbout);
		assertTrue(next(about).get() instanceof MainMenuScreen);
	}

	@Test
	public void quitDialogNoKeepsTheMenuAndYesEndsIt() {
		ActivityController<MainMenuScreen> menu = launch();
		click(menu.get(), R.id.ExitButton);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit instanceof QuitDialog);
		// No closes only the dialog.
		quit.findViewById(R.id.quitNo).performClick();
		assertFalse(quit.isShowing());
		assertFalse(menu.get().isFinishing());

		click(menu.get(), R.id.ExitButton);
		// Yes finishes the menu, and once it is stopped the music is released.
		ShadowDialog.getLatestDialog().findViewById(R.id.quitYes).performClick();
		assertTrue(menu.get().isFinishing());
		menu.pause().stop();
		assertFalse("the music is released", Gravity.musicInit);
	}

	/** Opens a screen from the menu, leaves the app from it and comes back, then goes back to the menu. */
	private static ActivityController<MainMenuScreen> leaveAppFrom(ActivityController<MainMenuScreen> menu, int open,
			int back) {
		// Set again before the click; after the visit, back must lead to a new MainMenuScreen,
		// whose controller is returned.
		MainMenuScreen.canPlay = true;
		click(menu.get(), open);
		ActivityController<Activity> screen = next(menu);
		leaveAppAndComeBack(screen);
		click(screen.get(), back);
		return next(screen);
	}

	@Test
	public void leavingTheAppFromAnyScreenReleasesTheMusicAndComingBackPlaysItAgain() {
		ActivityController<MainMenuScreen> menu = launch();
		MainMenuScreen.canPlay = true;
		leaveAppAndComeBack(menu);
		menu = leaveAppFrom(menu, R.id.AboutButton, R.id.BackButtonAbout);
		menu = leaveAppFrom(menu, R.id.OptionButton, R.id.BackButtonOptions);
		// Set again for the MainMenuScreen that leaveAppFrom returned, before Play is clicked.
		MainMenuScreen.canPlay = true;
		click(menu.get(), R.id.PlayButton);
		ActivityController<SelectScenarios> scenarios = next(menu);
		assertTrue("the music is kept from screen to screen", Gravity.musicInit);
		leaveAppAndComeBack(scenarios);
		click(scenarios.get(), R.id.scenario1);
		ActivityController<SelectLevels> levels = next(scenarios);
		leaveAppAndComeBack(levels);
		// These two screens are built directly rather than reached from the menu, yet each must
		// still release the music and play it again.
		leaveAppAndComeBack(Robolectric.buildActivity(ShowStatistics.class).setup());
		leaveAppAndComeBack(Robolectric.buildActivity(BetaMessage.class).setup());
	}
}
