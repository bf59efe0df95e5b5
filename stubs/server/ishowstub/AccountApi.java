package ishowstub;

import java.util.Random;

import org.json.JSONObject;

/**
 * The stand-in server's calls for the account screens.
 */
class AccountApi {

	private static final Random random = new Random();

	static void register(StubServer s) {
		// forpwd 0: a code to register, 1: a code to reset the password
		s.add("user/getCode", (data, ex) -> {
			String phone = data.optString("phone");
			boolean known = s.userByMobile(phone) != null;
			if (data.optInt("forpwd") == 0 && known) {
				return StubServer.reply(0, "该手机号已注册");
			}
			if (data.optInt("forpwd") == 1 && !known) {
				return StubServer.reply(0, "该手机号未注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			s.codes.put(phone, code);
			System.out.println("SMS to " + phone + ": 验证码 " + code);
			return StubServer.reply(1, "验证码已发送");
		});
		s.add("user/checkCode", (data, ex) -> codeMatches(s, data, "code")
				? StubServer.reply(1, "验证成功") : StubServer.reply(0, "验证码错误"));
		s.add("user/register", (data, ex) -> {
			if (s.userByMobile(data.optString("phone")) != null) {
				return StubServer.reply(0, "该手机号已注册");
			}
			JSONObject user = s.addUser(data.optString("phone"), data.optString("username"), data.optString("password"));
			return new JSONObject(StubServer.reply(1, "注册成功")).put("data", user).toString();
		});
		// username: the phone, or the name given at register (which the register screen saves)
		s.add("user/login", (data, ex) -> {
			JSONObject user = s.userByMobile(data.optString("username"));
			for (JSONObject u : s.users.values()) {
				if (user == null && u.optString("name").equals(data.optString("username"))) {
					user = u;
				}
			}
			if (user == null || !s.passwords.get(user.getString("id")).equals(data.optString("password"))) {
				return StubServer.reply(0, "手机号或密码错误");
			}
			return new JSONObject(StubServer.reply(1, "登录成功")).put("data", user).toString();
		});
		s.add("user/resetPwd", (data, ex) -> {
			JSONObject user = s.userByMobile(data.optString("phone"));
			if (user == null || !codeMatches(s, data, "validate_code")) {
				return StubServer.reply(0, "验证码错误");
			}
			s.passwords.put(user.getString("id"), data.optString("password"));
			s.codes.remove(data.optString("phone"));
			return StubServer.reply(1, "密码重置成功");
		});
		s.add("user/changePwd", (data, ex) -> {
			String userid = data.optString("userid");
			if (!data.optString("oldpassword").equals(s.passwords.get(userid))) {
				return StubServer.reply(0, "原密码错误");
			}
			s.passwords.put(userid, data.optString("newpassword"));
			return StubServer.reply(1, "修改密码成功");
		});
	}

	private static boolean codeMatches(StubServer s, JSONObject data, String key) {
		String code = s.codes.get(data.optString("phone"));
		return code != null && code.equals(data.optString(key));
	}
}
