/*
 * Runs the game's main menu. On creation it starts a license check, wires the Play, Options,
 * About, Exit and Sound image buttons, and records the screen size in GravityView. Navigation
 * depends on two flags: the static canPlay, which only the license callback's allow path sets
 * true, and mPaused, which is false only from the end of onResume until a Play, Options or About
 * click. Background music lives in static state shared with other screens (music, MM,
 * Gravity.musicInit, MusicManager.musicKeepPlaying). Listeners set musicKeepPlaying before leaving
 * so onStop keeps the music running, and onResume either builds the player, reapplies stored
 * volumes, or just resumes it.
 */
package com.zaldaren.pvn.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.zaldaren.pvn.BatteryManager;
import com.zaldaren.pvn.Gravity;
import com.zaldaren.pvn.GravityView;
import com.zaldaren.pvn.MemoryGarbageCollector;
import com.zaldaren.pvn.R;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.audio.Music;
import com.zaldaren.pvn.audio.MusicFactory;
import com.zaldaren.pvn.audio.MusicManager;

import dalvik.system.VMRuntime;

public class MainMenuScreen extends Activity {

    private ImageView mPlayButton;
    private ImageView mOptionsButton;
    private ImageView mAboutButton;
    private ImageView mExitButton;
    private ImageView mBackground;
    private ImageView mSoundButton;
    private Animation mButtonFlickerAnimation;
    private Animation mFadeOutAnimation;
    private Animation mAlternateFadeOutAnimation;
    private boolean mPaused;
    /**
     * Holds the view of the last accepted navigation click; StartActivityAfterAnimation reads its
     * id to decide which buttons to hide.
     */
    private View onClicked;
    private boolean isExit = false;
    /**
     * One music manager for the whole process, shared by every instance of this activity; onStop
     * releases everything through it when the menu is left without handing off to another screen.
     */
    public static final MusicManager MM = new MusicManager();


    /**
     * Static so the player outlives a finish and recreation of this activity; onResume builds a
     * new one only while Gravity.musicInit is false.
     */
    public static Music music;

    /**
     * These flags all start false and only gate Log calls; nothing in this class assigns them.
     */
    public static boolean showLog = false;// general
    public static boolean showLogForce = false;// force
    public static boolean showLogKillObj = false;
    public static boolean showLogNextLevel = false;
    public static boolean showLogButton = false;
    public static boolean showLogLoadLevel = false;
    public static boolean showLogTouchEvent = false;
    public static boolean showLogActivity = false;
    public static boolean showLogMemory = false;
    public static boolean showLogMusic = false;
    public static boolean showLogHEapSize = false;
    public static boolean showLogScore = false;
    public static boolean showLogLauncher = false;
    public static boolean showLogDrawGras = false;
    public static boolean showLogCamera = false;
    public static MemoryGarbageCollector gmc = new MemoryGarbageCollector();
    /**
     * Starts false and is set true only in allow(). The Play, Options and About listeners ignore
     * clicks until then. Being static, the value stays in the process across new instances of this
     * activity.
     */
    public static boolean canPlay = false;

    /**
     * Live sound state. When sound is off, both volumes hold 0 while the preferences keep the
     * values that were live when it was switched off, so switching back on can restore them.
     */
    public static boolean soundOn;
    public static float musicVolume;
    public static float effectVolume;
    Button soundButton;
    /**
     * Assigned in onCreate from the private preferences file; onResume and the sound listener rely
     * on onCreate having run first.
     */
    public static SharedPreferences settings;
    public static SharedPreferences.Editor editor;
    public static final String PREFS_NAME = "PvsNPrefsFile";
    public static VMRuntime vr;
    /**
     * Points at the most recent instance; reassigned in onCreate and again before the QUIT and
     * LICENSE2 dialogs are built.
     */
    public static MainMenuScreen activity;
    Bitmap bmpBg, bmpPlay, bmpAbout, bmpOptions, bmpExit;
    DisplayMetrics dm;
    /**
     * Parsed once at class load from the SDK version string, e.g. "8" gives 8.
     */
    public static int versionSDK = Integer.valueOf(Build.VERSION.SDK).intValue();

    private TextView mStatusText;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private LicenseChecker mChecker;

    /**
     * Passed to the LicenseChecker in onCreate, which uses it to verify license responses.
     */
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private static final byte[] SALT = new byte[]{0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0
    };
    /**
     * Ids handed to showDialog and matched in onCreateDialog, so each must stay distinct.
     */
    private static final class Dialogs {
        public static final int QUIT = 0;
        public static final int LICENSE = 1;
        public static final int LICENSE2 = 2;

    }
    /**
     * Created on the UI thread in onCreate; displayResult posts through it so license results
     * reach the views on that thread.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fetched first because the heap logging below reads it.
        vr = VMRuntime.getRuntime();
        if (showLogHEapSize) {
            Log.i("MM 238", "start create" + String.valueOf(vr.getExternalBytesAllocated()));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);
        // Set Activity
        activity = this;
        // Both the status text and the handler must exist before doCheck: doCheck writes to the
        // text, and the callback posts through mHandler.
        mStatusText = (TextView) findViewById(R.id.status_text);
        mHandler = new Handler();
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Library calls this when it's done.
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        // Construct the LicenseChecker with a policy.
        mChecker = new LicenseChecker(
                this, new ServerManagedPolicy(this,
                new AESObfuscator(SALT, getPackageName(), deviceId)),
                BASE64_PUBLIC_KEY
        );
        // The check is asynchronous and returns before any result arrives, so canPlay stays false
        // until allow() runs.
        doCheck();

        if (showLogActivity) {
            Log.i("MM 242", "MainMenu onCreate");
        }

        // Initialize the battery and lockout management code
        BatteryManager.getInstance((PowerManager) getSystemService(POWER_SERVICE));

        // mPaused stays true until onResume finishes, so clicks that arrive before then are
        // ignored.
        mPaused = true;

        // Configure buttons
        mPlayButton = (ImageView) findViewById(R.id.PlayButton);
        mOptionsButton = (ImageView) findViewById(R.id.OptionButton);
        mAboutButton = (ImageView) findViewById(R.id.AboutButton);
        mExitButton = (ImageView) findViewById(R.id.ExitButton);
        mBackground = (ImageView) findViewById(R.id.MainMenuBackground);
        mSoundButton = (ImageView) findViewById(R.id.SoundButton);
        // Each decoded bitmap is kept in a field so destroyResources can recycle it; the image is
        // set only when both the view and the bitmap exist.
        bmpBg = BitmapFactory.decodeResource(getResources(), R.drawable.main_menu_bg);
        if (mBackground != null && bmpBg != null) {
            mBackground.setImageBitmap(bmpBg);
        }
        // No bitmap is decoded for Play here; only its listener is attached.
        if (mPlayButton != null) {
            mPlayButton.setOnClickListener(sPlayButtonListener);
        }
        bmpAbout = BitmapFactory.decodeResource(getResources(), R.drawable.main_menu_about_off);
        if (mAboutButton != null && bmpAbout != null) {
            mAboutButton.setImageBitmap(bmpAbout);
        }
        if (mAboutButton != null) {
            mAboutButton.setOnClickListener(sAboutButtonListener);
        }
        bmpOptions = BitmapFactory.decodeResource(getResources(), R.drawable.main_menu_options_off);
        if (mOptionsButton != null && bmpOptions != null) {
            mOptionsButton.setImageBitmap(bmpOptions);
        }
        if (mOptionsButton != null) {
            mOptionsButton.setOnClickListener(sOptionButtonListener);
        }
        bmpExit = BitmapFactory.decodeResource(getResources(), R.drawable.main_menu_quit_off);
        if (mExitButton != null && bmpExit != null) {
            mExitButton.setImageBitmap(bmpExit);
        }
        if (mExitButton != null) {
            mExitButton.setOnClickListener(sExitButtonListener);
        }
        if (MainMenuScreen.showLogHEapSize) {
            Log.i("MM 259", "after find" + String.valueOf(vr.getExternalBytesAllocated()));
        }

        // Preferences are opened before the sound button is set up, because its icon reflects the
        // stored "soundOn" value, which defaults to true.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = settings.edit();
        if (mSoundButton != null) {
            if (settings.getBoolean("soundOn", true)) {
                mSoundButton.setImageResource(R.drawable.main_menu_sound_on);
            } else {
                mSoundButton.setImageResource(R.drawable.main_menu_sound_off);
            }
            mSoundButton.setOnClickListener(sSoundButtonListener);
        }
        mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
        // Two instances are loaded from the same resource. mFadeOutAnimation carries the
        // StartActivityAfterAnimation listener and runs on the background. The alternate one is
        // shared by the other buttons and has no listener, so only one animation end starts the
        // next screen.
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        mAlternateFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        // dm is null on every new instance, so this always measures the display and writes its
        // pixel size into the static GravityView fields.
        if (dm == null) {
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            GravityView.mHeight = dm.heightPixels;
            GravityView.mWidth = dm.widthPixels;
            Log.i("", "height=" + String.valueOf(dm.heightPixels) + " width=" + String.valueOf(dm.widthPixels));
        }
        if (showLogHEapSize) {
            Log.i("MM 307", "before bitmap" + String.valueOf(vr.getExternalBytesAllocated()));
        }
        if (showLogHEapSize) {
            Log.i("MM 339", "end create" + String.valueOf(vr.getExternalBytesAllocated()));
            Log.i("MM 348", " free=" + String.valueOf(Runtime.getRuntime().freeMemory()) + " availproc="
                    + String.valueOf(Runtime.getRuntime().availableProcessors()) + " max="
                    + String.valueOf(Runtime.getRuntime().maxMemory()) + " total="
                    + String.valueOf(Runtime.getRuntime().totalMemory()));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only logs and delegates to the platform.
        Log.i("", "onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // A repeat count of 0 matches only the first press, not auto-repeats while the key is
        // held, so the quit dialog is requested once. Clearing musicKeepPlaying makes a following
        // onStop release the music.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            MusicManager.musicKeepPlaying = false;
            showDialog(Dialogs.QUIT);
            result = true; // We handled this keystroke, do not pass it through
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Called from onDestroy after super.onDestroy. It lets the license library release its
     * resources, drops view and animation references, then recycles bitmaps.
     */
    private void destroyResources() {
        if (MainMenuScreen.showLogHEapSize) {
            Log.i("MM 355", "destroy " + String.valueOf(vr.getExternalBytesAllocated()));
        }
        mChecker.onDestroy();
        mPlayButton = null;
        mOptionsButton = null;
        mAboutButton = null;
        mExitButton = null;
        mBackground = null;
        mSoundButton = null;
        mButtonFlickerAnimation = null;
        mFadeOutAnimation = null;
        mAlternateFadeOutAnimation = null;
        onClicked = null;
        soundButton = null;

        // Each bitmap is null-checked because decodeResource can return null; recycle frees its
        // pixel memory.
        if (bmpBg != null) {
            bmpBg.recycle();
        }
        if (bmpPlay != null) {
            bmpPlay.recycle();
        }
        if (bmpAbout != null) {
            bmpAbout.recycle();
        }
        if (bmpOptions != null) {
            bmpOptions.recycle();
        }
        if (bmpExit != null) {
            bmpExit.recycle();
        }

        if (MainMenuScreen.showLogHEapSize) {
            Log.i("MM 375", "destroyResources " + String.valueOf(vr.getExternalBytesAllocated()));
        }
    }

    public void onStop() {
        if (showLogActivity) {
            Log.i("MM 319", "--MainMenu onStop--");
        }
        if (MainMenuScreen.showLogMusic) {
            Log
                    .i(
                            "MM 322",
                            "before musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit="
                                    + String.valueOf(Gravity.musicInit)
                    );
        }
        // musicKeepPlaying is set by the navigation listeners. When it is still
        // true here, this stop is a hand-off to another screen, so music is left running and the
        // flag is reset. Otherwise all music is released and musicInit is cleared, so the next
        // onResume builds the player again.
        if (MusicManager.musicKeepPlaying) {
            MusicManager.musicKeepPlaying = false;
        } else {
            MM.releaseAll();
            Gravity.musicInit = false;
            BatteryManager.cleanup();
        }
        if (MainMenuScreen.showLogMusic) {
            Log
                    .i(
                            "MM 332",
                            "after musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit="
                                    + String.valueOf(Gravity.musicInit)
                    );
        }

        super.onStop();
    }

    public void onDestroy() {
        if (showLogActivity) {
            Log.i("MM 346", "MainMenuActivity onDestroy()");
        }
        super.onDestroy();
        // super.onDestroy runs before the resources are released.
        destroyResources();
    }

    public void onPause() {
        if (showLogActivity) {
            Log.i("Mainmenu 371", "MainMenu onPause");
        }
        super.onPause();
        // music is null when creation in onResume failed or never ran.
        if (music != null) music.pause();
        if (MainMenuScreen.showLogHEapSize) {
            Log.i("MM 373", "" + String.valueOf(vr.getExternalBytesAllocated()));
        }
        if (MainMenuScreen.showLogMusic) {
            Log.i("onPause 379", "mv=" + String.valueOf(music.getVolume()) + " eV=" + String.valueOf(SoundSystem.sm.getMasterVolume()));
        }
    }

    public void onResume() {
        if (showLogActivity) {
            Log.i("Mainmenu 388", "MainMenu OnResume");
        }
        if (MainMenuScreen.showLogMusic) {
            Log
                    .i(
                            "-",
                            "before musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit="
                                    + String.valueOf(Gravity.musicInit)
                    );
        }
        super.onResume();

        // Three cases. If no player has been built (musicInit false), one is built and configured.
        // If the menu is returning from a hand-off that kept the music running, the stored volumes
        // are reapplied. Otherwise an existing player is only resumed.
        if (!Gravity.musicInit) {
            try {
                // If creation throws, musicInit stays false, so the next resume tries again. music
                // may stay null, so onPause checks it before pausing.
                music = MusicFactory.createMusicFromResource(MM, this, R.raw.music);

                // Example: with soundOn true and a stored musicVolume of 0.5, the music plays at
                // 0.5. With soundOn false, both volumes become 0 whatever is stored, and the
                // stored values stay for when sound is switched back on.
                soundOn = settings.getBoolean("soundOn", true);
                if (soundOn) {
                    musicVolume = settings.getFloat("musicVolume", 1.0f);
                    music.setVolume(musicVolume);
                    effectVolume = settings.getFloat("effectVolume", 1.0f);
                    SoundSystem.sm.setMasterVolume(effectVolume);
                } else {
                    musicVolume = 0.0f;
                    effectVolume = 0.0f;
                    music.setVolume(musicVolume);
                    SoundSystem.sm.setMasterVolume(effectVolume);
                }
                // Set after the volumes are applied and before looping starts.
                Gravity.musicInit = true;
                music.setLooping(true);
                music.play();
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (MusicManager.musicKeepPlaying) {
            soundOn = settings.getBoolean("soundOn", true);
            if (soundOn) {
                musicVolume = settings.getFloat("musicVolume", 1.0f);
                music.setVolume(musicVolume);
                effectVolume = settings.getFloat("effectVolume", 1.0f);
                SoundSystem.sm.setMasterVolume(effectVolume);
            } else {
                musicVolume = 0.0f;
                effectVolume = 0.0f;
                music.setVolume(musicVolume);
                SoundSystem.sm.setMasterVolume(effectVolume);
            }
            music.play();
        } else if (music != null) {
            music.play();
        }
        // Cleared last, so navigation clicks are accepted only once the music has been set up.
        mPaused = false;
        if (MainMenuScreen.showLogMusic) {
            Log.i("onResume 441", "mv=" + String.valueOf(music.getVolume()) + " eV=" + String.valueOf(SoundSystem.sm.getMasterVolume()));
        }
        if (MainMenuScreen.showLogMusic) {
            Log
                    .i(
                            "Mainmenu 478",
                            "after musicKeepPlaying=" + String.valueOf(MusicManager.musicKeepPlaying) + " musicInit="
                                    + String.valueOf(Gravity.musicInit)
                    );
        }

        if (MainMenuScreen.showLogHEapSize) {
            Log.i("MM 482", "resime end" + String.valueOf(vr.getExternalBytesAllocated()));
        }
    }

    /**
     * The platform calls this the first time each id is shown and reuses the returned dialog on
     * later showDialog calls with the same id. Unknown ids give null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case Dialogs.QUIT:
                activity = this;
                dialog = new QuitDialog(this, R.style.Theme_Dialog);
                break;
            case Dialogs.LICENSE:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.unlicensed_dialog_title)
                        .setMessage(R.string.unlicensed_dialog_body)
                        .setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The buy button opens a view intent for this package's store
                                // page; the quit button finishes the activity.
                                Intent marketIntent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://market.android.com/details?id=" + getPackageName()));
                                startActivity(marketIntent);
                            }
                        })
                        .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create();
                break;
            case Dialogs.LICENSE2:
                activity = this;
                // Shown by dontAllow and applicationError.
                dialog = new LicenseDialog(this);
                break;
            default:
                dialog = null;
                break;
        }

        return dialog;
    }

    /**
     * Delays starting the next screen until the background fade ends, then finishes this menu.
     */
    protected class StartActivityAfterAnimation implements Animation.AnimationListener {

        private Intent mIntent;

        StartActivityAfterAnimation(Intent intent) {
            mIntent = intent;
        }

        public void onAnimationEnd(Animation animation) {
            // onClicked was set by the listener before the animations started. Among Play, Options
            // and About, the two that were not clicked are hidden and their animations cleared;
            // the Exit button and background are left as they are.
            switch (onClicked.getId()) {
                case R.id.PlayButton:
                    mOptionsButton.setVisibility(View.INVISIBLE);
                    mOptionsButton.clearAnimation();
                    mAboutButton.setVisibility(View.INVISIBLE);
                    mAboutButton.clearAnimation();
                    break;
                case R.id.OptionButton:
                    mPlayButton.setVisibility(View.INVISIBLE);
                    mPlayButton.clearAnimation();
                    mAboutButton.setVisibility(View.INVISIBLE);
                    mAboutButton.clearAnimation();
                    break;
                case R.id.AboutButton:
                    mPlayButton.setVisibility(View.INVISIBLE);
                    mPlayButton.clearAnimation();
                    mOptionsButton.setVisibility(View.INVISIBLE);
                    mOptionsButton.clearAnimation();
                    break;
                default:
                    break;
            }
            // The collection request comes before the next screen starts. musicKeepPlaying is
            // already true, so the onStop that follows finish keeps the music running.
            System.gc();
            startActivity(mIntent);
            finish();
        }


        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }

    }

    private View.OnClickListener sPlayButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Play starts the next screen at once, without the fade sequence used by Options and
            // About.
            if (!mPaused && canPlay) {
                onClicked = v;
                Intent mIntent = new Intent(MainMenuScreen.this.getBaseContext(), SelectScenarios.class);
                startActivity(mIntent);
                finish();
                // This is set after finish() but still takes effect, because onStop runs later on
                // the main thread, after this handler returns.
                MusicManager.musicKeepPlaying = true;
                mPaused = true;
            }
        }
    };

    private View.OnClickListener sOptionButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!mPaused && canPlay) {
                onClicked = v;
                Intent i = new Intent(MainMenuScreen.this.getBaseContext(), Options.class);
                // The clicked button flickers, the background fades with the listener that starts
                // Options, and the other three buttons share the alternate fade.
                v.startAnimation(mButtonFlickerAnimation);
                mFadeOutAnimation.setAnimationListener(new StartActivityAfterAnimation(i));
                mBackground.startAnimation(mFadeOutAnimation);
                mPlayButton.startAnimation(mAlternateFadeOutAnimation);
                mAboutButton.startAnimation(mAlternateFadeOutAnimation);
                mExitButton.startAnimation(mAlternateFadeOutAnimation);
                mPaused = true;
                MusicManager.musicKeepPlaying = true;
            }
        }
    };

    private View.OnClickListener sAboutButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!mPaused && canPlay) {
                onClicked = v;
                Intent i = new Intent(MainMenuScreen.this.getBaseContext(), About.class);
                // Same sequence as Options: flicker on the clicked button, listener-bearing fade
                // on the background, the alternate fade on the rest.
                v.startAnimation(mButtonFlickerAnimation);
                mFadeOutAnimation.setAnimationListener(new StartActivityAfterAnimation(i));
                mBackground.startAnimation(mFadeOutAnimation);
                mPlayButton.startAnimation(mAlternateFadeOutAnimation);
                mOptionsButton.startAnimation(mAlternateFadeOutAnimation);
                mExitButton.startAnimation(mAlternateFadeOutAnimation);
                mPaused = true;
                MusicManager.musicKeepPlaying = true;
            }
        }
    };

    private View.OnClickListener sExitButtonListener = new View.OnClickListener() {
        public void onClick(final View v) {
            // Unlike the navigation buttons, Exit is not gated by mPaused or canPlay, so it works
            // before a license result arrives.
            isExit = true;
            MusicManager.musicKeepPlaying = false;
            showDialog(Dialogs.QUIT);
        }
    };

    private View.OnClickListener sSoundButtonListener = new View.OnClickListener() {
        public void onClick(final View v) {
            // Switching off saves the current volumes before zeroing them. Example: musicVolume
            // 0.6 is stored, then set to 0. Switching on commits only soundOn and reads 0.6 back,
            // with 1.0 as the default when nothing is stored.
            if (soundOn) {
                soundOn = false;
                editor.putBoolean("soundOn", soundOn);
                editor.putFloat("musicVolume", musicVolume);
                editor.putFloat("effectVolume", effectVolume);
                editor.commit();
                musicVolume = 0.0f;
                music.setVolume(musicVolume);
                effectVolume = 0.0f;
                SoundSystem.sm.setMasterVolume(effectVolume);
                if (mSoundButton != null) {
                    mSoundButton.setImageResource(R.drawable.main_menu_sound_off);
                }
            } else {
                soundOn = true;
                editor.putBoolean("soundOn", soundOn);
                editor.commit();
                musicVolume = settings.getFloat("musicVolume", 1.0f);
                music.setVolume(musicVolume);
                effectVolume = settings.getFloat("effectVolume", 1.0f);
                SoundSystem.sm.setMasterVolume(effectVolume);
                if (mSoundButton != null) {
                    mSoundButton.setImageResource(R.drawable.main_menu_sound_on);
                }
            }
        }
    };

    /**
     * начало лецензирования
     */

    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        /**
         * Each callback returns early while the activity is finishing. allow is the only place
         * canPlay becomes true.
         */
        public void allow() {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            canPlay = true;
            Log.i("license", "Allow");
            // Should allow user access.
            displayResult(getString(R.string.allow));
        }

        public void dontAllow() {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult(getString(R.string.dont_allow));
            Log.i("license", "dontAllow");
            // Should not allow access: inform the user and block play.
            showDialog(Dialogs.LICENSE2);
            canPlay = false;
        }

        public void applicationError(LicenseCheckerCallback.ApplicationErrorCode errorCode) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            // This is a polite way of saying the developer made a mistake
            // while setting up or calling the license checker library.
            // Please examine the error code and fix the error.
            String result = String.format(getString(R.string.application_error), errorCode);
            displayResult(result);
            showDialog(Dialogs.LICENSE2);
            Log.i("license", "applicationError = " + errorCode);
            canPlay = false;
        }
    }

    /**
     * Displays the result i.e Allow access or not on Textview. Note that
     * if the result may have come from a non-UI thread so we have update
     * the UI on the UI thread
     *
     * @param result
     */
    private void displayResult(final String result) {
        // The callback may arrive off the UI thread, so the update is posted through mHandler.
        mHandler.post(new Runnable() {
            public void run() {
                if (mStatusText != null) {
                    mStatusText.setText(result);
                }
                // Hides the indeterminate progress that doCheck turned on.
                setProgressBarIndeterminateVisibility(false);
            }
        });
    }

    private void doCheck() {
        // Shows the progress indicator and a checking message, then starts the asynchronous check;
        // displayResult undoes both when a result comes in.
        setProgressBarIndeterminateVisibility(true);
        if (mStatusText != null) {
            mStatusText.setText(R.string.checking_license);
        }
        mChecker.checkAccess(mLicenseCheckerCallback);
    }


}
