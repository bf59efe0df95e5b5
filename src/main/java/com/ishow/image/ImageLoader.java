/*
 * Returns an image for a URL at once when it is in CacheManager's memory cache or in a file under
 * cache.getDir(subDir). Otherwise it returns null and downloads the image on a new thread. The
 * download is scaled to width if one is set, written to that file, put in the memory cache and
 * handed to the ImageCallback on the main thread.
 */
package com.ishow.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.ishow.cache.CacheManager;
import com.ishow.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 载入网络图片：先取缓存（内存或缓存目录中的文件），没有则在后台下载，载入后在主线程回调
 */
public class ImageLoader {

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap);
	}

	private Context context;
	private int width;
	private String subDir;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/** 图片缩放到的宽度 */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setSubDir(String subDir) {
		this.subDir = subDir;
	}

	public Bitmap loadBitmap(final String url, final ImageCallback callback) {
		final CacheManager cache = CacheManager.getInstance(context);
		// The file name is the decimal url.hashCode(), so the same URL always maps to the same
		// file.
		final File file = new File(cache.getDir(subDir), String.valueOf(url.hashCode()));
		Bitmap bitmap = cache.getBitmap(url);
		if (bitmap == null && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			cache.putBitmap(url, bitmap);
		}
		if (bitmap != null) {
			return bitmap;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Bitmap loaded = AppUtils.loadBitmap(url);
				if (loaded == null) {
					return;
				}
				if (width > 0) {
					// Keeps the aspect ratio: a 400x300 download at width 200 becomes 200x150, and
					// width 0 keeps the downloaded size.
					loaded = Bitmap.createScaledBitmap(loaded, width, loaded.getHeight() * width / loaded.getWidth(), true);
				}
				try {
					File part = new File(file.getPath() + ".part");
					FileOutputStream out = new FileOutputStream(part);
					loaded.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					// Writing to a .part file and then renaming it means file.exists() in later
					// calls only sees complete images.
					part.renameTo(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				cache.putBitmap(url, loaded);
				final Bitmap result = loaded;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(result);
					}
				});
			}
		}.start();
		// A failed download returns here as well and never calls the callback, and two calls made
		// before a download ends each start their own thread.
		return null;
	}
}
