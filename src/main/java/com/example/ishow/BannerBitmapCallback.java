/*
 * Receives a loaded banner bitmap and stores it under the "bitmap" key of that banner's data map.
 * It then asks the home screen's banner view flow to refresh so the new image appears; the map
 * write alone does not redraw anything.
 */
package com.example.ishow;

import android.graphics.Bitmap;

import com.ishow.image.ImageLoader;
import com.ishow.view.ViewFlow;

import java.util.HashMap;

/**
 * 横幅图片载入后放入该横幅的 map，并刷新显示
 */
class BannerBitmapCallback implements ImageLoader.ImageCallback {

	final IshowHomeActivity homeActivity;
	private HashMap bitmapMap;

	BannerBitmapCallback(IshowHomeActivity activity, HashMap bitmapMap) {
		this.homeActivity = activity;
		this.bitmapMap = bitmapMap;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void imageLoaded(Bitmap bitmap) {
		bitmapMap.put("bitmap", bitmap);
		((ViewFlow) homeActivity.findViewById(R.id.viewflow_banner)).refresh();
	}
}
