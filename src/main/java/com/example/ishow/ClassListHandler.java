/*
 * Routes class-list results on the thread that created the handler: -1 calls onLoadFailed, 1
 * passes the whole message to handleClassList, and other codes are ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

/**
 * 班级列表的Handler
 */
class ClassListHandler extends Handler {

	final IshowModifyUser_ClassActivity classActivity;

	ClassListHandler(IshowModifyUser_ClassActivity activity) {
		this.classActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			classActivity.onLoadFailed();
			break;
		case 1:
			classActivity.handleClassList(msg);
			break;
		default:
			break;
		}
	}
}
