package com.lanmelix.apps;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Chrome client of Custompage366985: answers a page's geolocation prompt with the page's
 * geolocationEnabled flag, without remembering the answer.
 */
class ChromeClient366985 extends WebChromeClient {
	private final Custompage366985 page;

	ChromeClient366985(Custompage366985 page) {
		this.page = page;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Passing false for retain makes WebView ask again next time, so a later change of the
		// flag applies.
		callback.invoke(origin, page.geolocationEnabled, false);
	}
}
