/*
 * Sends the registration request off the UI thread: username, phoneNumber and password from the
 * activity go into JSON, which is passed through AppUtils.encode as the data parameter of a GET to
 * /user/register.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegistTask implements Runnable {

	final IshowRegistActivity registActivity;

	RegistTask(IshowRegistActivity activity) {
		this.registActivity = activity;
	}

	@Override
	public void run() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("username", registActivity.username);
			jsonObj.put("phone", registActivity.phoneNumber);
			jsonObj.put("password", registActivity.password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = AppGlobals.apiBase + "/user/register?code=YOUR_API_CODE&data="
				+ AppUtils.encode(jsonObj.toString());
		String responseString = AppUtils.httpGet(url);
		// A reply is posted as what 3 with the raw string in obj; a null reply yields an empty
		// what -1.
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = responseString;
			registActivity.countdownHandler.sendMessage(msg);
		} else {
			registActivity.countdownHandler.sendEmptyMessage(-1);
		}
	}
}
