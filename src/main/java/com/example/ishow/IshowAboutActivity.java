/*
 * About screen: sets the title, shows the version name from AppUtils.getVersionName, and wires the
 * title back button to an AboutBackClickListener that finishes the activity.
 */
package com.example.ishow;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ishow.util.AppUtils;

public class IshowAboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_about);
		((TextView) findViewById(R.id.text_ishow_title)).setText("关于");
		((TextView) findViewById(R.id.tv_about_version)).setText("版本号:" + AppUtils.getVersionName(this));
		findViewById(R.id.btn_title_back).setOnClickListener(new AboutBackClickListener(this));
	}
}
