/*
 * Checks for a new version on a worker thread by sending an empty JSON object "{}" as data to
 * /version/check. It then posts to the activity's messageHandler either what 2 with the reply, or
 * an empty what -2 when no reply arrives.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONObject;

class UpdateCheckRunnable implements Runnable {

	final IshowSettingActivity settingActivity;

	UpdateCheckRunnable(IshowSettingActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public void run() {
		//检查新版本
		String data = AppGlobals.apiBase + "/version/check?code=YOUR_API_CODE&data="
				+ new JSONObject().toString();
		String responseString = AppUtils.httpGet(data);
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = responseString;
			settingActivity.messageHandler.sendMessage(msg);
		} else {
			settingActivity.messageHandler.sendEmptyMessage(-2);
		}
	}
}
