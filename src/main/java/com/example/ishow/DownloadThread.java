/*
 * Downloads the file at the setting activity's downloadUrl into an ISHOW_DOWNLOAD folder on
 * external storage, named after the URL's last path segment. After each buffer it sends the
 * percent done in arg1 of message 3. If the thread was not interrupted it then sends message 5 to
 * start installation. The constructor registers the thread with ThreadManager so the cancel
 * listener can find it.
 */
package com.example.ishow;

import android.os.Environment;
import android.os.Message;

import com.ishow.manager.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {

	final IshowSettingActivity settingActivity;

	DownloadThread(IshowSettingActivity activity) {
		this.settingActivity = activity;
		ThreadManager.getInstance().setDownloadThread(this);
	}

	@Override
	public void run() {
		String url = settingActivity.downloadUrl;
		settingActivity.downloadDir = Environment.getExternalStorageDirectory().getPath() + "/ISHOW_DOWNLOAD";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			File dir = new File(settingActivity.downloadDir);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, url.substring(url.lastIndexOf("/") + 1)));
			byte[] buffer = new byte[1024];
			int count = 0;
			int n;
			//取消时停止
			while (!isInterrupted() && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				count += n;
				Message msg = Message.obtain();
				msg.what = 3;
				// Multiplying as a long avoids int overflow: count 30,000,000 and length
				// 60,000,000 give 3,000,000,000 / 60,000,000 = 50. An unknown length of -1 reports
				// 0.
				msg.arg1 = length > 0 ? (int) (count * 100L / length) : 0;
				settingActivity.messageHandler.sendMessage(msg);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!isInterrupted()) {
			//下载完成，安装
			settingActivity.messageHandler.sendEmptyMessage(5);
		}
	}
}
