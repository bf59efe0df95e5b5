/*
 * Resets the password off the UI thread: it reaches the reset activity through the click
 * listener's resetPassActivity field, sends phone, validate_code and password through
 * AppUtils.encode to /user/resetPwd, and reports to that activity's resultHandler.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitPasswordRunnable implements Runnable {

	final ResetPassClickListener clickListener;

	SubmitPasswordRunnable(ResetPassClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void run() {
		IshowForgetPass_ResetActivity activity = clickListener.resetPassActivity;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("phone", activity.phone);
			jsonObj.put("validate_code", activity.validateCode);
			jsonObj.put("password", activity.newPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = AppGlobals.apiBase + "/user/resetPwd?code=YOUR_API_CODE&data="
				+ AppUtils.encode(jsonObj.toString());
		String responseString = AppUtils.httpGet(url);
		// The reply goes back as what 1 in obj; a null reply becomes an empty what -1.
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			activity.resultHandler.sendMessage(msg);
		} else {
			activity.resultHandler.sendEmptyMessage(-1);
		}
	}
}
