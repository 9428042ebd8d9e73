// Stand-in for the app's own server: publishing homework, hand-ins, courses, recipes and notices, and who read them (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

final class InteractionPaths {
	private InteractionPaths() {
	}

	static void register(Map<String, Route> routes) {
		// A new homework (no homeworkId) or the teacher's edit of one; it then shows on its day.
		routes.put("app/garden/homeworkAdd", user((r, u) -> {
			if (!r.store.isTeacher(u))
				return fail(2, "只有老师可以发布作业");
			if (empty(r))
				return fail(3, "发布内容不能为空");
			JSONObject h = r.str("homeworkId").isEmpty() ? null : HomeworkPaths.homework(r, u);
			if (!r.str("homeworkId").isEmpty() && (h == null || Store.num(h, "userId") != Store.num(u, "id")))
				return fail(1, "该作业不存在");
			if (h == null)
				h = create(r, u, "homework");
			h.put("title", r.str("title"));
			return media(r, h);
		}));
		// A parent's hand-in (a work) of a homework, or an edit of it (feedbackId).
		routes.put("app/garden/homeworkCommit", user((r, u) -> {
			if (!"parent".equals(Store.str(u, "role")))
				return fail(2, "只有家长可以提交作业");
			if (empty(r))
				return fail(3, "发布内容不能为空");
			JSONObject w = r.store.find("items", "id", r.num("feedbackId"));
			if (!r.str("feedbackId").isEmpty() && (w == null || !"work".equals(Store.str(w, "kind")) || !Store.str(w, "memberId").equals(Store.str(u, "id"))))
				return fail(1, "该作业不存在");
			if (w == null) {
				JSONObject h = HomeworkPaths.homework(r, u);
				if (h == null)
					return fail(1, "该作业不存在");
				w = create(r, u, "work");
				w.put("homeworkId", Store.num(h, "id"));
				w.put("classId", Store.num(h, "classId"));
				w.put("feedbackId", Store.num(w, "id"));
				w.put("memberId", Store.str(u, "id"));
				w.put("babyName", Store.str(u.getJSONObject("child"), "name"));
				w.put("babyLogo", Store.str(u, "avatar"));
				w.put("feedbackTimeNew", Store.str(w, "time"));
			}
			return media(r, w);
		}));
	}

	/** Whether the call sends neither text nor a file: the app's own publish screens refuse that. */
	static boolean empty(Request r) {
		return r.str("content").trim().isEmpty() && r.str("url").isEmpty();
	}

	/** A new item of the kind by the user, in the class sent (else the user's), kept in the items. */
	static JSONObject create(Request r, JSONObject u, String kind) {
		JSONObject item = new JSONObject();
		item.put("id", r.store.nextId("items"));
		item.put("kind", kind);
		item.put("schoolId", Store.num(u, "schoolId"));
		item.put("classId", r.num("classId") != 0 ? r.num("classId") : Store.num(u, "classId"));
		item.put("userId", Store.num(u, "id"));
		item.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
		r.store.list("items").add(item);
		return item;
	}

	/**
	 * Keeps the text and the files sent (url: pictures, or with photoType 1 the video and its
	 * videoLogoUrl) under the keys the app's readers take.
	 */
	static JSONObject media(Request r, JSONObject item) {
		item.put("content", r.str("content"));
		item.put("photoType", r.num("photoType"));
		item.put("urls", r.str("url"));
		item.put("thumbnailUrl", r.str("thumbnailUrl"));
		item.put("videoLogoUrl", r.str("videoLogoUrl"));
		return ok(null);
	}
}
