// Stand-in for the app's own server: activity detail, entries, praise, bookmarks, comments, recommendations, joining, live video (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

/**
 * Entries are items of kind product (activityId, userId, praisedBy, recommendTime, authorPick,
 * activityAward/activityAwardName); comments are items of kind reply (productId, replyId, toUserId,
 * content); praises of kind praise; bookmarks of kind collect (infoType, typeId); camera praises of
 * kind videoPraise. An activity may carry recommendSlots and activityRescore (the price of a slot).
 */
class ActivityPaths {
	static final int PAGE = 5;
	/** The star value a praise gives its giver. */
	static final int PRAISE_STAR = 1;

	static void register(Map<String, Route> routes) {
		routes.put("app/action/getActivityDetail", user(ActivityPaths::detail));
		routes.put("app/action/getProductList", user((r, u) -> {
			JSONObject a = activity(r);
			if (a == null)
				return fail(2, "该活动不存在");
			List<JSONObject> rows = rows(r, a, u);
			int sort = r.num("sortFlag");
			// 0 newest (as listed), 1 most praised, 4 most commented, 2 the awarded ones (activityAward 1).
			if (sort == 2)
				rows.removeIf(p -> Store.num(p, "activityAward") != 1);
			if (sort == 1 || sort == 4)
				rows.sort(Comparator.comparingInt((JSONObject p) -> -Store.num(p, sort == 1 ? "activityPraiseNum" : "replyCount")));
			JSONObject answer = ok(new JSONArray(Store.page(rows, r.num("page"), PAGE)));
			answer.put("pageNum", (rows.size() + PAGE - 1) / PAGE);
			return answer;
		}));
		routes.put("app/action/getProductDetail", user((r, u) -> {
			JSONObject p = product(r, r.str("productId"), u);
			return p == null ? fail(2, "该作品不存在") : ok(p);
		}));
		routes.put("app/action/productDetailReply", user((r, u) -> {
			JSONObject p = r.store.find("items", "id", r.str("productId"));
			if (p == null || !"product".equals(Store.str(p, "kind")))
				return fail(2, "该作品不存在");
			JSONArray replies = new JSONArray();
			for (JSONObject c : Store.page(replies(r, p), r.num("currentPage"), 10))
				replies.add(reply(r, c));
			JSONObject o = new JSONObject();
			o.put("activityEndTime", Store.str(r.store.find("items", "id", Store.str(p, "activityId")), "activityEndTime"));
			o.put("replyArray", replies);
			return ok(o);
		}));
		routes.put("app/action/saveReply", user(ActivityPaths::saveReply));
		routes.put("app/action/myReplyList", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : Store.page(toMe(r, u, "reply"), r.num("currentPage"), 10))
				out.add(reply(r, c));
			return ok(out);
		}));
		routes.put("app/action/myPraiseList", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject z : Store.page(toMe(r, u, "praise"), r.num("currentPage"), 10)) {
				JSONObject row = madeBy(r, z);
				row.put("activity_opeTime", Store.str(z, "time"));
				row.put("activity_productId", Store.str(z, "productId"));
				out.add(row);
			}
			return ok(out);
		}));
		routes.put("app/action/getUnreadNewsCount", user((r, u) -> {
			int count = 0;
			for (String kind : new String[] { "reply", "praise" })
				for (JSONObject c : toMe(r, u, kind))
					if (Store.str(c, "time").compareTo(r.str("lastTime")) > 0)
						count++;
			return ok(count);
		}));
		routes.put("app/activity/savePraiseOrCollection", user((r, u) -> {
			JSONObject p = r.store.find("items", "id", r.str("productId"));
			if (p == null || !"product".equals(Store.str(p, "kind")))
				return fail(2, "该作品不存在");
			if (r.num("opeType") != 0)
				return collect(r, u, 5, r.str("productId"));
			if (isOver(r.store.find("items", "id", Store.str(p, "activityId"))))
				return fail(3, "活动已结束");
			JSONArray praised = p.getJSONArray("praisedBy");
			if (praised == null)
				p.put("praisedBy", praised = new JSONArray());
			if (praised.contains(Store.num(u, "id")))
				return fail(4, "您已经点过赞了");
			praised.add(Store.num(u, "id"));
			add(r, "praise", u).put("productId", Store.str(p, "id"));
			u.put("starValue", Store.num(u, "starValue") + PRAISE_STAR);
			JSONObject o = new JSONObject();
			o.put("starValue", PRAISE_STAR);
			return ok(o);
		}));
		// Sharing an entry answers the page that shows it, for the share board's text.
		routes.put("static/shareProduct", r -> r.store.find("items", "id", r.str("productId")) == null ? fail(2, "该作品不存在")
				: ok(StandInServer.baseUrl() + "share/product/" + r.str("productId")));
		routes.put("static/addCollContent", user((r, u) -> collect(r, u, r.num("infoType"), r.str("typeId"))));
		routes.put("app/action/hotRecommend", user((r, u) -> {
			JSONObject a = activity(r);
			if (a == null)
				return fail(2, "该活动不存在");
			JSONArray pick = new JSONArray();
			List<JSONObject> bought = new ArrayList<JSONObject>();
			for (JSONObject p : rows(r, a, u)) {
				// A copy: one object twice in an answer would be written as a reference.
				if (p.getBooleanValue("authorPick") && pick.isEmpty())
					pick.add(Store.copy(p));
				if (!Store.str(p, "recommendTime").isEmpty())
					bought.add(p);
			}
			bought.sort(Comparator.comparing((JSONObject p) -> Store.str(p, "recommendTime")).reversed());
			JSONObject slots = new JSONObject();
			slots.put("leftRecommendNum", Store.num(a, "recommendSlots") - bought.size());
			slots.put("leftSecond", 0);
			JSONObject o = new JSONObject();
			o.put("data1", pick);
			o.put("data2", slots);
			o.put("data3", new JSONArray(Store.page(bought, r.num("currentPage"), PAGE)));
			return ok(o);
		}));
		routes.put("app/action/recommendJudge", user((r, u) -> {
			JSONObject a = activity(r);
			JSONObject refused = judge(r, a, u);
			if (refused != null)
				return refused;
			return candidates(r, a, u).isEmpty() ? fail(4, "您还没有可推荐的作品") : ok(null);
		}));
		routes.put("app/action/chooseRecommendProduct", user((r, u) -> {
			JSONObject a = activity(r);
			return a == null ? fail(2, "该活动不存在") : ok(new JSONArray(Store.page(candidates(r, a, u), r.num("currentPage"), PAGE)));
		}));
		routes.put("app/action/saveRecommendProduct", user(ActivityPaths::buyRecommend));
		routes.put("app/action/saveWorkInfo", user(ActivityPaths::saveWork));
		routes.put("camera/getToken", user((r, u) -> {
			if (HomePaths.videoDaysLeft(r, u) < 0)
				return fail(6, "亲，您还没开通视频哦");
			JSONObject o = new JSONObject();
			o.put("token", "standin-" + Store.num(u, "id") + "-" + System.currentTimeMillis());
			return ok(o);
		}));
		routes.put("camera/heartBeat", user((r, u) -> ok(String.valueOf(mayWatch(r, u)))));
		routes.put("app/starValue/videoIsPraiseAndNum", user((r, u) -> {
			List<JSONObject> today = videoPraisesToday(r);
			JSONObject o = new JSONObject();
			o.put("isPraise", today.stream().anyMatch(z -> Store.num(z, "userId") == Store.num(u, "id")) ? 1 : 0);
			o.put("totalNum", today.size());
			return ok(o);
		}));
		routes.put("app/starValue/videoPraise", user((r, u) -> {
			if (r.store.find("cameras", "id", r.str("cameraId")) == null)
				return fail(2, "该摄像头不存在");
			if (videoPraisesToday(r).stream().anyMatch(z -> Store.num(z, "userId") == Store.num(u, "id")))
				return fail(3, "今天已经点过赞了");
			add(r, "videoPraise", u).put("cameraId", r.str("cameraId"));
			u.put("starValue", Store.num(u, "starValue") + PRAISE_STAR);
			JSONObject o = new JSONObject();
			o.put("starValue", PRAISE_STAR);
			return ok(o);
		}));
		routes.put("app/starValue/queryLovePraiseByPage", user((r, u) -> {
			List<JSONObject> today = videoPraisesToday(r);
			JSONArray list = new JSONArray();
			for (JSONObject z : Store.page(today, r.num("currentPage"), 10)) {
				JSONObject by = r.store.person(Store.num(z, "userId")), row = new JSONObject();
				row.put("logoUrl", Store.str(by, "avatar"));
				row.put("nickname", Store.str(by, "nickname"));
				list.add(row);
			}
			JSONObject o = new JSONObject();
			o.put("todayNum", today.size());
			o.put("lovePraiseList", list);
			return ok(o);
		}));
		// The login check: "false" once the account is gone or its login is not of today.
		routes.put("webCommonOper/getCurrentUniqueLoginInfo", r -> {
			JSONObject u = r.store.personByLogin(r.str("account"));
			JSONArray days = u == null ? null : u.getJSONArray("loginDates");
			return ok(String.valueOf(days != null && days.contains(Store.now("yyyy-MM-dd"))));
		});
	}

	static JSONObject activity(Request r) {
		JSONObject a = r.store.find("items", "id", r.str("activityId"));
		return a != null && "activity".equals(Store.str(a, "kind")) ? a : null;
	}

	static boolean isOver(JSONObject a) {
		return Store.str(a, "activityEndTime").compareTo(Store.now("yyyy-MM-dd HH:mm:ss")) <= 0;
	}

	/** The activity's header, counted from its entries, comments and viewers; a view counts. */
	static Object detail(Request r, JSONObject u) {
		JSONObject a = activity(r);
		if (a == null || !r.store.visible(a, u))
			return fail(2, "该活动不存在");
		JSONArray viewers = a.getJSONArray("viewedBy");
		if (viewers == null)
			a.put("viewedBy", viewers = new JSONArray());
		if (!viewers.contains(Store.num(u, "id")))
			viewers.add(Store.num(u, "id"));
		a.put("browseNum", Store.num(a, "browseNum") + 1);
		JSONObject o = HomePaths.activity(r, a, u);
		o.remove("viewedBy");
		List<JSONObject> rows = rows(r, a, u);
		int replies = 0, praises = 0;
		for (JSONObject p : rows) {
			replies += Store.num(p, "replyCount");
			praises += Store.num(p, "activityPraiseNum");
		}
		o.put("floorNum", rows.size());
		o.put("replyNum", replies);
		o.put("praiseNum", praises);
		o.put("attentionNum", viewers.size());
		o.put("hasRight", "guest".equals(Store.str(u, "role")) ? 0 : 1);
		return ok(o);
	}

	/** The activity's entries as the app reads them (its flags: 0 = done, 1 = not yet). */
	static List<JSONObject> rows(Request r, JSONObject a, JSONObject u) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray rows = HomePaths.products(r, a, u, Integer.MAX_VALUE);
		for (int i = 0; i < rows.size(); i++) {
			JSONObject p = rows.getJSONObject(i);
			JSONObject stored = r.store.find("items", "id", Store.str(p, "id"));
			List<JSONObject> replies = replies(r, stored);
			JSONArray preview = new JSONArray();
			for (JSONObject c : replies.subList(0, Math.min(3, replies.size())))
				preview.add(reply(r, c));
			p.putAll(productFields(r, stored));
			p.put("isPraise", Store.num(p, "isPraise") == 1 ? 0 : 1);
			p.put("isCollection", collected(r, u, 5, Store.str(p, "id")) ? 0 : 1);
			p.put("replyCount", replies.size());
			p.put("reply", preview);
			p.put("floorNum", rows.size() - i);
			p.put("isOver", isOver(a) ? 1 : 0);
			p.put("activityTitle", Store.str(a, "activityTitle"));
			out.add(p);
		}
		return out;
	}

	/** One entry as the detail reads it, or null. */
	static JSONObject product(Request r, String id, JSONObject u) {
		JSONObject p = r.store.find("items", "id", id);
		JSONObject a = p == null ? null : r.store.find("items", "id", Store.str(p, "activityId"));
		for (JSONObject row : a == null ? new ArrayList<JSONObject>() : rows(r, a, u))
			if (Store.str(row, "id").equals(id))
				return row;
		return null;
	}

	/** The keys that name an entry in a comment or praise row. */
	static JSONObject productFields(Request r, JSONObject p) {
		JSONObject a = r.store.find("items", "id", Store.str(p, "activityId"));
		JSONObject author = r.store.person(Store.num(p, "userId"));
		String url = Store.str(p, "activityProductUrl");
		int type = Store.num(a, "activityType");
		JSONObject o = new JSONObject();
		o.put("activityType", type);
		o.put("activityProductDes", Store.str(p, "activityProductDes"));
		o.put("productNickName", Store.str(author, "nickname"));
		o.put("productUrl", type == 1 ? Store.str(p, "activityVideoLogoUrl") : url.split(",")[0]);
		if (type == 0)
			o.put("productNewUrl", url);
		return o;
	}

	/** An entry's comments, newest first. */
	static List<JSONObject> replies(Request r, JSONObject p) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : r.store.items("reply", null))
			if (Store.str(c, "productId").equals(Store.str(p, "id")))
				out.add(c);
		return out;
	}

	/** Comments (or praises) made by others on the user's entries or to the user, newest first. */
	static List<JSONObject> toMe(Request r, JSONObject u, String kind) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : r.store.items(kind, null)) {
			JSONObject p = r.store.find("items", "id", Store.str(c, "productId"));
			int me = Store.num(u, "id");
			if (p != null && Store.num(c, "userId") != me && (Store.num(p, "userId") == me || Store.num(c, "toUserId") == me))
				out.add(c);
		}
		return out;
	}

	/** A comment's or praise's row: its entry, when and by whom. */
	static JSONObject madeBy(Request r, JSONObject c) {
		JSONObject by = r.store.person(Store.num(c, "userId"));
		JSONObject o = productFields(r, r.store.find("items", "id", Store.str(c, "productId")));
		o.put("id", Store.str(c, "id"));
		o.put("create_time", Store.str(c, "time"));
		o.put("replyNickName", Store.str(by, "nickname"));
		o.put("replyLogoUrl", Store.str(by, "avatar"));
		o.put("level", Store.num(r.store.level(Store.num(by, "growValue")), "level"));
		return o;
	}

	static JSONObject reply(Request r, JSONObject c) {
		JSONObject by = r.store.person(Store.num(c, "userId"));
		JSONObject to = r.store.person(Store.num(c, "toUserId"));
		JSONObject parent = r.store.find("items", "id", Store.str(c, "replyId"));
		JSONObject o = madeBy(r, c);
		o.put("product_id", Store.str(c, "productId"));
		o.put("user_id", Store.str(c, "userId"));
		o.put("user_type", r.store.isTeacher(by) ? 1 : 0);
		o.put("to_user_id", Store.str(c, "toUserId"));
		o.put("to_user_type", r.store.isTeacher(to) ? 1 : 0);
		o.put("content", Store.str(c, "content"));
		o.put("createTime", Store.str(c, "time"));
		if (parent != null) {
			o.put("toReplyNickName", Store.str(to, "nickname"));
			o.put("parentContent", Store.str(parent, "content"));
			o.put("parentReplyName", Store.str(r.store.person(Store.num(parent, "userId")), "nickname"));
			o.put("parentToReplyName", Store.str(r.store.person(Store.num(parent, "toUserId")), "nickname"));
		}
		return o;
	}

	/** A new item of the kind by the user, now, at the end of the items. */
	static JSONObject add(Request r, String kind, JSONObject u) {
		JSONObject item = new JSONObject();
		item.put("id", r.store.nextId("items"));
		item.put("kind", kind);
		item.put("userId", Store.num(u, "id"));
		item.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
		r.store.list("items").add(item);
		return item;
	}

	/** A comment on an entry, or a reply to one of its comments (replyId). */
	static Object saveReply(Request r, JSONObject u) {
		JSONObject p = r.store.find("items", "id", r.str("productId"));
		if (p == null || !"product".equals(Store.str(p, "kind")))
			return fail(2, "该作品不存在");
		if (r.str("content").trim().isEmpty())
			return fail(3, "评论内容不能为空");
		JSONObject parent = r.store.find("items", "id", r.str("replyId"));
		if (!r.str("replyId").isEmpty() && (parent == null || !Store.str(parent, "productId").equals(Store.str(p, "id"))))
			return fail(4, "回复的评论不存在");
		JSONObject c = add(r, "reply", u);
		c.put("productId", Store.str(p, "id"));
		c.put("content", r.str("content"));
		if (parent != null) {
			c.put("replyId", Store.str(parent, "id"));
			c.put("toUserId", Store.num(parent, "userId"));
		}
		return ok(null);
	}

	static boolean collected(Request r, JSONObject u, int type, String id) {
		for (JSONObject c : r.store.items("collect", null))
			if (Store.num(c, "userId") == Store.num(u, "id") && Store.num(c, "infoType") == type && Store.str(c, "typeId").equals(id))
				return true;
		return false;
	}

	/** A bookmark of any kind of content (infoType as the app sends it: 5 an activity entry). */
	static Object collect(Request r, JSONObject u, int type, String id) {
		if (id.isEmpty())
			return fail(2, "收藏内容不存在");
		if (collected(r, u, type, id))
			return fail(3, "您已经收藏过了");
		JSONObject c = add(r, "collect", u);
		c.put("infoType", type);
		c.put("typeId", id);
		return ok(null);
	}

	/** Why the user may not buy a slot now, or null. */
	static JSONObject judge(Request r, JSONObject a, JSONObject u) {
		if (a == null)
			return fail(2, "该活动不存在");
		if (isOver(a))
			return fail(3, "活动已结束");
		int bought = 0;
		for (JSONObject p : r.store.items("product", null))
			if (Store.str(p, "activityId").equals(Store.str(a, "id")) && !Store.str(p, "recommendTime").isEmpty())
				bought++;
		return bought >= Store.num(a, "recommendSlots") ? fail(5, "推荐位已被抢完") : null;
	}

	/** The user's entries in the activity that hold no slot yet. */
	static List<JSONObject> candidates(Request r, JSONObject a, JSONObject u) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : rows(r, a, u))
			if (Store.num(p, "userId") == Store.num(u, "id") && Store.str(p, "recommendTime").isEmpty())
				out.add(p);
		return out;
	}

	/** Buys a slot for one of the user's entries with score, after the pay password (sent as MD5). */
	static Object buyRecommend(Request r, JSONObject u) {
		JSONObject a = activity(r);
		JSONObject refused = judge(r, a, u);
		if (refused != null)
			return refused;
		JSONObject p = r.store.find("items", "id", r.str("productId"));
		if (p == null || Store.num(p, "userId") != Store.num(u, "id") || !Store.str(p, "activityId").equals(Store.str(a, "id"))
				|| !Store.str(p, "recommendTime").isEmpty())
			return fail(6, "该作品不能推荐");
		String password = Store.str(u, "payPassword");
		if (password.isEmpty())
			return fail(7, "请先设置支付密码");
		if (!r.str("payPassword").equals(password))
			return fail(8, "支付密码错误");
		if (Store.num(u, "score") < Store.num(a, "activityRescore"))
			return fail(9, "积分不足");
		u.put("score", Store.num(u, "score") - Store.num(a, "activityRescore"));
		p.put("recommendTime", Store.now("yyyy-MM-dd HH:mm:ss"));
		return ok(null);
	}

	/** A new entry: photos (their uploaded paths, comma-separated), a video or text. */
	static Object saveWork(Request r, JSONObject u) {
		JSONObject a = activity(r);
		if (a == null || !r.store.visible(a, u))
			return fail(2, "该活动不存在");
		if (isOver(a))
			return fail(3, "活动已结束");
		if ("guest".equals(Store.str(u, "role")))
			return fail(4, "您没有参加活动的权限");
		if (r.str("activityProductDes").trim().isEmpty() && r.str("activityProductUrl").isEmpty())
			return fail(5, "作品内容不能为空");
		JSONObject p = add(r, "product", u);
		p.put("activityId", Store.str(a, "id"));
		for (String key : new String[] { "activityProductUrl", "activityVideoLogoUrl", "activityProductDes" })
			if (!r.str(key).isEmpty())
				p.put(key, r.str(key));
		p.put("praisedBy", new JSONArray());
		return ok(null);
	}

	/** Teachers always; parents while their plan runs and the camera's periods hold now. */
	static boolean mayWatch(Request r, JSONObject u) {
		if (r.store.isTeacher(u))
			return true;
		JSONObject camera = r.store.find("cameras", "id", r.str("cameraId"));
		if (camera == null || HomePaths.videoDaysLeft(r, u) < 0)
			return false;
		String now = Store.now("HH:mm");
		JSONArray periods = camera.getJSONArray("periods");
		for (int i = 0; periods != null && i < periods.size(); i++)
			if (now.compareTo(periods.getJSONArray(i).getString(0)) >= 0 && now.compareTo(periods.getJSONArray(i).getString(1)) < 0)
				return true;
		return false;
	}

	static List<JSONObject> videoPraisesToday(Request r) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject z : r.store.items("videoPraise", null))
			if (Store.str(z, "cameraId").equals(r.str("cameraId")) && Store.str(z, "time").startsWith(Store.now("yyyy-MM-dd")))
				out.add(z);
		return out;
	}
}
