// Stand-in for the app's backend, which can't be had: routing, the session check, and the user, base-data, address and log endpoints.
package backend;

import backend.Backend.Fail;
import backend.Backend.Req;
import backend.Store.Address;
import backend.Store.Area;
import backend.Store.Banner;
import backend.Store.Code;
import backend.Store.Page;
import backend.Store.Shop;
import backend.Store.User;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import static backend.Store.obj;

/** Routes /home/&lt;table&gt;/&lt;method&gt; to a handler and wraps its result in the envelope. */
class Api {
	interface Handler {
		/** Returns the envelope's data, or throws {@link Fail}. {@code u} is null on open endpoints. */
		Object call(Req r, User u);
	}

	/** Endpoints that need no session (all of home/base/* too). */
	private static final Set<String> OPEN = Set.of("user/login", "user/checkuser", "user/regedit", "user/sendcode",
			"user/codecheck", "user/findpass", "phonelog/add");
	/** The points-mall lists answer a bad session with 1102 (their parsers' re-login toast). */
	private static final Set<String> JIFEN_1102 = Set.of("listuser", "zhongjianglistUser", "index", "tuijianJiangli",
			"shopInfo", "getchoujiangInfo");
	static final int PAGE = 10;
	private static final long CODE_LIFETIME = 10 * 60 * 1000L;

	final Store s;
	final Map<String, Handler> routes = new HashMap<>();

	Api(Store store) {
		s = store;
		userRoutes();
		baseRoutes();
		addressRoutes();
		new OrderApi(this);
		new ShopApi(this);
	}

	static JsonObject envelope(int code, String message, Object data) {
		JsonObject o = obj("code", code, "message", message);
		if (data != null) {
			o.add("data", Store.of(data));
		}
		return o;
	}

	JsonObject handle(String table, String method, Req r) {
		String key = table + "/" + method;
		Handler h = routes.get(key);
		if (h == null) {
			return envelope(0, "接口不存在", null);
		}
		synchronized (s) {
			User u = null;
			if (!OPEN.contains(key) && !table.equals("base")) {
				u = session(r);
				if (u == null) {
					int code = !table.equals("jifen") ? 1103 : JIFEN_1102.contains(method) ? 1102 : method.equals("shoping") ? 20003 : 1103;
					return envelope(code, "登录已失效，请重新登录", null);
				}
			}
			try {
				Object data = h.call(r, u);
				return envelope(1, "操作成功", data == null ? "" : data);
			} catch (Fail f) {
				return envelope(f.code, f.getMessage(), null);
			}
		}
	}

	private User session(Req r) {
		User u = s.users.get(r.integer("userid", -1));
		String token = r.get("token");
		return u != null && !token.isEmpty() && u.tokens.contains(token) ? u : null;
	}

	void on(String key, Handler h) {
		routes.put(key, h);
	}

	/** Items of 1-based page {@code pageid}, {@code size} a page. */
	static <T> List<T> page(List<T> all, int pageid, int size) {
		int from = (Math.max(pageid, 1) - 1) * size;
		return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
	}

	static void require(boolean ok, String message) {
		if (!ok) {
			throw new Fail(message);
		}
	}

	// ---- /home/user/* ----

	private void userRoutes() {
		on("user/login", (r, u) -> {
			require(!r.get("mobile").isEmpty(), "请输入手机号");
			User x = s.usersByMobile.get(r.get("mobile"));
			require(x != null, "该手机号未注册");
			require(x.password.equals(r.get("password")), "密码错误");
			return login(x);
		});
		on("user/userinfo", (r, u) -> {
			JsonObject o = s.userJson(u);
			o.addProperty("token", r.get("token"));
			return o;
		});
		on("user/checkuser", (r, u) -> {
			checkMobile(r.get("mobile"));
			require(!s.usersByMobile.containsKey(r.get("mobile")), "该手机号已注册");
			return "该手机号可以注册";
		});
		on("user/sendcode", (r, u) -> {
			String mobile = r.get("mobile"), type = r.get("type");
			checkMobile(mobile);
			require(type.equals("regedit") || type.equals("findpass"), "验证码类型错误");
			boolean known = s.usersByMobile.containsKey(mobile);
			require(!type.equals("regedit") || !known, "该手机号已注册");
			require(!type.equals("findpass") || known, "该手机号未注册");
			Code c = new Code();
			c.code = String.format("%06d", s.random.nextInt(1000000));
			c.expires = System.currentTimeMillis() + CODE_LIFETIME;
			s.codes.put(mobile + "|" + type, c);
			System.out.println("[sms] " + mobile + " " + type + " code " + c.code);
			return "验证码已发送";
		});
		on("user/codecheck", (r, u) -> {
			checkCode(r.get("mobile"), r.get("type"), r.get("code"));
			return "验证成功";
		});
		on("user/regedit", (r, u) -> {
			String mobile = r.get("mobile");
			checkMobile(mobile);
			require(!s.usersByMobile.containsKey(mobile), "该手机号已注册");
			checkCode(mobile, "regedit", r.get("code"));
			require(r.get("password").length() >= 6, "密码不能少于6位");
			require(!r.get("store").isEmpty(), "请填写店铺名称");
			require(!r.get("name").isEmpty(), "请填写店主姓名");
			User x = new User();
			x.id = s.nextId("user");
			x.mobile = mobile;
			x.password = r.get("password");
			x.store = r.get("store");
			x.name = r.get("name");
			x.sheng = r.get("sheng");
			x.shi = r.get("shi");
			x.xian = r.get("xian");
			x.address = r.get("address");
			x.im = "wqp" + x.id;
			x.headpic = "/uploads/head/defaultHeadpic.png";
			x.jifen = s.setting("regeditjifen");
			x.createtime = Store.now();
			s.users.put(x.id, x);
			s.usersByMobile.put(mobile, x);
			s.codes.remove(mobile + "|regedit");
			return login(x);
		});
		on("user/findpass", (r, u) -> {
			String mobile = r.get("mobile");
			User x = s.usersByMobile.get(mobile);
			require(x != null, "该手机号未注册");
			checkCode(mobile, "findpass", r.get("code"));
			require(r.get("password").length() >= 6, "密码不能少于6位");
			x.password = r.get("password");
			s.codes.remove(mobile + "|findpass");
			return "密码修改成功";
		});
		on("user/setpass", (r, u) -> {
			require(u.password.equals(r.get("oldpass")), "原密码错误");
			require(r.get("password").length() >= 6, "新密码不能少于6位");
			u.password = r.get("password");
			return "密码修改成功";
		});
		on("user/signin", (r, u) -> {
			require(!u.signedToday(), "今天已经签到过了");
			u.signDate = LocalDate.now().toString();
			s.addPoints(u, s.setting("qiandao"));
			return "签到成功";
		});
		on("user/updateinfo", (r, u) -> {
			if (r.has("name")) {
				u.name = r.get("name");
			}
			if (r.has("store")) {
				u.store = r.get("store");
			}
			if (r.has("phone")) {
				u.phone = r.get("phone");
			}
			if (r.has("nick")) {
				u.nick = r.get("nick");
			}
			byte[] pic = r.files.get("headpic");
			if (pic != null && pic.length > 0) {
				boolean png = pic.length > 4 && pic[1] == 'P' && pic[2] == 'N' && pic[3] == 'G';
				u.headpic = "/uploads/head/" + u.id + "_" + System.currentTimeMillis() + (png ? ".png" : ".jpg");
				s.uploads.put(u.headpic, new Store.Upload(png ? "image/png" : "image/jpeg", pic));
			}
			return "修改成功";
		});
		on("user/getlianxiren", (r, u) -> {
			String term = r.get("search");
			List<JsonObject> list = new ArrayList<>();
			for (int id : u.contacts) {
				JsonObject c = s.contactJson(id, u.id);
				if (c != null && (term.isEmpty() || c.get("store").getAsString().contains(term) || c.get("mobile").getAsString().contains(term))) {
					list.add(c);
				}
			}
			return r.integer("pageid", 1) <= 1 ? list : new ArrayList<>();
		});
		on("user/search", (r, u) -> {
			String term = r.get("search");
			if (term.isEmpty() || r.integer("pageid", 1) > 1) {
				return new ArrayList<>();
			}
			List<Integer> ids = new ArrayList<>();
			for (Shop x : s.shops.values()) {
				if (x.mobile.contains(term) || x.tel.stream().anyMatch(t -> t.contains(term))) {
					ids.add(x.id);
				}
			}
			for (User x : s.users.values()) {
				if (x.id != u.id && (x.mobile.contains(term) || x.phone.contains(term))) {
					ids.add(x.id);
				}
			}
			if (ids.isEmpty()) {
				s.shops.values().stream().filter(x -> x.store.contains(term)).forEach(x -> ids.add(x.id));
				s.users.values().stream().filter(x -> x.id != u.id && x.store.contains(term)).forEach(x -> ids.add(x.id));
			}
			return ids.stream().map(id -> s.contactJson(id, u.id)).collect(Collectors.toList());
		});
		on("user/getphonelist", (r, u) -> {
			Function<String, String> plain = n -> n.replaceAll("[-+()]", "");
			Set<String> numbers = new HashSet<>(Arrays.asList(plain.apply(r.get("phonelist")).split("[,;\\s]+")));
			numbers.remove("");
			List<JsonObject> list = new ArrayList<>();
			for (User x : s.users.values()) {
				if (x.id != u.id && (numbers.contains(plain.apply(x.mobile)) || numbers.contains(plain.apply(x.phone)))) {
					list.add(s.contactJson(x.id, u.id));
				}
			}
			for (Shop x : s.shops.values()) {
				if (numbers.contains(plain.apply(x.mobile)) || x.tel.stream().map(plain).anyMatch(numbers::contains)) {
					list.add(s.contactJson(x.id, u.id));
				}
			}
			return list;
		});
		on("user/im", (r, u) -> {
			String im = r.get("username");
			for (Shop x : s.shops.values()) {
				if (x.im.equals(im)) {
					return s.shopJson(x, u.id, false);
				}
			}
			for (User x : s.users.values()) {
				if (x.im.equals(im)) {
					return s.contactJson(x.id, u.id);
				}
			}
			throw new Fail("用户不存在");
		});
		on("user/addlianxiren", (r, u) -> {
			int id = r.integer("id", -1);
			require(id != u.id, "不能添加自己为联系人");
			require(s.contactJson(id, u.id) != null, "联系人不存在");
			if (u.contacts.contains(id)) {
				return "已经是您的联系人了";
			}
			u.contacts.add(id);
			return "添加成功";
		});
		on("user/delete", (r, u) -> {
			require(u.contacts.remove(Integer.valueOf(r.integer("shopid", -1))), "联系人不存在");
			return "删除成功";
		});
		on("user/jpush", (r, u) -> {
			u.jpush = r.get("jpush");
			return "操作成功";
		});
	}

	private JsonObject login(User x) {
		x.token = UUID.randomUUID().toString().replace("-", "");
		x.tokens.add(x.token);
		return s.userJson(x);
	}

	private static void checkMobile(String mobile) {
		require(mobile.matches("1\\d{10}"), "请输入正确的手机号");
	}

	private void checkCode(String mobile, String type, String code) {
		Code c = s.codes.get(mobile + "|" + type);
		require(c != null && c.code.equals(code), "验证码错误");
		require(System.currentTimeMillis() < c.expires, "验证码已过期，请重新获取");
	}

	// ---- /home/base/* and /home/phonelog/add ----

	private void baseRoutes() {
		on("base/cartype", (r, u) -> s.cartypes.deepCopy());
		on("base/gethomebanner", (r, u) -> {
			String code = r.get("provincecode");
			List<Banner> list = s.banners.stream().filter(b -> !code.isEmpty() && b.sheng.equals(code)).collect(Collectors.toList());
			if (list.isEmpty()) {
				list = s.banners.stream().filter(b -> b.sheng.isEmpty()).collect(Collectors.toList());
			}
			return list.stream().map(b -> obj("id", b.id, "img", b.img, "type", b.type, "content", b.content)).collect(Collectors.toList());
		});
		on("base/getaddress", (r, u) -> {
			String parent = r.get("provinceCode");
			if (parent.isEmpty() && r.get("param").equals("sheng")) {
				parent = "0";
			}
			List<JsonObject> list = new ArrayList<>();
			for (Area a : s.areas) {
				if (a.parent.equals(parent)) {
					list.add(obj("id", a.id, "code", a.code, "name", a.name));
				}
			}
			return list;
		});
		on("base/html5", (r, u) -> {
			Page p = s.html5.get(r.integer("id", -1));
			require(p != null, "页面不存在");
			return obj("id", p.id, "title", p.title, "content", p.content, "type", p.type, "img", p.img);
		});
		on("base/system", (r, u) -> s.settings.deepCopy());
		on("phonelog/add", (r, u) -> {
			Map<String, String> log = new LinkedHashMap<>(r.params);
			log.put("time", Store.now());
			s.phonelogs.add(log);
			return "提交成功";
		});
	}

	// ---- /home/address/* ----

	private void addressRoutes() {
		on("address/index", (r, u) -> s.addresses(u.id).stream().map(s::addressJson).collect(Collectors.toList()));
		on("address/addaddress", (r, u) -> {
			require(s.addresses(u.id).size() < 10, "最多只能添加10个收货地址");
			require(!r.get("name").isEmpty() && !r.get("phone").isEmpty() && !r.get("address").isEmpty(), "请填写完整的收货信息");
			require(s.area(r.get("sheng")) != null && s.area(r.get("shi")) != null, "请选择所在地区");
			Address a = new Address();
			a.id = s.nextId("address");
			a.userid = u.id;
			fill(a, r);
			a.defaults = s.addresses(u.id).isEmpty() ? 1 : 0;
			s.addresses.put(a.id, a);
			return "添加成功";
		});
		on("address/updateaddress", (r, u) -> {
			Address a = s.addresses.get(r.integer("id", -1));
			require(a != null && a.userid == u.id, "收货地址不存在");
			fill(a, r);
			if (r.integer("defaults", 0) == 1) {
				s.addresses(u.id).forEach(x -> x.defaults = 0);
				a.defaults = 1;
			}
			s.fixDefault(u.id);
			return "修改成功";
		});
		on("address/delete", (r, u) -> {
			Address a = s.addresses.get(r.integer("id", -1));
			require(a != null && a.userid == u.id, "收货地址不存在");
			s.addresses.remove(a.id);
			s.fixDefault(u.id);
			return "删除成功";
		});
	}

	private static void fill(Address a, Req r) {
		a.sheng = or(r.get("sheng"), a.sheng);
		a.shi = or(r.get("shi"), a.shi);
		a.xian = or(r.get("xian"), a.xian);
		a.address = or(r.get("address"), a.address);
		a.name = or(r.get("name"), a.name);
		a.phone = or(r.get("phone"), a.phone);
	}

	static String or(String value, String old) {
		return value.isEmpty() ? old : value;
	}
}
