// Stand-in for the app's own server: attendance and roll call, the school bus, news articles, and choosing and searching kindergartens (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

final class CampusPaths {
	private CampusPaths() {
	}

	static void register(Map<String, Route> routes) {
		attendance(routes);
		bus(routes);
		news(routes);
		group(routes);
	}

	/** Group accounts (guests) choose a school to view: schools by page, by keyword or by area; collected ones are kept on the person (collectedSchools). */
	private static void group(Map<String, Route> routes) {
		// The collected schools, and a page of all schools with whether each is collected.
		routes.put("app/group/chooseSchool", group((r, u) -> {
			JSONObject answer = ok(null);
			JSONArray collected = new JSONArray(), page = new JSONArray();
			for (Object o : r.store.list("schools"))
				if (collected(u).contains(Store.num((JSONObject) o, "id")))
					collected.add(schoolRow(r, u, (JSONObject) o));
			for (Object o : Store.page(r.store.list("schools"), r.num("pageIndex"), 10))
				page.add(schoolRow(r, u, (JSONObject) o));
			answer.put("collectList", collected);
			answer.put("schoolList", page);
			return answer;
		}));
		// type 0 collects the school, 1 lets it go.
		routes.put("app/group/collectGarden", group((r, u) -> {
			Integer id = r.num("schoolId");
			if (r.store.school(id) == null)
				return fail(1, "该园所不存在");
			if (r.num("type") == 0 == collected(u).contains(id))
				return fail(2, r.num("type") == 0 ? "已收藏过该园所" : "没有收藏该园所");
			if (r.num("type") == 0)
				collected(u).add(id);
			else
				collected(u).remove(id);
			return ok(null);
		}));
		// type 0: schools whose name or address holds the keyword; type 1: areas (counties) whose name holds it.
		routes.put("app/group/searchSchool", group((r, u) -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			String keyword = r.str("keyword").trim();
			if (r.num("type") == 0) {
				for (Object o : r.store.list("schools"))
					if (!keyword.isEmpty() && (Store.str((JSONObject) o, "name") + Store.str((JSONObject) o, "address")).contains(keyword))
						found.add(schoolRow(r, u, (JSONObject) o));
			} else
				for (Object c : r.store.list("cities"))
					for (Object county : ((JSONObject) c).getJSONArray("counties"))
						if (!keyword.isEmpty() && (Store.str((JSONObject) c, "name") + Store.str((JSONObject) county, "name")).contains(keyword)) {
							JSONObject row = new JSONObject();
							row.put("areaId", Store.str((JSONObject) county, "id"));
							row.put("address", Store.str((JSONObject) c, "name") + Store.str((JSONObject) county, "name"));
							row.put("num", String.valueOf(inArea(r, Store.num((JSONObject) county, "id")).size()));
							found.add(row);
						}
			return ok(new JSONArray(new ArrayList<Object>(Store.page(found, r.num("pageIndex"), 10))));
		}));
		// The schools of an area (county).
		routes.put("app/group/querySchoolByArea", group((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject school : Store.page(inArea(r, r.num("areaId")), r.num("pageIndex"), 10))
				out.add(schoolRow(r, u, school));
			return ok(out);
		}));
	}

	/** Wraps a path for group accounts (guests). */
	static Route group(HomePaths.UserRoute route) {
		return user((r, u) -> "guest".equals(Store.str(u, "role")) ? route.answer(r, u) : fail(2, "只有集团账号可以选择园所"));
	}

	/** The ids of the schools the person collected (kept on the person). */
	static JSONArray collected(JSONObject u) {
		if (u.getJSONArray("collectedSchools") == null)
			u.put("collectedSchools", new JSONArray());
		return u.getJSONArray("collectedSchools");
	}

	static JSONObject schoolRow(Request r, JSONObject u, JSONObject school) {
		JSONObject row = new JSONObject();
		row.put("id", Store.num(school, "id"));
		row.put("schoolName", Store.str(school, "name"));
		row.put("address", Store.str(school, "address"));
		row.put("collectStatus", collected(u).contains(Store.num(school, "id")) ? 1 : 0);
		return row;
	}

	static List<JSONObject> inArea(Request r, int countyId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : r.store.list("schools"))
			if (Store.num((JSONObject) o, "countyId") == countyId)
				out.add((JSONObject) o);
		return out;
	}

	/**
	 * News: article items (windowId groups the articles sent together, title, subtitle, logoUrl,
	 * content as HTML, source, extra: the QR card) and their articleComment items (informationId).
	 */
	private static void news(Map<String, Route> routes) {
		// Two windows a page, newest first, each as rows of its articles (the first one leads); result 5 past the last page.
		routes.put("infor.do?window", user((r, u) -> {
			Map<Integer, List<JSONObject>> windows = new LinkedHashMap<Integer, List<JSONObject>>();
			for (JSONObject a : r.store.items("article", u))
				windows.computeIfAbsent(Store.num(a, "windowId"), w -> new ArrayList<JSONObject>()).add(0, a);
			JSONArray out = new JSONArray();
			for (List<JSONObject> window : Store.page(new ArrayList<List<JSONObject>>(windows.values()), r.num("page"), WINDOWS_PER_PAGE))
				for (JSONObject a : window) {
					JSONObject row = new JSONObject();
					row.put("window_id", Store.num(a, "windowId"));
					row.put("sendTime", Store.str(window.get(0), "time"));
					row.put("id", Store.num(a, "id"));
					for (String key : new String[] { "logoUrl", "title", "subtitle" })
						row.put(key, Store.str(a, key));
					row.put("infoSendTime", Store.str(a, "time"));
					row.put("isFirst", a == window.get(0));
					out.add(row);
				}
			return out.isEmpty() ? fail(5, "没有更多资讯了") : ok(out);
		}));
		// One article with the reads before this one (the app counts this one), counted as read once more; collected when the user bookmarked it (infoType 6).
		routes.put("infor.do?inforDetails", user((r, u) -> {
			JSONObject a = article(r, u, r.num("id"));
			if (a == null)
				return fail(1, "该资讯不存在");
			JSONObject answer = ok(null);
			for (String key : new String[] { "title", "content", "source", "browseTimes" })
				answer.put(key, a.get(key));
			a.put("browseTimes", Store.num(a, "browseTimes") + 1);
			answer.put("imageUrl", Store.str(a, "logoUrl"));
			answer.put("createTime", Store.str(a, "time"));
			answer.put("contentType", 3);
			answer.put("isCollection", ActivityPaths.collected(r, u, 6, Store.str(a, "id")) ? 0 : 1);
			return answer;
		}));
		// An article's comments, newest first, 10 a page, with their total.
		routes.put("infor.do?list", user((r, u) -> {
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (JSONObject c : r.store.items("articleComment", null))
				if (Store.num(c, "informationId") == r.num("informationId"))
					all.add(c);
			JSONObject answer = ok(new JSONArray(new ArrayList<Object>(Store.page(all, r.num("page"), 10))));
			answer.put("amount", all.size());
			return answer;
		}));
		// A comment on an article, kept under the user's name; answers its id.
		routes.put("infor.do?save", user((r, u) -> {
			if (article(r, u, r.num("informationId")) == null)
				return fail(1, "该资讯不存在");
			if (r.str("content").trim().isEmpty())
				return fail(2, "评论内容不能为空");
			JSONObject c = new JSONObject();
			c.put("id", r.store.nextId("items"));
			c.put("kind", "articleComment");
			c.put("informationId", r.num("informationId"));
			c.put("content", r.str("content").trim());
			c.put("accountId", Store.num(u, "id"));
			c.put("accountType", r.store.isTeacher(u) ? 1 : 0);
			c.put("accountName", Store.str(u, "nickname").isEmpty() ? Store.str(u, "name") : Store.str(u, "nickname"));
			c.put("logoUrl", Store.str(u, "avatar"));
			c.put("level", Store.num(r.store.level(Store.num(u, "growValue")), "level"));
			c.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			c.put("commentTime", Store.str(c, "time"));
			r.store.list("items").add(c);
			JSONObject answer = ok(null);
			answer.put("id", Store.num(c, "id"));
			return answer;
		}));
		// An article's QR card (title, description, twoDimsUrl, skipLinkAddress, skipLinkText), if it has one.
		routes.put("infor/extraDetail", user((r, u) -> {
			JSONObject a = article(r, u, r.num("infoId"));
			return a == null ? fail(1, "该资讯不存在") : ok(a.getJSONObject("extra"));
		}));
		// An article is shared (the app sends only its id): counted on the article; answers the link the share carries.
		routes.put("inforStatic/shareInfor", r -> {
			JSONObject a = r.store.find("items", "id", r.num("inforId"));
			if (a == null || !"article".equals(Store.str(a, "kind")))
				return fail(1, "该资讯不存在");
			a.put("shareTimes", Store.num(a, "shareTimes") + 1);
			return ok(StandInServer.baseUrl() + "infor.do?inforDetails&id=" + Store.num(a, "id"));
		});
		// A link of an article was opened: counted on the article.
		routes.put("app/garden/infoLink", user((r, u) -> {
			JSONObject a = article(r, u, r.num("infoId"));
			if (a == null)
				return fail(1, "该资讯不存在");
			a.put("linkOpens", Store.num(a, "linkOpens") + 1);
			return ok(null);
		}));
	}

	/** Windows of articles on one page of the news list. */
	static final int WINDOWS_PER_PAGE = 2;

	static JSONObject article(Request r, JSONObject u, int id) {
		JSONObject a = r.store.find("items", "id", id);
		return a != null && "article".equals(Store.str(a, "kind")) && r.store.visible(a, u) ? a : null;
	}

	/**
	 * The school bus: bus items (busName, plateNo, userId the teacher on board, latitude, longitude,
	 * isStart, tripStart, riders: child ids) and busRide items (busId, userId the child's parent,
	 * direct 1 on, 0 off).
	 */
	private static void bus(Map<String, Route> routes) {
		// The buses the user sees (a parent: the child's; staff: the school's), where they are and who is on board.
		routes.put("app/schoolBus/busLocation", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject bus : r.store.items("bus", u)) {
				JSONArray riders = bus.getJSONArray("riders");
				if (!r.store.isTeacher(u) && (riders == null || !riders.contains(Store.num(u.getJSONObject("child"), "id"))))
					continue;
				JSONObject teacher = r.store.person(Store.num(bus, "userId")), row = new JSONObject();
				row.put("busId", Store.num(bus, "id"));
				for (String key : new String[] { "busName", "plateNo", "latitude", "longitude", "isStart" })
					row.put(key, bus.get(key));
				row.put("name", Store.str(teacher, "name"));
				row.put("phone", Store.str(teacher, "phone"));
				row.put("upNum", onBoard(r, bus, true).size());
				row.put("totalNum", riders == null ? 0 : riders.size());
				out.add(row);
			}
			return out.isEmpty() ? fail(5, "没有可查看的校车") : ok(out);
		}));
		// One bus's riders on this trip: on board (upList) and not (downList).
		routes.put("app/schoolBus/gardenAttendance", staff((r, u) -> {
			JSONObject bus = r.store.find("items", "id", r.num("busId"));
			if (bus == null || !"bus".equals(Store.str(bus, "kind")) || !r.store.visible(bus, u))
				return fail(1, "该校车不存在");
			List<JSONObject> up = onBoard(r, bus, true), down = onBoard(r, bus, false);
			JSONObject o = new JSONObject();
			String trip = Store.str(bus, "tripStart");
			o.put("date", trip.substring(0, 4) + "年" + trip.substring(5, 7) + "月" + trip.substring(8, 10) + "日");
			o.put("week", LocalDate.parse(trip.substring(0, 10)).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA));
			o.put("upNum", up.size());
			o.put("downNum", down.size());
			o.put("upList", riderRows(r, up));
			o.put("downList", riderRows(r, down));
			return ok(o);
		}));
		// The parent's child's ride days, newest first, 10 a page: first boarding and last leaving.
		routes.put("app/schoolBus/attendRecordList", user((r, u) -> {
			Map<String, List<JSONObject>> days = days(r, u, "busRide");
			JSONArray out = new JSONArray();
			for (String day : Store.page(new ArrayList<String>(days.keySet()), r.num("pageIndex"), 10)) {
				JSONObject row = new JSONObject();
				row.put("createTime", day);
				row.put("week", LocalDate.parse(day).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA));
				row.put("inTime", clock(time(days.get(day), 1, true)));
				row.put("outTime", clock(time(days.get(day), 0, false)));
				out.add(row);
			}
			return ok(out);
		}));
		// One child's rides of one day, in time order; a parent sees only the own child's.
		routes.put("app/schoolBus/attendDetail", user((r, u) -> oneDay(r, u, attendee(r, r.num("userId")), "busRide", "formatTime")));
	}

	/** The parents of the bus's riders who are (true) or are not (false) on board: last ride of this trip is getting on. */
	static List<JSONObject> onBoard(Request r, JSONObject bus, boolean on) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray riders = bus.getJSONArray("riders");
		for (int i = 0; riders != null && i < riders.size(); i++) {
			JSONObject parent = attendee(r, riders.getIntValue(i));
			JSONObject last = null;
			for (JSONObject ride : r.store.items("busRide", null))
				if (last == null && Store.num(ride, "busId") == Store.num(bus, "id") && Store.num(ride, "userId") == Store.num(parent, "id")
						&& Store.str(ride, "time").compareTo(Store.str(bus, "tripStart")) >= 0)
					last = ride;
			if (parent != null && (last != null && Store.num(last, "direct") == 1) == on)
				out.add(parent);
		}
		return out;
	}

	static JSONArray riderRows(Request r, List<JSONObject> parents) {
		JSONArray out = new JSONArray();
		for (JSONObject p : parents) {
			JSONObject row = new JSONObject();
			row.put("name", Store.str(p.getJSONObject("child"), "name"));
			row.put("logoUrl", Store.str(p.getJSONObject("child"), "avatar"));
			row.put("className", Store.str(r.store.classOf(Store.num(p, "classId")), "name"));
			out.add(row);
		}
		return out;
	}

	/** HH:mm of a stored time, or NONE. */
	static String clock(String time) {
		return time.length() >= 16 ? time.substring(11, 16) : time;
	}

	/** Attendance: inout items (direct 1 in, 0 out) whose userId is the teacher or the child's parent. */
	private static void attendance(Map<String, Route> routes) {
		// The requested person's days, newest first, 10 a page; the praise flags are the caller's on the newest day.
		routes.put("entrance.do?kaoqinList", user((r, u) -> {
			JSONObject who = attendee(r, r.num("requestUserId"));
			if (who == null || !maySee(r, u, who))
				return fail(3, "无权查看该考勤");
			Map<String, List<JSONObject>> days = days(r, who, "inout");
			JSONArray out = new JSONArray();
			for (String day : Store.page(new ArrayList<String>(days.keySet()), r.num("page"), 10)) {
				JSONObject row = new JSONObject();
				row.put("id", Store.num(days.get(day).get(0), "id"));
				row.put("DATE", day);
				row.put("WEEKDAY", LocalDate.parse(day).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA));
				row.put("inTime", time(days.get(day), 1, true));
				row.put("outTime", time(days.get(day), 0, false));
				row.put("userId", Store.num(who, "id"));
				row.put("userType", r.store.isTeacher(who) ? 1 : 0);
				row.put("schoolId", Store.num(who, "schoolId"));
				row.put("classId", Store.num(who, "classId"));
				out.add(row);
			}
			JSONObject answer = ok(out);
			answer.put("inPraise", praised(newest(days, 1), u) ? 1 : 0);
			answer.put("outPraise", praised(newest(days, 0), u) ? 1 : 0);
			return answer;
		}));
		// One person's records of one day, in time order.
		routes.put("entrance.do?kaoqinDetails", user((r, u) -> oneDay(r, u, attendee(r, r.num("requestUserId")), "inout", "createTime")));
		// A parent praises the newest in (type 1) or out (type 0) record of the child; once each.
		routes.put("app/starValue/inoutPraise", user((r, u) -> {
			JSONObject record = newest(days(r, u, "inout"), r.num("type"));
			if (record == null)
				return fail(1, "没有可点赞的考勤记录");
			if (praised(record, u))
				return fail(2, "已点过赞了");
			if (record.getJSONArray("praisedBy") == null)
				record.put("praisedBy", new JSONArray());
			record.getJSONArray("praisedBy").add(Store.num(u, "id"));
			u.put("starValue", Store.num(u, "starValue") + STAR_PER_PRAISE);
			JSONObject o = new JSONObject();
			o.put("starValue", STAR_PER_PRAISE);
			return ok(o);
		}));
		// The classes of a school (the caller's own, or any for a guest).
		routes.put("entrance.do?class", user((r, u) -> {
			if (r.store.school(r.num("schoolId")) == null)
				return fail(1, "该幼儿园不存在");
			if (!"guest".equals(Store.str(u, "role")) && r.num("schoolId") != Store.num(u, "schoolId"))
				return fail(2, "无权查看该幼儿园的班级");
			JSONArray out = new JSONArray();
			for (Object o : r.store.list("classes"))
				if (Store.num((JSONObject) o, "schoolId") == r.num("schoolId")) {
					JSONObject row = Store.copy((JSONObject) o);
					row.put("className", Store.str((JSONObject) o, "name"));
					out.add(row);
				}
			return ok(out);
		}));
		// Today's counts of children (type 0; of a class, or the school) or staff (type 1) come in and gone out.
		routes.put("entrance.do?kaoqinCount", staff((r, u) -> {
			int in = 0, out = 0;
			for (JSONObject p : roll(r, u)) {
				List<JSONObject> today = days(r, p, "inout").get(LocalDate.now().toString());
				in += time(today, 1, true).equals(NONE) ? 0 : 1;
				out += time(today, 0, false).equals(NONE) ? 0 : 1;
			}
			JSONObject o = new JSONObject();
			o.put("date", Store.now("yyyy年MM月dd日"));
			o.put("week", LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA));
			o.put("inCount", in);
			o.put("outCount", out);
			return ok(o);
		}));
		routes.put("entrance.do?babyKaoqin", staff(CampusPaths::rollCall));
		routes.put("entrance.do?teacherKaoqin", staff(CampusPaths::rollCall));
		// Marks the listed children (type 0, by child id) or staff (type 1) in (direct 1) or out (direct 0) now.
		routes.put("entrance.do?update", staff((r, u) -> {
			List<JSONObject> marked = new ArrayList<JSONObject>();
			for (String id : r.str("ids").split(",")) {
				JSONObject p = attendee(r, Store.toInt(id, 0));
				if (p == null || Store.num(p, "schoolId") != Store.num(u, "schoolId") || r.store.isTeacher(p) != (r.num("type") == 1))
					return fail(2, "名单有误，请刷新后重试");
				marked.add(p);
			}
			for (JSONObject p : marked) {
				JSONObject record = new JSONObject();
				record.put("id", r.store.nextId("items"));
				record.put("kind", "inout");
				record.put("schoolId", Store.num(p, "schoolId"));
				record.put("classId", Store.num(p, "classId"));
				record.put("userId", Store.num(p, "id"));
				record.put("direct", r.num("direct") == 1 ? 1 : 0);
				record.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
				r.store.list("items").add(record);
			}
			return ok(null);
		}));
	}

	/** Stars a praise of an attendance record gives. */
	static final int STAR_PER_PRAISE = 1;
	/** The time shown where a day has no record. */
	static final String NONE = "- -";

	/** Wraps a path for school staff (teachers, principals). */
	static Route staff(HomePaths.UserRoute route) {
		return user((r, u) -> r.store.isTeacher(u) ? route.answer(r, u) : fail(3, "只有教职工可以点名"));
	}

	/** A person by id, or the parent whose child has that id. */
	static JSONObject attendee(Request r, int id) {
		JSONObject p = r.store.person(id);
		if (p != null)
			return p;
		for (Object o : r.store.list("people"))
			if (Store.num(((JSONObject) o).getJSONObject("child"), "id") == id && id != 0)
				return (JSONObject) o;
		return null;
	}

	/** Oneself, or a staff member of the same school. */
	static boolean maySee(Request r, JSONObject u, JSONObject who) {
		return u == who || r.store.isTeacher(u) && Store.num(u, "schoolId") == Store.num(who, "schoolId");
	}

	/** The person's records of a kind (inout, busRide) by day (yyyy-MM-dd), newest day first, each day newest first. */
	static Map<String, List<JSONObject>> days(Request r, JSONObject who, String kind) {
		Map<String, List<JSONObject>> days = new LinkedHashMap<String, List<JSONObject>>();
		for (JSONObject item : r.store.items(kind, null))
			if (Store.num(item, "userId") == Store.num(who, "id"))
				days.computeIfAbsent(Store.str(item, "time").substring(0, 10), d -> new ArrayList<JSONObject>()).add(item);
		return days;
	}

	/** One person's records of a kind on the asked date, in time order, each its direct and its time under timeKey. */
	static Object oneDay(Request r, JSONObject u, JSONObject who, String kind, String timeKey) {
		if (who == null || !maySee(r, u, who))
			return fail(3, "无权查看该记录");
		String date = r.str("date");
		List<JSONObject> day = days(r, who, kind).get(date.length() >= 10 ? date.substring(0, 10) : date);
		JSONArray out = new JSONArray();
		for (int i = day == null ? -1 : day.size() - 1; i >= 0; i--) {
			JSONObject row = new JSONObject();
			row.put("direct", Store.num(day.get(i), "direct"));
			row.put(timeKey, Store.str(day.get(i), "time"));
			out.add(row);
		}
		return ok(out);
	}

	/** The first (earliest) or last record's time of a direction in a day, or NONE. */
	static String time(List<JSONObject> day, int direct, boolean earliest) {
		String found = NONE;
		for (int i = 0; day != null && i < day.size(); i++)
			if (Store.num(day.get(i), "direct") == direct && (found.equals(NONE) || earliest))
				found = Store.str(day.get(i), "time");
		return found;
	}

	/** The newest record of a direction on the newest day, or null. */
	static JSONObject newest(Map<String, List<JSONObject>> days, int direct) {
		for (List<JSONObject> day : days.values()) {
			for (JSONObject item : day)
				if (Store.num(item, "direct") == direct)
					return item;
			return null;
		}
		return null;
	}

	static boolean praised(JSONObject record, JSONObject u) {
		return record != null && record.getJSONArray("praisedBy") != null && record.getJSONArray("praisedBy").contains(Store.num(u, "id"));
	}

	/** Whom a roll call counts: the school's staff (type 1), or the children of a class (classId) or of the school. */
	static List<JSONObject> roll(Request r, JSONObject u) {
		boolean staff = r.num("type") == 1 || r.route.endsWith("teacherKaoqin");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : r.store.list("people")) {
			JSONObject p = (JSONObject) o;
			if (Store.num(p, "schoolId") == Store.num(u, "schoolId") && Store.num(p, "schoolId") != 0
					&& (staff ? r.store.isTeacher(p) : "parent".equals(Store.str(p, "role")) && p.getJSONObject("child") != null
							&& (r.num("classId") == 0 || Store.num(p, "classId") == r.num("classId"))))
				out.add(p);
		}
		return out;
	}

	/** Today's roll: who has not come in yet (notIn), and who came in and has not gone out (notOut). */
	static Object rollCall(Request r, JSONObject u) {
		JSONArray notIn = new JSONArray(), notOut = new JSONArray();
		String today = LocalDate.now().toString();
		for (JSONObject p : roll(r, u)) {
			List<JSONObject> day = days(r, p, "inout").get(today);
			String lastIn = time(day, 1, false), lastOut = time(day, 0, false);
			JSONObject child = p.getJSONObject("child"), row = new JSONObject();
			boolean father = Store.num(p, "relation") == 2;
			row.put("userId", child == null ? Store.num(p, "id") : Store.num(child, "id"));
			row.put("name", child == null ? Store.str(p, "name") : Store.str(child, "name"));
			row.put("className", Store.str(r.store.classOf(Store.num(p, "classId")), "name"));
			row.put("imageLogoUrl", child == null ? Store.str(p, "avatar") : Store.str(child, "avatar"));
			row.put(father ? "fatherName" : "motherName", Store.str(p, "name"));
			row.put(father ? "fatherPhone" : "motherPhone", Store.str(p, "phone"));
			row.put(child == null ? "emergencyContactPerson" : "guardian", Store.str(p, "name"));
			row.put(child == null ? "emergencyContactPhone" : "guardianPhone", Store.str(p, "phone"));
			if (lastIn.equals(NONE))
				notIn.add(row);
			else if (lastOut.equals(NONE) || lastOut.compareTo(lastIn) < 0)
				notOut.add(row);
		}
		JSONObject lists = new JSONObject();
		lists.put("notIn", notIn);
		lists.put("notOut", notOut);
		JSONObject answer = ok(lists);
		answer.put("date", today);
		return answer;
	}
}
