/*
 * Dispatches results from the profile screen's worker threads on the handler's looper thread.
 * Codes -1 and 1 are the profile update outcome and -2 and 2 the avatar download. Code 3 marks the
 * end of the avatar upload step and goes to buildUserInfo. The success codes pass the whole
 * Message on, so the payload is read from msg.obj by the activity.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

/**
 * 修改资料界面的Handler
 */
class ModifyUserHandler extends Handler {

	final IshowModifyUserActivity modifyUserActivity;

	ModifyUserHandler(IshowModifyUserActivity activity) {
		this.modifyUserActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			// 修改资料无返回
			modifyUserActivity.onModifyFailed();
			break;
		case 1:
			// 修改资料返回
			modifyUserActivity.handleModifyResult(msg);
			break;
		case -2:
			// 头像加载失败
			modifyUserActivity.resetHeadIcon();
			break;
		case 2:
			// 头像加载成功
			modifyUserActivity.showLoadedHeadIcon(msg);
			break;
		case 3:
			// 头像上传完成（或无新头像）
			modifyUserActivity.buildUserInfo(msg);
			break;
		default:
			break;
		}
	}
}
