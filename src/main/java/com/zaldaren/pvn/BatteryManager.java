package com.zaldaren.pvn;

import android.os.PowerManager;

public class BatteryManager {
	private static BatteryManager _instance;
	private static PowerManager.WakeLock wl = null;
	private static PowerManager pm =null;

	/**
	 * Only creates the instance. The PowerManager argument is ignored, and nothing is returned.
	 */
	static synchronized public void getInstance(PowerManager powermanager) {
		if(_instance == null) {
			_instance = new BatteryManager();
		}
	}

	public static void  init(PowerManager powermanager) {
		pm = powermanager;
		
		// The screen stays bright while this lock is held, until cleanup() releases it; a lock
		// taken by an earlier init is released first.
		cleanup();
		wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, "My Tag");
		wl.acquire();
	}

	public static void cleanup() {
		if (wl != null && wl.isHeld())
			wl.release();
	}

}
