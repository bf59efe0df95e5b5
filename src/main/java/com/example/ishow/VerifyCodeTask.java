/*
 * Checks the code the user typed: phoneNumber and verifyCode from the activity go as JSON, through
 * AppUtils.encode, to /user/checkCode on a worker thread.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeTask implements Runnable {

	final IshowRegistActivity registActivity;

	VerifyCodeTask(IshowRegistActivity activity) {
		this.registActivity = activity;
	}

	@Override
	public void run() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("phone", registActivity.phoneNumber);
			jsonObj.put("code", registActivity.verifyCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = AppGlobals.apiBase + "/user/checkCode?code=YOUR_API_CODE&data="
				+ AppUtils.encode(jsonObj.toString());
		String responseString = AppUtils.httpGet(url);
		// A reply is posted as what 2 with the string in obj; a null reply becomes the shared
		// failure code -1 on countdownHandler.
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = responseString;
			registActivity.countdownHandler.sendMessage(msg);
		} else {
			registActivity.countdownHandler.sendEmptyMessage(-1);
		}
	}
}
