/*
 * Builds one game level from a compiled XML resource, walking it with a pull parser in a single
 * pass. A Level tag sets the static Level fields (size, medal thresholds, center, wind) and, when
 * the current scenario's backgrounds are not loaded yet, decodes the three background bitmaps.
 * Each Object tag stores its type and settings in fields. The following Shape tag reads those
 * fields and creates a launcher, landscape, panda, obstacle or ninja through their static
 * factories. Object settings carry over into the next Shape tag, so a Shape must come after the
 * Object it belongs to.
 */
package com.zaldaren.pvn;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.ninjas.Ninja;
import com.zaldaren.pvn.obstacles.Landscape;
import com.zaldaren.pvn.obstacles.Obstacle;

import org.xmlpull.v1.XmlPullParser;

// создаем строительные элемнты уровня (препинствия и панд) на основе
// считывания данных из *.xml
public class XMLLevelReader {
	/**
	 * Opened anew by each readLevel call and closed in its finally block, so one reader must not
	 * run two loads at once.
	 */
	private XmlResourceParser parser = null;
	/**
	 * Current pull-parser event, advanced with next() at the end of each loop pass.
	 */
	private int eventType;
	private String name;
	/**
	 * Comma-separated values from the last Shape tag; for obstacles, its length chooses the
	 * factory overload.
	 */
	private String[] shape;
	/**
	 * Value of the first attribute of the last Object tag; it decides which factory the next Shape
	 * tag calls.
	 */
	private String typeDinamicalObjects;
	private String typematerial;
	/**
	 * Defaults to the material name and is replaced by an Image attribute; when empty, eight-value
	 * obstacles use the overload without an image and angle.
	 */
	private String imageName;
	private String val;
	/**
	 * Empty selects a polygon obstacle and a value selects a circle; it is reset to empty after a
	 * circle is built.
	 */
	private String radius;
	String points;

	/**
	 * Not reset between Object tags, so an object with no Angle attribute takes the angle of the
	 * object before it.
	 */
	private Float angle;
	/**
	 * Copied into the static Obstacle.isStatic before an obstacle is built, then reset to false
	 * afterwards.
	 */
	private boolean isStatic = false;
	private PhysicalGameObject obj;

	private static int external_bytes_allocated;

	/**
	 * True when this load must decode background bitmaps; it is worked out at the Level tag.
	 */
	private boolean loadBacks = true;
	/**
	 * Counts the rounds of waiting and garbage collection after a Shape tag; capped at two.
	 */
	private static int counter;

	/**
	 * Returns true once the whole document is read. Any failure, including a malformed number, is
	 * rethrown as a RuntimeException after the parser is closed. Each successful call takes at
	 * least about one second.
	 */
	public boolean readLevel(Context context, int idXML) {

		Logs.getExternalBytesAllocated_memory("LOAD XML START");

		if (MainMenuScreen.showLogLoadLevel)
			Log.i("-", "readlevel start");

		// Each call replaces the parser field, so one reader must not load two levels at once; the
		// parser is closed when the level has been read or has failed.
		parser = context.getResources().getXml(idXML);
		// Start time for the one-second minimum duration that is enforced after the loop.
		long startTime = System.currentTimeMillis();

		try {
			// getEventType()-возвращает тип текущего события

			eventType = parser.getEventType();
			// пока не конец документа
			imageName = "";
			// Clears object state left over from an earlier readLevel call on the same reader.
			typematerial = "";
			radius = "";
			// An empty type matches none of the checks at the Shape tag, so a Shape that comes
			// before any Object builds nothing.
			typeDinamicalObjects = "";
			angle = 0f;
			isStatic = false;
			val = "";
			obj = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {

				// Cleared for every event; only START_TAG and END_TAG set it again.
				name = null;
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;

					case XmlPullParser.START_TAG:

						name = parser.getName();

						// начало тега Level --общие параметры уровня
						if (name.equalsIgnoreCase("Level")) {
							if (MainMenuScreen.showLogLoadLevel)
								Log.i("-", "start load tag level");

							// Backgrounds are decoded only when the current scenario differs from
							// the loaded one and no backgrounds are flagged as loaded; otherwise
							// the existing bitmaps are reused.
							if (GameParameters.indexCurrentScenario != GameParameters.indexLoadedScenario
									&& !GameParameters.isLoadedScenarioBacks) {
								loadBacks = true;
							} else
								loadBacks = false;
							// Attributes are handled in document order, so wind must come before
							// direction and windForce for those two to be kept.
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								// записываем параметры бэкграунда уровня
								if ("width".equals(parser.getAttributeName(i))) {
									Level.levelWidth = Integer.parseInt(parser.getAttributeValue(i));
								}
								if ("height".equals(parser.getAttributeName(i))) {
									Level.levelHeight = Integer.parseInt(parser.getAttributeValue(i));
								}
								// Because of the trailing || loadBacks term, this branch runs
								// whenever loadBacks is true, replacing any existing bitmap.
								if (Level.mBackgroundImage == null && loadBacks || loadBacks)
									if ("layerfar".equals(parser.getAttributeName(i))) {
										// Drops every non-digit and makes the number zero-based: a
										// value like bg3 yields 3, which becomes index 2 into
										// BACKGROUND_FAR. A value with no digits throws
										// NumberFormatException.
										int indexScenario = Integer.parseInt(parser.getAttributeValue(i).replaceAll("[\\D]", ""));
										indexScenario--;
										Level.mBackgroundImage = Textures.loadBitmap(
												context.getResources().getDrawable(Constants.BACKGROUND_FAR[indexScenario]),
												Textures.FAST_BITMAP_CONFIG);

									}
								if (Level.nBackgroundImage == null && loadBacks || loadBacks)
									if ("layermiddle".equals(parser.getAttributeName(i))) {
										int indexScenario = Integer.parseInt(parser.getAttributeValue(i).replaceAll("[\\D]", ""));
										indexScenario--;
										// Decoded without the fast bitmap config, unlike the far
										// layer.
										Level.nBackgroundImage = Textures.loadBitmap(
												context.getResources().getDrawable(Constants.BACKGROUND_MIDDLE[indexScenario]));

									}
								if (Level.nLandTile == null && loadBacks || loadBacks) {
									if ("layerfront".equals(parser.getAttributeName(i))) {
										int indexScenario = Integer.parseInt(parser.getAttributeValue(i).replaceAll("[\\D]", ""));
										indexScenario--;
										Level.nLandTile = Textures.loadBitmap(
												context.getResources().getDrawable(Constants.BACKGROUND_FRONT[indexScenario]));
									}

									// Set on every attribute pass while loadBacks is true, whether
									// or not this tag has a layerfront attribute.
									GameParameters.isLoadedScenarioBacks = true;
								}
								//критерии успешного прохождения уровня
								if ("gold".equals(parser.getAttributeName(i))) {
									Level.gold = Integer.parseInt(parser.getAttributeValue(i));
								}
								if ("silver".equals(parser.getAttributeName(i))) {
									Level.silver = Integer.parseInt(parser.getAttributeValue(i));
								}
								if ("bronze".equals(parser.getAttributeName(i))) {
									Level.bronze = Integer.parseInt(parser.getAttributeValue(i));
								}
								if ("center".equals(parser.getAttributeName(i))) {
									Level.center = Integer.parseInt(parser.getAttributeValue(i));
								}
								// Level.wind keeps its value from the previous level until a wind
								// attribute is read in this tag.
								if ("wind".equals(parser.getAttributeName(i))) {
									Level.wind = Boolean.parseBoolean(parser.getAttributeValue(i));
								}

								// With wind true, direction and windForce are copied as strings;
								// while it is false, each attribute pass clears them both.
								if (Level.wind == true) {
									if ("direction".equals(parser.getAttributeName(i))) {
										Level.direction = parser.getAttributeValue(i);
									}
									if ("windForce".equals(parser.getAttributeName(i))) {
										Level.windForce = parser.getAttributeValue(i);
									}
								} else {
									Level.wind = false;
									Level.windForce = "";
									Level.direction = "";
								}
							}
						}

						//начало тега обекты уровня
						if (name.equalsIgnoreCase("Object")) {// тип объекта
							if (MainMenuScreen.showLogLoadLevel)
								Log.i("-", "start load tag object");

							// записываем параметры объекта уровня

							if (parser.getAttributeValue(0) != null) {
								typeDinamicalObjects = parser.getAttributeValue(0);
							}
							// Attribute 0 is taken as the object type whatever its name, so only
							// attributes from index 1 onward are matched by name. Any setting not
							// named in this tag keeps its earlier value.
							for (int i = 1; i < parser.getAttributeCount(); i++) {

								if (parser.getAttributeName(i).equals("Typematerial")) {
									typematerial = parser.getAttributeValue(i);
									// The image defaults to the material name; an Image attribute
									// later in the same tag overrides it.
									imageName = typematerial;
								}
								if (parser.getAttributeName(i).equals("Image")) {

									imageName = parser.getAttributeValue(i);
								}
								if (parser.getAttributeName(i).equals("Radius")) {

									radius = parser.getAttributeValue(i);
								}
								if (parser.getAttributeName(i).equals("Angle")) {
									angle = Float.parseFloat(parser.getAttributeValue(i));
								}
								if (parser.getAttributeName(i).equals("IsStatic")) {
									isStatic = Boolean.parseBoolean(parser.getAttributeValue(i));
								}

							}
						}
						// параметры значения <points/>
						if (name.equalsIgnoreCase("Shape")) {
							// Attribute 0 holds the coordinate list. Each value is parsed as a
							// float and then truncated to int, so 12.7 becomes 12.
							points = parser.getAttributeValue(0);
							shape = points.split(",");

							if (typeDinamicalObjects.equals("LAUNCHER")) {
								if (MainMenuScreen.showLogLoadLevel)
									Log.i("259", "LAUNCHER");
								Launcher.createNewLauncher(imageName, (int) Float.parseFloat(shape[0]),
										(int) Float.parseFloat(shape[1]));
								
								Logs.getExternalBytesAllocated_memory("loaded launcher");

							}
							if ("LANDSCAPE".equals(typeDinamicalObjects)) {
								if (MainMenuScreen.showLogLoadLevel)
									Log.i("269", "LANDSCAPE");
								// Needs eight values; a shorter list or a bad number is swallowed
								// here, so no landscape is built, though the memory log still
								// runs.
								try {
									Landscape.createLandscape((int) Float.parseFloat(shape[0]),
											(int) Float.parseFloat(shape[1]), (int) Float.parseFloat(shape[2]),
											(int) Float.parseFloat(shape[3]), (int) Float.parseFloat(shape[4]),
											(int) Float.parseFloat(shape[5]), (int) Float.parseFloat(shape[6]),
											(int) Float.parseFloat(shape[7]), angle);
								} catch (Exception e) {
								}
								
								Logs.getExternalBytesAllocated_memory("loaded landscape" + typematerial);

							}
							if ("PANDA".equals(typeDinamicalObjects)) {
								if (MainMenuScreen.showLogLoadLevel)
									Log.i("290", "PANDA");
								// Pandas use only the material; the Shape values are not passed
								// on.
								WaitingPanda.createWaitingPanda(typematerial.toUpperCase());
								
								Logs.getExternalBytesAllocated_memory("loaded panda " + typematerial);

							}
							if ("OBSTACLE".equals(typeDinamicalObjects)) {
								Obstacle.isStatic = isStatic;
								// Without a radius, six or eight values pick a polygon overload;
								// any other count builds nothing, but the memory log still runs.
								if (radius.equals("")) {
									if (shape.length == 6) {
										Obstacle.createObstacle(typematerial.toUpperCase(),
												(int) Float.parseFloat(shape[0]), (int) Float.parseFloat(shape[1]),
												(int) Float.parseFloat(shape[2]), (int) Float.parseFloat(shape[3]),
												(int) Float.parseFloat(shape[4]), (int) Float.parseFloat(shape[5]),
												imageName, angle);

									} else if (shape.length == 8) {
										// An empty image name selects the overload that takes
										// neither an image nor an angle.
										if (imageName.length() != 0)// длина строки
											Obstacle.createObstacle(typematerial.toUpperCase(),
													// тип препятсвия
													(int) Float.parseFloat(shape[0]),
													// значение координатых соохранивем в тип флоат
													// дробное значение
													// а затем преобразуем к типу int
													(int) Float.parseFloat(shape[1]),
													(int) Float.parseFloat(shape[2]),
													(int) Float.parseFloat(shape[3]),
													(int) Float.parseFloat(shape[4]),
													(int) Float.parseFloat(shape[5]),
													(int) Float.parseFloat(shape[6]),
													(int) Float.parseFloat(shape[7]), imageName, angle);
										else
											Obstacle.createObstacle(typematerial.toUpperCase(),
													// тип препятсвия
													(int) Float.parseFloat(shape[0]),
													// значение координатых соохранивем в тип флоат
													// дробное значение
													// а затем преобразуем к типу int
													(int) Float.parseFloat(shape[1]),
													(int) Float.parseFloat(shape[2]),
													(int) Float.parseFloat(shape[3]),
													(int) Float.parseFloat(shape[4]),
													(int) Float.parseFloat(shape[5]),
													(int) Float.parseFloat(shape[6]),
													(int) Float.parseFloat(shape[7]));

									}
									
									Logs.getExternalBytesAllocated_memory("loaded obstacle " + typematerial);

								} else {
									// Circle: the first two values plus the radius, all truncated
									// to int; neither angle nor image is passed.
									Obstacle.createObstacle(typematerial.toUpperCase(),
											// тип препятсвия
											(int) Float.parseFloat(shape[0]),
											// значение координатых соохранивем в тип флоат
											// дробное значение
											// а затем преобразуем к типу int
											(int) Float.parseFloat(shape[1]),
											// круг
											(int) Float.parseFloat(radius));
									// Cleared so that the next obstacle defaults to a polygon.
									radius = "";
									
									Logs.getExternalBytesAllocated_memory("loaded obstacle " + typematerial);

								}
								// The next obstacle is non-static unless its own Object tag sets
								// IsStatic.
								isStatic = false;
							}

							if ("NINJAS".equals(typeDinamicalObjects)) {
								if (MainMenuScreen.showLogLoadLevel)
									Log.i("346", "NINJAS");
								Ninja.createNinja(typematerial.toUpperCase(), (int) Float.parseFloat(shape[0]),
										(int) Float.parseFloat(shape[1]));
								
								Logs.getExternalBytesAllocated_memory("loaded ninja " + typematerial);
								
							}
							if (MainMenuScreen.showLogHEapSize)
								Log.i("XMLReader 372", "" + MainMenuScreen.vr.getExternalBytesAllocated());

							// After each Shape tag, if external allocation is above 10000000
							// bytes, the loop waits 50 ms and requests a collection, at most twice
							// (about 100 ms).
							counter = 0;
							while (MainMenuScreen.vr.getExternalBytesAllocated() > 10000000 && counter < 2) {
								counter++;
								Thread.sleep(50);
								System.gc();
							}
						}
						break;
					case XmlPullParser.END_TAG: {
						name = parser.getName();
						break;
					}
					case XmlPullParser.END_DOCUMENT:
						break;
				}
				// get next type of event
				eventType = parser.next();
			}

			long endTime = System.currentTimeMillis();

			long disp = endTime - startTime;

			// Pads a fast load to one second: a 300 ms load sleeps for 700 ms, while a load over
			// 1000 ms returns at once.
			if (disp <= 1000) {
				Thread.sleep(1000 - disp);
			}

		} catch (Exception e) {

			Logs.getExternalBytesAllocated_memotyException("");
			// Any parse, number or factory failure ends the load here, after earlier objects have
			// already been passed to their factories.
			throw new RuntimeException(e);
		} finally {
			// Runs on both success and failure, releasing the resource parser.
			parser.close();
		}

		
		Logs.getExternalBytesAllocated_memory("loaded level END");

		if (MainMenuScreen.showLogLoadLevel)
			Log.i("-", "readlevel end");
		return true;
	}
}
