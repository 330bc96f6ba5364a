// Stand-in for the app's backend, which can't be had: the shop endpoints (/home/shop/*) and the points mall, lottery and referrals (/home/jifen/*).
package backend;

import backend.Backend.Fail;
import backend.Store.Address;
import backend.Store.Call;
import backend.Store.Draw;
import backend.Store.Exchange;
import backend.Store.Goods;
import backend.Store.Lottery;
import backend.Store.MallItem;
import backend.Store.Prize;
import backend.Store.Referral;
import backend.Store.Shop;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static backend.Api.require;
import static backend.Store.obj;

class ShopApi {
	private static final String NO_PRIZE = "谢谢惠顾";

	private final Store s;

	ShopApi(Api api) {
		s = api.s;
		shopRoutes(api);
		jifenRoutes(api);
	}

	// ---- /home/shop/* ----

	private void shopRoutes(Api api) {
		api.on("shop/getshoplist", (r, u) -> {
			String term = r.get("search"), province = r.get("provincecode");
			int pageid = r.integer("pageid", 1);
			if (pageid <= 1) {
				s.countSearch(term);
			}
			List<Shop> list = s.shops.values().stream()
					.filter(x -> province.isEmpty() || province.equals(x.sheng))
					.filter(x -> matches(x, term))
					.sorted(order(r.integer("type", 0)))
					.collect(Collectors.toList());
			return Api.page(list, pageid, Api.PAGE).stream().map(x -> s.shopJson(x, u.id, false)).collect(Collectors.toList());
		});
		api.on("shop/getsearchshoplist", (r, u) -> {
			String term = r.get("search");
			int kind = r.integer("major", 1);
			List<Shop> list = s.shops.values().stream()
					.filter(x -> kind <= 1 ? matches(x, term) : x.goods.stream().anyMatch(g -> g.kind == kind && g.title.contains(term)))
					.sorted(order(0))
					.collect(Collectors.toList());
			return Api.page(list, r.integer("pageid", 1), Api.PAGE).stream().map(x -> s.shopJson(x, u.id, false)).collect(Collectors.toList());
		});
		api.on("shop/getinfo", (r, u) -> {
			Shop x = shop(r.integer("id", -1));
			x.click++;
			return s.shopJson(x, u.id, true);
		});
		api.on("shop/getgoodlist", (r, u) -> {
			List<Goods> goods = shop(r.integer("id", -1)).goods;
			return Api.page(goods, r.integer("pageid", 1), Api.PAGE).stream()
					.map(g -> obj("id", g.id, "title", g.title, "img", g.img, "price", g.price, "desc", g.desc))
					.collect(Collectors.toList());
		});
		api.on("shop/hotsearch", (r, u) -> s.hotSearch.entrySet().stream()
				.sorted((a, b) -> b.getValue() - a.getValue())
				.limit(10).map(e -> e.getKey()).collect(Collectors.toList()));
		api.on("shop/zan", (r, u) -> {
			Shop x = shop(r.integer("shopid", -1));
			if (!x.zanBy.add(u.id)) {
				return "您已经赞过了";
			}
			x.zan++;
			return "点赞成功";
		});
		api.on("shop/sharejifen", (r, u) -> {
			String today = LocalDate.now().toString();
			if (today.equals(u.shareDate)) {
				return obj("isshare", 0, "message", "今天已经分享过了，明天再来吧");
			}
			u.shareDate = today;
			int points = s.setting("sharejifen");
			s.addPoints(u, points);
			return obj("isshare", 1, "message", "分享成功，获得" + points + "积分");
		});
		// posted both by ShopWeb (BaseWeb) and by the app's call listeners (afinal form post)
		api.on("shop/call_tel_num", (r, u) -> {
			Shop x = shop(r.integer("shopid", -1));
			Call c = new Call();
			c.userid = u.id;
			c.shopid = x.id;
			c.type = r.get("type");
			c.shop_tel = r.get("shop_tel");
			c.mai_tel = r.get("mai_tel");
			c.calltime = r.integer("calltime", 0);
			c.time = Store.now();
			s.calls.add(c);
			x.call_tel_num++;
			return obj("message", "已记录本次通话", "num", x.call_tel_num);
		});
	}

	private Shop shop(int id) {
		Shop x = s.shops.get(id);
		require(x != null, "店铺不存在");
		return x;
	}

	private static boolean matches(Shop x, String term) {
		return term.isEmpty() || x.store.contains(term) || x.jingying.contains(term)
				|| x.major.stream().anyMatch(m -> m.contains(term) || term.contains(m));
	}

	/** Pinned first, then vip; type 1 newest first, otherwise the catalogue order. */
	private static Comparator<Shop> order(int type) {
		Comparator<Shop> c = Comparator.comparingInt((Shop x) -> -x.ding).thenComparingInt(x -> x.vip > 0 ? 0 : 1);
		if (type == 1) {
			c = c.thenComparing(x -> x.createtime, Comparator.reverseOrder());
		}
		return c.thenComparingInt(x -> x.id);
	}

	// ---- /home/jifen/* ----

	private void jifenRoutes(Api api) {
		api.on("jifen/index", (r, u) -> {
			List<MallItem> listed = s.mallItems.values().stream().filter(m -> m.status == 1 && m.shangjia_status != 3).collect(Collectors.toList());
			Lottery l = s.lotteries.get(1);
			return obj("jifen", u.jifen, "choujiang_img", l == null ? "" : l.img, "duihuan",
					Api.page(listed, r.integer("pageid", 1), Api.PAGE).stream()
							.map(m -> obj("id", m.id, "title", m.title, "jifen", m.jifen, "price", m.price, "create_time", m.create_time, "head_img", m.head_img))
							.collect(Collectors.toList()));
		});
		api.on("jifen/shopInfo", (r, u) -> {
			MallItem m = s.mallItems.get(r.integer("shopid", -1));
			require(m != null, "商品不存在");
			Address a = s.defaultAddress(u.id);
			JsonObject addr = a == null
					? obj("sheng", obj("name", ""), "shi", obj("name", ""), "xian", obj("name", ""), "address", "")
					: obj("sheng", s.areaJson(a.sheng), "shi", s.areaJson(a.shi), "xian", s.areaJson(a.xian), "address", a.address, "name", a.name, "phone", a.phone);
			return obj("id", m.id, "title", m.title, "jifen", m.jifen, "create_time", m.create_time, "shangjia_status", m.shangjia_status,
					"status", m.status, "price", m.price, "head_img", m.head_img, "desc", m.desc, "kucun", m.stock, "address", addr, "img_ext", m.img_ext);
		});
		api.on("jifen/shoping", (r, u) -> {
			MallItem m = s.mallItems.get(r.integer("shopid", -1));
			int num = r.integer("num", 0);
			fail20003(m != null && m.status == 1 && m.shangjia_status != 3, "该商品已下架");
			fail20003(num > 0, "请选择兑换数量");
			fail20003(!r.get("address").isEmpty(), "请填写收货地址");
			fail20003(m.stock >= num, "库存不足");
			fail20003(u.jifen >= m.jifen * num, "积分不足");
			Address a = s.defaultAddress(u.id);
			Exchange e = new Exchange();
			e.id = s.nextId("exchange");
			e.userid = u.id;
			e.jifen = m.jifen;
			e.jifen_shop_id = m.id;
			e.num = num;
			e.zong_jifen = m.jifen * num;
			e.address = r.get("address");
			e.phone = a == null ? u.mobile : a.phone;
			e.lianxiren = a == null ? u.name : a.name;
			e.create_time = Store.now();
			s.exchanges.add(e);
			u.jifen -= e.zong_jifen;
			m.stock -= num;
			return "兑换成功";
		});
		api.on("jifen/listuser", (r, u) -> {
			List<Exchange> mine = s.exchanges.stream().filter(e -> e.userid == u.id)
					.sorted(Comparator.comparing((Exchange e) -> e.create_time).thenComparingInt(e -> e.id).reversed()).collect(Collectors.toList());
			return Api.page(mine, r.integer("pageid", 1), Api.PAGE).stream().map(e -> obj("id", e.id, "userid", e.userid,
					"send_status", e.send_status, "phone", e.phone, "address", e.address, "lianxiren", e.lianxiren, "jifen", e.jifen,
					"create_time", e.create_time, "jifen_shop_id", e.jifen_shop_id, "num", e.num, "zong_jifen", e.zong_jifen,
					"title", s.mallItems.containsKey(e.jifen_shop_id) ? s.mallItems.get(e.jifen_shop_id).title : "")).collect(Collectors.toList());
		});
		api.on("jifen/getchoujiangInfo", (r, u) -> {
			Lottery l = s.lotteries.get(r.integer("id", 1));
			require(l != null, "抽奖活动不存在");
			return obj("id", l.id, "desc", l.desc, "status", l.status, "jilv_sum", l.prizes.stream().mapToInt(p -> p.jilv).sum(),
					"jifen", l.jifen, "img", l.img, "create_time", l.create_time,
					"ext_param", l.prizes.stream().map(p -> obj("id", p.id, "title", p.title, "item", p.item, "num", p.num)).collect(Collectors.toList()));
		});
		api.on("jifen/choujiang", (r, u) -> {
			Lottery l = s.lotteries.get(r.integer("id", 1));
			fail20006(l != null && l.status == 1, "抽奖活动未开启");
			fail20006(u.jifen >= l.jifen, "积分不足");
			List<Prize> open = l.prizes.stream().filter(p -> p.num > 0 && p.jilv > 0).collect(Collectors.toList());
			fail20006(!open.isEmpty(), "奖品已经抽完了");
			int roll = s.random.nextInt(open.stream().mapToInt(p -> p.jilv).sum());
			Prize won = open.get(open.size() - 1);
			for (Prize p : open) {
				if ((roll -= p.jilv) < 0) {
					won = p;
					break;
				}
			}
			u.jifen -= l.jifen;
			won.num--;
			Draw d = new Draw();
			d.id = s.nextId("draw");
			d.userid = u.id;
			d.choujiang_id = l.id;
			d.prize_id = won.id;
			d.jifen = l.jifen;
			d.is_zhongjiang = NO_PRIZE.equals(won.title) ? 0 : 1;
			d.send_status = d.is_zhongjiang == 1 ? 1 : 0;
			d.zhongjiang_desc = NO_PRIZE.equals(won.title) ? NO_PRIZE : won.item + " " + won.title;
			d.phone = u.mobile;
			d.lianxiren = u.name;
			d.create_time = Store.now();
			s.draws.add(d);
			return obj("item", won.item, "title", won.title, "id", l.id, "prize_id", won.id, "choujiang_shoping_id", d.id);
		});
		api.on("jifen/setzhongjiang", (r, u) -> {
			int id = r.integer("choujiang_shoping_id", -1);
			Draw d = s.draws.stream().filter(x -> x.id == id && x.userid == u.id).findFirst().orElse(null);
			fail20006(d != null && d.is_zhongjiang == 1, "没有找到中奖记录");
			fail20006(d.address.isEmpty(), "该奖品已经填写过收货地址");
			fail20006(!r.get("address").trim().isEmpty(), "请选择收货地址");
			d.address = r.get("address");
			Address a = s.defaultAddress(u.id);
			if (a != null) {
				d.phone = a.phone;
				d.lianxiren = a.name;
			}
			return "领取成功";
		});
		api.on("jifen/zhongjianglistUser", (r, u) -> {
			List<Draw> mine = s.draws.stream().filter(d -> d.userid == u.id)
					.sorted(Comparator.comparing((Draw d) -> d.create_time).thenComparingInt(d -> d.id).reversed()).collect(Collectors.toList());
			return Api.page(mine, r.integer("pageid", 1), Api.PAGE).stream().map(d -> obj("id", d.id, "userid", d.userid,
					"send_status", d.send_status, "phone", d.phone, "address", d.address, "lianxiren", d.lianxiren, "jifen", d.jifen,
					"create_time", d.create_time, "is_zhongjiang", d.is_zhongjiang, "zhongjiang_desc", d.zhongjiang_desc)).collect(Collectors.toList());
		});
		api.on("jifen/tuijianJiangli", (r, u) -> {
			List<Referral> mine = s.referrals.stream().filter(x -> x.userid == u.id)
					.sorted(Comparator.comparing((Referral x) -> x.create_time).thenComparingInt(x -> x.id).reversed()).collect(Collectors.toList());
			int gained = mine.stream().filter(x -> x.status == 1).mapToInt(x -> x.get_jifen).sum();
			List<JsonObject> rows = new ArrayList<>();
			for (Referral x : Api.page(mine, r.integer("pageid", 1), Api.PAGE)) {
				rows.add(obj("id", x.id, "userid", x.userid, "zhuce_id", x.zhuce_id, "status", x.status, "get_jifen", x.get_jifen,
						"create_time", x.create_time, "phone", x.phone));
			}
			return obj("jifen", u.jifen, "zeng_jifen", gained, "list", rows);
		});
	}

	private static void fail20003(boolean ok, String message) {
		if (!ok) {
			throw new Fail(20003, message);
		}
	}

	private static void fail20006(boolean ok, String message) {
		if (!ok) {
			throw new Fail(20006, message);
		}
	}
}
