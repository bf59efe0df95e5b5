/*
 * Dismisses the setting screen's update dialog and interrupts the download thread, which
 * DownloadThread registered with ThreadManager in its constructor. The download loop checks that
 * interrupt flag before each read.
 */
package com.example.ishow;

import android.content.DialogInterface;

import com.ishow.manager.ThreadManager;

class CancelDownloadListener implements DialogInterface.OnClickListener {

	final IshowSettingActivity settingActivity;

	CancelDownloadListener(IshowSettingActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		settingActivity.updateDialog.dismiss();
		//停止下载
		ThreadManager.getInstance().getDownloadThread().interrupt();
	}
}
