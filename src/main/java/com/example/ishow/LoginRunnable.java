/*
 * Builds a JSON login body from the phone and password stored on the login activity and calls the
 * login endpoint on a worker thread. The outcome goes to the activity's handler as what 1 with the
 * reply, or an empty -1, which are the two codes LoginMessageHandler acts on.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRunnable implements Runnable {

	final IshowLoginActivity loginActivity;

	LoginRunnable(IshowLoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void run() {
		JSONObject jsonObj = new JSONObject();
		try {
			//用户名即手机号
			jsonObj.put("username", loginActivity.phone);
			jsonObj.put("password", loginActivity.password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON text is encoded with AppUtils.encode before it is placed in the data query
		// parameter.
		String url = AppGlobals.apiBase + "/user/login?code=YOUR_API_CODE&data="
				+ AppUtils.encode(jsonObj.toString());
		String responseString = AppUtils.httpGet(url);
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			loginActivity.handler.sendMessage(msg);
		} else {
			loginActivity.handler.sendEmptyMessage(-1);
		}
	}
}
