/*
 * Dialog button callback for the settings screen. Whichever button it is attached to, it ignores
 * which and calls showDownloadProgress on the settings activity.
 */
package com.example.ishow;

import android.content.DialogInterface;

class OkUpdateListener implements DialogInterface.OnClickListener {

	final IshowSettingActivity settingActivity;

	OkUpdateListener(IshowSettingActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		settingActivity.showDownloadProgress();
	}
}
