/*
 * Positive button of the update dialog; it moves the setting screen on to the download step
 * through showDownloadProgress.
 */
package com.example.ishow;

import android.content.DialogInterface;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {

	final IshowSettingActivity settingActivity;

	ConfirmUpdateListener(IshowSettingActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		settingActivity.showDownloadProgress();
	}
}
