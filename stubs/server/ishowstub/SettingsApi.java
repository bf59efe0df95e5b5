package ishowstub;

import org.json.JSONObject;

/**
 * The stand-in server's calls for the settings screens.
 */
class SettingsApi {

	static void register(StubServer s) {
		// {userid, content} -> {code, msg}
		s.add("user/feedback", (data, ex) -> {
			if (!s.users.containsKey(data.optString("userid"))) {
				return StubServer.reply(0, "用户不存在");
			}
			s.feedbacks.add(new JSONObject().put("userid", data.optString("userid")).put("content", data.optString("content")));
			return StubServer.reply(1, "感谢您的反馈");
		});
	}
}
