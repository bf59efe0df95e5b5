/*
 * Reports the listening time after the player is left, on a worker thread. It sends the player's
 * userId, the current course id from AppStateManager and a seconds count built from two static
 * PlayerControlFragment fields.
 */
package com.example.ishow;

import com.ishow.common.AppGlobals;
import com.ishow.fragment.PlayerControlFragment;
import com.ishow.manager.AppStateManager;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离开播放器后上报本次收听的秒数
 */
class PlayerDestroyRunnable implements Runnable {

	final IshowPlayerActivity playerActivity;

	PlayerDestroyRunnable(IshowPlayerActivity activity) {
		this.playerActivity = activity;
	}

	@Override
	public void run() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("userid", playerActivity.userId);
			jsonObj.put("course_id", AppStateManager.getInstance().getCourseId());
			// The sum of the two fields is divided by 1000 for the seconds value. For example,
			// 90000 plus 30000 sends 120.
			jsonObj.put("seconds", (PlayerControlFragment.earlierLessonsTime + PlayerControlFragment.currentPosition) / 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply is ignored, so a failed report is neither retried nor shown to the user.
		AppUtils.httpGet(AppGlobals.apiBase + "/study/add?code=YOUR_API_CODE&data="
				+ jsonObj.toString());
	}
}
