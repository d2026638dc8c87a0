/*
 * Stand-in for the licence library's LicenseChecker (no registry serves that library). It stands
 * for the licence server and always refuses: checkAccess answers dontAllow(). Nothing turns it into
 * an allow.
 */
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		// Answers at once on the caller's thread; the library's asks the licensing service and
		// answers later.
		callback.dontAllow();
	}

	public void onDestroy() {
	}
}
