/*
 * Shows an editable email field prefilled from the email extra. The back, submit and delete
 * buttons share one EmailClickListener. savedEmail is the public static value that the profile
 * screen copies in onResume when it is non-empty, and it is cleared when that screen is destroyed.
 */
package com.example.ishow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 输入邮箱地址.
 * 
 */
public class IshowModifyUser_EmailActivity extends Activity {
	
	/**
	 * 邮箱的    Editext
	 */
	EditText emailInput;
	
	/**
	 * 缓存被选中的编辑信息
	 */
	public static String savedEmail;
	
	/**
	 * 删除图标
	 */
	private ImageButton deleteButton;
	
	/**
	 * 返回按钮
	 */
	private Button backButton;
	
	/**
	 * 提交按钮
	 */
	private Button submitButton;
	
	/**
	 * name
	 */
	private TextView titleText;
	
	/**
	 * 初始化所有控件
	 */
	private void findViews(){
		backButton = (Button) findViewById(R.id.btn_modifyuser_title_back);
		submitButton = (Button) findViewById(R.id.btn_modifyuser_title_submit);
		titleText = (TextView) findViewById(R.id.tv_modifyuser_title_content);
		emailInput = (EditText) findViewById(R.id.et_modifyuser_basic1);
		deleteButton = (ImageButton) findViewById(R.id.btn_modifyuser_basic1_delete);
	}
	
	/**
	 * 绑定监听行为
	 */
	private void bindListeners(){
		// One listener instance serves all three buttons.
		OnClickListener cl = new EmailClickListener(this);
		backButton.setOnClickListener(cl);
		submitButton.setOnClickListener(cl);
		deleteButton.setOnClickListener(cl);
	}
	
	/**
	 * 初始化页面
	 */
	private void initPage(){
		findViews();
		bindListeners();
		
		titleText.setText("修改邮箱");
		
		// A missing extra gives null, which the field shows as empty text.
		emailInput.setText(this.getIntent().getStringExtra("email"));
	}
	
	/**
	 * onCreate()处理 设置界面布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ishow_modifyuser_email);
		
		// initPage must follow setContentView because findViews looks up views in that layout.
		initPage();
	}
}
