/*
 * Stand-in for the licence library's AESObfuscator (no registry serves that library). It holds
 * nothing: the stand-in LicenseChecker refuses whatever the policy stores.
 */
package com.android.vending.licensing;

public class AESObfuscator {

	/**
	 * Ignores all three arguments; the library's derives an AES key from them.
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
