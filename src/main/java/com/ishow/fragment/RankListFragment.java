/*
 * Shows one ranking list whose type and scope are fixed by the subclass constructor. onCreate
 * builds the adapter over rows, reads the user id from the saved user JSON and starts
 * dataRunnable, which posts the server reply as what 1. The handler parses that reply, appends it
 * to rows and refreshes the list. Tapping a row opens IshowPersonalBigActivity for that row's
 * userid.
 */
package com.ishow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.ishow.IshowPersonalBigActivity;
import com.example.ishow.R;
import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行榜页面：type 为 day/week，scope 为 class/school/country
 */
public class RankListFragment extends Fragment implements AdapterView.OnItemClickListener {

	private String type;
	private String scope;
	private String userId = "";
	/**
	 * rows is shared by the adapter and showRanks, so it is filled in place and never replaced.
	 */
	private ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter adapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showRanks(msg.obj.toString());
				break;
			}
		}
	};

	// 加载排行数据
	private Runnable dataRunnable = new Runnable() {
		@Override
		public void run() {
			JSONObject json = new JSONObject();
			try {
				json.put("type", type);
				json.put("scope", scope);
				json.put("userid", userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String responseString = AppUtils.httpGet(AppGlobals.apiBase + "/rank/list?code=YOUR_API_CODE&data=" + json.toString());
			// 没有回复时列表为空
			if (responseString != null) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = responseString;
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * Android recreates fragments through a public no-argument constructor, which the subclasses
	 * supply by calling this one with fixed values.
	 */
	public RankListFragment(String type, String scope) {
		this.type = type;
		this.scope = scope;
	}

	private void showRanks(String responseString) {
		try {
			JSONArray array = new JSONArray(responseString);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HashMap<String, Object> row = new HashMap<String, Object>();
				int time = item.getInt("time");
				row.put("userid", item.getString("userid"));
				row.put("paiming", item.getString("paiming"));
				row.put("name", item.getString("name"));
				// time is in seconds: 3725 becomes "01:02:05", and hours are not wrapped, so 90000
				// becomes "25:00:00".
				row.put("time", String.format("%02d:%02d:%02d", time / 3600, time / 60 % 60, time % 60));
				// Rows are appended and never cleared, so each reply adds to what is shown; a
				// parse error keeps the rows added before it.
				rows.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SimpleAdapter binds paiming, name and time to the three text views; userid is kept in
		// each row only for the click below.
		adapter = new SimpleAdapter(getActivity(), rows, R.layout.ishow_rank_item,
				new String[] { "paiming", "name", "time" },
				new int[] { R.id.tv_rank_paiming, R.id.tv_rank_name, R.id.tv_rank_time });

		try {
			String user = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("user_userinfo", "");
			// With no saved user, the default "" is not valid JSON, and the same holds for a
			// missing "id", so the exception leaves userId as "".
			userId = new JSONObject(user).getString("id");
		} catch (JSONException e) {
			// 游客没有用户id
		}
		new Thread(dataRunnable).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ishow_rank_page, container, false);
		ListView listView = (ListView) view.findViewById(R.id.lv_rank);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), IshowPersonalBigActivity.class);
		intent.putExtra("userid", (String) rows.get(position).get("userid"));
		startActivity(intent);
	}
}
