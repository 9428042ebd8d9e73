// Stand-in for the app's own server: custom albums, their photos and order records, time-album products and orders (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

/**
 * A custom album is an item of kind customAlbum: the parent who ordered it (userId), its class,
 * albumName, status (1 pending, 3 accepted, 4 returned, 5 rejected, 6 submitted, 7 completed),
 * rejectMsg, the package (packageName, photoNum, customPrice, principalPrice, teacherPrice),
 * orderNo, customDesc, logoUrl. Its photos are items of kind customPhoto (albumId, logoUrl, url).
 * Time-album products are items of kind timeAlbum (productName, thumbnailUrl, photoAdUrl,
 * productPrice, isTemplate 0 = laid out on template pages, photoNum, photoDetails, bigPhotoUrl,
 * models: [{id, templateName, templateUrl, bigTemplateUrl}]).
 */
final class CustomAlbumPaths {
	static final int PAGE_SIZE = 10;
	/** Photos in one page of a custom album. */
	static final int PHOTO_PAGE_SIZE = 9;
	/** The record's status text for each album status. */
	static final String[] STATUS_TEXT = { "", "待受理", "", "进行中", "进行中", "已驳回", "制作中", "已完成" };

	private CustomAlbumPaths() {
	}

	static void register(Map<String, Route> routes) {
		routes.put("app/customAlbum/isViewPrivateXCtab", user((r, u) -> {
			JSONObject o = new JSONObject();
			o.put("isView", !"guest".equals(Store.str(u, "role"))
					&& (HomePaths.openServices(r, u).contains("customAlbum") || !albums(r, u).isEmpty()));
			return ok(o);
		}));
		for (int userType = 0; userType <= 1; userType++)
			routes.put("app/customAlbum/album/" + userType + "/query", user(CustomAlbumPaths::query));
		routes.put("app/customAlbum/album/update", user(CustomAlbumPaths::update));
		routes.put("app/customServer/orderRecords/1", user((r, u) -> {
			if (!r.store.isTeacher(u))
				return fail(2, "您没有查看订单记录的权限");
			JSONArray rows = new JSONArray();
			for (JSONObject a : Store.page(albums(r, u), r.num("page"), PAGE_SIZE)) {
				JSONObject row = row(r, a);
				row.put("status", STATUS_TEXT[Store.num(a, "status")]);
				rows.add(row);
			}
			return ok(rows);
		}));
		routes.put("app/customAlbum/albumPhotos/query", user((r, u) -> {
			JSONObject a = album(r, u, r.num("albumId"));
			if (a == null)
				return fail(2, "相册不存在");
			List<JSONObject> all = photos(r, a);
			JSONArray rows = new JSONArray();
			for (JSONObject p : r.str("page").isEmpty() ? all : Store.page(all, r.num("page"), PHOTO_PAGE_SIZE)) {
				JSONObject row = new JSONObject();
				row.put("photoId", Store.num(p, "id"));
				row.put("albumId", Store.num(a, "id"));
				row.put("logoUrl", Store.str(p, "logoUrl"));
				row.put("photoUrl", Store.str(p, "url"));
				row.put("uploader", Store.num(p, "userId"));
				row.put("createTime", Store.str(p, "time"));
				rows.add(row);
			}
			JSONObject answer = new JSONObject();
			answer.put("photos", rows);
			answer.put("completeNum", all.size());
			return ok(answer);
		}));
		routes.put("app/customAlbum/albumPhotos/save", user((r, u) -> {
			JSONObject a = editable(r, u, r.num("albumId"));
			if (a == null)
				return fail(2, "该相册不能再上传照片");
			JSONObject p = new JSONObject();
			p.put("id", r.store.nextId("items"));
			p.put("kind", "customPhoto");
			p.put("albumId", Store.num(a, "id"));
			p.put("userId", Store.num(u, "id"));
			p.put("logoUrl", r.str("logoUrl"));
			p.put("url", r.str("photoUrl"));
			p.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			r.store.list("items").add(p);
			return ok(null);
		}));
		routes.put("app/customAlbum/albumPhotos/delete", user((r, u) -> {
			JSONObject a = editable(r, u, r.num("albumId"));
			if (a == null)
				return fail(2, "该相册不能再删除照片");
			List<String> ids = Arrays.asList(r.str("ids").split(","));
			List<JSONObject> photos = photos(r, a);
			r.store.list("items").removeIf(o -> photos.contains(o) && ids.contains(Store.str((JSONObject) o, "id")));
			return ok(null);
		}));
		// A time album ordered: the product named (albumName) at its price, num of it, to the address.
		routes.put("app/creditMall/timeOrderCreate", user((r, u) -> {
			JSONObject product = null;
			for (JSONObject p : r.store.items("timeAlbum", u))
				if (Store.str(p, "productName").equals(r.str("albumName")) && p.getDoubleValue("productPrice") == r.params.getDoubleValue("price"))
					product = p;
			JSONObject a = ScoreShopPaths.address(r, u, r.num("addressId"));
			if (product == null)
				return fail(2, "商品不存在");
			if (a == null)
				return fail(2, "请选择收货地址");
			if (r.str("compoundPhotoUrl").isEmpty())
				return fail(3, "请上传相册照片");
			JSONObject o = OrderPaths.newOrder(r, u, 3, 3, product.getDoubleValue("productPrice"), Math.max(1, r.num("num")), "T");
			if (o.containsKey("result"))
				return o;
			o.put("productName", Store.str(product, "productName"));
			o.put("thumbnail", r.str("thumbPicUrl"));
			o.put("photoNum", Store.str(product, "photoNum"));
			o.put("modelName", r.str("modelName"));
			o.put("compoundPhotoUrl", r.str("compoundPhotoUrl"));
			ScoreShopPaths.shipTo(o, a);
			if (Store.num(o, "amount") == 0)
				OrderPaths.paid(r, o);
			return ok(Store.str(o, "id"));
		}));
		routes.put("app/timeAlbum/getPros", user((r, u) -> {
			JSONArray products = new JSONArray();
			for (JSONObject p : r.store.items("timeAlbum", u)) {
				JSONObject row = Store.copy(p);
				row.put("modelList", row.remove("models"));
				products.add(row);
			}
			int mine = 0;
			for (JSONObject photo : r.store.items("myalbum", null))
				mine += Store.num(photo, "userId") == Store.num(u, "id") ? 1 : 0;
			JSONObject answer = ok(null);
			answer.put("proList", products);
			answer.put("myAlbumPhotoNum", mine);
			return answer;
		}));
	}

	/** The custom-album order that a payment names (packageName, photoNum, couponId, amount), or the refusal. */
	static JSONObject order(Request r, JSONObject u) {
		JSONObject pack = null;
		for (JSONObject p : OrderPaths.packages(r, "6"))
			if (Store.str(p, "name").equals(r.str("packageName")) && Store.num(p, "photoNum") == r.num("photoNum"))
				pack = p;
		if (pack == null || OrderPaths.service(r, u, "6") == null)
			return fail(2, "套餐不存在");
		JSONObject o = OrderPaths.newOrder(r, u, 4, 2, pack.getDoubleValue("packagePrice"), 1, "A");
		if (!o.containsKey("result")) {
			o.put("productName", Store.str(pack, "name"));
			o.put("photoNum", Store.str(pack, "photoNum"));
		}
		return o;
	}

	/** The custom albums the user sees, newest first: a parent's own, a teacher's class's, all of a principal's school. */
	static List<JSONObject> albums(Request r, JSONObject u) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : r.store.items("customAlbum", u))
			if (r.store.isTeacher(u) || Store.num(a, "userId") == Store.num(u, "id"))
				out.add(a);
		return out;
	}

	static JSONObject album(Request r, JSONObject u, int id) {
		for (JSONObject a : albums(r, u))
			if (Store.num(a, "id") == id)
				return a;
		return null;
	}

	/** The album, when the user is its teacher and it waits for its photos (accepted or returned). */
	static JSONObject editable(Request r, JSONObject u, int id) {
		JSONObject a = album(r, u, id);
		int status = Store.num(a, "status");
		return a != null && r.store.isTeacher(u) && (status == 3 || status == 4) ? a : null;
	}

	static List<JSONObject> photos(Request r, JSONObject a) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : r.store.items("customPhoto", null))
			if (Store.num(p, "albumId") == Store.num(a, "id"))
				out.add(p);
		return out;
	}

	/** The album and its package, in the keys both the album list and the order records read. */
	static JSONObject row(Request r, JSONObject a) {
		JSONObject customer = r.store.person(Store.num(a, "userId"));
		JSONObject row = new JSONObject();
		row.put("albumId", Store.num(a, "id"));
		row.put("albumName", Store.str(a, "albumName"));
		row.put("albumLogoUrl", Store.str(a, "logoUrl"));
		row.put("status", Store.num(a, "status"));
		row.put("imageLogoUrl", Store.str(customer, "avatar"));
		row.put("customerName", Store.str(customer, "name"));
		row.put("customTime", Store.str(a, "time"));
		for (String key : new String[] { "customDesc", "orderNo", "rejectMsg", "packageName" })
			row.put(key, Store.str(a, key));
		for (String key : new String[] { "photoNum", "customPrice", "principalPrice", "teacherPrice" })
			row.put(key, a.get(key));
		return row;
	}

	/** One page of the user's custom albums (finished ones only when isDone is sent), with the counts by state. */
	static Object query(Request r, JSONObject u) {
		List<JSONObject> shown = new ArrayList<JSONObject>();
		int[] counts = new int[8];
		for (JSONObject a : albums(r, u)) {
			counts[Store.num(a, "status")]++;
			if (r.str("isDone").isEmpty() || Store.num(a, "status") == 7)
				shown.add(a);
		}
		JSONArray rows = new JSONArray();
		for (JSONObject a : Store.page(shown, r.num("page"), PAGE_SIZE))
			rows.add(row(r, a));
		JSONObject answer = new JSONObject();
		answer.put("inProgressNum", counts[3] + counts[4] + counts[6]);
		answer.put("isCompletedNum", counts[7]);
		answer.put("isRejectNum", counts[5]);
		answer.put("albums", rows);
		return ok(answer);
	}

	/**
	 * A teacher accepts (3) or rejects (5) a pending album and submits (6) a filled one; the parent
	 * renames (albumName) an album while it takes photos.
	 */
	static Object update(Request r, JSONObject u) {
		JSONObject a = album(r, u, r.num("id"));
		if (a == null)
			return fail(2, "相册不存在");
		int status = Store.num(a, "status"), to = r.num("status");
		if (r.params.containsKey("albumName")) {
			if (r.store.isTeacher(u) || status != 3 && status != 4)
				return fail(3, "该相册不能改名");
			if (r.str("albumName").trim().isEmpty())
				return fail(4, "相册名称不能为空");
			a.put("albumName", r.str("albumName").trim());
			return ok(null);
		}
		if (!r.store.isTeacher(u))
			return fail(3, "您没有处理定制相册的权限");
		if ((to == 3 || to == 5) && status == 1 || to == 6 && editable(r, u, Store.num(a, "id")) != null) {
			a.put("status", to);
			return ok(null);
		}
		return fail(4, "该相册的状态已改变");
	}
}
