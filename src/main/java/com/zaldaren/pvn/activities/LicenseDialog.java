/*
 * A dialog that shows a license message with one button and only lets the user leave the app. The
 * button and the back key each finish the main menu activity and clear its static reference, and
 * any dismiss or cancel ends the whole process.
 */
package com.zaldaren.pvn.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zaldaren.pvn.R;

public class LicenseDialog extends Dialog implements Window.Callback
{

	public LicenseDialog(final Context context)
	{
		super(context);
		this.setContentView(R.layout.error_dialog);
		
		// Fonts come from the assets of MainMenuScreen.activity, so that reference must be set
		// when the dialog is built.
		Typeface font = Typeface.createFromAsset(MainMenuScreen.activity.getAssets(), "fonts/china2.TTF");
		
		TextView textLicense = (TextView)findViewById(R.id.textLicense);
		if ( textLicense != null)	
		{
			if (font != null )
			{
				textLicense.setTypeface(font);
			}
		}
		
		Button exit = (Button)findViewById(R.id.ButtonLicense);
		if ( exit != null)	
		{
			if (font != null )
			{
				exit.setTypeface(font);
			}
		}
		exit.setOnClickListener(quitNoListener);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	
		// The heap logs run only when MainMenuScreen.showLogHEapSize is set.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{		
			if(MainMenuScreen.showLogHEapSize)Log.i("QuitDialog 375","minimum heap size="+String.valueOf(MainMenuScreen.vr.getMinimumHeapSize()));
			if(MainMenuScreen.showLogHEapSize)Log.i("-",""+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
			
			// Cleared after finish(); a second press finds it gone and has nothing left to finish.
			if (MainMenuScreen.activity != null) MainMenuScreen.activity.finish();
			MainMenuScreen.activity = null;
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The dialog's button uses the same exit as the back key.
	 */
	private View.OnClickListener quitNoListener = new View.OnClickListener()
	{
	    public void onClick(View v)
	    {
	    	if (MainMenuScreen.activity != null) MainMenuScreen.activity.finish();
			MainMenuScreen.activity = null;
			
	    }
	};
	
	@Override
	public void dismiss() 
	{
		Log.i("licanse","dismiss");
		// Killing the app's own process makes every way of closing the dialog end the app.
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		super.dismiss();
	};
	
	@Override
	public void cancel() 
	{
		Log.i("licanse","cancel");
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		super.cancel();
	};

	
}
