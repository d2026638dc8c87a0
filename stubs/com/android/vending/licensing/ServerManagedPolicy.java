/*
 * Stand-in for the licence library's ServerManagedPolicy (no registry serves that library). It
 * holds nothing: the stand-in LicenseChecker refuses whatever the policy.
 */
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
