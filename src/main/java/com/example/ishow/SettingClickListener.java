/*
 * Maps each settings-page button, by its view id, to one IshowSettingActivity method, so a single
 * instance can be set on every button; clicks on any other view do nothing.
 */
package com.example.ishow;

import android.view.View;

class SettingClickListener implements View.OnClickListener {

	final IshowSettingActivity settingActivity;

	SettingClickListener(IshowSettingActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// Click callbacks arrive on the UI thread, so each activity method below runs there too.
		switch (v.getId()) {
		// Only this case calls finish directly; every other case delegates to the activity.
		case R.id.btn_setting_back:
			settingActivity.finish();
			break;
		case R.id.btn_setting_userhome:
			settingActivity.openPersonalCenter();
			break;
		case R.id.btn_setting_modifyuser:
			settingActivity.openModifyUser();
			break;
		case R.id.btn_setting_coursecache:
			settingActivity.openCourseCache();
			break;
		case R.id.btn_setting_clearcache:
			settingActivity.confirmClearCache();
			break;
		case R.id.btn_setting_comment:
			settingActivity.openComment();
			break;
		case R.id.btn_setting_help:
			settingActivity.openHelp();
			break;
		case R.id.btn_setting_resetpass:
			settingActivity.openChangePassword();
			break;
		case R.id.btn_setting_checkupdate:
			settingActivity.checkForUpdate();
			break;
		case R.id.btn_setting_aboutishow:
			settingActivity.openAbout();
			break;
		case R.id.btn_setting_exit:
			settingActivity.logout();
			break;
		default:
			break;
		}
	}
}
