/*
 * Static store of game-wide progress: the scenario list, the current scenario and level with their
 * indexes, and flags about a scenario loaded back. Game and Gravity read and write these fields
 * directly; init does nothing.
 */
package com.zaldaren.pvn;

import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;

public class GameParameters {
	
	//level parameters
	public static int[] levelFigures_array;
	public static int[] scenarioFigures_array;
	public static int scenarioFigures_count;
	public static ArrayList<Scenario> scenarios;
	public static Scenario currentScenario;
	public static String currentLevelStr;
	public static int indexCurrentLevel;
	public static int scenarios_size = 0;
	public static int indexCurrentScenario = 0;
	public static boolean count_scenarios_on_apk_more = false;
	public static boolean next_scenarios_from_apk_was_opened = false;
	public static int count_scenarios_on_phone_on_start = 0;
	public static int indexLoadedScenario = -1;
	public static boolean isLoadedScenarioBacks = false;
	public static int lastEndedLevelInt = -1;
	public static int LEVEL_FIGURES_SIZE = 2;
	public static int SCENARIO_FIGURES_SIZE = 1;
	
	
	public static void init() {
		

	}
	
	/**
	 * If a scenario was loaded back and the current index now differs, a MemoryGarbageCollector
	 * task runs with scenarioComplete set. The flag is then cleared and indexLoadedScenario reset
	 * to -1, so this happens once per change.
	 */
	public static void checkIndexScenario() {
		if (isLoadedScenarioBacks == true) {
			if (indexCurrentScenario != indexLoadedScenario) {
				MainMenuScreen.gmc = new MemoryGarbageCollector();
				MemoryGarbageCollector.scenarioComplete = true;
				MainMenuScreen.gmc.execute();
				
				GameParameters.isLoadedScenarioBacks = false;
				indexLoadedScenario = -1;
			}
		}
	}
	
}
