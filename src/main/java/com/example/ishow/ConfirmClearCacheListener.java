/*
 * Positive button of the clear-cache dialog; the actual removal is left to the setting activity's
 * clearAllCache.
 */
package com.example.ishow;

import android.content.DialogInterface;

class ConfirmClearCacheListener implements DialogInterface.OnClickListener {

	final IshowSettingActivity settingActivity;

	ConfirmClearCacheListener(IshowSettingActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		settingActivity.clearAllCache();
	}
}
