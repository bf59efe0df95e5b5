/*
 * Loads the bitmap at the setting activity's headImageUrl off the main thread. It posts the bitmap
 * to messageHandler as message 1, or posts -1 when loadBitmap returns null.
 */
package com.example.ishow;

import android.graphics.Bitmap;
import android.os.Message;

import com.ishow.util.AppUtils;

class HeadImageRunnable implements Runnable {

	final IshowSettingActivity settingActivity;

	HeadImageRunnable(IshowSettingActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public void run() {
		Bitmap bitmap = AppUtils.loadBitmap(settingActivity.headImageUrl);
		if (bitmap != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = bitmap;
			settingActivity.messageHandler.sendMessage(msg);
		} else {
			settingActivity.messageHandler.sendEmptyMessage(-1);
		}
	}
}
