package ishowstub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's calls for the profile screens.
 */
class ProfileApi {

	static void register(StubServer s) {
		// The profile as the modify screen sends it; the user is found by phone.
		s.add("user/modify", (data, ex) -> {
			JSONObject user = s.userByMobile(data.optString("phone"));
			if (user == null) {
				return StubServer.reply(0, "用户不存在");
			}
			String[][] fields = {{"name", "username"}, {"sex", "sex"}, {"campus", "campus"}, {"school", "school"},
					{"mail", "mail"}, {"img", "img"}, {"grade", "grade"}, {"sign", "sign"}, {"class_id", "class_id"}};
			for (String[] f : fields) {
				user.put(f[0], data.optString(f[1], user.optString(f[0])));
			}
			return new JSONObject().put("code", 1).put("msg", "修改成功").put("data", user).toString();
		});
		// A multipart/form-data POST holding one file: its bytes lie between the part's headers and
		// the closing boundary.
		s.add("user/upload", (data, ex) -> {
			String body = new String(StubServer.readBody(ex), "ISO-8859-1");
			int start = body.indexOf("\r\n\r\n") + 4;
			int end = body.lastIndexOf("\r\n--");
			String name = "head" + (s.files.size() + 1) + ".jpg";
			s.files.put(name, body.substring(start, end).getBytes("ISO-8859-1"));
			return new JSONObject().put("url", s.base() + "/files/" + name).toString();
		});
		s.add("class/list", (data, ex) -> {
			JSONArray classes = s.catalogue.getJSONObject("classes").optJSONArray(data.optString("tch_id"));
			return (classes == null ? new JSONArray() : classes).toString();
		});
	}
}
