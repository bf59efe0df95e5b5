/*
 * Renders each banner entry as a stretched ImageView and makes a tap open
 * IshowHomeImageLinkActivity, passing the entry's "link" in the "center_image_link" extra. Each
 * entry must be a HashMap holding a Bitmap under "bitmap".
 */
package com.ishow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ishow.IshowHomeImageLinkActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页横幅：每项是 {bitmap, link}，点击打开链接页
 */
public class BannerAdapter extends BaseAdapter {

	private Context context;
	private ArrayList bannerList;

	public BannerAdapter(Context context, ArrayList bannerList) {
		this.context = context;
		this.bannerList = bannerList;
	}

	@Override
	public int getCount() {
		return bannerList.size();
	}

	@Override
	public Object getItem(int position) {
		return bannerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// final lets the click listener capture this row's own map.
		final HashMap map = (HashMap) bannerList.get(position);
		// A new ImageView is built on every call and convertView is ignored; FIT_XY stretches the
		// bitmap to fill the view whatever its aspect ratio.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap((Bitmap) map.get("bitmap"));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, IshowHomeImageLinkActivity.class);
				intent.putExtra("center_image_link", (String) map.get("link"));
				context.startActivity(intent);
			}
		});
		return imageView;
	}
}
