/*
 * Static helpers for toasts, blank-field checks, version info, network state and plain HTTP GETs.
 * httpGet and loadBitmap first pass the URL through escapeUrl, which percent-escapes only the
 * bytes a URL cannot hold. encode form-encodes a single value so that reserved characters arrive
 * as data.
 */
package com.ishow.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AppUtils {

	public static boolean isEmpty(EditText editText) {
		// Text made only of whitespace counts as empty.
		return editText.getText().toString().trim().length() == 0;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * GET请求，返回响应文本，失败返回null。
	 * 像Android的客户端一样转义URL中不合法的字符（如空格、引号、花括号）。
	 */
	public static String httpGet(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(escapeUrl(url)).openConnection();
			// Connecting gives up after 10 s and each read after 20 s, and any non-200 status,
			// timeout or other exception yields null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 下载图片，失败返回null。
	 */
	public static Bitmap loadBitmap(String url) {
		try {
			InputStream in = new URL(escapeUrl(url)).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按UTF-8编码要放进URL的文本（如data的JSON），像修改资料那样，& + % # 才能原样到达。
	 */
	public static String encode(String text) {
		try {
			// Example: 50%off & q#7 becomes 50%25off+%26+q%237, so a space turns into + and %, &
			// and # are escaped.
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	static String escapeUrl(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Works on UTF-8 bytes: a space gives %20 and é (C3 A9) gives %C3%A9, while % & # + are
		// kept, so existing escapes and query separators pass through unchanged.
		for (byte b : url.getBytes("UTF-8")) {
			char c = (char) (b & 0xff);
			if (c > 32 && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append(c);
			} else {
				sb.append(String.format("%%%02X", b & 0xff));
			}
		}
		return sb.toString();
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Returns 0 when the package info cannot be read.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service, or no active network, counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
