package com.lanmelix.apps;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Download listener of Custompage366988: hands a download to the system as ACTION_VIEW. */
class DownloadListener366988 implements DownloadListener {
	private final Custompage366988 page;

	DownloadListener366988(Custompage366988 page) {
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
