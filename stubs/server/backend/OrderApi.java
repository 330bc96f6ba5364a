// Stand-in for the app's backend, which can't be had: the order and voucher endpoints (/home/order/*, /home/Daijinjuan/*).
package backend;

import backend.Backend.Fail;
import backend.Backend.Req;
import backend.Store.Address;
import backend.Store.Charge;
import backend.Store.Order;
import backend.Store.Row;
import backend.Store.Shop;
import backend.Store.User;
import backend.Store.VoucherType;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Api.require;
import static backend.Store.money;
import static backend.Store.obj;

/**
 * Order states: type 1 (purchase) 1 to pay → 2 to ship → 3 to receive → 4 done; type 2 (refund)
 * 1 applied → 2 awaiting return → 3 returned → 4 refunded.
 */
class OrderApi {
	private static final Map<String, Integer> PAYTYPES = Map.of("alipay", 1, "wx", 2, "upacp", 3, "other", 4);

	private final Store s;

	OrderApi(Api api) {
		s = api.s;
		api.on("order/index", (r, u) -> {
			String status = r.get("status");
			List<Order> list = s.orders(u.id).stream().filter(o -> {
				switch (status) {
					case "1": case "2": case "3": case "4":
						return o.type == 1 && o.status == Integer.parseInt(status);
					case "5":
						return o.type == 2;
					default:
						return true;
				}
			}).collect(Collectors.toList());
			return Api.page(list, r.integer("pageid", 1), Api.PAGE).stream().map(s::orderJson).collect(Collectors.toList());
		});
		api.on("order/show", (r, u) -> s.orderJson(mine(u, r.get("orderid"))));
		api.on("order/delete", (r, u) -> {
			Order o = mine(u, r.get("orderid"));
			require(o.type == 1 && o.status == 1, "该订单不能删除");
			o.deleted = true;
			return "删除成功";
		});
		api.on("order/youhui", (r, u) -> {
			Plan p = plan(s, u, toPay(u, r.get("orderid")), paytype(r));
			return obj("money", money(p.total), "youhui", money(p.youhui), "daijinjuan", p.rows);
		});
		api.on("order/paymoney", (r, u) -> {
			List<Order> orders = toPay(u, r.get("orderid"));
			String channel = r.get("paytype");
			int paytype = paytype(r);
			Address a = s.addresses.get(r.integer("addressid", -1));
			require(a != null && a.userid == u.id, "请选择收货地址");
			if (paytype == 4) {
				pay(s, u, plan(s, u, orders, paytype), paytype, a, r.get("describe"));
				return "货到付款下单完成";
			}
			Plan p = plan(s, u, orders, paytype);
			Charge c = new Charge();
			c.id = "ch_" + Long.toHexString(s.random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
			c.channel = channel;
			c.paytype = paytype;
			c.userid = u.id;
			c.addressid = a.id;
			c.describe = r.get("describe");
			c.orderids = orders.stream().map(o -> o.orderid).collect(Collectors.joining(","));
			c.created = Store.now();
			s.charges.put(c.id, c);
			long created = System.currentTimeMillis() / 1000;
			return obj("id", c.id, "object", "charge", "created", created, "livemode", false, "paid", false,
					"refunded", false, "app", "app_weiqipei4s", "channel", channel, "order_no", c.orderids,
					"client_ip", "127.0.0.1", "amount", Math.round(p.total * 100), "currency", "cny",
					"subject", "微汽配订单支付", "body", c.describe.isEmpty() ? "订单" + c.orderids : c.describe,
					"time_expire", created + 7200, "credential", obj("object", "credential", channel, obj()),
					"extra", obj(), "metadata", obj("orderid", c.orderids), "description", "");
		});
		api.on("order/refundment", (r, u) -> {
			Order o = mine(u, r.get("orderid"));
			require(o.type == 1 && (o.status == 2 || o.status == 3), "该订单不能申请退款");
			o.type = 2;
			o.status = 1;
			o.reason = r.get("description");
			o.wuliu.add(new Row("买家申请退款", Store.now()));
			return "申请退款成功";
		});
		api.on("order/delay", (r, u) -> {
			Order o = mine(u, r.get("orderid"));
			require(o.type == 1 && o.status == 3 && o.yanchi_status == 0 && !o.shouhuo_time.isEmpty(), "只能延期收货一次");
			int days = s.setting("shouhuo_date");
			o.shouhuo_time = LocalDateTime.parse(o.shouhuo_time, Store.TIME).plusDays(days <= 0 ? 7 : days).format(Store.TIME);
			o.yanchi_status = 1;
			return "延期收货成功";
		});
		api.on("order/fanhuo", (r, u) -> {
			Order o = mine(u, r.get("orderid"));
			require(o.type == 2 && o.status == 2, "该订单不能填写退货物流");
			require(!r.get("kuaidi").isEmpty() && !r.get("kuaidi_num").isEmpty(), "请填写快递方式和物流订单编号");
			o.kuaidi = r.get("kuaidi");
			o.kuaidi_num = r.get("kuaidi_num");
			o.wuliu.add(new Row("快递方式", o.kuaidi));
			o.wuliu.add(new Row("物流订单编号", o.kuaidi_num));
			o.status = 3;
			return "提交成功";
		});
		api.on("order/setstatus", (r, u) -> {
			Order o = mine(u, r.get("orderid"));
			require(o.type == 1 && o.status == 3, "该订单不能确认收货");
			double grade;
			try {
				grade = Double.parseDouble(r.get("grade"));
			} catch (NumberFormatException e) {
				throw new Fail("请给商家评分");
			}
			o.grade = (int) Math.max(0, Math.min(10, Math.round(grade)));
			o.status = 4;
			double paid = Store.amount(o.payprice) > 0 ? Store.amount(o.payprice) : Store.amount(o.money);
			s.addPoints(u, (int) Math.floor(paid * Store.amount(s.settings.get("shoppingjifen").getAsString())));
			return "确认收货成功";
		});
		api.on("order/count", (r, u) -> {
			List<Order> mine = s.orders(u.id);
			List<JsonObject> list = new ArrayList<>();
			for (int st : new int[] {1, 2, 3}) {
				list.add(obj("status", st, "num", mine.stream().filter(o -> o.type == 1 && o.status == st).count()));
			}
			list.add(obj("status", 5, "num", mine.stream().filter(o -> o.type == 2).count()));
			return list;
		});

		api.on("Daijinjuan/index", (r, u) -> holdings(u));
		api.on("Daijinjuan/tongyong", (r, u) -> s.voucherTypes.values().stream().filter(v -> v.jifen > 0)
				.map(v -> s.voucherJson(v, 1)).collect(Collectors.toList()));
		api.on("Daijinjuan/exchange", (r, u) -> {
			VoucherType v = s.voucherTypes.get(r.integer("daijinjuanid", -1));
			require(v != null && v.jifen > 0, "代金券不存在");
			int number = r.integer("number", 0);
			require(number > 0, "兑换数量有误");
			require(u.jifen >= v.jifen * number, "积分不足");
			u.jifen -= v.jifen * number;
			u.vouchers.merge(v.id, number, Integer::sum);
			return holdings(u);
		});
	}

	private List<JsonObject> holdings(User u) {
		List<JsonObject> list = new ArrayList<>();
		u.vouchers.forEach((id, num) -> {
			VoucherType v = s.voucherTypes.get(id);
			if (v != null && num > 0) {
				list.add(s.voucherJson(v, num));
			}
		});
		return list;
	}

	private Order mine(User u, String orderid) {
		Order o = s.order(orderid);
		require(o != null && o.userid == u.id && !o.deleted, "订单不存在");
		return o;
	}

	private static int paytype(Req r) {
		Integer t = PAYTYPES.get(r.get("paytype"));
		require(t != null, "请选择支付方式");
		return t;
	}

	/** The orders named by a comma-separated id list, all of them the user's and waiting for payment. */
	private List<Order> toPay(User u, String ids) {
		List<Order> list = new ArrayList<>();
		for (String id : ids.split("[,;\\s]+")) {
			if (!id.isEmpty()) {
				Order o = mine(u, id);
				require(o.type == 1 && o.status == 1, "订单" + id + "不是待付款状态");
				list.add(o);
			}
		}
		require(!list.isEmpty(), "请选择要支付的订单");
		return list;
	}

	/** What paying would cost: per order the best voucher that fits (online payment at shops taking vouchers). */
	static class Plan {
		final List<JsonObject> rows = new ArrayList<>();
		final Map<Order, Integer> juan = new LinkedHashMap<>();
		double total, youhui;
	}

	static Plan plan(Store s, User u, List<Order> orders, int paytype) {
		Plan p = new Plan();
		Map<Integer, Integer> left = new LinkedHashMap<>(u.vouchers);
		for (Order o : orders) {
			double money = Store.amount(o.money);
			Shop shop = s.shops.get(o.shopid);
			VoucherType best = null;
			if (paytype != 4 && shop != null && shop.usejuan == 2) {
				for (Map.Entry<Integer, Integer> e : left.entrySet()) {
					VoucherType v = s.voucherTypes.get(e.getKey());
					if (v != null && e.getValue() > 0 && v.money <= money && (best == null || v.money > best.money)) {
						best = v;
					}
				}
			}
			double juan = 0;
			if (best != null) {
				juan = best.money;
				left.merge(best.id, -1, Integer::sum);
				p.juan.put(o, best.id);
			}
			p.rows.add(obj("orderid", o.orderid, "money", money(money), "juan", money(juan), "price", money(money - juan)));
			p.total += money - juan;
			p.youhui += juan;
		}
		return p;
	}

	/** Pays the planned orders: records the payment and address, uses the vouchers, and moves them 1 → 2. */
	static void pay(Store s, User u, Plan p, int paytype, Address a, String describe) {
		String addr = a == null ? "" : s.regionText(a.sheng, a.shi, a.xian) + a.address + " " + a.name + " " + a.phone;
		for (JsonObject row : p.rows) {
			Order o = s.orders.get(row.get("orderid").getAsString());
			Integer voucher = p.juan.get(o);
			if (voucher != null) {
				u.vouchers.merge(voucher, -1, Integer::sum);
				u.vouchers.remove(voucher, 0);
			}
			o.paytype = paytype;
			o.coupon = row.get("juan").getAsString();
			o.payprice = row.get("price").getAsString();
			o.address = addr;
			o.addressid = a == null ? 0 : a.id;
			o.describe = describe;
			o.status = 2;
		}
	}

	/** The gateway confirmed a charge: pay its orders still waiting, with the vouchers the user still has. */
	static void settle(Store s, Charge c) {
		User u = s.users.get(c.userid);
		List<Order> waiting = new ArrayList<>();
		for (String id : c.orderids.split(",")) {
			Order o = s.orders.get(id);
			if (o != null && o.userid == c.userid && !o.deleted && o.type == 1 && o.status == 1) {
				waiting.add(o);
			}
		}
		if (u != null && !waiting.isEmpty()) {
			pay(s, u, plan(s, u, waiting, c.paytype), c.paytype, s.addresses.get(c.addressid), c.describe);
		}
	}
}
