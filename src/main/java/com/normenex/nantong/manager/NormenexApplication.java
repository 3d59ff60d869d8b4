/*
 * Publishes the running application through a static accessor and records the package's version
 * name when the process starts.
 */
package com.normenex.nantong.manager;

import android.app.Application;
import android.content.pm.PackageManager.NameNotFoundException;

public class NormenexApplication extends Application {
	private static NormenexApplication instance;

	public String appVersion;

	public static NormenexApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
