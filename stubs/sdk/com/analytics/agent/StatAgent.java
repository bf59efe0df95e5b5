package com.analytics.agent;

import android.content.Context;

/**
 * Stand-in for the analytics SDK: it keeps the calls the screens make and sends nothing.
 */
public class StatAgent {

	public static void trackPage(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
