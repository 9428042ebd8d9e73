// Stand-in for the app's own server: publishing homework, hand-ins, courses, recipes and notices, and who read them (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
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
		// A teacher's notice to the class sent (0: the whole school): title, receivers and the rich text
		// (paragraphs and pictures), kept as the detail reads it (photoContent) with its first text and picture.
		routes.put("app/garden/noticeAdd", user((r, u) -> {
			if (!r.store.isTeacher(u))
				return fail(2, "只有老师可以发布通知");
			if (r.str("title").trim().isEmpty())
				return fail(3, "请输入标题");
			JSONArray parts = r.str("content").startsWith("[") ? JSONArray.parseArray(r.str("content")) : new JSONArray();
			if (parts.isEmpty())
				return fail(3, "发布内容不能为空");
			JSONObject n = create(r, u, "notice");
			n.put("classId", r.num("classId"));
			n.put("title", r.str("title"));
			n.put("isMember", r.num("isMember"));
			n.put("isTeacher", r.num("isTeacher"));
			n.put("departType", 2);
			JSONArray photoContent = new JSONArray();
			for (Object o : parts) {
				JSONObject part = (JSONObject) o, shown = new JSONObject();
				shown.put("content", Store.str(part, "content"));
				shown.put("TYPE", Store.num(part, "type"));
				photoContent.add(shown);
				String key = Store.num(part, "type") == 0 ? "content" : "logoUrl";
				if (!n.containsKey(key))
					n.put(key, Store.str(part, "content"));
			}
			n.put("photoContent", photoContent);
			return ok(null);
		}));
		// Who of the item's readers (serviceType: notice 0, course 1, homework 2, recipe 3) read it (type 1) or not (0), 30 a page.
		routes.put("app/garden/getReadUnReadList", user((r, u) -> {
			JSONObject item = r.store.find("items", "id", r.num("serviceId"));
			if (item == null || !READ_KINDS[Math.min(3, Math.max(0, r.num("serviceType")))].equals(Store.str(item, "kind")) || !r.store.visible(item, u))
				return fail(1, "该内容不存在");
			if (!r.store.isTeacher(u))
				return fail(2, "没有查看权限");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Object o : r.store.list("people"))
				if (reader(r, item, (JSONObject) o) && readBy(item).contains(Store.num((JSONObject) o, "id")) == (r.num("type") == 1))
					out.add(reader(r, (JSONObject) o));
			JSONObject answer = ok(new JSONArray(new ArrayList<Object>(Store.page(out, r.num("pageIndex"), 30))));
			answer.put("total", out.size());
			return answer;
		}));
		// Opening a notice's or a homework's detail (served elsewhere) also counts its reader.
		markRead(routes, "notice.do?notice", "noticeId");
		markRead(routes, "app/garden/homeworkDetail", "homeworkId");
		posts(routes, "course", "courseId", "app/garden/getCourseList", "app/garden/courseAdd", "app/garden/courseDetail",
				"app/garden/getCourseCommentList", "app/garden/courseSaveReply", "app/starValue/coursePraise", "course.do?delete");
		posts(routes, "food", "foodId", "app/garden/getFoodList", "app/garden/foodAdd", "app/garden/foodDetail",
				"app/garden/getFoodCommentList", "app/garden/foodSaveReply", "app/garden/foodPraise", "food.do?delete");
		// The author of a course (type 0) or recipe (1) shows or hides a comment on it; of a homework (2), a hand-in.
		routes.put("app/garden/replyShieldOpen", user((r, u) -> {
			JSONObject c = r.store.find("items", "id", r.num("serviceId"));
			String kind = r.num("type") == 2 ? "work" : (r.num("type") == 0 ? "course" : "food") + "Comment";
			JSONObject on = c == null ? null : r.store.find("items", "id", r.num("type") == 2 ? Store.num(c, "homeworkId") : Store.num(c, "serviceId"));
			if (c == null || !kind.equals(Store.str(c, "kind")) || on == null || !r.store.visible(on, u))
				return fail(1, "该评论不存在");
			if (Store.num(on, "userId") != Store.num(u, "id"))
				return fail(2, "只有发布者可以设置");
			c.put("isOpen", r.num("isOpen"));
			return ok(null);
		}));
	}

	/** A course or a recipe (kind) and its paths: list, add or edit, detail, comments, comment or reply, praise, delete. */
	private static void posts(Map<String, Route> routes, String kind, String idKey, String list, String add, String detail,
			String comments, String saveReply, String praise, String delete) {
		// The class's items (the class sent, else the user's) and the school's, newest first, 10 a page.
		routes.put(list, user((r, u) -> {
			int cls = r.num("classId") != 0 ? r.num("classId") : Store.num(u, "classId");
			JSONArray out = new JSONArray();
			for (JSONObject item : r.store.items(kind, u))
				if (Store.num(item, "classId") == 0 || Store.num(item, "classId") == cls)
					out.add(item);
			JSONArray rows = new JSONArray();
			for (Object item : Store.page(out, r.num("pageIndex"), 10))
				rows.add(row(r, (JSONObject) item, idKey));
			return ok(rows);
		}));
		routes.put(add, user((r, u) -> {
			if (!r.store.isTeacher(u))
				return fail(2, "只有老师可以发布");
			if (empty(r))
				return fail(3, "发布内容不能为空");
			JSONObject item = r.str(idKey).isEmpty() ? create(r, u, kind) : own(r, u, kind, idKey);
			if (item == null)
				return fail(1, "该内容不存在");
			item.put("title", r.str("title"));
			return media(r, item);
		}));
		routes.put(detail, user((r, u) -> {
			JSONObject item = find(r, u, kind, idKey);
			if (item == null)
				return fail(1, "该内容不存在");
			item.put("browseNum", Store.num(item, "browseNum") + 1);
			JSONArray readBy = readBy(item);
			if (!readBy.contains(Store.num(u, "id")))
				readBy.add(Store.num(u, "id"));
			JSONObject o = row(r, item, idKey);
			JSONArray praisedBy = item.getJSONArray("praisedBy");
			o.put("praiseNum", praisedBy == null ? 0 : praisedBy.size());
			o.put("isPraise", praisedBy != null && praisedBy.contains(Store.num(u, "id")) ? 1 : 0);
			o.put("visitorNum", readBy.size());
			o.put("commentNum", comments(r, u, item, kind).size());
			return ok(o);
		}));
		// The comments (not the replies) newest first, 10 a page, each with its replies; a hidden one only for its author and the item's.
		routes.put(comments, user((r, u) -> {
			JSONObject item = find(r, u, kind, idKey);
			if (item == null)
				return fail(1, "该内容不存在");
			JSONArray rows = new JSONArray();
			for (JSONObject c : Store.page(comments(r, u, item, kind), r.num("pageIndex"), 10)) {
				JSONObject row = comment(r, c);
				JSONArray replies = new JSONArray();
				for (JSONObject reply : r.store.items(kind + "Comment", null))
					if (Store.num(reply, "replyId") == Store.num(c, "id"))
						replies.add(0, comment(r, reply));
				row.put("reply", replies);
				rows.add(row);
			}
			return ok(rows);
		}));
		routes.put(saveReply, user((r, u) -> {
			JSONObject item = find(r, u, kind, idKey);
			if (item == null)
				return fail(1, "该内容不存在");
			if (r.str("content").trim().isEmpty())
				return fail(2, "评论内容不能为空");
			JSONObject c = create(r, u, kind + "Comment");
			c.put("serviceId", Store.num(item, "id"));
			c.put("replyId", r.num("replyId"));
			c.put("content", r.str("content"));
			c.put("isOpen", 1);
			return ok(null);
		}));
		routes.put(praise, user((r, u) -> {
			JSONObject item = find(r, u, kind, idKey);
			if (item == null)
				return fail(1, "该内容不存在");
			if (item.getJSONArray("praisedBy") == null)
				item.put("praisedBy", new JSONArray());
			if (item.getJSONArray("praisedBy").contains(Store.num(u, "id")))
				return fail(2, "已点过赞了");
			item.getJSONArray("praisedBy").add(Store.num(u, "id"));
			return ok(new JSONObject());
		}));
		// The author deletes the item, and its comments with it.
		routes.put(delete, user((r, u) -> {
			JSONObject item = own(r, u, kind, idKey);
			if (item == null)
				return fail(1, "只能删除自己发布的内容");
			r.store.list("items").remove(item);
			r.store.list("items").removeIf(c -> kind.concat("Comment").equals(Store.str((JSONObject) c, "kind")) && Store.num((JSONObject) c, "serviceId") == Store.num(item, "id"));
			return ok(null);
		}));
	}

	/** The item of the kind named by idKey that the user sees, or null. */
	private static JSONObject find(Request r, JSONObject u, String kind, String idKey) {
		JSONObject item = r.store.find("items", "id", r.num(idKey));
		return item != null && kind.equals(Store.str(item, "kind")) && r.store.visible(item, u) ? item : null;
	}

	/** The item named by idKey if the user wrote it, else null. */
	private static JSONObject own(Request r, JSONObject u, String kind, String idKey) {
		JSONObject item = find(r, u, kind, idKey);
		return item != null && Store.num(item, "userId") == Store.num(u, "id") ? item : null;
	}

	/** Who opened the item (people's ids), kept on it. */
	static JSONArray readBy(JSONObject item) {
		if (item.getJSONArray("readBy") == null)
			item.put("readBy", new JSONArray());
		return item.getJSONArray("readBy");
	}

	/** A course's or recipe's row, in the keys Course.fromJson and Foodbook.fromJson read. */
	private static JSONObject row(Request r, JSONObject item, String idKey) {
		JSONObject sender = r.store.person(Store.num(item, "userId"));
		JSONObject o = Store.copy(item);
		o.put(idKey, Store.num(item, "id"));
		o.put("sendTitle", Store.str(item, "title"));
		o.put("url", Store.str(item, "urls"));
		o.put("senderId", Store.num(item, "userId"));
		o.put("nickname", Store.str(sender, "name"));
		o.put("logoUrl", Store.str(sender, "avatar"));
		o.put("formatTime", Store.str(item, "time"));
		o.put("browseNum", Store.num(item, "browseNum"));
		return o;
	}

	/** The item's comments (replyId 0) that the user sees: open ones, the user's own, and all for the item's author. */
	private static List<JSONObject> comments(Request r, JSONObject u, JSONObject item, String kind) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : r.store.items(kind + "Comment", null))
			if (Store.num(c, "serviceId") == Store.num(item, "id") && Store.num(c, "replyId") == 0 && (Store.num(c, "isOpen") == 1
					|| Store.num(c, "userId") == Store.num(u, "id") || Store.num(item, "userId") == Store.num(u, "id")))
				out.add(c);
		return out;
	}

	/** A comment in the keys Comment.fillFromJson reads. */
	private static JSONObject comment(Request r, JSONObject c) {
		JSONObject author = r.store.person(Store.num(c, "userId"));
		JSONObject o = new JSONObject();
		o.put("id", Store.num(c, "id"));
		o.put("userId", Store.num(c, "userId"));
		o.put("nickname", Store.str(author, "nickname"));
		o.put("logoUrl", Store.str(author, "avatar"));
		o.put("createTime", Store.str(c, "time"));
		o.put("content", Store.str(c, "content"));
		o.put("isOpen", Store.num(c, "isOpen"));
		return o;
	}

	/** Whether the call sends neither text nor a file: the app's own publish screens refuse that. */
	static boolean empty(Request r) {
		return r.str("content").trim().isEmpty() && r.str("url").isEmpty();
	}

	/** The item kinds by the read list's serviceType. */
	static final String[] READ_KINDS = { "notice", "course", "homework", "food" };

	/** Wraps a detail path so that a successful answer adds the caller to the item's readers. */
	private static void markRead(Map<String, Route> routes, String path, String idKey) {
		Route detail = routes.get(path);
		routes.put(path, r -> {
			Object answer = detail.answer(r);
			JSONObject item = r.store.find("items", "id", r.num(idKey)), u = r.user();
			if (item != null && u != null && Store.num((JSONObject) answer, "result") == 0 && !readBy(item).contains(Store.num(u, "id")))
				readBy(item).add(Store.num(u, "id"));
			return answer;
		});
	}

	/**
	 * Whether the person is one of the item's readers: the parents of its class (of its school when
	 * it has none); for a notice, its parents only when sent to parents (isMember), and the
	 * teachers too when sent to teachers (isTeacher).
	 */
	private static boolean reader(Request r, JSONObject item, JSONObject p) {
		boolean notice = "notice".equals(Store.str(item, "kind"));
		if (Store.num(p, "schoolId") != Store.num(item, "schoolId") || Store.num(item, "classId") != 0 && Store.num(p, "classId") != Store.num(item, "classId"))
			return false;
		if ("parent".equals(Store.str(p, "role")))
			return !notice || !item.containsKey("isMember") || Store.num(item, "isMember") == 1;
		return notice && r.store.isTeacher(p) && Store.num(item, "isTeacher") == 1;
	}

	/** A reader's entry in the keys CommonBrowseFragment.parseBabyList reads: a parent by the child, with the parent's phone; a teacher by name. */
	private static JSONObject reader(Request r, JSONObject p) {
		JSONObject o = new JSONObject(), child = p.getJSONObject("child");
		boolean parent = "parent".equals(Store.str(p, "role"));
		o.put("userType", parent ? 0 : 1);
		o.put("name", parent ? Store.str(child, "name") : Store.str(p, "name"));
		o.put("className", Store.str(r.store.classOf(Store.num(p, "classId")), "name"));
		o.put("imageLogoUrl", Store.str(p, "avatar"));
		o.put("level", Store.num(r.store.level(Store.num(p, "growValue")), "level"));
		String[] keys = !parent ? new String[] { "emergencyContactPerson", "emergencyContactPhone" }
				: Store.num(p, "relation") == 2 ? new String[] { "fatherName", "fatherPhone" }
						: Store.num(p, "relation") == 1 ? new String[] { "motherName", "motherPhone" } : new String[] { "guardian", "guardianPhone" };
		o.put(keys[0], Store.str(p, "name"));
		o.put(keys[1], Store.str(p, "phone"));
		return o;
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
