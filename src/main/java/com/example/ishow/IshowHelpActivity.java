/*
 * Shows usage help in a WebView under a fixed title, with a back button. initViews configures the
 * WebView for JavaScript, zoom, plugins, a wide viewport and overview mode, installs a client and
 * a Handler, shows the loading dialog and starts loadTask on a new thread.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class IshowHelpActivity extends Activity {
	Handler handler;
	ProgressDialog loadingDialog;
	WebView webView;
	private TextView titleView;
	private ImageButton backButton;
	/**
	 * Built at field initialisation around this activity, before any view exists.
	 */
	private Runnable loadTask = new HelpLoadRunnable(this);
	
	private void initLoadingDialog(){
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在加载...");
	}
	
	private void initViews(){
		initLoadingDialog();
		titleView = (TextView) findViewById(R.id.text_ishow_title);
		titleView.setText("使用帮助");
		backButton = (ImageButton) findViewById(R.id.btn_title_back);
		backButton.setOnClickListener(new HelpBackClickListener(this));
		
		webView = (WebView) findViewById(R.id.webview_help);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new HelpWebViewClient(this));
		// The handler is assigned before Thread.start, so the started task sees it set.
		handler = new HelpHandler(this);
		loadingDialog.show();
		new Thread(loadTask).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView and throws if
		// content was already added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ishow_help);
		initViews();
	}
}
