// Stand-in for the app's own server: the data it keeps in memory while it runs (see README).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file's JSON, changed in place by the handlers. Items are one list: each has an id, a
 * kind (news, ad, gift, activity, product, album, photo, homework, food, notice, course, inout,
 * myalbum, feedback, star ...), schoolId and classId (0 or absent = all), userId (its author) and
 * time ("yyyy-MM-dd HH:mm:ss"); its other keys are the ones the app reads.
 */
public class Store {
	/** The push switches' types (member.do?push's pushType) and the keys login answers them in. */
	static final String[][] PUSH_KEYS = { { "1", "noticePush" }, { "2", "inforPush" }, { "3", "entrancePush" },
			{ "4", "homeworkPush" }, { "5", "photoPush" }, { "6", "foodPush" }, { "7", "coursePush" }, { "9", "taskPush" },
			{ "14", "busPush" } };
	final JSONObject data;
	final Path dataDir;
	/** Uploaded files by path (e.g. "/album/1.jpg"): content type and bytes. */
	final Map<String, Object[]> files = new HashMap<String, Object[]>();
	/** The last code sent to each phone. */
	final Map<String, String> sentCodes = new HashMap<String, String>();

	Store(Path dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		dataDir = dataFile.toAbsolutePath().getParent();
	}

	JSONArray list(String key) {
		JSONArray a = data.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			data.put(key, a);
		}
		return a;
	}

	static int num(JSONObject o, String key) {
		return o == null ? 0 : toInt(o.get(key), 0);
	}

	static String str(JSONObject o, String key) {
		Object v = o == null ? null : o.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	static int toInt(Object v, int def) {
		if (v instanceof Number)
			return ((Number) v).intValue();
		try {
			return v == null ? def : Integer.parseInt(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	JSONObject find(String key, String field, Object value) {
		for (Object o : list(key)) {
			JSONObject j = (JSONObject) o;
			if (value != null && !"".equals(String.valueOf(value)) && String.valueOf(value).equals(str(j, field)))
				return j;
		}
		return null;
	}

	JSONObject person(int id) {
		return find("people", "id", id);
	}

	/** The person whose account or phone is the given text. */
	JSONObject personByLogin(String login) {
		JSONObject p = find("people", "account", login);
		return p != null ? p : find("people", "phone", login);
	}

	JSONObject school(int id) {
		return find("schools", "id", id);
	}

	JSONObject classOf(int id) {
		return find("classes", "id", id);
	}

	int nextId(String key) {
		int max = 0;
		for (Object o : list(key))
			max = Math.max(max, num((JSONObject) o, "id"));
		return max + 1;
	}

	boolean isTeacher(JSONObject p) {
		return "teacher".equals(str(p, "role")) || isPrincipal(p);
	}

	boolean isPrincipal(JSONObject p) {
		return "principal".equals(str(p, "role"));
	}

	/** The level row for a grow value: the last one whose begin it reaches. */
	JSONObject level(int growValue) {
		JSONObject found = new JSONObject();
		for (Object o : list("levels"))
			if (growValue >= num((JSONObject) o, "begin"))
				found = (JSONObject) o;
		return found;
	}

	/** Whether the user may see the item: same school (or none), and its class, or the whole school. */
	boolean visible(JSONObject item, JSONObject user) {
		int school = num(item, "schoolId");
		int cls = num(item, "classId");
		if (school != 0 && school != num(user, "schoolId"))
			return false;
		if ("inout".equals(str(item, "kind")) && !isTeacher(user))
			return num(item, "userId") == num(user, "id");
		// A teacher bound to no class picks any class of the school to see (the app's class picker).
		return cls == 0 || cls == num(user, "classId") || isPrincipal(user) || isTeacher(user) && num(user, "classId") == 0;
	}

	/** The items of a kind that the user sees, newest first. */
	List<JSONObject> items(String kind, JSONObject user) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : list("items")) {
			JSONObject j = (JSONObject) o;
			if (kind.equals(str(j, "kind")) && (user == null || visible(j, user)))
				out.add(j);
		}
		out.sort(Comparator.comparing((JSONObject j) -> str(j, "time")).reversed());
		return out;
	}

	/** One page (from 1) of size rows. */
	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (Math.max(page, 1) - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The user's record as login answers it (keys as UserInfoRequest.parseUserInfo reads them). */
	JSONObject userRecord(JSONObject p, String imgBaseUrl) {
		JSONObject r = new JSONObject();
		String role = str(p, "role");
		r.put("id", num(p, "id"));
		r.put("account", str(p, "account"));
		r.put("phone", str(p, "phone"));
		r.put("password", str(p, "password"));
		r.put("imgBaseUrl", imgBaseUrl);
		if ("guest".equals(role)) {
			r.put("isGroup", 1);
			r.put("name", str(p, "name"));
			r.put("logoUrl", str(p, "avatar"));
			r.put("permission", str(p, "permission"));
			return r;
		}
		JSONObject school = school(num(p, "schoolId"));
		JSONObject cls = classOf(num(p, "classId"));
		r.put("isGroup", 0);
		r.put("userType", isTeacher(p) ? 1 : 0);
		r.put("userName", str(p, "name"));
		r.put("userNickname", str(p, "nickname"));
		r.put("userLogoUrl", str(p, "avatar"));
		r.put("schoolId", num(p, "schoolId"));
		r.put("schoolName", str(school, "name"));
		r.put("classId", num(p, "classId"));
		r.put("className", str(cls, "name"));
		r.put("classNickName", str(cls, "nickName"));
		r.put("module", str(school, "module"));
		r.put("provinceName", str(school, "province"));
		JSONObject city = find("cities", "id", num(school, "cityId"));
		r.put("cityName", str(city, "name"));
		r.put("areaName", str(city == null ? null : findIn(city.getJSONArray("counties"), num(school, "countyId")), "name"));
		r.put("inviteCode", str(p, "inviteCode"));
		r.put("otherInviteCode", str(p, "otherInviteCode"));
		r.put("isPhoneVertify", str(p, "phone").isEmpty() ? 1 : 0);
		r.put("payPaswd", p.containsKey("payPassword") ? 0 : 1);
		// The app reads isQq/isWx/isWb as "still to bind", for its types 0, 1 and 2.
		JSONArray third = p.getJSONArray("third");
		for (String[] t : new String[][] { { "0", "isQq", "qqNickName" }, { "1", "isWx", "wxNickName" }, { "2", "isWb", "wbNickName" } }) {
			boolean bound = false;
			for (int i = 0; third != null && i < third.size(); i++)
				bound |= third.getString(i).startsWith(t[0] + ":");
			r.put(t[1], !bound);
			r.put(t[2], str(p.getJSONObject("thirdNames"), t[0]));
		}
		// What the user centre keeps on the person: push switches, own region, e-mail, bank card.
		for (String[] k : PUSH_KEYS)
			r.put(k[1], num(p.getJSONObject("push"), k[0]));
		for (String key : new String[] { "provinceName", "cityName", "areaName" })
			if (p.containsKey(key))
				r.put(key, str(p, key));
		r.put("email", str(p, "email"));
		r.put("isEmailVerify", p.containsKey("email") ? 0 : 1);
		r.put("isBindBankCard", p.containsKey("bankCard"));
		if (isTeacher(p)) {
			r.put("roleId", isPrincipal(p) ? 1 : 2);
			r.put("roleName", isPrincipal(p) ? "园长" : "老师");
			r.put("permission", str(p, "permission"));
			r.put("sex", num(p, "sex"));
			r.put("birthday", str(p, "birthday"));
		} else {
			JSONObject child = p.getJSONObject("child");
			r.put("babyId", num(child, "id"));
			r.put("babyName", str(child, "name"));
			r.put("babyNickname", str(child, "nickname"));
			r.put("babyBirthDay", str(child, "birthday"));
			r.put("babySex", num(child, "sex"));
			r.put("accountRelation", p.containsKey("relation") ? num(p, "relation") : 99);
		}
		return r;
	}

	/** Counts the user's praise of the item (its praisedBy); false when the user praised it already. */
	static boolean praise(JSONObject item, JSONObject user) {
		if (item.getJSONArray("praisedBy") == null)
			item.put("praisedBy", new JSONArray());
		if (item.getJSONArray("praisedBy").contains(num(user, "id")))
			return false;
		item.getJSONArray("praisedBy").add(num(user, "id"));
		return true;
	}

	/** Puts the item's praise count and whether the user praised it, in the keys the app reads. */
	static void putPraise(JSONObject out, JSONObject item, JSONObject user) {
		JSONArray praisedBy = item.getJSONArray("praisedBy");
		out.put("praiseNum", praisedBy == null ? 0 : praisedBy.size());
		out.put("isPraise", praisedBy != null && praisedBy.contains(num(user, "id")) ? 1 : 0);
	}

	/** A shallow copy (fastjson's JSONObject(Map) would share the map). */
	static JSONObject copy(JSONObject o) {
		JSONObject c = new JSONObject();
		c.putAll(o);
		return c;
	}

	static JSONObject findIn(JSONArray a, int id) {
		for (int i = 0; a != null && i < a.size(); i++)
			if (num(a.getJSONObject(i), "id") == id)
				return a.getJSONObject(i);
		return null;
	}
}
