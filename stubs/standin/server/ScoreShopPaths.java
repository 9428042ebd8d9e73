// Stand-in for the app's own server: the score shop (rules, pay password, receiving addresses, areas) and the mall's orders: raffle draw and claim, rush-buy, exchange (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

/**
 * Addresses are items of kind "address" (userId, name, mobile, province, city, county, street,
 * isDefault 0 = the default one); areas are items of kind "area" (province, city, county); the
 * rules text is the item of kind "scoreRule". Orders are items of kind "order", type 1 (score mall),
 * with the keys the app's order screens read; buyType 0 exchange, 1 raffle, 2 rush-buy.
 */
final class ScoreShopPaths {
	static final String TO_COMPLETE = "待完成", TO_PAY = "待支付", TO_SHIP = "待发货";

	private ScoreShopPaths() {
	}

	static void register(Map<String, Route> routes) {
		routes.put("app/scoreShop/scoreRule", r -> {
			List<JSONObject> rules = r.store.items("scoreRule", null);
			return rules.isEmpty() ? fail(2, "暂无兑换规则") : ok(Store.str(rules.get(0), "content"));
		});
		// The code is made on the phone; the server texts it to the mobile named.
		routes.put("app/scoreShop/getAuthCode", user((r, u) -> {
			if (r.str("authCode").isEmpty())
				return fail(2, "验证码发送失败");
			r.store.sentCodes.put(r.str("mobile"), r.str("authCode"));
			return ok(null);
		}));
		routes.put("app/scoreShop/savePayPasswd", user((r, u) -> {
			if (r.str("payPasswd").isEmpty())
				return fail(2, "支付密码不能为空");
			u.put("payPassword", r.str("payPasswd"));
			return ok(null);
		}));
		routes.put("app/scoreShop/modifyPayPassword", user((r, u) -> {
			if (!r.str("oldPaswd").equals(Store.str(u, "payPassword")))
				return fail(2, "当前支付密码错误");
			u.put("payPassword", r.str("newPaswd"));
			return ok(null);
		}));
		routes.put("app/scoreShop/queryAddressAreaInfo", r -> {
			// queryType 1 provinces, 2 the cities of a province, 3 the counties of a city.
			String[][] levels = { { "", "province" }, { "province", "city" }, { "city", "county" } };
			int level = r.num("queryType") - 1;
			if (level < 0 || level > 2)
				return fail(2, "查询类型错误");
			Set<String> names = new LinkedHashSet<String>();
			for (JSONObject a : r.store.items("area", null))
				if (level == 0 || Store.str(a, levels[level][0]).equals(r.str("queryParam")))
					names.add(Store.str(a, levels[level][1]));
			return ok(new JSONArray(new ArrayList<Object>(names)));
		});
		routes.put("app/scoreShop/addressCrud/query", user((r, u) -> {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject a : addresses(r, u))
				if (!r.params.containsKey("isDefault") || Store.num(a, "isDefault") == r.num("isDefault"))
					mine.add(a);
			JSONArray out = new JSONArray();
			for (JSONObject a : Store.page(mine, r.num("pageNo"), MallPaths.PAGE_SIZE))
				out.add(a);
			return ok(out);
		}));
		routes.put("app/scoreShop/addressCrud/add", user((r, u) -> {
			JSONObject a = new JSONObject();
			a.put("id", r.store.nextId("items"));
			a.put("kind", "address");
			a.put("userId", Store.num(u, "id"));
			a.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			saveAddress(r, u, a);
			r.store.list("items").add(a);
			return ok(a.get("id"));
		}));
		routes.put("app/scoreShop/addressCrud/modify", user((r, u) -> {
			JSONObject a = address(r, u, r.num("id"));
			if (a == null)
				return fail(2, "地址不存在");
			saveAddress(r, u, a);
			return ok(a.get("id"));
		}));
		routes.put("app/scoreShop/addressCrud/delete", user((r, u) -> {
			JSONObject a = address(r, u, r.num("id"));
			if (a == null)
				return fail(2, "地址不存在");
			r.store.list("items").remove(a);
			// The oldest address left takes over as the default.
			List<JSONObject> left = addresses(r, u);
			if (Store.num(a, "isDefault") == 0 && !left.isEmpty())
				left.get(left.size() - 1).put("isDefault", 0);
			return ok(a.get("id"));
		}));

		routes.put("app/creditMall/lotteryDraw", user((r, u) -> {
			JSONObject g = gift(r, 1);
			if (g == null || stock(g) <= 0)
				return fail(2, "该奖品已抽完");
			if (Store.num(u, "score") < Store.num(g, "pscore"))
				return fail(2, "您的积分不足");
			u.put("score", Store.num(u, "score") - Store.num(g, "pscore"));
			g.put("pnum", Store.num(g, "pnum") + 1);
			// Every winEvery-th draw of a prize wins it.
			if (Store.num(g, "pnum") % Math.max(1, Store.num(g, "winEvery")) != 0) {
				JSONObject lost = fail(1, "很遗憾，您没有抽中");
				lost.put("num", Store.num(g, "pnum"));
				return lost;
			}
			g.put("scoreStock", Store.num(g, "scoreStock") - 1);
			JSONObject order = order(r, u, g, 1, TO_COMPLETE);
			JSONObject o = new JSONObject();
			o.put("orderId", String.valueOf(order.get("id")));
			o.put("num", Store.num(g, "pnum"));
			return ok(o);
		}));
		routes.put("app/creditMall/saveOrderAddress", user((r, u) -> {
			JSONObject order = r.store.find("items", "id", r.num("orderId"));
			JSONObject a = address(r, u, r.num("addressId"));
			if (order == null || !"order".equals(Store.str(order, "kind")) || Store.num(order, "userId") != Store.num(u, "id")
					|| !TO_COMPLETE.equals(Store.str(order, "status")))
				return fail(2, "订单不存在");
			if (a == null)
				return fail(2, "地址不存在");
			shipTo(order, a);
			order.put("status", TO_SHIP);
			return ok(null);
		}));
		routes.put("app/creditMall/productRushBuy", user((r, u) -> {
			JSONObject g = gift(r, 2);
			return g == null || stock(g) <= 0 ? fail(2, "已被抢光") : ok(null);
		}));
		routes.put("app/creditMall/orderConfirm", user((r, u) -> {
			JSONObject g = gift(r, 0);
			boolean mixed = r.params.containsKey("payMoney");
			if (g == null || Store.num(g, mixed ? "moneyStock" : "scoreStock") <= 0)
				return fail(2, "该礼品已兑完");
			return Store.num(u, "score") < Store.num(g, mixed ? "partOfScore" : "scoreNum") ? fail(2, "您的积分不足") : ok(null);
		}));
		routes.put("app/creditMall/orderCreate", user((r, u) -> {
			JSONObject g = gift(r, r.num("type"));
			JSONObject a = address(r, u, r.num("addressId"));
			if (g == null || stock(g) <= 0)
				return fail(2, "该礼品已兑完");
			if (a == null)
				return fail(2, "请选择收货地址");
			if (r.num("type") == 2) {
				g.put("moneyStock", Store.num(g, "moneyStock") - 1);
				JSONObject order = order(r, u, g, 2, TO_PAY);
				order.put("price", Store.str(g, "rushPrice"));
				order.put("amount", Math.round(Double.parseDouble(Store.str(g, "rushPrice")) * 100));
				shipTo(order, a);
				return ok(String.valueOf(order.get("id")));
			}
			if (!u.containsKey("payPassword"))
				return fail(3, "请先设置支付密码");
			if (!r.str("payPasswd").equals(Store.str(u, "payPassword")))
				return fail(2, "支付密码错误");
			boolean mixed = r.str("productPrice").length() > 0;
			int score = Store.num(g, mixed ? "partOfScore" : "scoreNum");
			if (Store.num(u, "score") < score)
				return fail(2, "您的积分不足");
			u.put("score", Store.num(u, "score") - score);
			String stockKey = mixed ? "moneyStock" : "scoreStock";
			g.put(stockKey, Store.num(g, stockKey) - 1);
			JSONObject order = order(r, u, g, 0, mixed ? TO_PAY : TO_SHIP);
			order.put("payScore", score);
			if (mixed) {
				order.put("price", Store.str(g, "partOfPay"));
				order.put("amount", Math.round(r.params.getDoubleValue("payMoney") * 100));
				order.put("couponId", r.str("couponId"));
			}
			shipTo(order, a);
			return ok(String.valueOf(order.get("id")));
		}));
	}

	/** The user's addresses, the default first, then the newest. */
	static List<JSONObject> addresses(Request r, JSONObject u) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject a : r.store.items("address", null))
			if (Store.num(a, "userId") == Store.num(u, "id"))
				mine.add(Store.num(a, "isDefault") == 0 ? 0 : mine.size(), a);
		return mine;
	}

	static JSONObject address(Request r, JSONObject u, int id) {
		for (JSONObject a : addresses(r, u))
			if (Store.num(a, "id") == id)
				return a;
		return null;
	}

	/** Keeps the fields sent; a new default takes the flag from the user's other addresses. */
	static void saveAddress(Request r, JSONObject u, JSONObject a) {
		for (String key : new String[] { "name", "mobile", "province", "city", "county", "street" })
			a.put(key, r.str(key));
		if (r.num("isDefault") == 0)
			for (JSONObject other : addresses(r, u))
				other.put("isDefault", 1);
		a.put("isDefault", r.num("isDefault") == 0 || addresses(r, u).isEmpty() ? 0 : 1);
	}

	/** The stored gift of that type that the call names by id (or productId). */
	static JSONObject gift(Request r, int type) {
		for (JSONObject g : r.store.items("gift", null))
			if (Store.num(g, "type") == type && (r.params.containsKey("id") ? Store.num(g, "id") == r.num("id")
					: Store.num(g, "productId") == r.num("productId")))
				return g;
		return null;
	}

	static int stock(JSONObject g) {
		return Store.num(g, "scoreStock") + Store.num(g, "moneyStock");
	}

	/** A new score-mall order of the user for the gift. */
	static JSONObject order(Request r, JSONObject u, JSONObject g, int buyType, String status) {
		JSONObject o = new JSONObject();
		o.put("id", r.store.nextId("items"));
		o.put("kind", "order");
		o.put("type", 1);
		o.put("userId", Store.num(u, "id"));
		o.put("status", status);
		o.put("payUntil", java.time.LocalDateTime.now().plusMinutes(OrderPaths.PAY_MINUTES).format(OrderPaths.TIME));
		o.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
		o.put("orderCode", Store.now("yyyyMMddHHmmss") + o.get("id"));
		o.put("buyType", buyType);
		o.put("productId", Store.num(g, "productId"));
		o.put("productName", Store.str(g, "productName"));
		o.put("thumbnail", Store.str(g, "photoUrl"));
		o.put("num", 1);
		r.store.list("items").add(o);
		return o;
	}

	static void shipTo(JSONObject order, JSONObject a) {
		order.put("receiverName", Store.str(a, "name"));
		order.put("receiverPhone", Store.str(a, "mobile"));
		order.put("receiverAddress", Store.str(a, "province") + Store.str(a, "city") + Store.str(a, "county") + Store.str(a, "street"));
	}
}
