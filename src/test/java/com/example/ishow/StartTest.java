package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

/**
 * The start: the manifest's launcher screen against the stand-in server, printing each screen it
 * reaches. A fresh install reaches the login screen; a new user registers, and the next start logs
 * in by itself and reaches the home screen.
 */
public class StartTest extends AppTest {

	private static Activity launch() throws Exception {
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	private static <T extends Activity> T reach(Activity from, Class<T> cls) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		System.out.println("screen reached: " + shadowOf(from).peekNextStartedActivity().getComponent().getShortClassName());
		return follow(from, cls);
	}

	@Test
	public void startReachesLoginThenHomeOnceRegistered() throws Exception {
		Activity login = reach(launch(), IshowLoginActivity.class);

		login.findViewById(R.id.btn_login_toregist).performClick();
		Activity regist = follow(login, IshowRegistActivity.class);
		((EditText) regist.findViewById(R.id.et_regist_username)).setText("新同学");
		((EditText) regist.findViewById(R.id.et_regist_phone)).setText("13800000001");
		((EditText) regist.findViewById(R.id.et_regist_password)).setText("secret");
		regist.findViewById(R.id.btn_regist_getcode).performClick();
		waitFor(() -> server.codes.containsKey("13800000001"));
		((EditText) regist.findViewById(R.id.et_regist_code)).setText(server.codes.get("13800000001"));
		regist.findViewById(R.id.btn_ishow_regist).performClick();
		reach(regist, IshowHomeActivity.class);

		Activity home = reach(launch(), IshowHomeActivity.class);
		assertEquals("13800000001", home.getIntent().getStringExtra("mobile"));
	}
}
