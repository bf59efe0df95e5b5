/*
 * Web view client for the help page that dismisses the activity's loading dialog once a page
 * finishes loading.
 */
package com.example.ishow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

	final IshowHelpActivity helpActivity;

	HelpWebViewClient(IshowHelpActivity activity) {
		this.helpActivity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		//加载完成
		helpActivity.loadingDialog.dismiss();
	}
}
