/*
 * Hands any download started in the web page to the system as an ACTION_VIEW intent on its URL;
 * the user agent, disposition, mime type and length are ignored.
 */
package com.example.ishow;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载交给系统处理
 */
class WebDownloadListener implements DownloadListener {

	final IshowHomeImageLinkActivity linkActivity;

	WebDownloadListener(IshowHomeImageLinkActivity activity) {
		this.linkActivity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		linkActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
