/*
 * Runs on a worker thread and posts the image as multipart/form-data first. A failed upload ends
 * the run with -1; otherwise updateHandler gets what 3 carrying the upload reply, or the empty
 * string when tempImagePath is null.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 提交资料：有新头像时先上传
 */
class SubmitTask implements Runnable {

	final IshowModifyUserActivity modifyUserActivity;

	SubmitTask(IshowModifyUserActivity activity) {
		this.modifyUserActivity = activity;
	}

	@Override
	public void run() {
		String result = "";
		if (modifyUserActivity.tempImagePath != null) {
			result = upload(modifyUserActivity.tempImagePath);
			if (result == null) {
				modifyUserActivity.updateHandler.sendEmptyMessage(-1);
				return;
			}
		}
		// buildUserInfo在主线程执行
		Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = result;
		modifyUserActivity.updateHandler.sendMessage(msg);
	}

	// 以multipart/form-data上传头像文件，失败返回null
	private String upload(String path) {
		// The boundary is "ishow" plus the current milliseconds; it marks where the file part
		// ends, so it must not occur in the image bytes.
		String boundary = "ishow" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(AppGlobals.apiBase
					+ "/user/upload?code=YOUR_API_CODE").openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			// The part header names the form field "file" and always declares the file as head.jpg
			// of type image/jpeg, whatever the path points to.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"head.jpg\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(path);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The leading CRLF ends the file bytes, and the trailing "--" closes the body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// Only status 200 counts as success.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream reply = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The reply is read into memory with the same 4096-byte buffer and decoded as UTF-8.
			while ((n = reply.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			reply.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
