// Stand-in for the app's HTTP API server (see ApiServer): festival events and their goods, read from
// festival.json beside this file, with comments, orders and the event's content page.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Festival {
	static class Comment {
		long id, festivalId, userId;
		String content;
	}

	static class Order {
		long id, userId, festivalId;
		String title, contactName, contactPhone, contactAddress, remark;
		double totalFee;
		int orderStatus;
		List<JsonObject> items = new ArrayList<JsonObject>();

		String orderNum() {
			return String.format("F%08d", id);
		}
	}

	private final ApiServer server;
	/** As festival.json holds them: begin and end as "yyyy-MM-dd HH:mm". */
	private final List<JsonObject> events = new ArrayList<JsonObject>();
	private final List<Comment> comments = new ArrayList<Comment>();
	private final List<Order> orders = new ArrayList<Order>();

	Festival(ApiServer server) {
		this.server = server;
		InputStreamReader in = new InputStreamReader(Festival.class.getResourceAsStream("festival.json"), Req.UTF8);
		for (JsonElement e : new JsonParser().parse(in).getAsJsonArray()) {
			events.add(e.getAsJsonObject());
		}
	}

	private static long seconds(JsonObject event, String key) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(event.get(key).getAsString()).getTime() / 1000;
		} catch (ParseException e) {
			throw new IllegalStateException("festival.json: " + key, e);
		}
	}

	/** 0 not begun, 1 running, 2 ended. */
	private static int status(JsonObject event) {
		long now = ApiServer.now();
		return now < seconds(event, "begin") ? 0 : now <= seconds(event, "end") ? 1 : 2;
	}

	private JsonObject event(long id) {
		for (JsonObject e : events) {
			if (e.get("id").getAsLong() == id) {
				return e;
			}
		}
		throw Req.refuse("活动不存在");
	}

	private static JsonObject json(JsonObject e) {
		JsonObject o = new JsonObject();
		for (String key : new String[]{"id", "title", "image", "content", "express_type", "express_fee", "reward"}) {
			o.add(key, e.get(key));
		}
		o.addProperty("begin_time", seconds(e, "begin"));
		o.addProperty("end_time", seconds(e, "end"));
		o.addProperty("task_status", status(e));
		return o;
	}

	/** Running events first, then coming, then ended; is_index 1 keeps those shown on the home page. */
	JsonObject listTask(Req r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject e : events) {
			if (r.num("is_index") != 1 || e.get("index").getAsBoolean()) {
				list.add(e);
			}
		}
		Collections.sort(list, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				int sa = status(a) == 1 ? 0 : status(a) == 0 ? 1 : 2, sb = status(b) == 1 ? 0 : status(b) == 0 ? 1 : 2;
				return sa != sb ? sa - sb : Long.compare(seconds(a, "begin"), seconds(b, "begin"));
			}
		});
		List<JsonElement> out = new ArrayList<JsonElement>();
		for (JsonObject e : list) {
			out.add(json(e));
		}
		return ApiServer.page(out, r);
	}

	JsonObject detail(Req r) {
		return ApiServer.ok(json(event(r.num("id"))), "");
	}

	JsonObject listGoods(Req r) {
		List<JsonElement> out = new ArrayList<JsonElement>();
		for (JsonElement g : event(r.num("id")).getAsJsonArray("goods")) {
			out.add(g);
		}
		return ApiServer.page(out, r);
	}

	JsonObject listComment(Req r) {
		event(r.num("id"));
		List<JsonElement> out = new ArrayList<JsonElement>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			Comment c = comments.get(i);
			if (c.festivalId == r.num("id")) {
				JsonObject o = new JsonObject();
				o.addProperty("id", c.id);
				o.addProperty("content", c.content);
				o.add("user", server.users.json(server.users.users.get(c.userId), false));
				out.add(o);
			}
		}
		return ApiServer.page(out, r);
	}

	JsonObject addComment(Req r) {
		Comment c = new Comment();
		c.userId = r.login().id;
		c.festivalId = event(r.num("festival_id")).get("id").getAsLong();
		c.content = r.str("content");
		if (c.content.isEmpty()) {
			throw Req.refuse("请输入评论内容");
		}
		c.id = server.nextId("comment");
		comments.add(c);
		return ApiServer.ok(null, "评论成功");
	}

	/** An unpaid order, once goods (id, quantity) of the event add up to total_fee. */
	JsonObject pay(Req r) {
		Users.User u = r.login();
		JsonObject event = event(r.num("id"));
		Order order = new Order();
		order.userId = u.id;
		order.festivalId = event.get("id").getAsLong();
		order.title = event.get("title").getAsString();
		order.contactName = r.str("contact_name");
		order.contactPhone = r.str("contact_phone");
		order.contactAddress = r.str("contact_address");
		order.remark = r.str("remark");
		if (status(event) != 1) {
			throw Req.refuse(status(event) == 0 ? "活动尚未开始" : "活动已结束");
		} else if (order.contactName.isEmpty() || order.contactPhone.isEmpty() || order.contactAddress.isEmpty()) {
			throw Req.refuse("请填写完整的联系信息");
		}
		double total = 0;
		try {
			for (JsonElement e : new JsonParser().parse(r.str("goods")).getAsJsonArray()) {
				JsonObject item = good(event, e.getAsJsonObject().get("id").getAsLong());
				int quantity = e.getAsJsonObject().get("quantity").getAsInt();
				if (quantity <= 0) {
					throw Req.refuse("商品数量有误");
				}
				item.addProperty("quantity", quantity);
				total += item.get("good_fee").getAsDouble() * quantity;
				order.items.add(item);
			}
		} catch (Req.Refused e) {
			throw e;
		} catch (RuntimeException e) {
			throw Req.refuse("商品列表有误");
		}
		if (order.items.isEmpty()) {
			throw Req.refuse("请选择商品再结算");
		} else if (Math.abs(ApiServer.round2(total) - r.dbl("total_fee")) >= 0.005) {
			throw Req.refuse("订单金额有误");
		}
		order.id = server.nextId("order");
		order.totalFee = ApiServer.round2(total);
		for (JsonObject item : order.items) {
			item.addProperty("order_id", order.id);
		}
		orders.add(order);
		return ApiServer.ok(json(order), "");
	}

	private JsonObject good(JsonObject event, long id) {
		for (JsonElement g : event.getAsJsonArray("goods")) {
			if (g.getAsJsonObject().get("id").getAsLong() == id) {
				JsonObject item = new JsonObject();
				for (String key : new String[]{"good_name", "good_image", "good_fee"}) {
					item.add(key, g.getAsJsonObject().get(key));
				}
				item.addProperty("id", server.nextId("order_item"));
				return item;
			}
		}
		throw Req.refuse("商品不存在");
	}

	private static JsonObject json(Order order) {
		JsonObject o = new JsonObject();
		o.addProperty("id", order.id);
		o.addProperty("title", order.title);
		o.addProperty("total_fee", order.totalFee);
		o.addProperty("contact_name", order.contactName);
		o.addProperty("contact_phone", order.contactPhone);
		o.addProperty("contact_address", order.contactAddress);
		o.addProperty("order_num", order.orderNum());
		o.addProperty("order_status", order.orderStatus);
		JsonArray items = new JsonArray();
		for (JsonObject item : order.items) {
			items.add(item);
		}
		o.add("list_order_item", items);
		return o;
	}

	private Order order(Req r, long id) {
		for (Order o : orders) {
			if (o.id == id && o.userId == r.login().id) {
				return o;
			}
		}
		throw Req.refuse("订单不存在");
	}

	JsonObject listOrder(Req r) {
		Users.User u = r.login();
		List<JsonElement> out = new ArrayList<JsonElement>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).userId == u.id) {
				out.add(json(orders.get(i)));
			}
		}
		return ApiServer.page(out, r);
	}

	JsonObject orderDetail(Req r) {
		List<JsonElement> out = new ArrayList<JsonElement>(order(r, r.num("order_id")).items);
		return ApiServer.page(out, r);
	}

	JsonObject wechatOrder(Req r) {
		Order o = order(r, r.num("order_id"));
		if (o.orderStatus != 0) {
			throw Req.refuse("该订单已支付");
		}
		return server.prepay(o.id, o.orderNum(), o.totalFee);
	}

	/** A provider's notice for F-numbered orders. */
	boolean notice(String orderNum, double fee) {
		for (Order o : orders) {
			if (o.orderNum().equals(orderNum) && o.orderStatus == 0 && Math.abs(fee - o.totalFee) < 0.005) {
				o.orderStatus = 1;
				return true;
			}
		}
		return false;
	}

	/** /FestivalApi/viewContent?festival_task_id: the event's page. */
	String viewContent(Req r) {
		JsonObject e = event(r.num("festival_task_id"));
		String[] states = {"即将开始", "进行中", "已结束"};
		StringBuilder html = new StringBuilder();
		html.append("<h3>").append(ApiServer.esc(e.get("title").getAsString())).append("</h3>");
		html.append("<p>").append(e.get("begin").getAsString()).append(" 至 ").append(e.get("end").getAsString())
				.append("（").append(states[status(e)]).append("）</p>");
		html.append("<p>").append(ApiServer.esc(e.get("content").getAsString())).append("</p>");
		html.append("<p>配送：").append(ApiServer.esc(e.get("express_type").getAsString())).append("，")
				.append(ApiServer.esc(e.get("express_fee").getAsString())).append("</p><ul>");
		for (JsonElement g : e.getAsJsonArray("goods")) {
			html.append("<li>").append(ApiServer.esc(g.getAsJsonObject().get("good_name").getAsString())).append(" ￥")
					.append(g.getAsJsonObject().get("good_fee").getAsDouble()).append("</li>");
		}
		return ApiServer.html(e.get("title").getAsString(), html.append("</ul>").toString());
	}
}
