/*
 * Offers a two-item list, 男 (id 1) and 女 (id 2), built in initPage, with the entry matching the
 * sex extra checked. It uses the same basic2 layout as the class screen. savedSex is the public
 * static value that the profile screen copies in onResume and clears when it is destroyed.
 */
package com.example.ishow;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ishow.adapter.CheckListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择性别.
 * 
 */
public class IshowModifyUser_SexActivity extends Activity {
	
	/**
	 * 显示性别列表 ListView
	 */
	private ListView sexListView;

	/**
	 * 显示性别列表适配器
	 */
	CheckListAdapter adapter;
	
	/**
	 * 性别列表
	 */
	ArrayList sexList;
	
	/**
	 * 缓存被选中的性别
	 */
	public static String savedSex;
	
	/**
	 * 页面顶部name
	 */
	private TextView titleText;

	/**
	 * 返回按钮
	 */
	private Button backButton;
	
	/**
	 * 初始化界面所有控件
	 */
	private void findViews() {
		backButton = (Button) findViewById(R.id.btn_modifyuser_basic2_back);
		sexListView = (ListView) findViewById(R.id.lv_modifyuser_basic2);
		titleText = (TextView) findViewById(R.id.tv_modifyuser_basic2_title);
	}

	/**
	 * 设置监听
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new SexBackClickListener(this));
		
		sexListView.setOnItemClickListener(new SexItemClickListener(this));
	}
	
	/**
	 * 初始化页面
	 */
	private void initPage() {
		// sexList is an instance field, so it is null on every new activity and the list is
		// rebuilt each time.
		if (sexList == null) {
			sexList = new ArrayList();
			
			HashMap man = new HashMap();
			man.put("id", "1");
			man.put("content", "男");
			HashMap woman = new HashMap();
			woman.put("id", "2");
			woman.put("content", "女");
			
			String sex = this.getIntent().getStringExtra("sex");
			if ("男".equals(sex)) {
				man.put("check", "true");
				woman.put("check", "false");
			}
			else if ("女".equals(sex)) {
				man.put("check", "false");
				woman.put("check", "true");
			}
			else {
				man.put("check", "false");
				woman.put("check", "false");
			}
			
			sexList.add(man);
			sexList.add(woman);
		}
		
		// The adapter needs only the list, so it can be built before findViews and attached after
		// the views are found.
		adapter = new CheckListAdapter(IshowModifyUser_SexActivity.this, sexList);
		
		findViews();
		
		titleText.setText("选择性别");
		
		bindListeners();

		sexListView.setAdapter(adapter);
	}

	/**
	 * onCreate()处理 设置界面布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ishow_modifyuser_basic2);

		// initPage must follow setContentView because findViews looks up views in that layout.
		initPage();
	}
}
