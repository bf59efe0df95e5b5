/*
 * Shows an editable school-name field prefilled from the school extra, with back, submit and
 * delete sharing one SchoolClickListener. savedSchool is the public static value that the profile
 * screen copies in onResume when it is non-empty. The layout is ishow_modifyuser_basic1, and the
 * same view ids are looked up here as in the email screen.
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
 * 输入学校名称.
 * 
 */
public class IshowModifyUser_SchoolNewActivity extends Activity {
	
	/**
	 * 学校名字输入框  EditText
	 */
	EditText schoolInput;
	
	/**
	 * 缓存被选中的学校
	 */
	public static String savedSchool;
	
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
	 * 初始化界面中的所有控件
	 */
	private void findViews(){
		backButton = (Button) findViewById(R.id.btn_modifyuser_title_back);
		submitButton = (Button) findViewById(R.id.btn_modifyuser_title_submit);
		titleText = (TextView) findViewById(R.id.tv_modifyuser_title_content);
		schoolInput = (EditText) findViewById(R.id.et_modifyuser_basic1);
		deleteButton = (ImageButton) findViewById(R.id.btn_modifyuser_basic1_delete);
	}
	
	/**
	 * 绑定监听行为
	 */
	private void bindListeners(){
		// One listener instance serves all three buttons.
		OnClickListener cl = new SchoolClickListener(this);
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
		
		titleText.setText("修改学校");
		
		// A missing extra gives null, which the field shows as empty text.
		schoolInput.setText(this.getIntent().getStringExtra("school"));
	}
	
	/**
	 * onCreate()处理 设置界面布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ishow_modifyuser_basic1);
		
		initPage();
	}
}
