/*
 * Each start command plays AppStateManager's play path with a fresh MediaPlayer and reports
 * readiness, errors and buffering through static fields of PlayerControlFragment. It also saves
 * the course path, id and index to the default preferences. For an http path with external storage
 * mounted, it starts a background download of the course unless the target file already exists.
 */
package com.ishow.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.ishow.fragment.PlayerControlFragment;
import com.ishow.manager.AppStateManager;
import com.ishow.manager.ThreadManager;
import com.ishow.util.AppUtils;

import java.io.File;

/**
 * 播放 AppStateManager 中的播放地址，并缓存网络课程到 ISHOW_VIDEO
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppStateManager state = AppStateManager.getInstance();
		state.setPlayerService(this);
		String path = state.getPlayPath();

		// Releasing the previous player first keeps only one playing, and the flags below are
		// reset so readers do not see the old player's state.
		MediaPlayer old = state.getMediaPlayer();
		if (old != null) {
			old.release();
		}
		PlayerControlFragment.isPrepared = false;
		PlayerControlFragment.isPaused = false;
		PlayerControlFragment.bufferProgress = 0;
		MediaPlayer mediaPlayer = new MediaPlayer();
		state.setMediaPlayer(mediaPlayer);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		try {
			mediaPlayer.setDataSource(path);
			// prepareAsync returns at once and onPrepared starts playback later, while a failure
			// to set the source goes through the same onError path.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			onError(mediaPlayer, 0, 0);
		}

		// 记下播放的课程，供继续播放
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		// The home screen's play-now button reads save_player_path back.
		editor.putString("save_player_path", path);
		editor.putString("save_player_id", state.getCourseId());
		editor.putInt("save_player_index", state.getCourseIndex());
		editor.commit();

		if (path.startsWith("http")
				&& Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Example: a save_player_title of Intro and a path ending in /l/3.mp3 give
			// ISHOW_VIDEO/Intro_3.mp3, and a missing title gives _3.mp3.
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/ISHOW_VIDEO",
					preferences.getString("save_player_title", "") + "_"
					+ path.substring(path.lastIndexOf("/") + 1));
			if (!file.exists()) {
				ThreadManager.getInstance().downloadCourse(path, file);
			}
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it until
		// another start command arrives.
		return START_NOT_STICKY;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		PlayerControlFragment.isPrepared = true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		PlayerControlFragment.errorCount++;
		PlayerControlFragment.isPrepared = false;
		AppUtils.showToast(this, "无法播放该课程");
		// Returning true marks the error as handled, so MediaPlayer does not go on to call a
		// completion listener.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The percentage runs from 0 to 100 and is only stored here for the control fragment to
		// read.
		PlayerControlFragment.bufferProgress = percent;
	}
}
