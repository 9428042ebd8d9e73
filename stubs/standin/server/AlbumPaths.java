// Stand-in for the app's own server: school albums, their photos and videos (album.do?*, app/album/*) (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

/**
 * Albums are items of kind album: title, classIds (the classes that see it, "" = the whole school),
 * logo and coverUrl (the cover, when one was set), coverPhotoId, praisedBy. Photos are items of kind
 * photo: albumId, logoUrl, url, type (0 photo, 1 video), description, browseNum, praisedBy.
 */
final class AlbumPaths {
	/** Albums and photos in one page. */
	static final int PAGE_SIZE = 8;

	private AlbumPaths() {
	}

	static void register(Map<String, Route> routes) {
		routes.put("album.do?list", user((r, u) -> ok(rows(r, Store.page(albums(r, u), r.num("page"), PAGE_SIZE)))));
		routes.put("app/album/queryAlbumByName", user((r, u) -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject a : albums(r, u))
				if (Store.str(a, "title").contains(r.str("albumName")))
					found.add(a);
			return ok(rows(r, found));
		}));
		// The albums a teacher may manage (delete, upload to): the ones the teacher sees.
		routes.put("app/album/canUploadAlbum", user((r, u) -> !r.store.isTeacher(u) ? fail(2, "您没有管理相册的权限")
				: ok(rows(r, Store.page(albums(r, u), r.num("currentPage"), PAGE_SIZE)))));
		routes.put("app/album/getLastUploadAlbum", user((r, u) -> {
			JSONObject last = null;
			for (JSONObject p : r.store.items("photo", null))
				if (last == null && Store.num(p, "userId") == Store.num(u, "id"))
					last = album(r, u, Store.num(p, "albumId"));
			if (last == null)
				return fail(1, "您还没有上传过照片");
			JSONObject o = new JSONObject();
			o.put("id", Store.num(last, "id"));
			o.put("name", Store.str(last, "title"));
			return ok(o);
		}));
		routes.put("app/album/chooseAlbumRights", user(AlbumPaths::grades));
		routes.put("album.do?save", user((r, u) -> {
			if (!r.store.isTeacher(u))
				return fail(2, "您没有新建相册的权限");
			String name = r.str("name").trim();
			if (name.isEmpty())
				return fail(2, "请输入相册名称！");
			for (JSONObject a : albums(r, u))
				if (Store.str(a, "title").equals(name))
					return fail(3, "相册名称已存在");
			JSONObject a = new JSONObject();
			a.put("id", r.store.nextId("items"));
			a.put("kind", "album");
			a.put("schoolId", Store.num(u, "schoolId"));
			a.put("classId", 0);
			a.put("userId", Store.num(u, "id"));
			a.put("title", name);
			a.put("createName", r.str("createName"));
			a.put("classIds", classIds(r.str("classIds")));
			a.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			r.store.list("items").add(a);
			return ok(null);
		}));
		routes.put("album.do?delete", user((r, u) -> {
			if (!r.store.isTeacher(u))
				return fail(2, "您没有删除相册的权限");
			List<JSONObject> gone = new ArrayList<JSONObject>();
			for (String id : r.str("albumIds").split(",")) {
				JSONObject a = album(r, u, Store.toInt(id, 0));
				if (a == null)
					return fail(1, "相册不存在");
				gone.add(a);
				gone.addAll(photos(r, a, -1));
			}
			r.store.list("items").removeAll(gone);
			return ok(null);
		}));
		routes.put("app/album/updateAlbum", user((r, u) -> {
			JSONObject a = album(r, u, r.num("albumId"));
			if (a == null || !r.store.isTeacher(u))
				return fail(1, "相册不存在");
			if (r.str("albumName").trim().isEmpty())
				return fail(2, "请输入相册名称！");
			a.put("title", r.str("albumName").trim());
			a.put("classIds", classIds(r.str("classIds")));
			if (!r.str("coverUrl").isEmpty()) {
				a.put("logo", r.str("coverUrl"));
				a.put("coverUrl", r.str("coverUrl"));
				a.put("coverPhotoId", r.num("coverPhotoId"));
			}
			return ok(null);
		}));
		routes.put("app/album/getAlbumCoverInfo", user((r, u) -> {
			JSONObject a = album(r, u, r.num("albumId"));
			if (a == null)
				return fail(1, "相册不存在");
			JSONObject target = praiseTarget(r, a, Store.num(a, "coverPhotoId"));
			JSONObject o = new JSONObject();
			o.put("albumName", Store.str(a, "title"));
			o.put("coverUrl", cover(r, a, "coverUrl"));
			o.put("photoId", Store.num(a, "coverPhotoId"));
			o.put("praiseNumber", praisedBy(target).size());
			o.put("isPraise", praisedBy(target).contains(Store.num(u, "id")) ? 1 : 0);
			o.put("browseNumber", browsed(r, a));
			o.put("receiverClass", receiverClass(a));
			return ok(o);
		}));
		routes.put("app/album/pageById", user(AlbumPaths::pageById));
		routes.put("album.do?allPhoto", user((r, u) -> {
			JSONObject a = album(r, u, r.num("subjectId"));
			return a == null ? fail(1, "相册不存在") : ok(photoRows(r, u, photos(r, a, -1)));
		}));
		routes.put("album.do?albumPhotoList", user((r, u) -> {
			JSONObject a = album(r, u, r.num("subjectId"));
			// type 1: the photos, 2: the videos.
			return a == null ? fail(1, "相册不存在")
					: ok(photoRows(r, u, Store.page(photos(r, a, r.num("type") == 2 ? 1 : 0), r.num("page"), PAGE_SIZE)));
		}));
		routes.put("app/album/albumVideoList", user((r, u) -> {
			JSONObject a = album(r, u, r.num("albumId"));
			return a == null ? fail(1, "相册不存在") : ok(photoRows(r, u, photos(r, a, 1)));
		}));
		// The years with photos, newest first, each with its months ("3,5").
		routes.put("app/album/date", user((r, u) -> {
			JSONObject a = album(r, u, r.num("albumId"));
			if (a == null)
				return fail(1, "相册不存在");
			Map<String, List<Integer>> years = new LinkedHashMap<String, List<Integer>>();
			List<String> months = new ArrayList<String>();
			for (JSONObject p : photos(r, a, -1)) {
				String time = Store.str(p, "time");
				years.computeIfAbsent(time.substring(0, 4), y -> new ArrayList<Integer>());
				int month = Integer.parseInt(time.substring(5, 7));
				if (!years.get(time.substring(0, 4)).contains(month))
					years.get(time.substring(0, 4)).add(0, month);
				if (!months.contains(time.substring(0, 7)))
					months.add(time.substring(0, 7));
			}
			JSONArray info = new JSONArray();
			for (Map.Entry<String, List<Integer>> y : years.entrySet()) {
				JSONObject row = new JSONObject();
				row.put("year", y.getKey());
				row.put("month", y.getValue().toString().replaceAll("[\\[\\] ]", ""));
				info.add(row);
			}
			JSONObject o = new JSONObject();
			o.put("isSameMonth", months.size() <= 1);
			o.put("info", info);
			return ok(o);
		}));
		routes.put("app/album/queryByDate", user((r, u) -> {
			JSONObject a = album(r, u, r.num("albumId"));
			if (a == null)
				return fail(1, "相册不存在");
			String time = r.str("time");
			String month = time.length() == 6 ? time.substring(0, 4) + "-" + time.substring(4) : time;
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject p : photos(r, a, -1))
				if (Store.str(p, "time").startsWith(month))
					found.add(p);
			return ok(photoRows(r, u, found));
		}));
		// A praise of a photo of the album, or of the album itself when photoId names none of them.
		routes.put("album.do?savePraise", user((r, u) -> {
			JSONObject a = album(r, u, r.num("subjectId"));
			if (a == null)
				return fail(1, "相册不存在");
			JSONArray praised = praisedBy(praiseTarget(r, a, r.num("photoId")));
			if (praised.contains(Store.num(u, "id")))
				return fail(2, "您已对该照片点赞");
			praised.add(Store.num(u, "id"));
			JSONObject o = new JSONObject();
			o.put("starValue", 0);
			return ok(o);
		}));
		routes.put("app/album/addPhotoBrowseNum", user((r, u) -> {
			JSONObject p = photo(r, u, r.num("photoId"));
			if (p == null)
				return fail(1, "照片不存在");
			p.put("browseNum", Store.num(p, "browseNum") + 1);
			return ok(Store.num(p, "browseNum"));
		}));
		routes.put("app/album/updatePhotoDes", user((r, u) -> {
			JSONObject p = photo(r, u, r.num("photoId"));
			if (p == null || !r.store.isTeacher(u))
				return fail(1, "照片不存在");
			p.put("description", r.str("description"));
			return ok(null);
		}));
		routes.put("album.do?deletePhoto", user((r, u) -> {
			JSONObject a = album(r, u, r.num("albumId"));
			if (a == null || !r.store.isTeacher(u))
				return fail(1, "相册不存在");
			List<String> ids = Arrays.asList(r.str("photoIds").split(","));
			List<JSONObject> gone = new ArrayList<JSONObject>();
			for (JSONObject p : photos(r, a, -1))
				if (ids.contains(Store.str(p, "id")))
					gone.add(p);
			if (gone.isEmpty())
				return fail(2, "照片不存在");
			if (ids.contains(Store.str(a, "coverPhotoId")))
				a.put("coverPhotoId", 0);
			r.store.list("items").removeAll(gone);
			return ok(null);
		}));
		// A photo or video saved into an album (its files uploaded before), or with isCover 1 the album's new cover.
		routes.put("album.do?newSavePhoto", user((r, u) -> {
			JSONObject a = album(r, u, r.num("subjectId"));
			if (a == null || !r.store.isTeacher(u))
				return fail(1, "相册不存在");
			if (r.str("logoUrl").isEmpty() || r.str("url").isEmpty())
				return fail(2, "图片地址为空");
			if (r.num("isCover") == 1) {
				a.put("logo", r.str("logoUrl"));
				a.put("coverUrl", r.str("url"));
				a.put("coverPhotoId", 0);
				return ok(null);
			}
			JSONObject p = new JSONObject();
			p.put("id", r.store.nextId("items"));
			p.put("kind", "photo");
			p.put("schoolId", Store.num(a, "schoolId"));
			p.put("classId", Store.num(u, "classId"));
			p.put("userId", Store.num(u, "id"));
			p.put("albumId", Store.num(a, "id"));
			p.put("logoUrl", r.str("logoUrl"));
			p.put("url", r.str("url"));
			p.put("type", r.num("type"));
			p.put("description", r.str("description"));
			p.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			r.store.list("items").add(p);
			return ok(null);
		}));
		// The text a share carries: where the shared photo or video is seen.
		routes.put("app/album/shareAlbum", user((r, u) -> {
			JSONObject p = photo(r, u, r.num("photoId"));
			return p == null ? fail(1, "照片不存在") : ok(r.fileUrl(Store.str(p, "url")));
		}));
	}

	/** The albums the user sees, newest first: the school's, for the whole school or one of the user's classes. */
	static List<JSONObject> albums(Request r, JSONObject u) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : r.store.items("album", null)) {
			List<String> classes = Arrays.asList(receiverClass(a).split(","));
			if (Store.num(a, "schoolId") == Store.num(u, "schoolId")
					&& (receiverClass(a).isEmpty() || classes.contains(Store.str(u, "classId")) || r.store.isPrincipal(u)))
				out.add(a);
		}
		return out;
	}

	static JSONObject album(Request r, JSONObject u, int id) {
		for (JSONObject a : albums(r, u))
			if (Store.num(a, "id") == id)
				return a;
		return null;
	}

	/** The album's photos (type 0), videos (1) or both (-1), newest first. */
	static List<JSONObject> photos(Request r, JSONObject a, int type) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : r.store.items("photo", null))
			if (Store.num(p, "albumId") == Store.num(a, "id") && (type < 0 || Store.num(p, "type") == type))
				out.add(p);
		out.sort(Comparator.comparing((JSONObject p) -> Store.str(p, "time")).thenComparing(p -> Store.num(p, "id")).reversed());
		return out;
	}

	static JSONObject photo(Request r, JSONObject u, int id) {
		JSONObject p = r.store.find("items", "id", id);
		return p != null && "photo".equals(Store.str(p, "kind")) && album(r, u, Store.num(p, "albumId")) != null ? p : null;
	}

	/** The classes that see the album: its class list, else its one class; "" = the whole school. */
	static String receiverClass(JSONObject a) {
		return a.containsKey("classIds") ? Store.str(a, "classIds") : Store.num(a, "classId") == 0 ? "" : Store.str(a, "classId");
	}

	static String classIds(String sent) {
		return "all".equals(sent) ? "" : sent;
	}

	/** The cover set on the album, else its newest photo's thumbnail. */
	static String cover(Request r, JSONObject a, String key) {
		if (!Store.str(a, key).isEmpty())
			return Store.str(a, key);
		List<JSONObject> photos = photos(r, a, -1);
		return photos.isEmpty() ? "" : Store.str(photos.get(0), "logoUrl");
	}

	static JSONObject praiseTarget(Request r, JSONObject a, int photoId) {
		for (JSONObject p : photos(r, a, -1))
			if (Store.num(p, "id") == photoId)
				return p;
		return a;
	}

	/** How often the album's photos were viewed. */
	static int browsed(Request r, JSONObject a) {
		int browse = 0;
		for (JSONObject p : photos(r, a, -1))
			browse += Store.num(p, "browseNum");
		return browse;
	}

	static JSONArray praisedBy(JSONObject item) {
		if (item.getJSONArray("praisedBy") == null)
			item.put("praisedBy", new JSONArray());
		return item.getJSONArray("praisedBy");
	}

	/** Albums in the keys of the app's album list parser. */
	static JSONArray rows(Request r, List<JSONObject> albums) {
		JSONArray out = new JSONArray();
		for (JSONObject a : albums) {
			List<JSONObject> photos = photos(r, a, -1);
			JSONObject o = new JSONObject();
			o.put("id", Store.num(a, "id"));
			o.put("name", Store.str(a, "title"));
			o.put("logo", cover(r, a, "logo"));
			o.put("photoNumber", photos.size());
			o.put("browseNum", browsed(r, a));
			o.put("receiverClass", receiverClass(a));
			o.put("lastPhotoTime", photos.isEmpty() ? "" : Store.str(photos.get(0), "time"));
			out.add(o);
		}
		return out;
	}

	/** Photos in the keys of the app's photo list parser. */
	static JSONArray photoRows(Request r, JSONObject u, List<JSONObject> photos) {
		JSONArray out = new JSONArray();
		for (JSONObject p : photos) {
			JSONObject o = new JSONObject();
			String time = Store.str(p, "time");
			o.put("id", Store.num(p, "id"));
			o.put("subjectId", Store.num(p, "albumId"));
			o.put("logoUrl", Store.str(p, "logoUrl"));
			o.put("url", Store.str(p, "url"));
			o.put("type", Store.num(p, "type"));
			o.put("name", Store.str(r.store.person(Store.num(p, "userId")), "name"));
			o.put("createTime", time);
			o.put("formatTime", time.substring(0, 10));
			o.put("description", Store.str(p, "description"));
			o.put("browseNumber", Store.num(p, "browseNum"));
			o.put("praiseNumber", praisedBy(p).size());
			o.put("isPraise", praisedBy(p).contains(Store.num(u, "id")) ? 1 : 0);
			// Collected (0) by the user's bookmarks: infoType 4 a video, 1 a photo, as the viewer sends them.
			o.put("isCollection", ActivityPaths.collected(r, u, Store.num(p, "type") == 1 ? 4 : 1, Store.str(p, "id")) ? 0 : 1);
			out.add(o);
		}
		return out;
	}

	/**
	 * A page of the album's photos: type 3 the first page (islast 1: the last page), 1 the ones
	 * newer than photoId, 2 the ones older than it.
	 */
	static Object pageById(Request r, JSONObject u) {
		JSONObject a = album(r, u, r.num("albumId"));
		if (a == null)
			return fail(1, "相册不存在");
		List<JSONObject> all = photos(r, a, -1);
		int at = -1;
		for (int i = 0; i < all.size(); i++)
			if (Store.num(all.get(i), "id") == r.num("photoId"))
				at = i;
		List<JSONObject> page;
		if (r.num("type") == 1)
			page = all.subList(Math.max(0, at - PAGE_SIZE), Math.max(0, at));
		else if (r.num("type") == 2)
			page = at < 0 ? new ArrayList<JSONObject>() : all.subList(at + 1, Math.min(all.size(), at + 1 + PAGE_SIZE));
		else if (r.num("islast") == 1)
			page = all.subList(all.isEmpty() ? 0 : (all.size() - 1) / PAGE_SIZE * PAGE_SIZE, all.size());
		else
			page = Store.page(all, 1, PAGE_SIZE);
		return ok(photoRows(r, u, page));
	}

	/** The school's classes grouped in grades by the first character of their names ("小班"), as the album's visible classes are picked. */
	static Object grades(Request r, JSONObject u) {
		if (!r.store.isTeacher(u))
			return fail(2, "您没有新建相册的权限");
		Map<String, JSONArray> grades = new LinkedHashMap<String, JSONArray>();
		for (Object o : r.store.list("classes")) {
			JSONObject c = (JSONObject) o;
			if (Store.num(c, "schoolId") != Store.num(u, "schoolId"))
				continue;
			JSONObject row = new JSONObject();
			row.put("id", Store.num(c, "id"));
			row.put("class_name", Store.str(c, "name"));
			row.put("nick_name", Store.str(c, "nickName"));
			grades.computeIfAbsent(Store.str(c, "name").substring(0, 1) + "班", g -> new JSONArray()).add(row);
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, JSONArray> g : grades.entrySet()) {
			JSONObject row = new JSONObject();
			row.put("firstWord", g.getKey());
			row.put("className", g.getValue());
			out.add(row);
		}
		return ok(out);
	}
}
