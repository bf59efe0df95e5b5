/*
 * Seeds the test server with users and study records, then checks the day and week ranking
 * screens, another user's profile and the signed-in user's own profile. A user carries a school
 * and class id, and a study record carries user id, seconds and a timestamp. Ranking rows are read
 * as maps from each page's list and joined by name in list order. The ranking pager has three
 * pages, 0 country, 1 school and 2 class, and the tab button for the shown page turns white while
 * the others turn black.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ishow.fragment.adapter.RankPagerAdapter;

import ishowstub.StubServer;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Day and week rankings, another user's profile and the user's own profile, against the stand-in.
 */
public class RankTest extends AppTest {

	private final long now = System.currentTimeMillis();

	/**
	 * The phone number is built from the name's hash, so tests need only pass a name.
	 */
	private JSONObject user(String name, String school, String classId) throws Exception {
		return server.addUser("138" + name.hashCode(), name, "pw").put("school", school).put("class_id", classId);
	}

	/**
	 * Every record is for course "1"; only the user, the seconds and the time vary.
	 */
	private void study(JSONObject user, int seconds, long time) throws Exception {
		server.studies.add(new JSONObject().put("userid", user.getString("id")).put("course_id", "1")
				.put("seconds", seconds).put("time", time));
	}

	private static ListView list(ViewPager pager, int page) {
		// The list lives in the page's fragment, reached through the pager's adapter.
		return (ListView) ((RankPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lv_rank);
	}

	private static Map row(ListView list, int i) {
		return (Map) list.getItemAtPosition(i);
	}

	/**
	 * Names are joined with single spaces and the trailing one trimmed; an empty list gives "".
	 */
	private static String names(ListView list) {
		String names = "";
		for (int i = 0; i < list.getCount(); i++) {
			names += row(list, i).get("name") + " ";
		}
		return names.trim();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int textColor(Activity a, int id) {
		return ((Button) a.findViewById(id)).getCurrentTextColor();
	}

	private static Activity home() {
		return start(IshowHomeActivity.class, new Intent());
	}

	@Test
	public void dayRankingShowsTodayInThreeTabsAndOpensProfile() throws Exception {
		// Seconds today: me 60, classmate 120, same school other class 300, other school 600. The
		// school page lists the first three by seconds, highest first, the class page only me and
		// the classmate, and the country page all four.
		JSONObject me = signIn("13900000000", "pw").put("school", "一中").put("class_id", "c1");
		JSONObject mate = user("同班", "一中", "c1");
		study(me, 60, now);
		study(mate, 120, now);
		study(user("同校", "一中", "c2"), 300, now);
		study(user("外校", "二中", "c3"), 600, now);

		Activity home = home();
		home.findViewById(R.id.btn_home_rank_1d).performClick();
		IshowRankListDayActivity rank = follow(home, IshowRankListDayActivity.class);
		ViewPager pager = (ViewPager) rank.findViewById(R.id.viewpager_ranklist_day);
		// The day ranking opens on the school page, index 1.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.WHITE, textColor(rank, R.id.btn_rankday_school));
		waitFor(() -> list(pager, 1).getCount() == 3);
		assertEquals("同校 同班 user13900000000", names(list(pager, 1)));

		rank.findViewById(R.id.btn_rankday_class).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(Color.WHITE, textColor(rank, R.id.btn_rankday_class));
		assertEquals(Color.BLACK, textColor(rank, R.id.btn_rankday_school));
		waitFor(() -> list(pager, 2).getCount() == 2);
		assertEquals("同班 user13900000000", names(list(pager, 2)));

		pager.setCurrentItem(0); // 滑到全国
		assertEquals(Color.WHITE, textColor(rank, R.id.btn_rankday_country));
		waitFor(() -> list(pager, 0).getCount() == 4);
		assertEquals("外校 同校 同班 user13900000000", names(list(pager, 0)));

		// Position 2 on the country list is the classmate, so the opened profile must carry that
		// user's id.
		list(pager, 0).performItemClick(null, 2, 0);
		Activity big = follow(rank, IshowPersonalBigActivity.class);
		assertEquals(mate.getString("id"), big.getIntent().getStringExtra("userid"));
		rank.findViewById(R.id.btn_rankday_back).performClick();
		assertTrue(rank.isFinishing());
	}

	@Test
	public void weekRankingShowsThisWeek() throws Exception {
		JSONObject me = signIn("13900000000", "pw");
		JSONObject a = user("甲", "", "");
		JSONObject b = user("乙", "", "");
		// A record at the very start of the week still counts; its 100 s show as 00:01:40 and put
		// 甲 first.
		study(a, 100, StubServer.startOfWeek());
		study(b, 50, now);
		study(me, 10, now);

		Activity home = home();
		home.findViewById(R.id.btn_home_rank_7d).performClick();
		IshowRankListWeekActivity rank = follow(home, IshowRankListWeekActivity.class);
		ViewPager pager = (ViewPager) rank.findViewById(R.id.viewpager_ranklist_week);
		// The country button moves the pager to page 0.
		rank.findViewById(R.id.btn_rankweek_country).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(Color.WHITE, textColor(rank, R.id.btn_rankweek_country));
		ListView list = list(pager, 0);
		waitFor(() -> list.getCount() == 3);
		assertEquals("甲 乙 user13900000000", names(list));
		assertEquals("00:01:40", row(list, 0).get("time"));
	}

	@Test
	public void anotherUsersProfileShowsRankAndTimes() throws Exception {
		JSONObject a = user("甲", "一中", "c1").put("grade", "初二");
		study(user("乙", "", ""), 9000, now);
		// 甲 studied 3665 s eight days ago and 60 s now, 3725 s in all, or 1 h 2 min 5 s. Only the
		// 60 s fall in this week, giving "01" minutes, and 乙's 9000 s put 甲 second.
		study(a, 3665, now - 8 * 86400000L);
		study(a, 60, now);

		Activity big = start(IshowPersonalBigActivity.class,
				new Intent().putExtra("userid", a.getString("id")));
		waitFor(() -> "甲".equals(text(big, R.id.tv_personalcenter_username)));
		assertEquals("一中", text(big, R.id.tv_personalcenter_school));
		assertEquals("初二", text(big, R.id.tv_personalcenter_class));
		// 甲 has no sign, so the sign view is hidden.
		assertEquals(View.INVISIBLE, big.findViewById(R.id.tv_personalcenter_sign).getVisibility());
		assertEquals("第2名", text(big, R.id.tv_personalcenter_rank));
		// 3725 秒 -> 01 02 05
		assertEquals("01 02 05", text(big, R.id.tv_personalcenter_timeall_hour) + " "
				+ text(big, R.id.tv_personalcenter_timeall_minute) + " "
				+ text(big, R.id.tv_personalcenter_timeall_second));
		assertEquals("01", text(big, R.id.tv_personalcenter_timeweek_minute));

		// With a saved player path, play-now opens the player.
		PreferenceManager.getDefaultSharedPreferences(big).edit().putString("save_player_path", "a.mp3").commit();
		big.findViewById(R.id.btn_personalcenter_playnow).performClick();
		assertEquals(IshowPlayerActivity.class.getName(),
				shadowOf(big).getNextStartedActivity().getComponent().getClassName());
		big.findViewById(R.id.btn_personalcenter_back).performClick();
		assertTrue(big.isFinishing());
	}

	@Test
	public void ownProfileFromSettingsShowsServerReply() throws Exception {
		JSONObject me = signIn("13900000000", "pw");
		me.put("sign", "加油");
		// 3600 s today give "01" day hours and first place as the only user who studied.
		study(me, 3600, now);

		Activity settings = start(IshowSettingActivity.class, new Intent());
		settings.findViewById(R.id.btn_setting_userhome).performClick();
		Activity center = follow(settings, IshowPersonalCenterActivity.class);
		waitFor(() -> "第1名".equals(text(center, R.id.tv_personalcenter_rank)));
		assertEquals("加油", text(center, R.id.tv_personalcenter_sign));
		assertEquals("01", text(center, R.id.tv_personalcenter_timeday_hour));
	}

	@Test
	public void emptyUseridShowsCachedProfile() throws Exception {
		signIn("13900000000", "pw");
		// With the server knowing no users, a center opened without a userid shows the cached name
		// and an empty rank.
		server.users.clear();

		Activity center = start(IshowPersonalCenterActivity.class, new Intent());
		waitFor(() -> "user13900000000".equals(text(center, R.id.tv_personalcenter_username)));
		assertEquals("", text(center, R.id.tv_personalcenter_rank));
	}

	@Test
	public void leavingAProfileWhileItLoadsClosesTheDialog() throws Exception {
		String id = signIn("13900000000", "pw").getString("id");
		// The latch holds the user/info reply, so each profile screen is still loading when
		// destroyed and must close its dialog then; the final countDown releases the waiting
		// server thread.
		CountDownLatch reply = new CountDownLatch(1);
		server.add("user/info", (data, ex) -> {
			reply.await();
			return "{}";
		});
		for (Class<? extends Activity> cls : Arrays.asList(IshowPersonalBigActivity.class, IshowPersonalCenterActivity.class)) {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, new Intent().putExtra("userid", id)).setup();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			c.destroy();
			assertFalse(dialog.isShowing());
		}
		reply.countDown();
	}
}
