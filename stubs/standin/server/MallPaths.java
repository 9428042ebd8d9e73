// Stand-in for the app's own server: the score mall (gift lists, detail) (see README).
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

final class MallPaths {
	/** Rows per page of the mall's lists. */
	static final int PAGE_SIZE = 10;

	private MallPaths() {
	}

	static void register(Map<String, Route> routes) {
		// type 0 exchange, 1 raffle, 2 rush-buy; the activity tab lists raffles and rush-buys.
		routes.put("app/creditMall/raffleInstantProductList", r -> ok(page(r, gifts(r, 1, 2))));
		routes.put("app/creditMall/exchangeProductList", r -> ok(page(r, gifts(r, 0, 0))));
		routes.put("app/creditMall/productDetail", r -> {
			for (JSONObject g : gifts(r, r.num("type"), r.num("type")))
				if (Store.num(g, "id") == r.num("id"))
					return ok(gift(g));
			return fail(2, "商品不存在");
		});
	}

	static List<JSONObject> gifts(Request r, int fromType, int toType) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject g : r.store.items("gift", null))
			if (Store.num(g, "type") >= fromType && Store.num(g, "type") <= toType)
				out.add(g);
		return out;
	}

	static JSONArray page(Request r, List<JSONObject> gifts) {
		JSONArray out = new JSONArray();
		for (JSONObject g : Store.page(gifts, r.num("pageIndex"), PAGE_SIZE))
			out.add(gift(g));
		return out;
	}

	/** A stored gift in the mall's keys (the home tab reads the stored ones). */
	static JSONObject gift(JSONObject g) {
		JSONObject o = new JSONObject();
		o.put("id", Store.num(g, "id"));
		o.put("productId", Store.num(g, "productId"));
		o.put("name", Store.str(g, "productName"));
		o.put("thumbnail", Store.str(g, "photoUrl"));
		o.put("photo", Store.str(g, "photoUrl"));
		o.put("type", Store.num(g, "type"));
		o.put("converWay", Store.num(g, "converWay"));
		o.put("pureScore", Store.num(g, "scoreNum"));
		o.put("partOfScore", Store.num(g, "partOfScore"));
		o.put("partOfpay", Store.str(g, "partOfPay"));
		for (String key : new String[] { "pscore", "oscore", "rushPrice", "originalPrice" })
			o.put(key, g.get(key));
		o.put("scoreStock", Store.num(g, "scoreStock"));
		o.put("moneyStock", Store.num(g, "moneyStock"));
		o.put("canBuy", Store.num(g, "scoreStock") + Store.num(g, "moneyStock") > 0 ? 1 : 0);
		o.put("is_exchange", o.getIntValue("canBuy"));
		o.put("introduct", Store.str(g, "introduct"));
		o.put("detail", Store.str(g, "detail"));
		return o;
	}
}
