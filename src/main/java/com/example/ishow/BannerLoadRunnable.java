/*
 * Fetches the home page banner list over HTTP, with an empty JSON object as its data parameter. It
 * hands the raw response to the home activity's handler as message 1, or sends message -1 when
 * httpGet returns null.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONObject;

class BannerLoadRunnable implements Runnable {

	final IshowHomeActivity homeActivity;

	BannerLoadRunnable(IshowHomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void run() {
		//获取首页横幅
		String data = AppGlobals.apiBase + "/banner/list?code=YOUR_API_CODE&data="
				+ new JSONObject().toString();
		String responseString = AppUtils.httpGet(data);
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			homeActivity.handler.sendMessage(msg);
		} else {
			homeActivity.handler.sendEmptyMessage(-1);
		}
	}
}
