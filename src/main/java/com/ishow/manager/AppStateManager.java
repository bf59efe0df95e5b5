/*
 * Holds one lazily created, shared set of playback values. These are the course id, index and play
 * path that PlayerService reads on each start, and the MediaPlayer and service that PlayerService
 * stores back. Getters return the stored objects themselves, so bitmapCache is a single list
 * shared by every caller.
 */
package com.ishow.manager;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * 播放器与应用的运行状态
 */
public class AppStateManager {

	private static AppStateManager instance;

	private Context context;
	private Activity activity;
	private String courseId;
	private int courseIndex;
	private String playPath;
	private int screenWidth;
	private MediaPlayer mediaPlayer;
	private Thread playbackThread;
	private Service playerService;
	private ArrayList bitmapCache = new ArrayList();

	public static synchronized AppStateManager getInstance() {
		if (instance == null) {
			instance = new AppStateManager();
		}
		return instance;
	}

	/**
	 * init and setContext both only replace the stored context, and neither clears any other
	 * state.
	 */
	public void init(Context context) {
		this.context = context;
	}

	/** 与 AppManager 共用一个界面列表 */
	public void addActivity(Activity activity) {
		// Adding the activity here is what lets AppManager.finishAll close it later.
		AppManager.getInstance().getActivities().add(activity);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getCourseIndex() {
		return courseIndex;
	}

	public void setCourseIndex(int courseIndex) {
		this.courseIndex = courseIndex;
	}

	public String getPlayPath() {
		return playPath;
	}

	public void setPlayPath(String playPath) {
		this.playPath = playPath;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * PlayerService releases the player held here before it stores a new one, so a reference kept
	 * from before a restart points at a released player.
	 */
	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	public Thread getPlaybackThread() {
		return playbackThread;
	}

	public void setPlaybackThread(Thread playbackThread) {
		this.playbackThread = playbackThread;
	}

	public Service getPlayerService() {
		return playerService;
	}

	public void setPlayerService(Service playerService) {
		this.playerService = playerService;
	}

	public ArrayList getBitmapCache() {
		return bitmapCache;
	}
}
