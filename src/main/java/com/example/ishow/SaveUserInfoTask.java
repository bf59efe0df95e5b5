/*
 * Sends the already prepared encodedUserInfo to /user/modify in a GET and hands the outcome to the
 * activity's updateHandler: the reply as what 1, or an empty what -1 when httpGet returns null.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

/**
 * 保存用户资料
 */
class SaveUserInfoTask implements Runnable {

	final IshowModifyUserActivity modifyUserActivity;

	SaveUserInfoTask(IshowModifyUserActivity activity) {
		this.modifyUserActivity = activity;
	}

	@Override
	public void run() {
		String responseString = AppUtils.httpGet(AppGlobals.apiBase + "/user/modify?code=YOUR_API_CODE&data="
				+ modifyUserActivity.encodedUserInfo);
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			modifyUserActivity.updateHandler.sendMessage(msg);
		} else {
			modifyUserActivity.updateHandler.sendEmptyMessage(-1);
		}
	}
}
