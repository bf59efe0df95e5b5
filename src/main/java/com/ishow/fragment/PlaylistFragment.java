/*
 * Loads the lesson list of the course whose id AppStateManager holds, and plays the lesson the
 * user taps. onCreate starts loadRunnable on a new thread, and its reply reaches the handler as
 * what 1, or as -1 on failure. showPlaylist then appends each lesson's name and playpath to the
 * static IshowPlayerActivity.playList and lists the names. A tap reads that list by position,
 * stores the index and path in AppStateManager and starts PlayerService.
 */
package com.ishow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.ishow.IshowPlayerActivity;
import com.example.ishow.R;
import com.ishow.common.AppGlobals;
import com.ishow.manager.AppStateManager;
import com.ishow.service.PlayerService;
import com.ishow.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放列表页：课程的各节，点选即播放
 */
public class PlaylistFragment extends Fragment implements AdapterView.OnItemClickListener {

	private ListView listView;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 播放器已关闭
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case -1:
				AppUtils.showToast(getActivity(), "播放列表载入失败");
				break;
			case 1:
				showPlaylist(msg);
				break;
			default:
				break;
			}
		}
	};

	// 按课程id载入播放列表
	private Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			JSONObject jsonObj = new JSONObject();
			try {
				// The course id is read when the worker runs, not when the fragment is built.
				jsonObj.put("course_id", AppStateManager.getInstance().getCourseId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String responseString = AppUtils.httpGet(AppGlobals.apiBase
					+ "/course/playlist?code=YOUR_API_CODE&data=" + jsonObj.toString());
			if (responseString != null) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = responseString;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(-1);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Thread(loadRunnable).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.player_playlist, container, false);
		listView = (ListView) view.findViewById(R.id.lv_player_playlist);
		listView.setOnItemClickListener(this);
		return view;
	}

	private void showPlaylist(Message msg) {
		ArrayList<String> names = new ArrayList<String>();
		try {
			// A malformed entry stops the loop, but lessons appended before it stay in playList
			// and in names, so the list shows that partial result.
			JSONArray array = new JSONArray(msg.obj.toString());
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("name", obj.getString("name"));
				item.put("playpath", obj.getString("playpath"));
				// Tap positions index playList directly, so they line up only if playList was
				// empty before this call.
				IshowPlayerActivity.playList.add(item);
				names.add(obj.getString("name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
	}

	// 播放点选的一节，并记下它的序号
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap item = (HashMap) IshowPlayerActivity.playList.get(position);
		// 记下离开的一节听过的时间，新的一节从0开始
		PlayerControlFragment.earlierLessonsTime += PlayerControlFragment.currentPosition;
		PlayerControlFragment.currentPosition = 0L;
		AppStateManager.getInstance().setCourseIndex(position);
		AppStateManager.getInstance().setPlayPath((String) item.get("playpath"));
		// If PlayerService is already running, startService delivers another start request to the
		// existing instance instead of creating a second one.
		getActivity().startService(new Intent(getActivity(), PlayerService.class));
	}
}
