package ishowstub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's calls for the rank screens: rankings and profiles from the study time the
 * player reports (study/add).
 */
class RankApi {

	static void register(StubServer s) {
		// type "day"|"week", scope "class"|"school"|"country", userid -> [{userid, name, time, paiming}]
		s.add("rank/list", (data, ex) -> {
			JSONObject me = s.users.get(data.optString("userid"));
			String scope = data.optString("scope");
			String key = "class".equals(scope) ? "class_id" : "school".equals(scope) ? "school" : null;
			List<JSONObject> users = new ArrayList<JSONObject>();
			for (JSONObject user : s.users.values()) {
				// class and school: the asking user's own, when he has one
				if (key == null || me != null && !me.optString(key).isEmpty()
						&& me.optString(key).equals(user.optString(key))) {
					users.add(user);
				}
			}
			long since = "week".equals(data.optString("type")) ? StubServer.startOfWeek() : StubServer.startOfDay();
			return ranked(s, users, since).toString();
		});
		// userid -> the profile with paiming (country rank by total time) and times in seconds
		s.add("user/info", (data, ex) -> {
			JSONObject user = s.users.get(data.optString("userid"));
			if (user == null) {
				return new JSONObject().put("userid", "").toString();
			}
			String id = user.getString("id");
			String paiming = "";
			JSONArray all = ranked(s, s.users.values(), 0);
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("userid").equals(id)) {
					paiming = String.valueOf(i + 1);
				}
			}
			return new JSONObject().put("userid", id).put("name", user.getString("name"))
					.put("img", user.getString("img")).put("campus", user.getString("campus"))
					.put("school", user.getString("school")).put("grade", user.getString("grade"))
					.put("sign", user.getString("sign")).put("paiming", paiming)
					.put("timelong", s.studySeconds(id, 0))
					.put("todaytime", s.studySeconds(id, StubServer.startOfDay()))
					.put("weektime", s.studySeconds(id, StubServer.startOfWeek())).toString();
		});
	}

	/** The users who studied since the time, most first. */
	static JSONArray ranked(StubServer s, Collection<JSONObject> users, long since) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject user : users) {
			int time = s.studySeconds(user.getString("id"), since);
			if (time > 0) {
				rows.add(new JSONObject().put("userid", user.getString("id")).put("name", user.getString("name"))
						.put("time", time));
			}
		}
		rows.sort((a, b) -> b.optInt("time") - a.optInt("time"));
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			list.put(row.put("paiming", list.length() + 1));
		}
		return list;
	}
}
