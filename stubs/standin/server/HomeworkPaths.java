// Stand-in for the app's own server: homework (list by day, detail, praise; handed-in works: comment, praise, hide, recommend) (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeworkPaths {
	private HomeworkPaths() {
	}

	static void register(Map<String, Route> routes) {
		// The class's homework of the newest day on or before the date (the app pages back a day at a time).
		routes.put("homework.do?list", user((r, u) -> {
			String day = null, until = r.str("date");
			JSONArray out = new JSONArray();
			for (JSONObject h : r.store.items("homework", u)) {
				String on = Store.str(h, "time").substring(0, 10);
				if (Store.num(h, "classId") != r.num("classId") || on.compareTo(until.substring(0, Math.min(10, until.length()))) > 0)
					continue;
				if (day == null)
					day = on;
				if (!day.equals(on))
					break;
				JSONObject teacher = r.store.person(Store.num(h, "userId"));
				JSONObject row = new JSONObject();
				row.put("id", Store.num(h, "id"));
				row.put("title", Store.str(h, "title"));
				row.put("publishDate", Store.str(h, "time"));
				row.put("teacherName", Store.str(teacher, "name"));
				row.put("teacherLogo", Store.str(teacher, "avatar"));
				row.put("feedbackNum", works(r, h).size());
				row.put("level", Store.num(h, "level"));
				out.add(row);
			}
			return ok(out);
		}));
		routes.put("app/garden/homeworkDetail", user((r, u) -> {
			JSONObject h = homework(r, u);
			if (h == null)
				return fail(1, "该作业不存在");
			h.put("browseNum", Store.num(h, "browseNum") + 1);
			JSONObject o = Store.copy(h);
			o.put("homeworkId", Store.num(h, "id"));
			o.put("formatTime", Store.str(h, "time"));
			o.put("senderId", Store.num(h, "userId"));
			o.put("name", Store.str(r.store.person(Store.num(h, "userId")), "name"));
			Store.putPraise(o, h, u);
			return ok(o);
		}));
		routes.put("app/starValue/homeworkPraise", user((r, u) -> {
			JSONObject h = homework(r, u);
			if (h == null)
				return fail(1, "该作业不存在");
			return Store.praise(h, u) ? ok(new JSONObject()) : fail(2, "已点过赞了");
		}));
		// The works handed in for a homework, 10 a page.
		routes.put("homework.do?detail", user((r, u) -> {
			JSONObject h = homework(r, u);
			if (h == null)
				return fail(1, "该作业不存在");
			JSONArray out = new JSONArray();
			for (JSONObject w : Store.page(works(r, h), r.num("page"), 10)) {
				JSONObject row = Store.copy(w);
				Store.putPraise(row, w, u);
				out.add(row);
			}
			return ok(out);
		}));
		// On a handed-in work: comments (newest first) and praises, which show as a "[心]" comment too.
		routes.put("homework.do?saveComment", user((r, u) -> {
			JSONObject w = work(r, u);
			if (w == null)
				return fail(1, "该作业不存在");
			if (r.str("content").trim().isEmpty())
				return fail(2, "评论内容不能为空");
			comment(w, u, r.str("content"));
			return ok(null);
		}));
		routes.put("homework.do?savePraise", user((r, u) -> {
			JSONObject w = work(r, u);
			if (w == null)
				return fail(1, "该作业不存在");
			if (!Store.praise(w, u))
				return fail(2, "已点过赞了");
			comment(w, u, "[心]");
			return ok(null);
		}));
		// The teacher hides or opens (type 2: a handed-in work) and recommends a work.
		routes.put("app/garden/replyShieldOpen", user((r, u) -> {
			JSONObject w = r.num("type") == 2 ? r.store.find("items", "feedbackId", r.str("serviceId")) : null;
			return flag(r, u, w, "isOpen", r.num("isOpen"));
		}));
		routes.put("homework.do?updateShare", user((r, u) -> flag(r, u, r.store.find("items", "feedbackId", r.str("feedbackId")), "isShare", r.num("isShare"))));
	}

	static JSONObject homework(Request r, JSONObject user) {
		JSONObject h = r.store.find("items", "id", r.num("homeworkId"));
		return h != null && "homework".equals(Store.str(h, "kind")) && r.store.visible(h, user) ? h : null;
	}

	static JSONObject work(Request r, JSONObject user) {
		JSONObject w = r.store.find("items", "feedbackId", r.str("feedbackId"));
		return w != null && "work".equals(Store.str(w, "kind")) && r.store.visible(w, user) ? w : null;
	}

	static void comment(JSONObject w, JSONObject user, String content) {
		if (w.getJSONArray("commentList") == null)
			w.put("commentList", new JSONArray());
		JSONObject c = new JSONObject();
		c.put("accountName", Store.str(user, "name"));
		c.put("content", content);
		w.getJSONArray("commentList").add(0, c);
	}

	static Object flag(Request r, JSONObject user, JSONObject w, String key, int value) {
		if (w == null || !"work".equals(Store.str(w, "kind")) || !r.store.visible(w, user))
			return fail(1, "该作业不存在");
		if (!r.store.isTeacher(user))
			return fail(2, "只有老师可以操作");
		w.put(key, value);
		return ok(null);
	}

	static List<JSONObject> works(Request r, JSONObject h) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject w : r.store.items("work", null))
			if (Store.num(w, "homeworkId") == Store.num(h, "id"))
				out.add(w);
		return out;
	}
}
