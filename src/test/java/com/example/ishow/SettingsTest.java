/*
 * Tests the settings screen and the screens it opens: header, head image fallback, cache clearing,
 * update checks and download, feedback, help, about and logout. settings(img) signs in, caches the
 * profile with a school and a head image URL and starts the screen. click and clickDialog idle the
 * main looper after each click so work posted by the click runs before the assertions. The update
 * tests raise the server catalogue's versioncode to 27 so a check finds a newer version, and one
 * test holds the download back with a latch to cancel it midway.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishow.manager.AppManager;
import com.ishow.manager.ThreadManager;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	private IshowSettingActivity settings(String img) throws Exception {
		JSONObject user = signIn("13800000001", "123456").put("school", "一中").put("img", img);
		prefs().edit().putString("user_userinfo", user.toString()).commit();
		// The screen is started without an intent; everything it shows comes from the cached
		// profile.
		return start(IshowSettingActivity.class, null);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickDialog(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The bitmap the shown head image was scaled from. */
	private static Bitmap headSource(Activity a) {
		ImageView head = a.findViewById(R.id.iv_setting_headicon);
		waitFor(() -> head.getDrawable() != null);
		// The shown drawable is a scaled copy, so the source bitmap tells whether the head came
		// from a downloaded stream or from the default resource.
		return shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getCreatedFromBitmap();
	}

	@Test
	public void header() throws Exception {
		IshowSettingActivity a = settings(server.base() + "/files/head.png");
		assertEquals("user13800000001", text(a, R.id.tv_setting_username));
		// The school is shown with a prefix and the version in parentheses.
		assertEquals("来自:一中", text(a, R.id.tv_setting_school));
		assertEquals("(版本号:2.6.0)", text(a, R.id.myversion));
		assertNotNull(shadowOf(headSource(a)).getCreatedFromStream());
	}

	@Test
	public void headFailsToDefault() throws Exception {
		IshowSettingActivity a = settings(server.base() + "/none.png");
		// A head URL the server cannot serve falls back to the default head drawable.
		assertEquals(R.drawable.headicon_default, shadowOf(headSource(a)).getCreatedFromResId());
	}

	@Test
	public void entries() throws Exception {
		IshowSettingActivity a = settings("");
		click(a, R.id.btn_setting_modifyuser);
		assertEquals(IshowModifyUserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.id.btn_setting_back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void clearCache() throws Exception {
		IshowSettingActivity a = settings("");
		// Confirming the clear-cache dialog must remove the saved player id and path.
		prefs().edit().putString("save_player_id", "3901").putString("save_player_path", "x").commit();
		click(a, R.id.btn_setting_clearcache);
		clickDialog(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("清除完毕", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("save_player_id") || prefs().contains("save_player_path"));
	}

	/** Checks for a newer version and confirms the download. */
	private IshowSettingActivity confirmUpdate(String download) throws Exception {
		server.catalogue.getJSONObject("version").put("versioncode", 27).put("download", download);
		IshowSettingActivity a = settings("");
		View badge = a.findViewById(R.id.iv_setting_updatenew);
		click(a, R.id.btn_setting_checkupdate);
		// The first check only shows the newer-version badge; the second opens the confirm dialog,
		// whose positive button starts the download and creates updateDialog.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		click(a, R.id.btn_setting_checkupdate);
		clickDialog(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertNotNull(a.updateDialog);
		return a;
	}

	@Test
	public void update() throws Exception {
		IshowSettingActivity a = confirmUpdate("{base}/files/ishow.apk");
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda hand back the intent it polled for, which must be
		// an apk view intent for a file that exists, with progress at 100 and the badge hidden.
		waitFor(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(new File(install[0].getData().getPath()).exists());
		assertEquals(100, a.updateProgress.getProgress());
		assertEquals(View.GONE, a.findViewById(R.id.iv_setting_updatenew).getVisibility());
	}

	@Test
	public void noNewerVersion() throws Exception {
		IshowSettingActivity a = settings("");
		click(a, R.id.btn_setting_checkupdate);
		// With the catalogue's own version code the check reports that the app is current and the
		// badge stays hidden.
		waitFor(() -> "目前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, a.findViewById(R.id.iv_setting_updatenew).getVisibility());
	}

	@Test
	public void cancelledDownload() throws Exception {
		// the file is held back until the download is cancelled
		CountDownLatch held = new CountDownLatch(1);
		// The handler blocks until the latch opens. The negative button cancels first, then the
		// file is released, the download thread joined and the looper idled, so the dialog must be
		// closed and no install started.
		server.add("slow/ishow.apk", (data, ex) -> {
			held.await();
			return "apk";
		});
		IshowSettingActivity a = confirmUpdate("{base}/slow/ishow.apk");
		clickDialog(a.updateDialog, AlertDialog.BUTTON_NEGATIVE);
		held.countDown();
		ThreadManager.getInstance().getDownloadThread().join();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.updateDialog.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void feedback() throws Exception {
		IshowSettingActivity a = settings("");
		click(a, R.id.btn_setting_comment);
		IshowCommentActivity c = follow(a, IshowCommentActivity.class);
		click(c, R.id.btn_comment_submit);
		// An empty feedback gives a toast and opens no dialog.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		((EditText) c.findViewById(R.id.et_comment_content)).setText("Q&A 页面打不开, 音量键+1 #2 100%");
		click(c, R.id.btn_comment_submit);
		waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		// The text holds &, +, # and %, which carry meaning in URL and form encoding; the server
		// must still receive it unchanged.
		assertEquals("Q&A 页面打不开, 音量键+1 #2 100%", server.feedbacks.get(0).getString("content"));
	}

	@Test
	public void help() throws Exception {
		IshowSettingActivity a = settings("");
		click(a, R.id.btn_setting_help);
		IshowHelpActivity h = follow(a, IshowHelpActivity.class);
		waitFor(() -> shadowOf(h.webView).getLastLoadedUrl() != null);
		String url = server.base() + "/files/help.html";
		assertEquals(url, shadowOf(h.webView).getLastLoadedUrl());
		assertTrue(h.loadingDialog.isShowing());
		// Robolectric's WebView does not load pages, so the page finish is called by hand; the
		// loading dialog must close then.
		shadowOf(h.webView).getWebViewClient().onPageFinished(h.webView, url);
		assertFalse(h.loadingDialog.isShowing());
		click(h, R.id.btn_title_back);
		assertTrue(h.isFinishing());
	}

	@Test
	public void about() throws Exception {
		IshowSettingActivity a = settings("");
		click(a, R.id.btn_setting_aboutishow);
		IshowAboutActivity about = follow(a, IshowAboutActivity.class);
		assertEquals("版本号:2.6.0", text(about, R.id.tv_about_version));
		click(about, R.id.btn_title_back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void logout() throws Exception {
		IshowSettingActivity a = settings("");
		click(a, R.id.btn_setting_exit);
		assertEquals(IshowLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertTrue(AppManager.getInstance().getActivities().isEmpty());
		// getBoolean defaults to true here, so the test passes only if logout stored false.
		assertFalse(prefs().getBoolean("user_is_login", true));
	}
}
