package ishowstub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's calls for the home screens.
 */
class HomeApi {

	static void register(StubServer s) {
		s.add("banner/list", (data, ex) -> s.withBase(s.catalogue.getJSONArray("banners")));
		s.add("course/list", (data, ex) -> {
			JSONArray courses = s.catalogue.getJSONObject("courses").optJSONArray(data.optString("cid"));
			if (courses == null || courses.length() == 0) {
				return StubServer.reply(0, "暂无课程");
			}
			JSONArray list = new JSONArray();
			for (int i = 0; i < courses.length(); i++) {
				JSONObject course = courses.getJSONObject(i);
				String id = course.getString("id");
				list.put(new JSONObject().put("id", id).put("name", course.getString("name"))
						.put("playpath", s.lessonPath(id, 0)));
			}
			return new JSONObject().put("code", 1).put("msg", "成功").put("data", list).toString();
		});
		s.add("version/check", (data, ex) -> s.withBase(s.catalogue.getJSONObject("version")));
	}
}
