// Stand-in for the app's HTTP API server (see ApiServer): errands from publishing to grabbing,
// payment, pickup and deal codes, completion, rating and refund.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Tasks {
	static final int DELIVER = 3;
	static final double FIRST_ORDER_SUBSIDY = 5;
	static final int MAX_IMAGES = 5, MAX_DELIVER_IMAGES = 3;

	/** Status: 0 open (is_catching once grabbed), 1 cancelled, 3 paid, 4 picked up, 5 done, 6 refunded. */
	static class Task {
		long id, userId, runnerId, startTime, endTime, deliverEndTime;
		int type, status, isCatching;
		String title, remark, areaCode, dealCode, deliverCode;
		JsonObject myAddress, toAddress, fromAddress;
		double reward, due, paidAmount;
		boolean paid;
		List<JsonObject> images = new ArrayList<JsonObject>(), deliverImages = new ArrayList<JsonObject>();
		/** polite, speed, average, credit: the publisher's rating of the runner, and the runner's of the publisher. */
		double[] userRating, runnerRating;
		String userComment, runnerComment;

		String orderNum() {
			return String.format("T%08d", id);
		}

		double lat() {
			return point(fromAddress, "lat", point(toAddress, "lat", point(myAddress, "lat", 0)));
		}

		double lng() {
			return point(fromAddress, "lng", point(toAddress, "lng", point(myAddress, "lng", 0)));
		}

		private double point(JsonObject a, String key, double otherwise) {
			boolean set = a != null && a.has("lat") && a.has("lng") && a.get("lat").getAsDouble() != 0 && a.get("lng").getAsDouble() != 0;
			return set ? a.get(key).getAsDouble() : otherwise;
		}
	}

	private final ApiServer server;
	final Map<Long, Task> tasks = new LinkedHashMap<Long, Task>();

	Tasks(ApiServer server) {
		this.server = server;
	}

	private Task task(Req r) {
		Task t = tasks.get(r.num("task_id"));
		if (t == null) {
			throw Req.refuse("任务不存在");
		}
		return t;
	}

	private Task own(Req r) {
		Task t = task(r);
		if (t.userId != r.login().id) {
			throw Req.refuse("这不是您发布的任务");
		}
		return t;
	}

	private Task mine(Req r) {
		Task t = task(r);
		if (t.runnerId != r.login().id) {
			throw Req.refuse("这不是您接的任务");
		}
		return t;
	}

	private static JsonObject address(Req r, String key) {
		String v = r.str(key);
		try {
			if (!v.startsWith("{")) {
				v = URLDecoder.decode(v, "UTF-8");
			}
			JsonElement e = new JsonParser().parse(v);
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException | UnsupportedEncodingException e) {
			return new JsonObject();
		}
	}

	private static String detail(JsonObject a) {
		return a.has("detail") && !a.get("detail").isJsonNull() ? a.get("detail").getAsString().trim() : "";
	}

	/** addBuy (multipart, images image1..image5) and deliver; a task_id of the publisher's unpaid task re-posts it. */
	JsonObject publish(Req r, boolean deliver) {
		Users.User u = r.login();
		Task t = new Task();
		if (r.num("task_id") > 0) {
			t = own(r);
			if (t.paid) {
				throw Req.refuse("该任务已支付，不能重新发布");
			}
		}
		int type = (int) r.num("type");
		double reward = r.dbl("reward");
		long end = r.num("to_time_end"), pickup = r.num("deliver_end_time");
		JsonObject to = address(r, "to_address"), from = address(r, "from_address");
		if (deliver ? type != DELIVER : type < 1 || type > 4 || type == DELIVER) {
			throw Req.refuse("任务类型有误");
		} else if (r.str("title").isEmpty()) {
			throw Req.refuse("请填写标题");
		} else if (end <= ApiServer.now()) {
			throw Req.refuse("交付时间必须大于当前时间");
		} else if (deliver && pickup <= ApiServer.now()) {
			throw Req.refuse("取件时间必须大于当前时间");
		} else if (deliver && end <= pickup) {
			throw Req.refuse("送件时间必须大于取件时间");
		} else if (Double.isNaN(reward) || reward <= 0) {
			throw Req.refuse("请填写正确的奖励金额");
		} else if (detail(to).isEmpty() || deliver && detail(from).isEmpty()) {
			throw Req.refuse("请填写地址");
		} else if (r.files.size() > MAX_IMAGES) {
			throw Req.refuse("最多上传" + MAX_IMAGES + "张图片");
		}
		if (t.id == 0) {
			t.id = server.nextId("task");
			t.userId = u.id;
			tasks.put(t.id, t);
		}
		t.type = type;
		t.title = r.str("title");
		t.remark = r.str("remark");
		t.areaCode = r.str("area_code");
		t.endTime = end;
		t.deliverEndTime = deliver ? pickup : 0;
		t.reward = ApiServer.round2(reward);
		t.due = t.reward;
		t.myAddress = address(r, "my_address");
		t.toAddress = to;
		t.fromAddress = from;
		t.startTime = ApiServer.now();
		t.status = 0;
		t.isCatching = 0;
		t.runnerId = 0;
		if (r.files.containsKey("image1")) {
			t.images.clear();
		}
		for (int i = 1; i <= MAX_IMAGES; i++) {
			Req.Upload image = r.files.get("image" + i);
			if (image != null) {
				t.images.add(image(server.keep(image)));
			}
		}
		return ApiServer.ok(json(t, u, 0, 0), "发布成功");
	}

	private JsonObject image(String path) {
		JsonObject o = new JsonObject();
		o.addProperty("id", server.nextId("image"));
		o.addProperty("path", path);
		return o;
	}

	/** listNewest, listHighest, listNearby: open, unexpired tasks, of one type when type > 0. */
	JsonObject listOpen(Req r, final String order) {
		final double lat = r.dbl("lat"), lng = r.dbl("lng");
		long type = r.num("type");
		List<Task> open = new ArrayList<Task>();
		for (Task t : tasks.values()) {
			if (t.status == 0 && t.isCatching == 0 && t.endTime > ApiServer.now() && (type <= 0 || t.type == type)) {
				open.add(t);
			}
		}
		Collections.sort(open, new Comparator<Task>() {
			@Override
			public int compare(Task a, Task b) {
				if ("nearby".equals(order)) {
					return Double.compare(far(a, lat, lng), far(b, lat, lng));
				} else if ("highest".equals(order)) {
					return Double.compare(b.reward, a.reward);
				}
				return Long.compare(b.startTime * 1000000 + b.id, a.startTime * 1000000 + a.id);
			}
		});
		return list(open, r, lat, lng);
	}

	private static double far(Task t, double lat, double lng) {
		double d = distance(t, lat, lng);
		return d > 0 ? d : Double.MAX_VALUE;
	}

	/** listMyPublish, listMyTask: the session user's tasks as publisher or runner, newest first. */
	JsonObject listMine(Req r, boolean asRunner) {
		Users.User u = r.login();
		List<Task> mine = new ArrayList<Task>();
		for (Task t : tasks.values()) {
			if ((asRunner ? t.runnerId : t.userId) == u.id) {
				mine.add(0, t);
			}
		}
		return list(mine, r, r.dbl("lat"), r.dbl("lng"));
	}

	private JsonObject list(List<Task> list, Req r, double lat, double lng) {
		List<JsonElement> out = new ArrayList<JsonElement>();
		for (Task t : list) {
			out.add(json(t, r.user, lat, lng));
		}
		return ApiServer.page(out, r);
	}

	JsonObject detail(Req r) {
		return ApiServer.ok(json(task(r), r.user, r.dbl("lat"), r.dbl("lng")), "");
	}

	JsonObject apply(Req r) {
		Users.User u = r.login();
		Task t = task(r);
		if (u.verifyState != 2) {
			throw Req.refuse("您还不是认证的跑腿，暂时不能抢单");
		} else if (t.userId == u.id) {
			throw Req.refuse("不能抢自己发布的任务");
		} else if (t.status != 0 || t.isCatching == 1) {
			throw Req.refuse("亲，该订单已被抢！");
		} else if (t.endTime <= ApiServer.now()) {
			throw Req.refuse("该任务已过期");
		}
		t.runnerId = u.id;
		t.isCatching = 1;
		return ApiServer.ok(json(t, u, 0, 0), "抢单成功");
	}

	JsonObject referApply(Req r) {
		Task t = own(r);
		if (t.status != 0 || t.isCatching != 1) {
			throw Req.refuse("该任务当前没有跑腿接单");
		}
		t.runnerId = 0;
		t.isCatching = 0;
		return ApiServer.ok(json(t, r.user, 0, 0), "");
	}

	JsonObject cancel(Req r) {
		Task t = own(r);
		if (t.status != 0) {
			throw Req.refuse("该任务当前不能取消");
		}
		t.status = 1;
		return ApiServer.ok(null, "取消任务成功");
	}

	private static void waitingPay(Task t) {
		if (t.status != 0 || t.isCatching != 1) {
			throw Req.refuse("该任务当前不能支付");
		}
	}

	/** The first-order subsidy: pay_success 1 when nothing is left to pay, else aliay_money to pay. */
	JsonObject payOrder(Req r) {
		Task t = own(r);
		waitingPay(t);
		t.due = promotion(t) ? Math.max(0, ApiServer.round2(t.reward - FIRST_ORDER_SUBSIDY)) : t.reward;
		JsonObject o = new JsonObject();
		o.addProperty("id", t.id);
		o.addProperty("aliay_money", t.due);
		o.addProperty("pay_success", t.due <= 0 ? 1 : 0);
		if (t.due <= 0) {
			paid(t, 0);
		}
		return ApiServer.ok(o, "");
	}

	private boolean promotion(Task t) {
		return !t.paid && server.users.isFirstOrder(t.userId);
	}

	JsonObject wechatOrder(Req r) {
		Task t = tasks.get(r.num("order_id"));
		if (t == null || t.userId != r.login().id) {
			throw Req.refuse("任务不存在");
		}
		waitingPay(t);
		return server.prepay(t.id, t.orderNum(), t.due);
	}

	/** A provider's notice for T-numbered orders; false when the task is not waiting for that amount. */
	boolean notice(String orderNum, double fee) {
		for (Task t : tasks.values()) {
			if (t.orderNum().equals(orderNum) && t.status == 0 && t.isCatching == 1 && Math.abs(fee - t.due) < 0.005) {
				paid(t, fee);
				return true;
			}
		}
		return false;
	}

	private void paid(Task t, double amount) {
		t.paid = true;
		t.paidAmount = amount;
		t.status = 3;
		t.dealCode = server.users.code6();
		t.deliverCode = t.type == DELIVER ? server.users.code6() : null;
	}

	JsonObject deliverUpload(Req r) {
		Task t = mine(r);
		Req.Upload image = r.files.get("deliver_image");
		if (t.type != DELIVER || t.status != 3) {
			throw Req.refuse("当前不能上传取货图片");
		} else if (image == null || image.data.length == 0) {
			throw Req.refuse("请选择图片");
		} else if (t.deliverImages.size() >= MAX_DELIVER_IMAGES) {
			throw Req.refuse("最多只能上传" + MAX_DELIVER_IMAGES + "张图片");
		}
		JsonObject o = image(server.keep(image));
		t.deliverImages.add(o);
		return ApiServer.ok(o, "");
	}

	JsonObject deleteDeliverImg(Req r) {
		Task t = mine(r);
		if (t.status != 3) {
			throw Req.refuse("当前不能删除取货图片");
		}
		for (JsonObject o : t.deliverImages) {
			if (o.get("id").getAsLong() == r.num("image_id")) {
				t.deliverImages.remove(o);
				return ApiServer.ok(null, "");
			}
		}
		throw Req.refuse("图片不存在");
	}

	/** The pickup code moves a paid Deliver task to picked up. */
	JsonObject confirmDeliverCode(Req r) {
		Task t = mine(r);
		if (t.type != DELIVER || t.status != 3) {
			throw Req.refuse("该任务当前不能取件");
		} else if (t.deliverImages.isEmpty()) {
			throw Req.refuse("请至少上传一张取货图片");
		} else if (!r.str("deliver_code").equals(t.deliverCode)) {
			throw Req.refuse("取件码错误");
		}
		t.status = 4;
		return ApiServer.ok(json(t, r.user, 0, 0), "取件成功");
	}

	/** The deal code completes the task and pays the reward into the runner's balance. */
	JsonObject finish(Req r) {
		Task t = mine(r);
		if (t.status != (t.type == DELIVER ? 4 : 3)) {
			throw Req.refuse("该任务当前不能完成");
		} else if (!r.str("deal_code").equals(t.dealCode)) {
			throw Req.refuse("交易码错误");
		}
		t.status = 5;
		r.user.balance = ApiServer.round2(r.user.balance + t.reward);
		server.users.record(t.runnerId, Users.IN, "任务收入", t.title, t.reward);
		server.users.record(t.userId, Users.OUT, "任务支出", t.title, t.paidAmount);
		return ApiServer.ok(json(t, r.user, 0, 0), "任务已完成");
	}

	/** Either side rates the other once the task is done. */
	JsonObject addComment(Req r) {
		Users.User u = r.login();
		Task t = task(r);
		double[] rating = {r.dbl("polite"), r.dbl("speed"), r.dbl("average"), r.dbl("credit")};
		if (t.userId != u.id && t.runnerId != u.id) {
			throw Req.refuse("您不能评价该任务");
		} else if (t.status != 5) {
			throw Req.refuse("任务完成后才能评价");
		} else if ((t.userId == u.id ? t.userRating : t.runnerRating) != null) {
			throw Req.refuse("您已评价过该任务");
		} else if (r.str("content").isEmpty()) {
			throw Req.refuse("请输入评价内容");
		}
		for (double d : rating) {
			if (!(d >= 1 && d <= 5)) {
				throw Req.refuse("请完成评分");
			}
		}
		if (t.userId == u.id) {
			t.userRating = rating;
			t.userComment = r.str("content");
		} else {
			t.runnerRating = rating;
			t.runnerComment = r.str("content");
		}
		return ApiServer.ok(json(t, u, 0, 0), "评分成功");
	}

	/** A paid task not yet completed goes back to the publisher's balance. */
	JsonObject refund(Req r) {
		Task t = own(r);
		if (t.status != 3 && t.status != 4) {
			throw Req.refuse("该任务当前不能退款");
		} else if (r.str("remark").isEmpty()) {
			throw Req.refuse("请填写退款原因");
		}
		t.status = 6;
		r.user.balance = ApiServer.round2(r.user.balance + t.paidAmount);
		server.users.record(t.userId, Users.REFUND, "任务退款", t.title + "：" + r.str("remark"), t.paidAmount);
		return ApiServer.ok(server.users.json(r.user, true), "申请退款成功");
	}

	/** Metres between the task and a point, 0 when either is unknown. */
	static double distance(Task t, double lat, double lng) {
		if (t.lat() == 0 || Double.isNaN(lat) || Double.isNaN(lng) || lat == 0 && lng == 0) {
			return 0;
		}
		double p1 = Math.toRadians(t.lat()), p2 = Math.toRadians(lat);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng - t.lng()) / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	/** The task as the app's Task model; the codes only for its publisher. */
	JsonObject json(Task t, Users.User viewer, double lat, double lng) {
		JsonObject o = new JsonObject();
		o.addProperty("id", t.id);
		o.addProperty("title", t.title);
		o.addProperty("remark", t.remark);
		o.addProperty("type", String.valueOf(t.type));
		o.addProperty("start_time", t.startTime);
		o.addProperty("end_time", t.endTime);
		o.addProperty("deliver_end_time", t.deliverEndTime);
		o.addProperty("reward", t.reward);
		o.addProperty("distance", distance(t, lat, lng));
		o.addProperty("task_status", t.status);
		o.addProperty("is_catching", t.isCatching);
		o.addProperty("is_runner_rating", t.runnerRating != null ? 1 : 0);
		o.addProperty("is_user_rating", t.userRating != null ? 1 : 0);
		o.addProperty("in_promotion", promotion(t) ? 1 : 0);
		o.addProperty("order_num", t.orderNum());
		o.addProperty("is_refund", t.status == 6 ? 1 : 0);
		o.addProperty("lat", t.lat());
		o.addProperty("lng", t.lng());
		o.add("to_address", t.toAddress);
		o.add("from_address", t.fromAddress);
		o.add("user", server.users.json(server.users.users.get(t.userId), false));
		o.add("runner", server.users.json(server.users.users.get(t.runnerId), false));
		JsonArray images = new JsonArray(), deliverImages = new JsonArray();
		for (JsonObject i : t.images) {
			images.add(i);
		}
		for (JsonObject i : t.deliverImages) {
			deliverImages.add(i);
		}
		o.add("images", images);
		o.add("deliver_images", deliverImages);
		if (viewer != null && viewer.id == t.userId) {
			o.addProperty("deal_code", t.dealCode);
			o.addProperty("deliver_code", t.deliverCode);
		}
		return o;
	}
}
