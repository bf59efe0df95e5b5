/*
 * Feedback screen clicks: the title back button finishes the activity, and any other bound view,
 * the submit button, calls submit.
 */
package com.example.ishow;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

	final IshowCommentActivity commentActivity;

	CommentClickListener(IshowCommentActivity activity) {
		this.commentActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_title_back) {
			commentActivity.finish();
		} else {
			commentActivity.submit();
		}
	}
}
