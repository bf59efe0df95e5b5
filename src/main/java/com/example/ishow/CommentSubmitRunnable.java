/*
 * Background task that builds the feedback request from the stored user info and the activity's
 * content. It sends the request and posts the response to the activity's handler as message 1, or
 * -1 when httpGet returns null.
 */
package com.example.ishow;

import android.os.Message;
import android.preference.PreferenceManager;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSubmitRunnable implements Runnable {

	final IshowCommentActivity commentActivity;

	CommentSubmitRunnable(IshowCommentActivity activity) {
		this.commentActivity = activity;
	}

	@Override
	public void run() {
		JSONObject jsonObj = new JSONObject();
		try {
			String userInfo = PreferenceManager.getDefaultSharedPreferences(commentActivity)
					.getString("user_userinfo", "");
			// The user id comes from the user_userinfo JSON in default preferences. If that string
			// is empty, the JSONObject constructor throws before any field is put, and the request
			// goes out with an empty object.
			jsonObj.put("userid", new JSONObject(userInfo).getString("id"));
			jsonObj.put("content", commentActivity.content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseString = AppUtils.httpGet(AppGlobals.apiBase
				+ "/user/feedback?code=YOUR_API_CODE&data=" + AppUtils.encode(jsonObj.toString()));
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			commentActivity.handler.sendMessage(msg);
		} else {
			commentActivity.handler.sendEmptyMessage(-1);
		}
	}
}
