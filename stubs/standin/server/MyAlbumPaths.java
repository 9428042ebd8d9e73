// Stand-in for the app's own server: my album and my space (app/myalbum/*, app/space/*) (see README).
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
 * My album: items of kind myalbum, one a photo of its owner (userId): logoUrl, url, description.
 * My space: items of kind space, one a post of its owner: infoType (0 word, 1 pictures, 2 location,
 * 3 voice, 4 video), content, infoUrl (the pictures "a.jpg,b.jpg", the place, the voice or video
 * file), logoUrl (a video's picture), praisedBy.
 */
final class MyAlbumPaths {
	static final int PAGE_SIZE = 10;

	private MyAlbumPaths() {
	}

	static void register(Map<String, Route> routes) {
		// Without currentPage: all of them (the full list the photo viewer pages through).
		routes.put("app/myalbum/list", user((r, u) -> {
			List<JSONObject> mine = mine(r, u, "myalbum");
			JSONObject o = ok(null);
			o.put("totalNum", mine.size());
			o.put("list", photoRows(r, u, r.num("currentPage") == 0 ? mine : Store.page(mine, r.num("currentPage"), r.num("preNum") > 0 ? r.num("preNum") : PAGE_SIZE)));
			return o;
		}));
		routes.put("app/myalbum/upload", user((r, u) -> {
			if (r.str("logoUrl").isEmpty() || r.str("photoUrl").isEmpty())
				return fail(2, "图片地址为空");
			JSONObject p = item(r, u, "myalbum");
			p.put("logoUrl", r.str("logoUrl"));
			p.put("url", r.str("photoUrl"));
			p.put("description", r.str("description"));
			return ok(null);
		}));
		routes.put("app/myalbum/delete", user((r, u) -> {
			List<JSONObject> gone = picked(r, u, "myalbum", r.str("ids"));
			if (gone.isEmpty())
				return fail(1, "照片不存在");
			r.store.list("items").removeAll(gone);
			return ok(null);
		}));
		routes.put("app/myalbum/update", user((r, u) -> {
			List<JSONObject> photos = picked(r, u, "myalbum", r.str("ids"));
			if (photos.isEmpty())
				return fail(1, "照片不存在");
			for (JSONObject p : photos)
				p.put("description", r.str("description"));
			return ok(null);
		}));
		routes.put("app/myalbum/shareMyAlbumPho", user((r, u) -> {
			List<JSONObject> p = picked(r, u, "myalbum", r.str("photoId"));
			return p.isEmpty() ? fail(1, "照片不存在") : ok(r.fileUrl(Store.str(p.get(0), "url")));
		}));

		// queryType -1: all of them, else the posts of that infoType.
		routes.put("app/space/querySpaceContent", user((r, u) -> {
			List<JSONObject> shown = new ArrayList<JSONObject>();
			for (JSONObject s : mine(r, u, "space"))
				if (r.num("queryType") < 0 || Store.num(s, "infoType") == r.num("queryType"))
					shown.add(s);
			JSONArray rows = new JSONArray();
			for (JSONObject s : Store.page(shown, r.num("currentPage"), PAGE_SIZE))
				rows.add(spaceRow(s, u));
			JSONObject o = new JSONObject();
			o.put("totalCount", shown.size());
			o.put("spaceList", rows);
			return ok(o);
		}));
		routes.put("app/space/saveSpaceContent", user((r, u) -> {
			int type = r.num("spaceType");
			if (type == 0 && r.str("content").trim().isEmpty())
				return fail(2, "请输入内容");
			if (type != 0 && r.str("infoUrl").isEmpty())
				return fail(2, "内容地址为空");
			JSONObject s = item(r, u, "space");
			s.put("infoType", type);
			s.put("content", r.str("content"));
			s.put("infoUrl", r.str("infoUrl"));
			s.put("logoUrl", r.str("videoLogoUrl"));
			return ok(null);
		}));
		routes.put("app/space/deleteSpaceContent", user((r, u) -> {
			List<JSONObject> gone = picked(r, u, "space", r.str("spaceId"));
			if (gone.isEmpty())
				return fail(1, "内容不存在");
			r.store.list("items").removeAll(gone);
			return ok(null);
		}));
		routes.put("app/space/savePraise", user((r, u) -> {
			List<JSONObject> s = picked(r, u, "space", r.str("spaceId"));
			if (s.isEmpty())
				return fail(1, "内容不存在");
			JSONArray praised = AlbumPaths.praisedBy(s.get(0));
			if (praised.contains(Store.num(u, "id")))
				return fail(2, "您已经点过赞了");
			praised.add(Store.num(u, "id"));
			return ok(null);
		}));
		// The share names no user: the page shared is the post's own.
		routes.put("app/space/shareSpace", r -> {
			JSONObject s = r.store.find("items", "id", r.str("spaceId"));
			return s == null || !"space".equals(Store.str(s, "kind")) ? fail(1, "内容不存在")
					: ok(r.fileUrl(Store.str(s, "infoUrl").split(",")[0]));
		});
	}

	/** The user's own items of the kind, newest first. */
	static List<JSONObject> mine(Request r, JSONObject u, String kind) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject j : r.store.items(kind, null))
			if (Store.num(j, "userId") == Store.num(u, "id"))
				out.add(j);
		return out;
	}

	/** The user's own items of the kind named in the ids ("12,15"). */
	static List<JSONObject> picked(Request r, JSONObject u, String kind, String ids) {
		List<String> wanted = Arrays.asList(ids.split(","));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject j : mine(r, u, kind))
			if (wanted.contains(Store.str(j, "id")))
				out.add(j);
		return out;
	}

	/** A new item of the user's, kept. */
	static JSONObject item(Request r, JSONObject u, String kind) {
		JSONObject j = new JSONObject();
		j.put("id", r.store.nextId("items"));
		j.put("kind", kind);
		j.put("userId", Store.num(u, "id"));
		j.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
		r.store.list("items").add(j);
		return j;
	}

	static JSONArray photoRows(Request r, JSONObject u, List<JSONObject> photos) {
		JSONArray out = new JSONArray();
		for (JSONObject p : photos) {
			JSONObject o = new JSONObject();
			o.put("id", Store.num(p, "id"));
			o.put("formatDay", Store.str(p, "time").substring(0, 10));
			o.put("createTime", Store.str(p, "time"));
			o.put("logoUrl", Store.str(p, "logoUrl"));
			o.put("url", Store.str(p, "url"));
			o.put("name", Store.str(u, "name"));
			o.put("description", Store.str(p, "description"));
			out.add(o);
		}
		return out;
	}

	/** A post in the keys of the app's MySpaceItem.fillFrom. */
	static JSONObject spaceRow(JSONObject s, JSONObject u) {
		JSONObject o = new JSONObject();
		o.put("id", Store.num(s, "id"));
		o.put("create_time", Store.str(s, "time"));
		o.put("user_id", Store.num(s, "userId"));
		o.put("content", Store.str(s, "content"));
		o.put("info_type", Store.num(s, "infoType"));
		o.put("info_url", Store.str(s, "infoUrl"));
		o.put("logo_url", Store.str(s, "logoUrl"));
		o.put("praise_num", AlbumPaths.praisedBy(s).size());
		o.put("isPraise", AlbumPaths.praisedBy(s).contains(Store.num(u, "id")) ? 1 : 0);
		return o;
	}
}
