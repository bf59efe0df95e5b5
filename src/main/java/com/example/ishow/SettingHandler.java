/*
 * Applies settings-page results on the handler's thread: head image loading (1 or -1), the version
 * check from UpdateCheckRunnable (2 or -2), download progress (3) and download completion (5).
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {

	final IshowSettingActivity settingActivity;

	SettingHandler(IshowSettingActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			//头像加载失败
			settingActivity.showDefaultHead();
			break;
		case 1:
			settingActivity.handleHeadImage(msg);
			break;
		case -2:
			//检查版本无响应
			settingActivity.hideUpdateBadge();
			break;
		case 2:
			settingActivity.handleVersionMessage(msg);
			break;
		case 3:
			//下载进度
			settingActivity.updateProgress.setProgress(msg.arg1);
			break;
		case 5:
			//下载完成
			settingActivity.installApk();
			break;
		default:
			break;
		}
	}
}
