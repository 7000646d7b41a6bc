/*
 * Drives a Robolectric activity through resume, a clock advance and pause, and checks that the
 * page's StatWrapper calls produce exactly one start entry and one end entry under the StatService
 * log tag, with the measured visit length.
 */
package com.baidu.mobstat.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatWrapperTest {
	/** A page as the README's example writes it. */
	public static class PageActivity extends Activity {
		long resumedAt;
		long pausedAt;

		@Override
		protected void onResume() {
			super.onResume();
			resumedAt = SystemClock.elapsedRealtime();
			StatWrapper.onResume(this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			pausedAt = SystemClock.elapsedRealtime();
			StatWrapper.onPause(this);
		}
	}

	@Test
	public void pageVisitStartsOnResumeAndEndsOnPause() {
		ActivityController<PageActivity> page = Robolectric.buildActivity(PageActivity.class).setup();
		// Robolectric's clock only moves when advanced, and setup() has already resumed the page,
		// so this gap makes up the visit.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
		page.pause();

		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
			logged.add(item.msg);
		}
		String name = PageActivity.class.getName();
		// Taken from the page's own timestamps, so with nothing else moving the clock this is 1500
		// and the expected entry reads "end ... after 1500 ms".
		long lasted = page.get().pausedAt - page.get().resumedAt;
		assertTrue(lasted >= 1500);
		assertEquals(List.of("start " + name, "end " + name + " after " + lasted + " ms"), logged);
	}
}
