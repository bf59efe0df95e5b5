/*
 * Shows playback progress and a play/pause button for the MediaPlayer held by AppStateManager.
 * onCreate starts a thread that posts what 4 once a second, and the handler turns each one into
 * updateProgress. updateProgress reads the player and writes the static position fields that
 * PlaylistFragment also updates. Nothing touches the player until isPrepared is true.
 */
package com.ishow.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ishow.R;
import com.ishow.common.AppGlobals;
import com.ishow.manager.AppStateManager;

/**
 * 播放控制页：进度与播放/暂停
 */
public class PlayerControlFragment extends Fragment implements View.OnClickListener {

	public static long currentPosition;
	/** 本次打开播放器后，已离开的各节听过的毫秒数 */
	public static long earlierLessonsTime;
	public static int seekProgress;
	public static int bufferProgress;
	public static int errorCount;
	public static boolean isPaused;
	public static boolean isPrepared;

	private TextView timeView;
	private ProgressBar progressBar;
	private Button playButton;

	// 4 播放线程每秒一次
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4) {
				updateProgress();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGlobals.isPlayerActive = true;
		Thread playbackThread = new Thread() {
			@Override
			public void run() {
				// The thread runs until it is interrupted, which is checked here or caught from
				// sleep; AppStateManager holds the reference to it.
				while (!isInterrupted()) {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					handler.sendEmptyMessage(4);
				}
			}
		};
		AppStateManager.getInstance().setPlaybackThread(playbackThread);
		playbackThread.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.player_control, container, false);
		timeView = (TextView) view.findViewById(R.id.tv_player_time);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_player_progress);
		playButton = (Button) view.findViewById(R.id.btn_player_play);
		playButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppGlobals.isPlayerActive = false;
	}

	// 播放/暂停
	@Override
	public void onClick(View v) {
		if (!isPrepared) {
			return;
		}
		MediaPlayer mediaPlayer = AppStateManager.getInstance().getMediaPlayer();
		// isPaused is this fragment's own record, not read from the player, so it is flipped right
		// after start or pause and the label is then refreshed.
		if (isPaused) {
			mediaPlayer.start();
		} else {
			mediaPlayer.pause();
		}
		isPaused = !isPaused;
		updateProgress();
	}

	private void updateProgress() {
		if (!isPrepared) {
			return;
		}
		MediaPlayer mediaPlayer = AppStateManager.getInstance().getMediaPlayer();
		currentPosition = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		// The product is computed in long; for example 45000 ms of 180000 gives 25, and a zero or
		// negative duration gives 0.
		seekProgress = duration > 0 ? (int) (currentPosition * 100 / duration) : 0;
		progressBar.setProgress(seekProgress);
		progressBar.setSecondaryProgress(bufferProgress);
		timeView.setText(format(currentPosition) + " / " + format(duration));
		playButton.setText(isPaused ? "播放" : "暂停");
	}

	private static String format(long ms) {
		// Minutes are not wrapped at an hour: 125000 ms prints "02:05", and 3725000 ms prints
		// "62:05".
		return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
	}
}
