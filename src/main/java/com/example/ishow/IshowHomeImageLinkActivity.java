/*
 * Shows, in a WebView, the web page whose URL arrives in the "center_image_link" extra.
 * JavaScript, zoom controls and plugins are on, and the initial scale is 80 percent. A progress
 * dialog is shown before loading starts. This activity is passed to the WebViewClient, the
 * download listener and the back-button listener.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class IshowHomeImageLinkActivity extends Activity {

	private TextView titleText;
	private WebView webView;
	private ImageButton backButton;
	
	ProgressDialog progressDialog;

	private void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
	}
	
	/**
	 * findViews must run first, because the settings below need the WebView it looks up.
	 */
	private void initWebView(){
		findViews();
		initProgressDialog();
		
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);  
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);   
        webView.setInitialScale(80);  
		String url = this.getIntent().getStringExtra("center_image_link");
		progressDialog.show();
		webView.loadUrl(url);  
		webView.setDownloadListener(new WebDownloadListener(this));
		bindListeners();
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		backButton.setOnClickListener(new BackClickListener(this));
		webView.setWebViewClient(new LinkWebViewClient(this));
	}
	
	private void findViews(){
		webView = (WebView)findViewById(R.id.webview_ishow);
		backButton = (ImageButton)findViewById(R.id.btn_title_back);
		titleText = (TextView)findViewById(R.id.text_ishow_title);
		titleText.setText("iShow英语");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ishow_homeimg_link);
		
		initWebView();
	}
	
}
