/*
 * A thin static wrapper that passes an activity's resume and pause events unchanged to Baidu
 * StatService.
 */
package com.baidu.mobstat.demo;

import android.content.Context;

import com.baidu.mobstat.StatService;

class StatWrapper {
	public static void onResume(Context activity) {
		StatService.onResume(activity);
	}
	
	public static void onPause(Context activity) {
		StatService.onPause(activity);
	}
}
