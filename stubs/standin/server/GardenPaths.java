// Stand-in for the app's own server: notices (list, detail, comments and replies, praise, comment sharing, delete) (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Route;

final class GardenPaths {
	private GardenPaths() {
	}

	static void register(Map<String, Route> routes) {
		routes.put("app/garden/getNoticeList", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject n : Store.page(r.store.items("notice", u), r.num("pageIndex"), 10)) {
				JSONObject row = Store.copy(n), sender = r.store.person(Store.num(n, "userId"));
				row.put("formatTime", Store.str(n, "time"));
				row.put("senderId", Store.num(n, "userId"));
				row.put("source", Store.str(sender, "name"));
				row.put("userLogoUrl", Store.str(sender, "avatar"));
				row.put("isTeacher", r.store.isTeacher(sender) ? 1 : 0);
				out.add(row);
			}
			return ok(out);
		}));
		routes.put("notice.do?deleteNotice", user((r, u) -> {
			JSONObject n = r.store.find("items", "id", r.num("id"));
			if (n == null || !"notice".equals(Store.str(n, "kind")) || !r.store.visible(n, u))
				return fail(1, "该通知不存在");
			if (Store.num(n, "userId") != Store.num(u, "id") && !r.store.isPrincipal(u))
				return fail(2, "只能删除自己发布的通知");
			r.store.list("items").remove(n);
			return ok(null);
		}));
		routes.put("notice.do?commentList", user((r, u) -> {
			// Comments newest first, each followed by its replies (type 1) oldest first, as the app nests them.
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (JSONObject c : r.store.items("noticeComment", null))
				if (Store.str(c, "informationId").equals(r.str("noticeId")) && Store.num(c, "type") == 0) {
					all.add(c);
					List<JSONObject> replies = new ArrayList<JSONObject>();
					for (JSONObject reply : r.store.items("noticeComment", null))
						if (Store.num(reply, "type") == 1 && Store.num(reply, "firstCommentId") == Store.num(c, "id"))
							replies.add(0, reply);
					all.addAll(replies);
				}
			JSONObject answer = ok(new JSONArray(new ArrayList<Object>(Store.page(all, r.num("page"), 10))));
			answer.put("amount", all.size());
			return answer;
		}));
		routes.put("notice.do?newSaveComment", user((r, u) -> {
			JSONObject n = r.store.find("items", "id", r.num("noticeId"));
			if (n == null || !"notice".equals(Store.str(n, "kind")) || !r.store.visible(n, u))
				return fail(1, "该通知不存在");
			if (r.str("content").trim().isEmpty())
				return fail(2, "评论内容不能为空");
			JSONObject c = new JSONObject();
			for (String key : new String[] { "content", "replyId", "replyUserType", "replyName", "firstCommentId" })
				c.put(key, r.str(key));
			JSONObject target = r.store.find("items", "id", r.num("firstCommentId"));
			if (target != null && !"noticeComment".equals(Store.str(target, "kind")))
				target = null;
			if (target != null && Store.num(target, "type") == 1)
				c.put("firstCommentId", Store.num(target, "firstCommentId"));
			c.put("type", target == null ? 0 : 1);
			c.put("id", r.store.nextId("items"));
			c.put("kind", "noticeComment");
			c.put("informationId", Store.num(n, "id"));
			c.put("accountId", Store.num(u, "id"));
			c.put("accountType", r.store.isTeacher(u) ? 1 : 0);
			c.put("accountNick", Store.str(u, "nickname"));
			c.put("accountName", Store.str(u, "name"));
			c.put("logoUrl", Store.str(u, "avatar"));
			c.put("isShare", 1);
			c.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			c.put("commentTime", Store.str(c, "time"));
			r.store.list("items").add(c);
			return ok(null);
		}));
		routes.put("app/starValue/noticePraise", user((r, u) -> {
			JSONObject n = r.store.find("items", "id", r.num("noticeId"));
			if (n == null || !"notice".equals(Store.str(n, "kind")) || !r.store.visible(n, u))
				return fail(1, "该通知不存在");
			return Store.praise(n, u) ? ok(new JSONObject()) : fail(2, "已点过赞了");
		}));
		// A teacher sets a comment's share flag (isShare 1 or 0).
		routes.put("notice.do?updateShare", user((r, u) -> {
			JSONObject c = r.store.find("items", "id", r.num("id"));
			if (c == null || !"noticeComment".equals(Store.str(c, "kind")))
				return fail(1, "该评论不存在");
			if (!r.store.isTeacher(u))
				return fail(2, "只有老师可以设置");
			c.put("isShare", r.num("isShare"));
			return ok(null);
		}));
	}
}
