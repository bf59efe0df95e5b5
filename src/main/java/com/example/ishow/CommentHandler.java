/*
 * Receives the feedback submission result. It first dismisses the progress dialog that submit
 * showed, then toasts the server's msg field for message 1, or a network failure notice for any
 * other code.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CommentHandler extends Handler {

	final IshowCommentActivity commentActivity;

	CommentHandler(IshowCommentActivity activity) {
		this.commentActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		commentActivity.progressDialog.dismiss();
		if (msg.what == 1) {
			try {
				AppUtils.showToast(commentActivity, new JSONObject(msg.obj.toString()).getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			AppUtils.showToast(commentActivity, "网络连接失败");
		}
	}
}
