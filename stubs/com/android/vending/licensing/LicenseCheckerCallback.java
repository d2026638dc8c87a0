/*
 * Stand-in for the licence library's callback interface (no registry serves that library): the
 * answers that LicenseChecker gives.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);

	/**
	 * No constants here, unlike the library's, which lists its error cases.
	 */
	enum ApplicationErrorCode {
	}
}
