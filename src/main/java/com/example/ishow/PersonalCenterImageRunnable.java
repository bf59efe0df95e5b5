/*
 * Downloads headImageUrl as a Bitmap on a worker thread. It posts what 2 with the bitmap, or an
 * empty what 3 when loadBitmap returns null, which PersonalCenterHandler maps to the default head.
 */
package com.example.ishow;

import android.graphics.Bitmap;
import android.os.Message;

import com.ishow.util.AppUtils;

class PersonalCenterImageRunnable implements Runnable {

	final IshowPersonalCenterActivity personalCenterActivity;

	PersonalCenterImageRunnable(IshowPersonalCenterActivity activity) {
		this.personalCenterActivity = activity;
	}

	@Override
	public void run() {
		// 加载头像
		Bitmap bitmap = AppUtils.loadBitmap(personalCenterActivity.headImageUrl);
		if (bitmap != null) {
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = bitmap;
			personalCenterActivity.handler.sendMessage(msg);
		} else {
			personalCenterActivity.handler.sendEmptyMessage(3);
		}
	}
}
