package com.lanmelix.apps;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Download listener of Custompage366991: hands a download to the system as ACTION_VIEW. */
class DownloadListener366991 implements DownloadListener {
	private final Custompage366991 page;

	DownloadListener366991(Custompage366991 page) {
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Data and type are set in one call because setData and setType each clear the other.
		intent.setDataAndType(Uri.parse(url), mimetype);
		page.startActivity(intent);
	}
}
