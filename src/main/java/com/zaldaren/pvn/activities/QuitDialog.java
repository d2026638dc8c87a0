/*
 * Shows a themed yes/no quit confirmation dialog built from quit_dialog. Back and "no" both cancel
 * the dialog. "Yes" runs a new MemoryGarbageCollector with gameExit set, clears the tutorial map,
 * resets any loaded-scenario index and finishes the main menu activity.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.MemoryGarbageCollector;
import com.zaldaren.pvn.R;

public class QuitDialog extends Dialog implements Window.Callback {
	private Activity activity;
	ImageView quitNo;
	ImageView quitYes;

	/**
	 * Builds the content view in the constructor, so the image views can be looked up at once.
	 */
	public QuitDialog(Context context,
			int theme) {
		super(context, theme);
		


		this.setContentView(R.layout.quit_dialog);

		quitNo = (ImageView) findViewById(R.id.quitNo);
		// A listener is attached only if the layout contains the view; if an id is missing, that
		// button does nothing.
		if (quitNo != null) {
			quitNo.setOnClickListener(quitNoListener);
		}

		quitYes = (ImageView) findViewById(R.id.quitYes);
		if (quitYes != null) {
			quitYes.setOnClickListener(quitYesListener);
		}

		
		
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event cancels, which matches the options screen's handling of held
		// keys.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if(MainMenuScreen.showLogHEapSize){
		    	Log.i("QuitDialog 375", "minimum heap size="+String.valueOf(MainMenuScreen.vr.getMinimumHeapSize()));
		    	Log.i("-",""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
			    }
			this.cancel();	
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private View.OnClickListener quitNoListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Drops the view references before cancelling; the dialog does not use them again
			// after it closes.
			QuitDialog.this.quitNo = null;
			QuitDialog.this.quitYes = null;
			QuitDialog.this.cancel();
		}
	};

	private View.OnClickListener quitYesListener = new View.OnClickListener() {
		public void onClick(View v) {
			// gameExit is set on the class before execute, so the collector runs in exit mode.
			MainMenuScreen.gmc = new MemoryGarbageCollector();
			MemoryGarbageCollector.gameExit=true;
			MainMenuScreen.gmc.execute();

			Level.tutorial_map.clear();
 			// Resets only when a scenario is marked loaded and its index is set; -1 means no
 			// loaded scenario.
 			if(GameParameters.isLoadedScenarioBacks&&GameParameters.indexLoadedScenario!=-1){
 				GameParameters.isLoadedScenarioBacks=false;
 				GameParameters.indexLoadedScenario=-1;
 				}
 	
			// Closes the main menu activity that MainMenuScreen.activity refers to, not the
			// dialog's own context.
			MainMenuScreen.activity.finish();
			
		}
	};

}
