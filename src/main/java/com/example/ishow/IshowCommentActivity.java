package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowCommentActivity extends Activity implements View.OnClickListener {

	private EditText contentField;
	private ProgressDialog progressDialog;
	private String content;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == 1) {
				try {
					AppUtils.showToast(IshowCommentActivity.this, new JSONObject(msg.obj.toString()).getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				AppUtils.showToast(IshowCommentActivity.this, "网络连接失败");
			}
		}
	};

	//提交反馈
	private Runnable submitTask = new Runnable() {
		@Override
		public void run() {
			JSONObject jsonObj = new JSONObject();
			try {
				String userInfo = PreferenceManager.getDefaultSharedPreferences(IshowCommentActivity.this)
						.getString("user_userinfo", "");
				jsonObj.put("userid", new JSONObject(userInfo).getString("id"));
				jsonObj.put("content", content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String responseString = AppUtils.httpGet(AppGlobals.apiBase
					+ "/user/feedback?code=YOUR_API_CODE&data=" + jsonObj.toString());
			if (responseString != null) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = responseString;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(-1);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_title_back) {
			finish();
		} else if (AppUtils.isEmpty(contentField)) {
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
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.btn_comment_submit).setOnClickListener(this);
	}
}
