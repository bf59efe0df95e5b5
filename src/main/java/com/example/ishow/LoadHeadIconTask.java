/*
 * Downloads the avatar at headIconUrl on a worker thread and posts it to updateHandler. It sends
 * what 2 with the Bitmap, or an empty -2 message when loadBitmap returns null. ModifyUserHandler
 * treats these codes as a loaded and a failed avatar.
 */
package com.example.ishow;

import android.graphics.Bitmap;
import android.os.Message;

import com.ishow.util.AppUtils;

/**
 * 加载用户头像
 */
class LoadHeadIconTask implements Runnable {

	final IshowModifyUserActivity modifyUserActivity;

	LoadHeadIconTask(IshowModifyUserActivity activity) {
		this.modifyUserActivity = activity;
	}

	@Override
	public void run() {
		Bitmap bitmap = AppUtils.loadBitmap(modifyUserActivity.headIconUrl);
		if (bitmap != null) {
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = bitmap;
			modifyUserActivity.updateHandler.sendMessage(msg);
		} else {
			modifyUserActivity.updateHandler.sendEmptyMessage(-2);
		}
	}
}
