/*
 * Applies the personal center's worker results on the handler's thread. Unlike the large personal
 * page, a failed info fetch (-1) only dismisses the progress dialog, while a failed avatar load
 * (3) shows the default head. Code 1 shows the info and 2 the bitmap.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class PersonalCenterHandler extends Handler {

	final IshowPersonalCenterActivity personalCenterActivity;

	PersonalCenterHandler(IshowPersonalCenterActivity activity) {
		this.personalCenterActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case -1: // 没有取到用户信息
			personalCenterActivity.dismissProgressDialog();
			break;
		case 1:
			personalCenterActivity.showUserInfo(msg);
			break;
		case 2:
			personalCenterActivity.showHeadBitmap(msg);
			break;
		case 3: // 头像加载失败
			personalCenterActivity.showDefaultHead();
			break;
		default: break;
		}
	}
}
