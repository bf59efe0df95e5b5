/*
 * Lets a teacher pick a class from a list loaded in the background, with the class passed in shown
 * as checked. The list and the selection live in static fields: classList is reused across visits,
 * and selectedClassMap is the field the profile screen reads and clears. handleClassList turns a
 * JSON array reply into maps with id, content and check keys for CheckListAdapter.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ishow.adapter.CheckListAdapter;
import com.ishow.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择所在班级。
 * 
 */
@SuppressWarnings("rawtypes")
public class IshowModifyUser_ClassActivity extends Activity {
	
	/**
	 * 当前所在老师的编号
	 */
	String teacherId;
	
	/**
	 * 当前所在班级名
	 */
	private String className;
	
	/**
	 * 班级列表 ListView
	 */
	private ListView classListView;
	
	/**
	 * 班级列表适配器
	 */
	CheckListAdapter adapter;
	
	/**
	 * 缓存被选中班级
	 */
	public static HashMap selectedClassMap;
	
	/**
	 * 缓存班级列表
	 */
	static ArrayList classList;
	
	/**
	 * 页面顶部name
	 */
	private TextView titleText;
	
	/**
	 * 返回按钮
	 */
	private Button backButton;
	
	/**
	 * 加载班级数据进度条
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * 加载后台数据的Handler
	 */
	Handler handler = new ClassListHandler(this);
	
	/**
	 * 初始化界面
	 */
	private void initPage(){
		initProgressDialog();
		findViews();
		
		titleText.setText("选择班级");
		bindListeners();
		
		// Both extras must be present. getExtras is null without extras, and className must be
		// non-null because equals is called on it.
		Bundle bundle = getIntent().getExtras();
		teacherId = bundle.getString("teacher_id");
		className = bundle.getString("class_name");
		
		// classList is static, so it loads once per process and is reused on later visits. Its
		// check flags are set again from this visit's class name.
		if (classList == null || classList.isEmpty()) {
			progressDialog.show();
			new Thread(loadClassTask).start();
		}
		else {
			for (Object item : classList) {
				HashMap classHashMap = (HashMap) item;
				classHashMap.put("check", String.valueOf(className.equals(classHashMap.get("content"))));
			}
			adapter= new CheckListAdapter(IshowModifyUser_ClassActivity.this, classList);
			classListView.setAdapter(adapter);
		}
	}
	
	/**
	 * 获取班级列表子线程
	 */
	private Runnable loadClassTask = new LoadClassListTask(this);
	
	/**
	 * 处理获取到的班级列表
	 * @param msg
	 */
	final void handleClassList(Message msg){
		progressDialog.dismiss();
		
		try {
			// The cache is replaced before parsing. If parsing fails partway, the maps added so
			// far stay in the static list and are shown on the next visit.
			classList = new ArrayList();
			
			// Every element needs class_id and class_name. An element whose class_name equals
			// className gets check "true", and all the others get "false".
			JSONArray json = new JSONArray(msg.obj.toString());
			int len = json.length();
			if (len > 0) {
				for (int i=0; i<len; i++) {
					HashMap classHashMap = new HashMap();
					
					JSONObject classObj = json.getJSONObject(i);
					
					// 班级编号
					classHashMap.put("id", classObj.getString("class_id"));
					
					// 班级名称
					String name = classObj.getString("class_name");
					classHashMap.put("content", name);
					if (className.equals(name)) {
						classHashMap.put("check", "true");
					}
					else {
						classHashMap.put("check", "false");
					}
					
					classList.add(classHashMap);
				}
			}
			else {
				// The empty list is still set on the adapter, and since the cache stays empty the
				// next visit loads it again.
				ToastUtil.show(IshowModifyUser_ClassActivity.this, "没有相关的班级");
			}
			
			adapter = new CheckListAdapter(IshowModifyUser_ClassActivity.this, classList);
			classListView.setAdapter(adapter);
		}
		catch (JSONException e) {
			e.printStackTrace();
			onLoadFailed();
		}
	}
	
	/**
	 * 获取列表失败
	 */
	final void onLoadFailed(){
		progressDialog.dismiss();
		ToastUtil.show(IshowModifyUser_ClassActivity.this, "获取班级信息失败");
	}
	
	/**
	 * 初始化进度条
	 */
	private void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在获取班级信息...");
		// The dialog is not cancelable, so it cannot be dismissed while the list loads.
		progressDialog.setCancelable(false);
	}
	
	/**
	 * 获取页面所有控件
	 */
	private void findViews(){
		backButton = (Button) findViewById(R.id.btn_modifyuser_basic2_back);
		classListView = (ListView) findViewById(R.id.lv_modifyuser_basic2);
		titleText = (TextView) findViewById(R.id.tv_modifyuser_basic2_title);
	}
	
	/**
	 * 绑定监听
	 */
	private void bindListeners(){
		// The back button and list rows use separate listener classes that each take this
		// activity.
		backButton.setOnClickListener(new ClassBackClickListener(this));
		
		classListView.setOnItemClickListener(new ClassItemClickListener(this));
	}
	
	/**
	 * Activity开始活动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_modifyuser_basic2);
		
		initPage();
	}
}
