package com.lanmelix.apps;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The pages' hooks for an ad banner in their contentLayout. Every page asks for
 * BannerPosition.NONE and no ad network is part of this app, so attachBanner leaves the layout as
 * it is and the lifecycle hooks have no banner to pass their events to.
 */
class LifecycleHelper {

	/**
	 * Adds nothing for any position; the layout keeps exactly the children it had.
	 */
	static void attachBanner(Activity activity, LinearLayout layout, BannerPosition position) {
	}

	/**
	 * These hooks do nothing, so they may be called at any point of the lifecycle.
	 */
	static void onActivityStart(Activity activity) {
	}

	static void onActivityStop(Activity activity) {
	}

	static void onActivityPause(Activity activity) {
	}

	static void onActivityResume(Activity activity) {
	}

	static void onActivityDestroy(Activity activity) {
	}

	static void onActivityBackPressed(Activity activity) {
	}
}
