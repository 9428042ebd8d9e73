// Stand-in for the app's own server: my orders, coupons, the custom services and their payment (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

/**
 * Orders are items of kind "order" (type 1 score mall, 2 online video, 3 time album, 4 custom
 * album; status the text the app shows; amount in fen); coupons are items of kind "coupon", the
 * ones a user holds items of kind "userCoupon" (couponId, used, orderId). A payment is a charge of
 * kind "charge"; Ping++ tells app/pay/webhooks when one is paid, and only then the order is paid.
 */
final class OrderPaths {
	static final int PAGE_SIZE = 10;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** Minutes an order waits for its payment. */
	static final int PAY_MINUTES = 30;
	/** The payment certificate's encoding, as the app writes it. */
	static final String AES_KEY = "kindergartenpay1", AES_IV = "0102030405060708";
	/** The app's custom-service product ids: 1 online video, 6 custom album. */
	static final String[][] SERVICES = { { "video", "1" }, { "customAlbum", "6" } };

	private OrderPaths() {
	}

	static void register(Map<String, Route> routes) {
		routes.put("app/creditMall/myOrderList", user((r, u) -> {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject o : orders(r, u))
				if (r.num("type") == 0 || r.num("type") == Store.num(o, "type")
						|| r.num("type") == 5 && (Store.num(o, "type") == 2 || Store.num(o, "type") == 4))
					mine.add(o);
			JSONArray rows = new JSONArray();
			for (JSONObject o : Store.page(mine, r.num("pageIndex"), PAGE_SIZE))
				rows.add(orderRow(o));
			JSONObject answer = new JSONObject();
			answer.put("totalNum", mine.size());
			answer.put("orderArray", rows);
			return ok(answer);
		}));
		routes.put("app/creditMall/myOrderDetail", user((r, u) -> {
			JSONObject o = order(r, u, r.str("orderId"));
			if (o == null)
				return fail(2, "订单不存在");
			JSONObject row = orderRow(o);
			for (String key : new String[] { "receiverName", "receiverPhone", "receiverAddress", "startTime", "endTime",
					"expressCompany", "expressNumber", "orderCode", "couponName" })
				row.put(key, Store.str(o, key));
			row.put("createTime", Store.str(o, "time"));
			row.put("couponPrice", Store.str(o, "couponPrice"));
			return ok(row);
		}));
		routes.put("app/creditMall/orderCancel", user((r, u) -> {
			JSONObject o = order(r, u, r.str("orderId"));
			if (o == null)
				return fail(2, "订单不存在");
			if (!"待支付".equals(Store.str(o, "status")))
				return fail(3, "该订单不能取消");
			close(r, o);
			return ok(null);
		}));

		routes.put("app/creditMall/getCouponPhoto", r -> {
			List<JSONObject> photos = r.store.items("couponPhoto", null);
			return ok(photos.isEmpty() ? new JSONObject() : photos.get(0));
		});
		routes.put("app/creditMall/getCouponList", user((r, u) -> {
			List<JSONObject> hall = new ArrayList<JSONObject>();
			for (JSONObject c : r.store.items("coupon", u))
				if (Store.num(c, "inHall") == 1 && !expired(c))
					hall.add(c);
			JSONArray rows = new JSONArray();
			for (JSONObject c : Store.page(hall, r.num("pageIndex"), PAGE_SIZE))
				rows.add(hallRow(r, u, c));
			return ok(rows);
		}));
		routes.put("app/creditMall/couponFetch", user((r, u) -> {
			JSONObject c = r.store.find("items", "id", r.num("couponId"));
			if (c == null || !"coupon".equals(Store.str(c, "kind")) || Store.num(c, "inHall") != 1 || expired(c))
				return fail(2, "优惠券不存在");
			if (Store.num(c, "taken") >= Store.num(c, "total"))
				return fail(3, "优惠券已领完");
			if (held(r, u, c) >= Math.max(1, Store.num(c, "limitNum")))
				return fail(4, "您已领取过该优惠券");
			give(r, u, c);
			return ok(hallRow(r, u, c));
		}));
		routes.put("app/creditMall/couponBind", user((r, u) -> {
			JSONObject c = r.store.find("items", "couponCode", r.str("couponCode").trim());
			if (c == null || !"coupon".equals(Store.str(c, "kind")) || expired(c))
				return fail(2, "优惠券号码无效");
			if (held(r, u, c) > 0)
				return fail(3, "该优惠券已绑定");
			give(r, u, c);
			return ok(null);
		}));
		routes.put("app/creditMall/myCouponList", user((r, u) -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject h : held(r, u)) {
				JSONObject c = r.store.find("items", "id", Store.num(h, "couponId"));
				boolean past = Store.num(h, "used") == 1 || expired(c);
				if (past == (r.num("type") == 1)) {
					JSONObject row = couponRow(c);
					row.put("id", Store.num(h, "id"));
					row.put("isOverOrUsed", Store.num(h, "used"));
					list.add(row);
				}
			}
			return ok(new JSONArray(new ArrayList<Object>(Store.page(list, r.num("pageIndex"), PAGE_SIZE))));
		}));
		routes.put("app/creditMall/getCanUsedCouponList", user((r, u) -> {
			JSONArray rows = new JSONArray();
			for (JSONObject h : held(r, u)) {
				JSONObject c = r.store.find("items", "id", Store.num(h, "couponId"));
				if (Store.num(h, "used") == 1 || h.containsKey("orderId") || expired(c))
					continue;
				if (usable(c, r.num("type"), r.params.getDoubleValue("amount")) == (r.num("couponType") == 0)) {
					JSONObject row = new JSONObject();
					row.put("id", Store.num(h, "id"));
					row.put("price", c.get("couponPrice"));
					row.put("couponName", Store.str(c, "couponName"));
					row.put("beginTime", Store.str(c, "beginTime"));
					row.put("endTime", Store.str(c, "endTime"));
					row.put("description", Store.str(c, "use_describe"));
					row.put("useCondition", c.get("useCondition"));
					rows.add(row);
				}
			}
			return ok(rows);
		}));

		routes.put("app/customServer/index", user((r, u) -> {
			JSONArray rows = new JSONArray();
			for (String[] s : SERVICES)
				if (HomePaths.openServices(r, u).contains(s[0])) {
					JSONObject row = new JSONObject();
					row.put("id", s[1]);
					row.put("state", "1".equals(s[1]) && HomePaths.videoDaysLeft(r, u) >= 0 ? 1 : 0);
					rows.add(row);
				}
			return ok(rows);
		}));
		routes.put("app/customServer/packageDetail", user((r, u) -> {
			JSONObject service = service(r, u, r.str("productId"));
			if (service == null)
				return fail(2, "该服务未开通");
			JSONObject detail = new JSONObject();
			detail.put("photos", Store.str(service, "photoUrl"));
			detail.put("productDetail", Store.str(service, "introduction"));
			JSONArray packages = new JSONArray();
			double low = Double.MAX_VALUE, high = 0;
			for (JSONObject p : packages(r, r.str("productId"))) {
				JSONObject row = new JSONObject();
				row.put("id", Store.num(p, "id"));
				row.put("name", Store.str(p, "name"));
				row.put("type", Store.num(p, "months"));
				row.put("packagePrice", p.getDoubleValue("packagePrice"));
				for (String key : new String[] { "photoNum", "teacherBrokerage", "principalBrokerage" })
					row.put(key, p.get(key));
				packages.add(row);
				low = Math.min(low, p.getDoubleValue("packagePrice"));
				high = Math.max(high, p.getDoubleValue("packagePrice"));
			}
			JSONObject packageInfo = new JSONObject();
			packageInfo.put("packageInfo", packages);
			packageInfo.put("priceRange", packages.isEmpty() ? "" : money(low) + "-" + money(high));
			// A plan starts the day after the one running ends, at the earliest today; it may end within a year.
			LocalDate now = LocalDate.now();
			long left = HomePaths.videoDaysLeft(r, u);
			LocalDate min = left >= 0 && left != Long.MAX_VALUE ? now.plusDays(left + 1) : now;
			JSONObject orderTime = new JSONObject();
			orderTime.put("nowTime", LocalDateTime.now().format(TIME));
			orderTime.put("minTime", min + " 00:00:00");
			orderTime.put("maxTime", min.plusYears(1).plusMonths(1) + " 00:00:00");
			JSONObject answer = new JSONObject();
			answer.put("productDetailInfo", detail);
			answer.put("packageInfo", packageInfo);
			answer.put("orderTime", orderTime);
			return ok(answer);
		}));

		routes.put("app/pay/certificate/new", r -> {
			JSONObject p = decrypt(r.body);
			if (p == null)
				return fail(2, "支付凭证有误");
			Request pay = new Request(r.store, "app/pay/certificate/new", null, p.toJSONString().getBytes(StandardCharsets.UTF_8));
			JSONObject u = pay.user();
			return u == null ? fail(1, "用户不存在") : certificate(pay, u);
		});
		routes.put("app/pay/webhooks", r -> {
			JSONObject data = r.params.getJSONObject("data");
			JSONObject paid = data == null ? null : data.getJSONObject("object");
			JSONObject charge = paid == null ? null : r.store.find("items", "chargeId", paid.getString("id"));
			if (!"charge.succeeded".equals(r.str("type")) || charge == null || !"charge".equals(Store.str(charge, "kind")))
				return fail(2, "没有该支付");
			JSONObject o = r.store.find("items", "id", Store.num(charge, "orderId"));
			if (charge.getBooleanValue("paid") || !"待支付".equals(Store.str(o, "status")))
				return ok(null);
			charge.put("paid", true);
			paid(r, o);
			return ok(null);
		});
	}

	/** The user's orders, newest first; an unpaid one whose time ran out is closed. */
	static List<JSONObject> orders(Request r, JSONObject u) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject o : r.store.items("order", null))
			if (Store.num(o, "userId") == Store.num(u, "id")) {
				if ("待支付".equals(Store.str(o, "status")) && leftTime(o) <= 0)
					close(r, o);
				mine.add(o);
			}
		return mine;
	}

	static JSONObject order(Request r, JSONObject u, String id) {
		for (JSONObject o : orders(r, u))
			if (Store.str(o, "id").equals(id))
				return o;
		return null;
	}

	/** Seconds left to pay, 0 when the order waits for no payment. */
	static long leftTime(JSONObject o) {
		String until = Store.str(o, "payUntil");
		if (until.isEmpty() || !"待支付".equals(Store.str(o, "status")) && !"待完成".equals(Store.str(o, "status")))
			return 0;
		return Math.max(0, ChronoUnit.SECONDS.between(LocalDateTime.now(), LocalDateTime.parse(until, TIME)));
	}

	/** Closes an unpaid order and gives its coupon back. */
	static void close(Request r, JSONObject o) {
		o.put("status", "已关闭");
		for (JSONObject h : r.store.items("userCoupon", null))
			if (Store.num(h, "orderId") == Store.num(o, "id") && Store.num(h, "used") == 0)
				h.remove("orderId");
	}

	/** An order as the app's order list reads it (amount in fen, price in yuan). */
	static JSONObject orderRow(JSONObject o) {
		JSONObject row = new JSONObject();
		row.put("orderId", Store.str(o, "id"));
		row.put("orderStatus", Store.str(o, "status"));
		row.put("type", Store.num(o, "type"));
		row.put("buyType", Store.num(o, "buyType"));
		row.put("payScore", Store.num(o, "payScore"));
		row.put("price", o.getDoubleValue("price"));
		row.put("amount", o.getDoubleValue("amount"));
		row.put("leftTime", leftTime(o));
		row.put("photoNum", Store.str(o, "photoNum"));
		row.put("months", Store.str(o, "months"));
		row.put("thumbnail", Store.str(o, "thumbnail"));
		row.put("productName", Store.str(o, "productName"));
		row.put("num", Store.num(o, "num"));
		return row;
	}

	/** A paid order goes on: the online video runs to the plan's end, the others wait to be sent. */
	static void paid(Request r, JSONObject o) {
		for (JSONObject h : r.store.items("userCoupon", null))
			if (Store.num(h, "orderId") == Store.num(o, "id"))
				h.put("used", 1);
		if (Store.num(o, "type") == 2) {
			o.put("status", "已完成");
			JSONObject u = r.store.person(Store.num(o, "userId"));
			String end = Store.str(o, "endTime");
			if (end.compareTo(Store.str(u, "videoUntil")) > 0)
				u.put("videoUntil", end);
		} else {
			o.put("status", "待发货");
		}
	}

	/**
	 * A new unpaid order of the type (kept), for num at the price less the coupon held (couponId)
	 * if it serves that use; amount in fen as the app sent it; or the refusal.
	 */
	static JSONObject newOrder(Request r, JSONObject u, int type, int use, double price, int num, String codePrefix) {
		JSONObject held = null, c = null;
		if (!r.str("couponId").isEmpty()) {
			held = r.store.find("items", "id", r.num("couponId"));
			c = held == null ? null : r.store.find("items", "id", Store.num(held, "couponId"));
			if (c == null || Store.num(held, "userId") != Store.num(u, "id") || Store.num(held, "used") == 1
					|| held.containsKey("orderId") || expired(c) || !usable(c, use, price * num))
				return fail(4, "优惠券不可用");
		}
		long fen = Math.max(0, Math.round(price * 100) * num - (c == null ? 0 : Math.round(c.getDoubleValue("couponPrice") * 100)));
		if (fen != r.params.getLongValue("amount"))
			return fail(5, "支付金额有误");
		JSONObject o = new JSONObject();
		o.put("id", r.store.nextId("items"));
		o.put("kind", "order");
		o.put("userId", Store.num(u, "id"));
		o.put("type", type);
		o.put("status", "待支付");
		LocalDateTime now = LocalDateTime.now();
		o.put("time", now.format(TIME));
		o.put("payUntil", now.plusMinutes(PAY_MINUTES).format(TIME));
		o.put("orderCode", codePrefix + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.get("id"));
		o.put("price", price);
		o.put("amount", fen);
		o.put("num", num);
		if (c != null) {
			o.put("couponPrice", c.get("couponPrice"));
			o.put("couponName", Store.str(c, "couponName"));
			held.put("orderId", o.get("id"));
		}
		r.store.list("items").add(o);
		return o;
	}

	static boolean expired(JSONObject c) {
		return c == null || Store.str(c, "endTime").compareTo(LocalDate.now().toString()) < 0;
	}

	/** The coupons the user holds, newest first. */
	static List<JSONObject> held(Request r, JSONObject u) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject h : r.store.items("userCoupon", null))
			if (Store.num(h, "userId") == Store.num(u, "id"))
				out.add(h);
		return out;
	}

	static int held(Request r, JSONObject u, JSONObject c) {
		int n = 0;
		for (JSONObject h : held(r, u))
			if (Store.num(h, "couponId") == Store.num(c, "id"))
				n++;
		return n;
	}

	static void give(Request r, JSONObject u, JSONObject c) {
		JSONObject h = new JSONObject();
		h.put("id", r.store.nextId("items"));
		h.put("kind", "userCoupon");
		h.put("userId", Store.num(u, "id"));
		h.put("couponId", Store.num(c, "id"));
		h.put("used", 0);
		h.put("time", LocalDateTime.now().format(TIME));
		r.store.list("items").add(h);
		c.put("taken", Store.num(c, "taken") + 1);
	}

	/** Whether the coupon serves that use (1 video, 2 custom album, 3 time album, 4 score mall) and amount; amount -1 is none given. */
	static boolean usable(JSONObject c, int use, double amount) {
		return Store.str(c, "useType").contains(String.valueOf(use)) && (amount == -1 || amount >= c.getDoubleValue("useCondition"));
	}

	static JSONObject couponRow(JSONObject c) {
		JSONObject row = new JSONObject();
		for (String key : new String[] { "id", "couponName", "beginTime", "endTime", "use_describe", "useType", "relateProduct",
				"couponPic", "couponPhoto" })
			row.put(key, Store.str(c, key));
		row.put("couponPrice", c.get("couponPrice"));
		row.put("useCondition", c.get("useCondition"));
		row.put("couponType", Store.num(c, "couponType"));
		return row;
	}

	static JSONObject hallRow(Request r, JSONObject u, JSONObject c) {
		JSONObject row = couponRow(c);
		row.put("limitNum", Math.max(1, Store.num(c, "limitNum")));
		row.put("alreadyNum", held(r, u, c));
		row.put("rate", Store.num(c, "total") == 0 ? 100 : Store.num(c, "taken") * 100 / Store.num(c, "total"));
		return row;
	}

	/** The school's open service of that product id, or null. */
	static JSONObject service(Request r, JSONObject u, String productId) {
		JSONObject school = r.store.school(Store.num(u, "schoolId"));
		for (String[] s : SERVICES)
			if (s[1].equals(productId) && HomePaths.openServices(r, u).contains(s[0]))
				return school.getJSONObject("services").getJSONObject(s[0]);
		return null;
	}

	static List<JSONObject> packages(Request r, String productId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : r.store.items("package", null))
			if (Store.str(p, "productId").equals(productId))
				out.add(p);
		out.sort((a, b) -> Store.num(a, "months") - Store.num(b, "months"));
		return out;
	}

	static String money(double yuan) {
		return yuan == Math.floor(yuan) ? String.valueOf((long) yuan) : String.valueOf(yuan);
	}

	static JSONObject decrypt(String body) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
			return JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A charge for the order named (orderId), or for a new online-video order (productPrice,
	 * packageName, months, startTime, endTime, couponId), checked against the stored package and
	 * coupon; amount in fen.
	 */
	static Object certificate(Request r, JSONObject u) {
		JSONObject o;
		if (!r.str("orderId").isEmpty()) {
			o = order(r, u, r.str("orderId"));
			if (o == null)
				return fail(2, "订单不存在");
			if (!"待支付".equals(Store.str(o, "status")))
				return fail(3, "该订单无需支付");
		} else if ("在线视频".equals(r.str("subject"))) {
			JSONObject pack = null;
			for (JSONObject p : packages(r, "1"))
				if (Store.num(p, "months") == r.num("months") && Store.str(p, "name").equals(r.str("packageName")))
					pack = p;
			if (pack == null || service(r, u, "1") == null)
				return fail(2, "套餐不存在");
			o = newOrder(r, u, 2, 1, pack.getDoubleValue("packagePrice"), 1, "V");
			if (o.containsKey("result"))
				return o;
			o.put("productName", Store.str(pack, "name"));
			o.put("months", Store.num(pack, "months") + "个月");
			o.put("startTime", r.str("startTime"));
			o.put("endTime", r.str("endTime"));
		} else if ("定制相册".equals(r.str("subject"))) {
			o = CustomAlbumPaths.order(r, u);
			if (o.containsKey("result"))
				return o;
		} else {
			return fail(2, "订单不存在");
		}
		if (Store.num(o, "amount") != r.params.getLongValue("amount") || r.params.getLongValue("amount") <= 0)
			return fail(5, "支付金额有误");
		JSONObject charge = new JSONObject();
		charge.put("id", r.store.nextId("items"));
		charge.put("kind", "charge");
		charge.put("chargeId", "ch_" + charge.get("id"));
		charge.put("orderId", Store.num(o, "id"));
		charge.put("userId", Store.num(u, "id"));
		charge.put("time", LocalDateTime.now().format(TIME));
		r.store.list("items").add(charge);
		// The answer carries only some fields of a Ping++ charge object: a charge made by Ping++
		// also has credential, created and livemode, and this one has none of them. Its id is
		// "ch_" plus the store's next item id, not an id issued by Ping++.
		JSONObject answer = new JSONObject();
		answer.put("id", Store.str(charge, "chargeId"));
		answer.put("object", "charge");
		answer.put("order_no", Store.str(o, "orderCode"));
		answer.put("amount", Store.num(o, "amount"));
		answer.put("channel", r.str("channel"));
		answer.put("currency", r.str("currency"));
		answer.put("subject", r.str("subject"));
		answer.put("notify_url", StandInServer.baseUrl() + "app/pay/webhooks");
		return ok(answer);
	}
}
