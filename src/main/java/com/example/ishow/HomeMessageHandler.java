/*
 * Receives the home activity's network results: -1 shows a load error, 1 hands banner data to
 * showBanners, and 2 parses a course list. The parsed list is stored in one of the static category
 * lists, and then the course list screen opens.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import com.ishow.model.CourseItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeMessageHandler extends Handler {

	final IshowHomeActivity homeActivity;

	HomeMessageHandler(IshowHomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case -1:
			homeActivity.showLoadError();
			break;
		case 1:
			homeActivity.showBanners(msg);
			break;
		case 2:
			//课程列表
			showCourses(msg.obj.toString());
			break;
		default: break;
		}
	}

	/**
	 * Expects a reply of the form {code, msg, data:[{id,name,playpath}]}. A code other than 1
	 * shows msg in a no-course dialog. Any missing field or malformed JSON shows the load error
	 * instead.
	 */
	private void showCourses(String response) {
		try {
			JSONObject jObject = new JSONObject(response);
			if (jObject.getInt("code") != 1) {
				homeActivity.showNoCourseDialog(jObject.getString("msg"));
				return;
			}
			JSONArray jArray = jObject.getJSONArray("data");
			ArrayList courses = new ArrayList();
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject course = jArray.getJSONObject(i);
				courses.add(new CourseItem(course.getString("id"), course.getString("name"), course.getString("playpath")));
			}
			// courseType picks the static list, from 1 for high through 6 for other. Any other
			// value stores nothing but still opens the list screen.
			switch (homeActivity.courseType) {
			case 1: IshowHomeActivity.highCourses = courses; break;
			case 2: IshowHomeActivity.middleCourses = courses; break;
			case 3: IshowHomeActivity.primaryCourses = courses; break;
			case 4: IshowHomeActivity.trainingCourses = courses; break;
			case 5: IshowHomeActivity.morningCourses = courses; break;
			case 6: IshowHomeActivity.otherCourses = courses; break;
			}
			homeActivity.openCourseList();
		} catch (JSONException e) {
			homeActivity.showLoadError();
		}
	}
}
