/*
 * Draws the game screen's overlays and handles their touches: the in-game score and pause button,
 * the pause menu, and the end-of-level panel. Three public flags choose the overlay; doDraw paints
 * only that overlay and processTouchEvent tests only that overlay's hit rectangles. reset builds
 * those rectangles from the Textures bitmaps and the GravityView size, so both must be ready
 * before it runs. initTypeface needs GravityView.mContext and loads the font used for the text.
 * Touches work in two steps: a press records which button it hit, and a release acts only if it
 * lands inside the same rectangle. Most actions save the scenario, start another activity, finish
 * the current one and stop the game thread.
 */
package com.zaldaren.pvn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.zaldaren.pvn.activities.LoadingScreen;
import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.activities.SelectLevels;
import com.zaldaren.pvn.activities.ShowStatistics;
import com.zaldaren.pvn.audio.MusicManager;

/**
 * All state is static, so every caller shares one set of flags, rectangles and paints.
 */
public class Menu
{
	/**
	 * Hit area of the in-game pause button, anchored at the top-left corner where drawPauseButton
	 * paints it.
	 */
	private static Rect gamePause;
	/**
	 * Pause-menu hit areas, laid out by initializePauseMenuBottons to match the positions
	 * doDrawPauseUI draws at.
	 */
	private static Rect pauseRestart, pauseSelectLevels, pauseMainMenu, pauseBack, pauseSound;
	/**
	 * End-level hit areas; each is inset from its bitmap's edges, so touches near a button's
	 * border do not count.
	 */
	private static Rect endRestart, endNextLevels, endExit;
	private static Paint bitmapPaint;
	/**
	 * The instances created here are replaced on every reset. doDrawEndLevelUI also changes
	 * textPaint's colour, size and typeface on every frame, so the values set in initializePaints
	 * do not last past the first end-level draw.
	 */
	private static Paint textPaint = new Paint();
	private static Paint secondaryPaint = new Paint();
	private static Paint pLevel = new Paint();
	/**
	 * Stays null until initTypeface runs; pause and end-level text take this typeface.
	 */
	private static Typeface font;

	/**
	 * startGame, endGame and pauseGame each set exactly one of these three flags, and
	 * processTouchEvent also switches them directly. doDraw checks them in the order game, pause,
	 * end, so the first true flag wins.
	 */
	public static boolean isDrawGameUI;
	public static boolean isDrawPauseUI;
	public static boolean isDrawEndLevelUI;
	
	/**
	 * Set by reset; nothing here clears it.
	 */
	public static boolean isreset = false;
	/**
	 * Set when a release on the pause button opens the pause menu. The next in-game draw clears
	 * it, so it lasts at most until the HUD is painted again.
	 */
	public static boolean onUItouched = false;
	
	/**
	 * Records that the current press began on the in-game pause button.
	 */
	private static boolean touchDownOnPause;
	
	/**
	 * Pause-menu press flags. Each press that hits a button first clears all of them, so usually
	 * only one is set at a time.
	 */
	private static boolean touchDownPBack;
	private static boolean touchDownPRestart;
	private static boolean touchDownPSelectLevels;
	private static boolean touchDownPMainMenu;
	private static boolean touchDownPSound;
	
	/**
	 * End-level press flags, cleared and set the same way as the pause-menu ones.
	 */
	private static boolean touchDownERestart;
	private static boolean touchDownENextLevel;
	private static boolean touchDownEExit;
	
	/**
	 * Built once per reset, never per frame. For example, indexCurrentScenario 0 and
	 * currentLevelStr "3" give "1 - 3".
	 */
	private static String levelNumber;
	
	/**
	 * Clears pending pause presses so a press made before the reset cannot act on release. The
	 * end-level press flags are not cleared here. The steps after it read Textures bitmaps and the
	 * GravityView size, so those must already be loaded.
	 */
	public static void reset() // Reinitializes button states, hit areas and paints
    {
    	resetButtonsOnPauseUI();
    	initializeGameUI();
    	initializePauseMenuBottons();
    	initializeEndLevelMenuButoons();
    	initializePaints();
    	isreset = true;
    }

	/**
	 * Loads the font asset through GravityView.mContext and derives a bold version of it; this
	 * must run before the pause or end-level text is drawn with it.
	 */
	public static void initTypeface()
	{
		font = Typeface.create(Typeface.createFromAsset(GravityView.mContext.getAssets(), "fonts/china2.TTF"), Typeface.BOLD);
	}

	/**
	 * Clears touchDownOnPause as well, so a pending in-game pause press is also dropped.
	 */
	public static void resetButtonsOnPauseUI()
	{
		touchDownOnPause = false;
		touchDownPBack = false;
		touchDownPRestart = false;
		touchDownPSelectLevels = false;
		touchDownPMainMenu = false;
		touchDownPSound = false;
	}

	public static void resetBottonsOnEndLevelUI()
	{
		touchDownERestart = false;
		touchDownENextLevel = false;
		touchDownEExit = false;
	}

	public static void resetButtonsOnGameUI()
	{
		touchDownOnPause = false;
	}

	/**
	 * Only switches which overlay is drawn and touched; press flags are left as they are.
	 */
	public static void startGame()
	{
		isDrawGameUI = true;
		isDrawEndLevelUI = false;
		isDrawPauseUI = false;
	}

	public static void endGame()
	{
		isDrawGameUI = false;
		isDrawEndLevelUI = true;
		isDrawPauseUI = false;
	}

	public static void pauseGame()
	{
		isDrawGameUI = false;
		isDrawEndLevelUI = false;
		isDrawPauseUI = true;
	}

	/**
	 * Falls back to a 50x50 area when the pause bitmap is not loaded yet; otherwise the area is
	 * exactly the bitmap's size at (0,0).
	 */
	private static void initializeGameUI()
	{
		int pauseBtnWidth = 50;
		int pauseBtnHeight = 50;
		
		if(Textures.pauseButton!=null)
		{
			pauseBtnWidth =  Textures.pauseButton.getWidth();
			pauseBtnHeight =  Textures.pauseButton.getHeight();
		}
		gamePause = new Rect(0 , 0, pauseBtnWidth, pauseBtnHeight);
	}

	/**
	 * Stacks Restart, Select Levels and Main Menu below the header, each centred horizontally.
	 * Example: mWidth 480 and a bitmap width of 200 give left (480-200)/2 = 140 and right
	 * 240-100+200 = 340.
	 */
	private static void initializePauseMenuBottons()
	{
		int shift = 0;
		shift+=Textures.pausePause.getHeight(); //Pause header

		pauseRestart = new Rect((GravityView.mWidth - Textures.pauseRestart.getWidth()) / 2,
				shift,
				(GravityView.mWidth / 2) - Textures.pauseRestart.getWidth() / 2 + Textures.pauseRestart.getWidth(),
				Textures.pauseRestart.getHeight() + shift);
		// The running shift starts each rectangle where the previous bitmap ended, which is the
		// same sum doDrawPauseUI uses when it draws.
		shift+=Textures.pauseRestart.getHeight();

		pauseSelectLevels = new Rect((GravityView.mWidth - Textures.pauseSelectLevel.getWidth()) / 2,
				shift,
				(GravityView.mWidth / 2) - Textures.pauseSelectLevel.getWidth() / 2 + Textures.pauseSelectLevel.getWidth(),
				Textures.pauseSelectLevel.getHeight() + shift);
		shift+=Textures.pauseSelectLevel.getHeight();

		pauseMainMenu = new Rect((GravityView.mWidth - Textures.pauseMainMenu.getWidth()) / 2,
				shift,
				(GravityView.mWidth / 2) - Textures.pauseMainMenu.getWidth() / 2
						+ Textures.pauseMainMenu.getWidth(),
				Textures.pauseMainMenu.getHeight() + shift);

		// Bottom-left corner, the same place doDrawPauseUI draws the Back bitmap.
		pauseBack = new Rect(0, GravityView.mHeight
				- Textures.pauseBack.getHeight(),
				Textures.pauseBack.getWidth(),
				GravityView.mHeight);


		// The sound icon is drawn at 8/10 of the width and 6/8 of the height. The hit area adds
		// mWidth/64 and mHeight/64 of padding on every side. Example: 640x480 gives left 512-10 =
		// 502 and top 360-7 = 353, with 480/64 truncated to 7.
		pauseSound = new Rect((GravityView.mWidth * 8 / 10) -  GravityView.mWidth / 64,
				GravityView.mHeight * 6/8 - GravityView.mHeight / 64,
				( (GravityView.mWidth * 8 / 10) + Textures.pauseSoundOn.getWidth() ) + GravityView.mWidth / 64,
				GravityView.mHeight * 6/8 + Textures.pauseSoundOn.getHeight() + GravityView.mHeight / 64);

		// The scenario index is 0-based, so one is added; currentLevelStr is used as it is.
		levelNumber = String.valueOf(GameParameters.indexCurrentScenario + 1)+ " - " + String.valueOf(GameParameters.currentLevelStr);
	}

	/**
	 * All three areas centre on x = 3/4 of the width and stack Restart, Next, Exit as drawn.
	 * Example for Restart with a 200x180 bitmap and mWidth 800: centre 600, left 600-100+40 = 540,
	 * right 600-100+200-40 = 660, top 100, bottom 180-18 = 162. Next is inset by width/11 and
	 * height/4 and uses the endlevelNextOff size for every Next variant; Exit is inset by width/6
	 * and height/5.
	 */
	private static void initializeEndLevelMenuButoons()
	{
		endRestart = new Rect((GravityView.mWidth * 3/4) - Textures.endlevelRestart.getWidth() / 2 + Textures.endlevelRestart.getWidth() / 5 ,
				Textures.endlevelRestart.getHeight() * 5/9,
				(GravityView.mWidth * 3/4) - Textures.endlevelRestart.getWidth() / 2  + Textures.endlevelRestart.getWidth() - Textures.endlevelRestart.getWidth() / 5 ,
				Textures.endlevelRestart.getHeight() - Textures.endlevelRestart.getHeight() / 10 );

		endNextLevels = new Rect((GravityView.mWidth * 3/4) - Textures.endlevelNextOff.getWidth() / 2 + Textures.endlevelNextOff.getWidth() / 11 ,
				Textures.endlevelRestart.getHeight() + Textures.endlevelNextOff.getHeight() / 4,
				(GravityView.mWidth * 3/4) + Textures.endlevelNextOff.getWidth() / 2 - Textures.endlevelNextOff.getWidth() / 11,
				Textures.endlevelRestart.getHeight() + Textures.endlevelNextOff.getHeight() - Textures.endlevelNextOff.getHeight() / 4);

		endExit = new Rect((GravityView.mWidth * 3/4) - Textures.endlevelExit.getWidth() / 2 + Textures.endlevelExit.getWidth() / 6,
				Textures.endlevelRestart.getHeight() + Textures.endlevelNextOff.getHeight() + Textures.endlevelExit.getHeight() / 5 ,
				(GravityView.mWidth * 3/4) + Textures.endlevelExit.getWidth() / 2 - Textures.endlevelExit.getWidth() / 6 ,
				Textures.endlevelRestart.getHeight() + Textures.endlevelNextOff.getHeight() + Textures.endlevelExit.getHeight() - Textures.endlevelExit.getHeight() / 5 );
	}

	/**
	 * Creates new Paint objects each time instead of resetting the old ones, so any state changed
	 * during drawing is dropped.
	 */
	private static void initializePaints()
	{
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setShader(null);
		textPaint.setColor(Color.RED);
		textPaint.setTextSize(15);
		textPaint.setStrokeWidth(2);

		secondaryPaint = new Paint();
		secondaryPaint.setColor(Color.BLACK);
		secondaryPaint.setTextSize(15);
		secondaryPaint.setStrokeWidth(2);

		pLevel = new Paint();
		pLevel.setAntiAlias(true);
		pLevel.setColor(Color.WHITE);
		pLevel.setTextSize(30);
		pLevel.setStrokeWidth(1);
	}
	
	/**
	 * Draws nothing when no flag is set.
	 */
	public static void doDraw(Canvas canvas)
	{
		if(isDrawGameUI)
			doDrawGameUI(canvas);
		else if(isDrawPauseUI)
			doDrawPauseUI(canvas);
		else if(isDrawEndLevelUI)
			doDrawEndLevelUI(canvas);
	}
	
	/**
	 * Draws at (0,0) with the thread's shared paint, which is where the gamePause hit area sits.
	 */
	private static void drawPauseButton(Canvas canvas)
	{
		canvas.save();
		canvas.drawBitmap(Textures.pauseButton, 0, 0, GravityThread.bitmapPaint);
		canvas.restore();
	}
	
	/**
	 * Right-aligns two rows, a high-score label with its digits and below it a score label with
	 * its digits, leaving a 10px right margin. Each digit value is an index into Textures.digits.
	 */
	public static void drawScore(Canvas canvas)
    {
		int i = 0;
		// Example: hiscoreWidth 60, digitWidth 12 and 5 digits give 60+60+10 = 130. The label then
		// starts at mWidth-130, the digits at mWidth-70, and the last digit ends at mWidth-10.
		int indent_for_highscore_x = Score.hiscoreWidth + Score.digitWidth*Score.HIGHSCORE_ARRAY_SIZE+10;
		int indent_for_highscore_y = 5;
		canvas.drawBitmap(Textures.score[0], GravityView.mWidth - indent_for_highscore_x, indent_for_highscore_y, null);
		// Moving the start by the label width places the first digit right after the label.
		int indent_for_highscore_digitals_x = indent_for_highscore_x - Score.hiscoreWidth; 
		
		//There are always 5 digits
		for(i=0; i<Score.HIGHSCORE_ARRAY_SIZE; i++)
			canvas.drawBitmap(Textures.digits[Score.mHiscore[i]], GravityView.mWidth - indent_for_highscore_digitals_x + Score.digitWidth*i, indent_for_highscore_y, null);
		
		


		int indent_for_score_x = Score.scoreWidth + Score.digitWidth*Score.SCORE_ARRAY_SIZE+10;
		// The score row starts below the high-score label's height plus a 5px gap.
		int indent_for_score_y = Textures.score[0].getHeight()+indent_for_highscore_y+5;
		canvas.drawBitmap(Textures.score[1], GravityView.mWidth - indent_for_score_x, indent_for_score_y, null );
		

		int indent_for_score_digits_x = indent_for_score_x - Score.scoreWidth;
		for(i=0; i<Score.SCORE_ARRAY_SIZE; i++)
			canvas.drawBitmap(Textures.digits[Score.mScore[i]], GravityView.mWidth - indent_for_score_digits_x + Score.digitWidth*i, indent_for_score_y, null);
    }
	
	/**
	 * Clears onUItouched on every HUD frame, so the flag set when the pause menu opens is seen
	 * only until the game UI is drawn again.
	 */
	private static void doDrawGameUI(Canvas canvas)
	{
		canvas.save();
        drawScore(canvas);
		drawPauseButton(canvas);
		canvas.restore();
		onUItouched = false;
	}
	
	/**
	 * Covers the game with a translucent black layer (alpha 200). The bitmap positions here must
	 * stay in step with the rectangles from initializePauseMenuBottons, because touches are tested
	 * against those rectangles and not against what is drawn.
	 */
	private static void doDrawPauseUI(Canvas canvas)
	{	
		canvas.save();
		
		//Dim the background
		canvas.drawColor(Color.argb(200, 0, 0, 0));
		
		//Writing the level number
		pLevel.setTypeface(font);
		canvas.drawText(levelNumber, GravityView.mWidth / 10, GravityView.mHeight / 8, pLevel);
		
		// Repeats the shift sum used for the pause rectangles, so the drawn buttons line up with
		// their hit areas.
		int shift = 0;
		//PAUSE
		canvas.drawBitmap(Textures.pausePause, GravityView.mWidth
				/ 2 - Textures.pausePause.getWidth() / 2, shift,
				bitmapPaint);
		shift+=Textures.pausePause.getHeight();
		
		//RESTART
		canvas.drawBitmap(Textures.pauseRestart, GravityView.mWidth
				/ 2 - Textures.pauseRestart.getWidth() / 2, shift,
				bitmapPaint);		
		shift+=Textures.pauseRestart.getHeight();
		
		//SELECT LEVELS
		canvas.drawBitmap(Textures.pauseSelectLevel, GravityView.mWidth
				/ 2 - Textures.pauseSelectLevel.getWidth() / 2, shift,
				bitmapPaint);		
		shift+=Textures.pauseSelectLevel.getHeight();
		
		//MAIN MENU
		canvas.drawBitmap(Textures.pauseMainMenu, GravityView.mWidth
				/ 2 - Textures.pauseMainMenu.getWidth() / 2, shift,
				bitmapPaint);
		
		//BACK
		canvas.drawBitmap(Textures.pauseBack, 0, GravityView.mHeight
				- Textures.pauseBack.getHeight(), bitmapPaint);
		
		//SOUND BUTTON
		if(MainMenuScreen.soundOn)
		{
			canvas.drawBitmap(Textures.pauseSoundOn, GravityView.mWidth * 8 / 10, GravityView.mHeight * 6/8, bitmapPaint);
		}
		else
		{
			canvas.drawBitmap(Textures.pauseSoundOff, GravityView.mWidth * 8 / 10, GravityView.mHeight * 6/8, bitmapPaint);	
		}
		
		canvas.restore();
	}
	
	/**
	 * The left part holds the papyrus, title, level, scores and medal, centred at 1/3 of the
	 * width; the buttons are centred at 3/4. Text offsets are fractions of the papyrus size, so
	 * they scale with that bitmap.
	 */
	private static void doDrawEndLevelUI(Canvas canvas)
	{
		
		canvas.save();
		canvas.drawColor(Color.argb(200, 0, 0, 0));
		
		//PAPYRUS
		canvas.drawBitmap(Textures.endlevelPapirus, GravityView.mWidth/3 - Textures.endlevelPapirus.getWidth()/2, 0.0f, bitmapPaint); 
		
		//TITLE
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(17);
		textPaint.setTypeface(font);
		textPaint.setStrokeWidth(1);
		// The title's y position is taken from the papyrus width, not its height.
		if(Level.onLost)
		{
			canvas.drawText("Level Failed!", GravityView.mWidth/3 - Textures.endlevelPapirus.getWidth() * 17/64,  Textures.endlevelPapirus.getWidth() * 27/64, textPaint);
		}
		else
		{
			canvas.drawText("Level Complete!", GravityView.mWidth/3 - Textures.endlevelPapirus.getWidth() * 41/128,  Textures.endlevelPapirus.getWidth() * 27/64, textPaint);
		}

		textPaint.setTextSize(14);
		canvas.drawText("Level: " + GameParameters.currentLevelStr, GravityView.mWidth/3 - Textures.endlevelPapirus.getWidth() * 5/16,  Textures.endlevelPapirus.getHeight() * 45/64, textPaint);
		// On a win both the score and the high score are shown; otherwise the high score moves up
		// into the score row.
		if(Level.onWin)
		{
			canvas.drawText("Score: " + String.valueOf(Level.score), GravityView.mWidth/3 - Textures.endlevelPapirus.getWidth() * 5/16,  Textures.endlevelPapirus.getHeight() * 51/64, textPaint);
			canvas.drawText("Highscore: " + String.valueOf(Level.highscore), GravityView.mWidth/3 - Textures.endlevelPapirus.getWidth() * 5/16,  Textures.endlevelPapirus.getHeight() * 57/64, textPaint);
		}
		else
			canvas.drawText("Highscore: " + String.valueOf(Level.highscore), GravityView.mWidth/3 - Textures.endlevelPapirus.getWidth() * 5/16,  Textures.endlevelPapirus.getHeight() * 51/64, textPaint);
		
		
		//RESTART
		canvas.drawBitmap(Textures.endlevelRestart, (GravityView.mWidth *3/4) - Textures.endlevelRestart.getWidth()/2, 0.0f, bitmapPaint);
		
		
		//NEXT LEVELS AND STATISTICS
		if(Level.onLost)
		{
			// After a loss, the middle button is lit only when it leads somewhere. On a scenario's
			// last level it is lit if the next scenario is open, or, in the last scenario, it
			// becomes Statistics and is lit if this level is already complete. On any other level
			// it is lit if the next level is open.
			if(GameParameters.indexCurrentLevel == GameParameters.currentScenario.countLevels - 1)
			{
				if(GameParameters.indexCurrentScenario<GameParameters.scenarios_size - 1)
				{
					if(GameParameters.scenarios.get(GameParameters.indexCurrentScenario + 1).isOpen)
					{
						canvas.drawBitmap(Textures.endlevelNext, (GravityView.mWidth *3/4) - Textures.endlevelNext.getWidth()/2, Textures.endlevelRestart.getHeight(), bitmapPaint);//NEXT LEVELS
					}
					else
					{
						canvas.drawBitmap(Textures.endlevelNextOff, (GravityView.mWidth *3/4) - Textures.endlevelNextOff.getWidth()/2, Textures.endlevelRestart.getHeight(), bitmapPaint);//NEXT LEVELS OFF
					}
				}
				else
				{
					if(GameParameters.indexCurrentScenario==GameParameters.scenarios_size - 1)
					{
						if(GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).isComplete)
						{
							// Centred using the Next bitmap's width rather than the Statistics
							// bitmap's width.
							canvas.drawBitmap(Textures.endlevelStatistics, (GravityView.mWidth *3/4) - Textures.endlevelNext.getWidth()/2, Textures.endlevelRestart.getHeight(), bitmapPaint);
						}
						else 
						{
							canvas.drawBitmap(Textures.endlevelStatisticsOff, (GravityView.mWidth *3/4) - Textures.endlevelStatisticsOff.getWidth()/2, Textures.endlevelRestart.getHeight(), bitmapPaint);
						}
							
					}
				}
			}
			else
			{
				if(GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel + 1).isOpen)
				{
					canvas.drawBitmap(Textures.endlevelNext, (GravityView.mWidth *3/4) - Textures.endlevelNext.getWidth()/2, Textures.endlevelRestart.getHeight(), bitmapPaint);//NEXT LEVELS
				}
				else
				{
					canvas.drawBitmap(Textures.endlevelNextOff, (GravityView.mWidth *3/4) - Textures.endlevelNextOff.getWidth()/2, Textures.endlevelRestart.getHeight(), bitmapPaint);//NEXT LEVELS OFF				
				}
			}
		}
		else if(Level.onWin)
		{
			// After a win the middle button is always lit: Next, or Statistics on the last level
			// of the last scenario. If neither onLost nor onWin is set, no middle button is drawn.
			if(GameParameters.indexCurrentLevel == GameParameters.currentScenario.countLevels - 1)
			{
				if(GameParameters.indexCurrentScenario<GameParameters.scenarios_size - 1)
				{
					canvas.drawBitmap(Textures.endlevelNext, (GravityView.mWidth *3/4) - Textures.endlevelNext.getWidth()/2, Textures.endlevelRestart.getHeight(), bitmapPaint);//NEXT LEVELS
				}
				else
				{
					if(GameParameters.indexCurrentScenario==GameParameters.scenarios_size - 1)
					{
						canvas.drawBitmap(Textures.endlevelStatistics, (GravityView.mWidth *3/4) - Textures.endlevelNext.getWidth()/2, Textures.endlevelRestart.getHeight(), bitmapPaint);
					}
				}
			}
			else
			{
				canvas.drawBitmap(Textures.endlevelNext, (GravityView.mWidth *3/4) - Textures.endlevelNext.getWidth()/2, Textures.endlevelRestart.getHeight(), bitmapPaint);//NEXT LEVELS
			}
		}
		
		//EXIT
		canvas.drawBitmap(Textures.endlevelExit, (GravityView.mWidth *3/4) - Textures.endlevelExit.getWidth()/2, Textures.endlevelRestart.getHeight() + Textures.endlevelNextOff.getHeight(), bitmapPaint); //EXIT	
		
		//MEDAL
		canvas.drawBitmap(Textures.medalOff, GravityView.mWidth/3 - Textures.medalOff.getWidth()/2, Textures.endlevelPapirus.getHeight(), bitmapPaint); //MEDAL OFF
		// The unlit medal is drawn first, then covered by the best medal reached, with gold
		// checked first. Example: gold 1000, silver 600, bronze 300 and a score of 700 show
		// silver; below bronze the unlit medal stays.
		if(Level.onWin)
		{
			if(Level.score >= Level.gold)
			{
				canvas.drawBitmap(Textures.medalGold, GravityView.mWidth/3 - Textures.medalGold.getWidth()/2, Textures.endlevelPapirus.getHeight(), bitmapPaint); //MEDAL GOLD
			}
			else if(Level.score>= Level.silver)
			{
				canvas.drawBitmap(Textures.medalSilver, GravityView.mWidth/3 - Textures.medalSilver.getWidth()/2, Textures.endlevelPapirus.getHeight(), bitmapPaint); //MEDAL SILVER
			}
			else if(Level.score >= Level.bronze)
			{
				canvas.drawBitmap(Textures.medalBronze, GravityView.mWidth/3 - Textures.medalBronze.getWidth()/2, Textures.endlevelPapirus.getHeight(), bitmapPaint); //MEDAL BRONZE
			}
		}
		else
		{
			canvas.drawBitmap(Textures.medalOff, GravityView.mWidth/3 - Textures.medalOff.getWidth()/2, Textures.endlevelPapirus.getHeight(), bitmapPaint); //MEDAL OFF
		}
		
		canvas.restore();
	}
	
	/**
	 * Action 3 is the press and action 5 is the release. Hit tests use strict inequalities, so a
	 * touch exactly on an edge misses.
	 */
	public static void processTouchEvent(InputObject input)
	{
		// Press: remember which button was touched
		if(input.action == 3)
		{
			// The in-game press sets its flag without clearing anything else.
			if(isDrawGameUI)
			{
				if(input.x > gamePause.left && input.x < gamePause.right && input.y > gamePause.top && input.y < gamePause.bottom)
				{
					touchDownOnPause = true;
				}
			}
			else if(isDrawPauseUI)
			{
				// Every test runs, and each hit clears the other flags first, so if a point lay in
				// several rectangles the last one tested would win.
				if(input.x > pauseBack.left && input.x < pauseBack.right && input.y > pauseBack.top && input.y < pauseBack.bottom)
				{
					resetButtonsOnPauseUI();
					touchDownPBack = true;
				}
				if(input.x > pauseRestart.left && input.x < pauseRestart.right && input.y > pauseRestart.top && input.y < pauseRestart.bottom)
				{
					resetButtonsOnPauseUI();
					touchDownPRestart = true;
				}
				if(input.x > pauseSelectLevels.left && input.x < pauseSelectLevels.right && input.y > pauseSelectLevels.top && input.y < pauseSelectLevels.bottom)
				{
					resetButtonsOnPauseUI();
					touchDownPSelectLevels = true;
				}
				if(input.x > pauseMainMenu.left && input.x < pauseMainMenu.right && input.y > pauseMainMenu.top && input.y < pauseMainMenu.bottom)
				{
					resetButtonsOnPauseUI();
					touchDownPMainMenu = true;
				}
				if(input.x > pauseSound.left && input.x < pauseSound.right && input.y > pauseSound.top && input.y < pauseSound.bottom)
				{
					resetButtonsOnPauseUI();
					touchDownPSound = true;
				}
			}
			else if(isDrawEndLevelUI)
			{
				// Restart and Exit always accept a press. Next accepts it only in the cases where
				// it is drawn lit, so a greyed button never registers.
				if((input.x > endRestart.left && input.x < endRestart.right) && ((input.y > endRestart.top && input.y < endRestart.bottom)))
				{
					resetBottonsOnEndLevelUI();
					touchDownERestart = true;
				}
				// After a win, Next is always lit.
				if(Level.onWin)
				{
				if((input.x > endNextLevels.left && input.x < endNextLevels.right) && ((input.y > endNextLevels.top && input.y < endNextLevels.bottom)))
						{
							resetBottonsOnEndLevelUI();
							touchDownENextLevel = true;
						}
				}
				else
				{
					if((input.x > endNextLevels.left && input.x < endNextLevels.right) && ((input.y > endNextLevels.top && input.y < endNextLevels.bottom)))
					{
						// Here the last level is found from level.size(), while the drawing code
						// uses countLevels.
						if(GameParameters.indexCurrentLevel == GameParameters.currentScenario.level.size() - 1)
						{
							// The index is bounds-checked before get, so the last scenario never
							// reads past the end of the list.
							if(GameParameters.indexCurrentScenario < GameParameters.scenarios_size- 1 && GameParameters.scenarios.get(GameParameters.indexCurrentScenario + 1).isOpen)
							{
								resetBottonsOnEndLevelUI();
								touchDownENextLevel = true;
							}
							else if(GameParameters.indexCurrentScenario==GameParameters.scenarios_size - 1 && GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).isComplete)
							{
								resetBottonsOnEndLevelUI();
								touchDownENextLevel = true;
							}
						}
						else if(GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel + 1).isOpen)
						{
							resetBottonsOnEndLevelUI();
							touchDownENextLevel = true;
						}
					}
				}
				if((input.x > endExit.left && input.x < endExit.right) && ((input.y > endExit.top) && (input.y < endExit.bottom)))
				{
					resetBottonsOnEndLevelUI();
					touchDownEExit = true;
				}
			}
		}
		
		// Release: act on the button that was pressed
		if(input.action == 5)
		{
			if(isDrawGameUI)
			{				
				// Acts only if the press also started on the pause button; a release elsewhere
				// just clears that press.
				if(touchDownOnPause)
				{
					// The release is tested against the same rect as the press.
					if(input.x > gamePause.left && input.x < gamePause.right && input.y > gamePause.top && input.y < gamePause.bottom)
					{
						isDrawGameUI = false;
						isDrawPauseUI = true;
						// Empties the game thread's pending input queue when the pause menu opens.
						GravityView.gravityThread.inputQueue.clear();
						touchDownOnPause = false;
						onUItouched = true;
						if(MainMenuScreen.showLogLoadLevel) Log.i("-", "touchDownOnPause");
					}
					else
					{
						resetButtonsOnGameUI();
					}
				}
			}
			
			// This is a separate if, not else-if, so a release that has just opened the pause menu
			// also reaches this block. No pause press flag is set then, so it falls to the final
			// else, which only clears flags.
			if(isDrawPauseUI)
			{
				if(input.x > pauseBack.left && input.x < pauseBack.right && input.y > pauseBack.top && input.y < pauseBack.bottom && touchDownPBack)
				{
					touchDownPBack = false;
					isDrawPauseUI = false;
					isDrawGameUI = true;
					if(MainMenuScreen.showLogLoadLevel) Log.i("-", "touchDownPBack");
					// Resets the game thread's time base to the moment of resuming.
					GravityThread.mLastTime  = System.currentTimeMillis();
				}
				else if(input.x > pauseRestart.left && input.x < pauseRestart.right && input.y > pauseRestart.top && input.y < pauseRestart.bottom && touchDownPRestart)
				{
					// Saves the scenario, then restarts the level through LoadingScreen. The music
					// is kept playing and the memory cleanup task runs with levelComplete set. The
					// activity is finished and the game loop is told to stop.
					touchDownPRestart = false;
					isDrawPauseUI = false;
					XMLScenarioRW.writeScenarioFile(GravityView.mContext, GameParameters.currentScenario);
					
					Intent mIntent = new Intent (Gravity.activity, LoadingScreen.class);
					MusicManager.musicKeepPlaying = true;
					MainMenuScreen.gmc = new MemoryGarbageCollector();
					MemoryGarbageCollector.levelComplete  = true;
					MainMenuScreen.gmc.execute();
					Gravity.activity.finish();
					Gravity.activity.startActivity(mIntent);
					GravityView.gravityThread.isRunning = false;
				}
				else if(input.x > pauseSelectLevels.left && input.x < pauseSelectLevels.right && input.y > pauseSelectLevels.top && input.y < pauseSelectLevels.bottom && touchDownPSelectLevels)
				{
					// Same save-and-leave steps, but goes to SelectLevels. It also calls
					// MM.releaseAll and clears musicInit, so the music set-up is marked as needed
					// again.
					touchDownPSelectLevels = false;
					isDrawPauseUI = false;
					XMLScenarioRW.writeScenarioFile(GravityView.mContext, GameParameters.currentScenario);
					System.gc();
					//Log
					if(MainMenuScreen.showLogMusic) Log.i("-", "PSL before musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit=" + String.valueOf(Gravity.musicInit));
					Intent mIntent = new Intent (Gravity.activity, SelectLevels.class);
					MusicManager.musicKeepPlaying = true;
					MainMenuScreen.gmc = new MemoryGarbageCollector();
					MemoryGarbageCollector.levelComplete  = true;
					MainMenuScreen.gmc.execute();
					Gravity.activity.startActivity(mIntent);
					Gravity.activity.finish();
					GravityView.gravityThread.isRunning = false;
					MainMenuScreen.MM.releaseAll();
					Gravity.musicInit = false;
					if(MainMenuScreen.showLogMusic) Log.i("-", "PSL after musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit=" + String.valueOf(Gravity.musicInit));
				}
				else if(input.x > pauseMainMenu.left && input.x < pauseMainMenu.right && input.y > pauseMainMenu.top && input.y < pauseMainMenu.bottom && touchDownPMainMenu)
				{
					// Same as Select Levels but goes to the main menu screen.
					touchDownPMainMenu = false;
					isDrawPauseUI = false;
					XMLScenarioRW.writeScenarioFile(GravityView.mContext, GameParameters.currentScenario);
					System.gc();
					//Log
					if(MainMenuScreen.showLogMusic) Log.i("-", "PMM before musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit=" + String.valueOf(Gravity.musicInit));
					Intent mIntent = new Intent (Gravity.activity, MainMenuScreen.class);
					MusicManager.musicKeepPlaying = true;
					MainMenuScreen.gmc = new MemoryGarbageCollector();
					MemoryGarbageCollector.levelComplete  = true;
					MainMenuScreen.gmc.execute();
					Gravity.activity.finish();
					Gravity.activity.startActivity(mIntent);
					GravityView.gravityThread.isRunning = false;
					MainMenuScreen.MM.releaseAll();
					Gravity.musicInit = false;
					if(MainMenuScreen.showLogMusic) Log.i("-", "PMM after musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit=" + String.valueOf(Gravity.musicInit));
				}
				else if(input.x > pauseSound.left && input.x < pauseSound.right && input.y > pauseSound.top && input.y < pauseSound.bottom && touchDownPSound)
				{
					// Turning sound off saves the current volumes to preferences before setting
					// them to zero, so turning it back on can read the old levels. Example:
					// musicVolume 0.8 is saved, then set to 0.0, and later read back as 0.8.
					touchDownPSound = false;
					//SOUND BUTTON
					if(MainMenuScreen.soundOn)
					{
						MainMenuScreen.soundOn = false;
						MainMenuScreen.editor.putBoolean("soundOn", MainMenuScreen.soundOn);
						MainMenuScreen.editor.putFloat("musicVolume", MainMenuScreen.musicVolume);
						MainMenuScreen.editor.putFloat("effectVolume", MainMenuScreen.effectVolume);
						MainMenuScreen.editor.commit();
						MainMenuScreen.musicVolume = 0.0f;
						MainMenuScreen.music.setVolume(0.0f);
						MainMenuScreen.effectVolume = 0.0f;
						SoundSystem.sm.setMasterVolume(0.0f);
					}
					else
					{
						MainMenuScreen.soundOn = true;
						// The preferences handle is created here if it is missing, before it is
						// read.
						if(MainMenuScreen.settings == null)
						{
							MainMenuScreen.settings = Gravity.activity.getSharedPreferences(MainMenuScreen.PREFS_NAME, Context.MODE_PRIVATE);
							MainMenuScreen.editor = MainMenuScreen.settings.edit();
						}
						// If a key is missing, the in-memory value is the default, and that value
						// is 0 after sound was turned off.
						MainMenuScreen.musicVolume = MainMenuScreen.settings.getFloat("musicVolume", MainMenuScreen.musicVolume);
						MainMenuScreen.effectVolume = MainMenuScreen.settings.getFloat("effectVolume", MainMenuScreen.effectVolume);
						MainMenuScreen.music.setVolume(MainMenuScreen.musicVolume);
						SoundSystem.sm.setMasterVolume(MainMenuScreen.effectVolume);
						MainMenuScreen.editor.putBoolean("soundOn", MainMenuScreen.soundOn);
						MainMenuScreen.editor.commit();
					}
				}
				else
				{
					// A release outside the pressed button cancels the press, so the user can
					// slide off a button to avoid triggering it.
					resetButtonsOnPauseUI();
				}
			}
			// Also a separate if, so it runs after the pause block on the same release whenever
			// its flag is set.
			if(isDrawEndLevelUI)
			{
				// Records the finished level index before reloading the same level through
				// LoadingScreen.
				if((input.x > endRestart.left && input.x < endRestart.right) && (input.y > endRestart.top && input.y < endRestart.bottom) && touchDownERestart)
				{
					Intent mIntent = new Intent (Gravity.activity, LoadingScreen.class);
					MusicManager.musicKeepPlaying = true;
					GameParameters.lastEndedLevelInt = GameParameters.indexCurrentLevel;
					MainMenuScreen.gmc = new MemoryGarbageCollector();
					MemoryGarbageCollector.levelComplete  = true;
					MainMenuScreen.gmc.execute();
					Gravity.activity.finish();
					GravityView.gravityThread.isRunning = false;
					Gravity.activity.startActivity(mIntent);
					resetBottonsOnEndLevelUI();
				}
				else if((input.x > endNextLevels.left && input.x < endNextLevels.right) && (input.y > endNextLevels.top && input.y < endNextLevels.bottom) && ((touchDownENextLevel)))
				{	
					touchDownENextLevel = false;
					// Not the last level: moves to the next level. currentLevelStr is 1-based, so
					// index 2 becomes "3".
					if(GameParameters.indexCurrentLevel < GameParameters.currentScenario.countLevels - 1)
					{
						GameParameters.lastEndedLevelInt = GameParameters.indexCurrentLevel;
						GameParameters.indexCurrentLevel++;
						if(MainMenuScreen.showLogNextLevel) Log.i("-", "if currentLevelInt=" + String.valueOf(GameParameters.indexCurrentLevel));
						GameParameters.currentLevelStr = String.valueOf(GameParameters.indexCurrentLevel  + 1);
						Intent mIntent = new Intent (Gravity.activity, LoadingScreen.class);
						MusicManager.musicKeepPlaying = true;
						MainMenuScreen.gmc = new MemoryGarbageCollector();
						MemoryGarbageCollector.levelComplete  = true;
						MainMenuScreen.gmc.execute();
						Gravity.activity.finish();
						GravityView.gravityThread.isRunning = false;
						Gravity.activity.startActivity(mIntent);
						resetBottonsOnEndLevelUI();
					}
					else if(GameParameters.indexCurrentLevel == GameParameters.currentScenario.countLevels - 1)
					{
						//Log
						if(MainMenuScreen.showLogMusic) Log.i("-", "ESL before musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit=" + String.valueOf(Gravity.musicInit));
						// Last level of the last scenario: goes to ShowStatistics and marks the
						// scenario complete for the cleanup task.
						if(GameParameters.indexCurrentScenario == GameParameters.scenarios_size - 1)
						{
							Intent mIntent = new Intent(Gravity.activity, ShowStatistics.class);
							MusicManager.musicKeepPlaying = true;
							MainMenuScreen.gmc = new MemoryGarbageCollector();
							MemoryGarbageCollector.levelComplete  = true;
							MemoryGarbageCollector.scenarioComplete = true;
							MainMenuScreen.gmc.execute();
							Gravity.activity.finish();
							GravityView.gravityThread.isRunning = false;
							Gravity.activity.startActivity(mIntent);
							resetBottonsOnEndLevelUI();
							MainMenuScreen.MM.releaseAll();
							Gravity.musicInit = false;
						}
						else
						{
							// Otherwise moves to the next scenario's first level and opens
							// SelectLevels instead of loading the level directly.
							if(GameParameters.indexCurrentScenario < GameParameters.scenarios_size - 1)
							{
								GameParameters.indexCurrentScenario++;
							}
							
							
							GameParameters.currentScenario = GameParameters.scenarios.get(GameParameters.indexCurrentScenario);
							GameParameters.indexCurrentLevel = 0;
							if(MainMenuScreen.showLogNextLevel) Log.i("-", "else \n currentLevelInt=" + String.valueOf(GameParameters.indexCurrentLevel));
							if(MainMenuScreen.showLogNextLevel) Log.i("-", "indexCurrentScenario=" + String.valueOf(GameParameters.indexCurrentScenario));
			            	GameParameters.currentLevelStr = String.valueOf(GameParameters.indexCurrentLevel  + 1);
			            	Intent mIntent = new Intent(Gravity.activity, SelectLevels.class);
			            	MusicManager.musicKeepPlaying = true;
							MainMenuScreen.gmc = new MemoryGarbageCollector();
							MemoryGarbageCollector.levelComplete  = true;
							MemoryGarbageCollector.scenarioComplete = true;
							MainMenuScreen.gmc.execute();
							Gravity.activity.finish();
							GravityView.gravityThread.isRunning = false;
							Gravity.activity.startActivity(mIntent);
							resetBottonsOnEndLevelUI();
							MainMenuScreen.MM.releaseAll();
							Gravity.musicInit = false;
						}
						
						//Log
						if(MainMenuScreen.showLogMusic) Log.i("-", "ESL after musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit=" + String.valueOf(Gravity.musicInit));
					}
				}
				else if(input.x > endExit.left && input.x < endExit.right && input.y > endExit.top && input.y < endExit.bottom && touchDownEExit)
				{
					// Exit returns to SelectLevels and releases the music the same way the pause
					// menu's Select Levels does.
					touchDownEExit = false;
					isDrawEndLevelUI = false;
					//Log
					if(MainMenuScreen.showLogMusic) Log.i("-", "EE before musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit=" + String.valueOf(Gravity.musicInit));
					Intent mIntent = new Intent (Gravity.activity, SelectLevels.class);
					MusicManager.musicKeepPlaying = true;
					MainMenuScreen.gmc = new MemoryGarbageCollector();
					MemoryGarbageCollector.levelComplete = true;
					MainMenuScreen.gmc.execute();
					Gravity.activity.finish();
					GravityView.gravityThread.isRunning = false;
					Gravity.activity.startActivity(mIntent);
					resetBottonsOnEndLevelUI();
					MainMenuScreen.MM.releaseAll();
					Gravity.musicInit = false;
					if(MainMenuScreen.showLogMusic) Log.i("-", "EE after musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit=" + String.valueOf(Gravity.musicInit));
				}
				else
					resetBottonsOnEndLevelUI();
			}
		}
	}
}
