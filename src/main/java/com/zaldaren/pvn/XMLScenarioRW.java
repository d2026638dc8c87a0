/*
 * Loads and saves scenario progress as XML, with two sources for each document: the bundled XML
 * resources, and private app files named scenarios.xml and the scenario name plus .xml. Readers
 * prefer the private file and fall back to the resource when the file cannot be opened. Both paths
 * feed the same position-based parse methods, which append Scenario or LevelCompleteStat entries
 * to the caller's list. Writers serialize GameParameters.scenarios, or one scenario's levels, in
 * the attribute order the parsers expect and then overwrite the private file. deleteFiles removes
 * those files and resets the shared scenario state.
 */
package com.zaldaren.pvn;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

import com.zaldaren.pvn.activities.MainMenuScreen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XMLScenarioRW {

	/**
	 * Only checks whether the file opens; the stream is closed again at once.
	 */
	public static boolean isExistReservedScenariosFile(Context context) {
		// try open file

		boolean fileIsExist = false;

		// openFileInput throws FileNotFoundException, an IOException, when the file is missing, so
		// the catch yields false.
		try (InputStream fIn = context.openFileInput("scenarios.xml")) {
			if (fIn != null)
				fileIsExist = true;

		} catch (IOException fnf) {
			fileIsExist = false;
		}

		return fileIsExist;

	}

	// считываем информацио о сценариях и уровнях
	public static void readScenarios(Context context) {
		boolean isExistFile = isExistReservedScenariosFile(context);
		if (isExistFile) {
			// на всякий случай, если в apk сценариев больше, чем сохранено на телефоне
			ArrayList<Scenario> scenarios = new ArrayList<Scenario>();
			// The bundled scenarios go into a throwaway list, used only to count how many
			// scenarios the app ships with.
			readScenariosOriginal(context, scenarios);

			// в любом случае считываю данные с файла
			readScenariosReserved(context, GameParameters.scenarios);

			// прочитаны новые сценарии, которые хранятся в apk, но не в телефоне
			if (scenarios.size() > GameParameters.scenarios.size()) {
				// Extra scenarios are matched by position: with 3 saved and 5 bundled, bundled
				// entries 3 and 4 are appended and phonesize 3 is recorded.
				int phonesize = GameParameters.scenarios.size();
				for (int i = phonesize; i < scenarios.size(); i++) {
					GameParameters.scenarios.add(scenarios.get(i));
				}
				GameParameters.count_scenarios_on_apk_more = true;
				GameParameters.count_scenarios_on_phone_on_start = phonesize;
			}
		} else {
			// With no saved file, the list is cleared and filled from the resource alone.
			GameParameters.scenarios.clear();
			readScenariosOriginal(context, GameParameters.scenarios);
		}
		// Cached count that the writers and deleteFiles use instead of the list size.
		if (GameParameters.scenarios != null)
			GameParameters.scenarios_size = GameParameters.scenarios.size();
	}

	/**
	 * Appends to the given list. Parse errors are caught inside parseScenariosXML, so the fallback
	 * runs only if opening the file or creating the parser fails.
	 */
	public static void readScenariosReserved(Context context, ArrayList<Scenario> scenarios) {
		try (InputStream fIn = context.openFileInput("scenarios.xml")) {

			// Open for Reading
			InputStreamReader reader = new InputStreamReader(fIn);
			XmlPullParser xmlparse = XmlPullParserFactory.newInstance().newPullParser();

			xmlparse.setInput(reader);
			parseScenariosXML(context, xmlparse, scenarios);

		} catch (Exception e) {
			readScenariosOriginal(context, scenarios);
		}

	}

	public static void readScenariosOriginal(Context context, ArrayList<Scenario> scenarios) {

		// The resource parser is closed by try-with-resources; failures are only logged, and the
		// list keeps whatever was already added.
		try (XmlResourceParser xmlparse = context.getResources().getXml(R.xml.scenarios)) {
			parseScenariosXML(context, xmlparse, scenarios);

		} catch (Exception e) {
			Log.i("", String.valueOf(e));
		}
	}

	// simple variand for read one fix scenario
	public static void readScenarioReserved(Context context, Scenario sc) {
		// Same file-then-resource fallback as readScenariosReserved, but for one scenario: the
		// file is sc.name plus .xml and the resource is sc.id.
		try (InputStream fIn = context.openFileInput(sc.name + ".xml")) {

			// Open for Reading
			InputStreamReader reader = new InputStreamReader(fIn);
			XmlPullParser xmlparse = XmlPullParserFactory.newInstance().newPullParser();
			xmlparse.setInput(reader);
			parseScenarioXML(context, xmlparse, sc);

		} catch (Exception e) {
			readScenarioOriginal(context, sc);
		}
	}

	public static void readScenarioOriginal(Context context, Scenario sc) {
		try (XmlResourceParser xmlparse = context.getResources().getXml(sc.id)) {
			parseScenarioXML(context, xmlparse, sc);

		} catch (Exception e) {
			Log.i("", String.valueOf(e));
		}
	}

	/**
	 * Each scenario tag needs name, isOpen, countLevels, levelsComplete and totalScore at
	 * positions 0 to 4. A wrong name at a position leaves that field's default. Fewer than five
	 * attributes throws, which ends the parse and keeps the scenarios read so far.
	 */
	private static void parseScenariosXML(Context context, XmlPullParser xmlparse,
			ArrayList<Scenario> scenarios) {

		
		try {
			int eventType = xmlparse.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if ((eventType == XmlPullParser.START_TAG) && (xmlparse.getName().equals("scenario"))) {

					int id = 0;
					String name = null;
					boolean isOpen = false;
					int totalScore = 0;
					int countLevels = 0;
					int levelsComplete = 0;
					if (xmlparse.getAttributeName(0).equals("name")) {
						name = xmlparse.getAttributeValue(0);
						// The id is looked up from the name, so the XML itself stores no resource
						// id.
						id = Scenario.getIdFromName(context, name);
					}
					if (xmlparse.getAttributeName(1).equals("isOpen")) {
						isOpen = Boolean.parseBoolean(xmlparse.getAttributeValue(1));
					}
					if (xmlparse.getAttributeName(2).equals("countLevels")) {
						countLevels = Integer.parseInt(xmlparse.getAttributeValue(2));
					}
					if (xmlparse.getAttributeName(3).equals("levelsComplete")) {
						levelsComplete = Integer.parseInt(xmlparse.getAttributeValue(3));
					}
					if (xmlparse.getAttributeName(4).equals("totalScore")) {
						totalScore = Integer.parseInt(xmlparse.getAttributeValue(4));
					}
					// The constructor takes totalScore before levelsComplete, unlike the attribute
					// order.
					scenarios.add(new Scenario(id, name, isOpen, countLevels, totalScore, levelsComplete));
					
				}
				eventType = xmlparse.next();
			}

		} catch (Exception e) {
			Log.i("-", String.valueOf(e));
		}

		
	}

	// fix level parameters
	private static void parseScenarioXML(Context context, XmlPullParser xmlparse, Scenario sc) {
		
		
		// Appends one LevelCompleteStat per level tag to sc.level without clearing it. The ten
		// attributes are matched by position 0 to 9, in the order writeScenarioXml emits them. An
		// exception, such as a missing attribute, stops the parse and keeps the levels added so
		// far.
		try {
			int eventType = xmlparse.getEventType();
			int level_number = 0;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xmlparse.getName().equals("scenario")) {
						if (xmlparse.getAttributeName(0).equals("name")) {

						}

					}

					if ((level_number < sc.countLevels) && (xmlparse.getName().equals("level"))) {

						String name = null;
						int idButton = 0;
						Boolean isOpen = false;
						Boolean isComplete = false;
						int hightscore = 0;
						String medal = null;
						int pandasused = 0;
						int pandasnotused = 0;
						int ninjas = 0;
						int obstacles = 0;
						long score = 0;

						if (xmlparse.getAttributeName(0).equals("name")) {
							name = xmlparse.getAttributeValue(0);
							// The button id comes from the level name alone; the XML resource id
							// below also uses the scenario name.
							idButton = LevelCompleteStat.getIdFromName(context, name);

						}
						if (xmlparse.getAttributeName(1).equals("isOpen")) {
							isOpen = Boolean.valueOf(xmlparse.getAttributeValue(1));
						}
						if (xmlparse.getAttributeName(2).equals("isComplete")) {
							isComplete = Boolean.valueOf(xmlparse.getAttributeValue(2));
						}
						if (xmlparse.getAttributeName(3).equals("hightscore")) {
							hightscore = Integer.parseInt(xmlparse.getAttributeValue(3));
						}
						if (xmlparse.getAttributeName(4).equals("medal")) {
							medal = xmlparse.getAttributeValue(4);
						}
						if (xmlparse.getAttributeName(5).equals("pandaused")) {
							pandasused = Integer.parseInt(xmlparse.getAttributeValue(5));
						}
						if (xmlparse.getAttributeName(6).equals("pandanotused")) {
							pandasnotused = Integer.parseInt(xmlparse.getAttributeValue(6));
						}
						if (xmlparse.getAttributeName(7).equals("obstacles")) {
							obstacles = Integer.parseInt(xmlparse.getAttributeValue(7));
						}
						if (xmlparse.getAttributeName(8).equals("ninjas")) {
							ninjas = Integer.parseInt(xmlparse.getAttributeValue(8));
						}
						if (xmlparse.getAttributeName(9).equals("score")) {
							score = Long.parseLong(xmlparse.getAttributeValue(9));
						}

						int idXml = LevelCompleteStat.getXmlIdFromName(context, sc.name, name);

						sc.level.add(new LevelCompleteStat(name, idButton, idXml, isOpen, isComplete, hightscore,
								medal, pandasused, pandasnotused, ninjas, obstacles, score));
						
					}

				}
				eventType = xmlparse.next();
			}

		} catch (Exception e) {
			Log.i("", "in readReserved() " + e);
		}

		
	}

	public static void writeScenariosFile(Context context) {
		// The XML covers GameParameters.scenarios up to scenarios_size, and MODE_PRIVATE replaces
		// any earlier file contents; failures are only logged.
		try {
			// The XML is built before the file is opened, so a failure there leaves the file as it
			// was.
			String xml = writeScenariosXml();

			// to write data
			try (FileOutputStream out = context.openFileOutput("scenarios.xml", Context.MODE_PRIVATE)) {
				// Uses the platform default charset.
				out.write(xml.getBytes());
				out.flush();
			}
			if (MainMenuScreen.showLogNextLevel)
				Log.i("-", "file scenariod.xml was writen");
		}

		catch (Exception e) {
			Log.i("", "write() " + e);
		}

	}

	public static void writeScenarioFile(Context context, Scenario sc) {
		try {
			// Writes to sc.name plus .xml, the name readScenarioReserved opens; like the scenarios
			// file, it uses the default charset and only logs failures.
			String xml = writeScenarioXml(sc);

			// to write data
			try (FileOutputStream out = context.openFileOutput(sc.name + ".xml", Context.MODE_PRIVATE)) {
				out.write(xml.getBytes());
				out.flush();
			}
		}

		catch (Exception e) {
			Log.i("", "write() " + e);
		}

	}

	public static void deleteFiles(Context context) {

		// Per-scenario file names are built from positions 1 to scenarios_size (scenario1.xml,
		// scenario2.xml and so on), not from Scenario.name, so they match only files named that
		// way.
		String xml_name = "scenarios.xml";
		context.deleteFile(xml_name);
		if (GameParameters.scenarios != null)
			for (int i = 0; i < GameParameters.scenarios_size; i++) {
				xml_name = "scenario" + String.valueOf(i + 1) + ".xml";
				context.deleteFile(xml_name);
			}

		if (GameParameters.scenarios != null) {
			for (int i = 0; i < GameParameters.scenarios_size; i++) {
				if (GameParameters.scenarios.get(i).level != null)
					GameParameters.scenarios.get(i).level.clear();
			}
			GameParameters.scenarios.clear();
			// Leaves GameParameters.scenarios null, so it needs a new list before readScenarios
			// runs, since that method calls clear or add on it.
			GameParameters.scenarios = null;
		}

		if (GameParameters.currentScenario != null) {
			if (GameParameters.currentScenario.level != null) {
				GameParameters.currentScenario.level.clear();
				GameParameters.currentScenario.level = null;
			}
			GameParameters.currentScenario = null;
		}

		// With indexLoadedScenario at -1 and the flag false, the next level load treats
		// backgrounds as not loaded and decodes them again.
		GameParameters.indexCurrentScenario = 0;
		GameParameters.indexLoadedScenario = -1;
		GameParameters.isLoadedScenarioBacks = false;

	}

	/**
	 * Serializes scenarios 0 to scenarios_size - 1 in the attribute order that parseScenariosXML
	 * reads by position. There is no startDocument call, so no XML declaration is written.
	 * Serializer failures become a RuntimeException, which writeScenariosFile catches and logs.
	 */
	public static String writeScenariosXml() {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startTag("", "scenarios");
			for (int i = 0; i < GameParameters.scenarios_size; i++) {
				// start tag
				serializer.startTag("", "scenario");
				serializer.attribute("", "name", GameParameters.scenarios.get(i).name);
				serializer.attribute("", "isOpen", String.valueOf(GameParameters.scenarios.get(i).isOpen));
				serializer.attribute("", "countLevels", String.valueOf(GameParameters.scenarios.get(i).countLevels));
				serializer.attribute("", "levelsComplete", String.valueOf(GameParameters.scenarios.get(i).levelsComplete));
				serializer.attribute("", "totalScore", String.valueOf(GameParameters.scenarios.get(i).totalScore));
				// end tag
				serializer.endTag("", "scenario");
			}
			serializer.endTag("", "scenarios");

			// endDocument closes any open tags and flushes the serializer into the StringWriter.
			serializer.endDocument();

			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The header attributes are fixed constants rather than values from sc, and parseScenarioXML
	 * ignores them. Each sc.level entry becomes one level tag, with attributes in the positions
	 * parseScenarioXML expects.
	 */
	public static String writeScenarioXml(Scenario sc) {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startTag("", "scenario");
			serializer.attribute("", "number", "scenario1");
			serializer.attribute("", "scoreScenario", "");
			serializer.attribute("", "countLevel", "3");
			for (int i = 0; i < sc.level.size(); i++) {
				// start tag
				serializer.startTag("", "level");
				serializer.attribute("", "name", sc.level.get(i).name);
				serializer.attribute("", "isOpen", String.valueOf(sc.level.get(i).isOpen));
				serializer.attribute("", "isComplete", String.valueOf(sc.level.get(i).isComplete));
				serializer.attribute("", "hightscore", String.valueOf(sc.level.get(i).hightscore));
				serializer.attribute("", "medal", sc.level.get(i).medal);
				serializer.attribute("", "pandaused", String.valueOf(sc.level.get(i).pandaUsed));
				serializer.attribute("", "pandanotused", String.valueOf(sc.level.get(i).pandaNotUsed));
				serializer.attribute("", "obstacles", String.valueOf(sc.level.get(i).obstacles));
				serializer.attribute("", "ninjas", String.valueOf(sc.level.get(i).ninjas));
				serializer.attribute("", "score", String.valueOf(sc.level.get(i).score));
				// end tag
				serializer.endTag("", "level");
			}

			serializer.endTag("", "scenario");
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
