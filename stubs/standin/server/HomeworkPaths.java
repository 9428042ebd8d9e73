// Stand-in for the app's own server: homework (list by day, detail, praise, comment) (see README).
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
			JSONArray praisedBy = h.getJSONArray("praisedBy");
			JSONObject o = Store.copy(h);
			o.put("homeworkId", Store.num(h, "id"));
			o.put("formatTime", Store.str(h, "time"));
			o.put("senderId", Store.num(h, "userId"));
			o.put("name", Store.str(r.store.person(Store.num(h, "userId")), "name"));
			o.put("praiseNum", praisedBy == null ? 0 : praisedBy.size());
			o.put("isPraise", praisedBy != null && praisedBy.contains(Store.num(u, "id")) ? 1 : 0);
			return ok(o);
		}));
		routes.put("app/starValue/homeworkPraise", user((r, u) -> {
			JSONObject h = homework(r, u);
			if (h == null)
				return fail(1, "该作业不存在");
			if (h.getJSONArray("praisedBy") == null)
				h.put("praisedBy", new JSONArray());
			if (h.getJSONArray("praisedBy").contains(Store.num(u, "id")))
				return fail(2, "已点过赞了");
			h.getJSONArray("praisedBy").add(Store.num(u, "id"));
			return ok(new JSONObject());
		}));
		// The works handed in for a homework, 10 a page.
		routes.put("homework.do?detail", user((r, u) -> {
			JSONObject h = homework(r, u);
			return h == null ? fail(1, "该作业不存在") : ok(new JSONArray(Store.page(works(r, h), r.num("page"), 10)));
		}));
	}

	static JSONObject homework(Request r, JSONObject user) {
		JSONObject h = r.store.find("items", "id", r.num("homeworkId"));
		return h != null && "homework".equals(Store.str(h, "kind")) && r.store.visible(h, user) ? h : null;
	}

	static List<JSONObject> works(Request r, JSONObject h) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject w : r.store.items("work", null))
			if (Store.num(w, "homeworkId") == Store.num(h, "id"))
				out.add(w);
		return out;
	}
}
