// Stand-in for the app's HTTP API server (see ApiServer): accounts, SMS codes, profile, runner
// certification, balance records, withdrawal and the credit chart pages.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Users {
	static final int REFUND = 0, IN = 1, OUT = 2, WITHDRAW = 3;
	static final double WITHDRAW_FEE = 0.2;

	static class User {
		long id;
		String phone, password, nickname, email = "", head = "";
		String realName = "", identityNo = "", payAccount = "", bankNo = "";
		int sex, verifyState, tipOn;
		double balance, lat, lng, tipDistance;
	}

	static class Record {
		long id, userId, createTime;
		String title, desc;
		double money;
		int type;
	}

	private final ApiServer server;
	final Map<Long, User> users = new LinkedHashMap<Long, User>();
	final List<Record> records = new ArrayList<Record>();
	/** "reg:" or "reset:" + phone, to the code last sent. */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Random random = new Random();

	Users(ApiServer server) {
		this.server = server;
	}

	User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	String code6() {
		return String.format("%06d", random.nextInt(1000000));
	}

	private void sendSms(String key, String phone) {
		String code = code6();
		smsCodes.put(key + phone, code);
		server.log("SMS " + phone + " " + code);
	}

	private void checkSms(String key, String phone, String code) {
		String sent = smsCodes.get(key + phone);
		if (sent == null || !sent.equals(code)) {
			throw Req.refuse("验证码错误");
		}
	}

	private static String phoneOf(Req r) {
		String phone = r.str("phone");
		if (!phone.matches("1\\d{10}")) {
			throw Req.refuse("请输入正确的手机号码");
		}
		return phone;
	}

	JsonObject registerSms(Req r) {
		String phone = phoneOf(r);
		if (!ApiServer.md5("abc" + phone).equalsIgnoreCase(r.str("token"))) {
			throw Req.refuse("请求无效，请重试");
		}
		if (byPhone(phone) != null) {
			throw Req.refuse("该手机号已注册");
		}
		sendSms("reg:", phone);
		return ApiServer.ok(null, "验证码已发送");
	}

	JsonObject register(Req r) {
		String phone = phoneOf(r);
		if (byPhone(phone) != null) {
			throw Req.refuse("该手机号已注册");
		}
		checkSms("reg:", phone, r.str("sms_verify"));
		if (r.str("password").isEmpty()) {
			throw Req.refuse("请输入密码");
		}
		smsCodes.remove("reg:" + phone);
		User u = new User();
		u.id = server.nextId("user");
		u.phone = phone;
		u.password = r.str("password");
		u.nickname = "跑友" + phone.substring(7);
		users.put(u.id, u);
		return ApiServer.ok(json(u, true), "注册成功");
	}

	JsonObject login(Req r) {
		User u = byPhone(r.str("phone"));
		if (u == null || !u.password.equals(r.str("password"))) {
			throw Req.refuse("手机号或密码错误");
		}
		r.newSession = server.newSession(u);
		return ApiServer.ok(json(u, true), "登录成功");
	}

	JsonObject resetPasswordSms(Req r) {
		String phone = phoneOf(r);
		if (byPhone(phone) == null) {
			throw Req.refuse("该手机号未注册");
		}
		sendSms("reset:", phone);
		return ApiServer.ok(null, "验证码已发送");
	}

	JsonObject resetPassword(Req r) {
		String phone = phoneOf(r);
		User u = byPhone(phone);
		if (u == null) {
			throw Req.refuse("该手机号未注册");
		}
		checkSms("reset:", phone, r.str("sms_verify"));
		if (r.str("password").isEmpty()) {
			throw Req.refuse("请输入密码");
		}
		smsCodes.remove("reset:" + phone);
		u.password = r.str("password");
		return ApiServer.ok(null, "重设密码成功");
	}

	JsonObject self(Req r) {
		return ApiServer.ok(json(r.login(), true), "");
	}

	JsonObject update(Req r) {
		User u = r.login();
		String email = r.str("email");
		if (r.str("nickname").isEmpty()) {
			throw Req.refuse("请输入用户昵称");
		}
		if (!email.isEmpty() && !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			throw Req.refuse("请输入正确的邮箱地址");
		}
		u.nickname = r.str("nickname");
		u.email = email;
		return ApiServer.ok(json(u, true), "修改成功");
	}

	JsonObject updateHead(Req r) {
		User u = r.login();
		Req.Upload image = r.files.get("image");
		if (image == null || image.data.length == 0) {
			throw Req.refuse("请选择头像图片");
		}
		u.head = server.keep(image);
		return ApiServer.ok(json(u, true), "");
	}

	/** Certified (2) when every field is given and the identity number passes its checksum, else failed (-1). */
	JsonObject runnerCertification(Req r) {
		User u = r.login();
		Req.Upload avatar = r.files.get("avatar");
		if (r.str("real_name").isEmpty() || r.str("identity_no").isEmpty() || r.str("pay_account").isEmpty()
				|| r.str("bank_no").isEmpty() || avatar == null || avatar.data.length == 0) {
			throw Req.refuse("请填写完整的认证信息");
		}
		if (u.verifyState == 2) {
			throw Req.refuse("您已是认证跑腿");
		}
		u.realName = r.str("real_name");
		u.sex = (int) r.num("sex");
		u.identityNo = r.str("identity_no");
		u.payAccount = r.str("pay_account");
		u.bankNo = r.str("bank_no");
		server.keep(avatar);
		u.verifyState = isIdCard(u.identityNo) ? 2 : -1;
		return ApiServer.ok(null, "认证申请已提交");
	}

	/** 15 digits, or 17 digits and the ISO 7064 MOD 11-2 check character. */
	static boolean isIdCard(String id) {
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** The whole balance leaves, less the fee the app announces. */
	JsonObject runnerDeposit(Req r) {
		User u = r.login();
		String account = r.str("pay_account");
		if (u.verifyState != 2) {
			throw Req.refuse("认证跑腿才能提现");
		}
		if (account.isEmpty()) {
			throw Req.refuse("请输入支付宝账号");
		}
		if (u.balance <= 0) {
			throw Req.refuse("余额不足，无法提现");
		}
		double amount = u.balance;
		double paid = ApiServer.round2(amount * (1 - WITHDRAW_FEE));
		u.balance = 0;
		u.payAccount = account;
		record(u.id, WITHDRAW, "提现", "提现到支付宝" + account + "，手续费" + ApiServer.round2(amount - paid) + "元", amount);
		return ApiServer.ok(null, "提现申请已提交，实际到账" + paid + "元");
	}

	JsonObject setLocationGps(Req r) {
		User u = r.login();
		u.lat = r.dbl("latitude");
		u.lng = r.dbl("longitude");
		return ApiServer.ok(null, "");
	}

	JsonObject setDistanceTip(Req r) {
		User u = r.login();
		u.tipOn = r.num("tip_on") == 1 ? 1 : 0;
		u.tipDistance = r.dbl("tip_distance");
		return ApiServer.ok(null, "");
	}

	void record(long userId, int type, String title, String desc, double money) {
		Record rec = new Record();
		rec.id = server.nextId("record");
		rec.userId = userId;
		rec.type = type;
		rec.title = title;
		rec.desc = desc;
		rec.money = ApiServer.round2(money);
		rec.createTime = ApiServer.now();
		records.add(rec);
	}

	JsonObject listRecord(Req r) {
		User u = r.login();
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (int i = records.size() - 1; i >= 0; i--) {
			Record rec = records.get(i);
			if (rec.userId == u.id && rec.type == r.num("type")) {
				JsonObject o = new JsonObject();
				o.addProperty("id", rec.id);
				o.addProperty("title", rec.title);
				o.addProperty("desc", rec.desc);
				o.addProperty("create_time", rec.createTime);
				o.addProperty("money", rec.money);
				o.addProperty("type", String.valueOf(rec.type));
				o.addProperty("income", rec.type == IN || rec.type == REFUND);
				o.addProperty("is_refund", rec.type == REFUND ? 1 : 0);
				list.add(o);
			}
		}
		return ApiServer.page(list, r);
	}

	/** Averages of the four ratings a user received, as runner or as publisher; 0 when none. */
	double[] figures(long userId, boolean asRunner) {
		double[] sum = new double[5];
		for (Tasks.Task t : server.tasks.tasks.values()) {
			double[] rating = asRunner ? (t.runnerId == userId ? t.userRating : null)
					: (t.userId == userId ? t.runnerRating : null);
			if (rating != null) {
				for (int i = 0; i < 4; i++) {
					sum[i] += rating[i];
				}
				sum[4]++;
			}
		}
		for (int i = 0; i < 4 && sum[4] > 0; i++) {
			sum[i] = Math.round(sum[i] / sum[4] * 10) / 10.0;
		}
		return sum;
	}

	/** 1 while none of the user's published tasks has been paid. */
	boolean isFirstOrder(long userId) {
		for (Tasks.Task t : server.tasks.tasks.values()) {
			if (t.userId == userId && t.paid) {
				return false;
			}
		}
		return true;
	}

	/** The user as the app's User model; self adds the private fields (balance, IM token...). */
	JsonElement json(User u, boolean self) {
		if (u == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", u.id);
		o.addProperty("nickname", u.nickname);
		o.addProperty("head", u.head);
		o.addProperty("sex", u.sex);
		o.addProperty("phone", u.phone);
		o.addProperty("verify_state", u.verifyState);
		o.addProperty("is_official_runner", 0);
		int[] counts = new int[6];
		double prepare = 0;
		for (Tasks.Task t : server.tasks.tasks.values()) {
			if (t.userId == u.id) {
				counts[t.status >= 3 && t.status <= 4 ? 0 : t.status == 1 || t.status == 6 ? 2 : 1]++;
			}
			if (t.runnerId == u.id) {
				counts[t.status == 5 ? 4 : t.status == 6 ? 5 : 3]++;
				prepare += t.status == 3 || t.status == 4 ? t.reward : 0;
			}
		}
		String[] names = {"deal_task_count", "published_count", "cancel_task_count",
				"runner_deal_task_count", "runner_finished_count", "runner_cancel_task_count"};
		for (int i = 0; i < names.length; i++) {
			o.addProperty(names[i], counts[i]);
		}
		String[] kinds = {"polite", "speed", "average", "credit"};
		double[] publisher = figures(u.id, false), runner = figures(u.id, true);
		for (int i = 0; i < 4; i++) {
			o.addProperty(kinds[i], publisher[i]);
			o.addProperty("runner_" + kinds[i], runner[i]);
		}
		if (self) {
			o.addProperty("email", u.email);
			o.addProperty("balance", ApiServer.round2(u.balance));
			o.addProperty("prepare_income", ApiServer.round2(prepare));
			o.addProperty("pay_account", u.payAccount);
			o.addProperty("rong_cloud_token", "imtoken:" + u.id);
			o.addProperty("is_first_order", isFirstOrder(u.id) ? 1 : 0);
		}
		return o;
	}

	/** /UserApi/userCreditChart?user_id&type (1 publisher, 0 runner)&is_self. */
	String userCreditChart(Req r) {
		User u = users.get(r.num("user_id"));
		boolean asRunner = r.num("type") != 1;
		String who = "true".equals(r.str("is_self")) ? "我" : "TA";
		StringBuilder html = new StringBuilder("<h3>" + who + "的" + (asRunner ? "跑腿" : "发单") + "信用</h3>");
		if (u == null) {
			return ApiServer.html("信用", html.append("<p>用户不存在</p>").toString());
		}
		double[] f = figures(u.id, asRunner);
		html.append("<p>").append(ApiServer.esc(u.nickname)).append("，共 ").append((int) f[4]).append(" 次评价</p>");
		chart(html, f);
		for (Tasks.Task t : server.tasks.tasks.values()) {
			double[] rating = asRunner ? (t.runnerId == u.id ? t.userRating : null) : (t.userId == u.id ? t.runnerRating : null);
			if (rating != null) {
				html.append("<p>“").append(ApiServer.esc(asRunner ? t.userComment : t.runnerComment)).append("”</p>");
			}
		}
		return ApiServer.html("信用", html.toString());
	}

	/** /UserApi/taskCreditChart?user_id&task_id: what the other side gave user_id on that task. */
	String taskCreditChart(Req r) {
		Tasks.Task t = server.tasks.tasks.get(r.num("task_id"));
		long userId = r.num("user_id");
		StringBuilder html = new StringBuilder("<h3>任务评价</h3>");
		double[] rating = t == null ? null : t.runnerId == userId ? t.userRating : t.userId == userId ? t.runnerRating : null;
		if (rating == null) {
			html.append("<p>暂无评价</p>");
		} else {
			html.append("<p>").append(ApiServer.esc(t.title)).append("</p>");
			chart(html, rating);
			html.append("<p>“").append(ApiServer.esc(t.runnerId == userId ? t.userComment : t.runnerComment)).append("”</p>");
		}
		return ApiServer.html("任务评价", html.toString());
	}

	private static void chart(StringBuilder html, double[] f) {
		String[] labels = {"礼貌", "速度", "综合", "诚信"};
		for (int i = 0; i < 4; i++) {
			html.append("<div>").append(labels[i]).append(" ").append(f[i])
					.append("<div style=\"background:#f80;height:12px;width:").append((int) (f[i] * 20)).append("%\"></div></div>");
		}
	}
}
