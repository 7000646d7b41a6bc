// Stand-in for Baidu's mobile statistics SDK (com.baidu.mobstat), which no registry serves and
// whose service can't be reached: it logs page visits under the tag "StatService" instead.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {
	private static final Map<String, Long> visitStarts = new HashMap<String, Long>();

	/**
	 * Starts a visit of the page that the context (by its class name) stands for.
	 */
	public static void onResume(Context context) {
		String page = context.getClass().getName();
		visitStarts.put(page, SystemClock.elapsedRealtime());
		Log.i("StatService", "start " + page);
	}

	/**
	 * Ends the page's visit and logs how long it lasted.
	 */
	public static void onPause(Context context) {
		String page = context.getClass().getName();
		Long start = visitStarts.remove(page);
		if (start == null) {
			Log.w("StatService", "end " + page + " without a start");
			return;
		}
		Log.i("StatService", "end " + page + " after " + (SystemClock.elapsedRealtime() - start) + " ms");
	}
}
