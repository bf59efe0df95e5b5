/*
 * Renders each map as one CheckedTextView whose text and tick are reset on every bind, so recycled
 * rows never keep an earlier row's state.
 */
package com.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.example.ishow.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 单选列表适配器：每项为HashMap(id, content, check)，check为"true"的项打勾
 */
@SuppressWarnings("rawtypes")
public class CheckListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList list;

	public CheckListAdapter(Context context, ArrayList list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled view is reused when offered; ishow_checklist_item must have a
			// CheckedTextView as its root, or the cast below fails.
			convertView = LayoutInflater.from(context).inflate(R.layout.ishow_checklist_item, parent, false);
		}
		HashMap item = (HashMap) list.get(position);
		CheckedTextView text = (CheckedTextView) convertView;
		text.setText((String) item.get("content"));
		// Only the String "true" ticks a row; a missing key, null or a Boolean value leaves it
		// unchecked.
		text.setChecked("true".equals(item.get("check")));
		return convertView;
	}
}
