/*
 * Keeps one process-wide instance holding an in-memory map from key to Bitmap plus the app cache
 * directory on disk. Creating the instance also registers it with ThreadManager, and release
 * undoes both.
 */
package com.ishow.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.ishow.manager.ThreadManager;

import java.io.File;
import java.util.HashMap;

/**
 * 图片缓存：内存中的Bitmap与应用缓存目录中的文件
 */
public class CacheManager {

	private static CacheManager instance;

	private File cacheDir;
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	private CacheManager(Context context) {
		cacheDir = context.getApplicationContext().getCacheDir();
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
			ThreadManager.getInstance().setCacheManager(instance);
		}
		return instance;
	}

	public synchronized Bitmap getBitmap(String key) {
		Bitmap bitmap = bitmaps.get(key);
		// Recycled bitmaps count as missing, so callers get null and must reload.
		return bitmap == null || bitmap.isRecycled() ? null : bitmap;
	}

	public synchronized void putBitmap(String key, Bitmap bitmap) {
		bitmaps.put(key, bitmap);
	}

	/** 缓存文件的目录，subDir 如 "/banner_home/" */
	public File getDir(String subDir) {
		File dir = new File(cacheDir, subDir);
		// The result of mkdirs is ignored; for "/banner_home/" the returned directory is
		// cacheDir/banner_home.
		dir.mkdirs();
		return dir;
	}

	public synchronized void clearBitmaps() {
		bitmaps.clear();
	}

	public void clearCache() {
		// Deletes everything under cacheDir but keeps the directory itself.
		delete(cacheDir);
	}

	public void clearAll() {
		clearBitmaps();
		clearCache();
	}

	public void release() {
		// Uses the same class lock as the static synchronized getInstance, so the next getInstance
		// builds a fresh instance with an empty map.
		synchronized (CacheManager.class) {
			instance = null;
		}
		ThreadManager.getInstance().setCacheManager(null);
	}

	private void delete(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					delete(file);
				}
				file.delete();
			}
		}
	}
}
