/*
 * Tests the edit-profile screen and the sub-screens it opens for name, sex and class, plus head
 * image choice and saving. Each test signs in, writes chosen fields into the server's user record
 * and into the cached "user_userinfo" preference, then builds the screen through setup.
 * Sub-screens pass their choice back through static fields, which the main screen reads on resume,
 * so the Before method clears them along with the new-user and pending flags. signIn returns the
 * server's record itself, so after a submit the tests read saved values straight from user. Image
 * choice is simulated by calling onActivityResult with request codes 1 and 3.
 */
package com.example.ishow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ishow.common.AppGlobals;
import com.ishow.common.UserState;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

	/**
	 * The server's record for the signed-in user; submits change it in place.
	 */
	private JSONObject user;
	/**
	 * Kept so a test can pause and resume the main screen after a sub-screen finishes.
	 */
	private ActivityController<IshowModifyUserActivity> controller;

	@Before
	public void clearEdits() {
		IshowModifyUser_UsernameActivity.savedUsername = null;
		IshowModifyUser_SignActivity.savedSign = null;
		IshowModifyUser_SexActivity.savedSex = null;
		IshowModifyUser_ClassActivity.selectedClassMap = null;
		IshowModifyUser_ClassActivity.classList = null;
		UserState.isNewUser = false;
		AppGlobals.userInfoPending = false;
	}

	/** Signs in with these profile values (server and cache alike) and opens the screen as Settings does. */
	private IshowModifyUserActivity open(String... pairs) throws Exception {
		// Arguments alternate key and value, so open("sex", "女") sets sex; an odd count fails on
		// pairs[i + 1].
		user = signIn("13800000001", "123456");
		for (int i = 0; i < pairs.length; i += 2) {
			user.put(pairs[i], pairs[i + 1]);
		}
		// The cache is written to match the server, since the screen fills its fields from the
		// cached profile.
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("user_userinfo", user.toString()).commit();
		controller = Robolectric.buildActivity(IshowModifyUserActivity.class, new Intent()).setup();
		return controller.get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Drawable head(Activity a) {
		return ((ImageView) a.findViewById(R.id.iv_modifyuser_headicon)).getDrawable();
	}

	private static CheckedTextView row(ListView list, int i) {
		// The row view is built straight from the adapter at position i, so its checked state can
		// be read whatever the list has laid out.
		return (CheckedTextView) list.getAdapter().getView(i, null, list);
	}

	private static void crop(IshowModifyUserActivity a) {
		// Request code 3 stands for the crop result; the data extra holds a 60 by 60 bitmap as the
		// new head.
		a.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
	}

	private void submit(IshowModifyUserActivity a) {
		a.findViewById(R.id.btn_modifyuser_title_submit).performClick();
	}

	@Test
	public void openFillsFieldsFromCachedProfile() throws Exception {
		IshowModifyUserActivity a = open("sex", "女", "mail", "a@b.cn", "campus", "东区", "grade", "一班", "school", "一中", "sign", "加油");
		assertEquals("user13800000001", text(a, R.id.tv_modifyuser_username));
		assertEquals("女", text(a, R.id.tv_modifyuser_sex));
		assertEquals("13800000001", text(a, R.id.tv_modifyuser_phone));
		assertEquals("a@b.cn", text(a, R.id.tv_modifyuser_email));
		assertEquals("东区", text(a, R.id.tv_modifyuser_campus));
		assertEquals("一班", text(a, R.id.tv_modifyuser_class));
		assertEquals("一中", text(a, R.id.tv_modifyuser_school));
		assertEquals("加油", text(a, R.id.tv_modifyuser_sign));
		// A head drawable is shown even when the profile has no image field.
		assertNotNull(head(a));
	}

	@Test
	public void openLoadsHeadImage() throws Exception {
		IshowModifyUserActivity a = open("img", server.base() + "/files/face.png");
		// Loading the head image shows a progress dialog; waiting until it closes means the load
		// has finished.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> !dialog.isShowing());
		assertNotNull(head(a));
	}

	@Test
	public void usernameEditorKeepsTypedName() throws Exception {
		IshowModifyUserActivity a = open();
		a.findViewById(R.id.btn_modifyuser_changeusername).performClick();
		IshowModifyUser_UsernameActivity e = follow(a, IshowModifyUser_UsernameActivity.class);
		assertEquals("user13800000001", e.editText.getText().toString());
		e.findViewById(R.id.btn_modifyuser_basic1_delete).performClick();
		assertEquals("", e.editText.getText().toString());
		e.editText.setText("小明");
		e.findViewById(R.id.btn_modifyuser_title_submit).performClick();
		assertTrue(e.isFinishing());
		// Pause and resume make the main screen read the name the editor left in its static field.
		controller.pause().resume();
		assertEquals("小明", text(a, R.id.tv_modifyuser_username));
	}

	@Test
	public void sexListChecksCurrentAndKeepsTapped() throws Exception {
		IshowModifyUserActivity a = open("sex", "男");
		a.findViewById(R.id.btn_modifyuser_changesex).performClick();
		IshowModifyUser_SexActivity s = follow(a, IshowModifyUser_SexActivity.class);
		ListView list = s.findViewById(R.id.lv_modifyuser_basic2);
		// The current sex 男 is row 0 and is checked; tapping row 1 closes the list and the main
		// screen shows 女.
		assertTrue(row(list, 0).isChecked());
		assertFalse(row(list, 1).isChecked());
		list.performItemClick(null, 1, 1);
		assertTrue(s.isFinishing());
		controller.pause().resume();
		assertEquals("女", text(a, R.id.tv_modifyuser_sex));
	}

	@Test
	public void teacherPicksClassAndSavesIt() throws Exception {
		// A tch_id marks a teacher, and only then does the class button open the editor. The
		// server offers two classes; the current 二班 is row 1 and checked, picking row 0 shows 一班,
		// and the submit stores that class's id on the record.
		IshowModifyUserActivity a = open("tch_id", "7", "grade", "二班");
		a.findViewById(R.id.btn_modifyuser_changeclass).performClick();
		IshowModifyUser_ClassActivity c = follow(a, IshowModifyUser_ClassActivity.class);
		waitFor(() -> c.adapter != null);
		ListView list = c.findViewById(R.id.lv_modifyuser_basic2);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(row(list, 1).isChecked());
		list.performItemClick(null, 0, 0);
		assertTrue(c.isFinishing());
		controller.pause().resume();
		assertEquals("一班", text(a, R.id.tv_modifyuser_class));
		submit(a);
		waitFor(a::isFinishing);
		assertEquals("71", user.getString("class_id"));
	}

	@Test
	public void studentTapOnClassDoesNothing() throws Exception {
		IshowModifyUserActivity a = open();
		a.findViewById(R.id.btn_modifyuser_changeclass).performClick();
		// Without tch_id the class button starts no activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void galleryImageIsCroppedAndShown() throws Exception {
		IshowModifyUserActivity a = open();
		a.findViewById(R.id.btn_modifyuser_changeheadicon).performClick();
		// The head button shows a popup; cancel hides it, and the local choice starts
		// ACTION_GET_CONTENT with request code 1, whose result starts the crop with request code
		// 3.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btn_modifyuser_imgcancel).performClick();
		assertFalse(popup.isShowing());
		a.findViewById(R.id.btn_modifyuser_changeheadicon).performClick();
		popup.getContentView().findViewById(R.id.btn_modifyuser_imglocal).performClick();
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals(1, pick.requestCode);
		a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		assertEquals(3, shadowOf(a).getNextStartedActivityForResult().requestCode);
		Drawable before = head(a);
		crop(a);
		assertNotSame(before, head(a));
	}

	@Test
	public void saveWithoutNewImageKeepsHead() throws Exception {
		// With an empty img and no crop, a submit saves the signed text left in the static field,
		// leaves img empty, updates the cached profile and sets the pending flag.
		IshowModifyUserActivity a = open("img", "");
		IshowModifyUser_SignActivity.savedSign = "新签名";
		controller.pause().resume();
		submit(a);
		waitFor(a::isFinishing);
		assertEquals("修改信息成功", ShadowToast.getTextOfLatestToast());
		assertEquals("新签名", user.getString("sign"));
		assertEquals("", user.getString("img"));
		String cached = PreferenceManager.getDefaultSharedPreferences(context()).getString("user_userinfo", "");
		assertEquals("新签名", new JSONObject(cached).getString("sign"));
		assertTrue(AppGlobals.userInfoPending);
	}

	@Test
	public void saveUploadsCroppedImage() throws Exception {
		IshowModifyUserActivity a = open();
		// After a crop, a submit uploads the temp image; the server stores it as head1.jpg with
		// the same bytes as the file at tempImagePath and points img at it.
		crop(a);
		submit(a);
		waitFor(a::isFinishing);
		assertEquals(server.base() + "/files/head1.jpg", user.getString("img"));
		assertArrayEquals(Files.readAllBytes(Paths.get(a.tempImagePath)), server.files.get("head1.jpg"));
	}

	@Test
	public void refusedOrUnansweredSaveStaysOpen() throws Exception {
		IshowModifyUserActivity a = open();
		// Once the record's mobile differs from the cached one the server refuses the save; after
		// stopping the server the request gets no answer. Each case shows its own toast and the
		// screen stays open.
		user.put("mobile", "13900000000");
		submit(a);
		waitFor(() -> "信息提交失败".equals(ShadowToast.getTextOfLatestToast()));
		server.stop();
		submit(a);
		waitFor(() -> "修改信息失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}
}
