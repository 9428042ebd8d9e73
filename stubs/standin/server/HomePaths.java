// Stand-in for the app's own server: the home tab, the personal centre, activities and the video tab (see README).
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

class HomePaths {
	/** dynamicList's type and homeRed's keys, in the app's order. */
	static final String[] DYNAMIC_KINDS = { "album", "homework", "food", "notice", "course", "inout" };
	static final String[] RED_TIME_KEYS = { "albumTime", "homeworkTime", "cookbookTime", "noticeTime", "courseTime", "inOutTime" };
	static final String[] RED_KEYS = { "album", "homework", "food", "notice", "course", "inout" };
	static final String[] PERIODS = { "a", "b", "c", "d" };
	/** Points that an accepted invite code gives to both people. */
	static final int INVITE_SCORE = 10;

	/** Wraps a path that needs the calling user. */
	interface UserRoute {
		Object answer(Request r, JSONObject user);
	}

	static Route user(UserRoute route) {
		return r -> {
			JSONObject user = r.user();
			return user == null ? fail(1, "用户不存在") : route.answer(r, user);
		};
	}

	static void register(Map<String, Route> routes) {
		routes.put("app/homePage/newInfoList", user((r, u) -> ok(rows(r.store.items("news", u), 5))));
		routes.put("app/homePage/adList", user((r, u) -> ok(rows(r.store.items("ad", u), 5))));
		routes.put("app/homePage/iconList", user((r, u) -> {
			JSONObject answer = ok(null), school = r.store.school(Store.num(u, "schoolId"));
			if (school != null && school.getJSONObject("icons") != null)
				answer.putAll(school.getJSONObject("icons"));
			return answer;
		}));
		routes.put("app/homePage/homeActivity", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject a : r.store.items("activity", u))
				if (!Store.str(a, "activityEndTime").isEmpty() && Store.str(a, "activityEndTime").compareTo(Store.now("yyyy-MM-dd HH:mm:ss")) > 0) {
					JSONObject row = activity(r, a, u);
					row.put("photoType", Store.num(a, "activityType"));
					row.put("product", products(r, a, u, 5));
					out.add(row);
				}
			return ok(out);
		}));
		routes.put("app/action/getActivityList", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject a : Store.page(r.store.items("activity", u), r.num("page"), 10))
				out.add(activity(r, a, u));
			return ok(out);
		}));
		routes.put("app/action/getMyselfWorks", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject a : r.store.items("activity", null))
				if (r.str("activityId").isEmpty() || r.str("activityId").equals(Store.str(a, "id")))
					for (JSONObject o : ActivityPaths.rows(r, a, u))
						if (Store.str(o, "activityUserId").equals(r.str("userId")))
							out.add(o);
			return ok(new JSONArray(Store.page(out, r.num("page"), 10)));
		}));
		routes.put("app/homePage/dynamicList", user(HomePaths::dynamics));
		routes.put("notice.do?notice", user((r, u) -> {
			JSONObject n = r.store.find("items", "id", r.num("noticeId"));
			if (n == null || !"notice".equals(Store.str(n, "kind")) || !r.store.visible(n, u))
				return fail(1, "该通知不存在");
			n.put("browseTimes", Store.num(n, "browseTimes") + 1);
			JSONObject answer = ok(null);
			answer.putAll(Store.copy(n));
			answer.put("sendTimeNew", Store.str(n, "time"));
			answer.put("senderId", Store.num(n, "userId"));
			answer.put("source", Store.str(r.store.person(Store.num(n, "userId")), "name"));
			Store.putPraise(answer, n, u);
			return answer;
		}));
		routes.put("app/homePage/homeRed", user((r, u) -> {
			JSONObject o = new JSONObject();
			for (int i = 0; i < RED_KEYS.length; i++) {
				int count = 0;
				for (JSONObject item : r.store.items(DYNAMIC_KINDS[i], u))
					if (Store.str(item, "time").compareTo(r.str(RED_TIME_KEYS[i])) > 0)
						count++;
				o.put(RED_KEYS[i], count);
			}
			o.put("currentTime", Store.now("yyyy-MM-dd HH:mm:ss"));
			return ok(o);
		}));
		routes.put("app/homePage/scoreExchange", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (Object g : rows(r.store.items("gift", u), 10)) {
				JSONObject row = Store.copy((JSONObject) g);
				row.put("partOfpay", Store.str(row, "partOfPay"));
				out.add(row);
			}
			return ok(out);
		}));
		routes.put("app/homePage/addValueService", user((r, u) -> {
			JSONObject school = r.store.school(Store.num(u, "schoolId"));
			JSONObject services = school == null || school.getJSONObject("services") == null ? new JSONObject()
					: school.getJSONObject("services");
			return ok(services);
		}));
		routes.put("app/homePage/scoreRank", user((r, u) -> ok(rank(r, u, "score"))));
		routes.put("app/homePage/growRank", user((r, u) -> ok(rank(r, u, "growValue"))));
		routes.put("app/homePage/getPersonalInfo", user((r, u) -> {
			int grow = Store.num(u, "growValue");
			JSONObject level = r.store.level(grow);
			JSONObject next = null;
			for (Object o : r.store.list("levels"))
				if (next == null && Store.num((JSONObject) o, "begin") > grow)
					next = (JSONObject) o;
			JSONObject o = new JSONObject();
			o.put("growValue", grow);
			o.put("level", Store.num(level, "level"));
			o.put("levelName", Store.str(level, "name"));
			o.put("beginValue", Store.num(level, "begin"));
			o.put("endValue", next == null ? grow : Store.num(next, "begin"));
			o.put("backUrl", Store.str(u, "backUrl"));
			o.put("name", Store.str(u, "name"));
			o.put("logoUrl", Store.str(u, "avatar"));
			return ok(o);
		}));
		routes.put("app/homePage/photourlUpdate", user((r, u) -> {
			if (r.str("url").isEmpty())
				return fail(2, "图片地址为空");
			u.put(r.num("type") == 1 ? "avatar" : "backUrl", r.str("url"));
			return ok(null);
		}));
		routes.put("app/homePage/getMyAlbumPhoto", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject item : r.store.items("myalbum", null))
				if (Store.num(item, "userId") == Store.num(u, "id") && out.size() < 4)
					out.add(item);
			return ok(out);
		}));
		routes.put("app/homePage/continueLogin", user((r, u) -> {
			int days = loginDays(u);
			JSONObject o = new JSONObject();
			o.put("nodata", days == 0 ? 1 : 0);
			o.put("loginDay", days);
			o.put("scoreNum", loginScore(days));
			boolean fetched = Store.now("yyyy-MM-dd").equals(Store.str(u, "fetchedOn"));
			o.put("canFetch", days > 0 && !fetched ? 1 : 0);
			o.put("nextday", 1);
			return ok(o);
		}));
		routes.put("app/homePage/fetchScore", user((r, u) -> {
			int days = loginDays(u);
			if (days == 0 || Store.now("yyyy-MM-dd").equals(Store.str(u, "fetchedOn")))
				return fail(2, "今天的积分已领取");
			u.put("score", Store.num(u, "score") + loginScore(days));
			u.put("fetchedOn", Store.now("yyyy-MM-dd"));
			JSONObject o = new JSONObject();
			o.put("scoreNum", Store.num(u, "score"));
			return ok(o);
		}));
		routes.put("app/creditMall/inviteCodeWrite", user((r, u) -> {
			JSONObject inviter = r.store.find("people", "inviteCode", r.str("inviteCode"));
			if (!Store.str(u, "otherInviteCode").isEmpty())
				return fail(2, "您已填写过邀请码");
			if (inviter == null || inviter == u)
				return fail(3, "邀请码无效");
			u.put("otherInviteCode", r.str("inviteCode"));
			u.put("score", Store.num(u, "score") + INVITE_SCORE);
			inviter.put("score", Store.num(inviter, "score") + INVITE_SCORE);
			return ok(null);
		}));
		routes.put("member.do?currentScore", user((r, u) -> {
			JSONObject o = new JSONObject();
			o.put("scoreNum", Store.num(u, "score"));
			o.put("currentRank", IncomePaths.ranked(r, u, "score", r.store.isTeacher(u) ? "teacher" : "parent").indexOf(u) + 1);
			return ok(o);
		}));
		routes.put("app/starValue/starRedShow", user((r, u) -> {
			int count = 0;
			for (JSONObject item : r.store.items("star", null))
				if (Store.num(item, "userId") == Store.num(u, "id") && !item.getBooleanValue("read")
						&& (!item.containsKey("type") || Store.num(item, "type") == r.num("type")))
					count++;
			JSONObject o = new JSONObject();
			o.put("isRed", count);
			return ok(o);
		}));
		routes.put("app/customServer/authority", user((r, u) -> {
			JSONObject o = new JSONObject();
			o.put("hasAuthority", !openServices(r, u).isEmpty());
			return ok(o);
		}));
		routes.put("infor/isNewFeedBackReplay", user((r, u) -> {
			int count = 0;
			for (JSONObject item : r.store.items("feedback", null))
				if (Store.num(item, "userId") == Store.num(u, "id") && Store.str(item, "replyTime").compareTo(r.str("time")) > 0)
					count++;
			JSONObject o = new JSONObject();
			o.put("count", count);
			return ok(o);
		}));
		routes.put("camera.do?list", user(HomePaths::cameras));
		routes.put("app/customServer/hasOnlineVedioAuthrity", user((r, u) -> {
			JSONObject o = new JSONObject();
			o.put("hasAuthority", openServices(r, u).contains("video"));
			return ok(o);
		}));
		routes.put("camera/getVideoPrompt", user((r, u) -> {
			JSONObject o = new JSONObject();
			long left = videoDaysLeft(r, u);
			o.put("videoState", left == Long.MIN_VALUE ? 0 : left < 0 ? 2 : left <= 7 ? 1 : 3);
			o.put("deadlineDay", left < 0 || left == Long.MAX_VALUE ? 0 : left);
			return ok(o);
		}));
	}

	/** The first max items as stored (the app prefixes image paths with imgBaseUrl). */
	static JSONArray rows(List<JSONObject> items, int max) {
		JSONArray out = new JSONArray();
		for (JSONObject item : items)
			if (out.size() < max)
				out.add(item);
		return out;
	}

	static JSONObject activity(Request r, JSONObject a, JSONObject user) {
		JSONObject row = Store.copy(a);
		String now = Store.now("yyyy-MM-dd HH:mm:ss");
		row.put("activityId", Store.str(a, "id"));
		row.put("isOver", Store.str(a, "activityEndTime").compareTo(now) <= 0 ? 1 : 0);
		long left = 0;
		try {
			left = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(a, "activityEndTime")).getTime()
					- System.currentTimeMillis();
		} catch (java.text.ParseException e) {
			// no end time: nothing left
		}
		row.put("leftTime", Math.max(left, 0) / 1000);
		List<Integer> people = new ArrayList<Integer>();
		for (JSONObject p : r.store.items("product", null))
			if (Store.str(p, "activityId").equals(Store.str(a, "id")) && !people.contains(Store.num(p, "userId")))
				people.add(Store.num(p, "userId"));
		row.put("activityPnumber", people.size());
		return row;
	}

	/** An activity's newest works, with their author and praise worked out. */
	static JSONArray products(Request r, JSONObject a, JSONObject user, int max) {
		JSONArray out = new JSONArray();
		for (JSONObject p : r.store.items("product", null)) {
			if (!Store.str(p, "activityId").equals(Store.str(a, "id")) || out.size() >= max)
				continue;
			JSONObject author = r.store.person(Store.num(p, "userId"));
			JSONArray praised = p.getJSONArray("praisedBy");
			JSONObject row = Store.copy(p);
			row.remove("praisedBy");
			row.put("activityProductId", Store.str(p, "id"));
			row.put("activityUserId", Store.str(p, "userId"));
			row.put("activityUserType", r.store.isTeacher(author) ? 1 : 0);
			row.put("productNickName", Store.str(author, "nickname"));
			row.put("productLogoUrl", Store.str(author, "avatar"));
			row.put("activityUploadTime", Store.str(p, "time"));
			row.put("activityType", Store.num(a, "activityType"));
			row.put("activityPraiseNum", praised == null ? 0 : praised.size());
			row.put("isPraise", praised != null && praised.contains(Store.num(user, "id")) ? 1 : 0);
			row.put("level", Store.num(r.store.level(Store.num(author, "growValue")), "level"));
			out.add(row);
		}
		return out;
	}

	/** The newest nine of one kind (type 0..5), in the shape of the home feed's rows. */
	static Object dynamics(Request r, JSONObject u) {
		int type = r.num("type");
		if (type < 0 || type >= DYNAMIC_KINDS.length)
			return fail(2, "类型错误");
		JSONArray out = new JSONArray();
		for (JSONObject item : r.store.items(DYNAMIC_KINDS[type], u)) {
			if (out.size() >= 9)
				break;
			JSONObject author = r.store.person(Store.num(item, "userId"));
			JSONObject row = new JSONObject();
			String time = Store.str(item, "time");
			row.put("originalId", Store.num(item, "id"));
			row.put("name", Store.str(author, "name"));
			row.put("nickname", Store.str(author, "nickname"));
			row.put("logoUrl", Store.str(author, "avatar"));
			row.put("level", Store.num(r.store.level(Store.num(author, "growValue")), "level"));
			row.put("produceTime", time);
			row.put("formatTime", time.length() >= 16 ? time.substring(5, 16) : time);
			row.put("title", Store.str(item, "title"));
			row.put("content", Store.str(item, "content"));
			row.put("thumbnail", Store.str(item, "thumbnail"));
			row.put("photoType", Store.str(item, "photoType"));
			if ("album".equals(DYNAMIC_KINDS[type])) {
				List<String> logos = new ArrayList<String>();
				List<String> types = new ArrayList<String>();
				int count = 0;
				for (JSONObject photo : r.store.items("photo", null))
					if (Store.num(photo, "albumId") == Store.num(item, "id") && count++ < 3) {
						logos.add(Store.str(photo, "logoUrl"));
						types.add(String.valueOf(Store.num(photo, "type")));
					}
				row.put("albumlogoUrl", String.join(",", logos));
				row.put("photoType", String.join(",", types));
				row.put("num", count);
			} else if ("inout".equals(DYNAMIC_KINDS[type])) {
				JSONObject child = author == null ? null : author.getJSONObject("child");
				row.put("nickname", Store.str(child, "name"));
				row.put("direct", Store.num(item, "direct"));
				row.put("title", Store.str(child, "name") + (Store.num(item, "direct") == 1 ? "已入园" : "已离园"));
				row.put("content", time.length() >= 16 ? time.substring(11, 16) : time);
			}
			out.add(row);
		}
		return ok(out);
	}

	/** The school's people (no guests), best first, the top ten. */
	static JSONArray rank(Request r, JSONObject u, String key) {
		List<JSONObject> people = new ArrayList<JSONObject>();
		for (Object o : r.store.list("people")) {
			JSONObject p = (JSONObject) o;
			if (!"guest".equals(Store.str(p, "role")) && Store.num(p, "schoolId") == Store.num(u, "schoolId"))
				people.add(p);
		}
		people.sort((a, b) -> Store.num(b, key) - Store.num(a, key));
		JSONArray out = new JSONArray();
		for (int i = 0; i < people.size() && i < 10; i++) {
			JSONObject p = people.get(i);
			JSONObject row = new JSONObject();
			row.put("id", Store.num(p, "id"));
			row.put("userId", Store.num(p, "id"));
			row.put("userType", r.store.isTeacher(p) ? 1 : 0);
			row.put("schoolId", Store.num(p, "schoolId"));
			row.put("name", Store.str(p, "name"));
			row.put("nickname", Store.str(p, "nickname"));
			row.put("logoUrl", Store.str(p, "avatar"));
			row.put("level", Store.num(r.store.level(Store.num(p, "growValue")), "level"));
			row.put(key.equals("score") ? "scoreNum" : "growValue", Store.num(p, key));
			row.put("currentRank", i + 1);
			row.put("rankStatus", 0);
			out.add(row);
		}
		return out;
	}

	static int loginDays(JSONObject u) {
		JSONArray dates = u.getJSONArray("loginDates");
		int days = 0;
		for (LocalDate d = LocalDate.now(); dates != null && dates.contains(d.toString()); d = d.minusDays(1))
			days++;
		return days;
	}

	/** 5 points a day of the streak, at most 35. */
	static int loginScore(int days) {
		return 5 * Math.min(days, 7);
	}

	/** Names of the services the user's school has open (isOpen 1). */
	static List<String> openServices(Request r, JSONObject u) {
		List<String> open = new ArrayList<String>();
		JSONObject school = r.store.school(Store.num(u, "schoolId"));
		JSONObject services = school == null ? null : school.getJSONObject("services");
		for (String name : services == null ? new ArrayList<String>() : services.keySet())
			if (Store.num(services.getJSONObject(name), "isOpen") == 1)
				open.add(name);
		return open;
	}

	/** Days until the user's video plan ends; MIN_VALUE when none was bought. Teachers never need one. */
	static long videoDaysLeft(Request r, JSONObject u) {
		if (r.store.isTeacher(u))
			return Long.MAX_VALUE;
		String until = Store.str(u, "videoUntil");
		return until.isEmpty() ? Long.MIN_VALUE : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(until));
	}

	/** The cameras of the user's school and class; result 6 when the user's video plan is not valid. */
	static Object cameras(Request r, JSONObject u) {
		if (videoDaysLeft(r, u) < 0)
			return fail(6, "亲，您还没开通视频哦");
		JSONArray out = new JSONArray();
		for (Object o : r.store.list("cameras")) {
			JSONObject c = (JSONObject) o;
			if (Store.num(c, "schoolId") != Store.num(u, "schoolId")
					|| (Store.num(c, "classId") != 0 && Store.num(c, "classId") != Store.num(u, "classId") && !r.store.isPrincipal(u)))
				continue;
			JSONObject row = new JSONObject();
			row.put("cameraId", Store.num(c, "id"));
			row.put("deviceId", Store.num(c, "id"));
			row.put("cameraName", Store.str(c, "name"));
			row.put("channelName", Store.str(c, "name"));
			row.put("deviceName", Store.str(c, "name"));
			row.put("deviceNo", Store.str(c, "deviceNo"));
			row.put("channelNo", Store.num(c, "channelNo"));
			row.put("schoolId", Store.num(c, "schoolId"));
			row.put("roomId", Store.str(c, "classId"));
			row.put("cameraCreateDate", Store.str(c, "created"));
			row.put("channelOnline", true);
			row.put("deviceOnline", true);
			JSONArray periods = c.getJSONArray("periods");
			for (int i = 0; periods != null && i < periods.size() && i < PERIODS.length; i++) {
				row.put(PERIODS[i] + "StartTime", periods.getJSONArray(i).getString(0));
				row.put(PERIODS[i] + "EndTime", periods.getJSONArray(i).getString(1));
			}
			out.add(row);
		}
		JSONObject answer = ok(out);
		answer.put("time", Store.now("HH:mm"));
		return answer;
	}
}
