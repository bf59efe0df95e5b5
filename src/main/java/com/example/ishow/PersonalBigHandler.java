/*
 * Applies the large personal page's worker results on the handler's thread. A failed info fetch
 * (-1) and a failed avatar load (3) both end in the default head. Code 1 shows the user info and 2
 * the downloaded bitmap.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class PersonalBigHandler extends Handler {

	final IshowPersonalBigActivity personalBigActivity;

	PersonalBigHandler(IshowPersonalBigActivity activity) {
		this.personalBigActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case -1: // 没有取到用户信息
		case 3: // 头像加载失败
			personalBigActivity.showDefaultHead();
			break;
		case 1:
			personalBigActivity.showUserInfo(msg);
			break;
		case 2:
			personalBigActivity.showHeadBitmap(msg);
			break;
		default: break;
		}
	}
}
