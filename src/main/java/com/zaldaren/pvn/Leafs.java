/*
 * Keeps a pool of falling particles drifting with the wind. init picks a horizontal drift from
 * WindFluger.type and fills the pool with rows of 6–9 leaves spaced 80 px apart in y, starting at
 * y 900. Every 50 ms of accumulated time, update moves each drawn leaf by (speedX, speedY). Every
 * frequency ms it calls createLeafs, which moves the next pool slots round-robin to a new row at y
 * 0.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class Leafs {
	
	int frequency;
	public static ArrayList<Leaf> mLeaf;
	int nexttick;
	int time;
	int speedX, speedY;
	int maxItems, cItem;
	int size;
	boolean full;
	int randomRow;
	
	
	
	public void init() {
		mLeaf = new ArrayList<Leaf>();
		cItem = 0;
		maxItems = 100;
		frequency = 2000;
		full = false;
		randomRow = 0;
		speedY = 2;
		
		
		// A type outside 0–6 leaves speedX at its earlier value, which is 0 on a fresh object.
		switch(WindFluger.type) {
			case 0: speedX = -3;
			break;
			case 1: speedX = -2;
			break;
			case 2: speedX = -1;
			break;
			case 3: speedX = 0;
			break;
			case 4: speedX = 1;
			break;
			case 5: speedX = 2;
			break;
			case 6: speedX = 3;
			break;
		}		
		
		time = 0;
		nexttick = 0;	
		
		feelCollection();
	}
	
	public void createLeafs() {		
		// Each row has 6 to 9 leaves, each placed at a random x inside its own 200 px column.
		randomRow = Box2d.random.nextInt(4) + 6;
		for (int i = 0; i < randomRow; i++) {	
				cItem++;
			// Wrapping keeps cItem within 0..maxItems-1, so old leaves are reused instead of new
			// ones allocated.
			if (cItem >= maxItems)
				cItem = cItem - maxItems;
			
			mLeaf.get(cItem).position.set(Box2d.random.nextInt(200) + i*200, 0);						
		}
		
	}	
	
	
	public void feelCollection() {
		int y = 900;

		// full turns true once cItem exceeds maxItems, so the list ends up with maxItems + 1
		// entries.
		while (!full) {
			randomRow = Box2d.random.nextInt(4) + 6;
			for (int i = 0; i < randomRow; i++) {
				if (full == false) {												
					Leaf leaf = new Leaf();
					leaf.position.set(Box2d.random.nextInt(200) + i*200, y);
					leaf.nFrames = 1;
					leaf.frames = Textures.snow;
					mLeaf.add(leaf);
					
					cItem++;
					if (cItem > maxItems) 
						full = true;										
				}								
			}
			y -= 80;			
		}
	}		
		
	public void draw(Canvas canvas, Paint paint) {		
		if (full)		
			size = maxItems;
		else
			size = cItem;		
		for (int i = 0; i < size; i++) {
			mLeaf.get(i).draw(canvas, paint);
		}
	}
	
	public void update(long dt) {	
		if (full)		
			size = maxItems;
		else
			size = cItem;
		
		time += dt;
		nexttick += dt;		
		
		if (nexttick > 50) {
			for (int i = 0; i < size; i++) {			
				mLeaf.get(i).update(speedX,speedY);
			}		
			nexttick -= 50;
		}		
		
		if (time > frequency) {
			createLeafs();
			time -= frequency;			
		}
		
	}	
	
}
