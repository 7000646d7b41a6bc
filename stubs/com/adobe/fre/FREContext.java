// Stand-in for the Adobe AIR runtime's native extension API (com.adobe.fre), which can't be had.
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * A native extension's context: the functions it offers the AIR app and the status events it
 * sends back. This stand-in logs each status event under the tag "FREContext" as "code level",
 * and is handed the AIR app's activity by whatever plays the runtime.
 */
public abstract class FREContext {
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		Log.i("FREContext", code + " " + level);
	}
}
