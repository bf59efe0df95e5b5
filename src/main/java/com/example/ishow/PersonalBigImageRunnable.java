/*
 * Loads headImageUrl as a Bitmap off the main thread. It posts what 2 with the bitmap, or an empty
 * what 3 when loadBitmap returns null, and PersonalBigHandler treats these codes as success and
 * failure.
 */
package com.example.ishow;

import android.graphics.Bitmap;
import android.os.Message;

import com.ishow.util.AppUtils;

class PersonalBigImageRunnable implements Runnable {

	final IshowPersonalBigActivity personalBigActivity;

	PersonalBigImageRunnable(IshowPersonalBigActivity activity) {
		this.personalBigActivity = activity;
	}

	@Override
	public void run() {
		// 加载头像
		Bitmap bitmap = AppUtils.loadBitmap(personalBigActivity.headImageUrl);
		if (bitmap != null) {
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = bitmap;
			personalBigActivity.handler.sendMessage(msg);
		} else {
			personalBigActivity.handler.sendEmptyMessage(3);
		}
	}
}
