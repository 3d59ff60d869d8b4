package com.normenex.nantong.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
		mHandler handler = new mHandler(activity) {
			public void apn_notexist() { calls.add("apn_notexist"); }
			public void stream_exception() { calls.add("stream_exception"); }
			public void network_error() { calls.add("network_error"); }
			public void request_timeout() { calls.add("request_timeout"); }
		};
		Object[][] cases = {
				{9, R.string.timeout, "request_timeout"},
				{8, R.string.netfailture, "network_error"},
				{7, R.string.netexception, "stream_exception"},
				{5, R.string.nonet, "apn_notexist"}};
		for (Object[] c : cases) {
			ShadowToast.reset();
			calls.clear();
			handler.handleMessage(Message.obtain(handler, (Integer) c[0]));
			assertEquals(activity.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
			assertEquals(List.of(c[2]), calls);
		}
		ShadowToast.reset();
		calls.clear();
		handler.handleMessage(Message.obtain(handler, 6));
		assertNull(ShadowToast.getLatestToast());
		assertTrue(calls.isEmpty());
	}
}
