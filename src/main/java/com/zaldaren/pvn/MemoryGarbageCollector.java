/*
 * Frees bitmap memory on a background thread. Each run recycles the frames of obstacle objects in
 * the current level; then, depending on static request flags, it recycles the scenario
 * backgrounds, the tutorial texture or all textures, and finally asks the VM to collect garbage.
 * Each flag is cleared once it has been handled, and gameExit triggers all three cleanups.
 * onPostExecute sets completeGC back to true after the work finishes.
 */
package com.zaldaren.pvn;

import android.os.AsyncTask;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;

public class MemoryGarbageCollector extends AsyncTask<Void, Void, Void> {
	public static boolean completeGC = true;
	public static boolean scenarioComplete = false;
	public static boolean levelComplete = false;
	public static boolean gameExit = false;
	
	@Override
	protected Void doInBackground(Void... params) { 

		if(Box2d.level != null && Box2d.level.physicalGameObjects != null) 
		for (int j=1; j<Box2d.level.physicalGameObjects.size(); j++){
			if (Box2d.level.physicalGameObjects.get(j) != null) 
			if (Box2d.level.physicalGameObjects.get(j).typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)){
				if (Box2d.level.physicalGameObjects.get(j).frames != null)
					for(int i=0; i<Box2d.level.physicalGameObjects.get(j).frames.length; i++){
						Box2d.level.physicalGameObjects.get(j).frames[i].recycle();
					} 
			}
		} 
		
    	if (scenarioComplete || gameExit) { 
    		scenarioComplete = false;
			
    		if(Level.nLandTile != null){Level.nLandTile.recycle();}  
    		if(Level.mBackgroundImage != null){Level.mBackgroundImage.recycle();} 
			if(Level.nBackgroundImage != null){Level.nBackgroundImage.recycle();} 
			
			// Clears the loaded-scenario markers together with the recycled backgrounds, so they
			// no longer report a scenario as loaded.
			GameParameters.isLoadedScenarioBacks = false;
			GameParameters.indexLoadedScenario = -1;
    	}
    	
    	if (levelComplete || gameExit) { 
    		levelComplete = false;

			if(Textures.tutorial != null){Textures.tutorial.recycle();}  
    	}

    	if (gameExit){
    		gameExit = false;
    		Textures.recycleBitmaps ();
    	}
    	
		System.gc();
		
		if (MainMenuScreen.showLogMemory) Log.i ("mgc", String.valueOf(completeGC));
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        completeGC = true;
        
        if (MainMenuScreen.showLogMemory) Log.i ("mgc", String.valueOf(completeGC));
    }

	
}
