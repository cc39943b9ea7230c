package com.lanmelix.apps;

import android.app.Activity;
import android.util.Log;

/**
 * Plain stand-in for an analytics service, which is not part of this app: a page view is
 * recorded as one line in the Android log.
 */
class AnalyticsHelper {

	static void trackActivity(Activity activity) {
		// Logs the page's full class name at info level under the tag AnalyticsHelper.
		Log.i("AnalyticsHelper", activity.getClass().getName());
	}
}
