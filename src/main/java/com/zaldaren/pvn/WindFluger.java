/*
 * Places a wind flag near the ground whose animation shows the level's wind. Direction and force
 * map to a type from 0 (strong headwind) through 3 (calm) to 6 (strong tailwind). Each type plays
 * its own slice of the 25-frame strip at its own speed, faster for stronger wind.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;

public class WindFluger extends SpecialEffect{
	
	/**
	 * The type is static, so a windy level whose direction or force matches none of the known
	 * strings keeps the type left by the previous call.
	 */
	public static int type = 3;
	
	public static void createWindFlag(){
        WindFluger flag = new WindFluger();

        flag.position.x = 350;
        int offset = 10;
        // Scenario 4 moves the flag down by twice the tile and flag heights plus 6: with a 40 px
        // tile and a 60 px flag, y is the view height plus 106 instead of minus 90.
        if (GameParameters.indexCurrentScenario == 4)
        	offset = (Level.nLandTile.getHeight()+Textures.windFlag[0].getHeight())*2+6;
        flag.position.y = GravityView.mHeight - Level.nLandTile.getHeight() - Textures.windFlag[0].getHeight() + offset;
        
        flag.nFrames = 25;
        flag.frames = Textures.windFlag;
        flag.show = true;  
        
        if(!Level.wind){
			type = 3;
		}
		else{
			if(Level.direction.equals("headwind")){
				if(Level.windForce.equals("light"))
					type = 2;
				if(Level.windForce.equals("medium"))
					type = 1;
				if(Level.windForce.equals("strong"))
					type = 0;					
			}
			else if(Level.direction.equals("tailwind")){
				if(Level.windForce.equals("light"))
					type = 4;
				if(Level.windForce.equals("medium"))
					type = 5;
				if(Level.windForce.equals("strong"))
					type = 6;
			}
		}
        
        switch(type){
        	case 0:
        	flag.setLeftStrongAnimationSequence();
        break;
        
        	case 1: 
        	flag.setLeftMediumAnimationSequence();
        	break;
        
        	case 2:
        	flag.setLeftLowAnimationSequence();
        	break;
        
        	case 3:
        	flag.setZeroAnimationSequence();
        	break;
        
        	case 4:
        	flag.setRightLowAnimationSequence();
        	break;
        
        	case 5: 
        	flag.setRightMediumAnimationSequence();
        	break;
        
        	case 6:
        	flag.setRightStrongAnimationSequence();
        	break;
        }
        Box2d.level.gameObjects.add(flag);
    }
	
	/**
	 * Each setter appends to animationSequence without clearing it, so it must run only once on a
	 * fresh flag. Slices 0–3, 4–7 and 8–11 are strong, medium and light headwind at 100, 200 and
	 * 300 ms, mirrored by 13–16, 17–20 and 21–24 for tailwind.
	 */
	public void setLeftStrongAnimationSequence() {
		   for (int i=0; i<4; i++)
			   animationSequence.add(i);
		   repeatAnimation = true;
		   isAnimationPlaying = true;
		   frameLength = 100;
		}
	
	public void setLeftMediumAnimationSequence() {
	   for (int i=4; i<8; i++)
		   animationSequence.add(i);
	   repeatAnimation = true;
	   isAnimationPlaying = true;
	   frameLength = 200;
	}
	
	public void setLeftLowAnimationSequence() {
	   for (int i=8; i<12; i++)
		   animationSequence.add(i);
	   repeatAnimation = true;
	   isAnimationPlaying = true;
	   frameLength = 300;
	}
	
	/**
	 * Calm shows only frame 12.
	 */
	public void setZeroAnimationSequence() {
	   for (int i=12; i<13; i++)
		   animationSequence.add(i);
	   repeatAnimation = true;
	   isAnimationPlaying = true;
	   frameLength = 1000;
	}
	
	public void setRightLowAnimationSequence() {
	   for (int i=13; i<17; i++)
		   animationSequence.add(i);
	   repeatAnimation = true;
	   isAnimationPlaying = true;
	   frameLength = 300;
	}
	
	public void setRightMediumAnimationSequence() {
	   for (int i=17; i<21; i++)
		   animationSequence.add(i);
	   repeatAnimation = true;
	   isAnimationPlaying = true;
	   frameLength = 200;
	}
	
	public void setRightStrongAnimationSequence() {
	   for (int i=21; i<25; i++)
		   animationSequence.add(i);
	   repeatAnimation = true;
	   isAnimationPlaying = true;
	   frameLength = 100;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		
		if (show) {
	    	int nFrame = getCurrentFrame();
			canvas.save();
		    canvas.drawBitmap(frames[nFrame], position.x + Camera.currentPosition3.x, position.y - Camera.currentPosition.y, paint);	    
		    canvas.restore();
	    }
	}
	
	@Override
	public void update(long dt_ms) {
	}
}
