/*
 * Holds mutable static state shared across the whole app without any locking; each request URL in
 * the worker tasks is built by appending a path to apiBase.
 */
package com.ishow.common;

/**
 * 全局状态
 */
public class AppGlobals {

	/** 服务器地址，测试与启动时指向本机的替身服务器 */
	public static String apiBase = "http://api.example";

	public static String savedUsername;
	public static String savedPassword;
	public static String userInfoJson;
	public static boolean userInfoPending;
	public static boolean isCodeVerified;
	public static boolean modifyUserPending;

	public static boolean isAppExiting;
	public static boolean offlineFlag;
	public static int screenWidth;

	public static boolean isPlayerActive;
	public static boolean shouldResumePlayer;

	public static boolean localCoursesCached;
	public static boolean highCoursesCached;
	public static boolean middleCoursesCached;
	public static boolean primaryCoursesCached;
	public static boolean trainingCoursesCached;
	public static boolean morningCoursesCached;
	public static boolean otherCoursesCached;
}
