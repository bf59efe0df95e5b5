/*
 * Builds the home screen: a banner carousel, course-category tiles, rank buttons, a settings
 * button and a resume-playback button. On creation it measures the screen width, loads the layout,
 * runs an update check, then shows a progress dialog and starts two background loaders. The
 * loaders and a handler are built around this activity. The package-private final methods dismiss
 * that dialog and show results: banners from a JSON array, an error toast, a no-course alert, or
 * the course list chosen by courseType. Course lists live in static fields, so a later tap opens
 * the list directly. onDestroy releases bitmaps, saved player state, the player service, the
 * download thread, caches and those statics.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.analytics.agent.StatAgent;
import com.ishow.cache.CacheManager;
import com.ishow.adapter.BannerAdapter;
import com.ishow.common.AppGlobals;
import com.ishow.image.ImageLoader;
import com.ishow.manager.AppManager;
import com.ishow.manager.AppStateManager;
import com.ishow.manager.ThreadManager;
import com.ishow.update.UpdateChecker;
import com.ishow.util.AppUtils;
import com.ishow.view.CircleFlowIndicator;
import com.ishow.view.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IshowHomeActivity extends Activity {

	private FrameLayout bannerLayout;
	private ViewFlow bannerFlow;
	private ImageButton settingsButton;
	private ImageButton playNowButton;
	private LinearLayout highButton;
	private LinearLayout middleButton;
	private LinearLayout primaryButton;
	private LinearLayout morningButton;
	private LinearLayout trainingButton;
	private LinearLayout otherButton;
	private Button rank1dButton;
	private Button rank7dButton;
	
	/**
	 * Default shared preferences and one editor over them; release reuses the editor to drop the
	 * saved player keys.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * One dialog serves both startup loading and course loading; each result method below
	 * dismisses it.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Mobile number from the launching intent's "mobile" extra, which each course request carries;
	 * it is null if the extra is absent.
	 */
	private String mobile = "";
	
	/**
	 * Display width in pixels, read in onCreate; banner bitmaps are sized to it and the banner
	 * frame is half of it tall.
	 */
	private int screenWidth;
	/**
	 * One HashMap per banner with "link" and, when it has already loaded, "bitmap"; release
	 * recycles those bitmaps.
	 */
	private ArrayList bannerList;
	
	/**
	 * Course lists shared across instances as statics. Null or empty means not yet loaded, so the
	 * matching open method starts the course loader instead of opening the list. release clears
	 * them and sets them to null.
	 */
	public static ArrayList highCourses;
	public static ArrayList middleCourses;
	public static ArrayList primaryCourses;
	public static ArrayList trainingCourses;
	public static ArrayList morningCourses;
	public static ArrayList otherCourses;
	/**
	 * Category chosen by the last open method, from 1 (high) to 6 (other); openCourseList maps it
	 * back to a list screen. It stays 0 until a tile is tapped.
	 */
	int courseType = 0;
	/**
	 * Request JSON built by an open method just before it starts the course loader thread.
	 */
	String courseParams;
	
	/**
	 * The handler and all three loaders receive this activity.
	 */
	Handler handler = new HomeMessageHandler(this);
	
	private Runnable loadHomeRunnable = new HomeLoadRunnable(this);
	private Runnable loadBannerRunnable = new BannerLoadRunnable(this);
	private Runnable loadCourseRunnable = new CourseLoadRunnable(this);
	
	/**
	 * Dismisses the shared dialog before the failure toast, so the loading dialog does not stay on
	 * screen after an error.
	 */
	final void showLoadError(){
		progressDialog.dismiss();
		AppUtils.showToast(this, "获取数据失败！");
	}
	
	/**
	 * Parses msg.obj as a JSON array of objects with "img" and "link". Each image loads at screen
	 * width into the /banner_home/ subdirectory. A bitmap returned at once goes into the map;
	 * otherwise the map is handed to BannerBitmapCallback. A malformed entry throws before the
	 * adapter is set, so no carousel appears.
	 */
	@SuppressWarnings("unchecked")
	final void showBanners(Message msg){
		progressDialog.dismiss();
		
		try {
			JSONArray jArray = new JSONArray(msg.obj.toString());
			bannerList = new ArrayList();
			for(int i=0; i<jArray.length(); i++){
				JSONObject jObject = jArray.getJSONObject(i);
				String url = jObject.getString("img");
				HashMap bitmapMap = new HashMap();
				ImageLoader imageLoader = new ImageLoader(this);
				imageLoader.setWidth(this.screenWidth);
				imageLoader.setSubDir("/banner_home/");
				Bitmap bitmap = imageLoader.loadBitmap(url, new BannerBitmapCallback(this, bitmapMap));
				if(bitmap != null){
					bitmapMap.put("bitmap", bitmap);
				}
				bitmapMap.put("link", jObject.getString("link"));
				bannerList.add(bitmapMap);
			}
			// The banner frame is half the screen width tall; for example, 1080 px wide gives 540
			// px.
			bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, this.screenWidth/2));
			bannerFlow.setAdapter(new BannerAdapter(this, bannerList));
			// The side buffer equals the banner count; for example, 4 banners give a buffer of 4.
			bannerFlow.setSideBuffer(jArray.length());
			CircleFlowIndicator indic = (CircleFlowIndicator)findViewById(R.id.viewflowindic_banner);
			bannerFlow.setFlowIndicator(indic);
			bannerFlow.setTimeSpan(3000);
			bannerFlow.setSelection(3000);
			bannerFlow.startAutoFlow();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Dismisses the dialog, then shows message in the no-course alert.
	 */
	@SuppressWarnings("unchecked")
	final void showNoCourseDialog(String message){
		progressDialog.dismiss();
		showAlert(message);
	}
	
	/**
	 * Opens the list screen and title that match courseType; values 1 to 6 correspond to the six
	 * open methods below.
	 */
	final void openCourseList(){
		progressDialog.dismiss();
		
		Intent intent = new Intent();
		switch(courseType){
		case 1:
			intent.setClass(this, IshowCourseListHighActivity.class);
			intent.putExtra("course_name", "高级课程");
			break;
		case 2:
			intent.setClass(this, IshowCourseListMiddleActivity.class);
			intent.putExtra("course_name", "中级课程");
			break;
		case 3:
			intent.setClass(this, IshowCourseListPrimaryActivity.class);
			intent.putExtra("course_name", "初级课程");
			break;
		case 4:
			intent.setClass(this, IshowCourseListTranningActivity.class);
			intent.putExtra("course_name", "集训营课程");
			break;
		case 5:
			intent.setClass(this, IshowCourseListMorningActivity.class);
			intent.putExtra("course_name", "晨读课程");
			break;
		case 6:
			intent.setClass(this, IshowCourseListOtherActivity.class);
			intent.putExtra("course_name", "其他课程");
			break;
		}
		this.startActivity(intent);
	}
	
	/**
	 * 显示提示框
	 * @param str
	 */
	private void showAlert(String str){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.nocourse_msg1));
		builder.setMessage(str);
		// A negative button with a null listener only closes the dialog.
		builder.setNegativeButton(getResources().getString(R.string.nocourse_msg3), null);
        builder.create().show();
	}
	
	private void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
	}
	
	private void findViews(){
		bannerLayout = (FrameLayout)findViewById(R.id.framelayout_banner2);
		bannerFlow = (ViewFlow)findViewById(R.id.viewflow_banner);
		settingsButton = (ImageButton)findViewById(R.id.btn_home_tosetting);
		playNowButton = (ImageButton)findViewById(R.id.btn_home_toplaynow);
		highButton = (LinearLayout)findViewById(R.id.btn_home_high);
		middleButton = (LinearLayout)findViewById(R.id.btn_home_middle);
		primaryButton = (LinearLayout)findViewById(R.id.btn_home_primary);
		trainingButton = (LinearLayout)findViewById(R.id.btn_home_tranning);
		morningButton = (LinearLayout)findViewById(R.id.btn_home_morning);
		otherButton = (LinearLayout)findViewById(R.id.btn_home_other);
		rank1dButton = (Button)findViewById(R.id.btn_home_rank_1d);
		rank7dButton = (Button)findViewById(R.id.btn_home_rank_7d);
	}
	
	private void bindListeners(){
		HomeClickListener clickListener = new HomeClickListener(this);
		settingsButton.setOnClickListener(clickListener);
		playNowButton.setOnClickListener(clickListener);
		highButton.setOnClickListener(clickListener);
		middleButton.setOnClickListener(clickListener);
		primaryButton.setOnClickListener(clickListener);
		trainingButton.setOnClickListener(clickListener);
		morningButton.setOnClickListener(clickListener);
		otherButton.setOnClickListener(clickListener);
		rank1dButton.setOnClickListener(clickListener);
		rank7dButton.setOnClickListener(clickListener);
		
	}
	
	/**
	 * The dialog and views must exist before the loader threads start, because the result methods
	 * dismiss the dialog and fill the views. Both loaders run at the same time on new threads.
	 */
	private void init(){
		// Registers this activity in the app-wide list held by AppManager.
		AppManager.getInstance().getActivities().add(this);
		mobile = getIntent().getStringExtra("mobile");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		initProgressDialog();
		findViews();
		bindListeners();
		
		
		progressDialog.show();
		new Thread(loadHomeRunnable).start();
		new Thread(loadBannerRunnable).start();
	}
	
	final void openSettings(){
		Intent intent = new Intent();
		intent.setClass(IshowHomeActivity.this, IshowSettingActivity.class);
		IshowHomeActivity.this.startActivity(intent);
		
	}
	
	/**
	 * Reopens the player from the session saved in preferences. An empty save_player_path means
	 * nothing is saved, and release removes these keys on destroy. The shouldResumePlayer flag is
	 * set before the player starts.
	 */
	final void resumePlayer(){
		String filePath = prefs.getString("save_player_path", "");
		if(!"".equals(filePath)){
			Intent intent = new Intent();
			AppGlobals.shouldResumePlayer = true;
			intent.setClass(this, IshowPlayerActivity.class);
			intent.putExtra("course_id", prefs.getString("save_player_id", ""));
			intent.putExtra("course_index", prefs.getInt("save_player_index", 0));
			intent.putExtra("playpath", filePath);
			intent.putExtra("course_name", prefs.getString("save_player_title", ""));
			this.startActivity(intent);
		}
	}
	
	/**
	 * Each category opener follows this pattern and differs only in cid, courseType, static list
	 * and target screen. Offline, only a toast appears. Online, it builds a request for page 1
	 * with pageSize 1000 and records the category. It then starts the course loader behind the
	 * dialog, or opens the list screen directly if the list is already held.
	 */
	final void openHighCourses(){
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this,"您当前为离线模式，仅课程缓存可用");
		}else{
			JSONObject requestObj = new JSONObject();
			try{
				requestObj.put("cid", "39");
				requestObj.put("mobile", mobile);
				requestObj.put("pageSize", 1000);
				requestObj.put("page", 1);
				courseParams = requestObj.toString();
			}catch(Exception ex){
			}
			// Recorded before the loader starts, so that openCourseList opens this category.
			courseType = 1;
			//点击后判断一下，数据有就直接打开，没有则获取
			if(highCourses == null || highCourses.isEmpty()){
				progressDialog.show();
				new Thread(loadCourseRunnable).start();//开始加载高级课程列表数据
			}else{
				Intent intent = new Intent();
				intent.setClass(this, IshowCourseListHighActivity.class);
				intent.putExtra("course_name", "高级课程");
				this.startActivity(intent);
			}
		}
	}
	
	final void openMiddleCourses(){
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this,"您当前为离线模式，仅课程缓存可用");
		}else{
			JSONObject requestObj = new JSONObject();
			try{
				requestObj.put("cid", "38");
				requestObj.put("mobile", mobile);
				requestObj.put("pageSize", 1000);
				requestObj.put("page", 1);
				courseParams = requestObj.toString();
			}catch(Exception ex){
			}
			courseType = 2;
			if(middleCourses == null 
					|| middleCourses.isEmpty()){
				progressDialog.show();
				new Thread(loadCourseRunnable).start();//开始加载中级课程列表数据
			}else{
				Intent intent = new Intent();
				intent.setClass(this, IshowCourseListMiddleActivity.class);
				intent.putExtra("course_name", "中级课程");
				this.startActivity(intent);
			}
		}
	}
	
	final void openPrimaryCourses(){
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this,"您当前为离线模式，仅课程缓存可用");
		}else{
			JSONObject requestObj = new JSONObject();
			try{
				requestObj.put("cid", "37");
				requestObj.put("mobile", mobile);
				requestObj.put("pageSize", 1000);
				requestObj.put("page", 1);
				courseParams = requestObj.toString();
			}catch(Exception ex){
			}
			courseType = 3;
			if(primaryCourses == null 
					|| primaryCourses.isEmpty()){
				progressDialog.show();
				new Thread(loadCourseRunnable).start();//开始加载初级课程列表数据
			}else{
				Intent intent = new Intent();
				intent.setClass(this, IshowCourseListPrimaryActivity.class);
				intent.putExtra("course_name", "初级课程");
				this.startActivity(intent);
			}
		}
	}
	final void openTrainingCourses(){
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this,"您当前为离线模式，仅课程缓存可用");
		}else{
			JSONObject requestObj = new JSONObject();
			try{
				requestObj.put("cid", "45");
				requestObj.put("mobile", mobile);
				requestObj.put("pageSize", 1000);
				requestObj.put("page", 1);
				courseParams = requestObj.toString();
			}catch(Exception ex){
			}
			courseType = 4;
			if(trainingCourses == null 
					|| trainingCourses.isEmpty()){
				progressDialog.show();
				new Thread(loadCourseRunnable).start();//开始加载集训营课程列表数据
			}else{
				Intent intent = new Intent();
				intent.setClass(this, IshowCourseListTranningActivity.class);
				intent.putExtra("course_name", "集训营课程");
				this.startActivity(intent);
			}
		}
	}
	final void openMorningCourses(){
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this,"您当前为离线模式，仅课程缓存可用");
		}else{
			JSONObject requestObj = new JSONObject();
			try{
				requestObj.put("cid", "44");
				requestObj.put("mobile", mobile);
				requestObj.put("pageSize", 1000);
				requestObj.put("page", 1);
				courseParams = requestObj.toString();
			}catch(Exception ex){
			}

			courseType = 5;
			if(morningCourses == null 
					|| morningCourses.isEmpty()){
				progressDialog.show();
				new Thread(loadCourseRunnable).start();//开始加载晨读课程列表数据
			}else{
				Intent intent = new Intent();
				intent.setClass(this, IshowCourseListMorningActivity.class);
				intent.putExtra("course_name", "晨读课程");
				this.startActivity(intent);
			}
		}
	}
	
	final void openOtherCourses(){
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this,"您当前为离线模式，仅课程缓存可用");
		}else{
			JSONObject requestObj = new JSONObject();
			try{
				requestObj.put("cid", "46");
				requestObj.put("mobile", "");
				requestObj.put("pageSize", 1000);
				requestObj.put("page", 1);
				courseParams = requestObj.toString();
			}catch(Exception ex){
			}

			courseType = 6;
			if(otherCourses == null 
					|| otherCourses.isEmpty()){
				progressDialog.show();
				new Thread(loadCourseRunnable).start();//开始加载其他课程列表数据
			}else{
				Intent intent = new Intent();
				intent.setClass(this, IshowCourseListOtherActivity.class);
				intent.putExtra("course_name", "其他课程");
				this.startActivity(intent);
			}
		}
	}
	
	/**
	 * Rank screens need the network, so offline only the toast appears.
	 */
	final void openDayRank(){
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this,"您当前为离线模式，仅课程缓存可用");
		}else{
			Intent intent = new Intent();
			intent.setClass(IshowHomeActivity.this, IshowRankListDayActivity.class);
			IshowHomeActivity.this.startActivity(intent);
		}
	}
	
	final void openWeekRank(){
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this,"您当前为离线模式，仅课程缓存可用");
		}else{
			Intent intent = new Intent();
			intent.setClass(IshowHomeActivity.this, IshowRankListWeekActivity.class);
			IshowHomeActivity.this.startActivity(intent);
		}
	}

	
	/**
	 * Runs from onDestroy. Banner bitmaps are recycled first. The saved player session is then
	 * removed with a synchronous commit, so resumePlayer finds nothing on the next launch. Finally
	 * the player service is stopped and the download thread interrupted.
	 */
	private void release(){
		
		if(bannerList != null){
			if(!bannerList.isEmpty()){
				for(int i=0; i<bannerList.size(); i++){
					HashMap map = (HashMap)bannerList.get(i);
					Bitmap bitmap = (Bitmap)map.get("bitmap");
					if(bitmap != null){
						bitmap.recycle();
					}
				}
			}
		}
		
		AppGlobals.isPlayerActive = false;
		prefsEditor.remove("save_player_path");
		prefsEditor.remove("save_player_title");
		prefsEditor.remove("save_player_id");
		prefsEditor.remove("save_player_index");
		prefsEditor.commit();
		
		Service playerService = AppStateManager.getInstance().getPlayerService();
		if(playerService != null){
			playerService.stopSelf();
		}
		
		Thread th = ThreadManager.getInstance().getDownloadThread();
		if(th != null){
			th.interrupt();
		}
		
		// The cache manager and the static lists outlive this activity, so they are emptied here;
		// a null list makes the next category tap fetch again.
		CacheManager cm = ThreadManager.getInstance().getCacheManager();
		if(cm != null){
			cm.clearBitmaps();
			cm.clearCache();
			cm.release();
		}
		
		if(highCourses != null){
			highCourses.clear();
			highCourses = null;
		}
		if(middleCourses != null){
			middleCourses.clear();
			middleCourses = null;
		}
		if(primaryCourses != null){
			primaryCourses.clear();
			primaryCourses = null;
		}
		if(trainingCourses != null){
			trainingCourses.clear();
			trainingCourses = null;
		}
		if(morningCourses != null){
			morningCourses.clear();
			morningCourses = null;
		}
		if(otherCourses != null){
			otherCourses.clear();
			otherCourses = null;
		}
		// Adapters that the list screens hold statically are dropped as well.
		if(IshowCourseListHighActivity.courseAdapter != null){
			IshowCourseListHighActivity.courseAdapter = null;
		}
		if(IshowCourseListMiddleActivity.courseAdapter != null){
			IshowCourseListMiddleActivity.courseAdapter = null;
		}
		if(IshowCourseListMorningActivity.courseAdapter != null){
			IshowCourseListMorningActivity.courseAdapter = null;
		}
		if(IshowCourseListPrimaryActivity.courseAdapter != null){
			IshowCourseListPrimaryActivity.courseAdapter = null;
		}
		if(IshowCourseListTranningActivity.courseAdapter != null){
			IshowCourseListTranningActivity.courseAdapter = null;
		}
		if(IshowCourseListOtherActivity.courseAdapter != null){
			IshowCourseListOtherActivity.courseAdapter = null;
		}
		
		// Requests garbage collection, then recycles the bitmaps in the shared cache and clears
		// the list; null entries are skipped.
		System.gc();
		ArrayList cacheList = AppStateManager.getInstance().getBitmapCache();
		if(cacheList != null && !cacheList.isEmpty()){
			for(int i=0; i<cacheList.size(); i++){
				Bitmap bm = (Bitmap) cacheList.get(i);
				if(bm != null){
					bm.recycle();
				}
			}
			cacheList.clear();
		}
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Screen width is measured before init, so it is ready before the banner loader starts.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The layout must be set before init, whose findViews looks up its views.
        setContentView(R.layout.ishow_home);
        UpdateChecker checker = new UpdateChecker(this);
        checker.check();
        init();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	release();
    }

	/**
	 * Both lifecycle hooks report this page to StatAgent as iShow_home.
	 */
	@Override
	public void onPause() {
		super.onPause();
		StatAgent.trackPage("iShow_home");
		StatAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatAgent.trackPage("iShow_home");
		StatAgent.onResume(this);
	}
	
}
