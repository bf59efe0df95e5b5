/*
 * Closes the link activity's progressDialog whenever the WebView reports that a page has finished
 * loading, including each later page the user navigates to.
 */
package com.example.ishow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {

	final IshowHomeImageLinkActivity linkActivity;

	LinkWebViewClient(IshowHomeImageLinkActivity activity) {
		this.linkActivity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		linkActivity.progressDialog.dismiss();
	}
}
