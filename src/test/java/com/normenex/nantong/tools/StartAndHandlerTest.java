/*
 * Robolectric tests of process start and of mHandler's reaction to message codes. The first checks
 * that the application singleton and its version name match the package info, and that the update
 * URL ends with that version. The second feeds codes to an mHandler whose hooks record their
 * names, then checks each toast text and the order of hook calls.
 */
package com.normenex.nantong.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.normenex.nantong.R;
import com.normenex.nantong.manager.NormenexApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndHandlerTest {

	@Test
	public void startSetsVersionAndUpdateUrl() throws Exception {
		NormenexApplication app = (NormenexApplication) RuntimeEnvironment.getApplication();
		assertSame(app, NormenexApplication.getInstance());
		String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertEquals(versionName, app.appVersion);
		assertTrue(StringValue.updateUrl.endsWith("&version=" + versionName));
	}

	@Test
	public void networkErrorCodesToastAndCallTheirHook() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<>();
		// The anonymous subclass overrides the four hooks so that each call is logged in order.
		mHandler handler = new mHandler(activity) {
			public void apn_notexist() { calls.add("apn_notexist"); }
			public void stream_exception() { calls.add("stream_exception"); }
			public void network_error() { calls.add("network_error"); }
			public void request_timeout() { calls.add("request_timeout"); }
		};
		// Codes pair with the expected strings by index: 9 gives timeout and request_timeout, 8
		// gives netfailture and network_error, 7 gives netexception and stream_exception, and 5
		// gives nonet and apn_notexist.
		int[] codes = {9, 8, 7, 5};
		int[] texts = {R.string.timeout, R.string.netfailture, R.string.netexception, R.string.nonet};
		for (int i = 0; i < codes.length; i++) {
			handler.handleMessage(Message.obtain(handler, codes[i]));
			assertEquals(activity.getString(texts[i]), ShadowToast.getTextOfLatestToast());
			assertEquals(i + 1, calls.size());
		}
		// Code 6 must show no toast and call no hook, so both counts stay at four.
		handler.handleMessage(Message.obtain(handler, 6));
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals(List.of("request_timeout", "network_error", "stream_exception", "apn_notexist"), calls);
	}
}
