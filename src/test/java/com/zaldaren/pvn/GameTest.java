/*
 * Drives whole levels end to end under Robolectric: each test reaches a level through the menus or
 * sets the scenario indexes itself, lets LoadingScreen build the level, gives Gravity its surface,
 * then sends it MotionEvents and waits on the static flags of Level, Menu, Camera and Box2d as the
 * game thread changes them. The helpers chain in a fixed order: choose reaches LoadingScreen,
 * start moves on to Gravity and reports the surface as created, and enter also closes any tutorial
 * and waits until play can begin. Saved progress is read back from the XML files the game writes.
 * After each test the game thread is asked to stop and is joined.
 */
package com.zaldaren.pvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.zaldaren.pvn.activities.LoadingScreen;
import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.activities.SelectLevels;
import com.zaldaren.pvn.activities.SelectScenarios;
import com.zaldaren.pvn.activities.ShowStatistics;
import com.zaldaren.pvn.ninjas.NinjaNormal;
import com.zaldaren.pvn.obstacles.Landscape;
import com.zaldaren.pvn.obstacles.Obstacle;
import com.zaldaren.pvn.obstacles.ObstacleBox;
import com.zaldaren.pvn.obstacles.ObstacleWood;
import com.zaldaren.pvn.pandas.PandaTypes;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

/** Levels played as a person would: from SelectLevels through the throws to the end-level menu. */
public class GameTest extends AppTestBase {
	/**
	 * The Gravity activity of the current level; start replaces it each time a restart or a next
	 * level leads to a new Gravity.
	 */
	private ActivityController<Gravity> game;

	@After
	public void stopGameThread() throws InterruptedException {
		// Nothing is done when no level was started; otherwise clearing isRunning asks the loop to
		// end and join waits up to five seconds for it.
		if (GravityView.gravityThread != null) {
			GravityView.gravityThread.isRunning = false;
			GravityView.gravityThread.join(5000);
		}
	}

	/** Saved progress in which every scenario and level is open. */
	private void openEveryLevel() throws Exception {
		// Five scenarios of two levels each, which the loading test walks as a 5 by 2 loop; every
		// score and count starts at zero.
		StringBuilder scenarios = new StringBuilder("<scenarios>");
		for (int i = 1; i <= 5; i++) {
			scenarios.append("<scenario name=\"scenario").append(i)
					.append("\" isOpen=\"true\" countLevels=\"2\" levelsComplete=\"0\" totalScore=\"0\" />");
			StringBuilder levels = new StringBuilder("<scenario number=\"scenario" + i + "\">");
			for (int l = 1; l <= 2; l++)
				levels.append("<level name=\"level").append(l).append("\" isOpen=\"true\" isComplete=\"false\"")
						.append(" hightscore=\"0\" medal=\"no\" pandaused=\"0\" pandanotused=\"0\" obstacles=\"0\"")
						.append(" ninjas=\"0\" score=\"0\" />");
			// Each scenario's levels go to a private file named after it, scenario1.xml up to
			// scenario5.xml.
			writeFile("scenario" + i + ".xml", levels.append("</scenario>").toString());
		}
		writeFile("scenarios.xml", scenarios.append("</scenarios>").toString());
	}

	private int id(String name) {
		// Resolves a view ID from its resource name, for IDs built from numbers such as scenario3
		// or level2T.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/** From the main menu through the scenario and level screens to the level's loading. */
	private ActivityController<LoadingScreen> choose(int scenario, int level) {
		ActivityController<MainMenuScreen> menu = launch();
		// Set after launch because the Play button starts no activity while canPlay is false, as
		// it is when the licence is refused.
		MainMenuScreen.canPlay = true;
		click(menu.get(), R.id.PlayButton);
		ActivityController<SelectScenarios> scenarios = next(menu);
		click(scenarios.get(), id("scenario" + scenario));
		ActivityController<SelectLevels> levels = next(scenarios);
		// Level buttons are named levelNT, so level 2 is level2T.
		click(levels.get(), id("level" + level + "T"));
		return next(levels);
	}

	private void play(int scenario, int level) {
		enter(choose(scenario, level));
	}

	/** LoadingScreen builds the level and starts Gravity; the device then creates its surface. */
	private ShadowDisplaySurfaceView.Display start(ActivityController<LoadingScreen> loading) {
		// next waits for the activity that LoadingScreen asks for, which here is Gravity.
		game = next(loading);
		ShadowSurfaceView view = Shadow.extract(game.get().findViewById(R.id.gravity));
		ShadowSurfaceView.FakeSurfaceHolder holder = view.getFakeSurfaceHolder();
		// The test plays the device's part: every callback registered on the holder is told that
		// the surface now exists.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		// The holder is a ShadowDisplaySurfaceView Display, whose screen bitmap the tests read
		// pixels from.
		return (ShadowDisplaySurfaceView.Display) holder;
	}

	/** A tutorial that shows is closed with one tap, as a player would. */
	private ShadowDisplaySurfaceView.Display enter(ActivityController<LoadingScreen> loading) {
		ShadowDisplaySurfaceView.Display display = start(loading);
		// Any touch closes the tutorial; (240, 250) is simply a point inside the 480x320 screen.
		if (Level.onTutorial)
			tap(240, 250);
		awaitPlay();
		return display;
	}

	private static void awaitPlay() {
		// Play has begun once the opening camera pan is over, pandaSetup has finished and
		// Level.shot_panda holds the panda; throws are sent only after this.
		await("the level's opening pan and the first panda at the launcher",
				() -> !Level.onLevelStart && !pandaSetup.settingUp && Level.shot_panda != null, 20000);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0; the event goes straight to the
		// activity's onTouchEvent, not through a view.
		game.get().onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private static Rect button(String menuButton) throws Exception {
		// Menu keeps its button rectangles in private static fields, read here by name, such as
		// pauseSound or endNextLevels; get(null) works only because the fields are static.
		java.lang.reflect.Field field = Menu.class.getDeclaredField(menuButton);
		field.setAccessible(true);
		return (Rect) field.get(null);
	}

	private void tap(String menuButton) throws Exception {
		Rect button = button(menuButton);
		// Taps the exact centre, so the touch lands inside the button wherever it is laid out.
		tap(button.exactCenterX(), button.exactCenterY());
	}

	/** A touch on the launcher, a drag back by (dx, dy) and a release. */
	private void throwPanda(int dx, int dy) {
		// The launcher's touch point is in world coordinates; adding the camera's x offset and
		// subtracting its y offset gives the point on the screen.
		float x = Launcher.launcher.touch_position.x + Camera.currentPosition3.x;
		float y = Launcher.launcher.touch_position.y - Camera.currentPosition.y;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The drag arrives as two moves, the first one pixel short of the final pull on each axis,
		// followed by the release at the final point; with (-41, 41) the first move is at (x - 40,
		// y + 40).
		touch(MotionEvent.ACTION_MOVE, x + dx + 1, y + dy - 1);
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	private void winWithOneThrow() {
		// In the levels this is used on, a pull of 41 pixels left and 41 down clears the level
		// with one panda.
		throwPanda(-41, 41);
		await("the end-level menu after a win", () -> Menu.isDrawEndLevelUI, 30000);
		// Checked after the menu shows, because the end-level menu also follows a loss.
		assertTrue(Level.onWin);
	}

	private String saved(String file) throws Exception {
		try (Scanner in = new Scanner(context.openFileInput(file), "UTF-8")) {
			// The \A delimiter matches only the start of the input, so next() returns the whole
			// file as one token.
			return in.useDelimiter("\\A").next();
		}
	}

	private static int count(Class<?> type) {
		int n = 0;
		// isInstance also accepts subclasses, so a count includes them.
		for (PhysicalGameObject o : Box2d.level.physicalGameObjects)
			if (type.isInstance(o))
				n++;
		return n;
	}

	@Test
	public void aLevelLoadsWithItsLauncherLandscapeObstaclesNinjasAndWaitingPandas() throws Exception {
		openEveryLevel();
		play(4, 1);
		assertTrue(Launcher.launcher instanceof LauncherPandaPunk);
		// The launcher must also be the object held in gameObjects at launcherObjectIndex.
		assertEquals(Launcher.launcher, Box2d.level.gameObjects.get(Box2d.level.launcherObjectIndex));
		assertEquals(1, count(Landscape.class));
		assertEquals(1, count(ObstacleBox.class));
		assertEquals(1, count(ObstacleWood.class));
		assertEquals(1, count(NinjaNormal.class));
		assertEquals(1, Box2d.level.livesDisapearedNinja);
		assertEquals(2, Box2d.level.wPandas.size());
		assertEquals(2, Box2d.level.lives);
		// Each physics object's box2dId equals its place in the list; the third object, for
		// example, has box2dId 2.
		for (int i = 0; i < Box2d.level.physicalGameObjects.size(); i++)
			assertEquals(i, Box2d.level.physicalGameObjects.get(i).box2dId);
	}

	@Test
	public void everyLevelLoadsAndTogetherTheyHoldEachLauncherPandaObstacleShapeAndNinja() throws Exception {
		openEveryLevel();
		ActivityController<MainMenuScreen> menu = launch();
		MainMenuScreen.canPlay = true;
		click(menu.get(), R.id.PlayButton);
		next(menu);
		Set<String> found = new TreeSet<>();
		for (int s = 0; s < 5; s++)
			for (int l = 0; l < 2; l++) {
				// As SelectScenarios and SelectLevels set them before LoadingScreen starts.
				GameParameters.indexCurrentScenario = s;
				GameParameters.currentScenario = GameParameters.scenarios.get(s);
				GameParameters.indexCurrentLevel = l;
				GameParameters.currentLevelStr = String.valueOf(l + 1);
				// LoadingScreen is built directly and Gravity is never started; the level
				// LoadingScreen built is read once it asks for Gravity.
				ActivityController<LoadingScreen> loading = Robolectric.buildActivity(LoadingScreen.class).setup();
				Intent started = awaitStarted(loading);
				assertEquals(Gravity.class.getName(), started.getComponent().getClassName());
				assertTrue(Box2d.level.livesDisapearedNinja > 0);
				assertTrue(Box2d.level.lives > 0);
				found.add(Launcher.launcher.getClass().getSimpleName());
				for (WaitingPanda panda : Box2d.level.wPandas)
					found.add(panda.type.name());
				for (PhysicalGameObject o : Box2d.level.physicalGameObjects) {
					if (o instanceof Obstacle)
						found.add(o.getClass().getSimpleName() + (o.isCircle ? " circle" : " " + o.shape.size()));
					if (o instanceof NinjaNormal)
						found.add(o.frames == Textures.ninjastrong ? "strong" : o.frames == Textures.ninjareinforced ? "reinforced" : "normal");
					if (o instanceof Landscape)
						found.add("landscape");
				}
				// Torn down before the next level is loaded into the same static state.
				loading.pause().stop().destroy();
			}
		// A TreeSet keeps the kinds found over all ten levels in natural String order, which puts
		// upper-case names before lower-case ones, as PANDATRIPLE comes before landscape.
		assertEquals("[LauncherCannon, LauncherPanda, LauncherPandaPunk, ObstacleBox 4, ObstacleBrick 3, ObstacleBrick 4, "
				+ "ObstacleClay 4, ObstacleGlass 3, ObstacleGlass 4, ObstacleGlass circle, ObstacleMetal 3, "
				+ "ObstacleMetal 4, ObstacleMetal circle, ObstacleRubber 3, ObstacleRubber 4, ObstacleRubber circle, "
				+ "ObstacleStone 3, ObstacleStone 4, ObstacleStone circle, ObstacleWood 3, ObstacleWood 4, "
				+ "ObstacleWood circle, PANDAACCELERATE, PANDAEXPLODE, PANDANORMAL, PANDATRIPLE, landscape, normal, "
				+ "reinforced, strong]", found.toString());
	}

	@Test
	public void aThrowFliesAndATapInFlightFiresThePandasAbility() throws Exception {
		openEveryLevel();
		play(1, 2);
		// Scenario 1 level 2 starts with an accelerating panda.
		assertEquals(PandaTypes.PANDAACCELERATE, Box2d.level.currentPanda);
		throwPanda(-41, 41);
		// Waits until the flight has begun and playerObjectIndex is no longer -1.
		await("the panda in flight", () -> Level.onFly && Box2d.level.playerObjectIndex != -1, 5000);
		int panda = Box2d.level.playerObjectIndex;
		float before = Box2d.getLinearVelocityX(panda);
		assertTrue(before > 1f);
		// The panda is already in flight, so a tap at the centre of the screen is used to fire its
		// ability.
		tap(240, 160);
		// The ability must more than double the x speed, for example from 3 to above 6.
		await("the acceleration", () -> Box2d.getLinearVelocityX(panda) > 2 * before, 3000);
		await("the end of the flight", () -> !Level.onFly, 10000);
	}

	@Test
	public void theFirstLevelShowsItsTutorialWhilePlayWaitsAndTheFirstTouchClosesIt() throws Exception {
		// start rather than enter, so the tutorial stays open.
		ShadowDisplaySurfaceView.Display display = start(choose(1, 1));
		assertTrue(Level.onTutorial);
		Bitmap picture = Textures.tutorial;
		assertTrue(picture.sameAs(BitmapFactory.decodeResource(context.getResources(), R.drawable.scenario1_1)));
		// Waits until the tutorial picture's top-left colour appears at (240, 90), on the 480 wide
		// screen's centre line near the top.
		await("the tutorial at the top centre of the screen",
				() -> display.screen.getPixel(240, 90) == picture.getPixel(0, 0), 5000);
		// A second later the opening pan still has not run: onLevelStart holds and Camera.tick is
		// 0 while the tutorial shows.
		Thread.sleep(1000);
		assertTrue(Level.onLevelStart);
		assertEquals("the opening pan's countdown", 0, Camera.tick);

		tap(240, 250);
		await("the tutorial closed", () -> !Level.onTutorial, 3000);
		// Closing the tutorial recycles its bitmap.
		assertTrue(picture.isRecycled());
		awaitPlay();
	}

	@Test
	public void draggingAwayFromTheLauncherScrollsTheCamera() throws Exception {
		// Level 1-1 is played without openEveryLevel.
		play(1, 1);
		assertEquals(0f, Camera.currentPosition3.x, 0f);
		// The drag starts at (400, 150) and moves 100 pixels left; the camera must follow it.
		touch(MotionEvent.ACTION_DOWN, 400, 150);
		touch(MotionEvent.ACTION_MOVE, 300, 150);
		// The camera moving right shows as currentPosition3.x going below -50.
		await("the camera moving right", () -> Camera.currentPosition3.x < -50, 5000);
		touch(MotionEvent.ACTION_UP, 300, 150);
		// A drag of this kind must not leave the launcher in launch mode.
		assertFalse(Level.onLaunch);
	}

	@Test
	public void aWinSavesMedalAndHighscoreOpensTheNextLevelAndNextLoadsIt() throws Exception {
		play(1, 1);
		winWithOneThrow();
		// A one-throw win on 1-1 scores 6000, which the saved level records as the highscore with
		// a silver medal.
		assertEquals(6000, Level.score);
		String level = saved("scenario1.xml");
		assertTrue(level, level.contains("name=\"level1\" isOpen=\"true\" isComplete=\"true\" hightscore=\"6000\" medal=\"silver\""));
		assertTrue(level, level.contains("name=\"level2\" isOpen=\"true\""));

		// endNextLevels leads through LoadingScreen to the next level's Gravity, and enter waits
		// until that level can be played.
		tap("endNextLevels");
		enter(next(game));
		// indexCurrentLevel is 0-based, so 1 means level 2.
		assertEquals(1, GameParameters.indexCurrentLevel);
		assertEquals(PandaTypes.PANDAACCELERATE, Box2d.level.currentPanda);
	}

	@Test
	public void aLossEndsInTheEndLevelMenuWithoutAMedal() throws Exception {
		openEveryLevel();
		play(5, 2);
		// Scenario 5 level 2 gives one life, so the first throw that fails loses the level.
		assertEquals(1, Box2d.level.lives);
		// A shorter, steeper pull than the winning (-41, 41).
		throwPanda(-21, 50);
		await("the end-level menu after a loss", () -> Menu.isDrawEndLevelUI, 40000);
		assertTrue(Level.onLost);
		assertFalse(Level.onWin);
		String level = saved("scenario5.xml");
		// A loss leaves the saved level open, incomplete, with a highscore of 0 and no medal.
		assertTrue(level, level.contains("name=\"level2\" isOpen=\"true\" isComplete=\"false\" hightscore=\"0\" medal=\"no\""));
	}

	@Test
	public void thePauseMenuMutesReturnsToTheGameAndRestarts() throws Exception {
		play(1, 1);
		// The outer part of the 60x40 pause button.
		tap(55, 20);
		await("the pause menu", () -> Menu.isDrawPauseUI, 3000);
		// A press that begins on Back and is released over the sound button presses neither.
		touch(MotionEvent.ACTION_DOWN, button("pauseBack").exactCenterX(), button("pauseBack").exactCenterY());
		touch(MotionEvent.ACTION_UP, button("pauseSound").exactCenterX(), button("pauseSound").exactCenterY());
		assertTrue(MainMenuScreen.soundOn);
		assertTrue(Menu.isDrawPauseUI);
		tap("pauseSound");
		await("sound off", () -> !MainMenuScreen.soundOn, 3000);
		// Muting sets the music volume to 0, and unmuting sets it back to 1.
		assertEquals(0f, MainMenuScreen.music.getVolume(), 0f);
		tap("pauseSound");
		await("sound on", () -> MainMenuScreen.soundOn, 3000);
		assertEquals(1f, MainMenuScreen.music.getVolume(), 0f);
		tap("pauseBack");
		await("the game again", () -> Menu.isDrawGameUI, 3000);

		// The Back key opens the pause menu, just as the pause button does.
		game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Menu.isDrawPauseUI);
		tap("pauseRestart");
		// Restart reloads the same level, still at index 0.
		enter(next(game));
		assertEquals(0, GameParameters.indexCurrentLevel);
		assertTrue(Menu.isDrawGameUI);
	}

	@Test
	public void thePauseMenuLeadsToTheLevelsAndToTheMainMenu() throws Exception {
		play(1, 1);
		game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Leads to SelectLevels for the current scenario, where level1T starts 1-1 again.
		tap("pauseSelectLevels");
		ActivityController<SelectLevels> levels = next(game);
		click(levels.get(), R.id.level1T);
		enter(next(levels));
		game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tap("pauseMainMenu");
		assertTrue(next(game).get() instanceof MainMenuScreen);
	}

	@Test
	public void nextAfterAScenariosLastLevelOpensTheNextScenario() throws Exception {
		openEveryLevel();
		// Scenario 2 is marked closed in the saved progress, so the test can see the win open it.
		writeFile("scenarios.xml", saved("scenarios.xml").replace("scenario2\" isOpen=\"true", "scenario2\" isOpen=\"false"));
		play(1, 2);
		winWithOneThrow();
		assertTrue(saved("scenarios.xml").contains("scenario2\" isOpen=\"true"));
		tap("endNextLevels");
		ActivityController<SelectLevels> levels = next(game);
		// Next after the last level of scenario 1 leads to SelectLevels for scenario 2, index 1,
		// which shows scenario 2's pictogram.
		assertEquals(GameParameters.scenarios.get(1), GameParameters.currentScenario);
		assertEquals(R.drawable.select_level_picto_2, shown(levels.get(), R.id.ScenarioPikto));
	}

	@Test
	public void nextAfterTheVeryLastLevelOpensTheStatistics() throws Exception {
		openEveryLevel();
		ShadowDisplaySurfaceView.Display display = enter(choose(5, 2));
		winWithOneThrow();
		Bitmap enabled = BitmapFactory.decodeResource(context.getResources(), R.drawable.endlevel_statistics_n);
		// Three pixels in from the top-left corner of the button centred at three quarters of the
		// width: with a 480 wide view and a 100 wide image, x is 360 - 50 + 3 = 313.
		int x = GravityView.mWidth * 3 / 4 - Textures.endlevelNext.getWidth() / 2 + 3;
		int y = Textures.endlevelRestart.getHeight() + 3;
		await("the statistics button drawn enabled", () -> display.screen.getPixel(x, y) == enabled.getPixel(3, 3), 5000);
		tap("endNextLevels");
		assertTrue(next(game).get() instanceof ShowStatistics);
	}

	@Test
	public void theCannonAimsAlongThePullAndAPullBackIntoItsDeadZoneDoesNotFire() throws Exception {
		openEveryLevel();
		play(3, 1);
		LauncherCannon cannon = (LauncherCannon) Launcher.launcher;
		int lives = Box2d.level.lives;
		// The cannon pivot's point on the screen; far and near lie 120 and 30 beyond the cannon's
		// radius.
		float px = cannon.angular_position.x + Camera.currentPosition3.x;
		float py = cannon.angular_position.y - Camera.currentPosition.y;
		float far = cannon.radius + 20 + 100, near = cannon.radius + 20 + 10;
		touch(MotionEvent.ACTION_DOWN, cannon.touch_position.x + Camera.currentPosition3.x,
				cannon.touch_position.y - Camera.currentPosition.y);
		// Pulled down and to the left, the cannon aims up and to the right.
		touch(MotionEvent.ACTION_MOVE, px - far * 0.8f, py + far * 0.6f);
		// The test takes state 7 as full charge and state 0 as no charge.
		await("full charge", () -> cannon.state == 7, 3000);
		// The shot position must be at least 15 pixels to the right of the pivot and above it,
		// with a smaller y.
		assertTrue("shot at " + Launcher.shot_position, Launcher.shot_position.x - cannon.angular_position.x >= 15);
		assertTrue(Launcher.shot_position.y < cannon.angular_position.y);

		// A pull of radius + 30 lies inside the dead zone, so the charge drops to nothing.
		touch(MotionEvent.ACTION_MOVE, px - near * 0.8f, py + near * 0.6f);
		await("no charge", () -> cannon.state == 0, 3000);
		touch(MotionEvent.ACTION_UP, px - near * 0.8f, py + near * 0.6f);
		await("the charge to unwind", () -> !Level.onSetUp && !Level.onCharge, 3000);
		// A wait of 300 ms leaves time for a shot to show up before the test checks that none was
		// fired and no life was spent.
		Thread.sleep(300);
		assertFalse(Level.onFly);
		assertEquals(lives, Box2d.level.lives);
	}

	@Test
	public void onA60HzDisplayTheGameClockKeepsRealTime() throws Exception {
		openEveryLevel();
		// Frames every 16 ms, about 60 Hz, instead of the default 33 ms.
		ShadowDisplaySurfaceView.frameMs = 16;
		start(choose(1, 2));
		await("the level's opening", () -> Camera.tick > 0, 5000);
		long t0 = System.currentTimeMillis();
		int tick0 = Camera.tick;
		Thread.sleep(1500);
		int ticks = Camera.tick - tick0;
		long real = System.currentTimeMillis() - t0;
		// The assertion counts Camera.tick in milliseconds of game time: if 1510 ms pass, more
		// than 1208 ticks must pass as well.
		assertTrue(ticks + " ms of game time in " + real + " ms", ticks > real * 0.8);
	}

	@Test
	public void leavingTheGameForTheHomeScreenReleasesTheMusicAndComingBackPlaysIt() {
		play(1, 1);
		// The same check as in the menus, here run on Gravity.
		leaveAppAndComeBack(game);
	}

	@Test
	public void aConfigurationChangeWhileTheLevelLoadsStillStartsTheGame() {
		ActivityController<LoadingScreen> loading = choose(1, 1);
		Configuration night = new Configuration(loading.get().getResources().getConfiguration());
		night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
		// A switch to night mode is delivered while the level loads, and LoadingScreen must still
		// go on to ask for Gravity.
		loading.configurationChange(night);
		assertEquals(Gravity.class.getName(), awaitStarted(loading).getComponent().getClassName());
	}
}
