/*
 * Drives the course player under Robolectric from the course list, the play-now button, a direct
 * intent and the local cache list. Robolectric only records the service an activity starts, so
 * each test pulls that intent and runs PlayerService itself before reading which source the shared
 * MediaPlayer prepared. Before each test the three lesson paths of course 3701 are registered as
 * 180-second media and the static course list and adapter are reset. After each test the shared
 * playback thread is interrupted and the player-active flag cleared. Tests then check the shadow
 * player, saved player preferences, the study seconds the server recorded and the cache directory.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ishow.common.AppGlobals;
import com.ishow.fragment.PlayerControlFragment;
import com.ishow.manager.AppStateManager;
import com.ishow.manager.ThreadManager;
import com.ishow.model.CourseItem;
import com.ishow.service.PlayerService;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The player opened from a course list (初级发音, three lessons), the way Android would run it:
 * the test runs the service it starts and registers the media the device would play.
 */
public class PlayerTest extends AppTest {

	/**
	 * Lesson URLs come from the test server for course id 3701, indexed from 0, so path(1) is the
	 * second lesson.
	 */
	private String path(int i) {
		return server.lessonPath("3701", i);
	}

	/**
	 * MediaInfo(180000, 0) gives a duration of 180000 ms, the 03:00 total shown on the time label,
	 * and no preparation delay; a source not registered here is unknown to ShadowMediaPlayer.
	 */
	private static void addMedia(String path) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new MediaInfo(180000, 0));
	}

	@Before
	public void courseList() {
		for (int i = 0; i < 3; i++) {
			addMedia(path(i));
		}
		// The home activity's static list is what the course list shows, so it is replaced each
		// test; the adapter is nulled so the list is built again from this list and not from one
		// left by an earlier test.
		IshowHomeActivity.primaryCourses = new ArrayList(Arrays.asList(new CourseItem("3701", "初级发音", path(0))));
		IshowCourseListPrimaryActivity.courseAdapter = null;
	}

	@After
	public void stopPlayback() {
		// AppStateManager is a singleton, so its playback thread outlives the activity; it is
		// interrupted here so the next test does not start with it still running.
		Thread playback = AppStateManager.getInstance().getPlaybackThread();
		if (playback != null) {
			playback.interrupt();
		}
		AppGlobals.isPlayerActive = false;
	}

	private static Activity openList() {
		return start(IshowCourseListPrimaryActivity.class, new Intent().putExtra("course_name", "小学"));
	}

	/**
	 * Takes the next service intent the activity recorded, fails if there is none, creates
	 * PlayerService with it and delivers a start command with flags 0 and start id 1. The same
	 * activity is returned so calls chain, as in runService(follow(list, ...)).
	 */
	private static <T extends Activity> T runService(T from) {
		Intent intent = shadowOf(from).getNextStartedService();
		assertNotNull(intent);
		Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
		return from;
	}

	private static IshowPlayerActivity playFromList() {
		Activity list = openList();
		((ListView) list.findViewById(R.id.lv_courselist)).performItemClick(null, 0, 0);
		return runService(follow(list, IshowPlayerActivity.class));
	}

	private static DataSource playing() {
		// PlayerControlFragment.isPrepared is static, so this waits for preparation by whichever
		// service run came last before reading the shadow's data source.
		waitFor(() -> PlayerControlFragment.isPrepared);
		ShadowMediaPlayer shadow = Shadow.extract(AppStateManager.getInstance().getMediaPlayer());
		return shadow.getDataSource();
	}

	private static ListView playlist(Activity player) {
		ListView list = player.findViewById(R.id.lv_player_playlist);
		// The playlist fills later than the activity opens; waiting for all three lessons keeps
		// item clicks from landing on an empty list.
		waitFor(() -> list.getCount() == 3);
		return list;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	@Test
	public void playsACourseFromItsList() {
		IshowPlayerActivity player = playFromList();
		assertEquals("初级发音", ((TextView) player.findViewById(R.id.tv_player_title)).getText().toString());
		assertEquals(DataSource.toDataSource(path(0)), playing());
		// Advancing the main looper clock 30 s moves playback on, so the label must read 00:3x of
		// 03:00, leaving a few seconds of slack past 30.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		TextView time = player.findViewById(R.id.tv_player_time);
		waitFor(() -> time.getText().toString().matches("00:3\\d / 03:00"));

		Button play = player.findViewById(R.id.btn_player_play);
		// A click while playing pauses: the button shows its play label again, the player stops,
		// and the current path and course id are saved.
		play.performClick();
		assertEquals("播放", play.getText().toString());
		assertFalse(AppStateManager.getInstance().getMediaPlayer().isPlaying());
		assertEquals(path(0), prefs().getString("save_player_path", ""));
		assertEquals("3701", prefs().getString("save_player_id", ""));

		player.findViewById(R.id.btn_player_back).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void pickingAnItemPlaysItAndRecordsIt() {
		IshowPlayerActivity player = playFromList();
		ListView list = playlist(player);
		// Clicking position 1 queues another service start, which runService runs; the second
		// lesson then plays and its path and index 1 are saved.
		list.performItemClick(null, 1, 1);
		runService(player);
		assertEquals(DataSource.toDataSource(path(1)), playing());
		assertEquals(path(1), prefs().getString("save_player_path", ""));
		assertEquals(1, prefs().getInt("save_player_index", 0));
	}

	@Test
	public void playNowContinuesAtTheSavedItem() {
		// Seeding a saved path, id, index 2 and title makes the play-now button resume the third
		// lesson.
		prefs().edit().putString("save_player_path", path(2)).putString("save_player_id", "3701")
				.putInt("save_player_index", 2).putString("save_player_title", "初级发音").commit();
		Activity list = openList();
		list.findViewById(R.id.btn_courselist_toplaynow).performClick();
		runService(follow(list, IshowPlayerActivity.class));
		assertEquals(DataSource.toDataSource(path(2)), playing());
	}

	@Test
	public void playNowWithNothingSavedOpensNothing() {
		Activity list = openList();
		list.findViewById(R.id.btn_courselist_toplaynow).performClick();
		// With nothing saved, play-now starts no activity.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void studyTimeOfEachLessonIsReportedAfterLeaving() throws Exception {
		String id = signIn("13800000002", "secret").getString("id");
		// The player is opened straight from an intent with the same extras the list passes, so
		// the test holds its controller and can destroy it.
		Intent intent = new Intent(context(), IshowPlayerActivity.class).putExtra("course_id", "3701")
				.putExtra("course_name", "初级发音").putExtra("playpath", path(0));
		ActivityController<IshowPlayerActivity> player = Robolectric.buildActivity(IshowPlayerActivity.class, intent).setup();
		runService(player.get());
		playing();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		waitFor(() -> PlayerControlFragment.currentPosition >= 30000);
		// About 30 s are played on the first lesson and about 12 s on the second; for example
		// 30500 + 12300 = 42800 ms gives 42 s, inside the allowed 42 to 45. After destroy the
		// server's total for day offset 0 must reach the same figure.
		long first = PlayerControlFragment.currentPosition;
		playlist(player.get()).performItemClick(null, 1, 1);
		runService(player.get());
		playing();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		waitFor(() -> PlayerControlFragment.currentPosition >= 12000);
		player.pause().stop().destroy();
		assertFalse(AppGlobals.isPlayerActive);
		long seconds = (first + PlayerControlFragment.currentPosition) / 1000;
		assertTrue(seconds >= 42 && seconds < 46);
		waitFor(() -> server.studySeconds(id, 0) == seconds);
	}

	@Test
	public void playedCourseIsCachedAndPlaysFromTheLocalList() throws Exception {
		signIn("13800000003", "secret");
		playFromList();
		// Playing a course also starts a background download; the test waits at most 10 s for that
		// thread.
		ThreadManager.getInstance().getDownloadThread().join(10000);
		// The first lesson, index 0, is cached with suffix _1 under the title and course id.
		File file = new File(Environment.getExternalStorageDirectory(), "ISHOW_VIDEO/初级发音_3701_1.mp3");
		assertTrue(file.exists());
		// The cached file must be registered as media before it can be played from the local list.
		addMedia(file.getPath());

		Activity settings = start(IshowSettingActivity.class, new Intent());
		settings.findViewById(R.id.btn_setting_coursecache).performClick();
		Activity local = follow(settings, IshowCourseListLocalActivity.class);
		ListView list = local.findViewById(R.id.lv_courselist);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		runService(follow(local, IshowPlayerActivity.class));
		assertEquals(DataSource.toDataSource(file.getPath()), playing());
	}

	@Test
	public void failedDownloadCachesNothing() throws Exception {
		// With the server stopped the download fails, and the local list afterwards holds no
		// course.
		server.stop();
		playFromList();
		ThreadManager.getInstance().getDownloadThread().join(10000);
		Activity local = start(IshowCourseListLocalActivity.class, new Intent());
		assertEquals(0, ((ListView) local.findViewById(R.id.lv_courselist)).getCount());
	}
}
