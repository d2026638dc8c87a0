/*
 * Shows the about screen: styled text, a link that opens a video URL in an outside viewer, and a
 * back button that fades out before returning to the main menu. It shares the menu's background
 * music through static fields. Every move to the main menu sets MusicManager.musicKeepPlaying
 * first, and onStop reads and clears that flag to decide whether the music survives or is
 * released. onResume creates the music again when an earlier release left Gravity.musicInit false.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaren.pvn.BatteryManager;
import com.zaldaren.pvn.Constants;
import com.zaldaren.pvn.Gravity;
import com.zaldaren.pvn.R;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;

public class About extends Activity
{
	private Animation mFadeOutAnimation;
	private Animation mAlternateFadeOutAnimation;
	private Animation mButtonFlickerAnimation;
	/**
	 * Blocks the back button from onCreate until onResume. It blocks it again once a click has
	 * started the exit animation, so a second tap does nothing.
	 */
	private boolean mPaused;
	private ImageView mBackground;
	private ImageView mBackButton; 
	private TextView aboutText1,aboutText2,aboutTextUrl;
	private Activity activity;
	private ImageView backPapirus;
	/**
	 * Bitmaps are held in fields so destroyResources can recycle them, and any still null are
	 * skipped there.
	 */
	Bitmap bmpBgPapirus,bmpBg;
	
	Bitmap bmpBackButton;
	
	private View.OnClickListener sBackButtonListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if (!mPaused)
			{
				Intent i = new Intent(About.this.getBaseContext(),MainMenuScreen.class);
				
				v.startAnimation(mButtonFlickerAnimation);
				// The main menu starts only when the fade on the back button ends, through
				// StartActivityAfterAnimation.
				mFadeOutAnimation.setAnimationListener(new StartActivityAfterAnimation(i));
				mBackButton.startAnimation(mFadeOutAnimation);
				
				mPaused = true;
			}
		}
	};
	private View.OnClickListener aboutVideoListener = new View.OnClickListener()
	{
	    public void onClick(View v)
	    {
	    	 // If no app can view the URL, startActivity throws ActivityNotFoundException, which
	    	 // is ignored, so the tap does nothing.
	    	 Uri uriVideo = Uri.parse(Constants.ABOUT_VIDEO_URL);
             Intent intentMarket = new Intent(Intent.ACTION_VIEW)
                     .setData(uriVideo);
             try
             {
                     activity.startActivity(intentMarket);
                 
             }
             catch (ActivityNotFoundException e)
             {
           
             }
	    }
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A repeat count of 0 reacts only to the first event of a held key. The flag is set before
		// finish() so that onStop keeps the music playing into the main menu.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
		
			Intent i = new Intent (this,MainMenuScreen.class);
			MusicManager.musicKeepPlaying = true;
			this.finish();
			this.startActivity(i);
			
			MusicManager.musicKeepPlaying = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);
	
		activity = this;
		
		mPaused = true;
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/china2.TTF");

		TextView aboutText = (TextView) findViewById(R.id.AboutTitleText);
		if (aboutText != null)
		{
			if (font != null)
			{
				aboutText.setTypeface(font);
			}

			aboutText.setText(" " + getResources().getString(R.string.about) + " ");
		}
		TextView aboutText1 = (TextView) findViewById(R.id.about_content1);
		if (aboutText1 != null && font != null)
		{
			aboutText1.setTypeface(font);
		}
		TextView aboutText2 = (TextView) findViewById(R.id.about_content2);
		if (aboutText2 != null && font != null)
		{
			aboutText2.setTypeface(font);
		}
		TextView aboutTextUrl = (TextView) findViewById(R.id.about_content_url);
		if (aboutTextUrl != null)
		{
			if (font != null)
			{
				aboutTextUrl.setTypeface(font);
			}
			
			aboutTextUrl.setOnClickListener(aboutVideoListener);
		}
		mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
		mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		mAlternateFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);	
		
		mBackButton = (ImageView) findViewById(R.id.BackButtonAbout);
	
			
		// Kept in a field rather than a local so destroyResources can recycle it.
		bmpBackButton =  BitmapFactory.decodeResource(getResources(), R.drawable.back_about_off);
		
		if (mBackButton != null)
		{
			if (bmpBackButton != null)
			{
				mBackButton.setImageBitmap(bmpBackButton);
			}
			
			
			mBackButton.setOnClickListener(sBackButtonListener);
		}
	}
	/**
	 * Drops view and animation references and recycles the bitmaps. When
	 * MainMenuScreen.showLogHEapSize is set, it logs external allocation before and after, to show
	 * what was freed.
	 */
	private void destroyResources()
	{
		if(MainMenuScreen.showLogHEapSize)Log.i("A 104","destroy "+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
	
		backPapirus = null;
		mBackButton = null;
		mBackground = null;
		aboutText1 = null;
		
		
		mButtonFlickerAnimation = null;
		 mFadeOutAnimation = null;
		 mAlternateFadeOutAnimation = null;
		if (bmpBgPapirus != null)
		{
			bmpBgPapirus.recycle();
		}
		if (bmpBg != null)
		{
			bmpBg.recycle();
		}
		if (bmpBackButton != null)
		{
			bmpBackButton.recycle();
		}
		if(MainMenuScreen.showLogHEapSize)Log.i("A 118","destroy "+String.valueOf(MainMenuScreen.vr.getExternalBytesAllocated()));
	}

	protected class StartActivityAfterAnimation implements Animation.AnimationListener
	{

		private Intent mIntent;

		StartActivityAfterAnimation(Intent intent)
		{
			mIntent = intent;

		}

		/**
		 * The flag set here makes onStop keep the music, since this is a move to the main menu
		 * rather than leaving the app.
		 */
		public void onAnimationEnd(Animation animation)
		{
			mBackButton.setVisibility(View.INVISIBLE);
			mBackButton.clearAnimation();

			MusicManager.musicKeepPlaying = true;
			System.gc();
			About.this.startActivity(mIntent);
			About.this.finish();
		}

		public void onAnimationRepeat(Animation animation)
		{

		}

		public void onAnimationStart(Animation animation)
		{
			
		}

	}

	/**
	 * The flag covers one stop only and is reset here. When it was unset, musicInit is cleared so
	 * the next onResume builds the music anew, and BatteryManager is cleaned up as well.
	 */
	@Override
	public void onStop()
	{
		if (MusicManager.musicKeepPlaying)
		{
			MusicManager.musicKeepPlaying = false;
		}
		else
		{
			MainMenuScreen.MM.releaseAll();
			Gravity.musicInit = false;
			BatteryManager.cleanup();
		}
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		System.gc();
		destroyResources();
	}

	@Override
	public void onResume()
	{

		// Music is created only on first start or after a release. A failure is swallowed and
		// leaves MainMenuScreen.music as it was, which may be null.
		if (!Gravity.musicInit)
		{

			try
			{

				MainMenuScreen.music = MusicFactory.createMusicFromResource(MainMenuScreen.MM, this, R.raw.music);
				Gravity.musicInit = true;
				MainMenuScreen.music.setLooping(true);
				MainMenuScreen.music.play();
			}
			catch (Exception e)
			{
				e.getMessage();
			}

		}
		else if (MusicManager.musicKeepPlaying)
		{
			MainMenuScreen.music.play();
		}

		super.onResume();
		// Only from here on can the back button react.
		mPaused = false;
		if(MainMenuScreen.music != null)MainMenuScreen.music.play();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// music is null if it was never created, for example if creation failed in onResume.
		if (MainMenuScreen.music != null) MainMenuScreen.music.pause();
		// Finishing is a move within the app. onStop turns this flag into a release only when it
		// was not set at that point, as when the user leaves the app.
		if (isFinishing()) MusicManager.musicKeepPlaying = true;
	}
}
