/*
 * Routes each button on the profile edit screen and its photo popup to a single activity method
 * chosen by view id. Ids not listed do nothing. The listener keeps no state of its own, so all
 * behaviour lives in the activity.
 */
package com.example.ishow;

import android.view.View;

/**
 * 修改资料界面的点击
 */
class ModifyUserClickListener implements View.OnClickListener {

	final IshowModifyUserActivity modifyUserActivity;

	ModifyUserClickListener(IshowModifyUserActivity activity) {
		this.modifyUserActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This button only opens the popup. The camera, gallery and cancel ids further down belong
		// to that popup.
		case R.id.btn_modifyuser_changeheadicon:
			modifyUserActivity.showPopup();
			break;
		case R.id.btn_modifyuser_changeusername:
			modifyUserActivity.openUsernameEditor();
			break;
		case R.id.btn_modifyuser_changesex:
			modifyUserActivity.openSexEditor();
			break;
		case R.id.btn_modifyuser_changeemail:
			modifyUserActivity.openEmailEditor();
			break;
		case R.id.btn_modifyuser_changeclass:
			modifyUserActivity.openClassEditor();
			break;
		case R.id.btn_modifyuser_changeschool:
			modifyUserActivity.openSchoolEditor();
			break;
		case R.id.btn_modifyuser_changesign:
			modifyUserActivity.openSignEditor();
			break;
		// The back and submit ids are shared with the signature and nickname editors, whose
		// listeners finish on back and save on submit.
		case R.id.btn_modifyuser_title_back:
			modifyUserActivity.finish();
			break;
		// Submit only starts the process through startSubmit. No result is handled in this
		// listener.
		case R.id.btn_modifyuser_title_submit:
			modifyUserActivity.startSubmit();
			break;
		case R.id.btn_modifyuser_imgcamera:
			modifyUserActivity.takePhoto();
			break;
		case R.id.btn_modifyuser_imglocal:
			modifyUserActivity.pickFromGallery();
			break;
		case R.id.btn_modifyuser_imgcancel:
			modifyUserActivity.dismissPopup();
			break;
		default:
			break;
		}
	}
}
