/*
 * Base AsyncTask over Object types whose default background step does nothing and returns null.
 */
package com.normenex.nantong.tools;

import android.os.AsyncTask;

public class NormenexAsyncTask extends AsyncTask<Object, Object, Object> {
	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}
}
