/*
 * Dialog button handler that only dismisses its own dialog, declining the offered update without
 * any further action.
 */
package com.example.ishow;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {

	final IshowSettingActivity settingActivity;

	CancelUpdateListener(IshowSettingActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
