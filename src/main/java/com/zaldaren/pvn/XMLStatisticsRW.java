/*
 * Saves and loads one scenario's statistics as a small XML file in the app's private storage,
 * named by the scenario followed by statistics.xml. writeStatisticsFile serializes a Statistics
 * object through writeStatisticsXml and overwrites that file. readStatisticsReserved opens the
 * same file and lets parseStatisticsXML copy each recognized element into the caller's Statistics
 * object. The reader takes the medal and panda attributes by position, so it relies on the
 * attribute order that writeStatisticsXml emits.
 */
package com.zaldaren.pvn;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XMLStatisticsRW
{

	/**
	 * Fills stat in place from the scenario's file, so stat.scenario must already be set because
	 * it picks the file name. A missing or unreadable file is swallowed here and leaves stat as it
	 * was.
	 */
	public static void readStatisticsReserved (Context context, Statistics stat)
	{
		try (InputStream fIn = context.openFileInput("" + stat.scenario + "statistics.xml"))
		{
			InputStreamReader isr = new InputStreamReader(fIn);
			XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
			XmlPullParser xmlparse = xmlFactoryObject.newPullParser();
			xmlparse.setInput(isr);
			// The parser reads from the file stream, so fIn stays open until parsing finishes.
			XMLStatisticsRW.parseStatisticsXML(xmlparse, stat);	
		}
		catch (Exception e)
		{
		
		}
	}
	
	private void createStatistics(Scenario sc)
	{

	}
	
	/**
	 * Walks every parse event and fills fields from the start tags it knows, so elements absent
	 * from the file leave their fields unchanged. An exception outside the inner try, including
	 * one from next(), is logged and ends the walk, and the fields read so far are kept.
	 */
	private static void parseStatisticsXML(XmlPullParser xmlparse,Statistics stat)
	{
		try
		{

			int event = xmlparse.getEventType();
			while (event != XmlPullParser.END_DOCUMENT)
			{
				if(event == XmlPullParser.START_TAG)
				{			
					if(xmlparse.getName().equals("statistics")&&xmlparse.getAttributeName(0).equals("scenario"))
					{
						if(xmlparse.getAttributeValue(0).equals(stat.scenario))
						{
							Log.i("-", "scenario equals");
						}
						else
						{
							Log.i("-", "scenario not equals");
						}
						// The values parsed after a "statistics" tag go into the caller's instance.
						stat.scenario = xmlparse.getAttributeValue(0);
					
					}
					// A failing element, such as score text "abc" making parseInt throw, is logged
					// here and the walk goes on to the next event, so the other fields still load.
					try
					{
						if(xmlparse.getName().equals("score"))
						{
							// nextText() reads the element's body text and moves to its end tag.
							stat.score = Integer.parseInt(xmlparse.nextText());
						}
						if(xmlparse.getName().equals("medals"))
						{
							// Attributes are read by index, so they must come in the order gold,
							// silver, bronze as writeStatisticsXml writes them. Otherwise the name
							// checks fail and the values are skipped.
							if(xmlparse.getAttributeName(0).equals("gold"))
							{
								stat.medalGold = Integer.parseInt(xmlparse.getAttributeValue(0));
							}
							if(xmlparse.getAttributeName(1).equals("silver"))
							{
								stat.medalSilver = Integer.parseInt(xmlparse.getAttributeValue(1));
							}
							if(xmlparse.getAttributeName(2).equals("bronze"))
							{
								stat.medalBronze = Integer.parseInt(xmlparse.getAttributeValue(2));
							}
						}
						if(xmlparse.getName().equals("pandas"))
						{
							if(xmlparse.getAttributeName(0).equals("used"))
							{
								stat.pandaUsed = Integer.parseInt(xmlparse.getAttributeValue(0));
							}
							if(xmlparse.getAttributeName(1).equals("notused"))
							{
								stat.pandaNotUsed = Integer.parseInt(xmlparse.getAttributeValue(1));
							}
						}		
						if(xmlparse.getName().equals("ninjas"))
						{
							stat.ninjas = Integer.parseInt(xmlparse.nextText());
						}
						if(xmlparse.getName().equals("obstacles"))
						{
							stat.obstacles = Integer.parseInt(xmlparse.nextText());
						}
					}
					catch(Exception e){Log.i("-", "error in parseStatisticsXML : "+e);}
					
				}
				
				event = xmlparse.next();
			}
		}
		catch(Exception e){Log.i("-", String.valueOf(e));}
	}
	
	
	/**
	 * MODE_PRIVATE replaces any earlier file of the same name, so each write keeps only the latest
	 * statistics. Errors are logged and not passed on.
	 */
	public static void writeStatisticsFile(Context context, Statistics sc)
	{
		try
		{

			String data = writeStatisticsXml(sc);
			try (FileOutputStream foS = context.openFileOutput(""+ sc.scenario+"statistics.xml",Context.MODE_PRIVATE))
			{
				foS.write(data.getBytes());
				foS.flush();
			}

		}
		catch (Exception e)
		{
			Log.i("", "write() " + e);
		}
	}

	/**
	 * Builds the document in memory in the fixed order the parser expects. With no startDocument
	 * call, the string has no XML declaration. For example, gold 1, silver 0 and bronze 2 give a
	 * medals element with gold="1" silver="0" bronze="2". Serializer errors are rethrown
	 * unchecked.
	 */
	public static String writeStatisticsXml(Statistics sc)
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try
		{
			serializer.setOutput(writer);
			serializer.startTag("","statistics");
			serializer.attribute("", "scenario", String.valueOf(sc.scenario));
			
			serializer.startTag("", "score");
			serializer.text(String.valueOf(sc.score));
			serializer.endTag("", "score");

			serializer.startTag("", "medals");
			serializer.attribute("", "gold", String.valueOf(sc.medalGold));
			serializer.attribute("", "silver", String.valueOf(sc.medalSilver));
			serializer.attribute("", "bronze", String.valueOf(sc.medalBronze));
			serializer.endTag("", "medals");

			serializer.startTag("", "pandas");
			serializer.attribute("", "used", String.valueOf(sc.pandaUsed));
			serializer.attribute("", "notused", String.valueOf(sc.pandaNotUsed));
			serializer.endTag("", "pandas");
			
			serializer.startTag("", "ninjas");
			serializer.text(String.valueOf(sc.ninjas));
			serializer.endTag("", "ninjas");
			
			serializer.startTag("", "obstacles");
			serializer.text(String.valueOf(sc.obstacles));
			serializer.endTag("", "obstacles");
			
			serializer.endTag("","statistics");
			serializer.endDocument();

			return writer.toString();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
