/*
 * Runs on a worker thread and asks the server for a password-reset code for pendingPhone. It
 * reports back through the activity's countdownHandler: message 1 carries the response text, and
 * -1 is sent when httpGet returns null.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GetCodeRunnable implements Runnable {
	
	final IshowForgetPassActivity forgetPassActivity;
	
	GetCodeRunnable(IshowForgetPassActivity activity) {
		this.forgetPassActivity = activity;
	}

	
@Override
public void run() {
	// Looper.prepare here and the quit at the end are a pair. They create the thread's looper and
	// end it within one run.
	Looper.prepare();
	//开启一个子线程来执行，请求网络
	JSONObject jsonObj = new JSONObject();
	try {
		//获取验证码
		jsonObj.put("phone", forgetPassActivity.pendingPhone);
		
		jsonObj.put("forpwd", 1);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	// The JSON text is appended to the query string as it is, for example
	// {"phone":"…","forpwd":1}.
	String data = AppGlobals.apiBase + "/user/getCode?code=YOUR_API_CODE&data="
			+ jsonObj.toString();
	String responseString =  AppUtils.httpGet(data);
	
	if (responseString!=null) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = responseString;
		forgetPassActivity.countdownHandler.sendMessage(msg);
	} else {
		forgetPassActivity.countdownHandler.sendEmptyMessage(-1);
	}
	Looper.myLooper().quit();
}

}
