/*
 * Writes a log line under the tag "memory" that appends the VM's count of externally allocated
 * bytes to the given message.
 */
package com.zaldaren.pvn;

import android.util.Log;

import dalvik.system.VMRuntime;

public class Logs {

	public static VMRuntime vr = VMRuntime.getRuntime(); 

	public static void getExternalBytesAllocated_memotyException(String msg){
		Log.i ("memory", "exception " + msg + " " + vr.getExternalBytesAllocated());

	}

	public static void getExternalBytesAllocated_memory(String msg){
	    
	}
		
}
