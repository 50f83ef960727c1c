// Stand-in for the app's HTTP API server: every path of api/REST.java and api/DOMAINREST.java and
// the web pages the app opens, on JDK com.sun.net.httpserver and Gson, with its state in memory.
// It speaks HTTPS, as the app asks, with a certificate for 127.0.0.1 that tls() makes; a client
// trusts it through tls() (the phone's trust store).
//
// ApiServer server = ApiServer.start();  // a free loopback port; each start has a fresh state
// server.address();                      // "127.0.0.1:PORT", the app's host (SettingsManager, APIManager.setApiUrl)
// server.stop();
// main(args) runs it alone, on the port args[0] or a free one.
// Settings: setServedAreas(codes) for AreaApi/checkStatus (none set: every area is served),
// setAlert(text) for AlertApi/getAlert (empty by default).
// SMS: there is no gateway; each code sent goes to logFile() and stdout as the line "SMS <phone> <code>".
// IM: each user's rong_cloud_token is "imtoken:" + user id.
// Payment notice, what Alipay or WeChat Pay calls once paid: POST (or GET) /PayApi/notify with
//   out_trade_no = the order_num of a task ("T...") or a festival order ("F..."),
//   total_fee    = the amount paid, in yuan (a task's reward, less the first-order subsidy that
//                  payOrder granted; a festival order's total_fee).
//   It answers "success" when that marks the order paid, else "fail".
// Replies: {code, message, data}, lists also page, page_size, total_count; code 0 success, 1 no valid
// session, 2 input refused (and, for checkStatus, an area not served).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer {
	static final int PAGE_SIZE = 10;
	static final String WX_APP_ID = "wx_lijipao", WX_PARTNER_ID = "1000000001", WX_KEY = "stubserver";
	/**
	 * com.sun.net.httpserver sends header names as "Set-cookie", but UserDao looks for the exact name
	 * "Set-Cookie" that the real server sends. The JDK writes each character of a name as its low
	 * byte, so U+0143 goes out as 'C' and is spared the lower-casing.
	 */
	private static final String SET_COOKIE = "Set-\u0143ookie";

	private static SSLContext tls;

	private final HttpServer http;
	private final File logFile;
	private final Map<String, Long> sessions = new HashMap<String, Long>();
	private final Map<String, Req.Upload> uploads = new HashMap<String, Req.Upload>();
	private final Map<String, Long> lastIds = new HashMap<String, Long>();
	private Set<String> servedAreas;
	private String alert = "";
	final Users users = new Users(this);
	final Tasks tasks = new Tasks(this);
	final Festival festival = new Festival(this);

	private ApiServer(int port) throws IOException, GeneralSecurityException {
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		http = https;
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		logFile = File.createTempFile("stubserver-", ".log");
		logFile.deleteOnExit();
		http.start();
	}

	public static ApiServer start() {
		return start(0);
	}

	public static ApiServer start(int port) {
		try {
			return new ApiServer(port);
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException("API server did not start", e);
		}
	}

	/**
	 * The TLS context of the server and of a client that trusts it: a key pair and a self-signed
	 * certificate for 127.0.0.1, made once a process by the JDK's keytool.
	 */
	public static synchronized SSLContext tls() throws IOException, GeneralSecurityException {
		if (tls == null) {
			File store = File.createTempFile("stubserver-", ".p12");
			store.delete();
			store.deleteOnExit();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
					"-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
					"-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stubserver")
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			try {
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool made no key");
				}
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			char[] password = "stubserver".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(store);
			keys.load(in, password);
			in.close();
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(keys);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
			tls = context;
		}
		return tls;
	}

	public void stop() {
		http.stop(0);
	}

	public String address() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	public File logFile() {
		return logFile;
	}

	/** The area codes that checkStatus answers as served; none given, every area is served. */
	public synchronized void setServedAreas(String... areaCodes) {
		servedAreas = areaCodes.length == 0 ? null : new HashSet<String>(Arrays.asList(areaCodes));
	}

	public synchronized void setAlert(String text) {
		alert = text == null ? "" : text;
	}

	public static void main(String[] args) {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("API server on " + server.address() + ", log " + server.logFile());
	}

	synchronized void log(String line) {
		System.out.println(line);
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), Req.UTF8);
			w.write(line + "\n");
			w.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The next id of a table, from 1. */
	long nextId(String table) {
		Long last = lastIds.get(table);
		lastIds.put(table, last == null ? 1 : last + 1);
		return lastIds.get(table);
	}

	String newSession(Users.User u) {
		String id = md5(UUID.randomUUID().toString());
		sessions.put(id, u.id);
		return id;
	}

	/** Keeps an uploaded file and answers the path it is served at. */
	String keep(Req.Upload file) {
		String name = file.fileName == null ? "" : file.fileName.toLowerCase(Locale.ROOT);
		String ext = name.matches(".*\\.(png|gif|jpe?g)") ? name.substring(name.lastIndexOf('.')) : ".jpg";
		String path = "/upload/" + nextId("upload") + ext;
		uploads.put(path, file);
		return path;
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		try {
			Req r = new Req(ex);
			Long userId = r.sessionId == null ? null : sessions.get(r.sessionId);
			r.user = userId == null ? null : users.users.get(userId);
			Object reply;
			try {
				reply = route(r.path.toLowerCase(Locale.ROOT), r);
			} catch (Req.Refused e) {
				reply = reply(e.code, e.getMessage(), null);
			}
			if (r.newSession != null) {
				try {
					ex.getResponseHeaders().add(SET_COOKIE, "PHPSESSID=" + r.newSession + "; path=/");
				} catch (IllegalArgumentException e) {
					ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + r.newSession + "; path=/");
				}
			}
			if (reply instanceof JsonObject) {
				log("HTTP " + r.method + " " + r.path + " " + ((JsonObject) reply).get("code"));
				send(ex, 200, "application/json; charset=utf-8", new Gson().toJson((JsonElement) reply).getBytes(Req.UTF8));
			} else if (reply instanceof String) {
				send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(Req.UTF8));
			} else if (reply instanceof Req.Upload) {
				send(ex, 200, ((Req.Upload) reply).type, ((Req.Upload) reply).data);
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(Req.UTF8));
			}
		} catch (Exception e) {
			log("HTTP " + ex.getRequestURI() + " failed: " + e);
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(Req.UTF8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private Object route(String path, Req r) throws IOException {
		if (uploads.containsKey(r.path)) {
			return uploads.get(r.path);
		} else if (path.matches("/festival/[a-z0-9_]+\\.png")) {
			InputStream in = ApiServer.class.getResourceAsStream(path.substring("/festival/".length()));
			return in == null ? null : new Req.Upload(Req.readAll(in), null, "image/png");
		}
		switch (path) {
			case "/userapi/registersms": return users.registerSms(r);
			case "/userapi/register": return users.register(r);
			case "/userapi/login": return users.login(r);
			case "/userapi/resetpasswordsms": return users.resetPasswordSms(r);
			case "/userapi/resetpassword": return users.resetPassword(r);
			case "/userapi/refresh":
			case "/userapi/getbalance": return users.self(r);
			case "/userapi/update": return users.update(r);
			case "/userapi/updatehead": return users.updateHead(r);
			case "/userapi/listrecord": return users.listRecord(r);
			case "/userapi/runnercertification": return users.runnerCertification(r);
			case "/userapi/runnerdeposit": return users.runnerDeposit(r);
			case "/userapi/setlocationgps": return users.setLocationGps(r);
			case "/userapi/setdistancetip": return users.setDistanceTip(r);
			case "/userapi/refund": return tasks.refund(r);
			case "/userapi/usercreditchart": return users.userCreditChart(r);
			case "/userapi/taskcreditchart": return users.taskCreditChart(r);
			case "/taskapi/addbuy": return tasks.publish(r, false);
			case "/taskapi/deliver": return tasks.publish(r, true);
			case "/taskapi/listnewest": return tasks.listOpen(r, "newest");
			case "/taskapi/listhighest": return tasks.listOpen(r, "highest");
			case "/taskapi/listnearby": return tasks.listOpen(r, "nearby");
			case "/taskapi/listmypublish": return tasks.listMine(r, false);
			case "/taskapi/listmytask": return tasks.listMine(r, true);
			case "/taskapi/detail": return tasks.detail(r);
			case "/taskapi/apply": return tasks.apply(r);
			case "/taskapi/referapply": return tasks.referApply(r);
			case "/taskapi/cancel": return tasks.cancel(r);
			case "/taskapi/payorder": return tasks.payOrder(r);
			case "/taskapi/deliverupload": return tasks.deliverUpload(r);
			case "/taskapi/deletedeliverimg": return tasks.deleteDeliverImg(r);
			case "/taskapi/confirmdelivercode": return tasks.confirmDeliverCode(r);
			case "/taskapi/finish": return tasks.finish(r);
			case "/taskapi/addcomment": return tasks.addComment(r);
			case "/festivalapi/listtask": return festival.listTask(r);
			case "/festivalapi/detail": return festival.detail(r);
			case "/festivalapi/listgoods": return festival.listGoods(r);
			case "/festivalapi/listcomment": return festival.listComment(r);
			case "/festivalapi/addcomment": return festival.addComment(r);
			case "/festivalapi/pay": return festival.pay(r);
			case "/festivalapi/listorder": return festival.listOrder(r);
			case "/festivalapi/orderdetail": return festival.orderDetail(r);
			case "/festivalapi/viewcontent": return festival.viewContent(r);
			case "/wechatpay/wechatorder": return r.num("is_festival") == 1 ? festival.wechatOrder(r) : tasks.wechatOrder(r);
			case "/payapi/notify":
				String orderNum = r.str("out_trade_no");
				boolean paid = orderNum.startsWith("F") ? festival.notice(orderNum, r.dbl("total_fee"))
						: tasks.notice(orderNum, r.dbl("total_fee"));
				log("PAY " + orderNum + " " + r.str("total_fee") + " " + (paid ? "success" : "fail"));
				return new Req.Upload((paid ? "success" : "fail").getBytes(Req.UTF8), null, "text/plain");
			case "/domainapi/getdomain": return ok(null, address());
			case "/alertapi/getalert": return ok(null, alert);
			case "/areaapi/checkstatus":
				boolean served = servedAreas == null || servedAreas.contains(r.str("area_code"));
				return served ? ok(null, "") : reply(2, "您所在城市尚未开通服务", null);
			default: return null;
		}
	}

	/** The prepay fields of WeChat Pay's app payment, signed as WeChat signs them. */
	JsonObject prepay(long id, String orderNum, double amount) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("appid", WX_APP_ID);
		o.addProperty("noncestr", md5(UUID.randomUUID().toString()));
		o.addProperty("partnerid", WX_PARTNER_ID);
		o.addProperty("prepayid", "wx" + orderNum + Math.round(amount * 100));
		o.addProperty("timestamp", String.valueOf(now()));
		o.addProperty("sign", md5("appid=" + WX_APP_ID + "&noncestr=" + o.get("noncestr").getAsString()
				+ "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID + "&prepayid=" + o.get("prepayid").getAsString()
				+ "&timestamp=" + o.get("timestamp").getAsString() + "&key=" + WX_KEY).toUpperCase(Locale.ROOT));
		return ok(o, "");
	}

	static JsonObject reply(int code, String message, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		o.add("data", data == null ? JsonNull.INSTANCE : data);
		return o;
	}

	static JsonObject ok(JsonElement data, String message) {
		return reply(0, message, data);
	}

	static JsonObject page(List<JsonElement> all, Req r) {
		int page = r.page();
		JsonArray data = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			data.add(all.get(i));
		}
		JsonObject o = ok(data, "");
		o.addProperty("page", page);
		o.addProperty("page_size", PAGE_SIZE);
		o.addProperty("total_count", all.size());
		return o;
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>";
	}

	static String esc(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Req.UTF8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static double round2(double value) {
		return Math.round(value * 100) / 100.0;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
