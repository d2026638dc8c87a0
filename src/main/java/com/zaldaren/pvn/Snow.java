/*
 * Simulates falling snow with a fixed pool of SnowFlake sprites. init sets the sideways drift from
 * WindFluger.type and fills the pool through feelCollection, placing rows at y 900 and then
 * higher. update moves every flake one step per 50 ms, and each time frequency ms have passed,
 * createSnow moves a row of 6 to 9 existing flakes back to the top. After init no new flakes are
 * created.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class Snow {
    /**
     * The pool is static, so it is shared by all instances, and each init replaces it.
     */
    public static ArrayList<SnowFlake> mSnow;

    int cItem;
    int randomRow;
    int speedY;
    int speedX;
    int size;
    int time;
    int nexttick;
    int maxItems;
    int frequency;
    boolean full;

    public void init(){

        mSnow = new ArrayList<SnowFlake>() ;
        cItem = 0;
        maxItems = 50;
        frequency = 2000;
        full=false;
        randomRow = 0;
        speedY = 2;
        // Types 0 to 6 map to a drift of -3 to +3 pixels per step. Any other type leaves speedX as
        // it was.
        switch(WindFluger.type){
            case 0: speedX = -3; break;
            case 1: speedX = -2; break;
            case 2: speedX = -1; break;
            case 3: speedX = 0; break;
            case 4: speedX = +1; break;
            case 5: speedX = +2; break;
            case 6: speedX = +3; break;
        }

        time =0;
        nexttick = 0;
        feelCollection();
    }

    /**
     * cItem wraps like a ring buffer. From 48, a row of 7 reuses indices 49, 0, 1, 2, 3, 4 and 5,
     * each in its own 200-pixel column.
     */
    public void createSnow(){
        randomRow=Box2d.random.nextInt(4)+6;
        // reuse existing flakes in ring-buffer order
        for(int i=0;i<randomRow;i++){
            cItem++;
            if(cItem>=maxItems)
                cItem-=maxItems;
           mSnow.get(cItem).position.set(Box2d.random.nextInt(200)+i*200,0);
        }
    }

    public void feelCollection() {
        int y = 900;
        while(!full){
            randomRow=Box2d.random.nextInt(4)+6;
            for(int i=0;i<randomRow;i++) {
                if(!full){
                    SnowFlake snowFlake = new SnowFlake();
                    snowFlake.position.set(Box2d.random.nextInt(200)+i*200,y);
                    snowFlake.nFrames = 1;
                    snowFlake.frames = Textures.snow;
                    mSnow.add(snowFlake);
                    cItem++;

                    // full is set only once cItem passes maxItems, so the pool ends with 51
                    // flakes. draw and update then use only the first 50.
                    if (cItem>maxItems)full=true;
                }
            }
            y-=80;

        }
    }



    public void draw(Canvas canvas, Paint paint) {
        if (full)size=maxItems;
        else size=cItem;

        for (int i = 0; i <size; i++) {
            mSnow.get(i).draw(canvas, paint);
        }
    }

    public void update(long dt) {
        if (full)size=maxItems;
        else size=cItem;

        time += dt;
        nexttick += dt;

        if (nexttick > 50) {
            for (int i = 0; i < size; i++) {
               mSnow.get(i).update(speedX,speedY);
            }
            // Subtracting 50 instead of zeroing keeps the leftover time for the next step.
            nexttick=nexttick-50;
        }

        // Clamping to 5000 after a long gap limits the catch-up to a short burst of createSnow
        // calls.
        if (time > 10000)
            time = 5000;
        if(time>frequency){
            createSnow();
            time=time-frequency;
        }

    }
}
