package com.lanmelix.apps;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * View client of Custompage366990: shows progress on the refresh item from a page's start to its
 * finish. progressOnMenu keeps a start that came before the menu existed.
 */
class PageViewClient366990 extends WebViewClient {
	private final Custompage366990 page;

	PageViewClient366990(Custompage366990 page) {
		this.page = page;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Set even before a menu exists, so a menu created afterwards still knows to show
		// progress.
		page.progressOnMenu = true;
		page.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		page.progressOnMenu = false;
		page.hideProgress();
	}
}
