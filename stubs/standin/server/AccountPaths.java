// Stand-in for the app's own server: start, login, registration, joining a school, uploads (see README).
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

class AccountPaths {
	static void register(Map<String, Route> routes) {
		routes.put("customerSCenter/welcomeUrl", r -> {
			JSONObject o = new JSONObject();
			o.put("welcomeUrl", r.fileUrl(Store.str(r.store.data, "welcomeUrl")));
			return ok(o);
		});
		routes.put("member.do?login", AccountPaths::login);
		routes.put("member/thirdUserRegisterLogin", AccountPaths::thirdLogin);
		routes.put("app/openRegister/getPhoneRegisterCode", r -> sendCode(r, false));
		routes.put("app/openRegister/getUnbindPhoneCode", r -> sendCode(r, true));
		routes.put("app/openRegister/getFindPwdCode", r -> sendCode(r, true));
		routes.put("app/openRegister/savePhoneRegister", AccountPaths::phoneRegister);
		routes.put("app/openRegister/saveUnbindPhone", AccountPaths::unbindPhone);
		routes.put("app/openRegister/updatePasswordByPhone", r -> {
			JSONObject p = r.store.find("people", "phone", r.str("phone"));
			if (p == null)
				return fail(1, "该手机号未注册");
			if (r.str("password").isEmpty())
				return fail(2, "密码不能为空");
			p.put("password", r.str("password"));
			return ok(null);
		});
		routes.put("app/openRegister/getProtocol", r -> ok(Store.str(r.store.data, "protocol")));
		routes.put("app/openRegister/queryCity", AccountPaths::cities);
		routes.put("app/openRegister/queryCountyByCity", r -> {
			JSONObject city = r.store.find("cities", "id", r.num("cityId"));
			JSONArray counties = new JSONArray();
			for (Object o : city == null ? new JSONArray() : city.getJSONArray("counties"))
				counties.add(county((JSONObject) o));
			JSONObject res = new JSONObject();
			res.put("county", counties);
			return ok(res);
		});
		routes.put("app/openRegister/querySchoolByCityCounty", r -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object o : r.store.list("schools")) {
				JSONObject s = (JSONObject) o;
				if ((r.num("cityId") == 0 || r.num("cityId") == Store.num(s, "cityId"))
						&& (r.num("countyId") == 0 || r.num("countyId") == Store.num(s, "countyId")))
					found.add(s);
			}
			JSONObject res = new JSONObject();
			res.put("school", schoolRows(r.store, Store.page(found, r.num("currentPage"), 10)));
			return ok(res);
		});
		routes.put("app/openRegister/searchSchoolByName", r -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object o : r.store.list("schools"))
				if (!r.str("schoolName").isEmpty() && Store.str((JSONObject) o, "name").contains(r.str("schoolName")))
					found.add((JSONObject) o);
			return ok(schoolRows(r.store, found));
		});
		routes.put("app/openRegister/queryClassBySchoolId", r -> {
			JSONArray rows = new JSONArray();
			for (Object o : r.store.list("classes")) {
				JSONObject c = (JSONObject) o;
				if (Store.num(c, "schoolId") == r.num("schoolId")) {
					JSONObject row = new JSONObject();
					row.put("id", Store.num(c, "id"));
					row.put("class_name", Store.str(c, "name"));
					row.put("nick_name", Store.str(c, "nickName"));
					rows.add(row);
				}
			}
			return ok(rows);
		});
		routes.put("app/openRegister/saveJoinSchool", AccountPaths::joinSchool);
		routes.put("app/openRegister/applyUnExistSchool", r -> {
			if (r.str("schoolName").isEmpty() || r.str("phone").isEmpty())
				return fail(1, "请填写幼儿园名称和电话");
			JSONObject a = Store.copy(r.params);
			a.put("id", r.store.nextId("applications"));
			a.put("type", "newSchool");
			a.put("status", 0);
			a.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			r.store.list("applications").add(a);
			return ok(null);
		});
		routes.put("app/openRegister/judgeBeforeApply", r -> {
			JSONObject last = lastApplication(r);
			int status = last == null ? -1 : Store.num(last, "status");
			return status == 0 ? fail(1, "您已提交过申请，请耐心等待") : status == 1 ? fail(3, "您已通过幼儿园申请") : ok(null);
		});
		routes.put("member.do?ossUrl", r -> {
			JSONObject urls = new JSONObject();
			JSONArray names = r.params.getJSONArray("fileNames");
			for (int i = 0; names != null && i < names.size(); i++) {
				String name = names.getString(i);
				urls.put(name, r.imgBaseUrl() + (name.startsWith("/") ? name : "/" + name));
			}
			return urls.isEmpty() ? fail(1, "没有要上传的文件") : ok(urls);
		});
	}

	/** The record of a logged-in user, at the answer's top level (where the app's screens read it) and as resultInfo. */
	static JSONObject loggedIn(Request r, JSONObject person) {
		JSONObject record = r.store.userRecord(person, r.imgBaseUrl());
		JSONArray days = person.getJSONArray("loginDates");
		if (days == null)
			person.put("loginDates", days = new JSONArray());
		if (!days.contains(Store.now("yyyy-MM-dd")))
			days.add(Store.now("yyyy-MM-dd"));
		JSONObject answer = ok(record);
		answer.putAll(record);
		return answer;
	}

	static Object login(Request r) {
		JSONObject p = r.store.personByLogin(r.str("account"));
		if (p == null || !Store.str(p, "password").equals(r.str("password")))
			return fail(1, "账号或密码错误");
		return loggedIn(r, p);
	}

	/** Known third account: logged in. Unknown: registered when a password comes, else told so. */
	static Object thirdLogin(Request r) {
		String key = r.str("type") + ":" + r.str("uid");
		if (r.str("uid").isEmpty())
			return fail(1, "授权信息不全");
		JSONObject found = null;
		for (Object o : r.store.list("people")) {
			JSONArray third = ((JSONObject) o).getJSONArray("third");
			if (third != null && third.contains(key))
				found = (JSONObject) o;
		}
		if (found == null && !r.str("password").isEmpty()) {
			found = newPerson(r, r.str("uid"), "", r.str("password"), r.str("nickName"));
			found.put("avatar", r.str("logoUrl"));
			JSONArray third = new JSONArray();
			third.add(key);
			found.put("third", third);
			JSONObject names = new JSONObject();
			names.put(r.str("type"), r.str("thirdNickName"));
			found.put("thirdNames", names);
		}
		JSONObject answer = found == null ? ok(null) : loggedIn(r, found);
		answer.put("hasRegister", found != null);
		answer.put("isLogin", found != null);
		return answer;
	}

	static JSONObject newPerson(Request r, String account, String phone, String password, String nickname) {
		JSONObject p = new JSONObject();
		p.put("id", r.store.nextId("people"));
		p.put("account", account);
		p.put("phone", phone);
		p.put("password", password);
		p.put("role", "parent");
		p.put("name", nickname);
		p.put("nickname", nickname);
		r.store.list("people").add(p);
		return p;
	}

	static boolean phoneUsed(Store store, String phone) {
		return store.find("people", "phone", phone) != null || store.find("people", "account", phone) != null;
	}

	/** Registration needs a free phone; unbinding and password reset need a registered one. */
	static Object sendCode(Request r, boolean mustExist) {
		String phone = r.str("phone");
		if (!phone.matches("1\\d{10}"))
			return fail(1, "请输入正确的手机号");
		if (mustExist != (r.store.find("people", "phone", phone) != null))
			return fail(2, mustExist ? "该手机号未注册" : "该手机号已注册");
		r.store.sentCodes.put(phone, r.str("authCode"));
		return ok(null);
	}

	static Object phoneRegister(Request r) {
		String phone = r.str("phone");
		if (!phone.matches("1\\d{10}") || r.str("password").isEmpty())
			return fail(1, "请填写手机号和密码");
		if (phoneUsed(r.store, phone))
			return fail(2, "该手机号已注册");
		return loggedIn(r, newPerson(r, phone, phone, r.str("password"), r.str("nickName")));
	}

	/** Frees the phone; an account named by it is renamed so that the phone can register again. */
	static Object unbindPhone(Request r) {
		JSONObject p = r.store.find("people", "phone", r.str("phone"));
		if (p == null)
			return fail(1, "该手机号未注册");
		p.put("phone", "");
		if (Store.str(p, "account").equals(r.str("phone")))
			p.put("account", "u" + Store.num(p, "id"));
		return ok(null);
	}

	/** Cities grouped under their first letter. */
	static Object cities(Request r) {
		Map<String, JSONArray> byLetter = new TreeMap<String, JSONArray>();
		for (Object o : r.store.list("cities")) {
			JSONObject c = (JSONObject) o;
			JSONObject row = new JSONObject();
			row.put("id", Store.num(c, "id"));
			row.put("cityName", Store.str(c, "name"));
			byLetter.computeIfAbsent(Store.str(c, "letter"), k -> new JSONArray()).add(row);
		}
		JSONArray groups = new JSONArray();
		for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
			JSONObject g = new JSONObject();
			g.put("char", e.getKey());
			g.put("cityList", e.getValue());
			groups.add(g);
		}
		return ok(groups);
	}

	static JSONObject county(JSONObject c) {
		JSONObject row = new JSONObject();
		row.put("id", Store.num(c, "id"));
		row.put("area_name", Store.str(c, "name"));
		return row;
	}

	static JSONArray schoolRows(Store store, List<JSONObject> schools) {
		JSONArray rows = new JSONArray();
		for (JSONObject s : schools) {
			JSONObject city = store.find("cities", "id", Store.num(s, "cityId"));
			JSONObject row = new JSONObject();
			row.put("id", Store.num(s, "id"));
			row.put("school_name", Store.str(s, "name"));
			row.put("city_name", Store.str(city, "name"));
			row.put("area_name", Store.str(city == null ? null : Store.findIn(city.getJSONArray("counties"), Store.num(s, "countyId")), "name"));
			row.put("address", Store.str(s, "address"));
			rows.add(row);
		}
		return rows;
	}

	static JSONObject lastApplication(Request r) {
		JSONObject last = null;
		for (Object o : r.store.list("applications"))
			if ("join".equals(Store.str((JSONObject) o, "type")) && Store.num((JSONObject) o, "userId") == Store.num(r.user(), "id"))
				last = (JSONObject) o;
		return last;
	}

	/** A parent's request to join a class; it waits for the school (status 0 pending, 1 approved, 2 refused). */
	static Object joinSchool(Request r) {
		JSONObject user = r.user();
		if (user == null)
			return fail(1, "用户不存在");
		JSONObject cls = r.store.classOf(r.num("classId"));
		if (cls == null || Store.num(cls, "schoolId") != r.num("schoolId"))
			return fail(2, "班级不存在");
		if (r.str("babyName").isEmpty())
			return fail(3, "请填写宝宝姓名");
		JSONObject last = lastApplication(r);
		if (last != null && Store.num(last, "status") == 0)
			return fail(4, "您已提交过申请，请耐心等待");
		JSONObject a = Store.copy(r.params);
		a.put("id", r.store.nextId("applications"));
		a.put("type", "join");
		a.put("userId", Store.num(user, "id"));
		a.put("status", 0);
		a.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
		r.store.list("applications").add(a);
		return ok(null);
	}
}
