/*
 * Runs the end-of-level sequence each frame from the static Level flags. On a loss the camera
 * scrolls to the level end; on a win it scrolls to the start, or stops at once when no lives
 * remain, and the score is shown. Once positioned, time counts up, and after the wait the scenario
 * file is saved, Menu.endGame is called and queued input is dropped. flag makes that finish run a
 * single time, and init must reset these fields before the next level.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;

public class Game {

	public static boolean showScore = false;
	int wait;
	int timeToEnd = 3000;
	int time = 0;
	boolean positioned = false;
	boolean flag = true;
	MemoryGarbageCollector gmc;

	public void init() {
		wait = 0;
		timeToEnd = 3000;
		time = 0;
		positioned = false;
		flag = true;
		showScore = false;		
	}
	
	public void update(int dt) {
		if(Level.onLost) {
			if(flag) {
				if (MainMenuScreen.showLogLoadLevel) {
					Log.i("-", "update level lost");
					Log.i("-", "count live pandas="
							+ String.valueOf(Box2d.level.livesDisapearedPanda));
				}
				if(!positioned) {
					if(GravityView.camera.moveToEndSpeed(30)) {

						Camera.scrollspeed = 0;						
						positioned = true;
						// Starting at 2000 against timeToEnd 3000 leaves the finish a little over
						// one second away: with 16 ms frames, time passes 3000 after 63 additions
						// (3008) and the check fires on the next frame.
						time = 2000;
					}
				}
				if(positioned && timeToEnd< time) {
					XMLScenarioRW.writeScenarioFile(GravityView.mContext, GameParameters.currentScenario);
					Menu.endGame();
					GravityView.gravityThread.inputQueue.clear();
					flag = false;	
				}
				if (positioned)
					time += dt;
			}
		}
		if(Level.onWin) {
			if(flag) {
				if (MainMenuScreen.showLogLoadLevel) {
					Log.i("-", "update level wonned");
					Log.i("-", "count live pandas="
							+ String.valueOf(Box2d.level.livesDisapearedPanda));
				}
				if(!positioned) {
					if(Box2d.level.lives > 0) {
					if(GravityView.camera.moveToStartSpeed(30)) {
						Camera.scrollspeed = 0;
						positioned = true;
						showScore = true;
							time = 2000;
					}
					
					} else {
						Camera.scrollspeed = 0;
						positioned = true;
						showScore = true;
						time = 2000;
					}
					
					
				}
				if(positioned && timeToEnd< time) {
					GameParameters.currentScenario.saveResult();
					XMLScenarioRW.writeScenarioFile(GravityView.mContext, GameParameters.currentScenario);
					if (MainMenuScreen.showLogNextLevel) {
						Log.i("-", "Game \n indexCurrentScenario="
								+ String.valueOf(GameParameters.indexCurrentScenario));
						Log.i("-", "Level.currentLevelInt="
								+ String.valueOf(GameParameters.indexCurrentLevel));
						Log.i("-", "countLevels="
								+ String.valueOf(GameParameters.currentScenario.countLevels - 1));
						Log.i("-", "levels complete="
								+ String.valueOf(GameParameters.currentScenario.levelsComplete));
					}

					// Finishing the last level of a scenario unlocks the next scenario and its
					// first level, if there is one, and writes both files.
					if (GameParameters.indexCurrentLevel == GameParameters.currentScenario.countLevels - 1) {
						if (GameParameters.indexCurrentScenario < GameParameters.scenarios_size - 1) {
							GameParameters.scenarios.get(GameParameters.indexCurrentScenario + 1).isOpen = true;
							GameParameters.scenarios.get(GameParameters.indexCurrentScenario + 1).level
									.get(0).isOpen = true;
							XMLScenarioRW.writeScenariosFile(GravityView.mContext);
							XMLScenarioRW.writeScenarioFile(GravityView.mContext, GameParameters.scenarios.get(GameParameters.indexCurrentScenario + 1));
						}

					}
					Menu.endGame();
					GravityView.gravityThread.inputQueue.clear();
					// As in the lost branch, clearing flag saves and ends the game only once.
					flag = false;
				}
				if (positioned)
					time += dt;
			}
			if(Level.onTutorial) {
				
			}
			
		}
		if(Level.onCompleteLost) {
			// After onCompleteLost, checkEndLevel keeps running each frame; once 5000 ms have
			// passed the loss is declared and the lost branch takes over.
			wait += dt;
			Box2d.level.checkEndLevel();
			if(wait > 5000) {
				Level.onLost = true;
			}
			
		}
		
	}
	
	public void draw(Canvas canvas) {
		if(Level.onTutorial) {
			canvas.drawBitmap(Textures.tutorial, GravityView.mWidth/2-Textures.tutorial.getWidth()/2, 0, null);
		}
	}
}
