package ishowstub;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's calls for the player screens.
 */
class PlayerApi {

	static void register(StubServer s) {
		// A course's lessons: [{name, playpath}], empty for an unknown course.
		s.add("course/playlist", (data, ex) -> {
			String id = data.optString("course_id");
			JSONArray list = new JSONArray();
			JSONObject courses = s.catalogue.getJSONObject("courses");
			for (Iterator<String> it = courses.keys(); it.hasNext();) {
				JSONArray group = courses.getJSONArray(it.next());
				for (int i = 0; i < group.length(); i++) {
					JSONObject course = group.getJSONObject(i);
					if (course.getString("id").equals(id)) {
						JSONArray lessons = course.getJSONArray("lessons");
						for (int j = 0; j < lessons.length(); j++) {
							list.put(new JSONObject().put("name", lessons.getString(j)).put("playpath", s.lessonPath(id, j)));
						}
					}
				}
			}
			return list.toString();
		});
		// Seconds listened, counted by the rankings and profile times.
		s.add("study/add", (data, ex) -> {
			s.studies.add(new JSONObject().put("userid", data.optString("userid"))
					.put("course_id", data.optString("course_id")).put("seconds", data.optInt("seconds"))
					.put("time", System.currentTimeMillis()));
			return StubServer.reply(1, "ok");
		});
	}
}
