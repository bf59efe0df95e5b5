/*
 * Each test signs in a saved user, starts the home screen with the mobile extra, and waits for its
 * loading dialog to close before tapping views. Replies from background requests are reached by
 * running the main looper in waitFor. Started screens are checked through started, which waits, or
 * read directly when the start has to have happened during the click.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen: banners and their link page, the six course categories and their lists, the
 * home buttons and the update check.
 */
public class HomeTest extends AppTest {

	@Before
	public void clearCourses() {
		// The course lists live in static fields that outlive a single test, so they are cleared
		// first; otherwise a category could open with data from an earlier test and send no
		// request.
		IshowHomeActivity.highCourses = IshowHomeActivity.middleCourses = IshowHomeActivity.primaryCourses = null;
		IshowHomeActivity.trainingCourses = IshowHomeActivity.morningCourses = IshowHomeActivity.otherCourses = null;
		IshowCourseListHighActivity.courseAdapter = IshowCourseListMiddleActivity.courseAdapter = null;
		IshowCourseListMorningActivity.courseAdapter = IshowCourseListPrimaryActivity.courseAdapter = null;
		IshowCourseListTranningActivity.courseAdapter = null;
		IshowCourseListOtherActivity.courseAdapter = null;
	}

	private IshowHomeActivity home() throws Exception {
		signIn("13800000001", "secret");
		IshowHomeActivity home = start(IshowHomeActivity.class, new Intent().putExtra("mobile", "13800000001"));
		// The home data comes from a background request, and the dialog closing marks the end of
		// that request.
		waitFor(() -> !home.progressDialog.isShowing());
		return home;
	}

	private static Intent started(Activity from) {
		// Waits for a start and then consumes it, so each call returns a different intent.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	private static ImageView banner(Activity home) {
		// The first child of the banner container is the banner currently shown.
		return (ImageView) ((ViewGroup) home.findViewById(R.id.viewflow_banner)).getChildAt(0);
	}

	@Test
	public void homeShowsBannersThatMoveOn() throws Exception {
		IshowHomeActivity home = home();
		// Waits until the first banner's image has loaded, so the click has a loaded image to act
		// on.
		waitFor(() -> ((BitmapDrawable) banner(home).getDrawable()).getBitmap() != null);
		// Advancing the main looper by 3000 ms moves the banners on once, so the click opens the
		// second page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		banner(home).performClick();
		assertEquals(server.base() + "/files/news2.html", started(home).getStringExtra("center_image_link"));
	}

	@Test
	public void bannerOpensItsLinkPage() throws Exception {
		IshowHomeActivity home = home();
		banner(home).performClick();
		IshowHomeImageLinkActivity link = follow(home, IshowHomeImageLinkActivity.class);
		WebView web = (WebView) link.findViewById(R.id.webview_ishow);
		assertEquals(server.base() + "/files/news1.html", shadowOf(web).getLastLoadedUrl());
		// The loading dialog stays up until the page-finished callback, which the test calls by
		// hand.
		assertTrue(link.progressDialog.isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse(link.progressDialog.isShowing());

		// A download started inside the page is passed on as an ACTION_VIEW intent for the same
		// URL.
		shadowOf(web).getDownloadListener().onDownloadStart(server.base() + "/files/a.apk", "", "", "", 1);
		Intent download = started(link);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.base() + "/files/a.apk", download.getDataString());

		link.findViewById(R.id.btn_title_back).performClick();
		assertTrue(link.isFinishing());
	}

	@Test
	public void categoriesOpenTheirListsAndCoursesOpenThePlayer() throws Exception {
		IshowHomeActivity home = home();
		int[] buttons = {R.id.btn_home_high, R.id.btn_home_middle, R.id.btn_home_primary, R.id.btn_home_tranning,
				R.id.btn_home_morning};
		Class<?>[] screens = {IshowCourseListHighActivity.class, IshowCourseListMiddleActivity.class,
				IshowCourseListPrimaryActivity.class, IshowCourseListTranningActivity.class,
				IshowCourseListMorningActivity.class};
		// ids and names give the first course the server lists in each category, in the same order
		// as the buttons.
		String[] ids = {"3901", "3801", "3701", "4501", "4401"};
		String[] names = {"高级听力", "中级阅读", "初级发音", "暑期集训营", "晨读一"};
		for (int i = 0; i < buttons.length; i++) {
			ViewGroup button = (ViewGroup) home.findViewById(buttons[i]);
			// The list screen's title must equal the text of the tapped button's first child.
			String title = ((TextView) button.getChildAt(0)).getText().toString();
			button.performClick();
			Intent intent = started(home);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			Activity list = start(screens[i].asSubclass(Activity.class), intent);
			assertEquals(title, ((TextView) list.findViewById(R.id.tv_courselist_title)).getText().toString());
			ListView lv = (ListView) list.findViewById(R.id.lv_courselist);
			// populateItems makes the ListView create its rows, so that child 0 exists.
			shadowOf(lv).populateItems();
			assertEquals(names[i], ((TextView) lv.getChildAt(0)).getText().toString());

			shadowOf(lv).performItemClick(0);
			Intent play = started(list);
			assertEquals(IshowPlayerActivity.class.getName(), play.getComponent().getClassName());
			assertEquals(ids[i], play.getStringExtra("course_id"));
			assertEquals(names[i], play.getStringExtra("course_name"));
			// The player receives lesson 0 of the chosen course as playpath.
			assertEquals(server.lessonPath(ids[i], 0), play.getStringExtra("playpath"));
			list.findViewById(R.id.btn_courselist_back).performClick();
			assertTrue(list.isFinishing());
		}
		// second tap: the list is there, no new request
		server.stop();
		// With the server stopped, the list still opens, and the intent is read without waiting,
		// so the list must start during the click.
		home.findViewById(R.id.btn_home_high).performClick();
		assertEquals(IshowCourseListHighActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeButtonsOpenTheirScreens() throws Exception {
		IshowHomeActivity home = home();
		home.findViewById(R.id.btn_home_tosetting).performClick();
		assertEquals(IshowSettingActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.btn_home_rank_1d).performClick();
		assertEquals(IshowRankListDayActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.btn_home_rank_7d).performClick();
		assertEquals(IshowRankListWeekActivity.class.getName(), started(home).getComponent().getClassName());

		// The play-now button replays whatever path is stored under save_player_path, the key
		// PlayerService writes on every start.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("save_player_path", "p.mp3").commit();
		home.findViewById(R.id.btn_home_toplaynow).performClick();
		Intent play = started(home);
		assertEquals(IshowPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("p.mp3", play.getStringExtra("playpath"));
	}

	@Test
	public void newerVersionIsToldOnStart() throws Exception {
		// The value 27 must exceed the app's version code for the update check to show its toast.
		server.catalogue.getJSONObject("version").put("versioncode", 27);
		home();
		waitFor(() -> "发现新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void categoryWithoutCourseShowsServerMessage() throws Exception {
		IshowHomeActivity home = home();
		// This category has no course, so the server's message is shown in an alert dialog once
		// loading ends.
		home.findViewById(R.id.btn_home_other).performClick();
		waitFor(() -> !home.progressDialog.isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("暂无课程", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void noReplyShowsLoadError() throws Exception {
		// Stopping the server before home starts makes the home load fail, and the error toast is
		// already showing when home() returns.
		server.stop();
		home();
		assertEquals("获取数据失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineCategoryShowsOfflineToast() throws Exception {
		IshowHomeActivity home = home();
		// Taking the network down after home has loaded makes a category tap show the offline
		// toast straight away.
		setNetwork(false);
		home.findViewById(R.id.btn_home_high).performClick();
		assertEquals("您当前为离线模式，仅课程缓存可用", ShadowToast.getTextOfLatestToast());
	}
}
