/*
 * A shared singleton that downloads a course file on a new thread and keeps only the most recently
 * started thread, so callers can interrupt it. It also holds a CacheManager that is set from
 * outside.
 */
package com.ishow.manager;

import com.ishow.cache.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;

/**
 * 后台线程与缓存的持有者
 */
public class ThreadManager {

	private static ThreadManager instance;

	private Thread downloadThread;
	private CacheManager cacheManager;

	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	public Thread getDownloadThread() {
		return downloadThread;
	}

	public void setDownloadThread(Thread downloadThread) {
		this.downloadThread = downloadThread;
	}

	/** 下载课程文件到 file，失败或中断时删掉不全的文件 */
	public void downloadCourse(final String url, final File file) {
		// A second call replaces the stored thread without stopping the earlier one.
		downloadThread = new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					// Parent directories are created only after the connection opens.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						// Interruption is checked only after each read returns, so a stalled read
						// delays the stop. The interrupt becomes an InterruptedIOException, which
						// reaches the catch below.
						if (isInterrupted()) {
							out.close();
							throw new InterruptedIOException();
						}
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure deletes the partial file, so a later file.exists() check sees
					// nothing and the next start downloads it again.
					file.delete();
				}
			}
		};
		downloadThread.start();
	}

	public CacheManager getCacheManager() {
		return cacheManager;
	}

	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}
}
