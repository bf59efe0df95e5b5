/*
 * Asks the server for its version code on a new thread. When that code exceeds the installed
 * app's, it shows a toast through a Handler tied to the thread that built the checker.
 */
package com.ishow.update;

import android.content.Context;
import android.os.Handler;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONObject;

/**
 * 启动时检查新版本，有新版本时提示用户
 */
public class UpdateChecker {

	private Context context;
	/**
	 * new Handler() binds to the constructing thread's Looper, so the checker has to be built on a
	 * thread that has one, such as the main thread.
	 */
	private Handler handler = new Handler();

	public UpdateChecker(Context context) {
		this.context = context;
	}

	public void check() {
		new Thread() {
			@Override
			public void run() {
				// The empty JSON object {} is sent as %7B%7D after httpGet escapes the braces.
				String response = AppUtils.httpGet(AppGlobals.apiBase + "/version/check?code=YOUR_API_CODE&data="
						+ new JSONObject().toString());
				try {
					// A null reply, bad JSON or a missing versioncode key ends quietly in the
					// catch, and an app version of 0 makes any positive server code count as
					// newer.
					if (response != null && new JSONObject(response).getInt("versioncode") > AppUtils.getVersionCode(context)) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								AppUtils.showToast(context, "发现新版本");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
