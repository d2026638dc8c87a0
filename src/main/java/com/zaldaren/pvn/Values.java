/*
 * Holds a single global loading flag that starts out false.
 */
package com.zaldaren.pvn;

public class Values {
	public static boolean startLoading = false;
}
