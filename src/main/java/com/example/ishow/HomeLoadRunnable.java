/*
 * Records in the global offlineFlag whether the network was unavailable when the home screen ran
 * this task.
 */
package com.example.ishow;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

class HomeLoadRunnable implements Runnable {

	final IshowHomeActivity homeActivity;

	HomeLoadRunnable(IshowHomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void run() {
		//首页打开时记下是否离线
		AppGlobals.offlineFlag = !AppUtils.isNetworkAvailable(homeActivity);
	}
}
