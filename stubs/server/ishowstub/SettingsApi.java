package ishowstub;

/**
 * The stand-in server's calls for the settings screens.
 */
class SettingsApi {

	static void register(StubServer s) {
		// {userid, content} -> {code, msg}
		s.add("user/feedback", (data, ex) -> s.users.containsKey(data.optString("userid"))
				? StubServer.reply(1, "感谢您的反馈") : StubServer.reply(0, "用户不存在"));
	}
}
