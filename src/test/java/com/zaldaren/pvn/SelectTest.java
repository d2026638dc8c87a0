/*
 * Drives the scenario and level select screens, the statistics screen, and the XML reading and
 * writing of saved progress. level builds one level element, saveProgress writes a scenarios file
 * with the first two of five open plus two scenario files, and scenarios opens the main menu and
 * clicks Play to reach SelectScenarios. Tests click views, then check the drawable shown, which
 * activity starts next and the GameParameters fields the clicks set. Two tests run without saved
 * progress and see the app's defaults.
 */
package com.zaldaren.pvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zaldaren.pvn.activities.LoadingScreen;
import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.activities.SelectLevels;
import com.zaldaren.pvn.activities.SelectScenarios;
import com.zaldaren.pvn.activities.ShowStatistics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class SelectTest extends AppTestBase {

	/**
	 * Both hightscore and score get the score; pandanotused is always 0. Booleans print as true or
	 * false.
	 */
	private static String level(String name, boolean open, boolean complete, String medal, int pandas, int obstacles,
			int ninjas, int score) {
		return "<level name=\"" + name + "\" isOpen=\"" + open + "\" isComplete=\"" + complete
				+ "\" hightscore=\"" + score + "\" medal=\"" + medal + "\" pandaused=\"" + pandas
				+ "\" pandanotused=\"0\" obstacles=\"" + obstacles + "\" ninjas=\"" + ninjas + "\" score=\"" + score
				+ "\" />";
	}

	/** Saved progress: scenario 1 done with gold and silver, scenario 2 open with a bronze. */
	private void saveProgress() throws Exception {
		// Scenario i is open only for i <= 2; each lists two levels with nothing complete and no
		// total score.
		StringBuilder scenarios = new StringBuilder("<scenarios>");
		for (int i = 1; i <= 5; i++)
			scenarios.append("<scenario name=\"scenario").append(i).append("\" isOpen=\"").append(i <= 2)
					.append("\" countLevels=\"2\" levelsComplete=\"0\" totalScore=\"0\" />");
		writeFile("scenarios.xml", scenarios.append("</scenarios>").toString());
		writeFile("scenario1.xml", "<scenario number=\"s\">" + level("level1", true, true, "gold", 2, 5, 3, 1200)
				+ level("level2", true, true, "silver", 3, 4, 2, 800) + "</scenario>");
		writeFile("scenario2.xml", "<scenario number=\"s\">" + level("level1", true, true, "bronze", 1, 2, 1, 300)
				+ level("level2", true, false, "no", 0, 0, 0, 0) + "</scenario>");
	}

	private ActivityController<SelectScenarios> scenarios() {
		ActivityController<MainMenuScreen> menu = launch();
		// The Play click below runs with canPlay set to true.
		MainMenuScreen.canPlay = true;
		click(menu.get(), R.id.PlayButton);
		return next(menu);
	}

	@Test
	public void scenariosShowOpenAndClosedAndAnOpenOneLeadsToItsLevels() {
		ActivityController<SelectScenarios> select = scenarios();
		// With no saved progress, scenario 1 shows its off picture and scenario 2 its closed one.
		assertEquals(R.drawable.select_scenario_picto_1_off, shown(select.get(), R.id.scenario1));
		assertEquals(R.drawable.select_scenario_picto_2_closed, shown(select.get(), R.id.scenario2));
		click(select.get(), R.id.scenario2);
		idle();
		// Clicking a closed scenario starts no activity.
		assertNull(shadowOf(select.get()).getNextStartedActivity());

		click(select.get(), R.id.scenario1);
		ActivityController<SelectLevels> levels = next(select);
		assertEquals(GameParameters.scenarios.get(0), GameParameters.currentScenario);
		assertEquals(R.drawable.select_level_picto_1, shown(levels.get(), R.id.ScenarioPikto));
	}

	@Test
	public void levelsShowTheirLanternByStateAndMedalAndAnOpenOneStartsLoading() throws Exception {
		saveProgress();
		ActivityController<SelectScenarios> select = scenarios();
		click(select.get(), R.id.scenario2);
		ActivityController<SelectLevels> levels = next(select);
		// Scenario 2's level 1 is complete with bronze; level 2 is open but not complete.
		assertEquals(R.drawable.lantern_on_bronz, shown(levels.get(), R.id.level1));
		assertEquals(R.drawable.lantern_on, shown(levels.get(), R.id.level2));
		// The click goes to level2T, the level's text view, not the lantern image.
		click(levels.get(), R.id.level2T);
		idle();
		assertEquals(LoadingScreen.class.getName(),
				shadowOf(levels.get()).getNextStartedActivity().getComponent().getClassName());
		// indexCurrentLevel counts from 0 while currentLevelStr counts from 1: level 2 gives 1 and
		// "2".
		assertEquals(1, GameParameters.indexCurrentLevel);
		assertEquals("2", GameParameters.currentLevelStr);
	}

	@Test
	public void levelsNotYetOpenShowTheUnlitLanternAndDoNotStart() {
		ActivityController<SelectScenarios> select = scenarios();
		click(select.get(), R.id.scenario1);
		ActivityController<SelectLevels> levels = next(select);
		// Without saved progress only the first level is lit.
		assertEquals(R.drawable.lantern_on, shown(levels.get(), R.id.level1));
		assertEquals(R.drawable.lantern_off, shown(levels.get(), R.id.level2));
		click(levels.get(), R.id.level2T);
		idle();
		assertNull(shadowOf(levels.get()).getNextStartedActivity());
	}

	@Test
	public void statisticsSumMedalsNinjasPandasAndObstaclesOverTheSavedLevels() throws Exception {
		saveProgress();
		scenarios();
		// Built after scenarios() has run, with the saved files in place.
		ShowStatistics stats = Robolectric.buildActivity(ShowStatistics.class).setup().get();
		// Sums over the four saved levels: score 1200+800+300+0 = 2300, ninjas 3+2+1 = 6, pandas
		// 2+3+1 = 6, obstacles 5+4+2 = 11, and one medal of each kind.
		assertEquals("Score:  2300", ((TextView) stats.findViewById(R.id.scoreT)).getText().toString());
		assertEquals("X 1", ((TextView) stats.findViewById(R.id.medalGoldT)).getText().toString());
		assertEquals("X 1", ((TextView) stats.findViewById(R.id.medalSilverT)).getText().toString());
		assertEquals("X 1", ((TextView) stats.findViewById(R.id.medalBronzeT)).getText().toString());
		assertEquals("X 6", ((TextView) stats.findViewById(R.id.ninjaT)).getText().toString());
		assertEquals("X 6", ((TextView) stats.findViewById(R.id.pandaUseT)).getText().toString());
		assertEquals("X 11", ((TextView) stats.findViewById(R.id.obstacleT)).getText().toString());
	}

	@Test
	public void savedStatisticsAreReadBackIntoTheCallersObject() {
		launch();
		Statistics saved = new Statistics("scenario2");
		saved.scenario = "scenario2";
		saved.score = 4200;
		saved.medalGold = 1;
		saved.medalSilver = 2;
		saved.medalBronze = 3;
		saved.pandaUsed = 7;
		saved.pandaNotUsed = 2;
		saved.ninjas = 5;
		saved.obstacles = 9;
		XMLStatisticsRW.writeStatisticsFile(context, saved);
		Statistics read = new Statistics("scenario2");
		read.scenario = "scenario2";
		// The read fills the object passed in rather than returning a new one.
		XMLStatisticsRW.readStatisticsReserved(context, read);
		assertEquals(4200, read.score);
		assertEquals(3, read.medalBronze);
		assertEquals(2, read.pandaNotUsed);
		assertEquals(5, read.ninjas);
		assertEquals(9, read.obstacles);
	}

	@Test
	public void aScenarioWhoseXmlCannotBeBuiltLeavesItsSavedFileAsItWas() throws Exception {
		saveProgress();
		scenarios();
		Scenario scenario = GameParameters.scenarios.get(0);
		scenario.level = new ArrayList<>();
		XMLScenarioRW.readScenarioReserved(context, scenario);
		// A null medal is what the test name calls an XML that cannot be built; the write must
		// leave the file with two levels and the silver medal.
		scenario.level.get(1).medal = null;
		XMLScenarioRW.writeScenarioFile(context, scenario);
		// Cleared so that what follows comes from the file alone.
		scenario.level.clear();
		XMLScenarioRW.readScenarioReserved(context, scenario);
		assertEquals(2, scenario.level.size());
		assertEquals("silver", scenario.level.get(1).medal);
	}
}
