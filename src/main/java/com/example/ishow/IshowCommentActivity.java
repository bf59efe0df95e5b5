/*
 * Feedback screen: submit checks the text field, trims its text into content, shows the progress
 * dialog and starts CommentSubmitRunnable on a new thread. CommentHandler shows the result after
 * dismissing that dialog.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.ishow.util.AppUtils;

public class IshowCommentActivity extends Activity {

	private EditText contentField;
	ProgressDialog progressDialog;
	/**
	 * Read by CommentSubmitRunnable on its worker thread; it is written just before that thread
	 * starts.
	 */
	String content;
	Handler handler = new CommentHandler(this);
	//提交反馈
	private Runnable submitTask = new CommentSubmitRunnable(this);

	final void submit() {
		if (AppUtils.isEmpty(contentField)) {
			AppUtils.showToast(this, "请输入反馈内容");
		} else {
			content = contentField.getText().toString().trim();
			progressDialog.show();
			new Thread(submitTask).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_comment);
		((TextView) findViewById(R.id.text_ishow_title)).setText("意见反馈");
		contentField = (EditText) findViewById(R.id.et_comment_content);
		// Created here, before any submit can run, because both submit and CommentHandler use it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
		CommentClickListener listener = new CommentClickListener(this);
		findViewById(R.id.btn_title_back).setOnClickListener(listener);
		findViewById(R.id.btn_comment_submit).setOnClickListener(listener);
	}
}
