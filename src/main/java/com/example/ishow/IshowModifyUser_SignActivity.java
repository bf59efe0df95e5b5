/*
 * Shows an edit screen for the personal signature. onCreate inflates the shared single-field
 * layout and then runs init. init looks up the views, wires the back, submit and delete buttons to
 * one ModifySignClickListener built with this activity, sets the title, and pre-fills the field
 * from the "sign" intent extra. setContentView must come before init, because findViewById only
 * finds views in the inflated layout.
 */
package com.example.ishow;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class IshowModifyUser_SignActivity extends Activity{
	
	private Button backButton;
	private Button submitButton;
	private TextView titleView;
	/**
	 * Package-visible rather than private, unlike the other views, so classes in this package can
	 * read the field.
	 */
	EditText editText;
	private ImageButton deleteButton;
	/**
	 * Static, so one value is shared by every instance; nothing in this class writes it.
	 */
	public static String savedSign;
		
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_modifyuser_title_back);
		submitButton = (Button) findViewById(R.id.btn_modifyuser_title_submit);
		titleView = (TextView) findViewById(R.id.tv_modifyuser_title_content);
		editText = (EditText) findViewById(R.id.et_modifyuser_basic1);
		deleteButton = (ImageButton) findViewById(R.id.btn_modifyuser_basic1_delete);
	}
	
	private void initListeners() {
		ModifySignClickListener onClickListener = new
				ModifySignClickListener(this);
		backButton.setOnClickListener(onClickListener);
		submitButton.setOnClickListener(onClickListener);
		deleteButton.setOnClickListener(onClickListener);
	}
	
	private void init() {
		initViews();
		initListeners();
		titleView.setText("修改个性签名");
		// If the caller sends no "sign" extra, getStringExtra returns null.
		editText.setText(getIntent().getStringExtra("sign"));	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_modifyuser_basic1);
		init();
	} 
}
