// Stand-in for the app's backend, which can't be had: its in-memory state, seeded from seed.json, and the JSON views of it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Everything the server knows. Fields are public so tests can read (and arrange) the state;
 * all access from the HTTP side is synchronized on this object.
 */
public class Store {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	// catalogue
	public final List<Area> areas = new ArrayList<>();
	public JsonArray cartypes = new JsonArray();
	public final List<Banner> banners = new ArrayList<>();
	public final Map<Integer, Page> html5 = new LinkedHashMap<>();
	public JsonObject settings = new JsonObject();
	public final Map<Integer, Shop> shops = new LinkedHashMap<>();
	public final Map<Integer, VoucherType> voucherTypes = new LinkedHashMap<>();
	public final Map<Integer, MallItem> mallItems = new LinkedHashMap<>();
	public final Map<Integer, Lottery> lotteries = new LinkedHashMap<>();

	// accounts and what they did
	public final Map<Integer, User> users = new LinkedHashMap<>();
	public final Map<String, User> usersByMobile = new LinkedHashMap<>();
	public final Map<Integer, Address> addresses = new LinkedHashMap<>();
	public final Map<String, Order> orders = new LinkedHashMap<>();
	public final Map<String, Charge> charges = new LinkedHashMap<>();
	public final List<Exchange> exchanges = new ArrayList<>();
	public final List<Draw> draws = new ArrayList<>();
	public final List<Referral> referrals = new ArrayList<>();
	public final List<Call> calls = new ArrayList<>();
	public final List<Map<String, String>> phonelogs = new ArrayList<>();
	public final Map<String, Integer> hotSearch = new LinkedHashMap<>();
	public final Map<String, Code> codes = new HashMap<>();
	public final Map<String, Upload> uploads = new HashMap<>();

	public final Random random = new Random();
	private final Map<String, Integer> lastIds = new HashMap<>();

	// ---- entities (JSON key names where the app reads them) ----

	public static class Area {
		public int id;
		public String code, name, parent;
	}

	public static class Banner {
		public int id, type;
		public String img, content, sheng = "";
	}

	public static class Page {
		public int id, type;
		public String title, content, img = "";
	}

	public static class Goods {
		public int id, kind = 3; // 2 project, 3 single item, 4 gift
		public String title, img, price, desc;
	}

	public static class Shop {
		public int id, vip, usejuan, ding, click, zan, call_tel_num;
		public double satisfied;
		public String store, headpic, im, address, jingying, mobile, sheng, shi, xian, createtime;
		public List<String> major = new ArrayList<>(), tel = new ArrayList<>();
		public List<Goods> goods = new ArrayList<>();
		public Set<Integer> zanBy = new HashSet<>();
	}

	public static class VoucherType {
		public int id, money, jifen;
		public String title, description, expire;
	}

	public static class MallItem {
		public int id, jifen, stock, shangjia_status = 1, status = 1;
		public String title, price, head_img, desc, create_time;
		public List<String> img_ext = new ArrayList<>();
	}

	public static class Prize {
		public int id, num, jilv;
		public String title, item;
	}

	public static class Lottery {
		public int id, status, jifen;
		public String desc, img, create_time;
		public List<Prize> prizes = new ArrayList<>();
	}

	public static class User {
		public int id, jifen;
		public String mobile, password, token = "", im, name = "", nick = "", store = "", phone = "", headpic, address = "";
		public String sheng = "", shi = "", xian = "", jpush = "", signDate = "", shareDate = "", createtime;
		public Set<String> tokens = new HashSet<>();
		public List<Integer> contacts = new ArrayList<>();
		/** voucher type id → number held */
		public Map<Integer, Integer> vouchers = new LinkedHashMap<>();

		public boolean signedToday() {
			return LocalDate.now().toString().equals(signDate);
		}
	}

	public static class Address {
		public int id, userid, defaults;
		public String sheng, shi, xian, address, name, phone;
	}

	public static class Row {
		public String title, createtime;

		public Row() {
		}

		Row(String title, String createtime) {
			this.title = title;
			this.createtime = createtime;
		}
	}

	public static class Order {
		public String orderid, money, coupon = "0.00", payprice = "0.00", img = "", createtime, shouhuo_time = "";
		public String express = "", express_num = "", address = "", describe = "", reason = "", kuaidi = "", kuaidi_num = "";
		public int userid, shopid, type = 1, status = 1, paytype, grade, yanchi_status, num = 1, addressid;
		public boolean deleted;
		public List<Row> wuliu = new ArrayList<>();
	}

	/** An online payment started by paymoney and waiting for the gateway (see {@link #confirmCharge}). */
	public static class Charge {
		public String id, channel, orderids, describe, created;
		public int userid, addressid, paytype;
		public boolean paid;
		public Map<String, Integer> juan = new LinkedHashMap<>();
	}

	public static class Exchange {
		public int id, userid, jifen, jifen_shop_id, num, zong_jifen, send_status = 1;
		public String phone, address, lianxiren, create_time;
	}

	public static class Draw {
		public int id, userid, jifen, is_zhongjiang, send_status, prize_id, choujiang_id = 1;
		public String phone = "", address = "", lianxiren = "", create_time, zhongjiang_desc;
	}

	public static class Referral {
		public int id, userid, zhuce_id, status, get_jifen;
		public String phone, create_time;
	}

	public static class Call {
		public int userid, shopid, calltime;
		public String type, shop_tel, mai_tel, time;
	}

	public static class Code {
		public String code;
		public long expires;
	}

	public static class Upload {
		public String type;
		public byte[] bytes;

		Upload(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	// ---- seed ----

	static Store load() throws IOException {
		String text;
		try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
			if (in != null) {
				text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} else {
				Path p = Paths.get("stubs/server/seed.json");
				if (!Files.exists(p)) {
					p = Paths.get("seed.json");
				}
				text = Files.readString(p, StandardCharsets.UTF_8);
			}
		}
		Store s = new Store();
		s.seed(JsonParser.parseString(text).getAsJsonObject());
		return s;
	}

	private <T> List<T> list(JsonObject seed, String key, Class<T> cls) {
		List<T> out = new ArrayList<>();
		if (seed.has(key)) {
			for (JsonElement e : seed.getAsJsonArray(key)) {
				out.add(Backend.GSON.fromJson(e, cls));
			}
		}
		return out;
	}

	private void seed(JsonObject seed) {
		relativeTimes(seed, LocalDateTime.now());
		collectImages(seed);
		for (JsonElement p : seed.getAsJsonArray("areas")) {
			addArea(p, "0");
		}
		cartypes = seed.getAsJsonArray("cartypes");
		banners.addAll(list(seed, "banners", Banner.class));
		list(seed, "html5", Page.class).forEach(p -> html5.put(p.id, p));
		settings = seed.getAsJsonObject("settings");
		list(seed, "shops", Shop.class).forEach(s -> shops.put(s.id, s));
		list(seed, "vouchers", VoucherType.class).forEach(v -> voucherTypes.put(v.id, v));
		list(seed, "mall", MallItem.class).forEach(m -> mallItems.put(m.id, m));
		list(seed, "lotteries", Lottery.class).forEach(l -> lotteries.put(l.id, l));
		for (User u : list(seed, "users", User.class)) {
			users.put(u.id, u);
			usersByMobile.put(u.mobile, u);
		}
		list(seed, "addresses", Address.class).forEach(a -> addresses.put(a.id, a));
		list(seed, "orders", Order.class).forEach(o -> orders.put(o.orderid, o));
		exchanges.addAll(list(seed, "exchanges", Exchange.class));
		draws.addAll(list(seed, "draws", Draw.class));
		referrals.addAll(list(seed, "referrals", Referral.class));
		if (seed.has("hotsearch")) {
			hotSearch.putAll(Backend.GSON.fromJson(seed.get("hotsearch"), new TypeToken<Map<String, Integer>>() {
			}.getType()));
		}
		// users and shops share one id space (a contact id may be either)
		lastIds.put("user", Math.max(users.keySet().stream().max(Integer::compare).orElse(0), shops.keySet().stream().max(Integer::compare).orElse(0)));
		lastIds.put("address", addresses.keySet().stream().max(Integer::compare).orElse(0));
		lastIds.put("exchange", exchanges.stream().mapToInt(e -> e.id).max().orElse(0));
		lastIds.put("draw", draws.stream().mapToInt(d -> d.id).max().orElse(0));
		lastIds.put("referral", referrals.stream().mapToInt(r -> r.id).max().orElse(0));
		lastIds.put("order", orders.keySet().stream().mapToInt(o -> o.matches("\\d{1,9}") ? Integer.parseInt(o) : 0).max().orElse(10000));
		// the APK named by settings 4s.path, so an update download can complete: the app's own packaged
		// resources (they hold its manifest, so the app's package check accepts them) when the build made them
		String apk = settings.getAsJsonObject("4s").get("path").getAsString();
		Path ap = Paths.get("target/weiqipei4s.ap_");
		byte[] apkBytes;
		try {
			apkBytes = Files.exists(ap) ? Files.readAllBytes(ap) : new byte[4096];
		} catch (IOException e) {
			apkBytes = new byte[4096];
		}
		uploads.put(java.net.URI.create(apk).getPath(), new Upload("application/vnd.android.package-archive", apkBytes));
	}

	/** Strings like "@-48" (hours from now) become times, so seeded orders keep their countdowns. */
	private static void relativeTimes(JsonElement e, LocalDateTime now) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				JsonElement v = en.getValue();
				if (v.isJsonPrimitive() && v.getAsString().matches("@-?\\d+")) {
					en.setValue(new JsonPrimitive(now.plusHours(Long.parseLong(v.getAsString().substring(1))).withNano(0).format(TIME)));
				} else {
					relativeTimes(v, now);
				}
			}
		} else if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(x -> relativeTimes(x, now));
		}
	}

	/** Every "/uploads/..." path in the seed is served as a generated placeholder picture. */
	private void collectImages(JsonElement e) {
		if (e.isJsonPrimitive() && e.getAsString().startsWith("/uploads/")) {
			uploads.put(e.getAsString(), null);
		} else if (e.isJsonObject()) {
			e.getAsJsonObject().entrySet().forEach(en -> collectImages(en.getValue()));
		} else if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(this::collectImages);
		}
	}

	private void addArea(JsonElement e, String parent) {
		Area a = new Area();
		a.id = areas.size() + 1;
		a.parent = parent;
		if (e.isJsonArray()) {
			a.code = e.getAsJsonArray().get(0).getAsString();
			a.name = e.getAsJsonArray().get(1).getAsString();
		} else {
			JsonObject o = e.getAsJsonObject();
			a.code = o.get("code").getAsString();
			a.name = o.get("name").getAsString();
			areas.add(a);
			for (JsonElement c : o.getAsJsonArray("children")) {
				addArea(c, a.code);
			}
			return;
		}
		areas.add(a);
	}

	int nextId(String kind) {
		return lastIds.merge(kind, 1, Integer::sum);
	}

	// ---- lookups (also for tests) ----

	public synchronized User user(int id) {
		return users.get(id);
	}

	public synchronized User user(String mobile) {
		return usersByMobile.get(mobile);
	}

	/** The last verification code sent to the mobile for the type ("regedit" or "findpass"), or null. */
	public synchronized String code(String mobile, String type) {
		Code c = codes.get(mobile + "|" + type);
		return c == null ? null : c.code;
	}

	public synchronized List<Address> addresses(int userid) {
		return addresses.values().stream().filter(a -> a.userid == userid).collect(Collectors.toList());
	}

	public synchronized Address defaultAddress(int userid) {
		return addresses(userid).stream().filter(a -> a.defaults == 1).findFirst().orElse(null);
	}

	/** The user's orders (not deleted), newest first. */
	public synchronized List<Order> orders(int userid) {
		autoReceive();
		return orders.values().stream().filter(o -> o.userid == userid && !o.deleted)
				.sorted(Comparator.comparing((Order o) -> o.createtime).thenComparing(o -> o.orderid).reversed())
				.collect(Collectors.toList());
	}

	public synchronized Order order(String orderid) {
		autoReceive();
		return orders.get(orderid);
	}

	public Area area(String code) {
		return areas.stream().filter(a -> a.code.equals(code)).findFirst().orElse(null);
	}

	public int setting(String key) {
		return settings.has(key) ? settings.get(key).getAsInt() : 0;
	}

	/** Σ money × num over the user's vouchers. */
	public synchronized int voucherTotal(User u) {
		int sum = 0;
		for (Map.Entry<Integer, Integer> e : u.vouchers.entrySet()) {
			VoucherType v = voucherTypes.get(e.getKey());
			sum += v == null ? 0 : v.money * e.getValue();
		}
		return sum;
	}

	Upload file(String path) {
		synchronized (this) {
			if (uploads.containsKey(path)) {
				Upload up = uploads.get(path);
				if (up == null) {
					up = new Upload("image/png", placeholder(path));
					uploads.put(path, up);
				}
				return up;
			}
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("/h5/(\\d+)\\.html").matcher(path);
		if (m.matches()) {
			Page p = html5.get(Integer.parseInt(m.group(1)));
			if (p != null && p.type == 1) {
				String html = "<html><head><meta charset=\"utf-8\"><title>" + p.title + "</title></head><body>" + p.content + "</body></html>";
				return new Upload("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			}
		}
		return null;
	}

	private static byte[] placeholder(String path) {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---- rules shared by several endpoints ----

	static String now() {
		return LocalDateTime.now().withNano(0).format(TIME);
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static double amount(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Orders waiting for receipt past their shouhuo_time are received automatically (lazily, on read). */
	void autoReceive() {
		LocalDateTime now = LocalDateTime.now();
		for (Order o : orders.values()) {
			if (o.type == 1 && o.status == 3 && !o.shouhuo_time.isEmpty() && now.isAfter(LocalDateTime.parse(o.shouhuo_time, TIME))) {
				o.status = 4;
			}
		}
	}

	/** Makes sure exactly one of the user's addresses is the default when any exist. */
	void fixDefault(int userid) {
		List<Address> list = addresses(userid);
		if (!list.isEmpty() && list.stream().noneMatch(a -> a.defaults == 1)) {
			list.get(0).defaults = 1;
		}
	}

	String regionText(String sheng, String shi, String xian) {
		String p = areaName(sheng), c = areaName(shi), x = areaName(xian);
		return p + (c.equals(p) ? "" : c) + x;
	}

	String areaName(String code) {
		Area a = code == null ? null : area(code);
		return a == null ? "" : a.name;
	}

	void addPoints(User u, int points) {
		u.jifen += points;
	}

	void countSearch(String term) {
		if (!term.isEmpty()) {
			hotSearch.merge(term, 1, Integer::sum);
		}
	}

	// ---- JSON views ----

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], of(kv[i + 1]));
		}
		return o;
	}

	static JsonElement of(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		} else if (v instanceof JsonElement) {
			return (JsonElement) v;
		} else if (v instanceof String) {
			return new JsonPrimitive((String) v);
		} else if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		} else if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		} else if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			((Collection<?>) v).forEach(x -> a.add(of(x)));
			return a;
		}
		return Backend.GSON.toJsonTree(v);
	}

	JsonObject areaJson(String code) {
		Area a = code == null ? null : area(code);
		return a == null ? obj("code", "", "name", "") : obj("id", a.id, "code", a.code, "name", a.name);
	}

	public synchronized JsonObject userJson(User u) {
		Address d = defaultAddress(u.id);
		return obj("id", u.id, "token", u.token, "im", u.im, "name", u.name, "nick", u.nick, "store", u.store,
				"mobile", u.mobile, "phone", u.phone, "headpic", u.headpic, "address", u.address,
				"sheng", areaJson(u.sheng), "shi", areaJson(u.shi), "xian", areaJson(u.xian),
				"receiving_address", d == null ? "" : regionText(d.sheng, d.shi, d.xian) + d.address,
				"jifen", u.jifen, "sign", u.signedToday() ? 1 : 0, "voucher", voucherTotal(u));
	}

	/** A shop as the app's ContactsInfo reads it; lists want a single tel, details the tel array. */
	JsonObject shopJson(Shop s, int viewer, boolean telArray) {
		return obj("id", s.id, "store", s.store, "headpic", s.headpic, "im", s.im, "major", s.major,
				"vip", s.vip, "usejuan", s.usejuan, "ding", s.ding, "address", s.address,
				"tel", telArray ? of(s.tel) : of(s.tel.isEmpty() ? "" : s.tel.get(0)),
				"jingying", s.jingying, "click", s.click, "zan", s.zan, "iszan", s.zanBy.contains(viewer) ? 1 : 0,
				"satisfied", s.satisfied, "mobile", s.mobile, "call_tel_num", s.call_tel_num);
	}

	/** A contact: a shop, or another app user shown the same way. */
	JsonObject contactJson(int id, int viewer) {
		Shop s = shops.get(id);
		if (s != null) {
			return shopJson(s, viewer, false);
		}
		User u = users.get(id);
		if (u == null) {
			return null;
		}
		return obj("id", u.id, "store", u.store, "headpic", u.headpic, "im", u.im, "major", new ArrayList<String>(),
				"vip", 0, "usejuan", 0, "ding", 0, "address", regionText(u.sheng, u.shi, u.xian) + u.address,
				"tel", u.phone.isEmpty() ? u.mobile : u.phone, "jingying", "", "click", 0, "zan", 0, "iszan", 0,
				"satisfied", 0, "mobile", u.mobile, "call_tel_num", 0);
	}

	JsonObject addressJson(Address a) {
		return obj("id", a.id, "customid", a.userid, "sheng", areaJson(a.sheng), "shi", areaJson(a.shi), "xian", areaJson(a.xian),
				"address", a.address, "name", a.name, "phone", a.phone, "defaults", a.defaults);
	}

	static String statusmsg(Order o) {
		String[] buy = {"", "待付款", "待发货", "待收货", "已完成"};
		String[] refund = {"", "退款申请中", "待退货", "已退货", "已退款"};
		String[] names = o.type == 2 ? refund : buy;
		return o.status > 0 && o.status < names.length ? names[o.status] : "";
	}

	JsonObject orderJson(Order o) {
		Shop s = shops.get(o.shopid);
		return obj("paytype", o.paytype, "shopid", o.shopid, "grade", o.grade, "store", s == null ? "" : s.store,
				"im", s == null ? "" : s.im, "orderid", o.orderid, "money", o.money, "status", o.status, "img", o.img,
				"createtime", o.createtime, "tel", s == null || s.tel.isEmpty() ? "" : s.tel.get(0),
				"statusmsg", statusmsg(o), "type", o.type, "shouhuo_time", o.shouhuo_time, "server_time", now(),
				"customid", o.userid, "userid", o.userid, "express", o.express, "express_num", o.express_num,
				"payprice", o.payprice, "coupon", o.coupon, "shop", s == null ? "" : shopJson(s, o.userid, true),
				"wuliu", of(o.wuliu), "yanchi_status", o.yanchi_status, "num", o.num, "address", o.address);
	}

	JsonObject voucherJson(VoucherType v, int num) {
		return obj("id", v.id, "title", v.title, "money", v.money, "description", v.description, "jifen", v.jifen,
				"num", num, "expire", v.expire);
	}

	// ---- seller-side and gateway actions the app doesn't call; for tests ----

	/** Creates an order waiting for payment (type 1, status 1) and returns its id. */
	public synchronized String createOrder(int userid, int shopid, String money, String img) {
		Order o = new Order();
		o.orderid = String.valueOf(nextId("order"));
		o.userid = userid;
		o.shopid = shopid;
		o.money = money(amount(money));
		o.img = img == null ? "" : img;
		o.createtime = now();
		orders.put(o.orderid, o);
		return o.orderid;
	}

	/** Ships a paid order (2 → 3) with the courier, and starts the receipt countdown. */
	public synchronized void shipOrder(String orderid, String express, String expressNum) {
		Order o = orders.get(orderid);
		if (o != null && o.type == 1 && o.status == 2) {
			o.status = 3;
			o.express = express;
			o.express_num = expressNum;
			int days = setting("shouhuo_date");
			o.shouhuo_time = LocalDateTime.now().withNano(0).plusDays(days <= 0 ? 7 : days).format(TIME);
			o.wuliu.add(new Row("卖家已发货 " + express, now()));
		}
	}

	/** Moves a refund on: 1 applied → 2 awaiting return, or 3 returned → 4 refunded. */
	public synchronized void advanceRefund(String orderid) {
		Order o = orders.get(orderid);
		if (o != null && o.type == 2 && (o.status == 1 || o.status == 3)) {
			o.status++;
			o.wuliu.add(new Row(o.status == 2 ? "卖家同意退货" : "退款已完成", now()));
		}
	}

	/** The payment gateway's confirmation of an online charge: its orders move 1 → 2 and use their vouchers. */
	public synchronized boolean confirmCharge(String chargeId) {
		Charge c = charges.get(chargeId);
		if (c == null || c.paid) {
			return false;
		}
		c.paid = true;
		OrderApi.settle(this, c);
		return true;
	}

	/** Records that {@code phone} registered on the referrer's recommendation (not yet rewarded). */
	public synchronized Referral addReferral(int referrer, int registered, String phone, int points) {
		Referral r = new Referral();
		r.id = nextId("referral");
		r.userid = referrer;
		r.zhuce_id = registered;
		r.phone = phone;
		r.get_jifen = points;
		r.create_time = now();
		referrals.add(r);
		return r;
	}

	/** Grants a referral's points to the referrer. */
	public synchronized void rewardReferral(int referralId) {
		for (Referral r : referrals) {
			if (r.id == referralId && r.status == 0) {
				r.status = 1;
				User u = users.get(r.userid);
				if (u != null) {
					addPoints(u, r.get_jifen);
				}
			}
		}
	}

	/** Marks the user's exchange and draw records shipped (send_status 2). */
	public synchronized void shipRecords(int userid) {
		exchanges.stream().filter(e -> e.userid == userid).forEach(e -> e.send_status = 2);
		draws.stream().filter(d -> d.userid == userid && d.is_zhongjiang == 1 && !d.address.isEmpty()).forEach(d -> d.send_status = 2);
	}
}
