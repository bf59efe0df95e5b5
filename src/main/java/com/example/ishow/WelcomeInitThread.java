/*
 * Decides on a background thread whether to log in automatically. Without the user_is_login flag
 * it sends -1; otherwise it loads the saved username and password, "" when missing, and calls
 * buildLoginRequest on this thread.
 */
package com.example.ishow;

class WelcomeInitThread extends Thread {

	final IshowWelcomeActivity welcomeActivity;

	WelcomeInitThread(IshowWelcomeActivity activity) {
		this.welcomeActivity = activity;
	}

	@Override
	public void run() {
		if (!welcomeActivity.prefs.getBoolean("user_is_login", false)) {
			//没有登录过，去登录页
			welcomeActivity.messageHandler.sendEmptyMessage(-1);
		} else {
			//用保存的手机号和密码自动登录
			welcomeActivity.username = welcomeActivity.prefs.getString("user_islog_username", "");
			welcomeActivity.password = welcomeActivity.prefs.getString("user_islog_userpass", "");
			welcomeActivity.buildLoginRequest();
		}
	}
}
