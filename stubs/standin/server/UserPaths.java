// Stand-in for the app's own server: the user centre (profile, passwords, push switches, bindings, update check, FAQ, feedback, join applications; see README).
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

final class UserPaths {
	/** The push types the app switches (member.do?push) and the login keys that answer them. */
	/** The feedback types in the order the app's type list sends them (0..4). */
	private static final String[] FEEDBACK_TYPES = { "投诉建议", "功能意见", "界面意见", "新需求", "操作意见" };

	private UserPaths() {
	}

	static void register(Map<String, Route> routes) {
		routes.put("member/baseinfo/update", user(UserPaths::updateProfile));
		routes.put("app/homePage/updateRole", user((r, u) -> {
			if (r.num("role") != 1 && r.num("role") != 2 && r.num("role") != 99)
				return fail(2, "身份不正确");
			u.put("relation", r.num("role"));
			return ok(null);
		}));
		routes.put("member.do?updatePassword", user((r, u) -> {
			if (!Store.str(u, "password").equals(r.str("oldPassword")))
				return fail(1, "原密码错误");
			if (r.str("newPassword").isEmpty())
				return fail(2, "新密码不能为空");
			u.put("password", r.str("newPassword"));
			return ok(null);
		}));
		routes.put("member.do?push", user((r, u) -> {
			JSONObject push = u.getJSONObject("push");
			if (push == null)
				u.put("push", push = new JSONObject());
			push.put(r.str("pushType"), r.num("status"));
			return ok(null);
		}));
		routes.put("app/garden/versionUpdate", r -> {
			JSONObject newest = new JSONObject();
			for (JSONObject v : r.store.items("version", null))
				if (Store.num(v, "versionCode") > Math.max(r.num("versionCode"), Store.num(newest, "versionCode")))
					newest = v;
			return ok(newest);
		});
		routes.put("infor.do?problem", r -> {
			JSONArray rows = new JSONArray();
			for (JSONObject p : r.store.items("problem", null)) {
				JSONObject row = new JSONObject();
				row.put("id", Store.num(p, "id"));
				row.put("title", Store.str(p, "title"));
				row.put("contentType", Store.num(p, "contentType"));
				rows.add(row);
			}
			return ok(rows);
		});
		routes.put("infor.do?answer", r -> {
			JSONObject p = r.store.find("items", "id", r.num("id"));
			if (p == null || !"problem".equals(Store.str(p, "kind")))
				return fail(1, "该问题不存在");
			return ok(p.getJSONArray("answers"));
		});
		routes.put("infor.do?saveFeedback", UserPaths::saveFeedback);
		routes.put("infor/getFeedBackList", user((r, u) -> {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject f : r.store.items("feedback", null))
				if (Store.num(f, "userId") == Store.num(u, "id"))
					mine.add(f);
			JSONArray rows = new JSONArray();
			for (JSONObject f : Store.page(mine, r.num("pageNo"), 10)) {
				JSONObject row = new JSONObject();
				row.put("feedbackId", Store.num(f, "id"));
				row.put("feedbackType", FEEDBACK_TYPES[Math.max(0, Math.min(FEEDBACK_TYPES.length - 1, Store.num(f, "type")))]);
				row.put("feedbackTime", Store.str(f, "time"));
				row.put("feedbackContent", Store.str(f, "content"));
				row.put("feedbackState", Store.str(f, "replyTime").isEmpty() ? 0 : 1);
				row.put("feedbackUrl", Store.str(f, "url"));
				rows.add(row);
			}
			return ok(rows);
		}));
		routes.put("infor/getFeedBackDetail", user((r, u) -> {
			JSONObject f = r.store.find("items", "id", r.num("fId"));
			if (f == null || !"feedback".equals(Store.str(f, "kind")) || Store.num(f, "userId") != Store.num(u, "id"))
				return fail(1, "该反馈不存在");
			JSONObject o = new JSONObject();
			o.put("replyName", Store.str(f, "replyName"));
			o.put("replyTime", Store.str(f, "replyTime"));
			o.put("content", f.containsKey("reply") ? f.getJSONArray("reply") : new JSONArray());
			return ok(o);
		}));
		routes.put("app/openRegister/bindAccount", user((r, u) -> {
			if (r.str("uid").isEmpty())
				return fail(1, "授权信息不全");
			String key = r.str("type") + ":" + r.str("uid");
			for (Object o : r.store.list("people")) {
				JSONArray third = ((JSONObject) o).getJSONArray("third");
				if (third != null && third.contains(key) && o != u)
					return fail(2, "该账号已绑定其他用户");
			}
			third(u).removeIf(t -> String.valueOf(t).startsWith(r.str("type") + ":"));
			third(u).add(key);
			JSONObject names = u.getJSONObject("thirdNames");
			if (names == null)
				u.put("thirdNames", names = new JSONObject());
			names.put(r.str("type"), r.str("nickName"));
			return ok(null);
		}));
		routes.put("app/openRegister/thirdAccountUnbind", user((r, u) -> {
			JSONArray others = new JSONArray();
			for (Object t : third(u))
				if (!String.valueOf(t).startsWith(r.str("type") + ":"))
					others.add(t);
			if (others.size() == third(u).size())
				return fail(1, "该账号未绑定");
			if (Store.str(u, "phone").isEmpty() && others.isEmpty())
				return fail(2, "这是当前唯一可用的登录方式，不能解除绑定");
			u.put("third", others);
			return ok(null);
		}));
		routes.put("member/phoneBindAuthCode", r -> sendCode(r, "mobile", "phone", "authCode", "1\\d{10}", "手机号"));
		routes.put("member/emailValidator", r -> sendCode(r, "email", "email", "ecode", "[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}", "邮箱"));
		for (String path : new String[] { "member/phoneBind/insert", "member/phoneBind/modify" })
			routes.put(path, user((r, u) -> bindAddress(r, u, "mobile", "phone", "手机号")));
		for (String path : new String[] { "member/emailBind/insert", "member/emailBind/modify" })
			routes.put(path, user((r, u) -> bindAddress(r, u, "email", "email", "邮箱")));
		// Bank card: the code is sent to the user's own phone; create, research (show) and delete.
		for (String path : new String[] { "member/bankCardValidator/bind", "member/bankCardValidator/delete" })
			routes.put(path, r -> {
				JSONObject u = r.store.personByLogin(r.str("account"));
				if (u == null || Store.str(u, "phone").isEmpty())
					return fail(1, "请先绑定手机号");
				r.store.sentCodes.put(Store.str(u, "phone"), r.str("authCode"));
				return ok(null);
			});
		routes.put("app/customServer/bankCard/create", user((r, u) -> {
			if (u.containsKey("bankCard"))
				return fail(2, "请先删除已绑定的银行卡");
			if (!r.str("bankCard").matches("\\d{12,19}") || r.str("accountName").isEmpty() || r.str("bankName").isEmpty())
				return fail(1, "请输入正确的银行卡信息");
			JSONObject card = new JSONObject();
			for (String key : new String[] { "accountName", "bankName", "bankCard" })
				card.put(key, r.str(key));
			u.put("bankCard", card);
			return ok(null);
		}));
		routes.put("app/customServer/bankCard/research", user((r, u) -> u.containsKey("bankCard") ? ok(u.getJSONObject("bankCard")) : fail(1, "未绑定银行卡")));
		routes.put("app/customServer/bankCard/delete", user((r, u) -> u.remove("bankCard") != null ? ok(null) : fail(1, "未绑定银行卡")));
		routes.put("app/openRegister/teacherRights", user((r, u) -> ok(r.store.isTeacher(u))));
		routes.put("app/openRegister/queryApplyInfo", user((r, u) -> {
			if (!r.store.isTeacher(u))
				return fail(1, "没有审核权限");
			List<JSONObject> pending = new ArrayList<JSONObject>();
			for (Object o : r.store.list("applications")) {
				JSONObject a = (JSONObject) o;
				if ("join".equals(Store.str(a, "type")) && Store.num(a, "status") == 0 && Store.num(a, "schoolId") == Store.num(u, "schoolId")
						&& (r.store.isPrincipal(u) || Store.num(a, "classId") == Store.num(u, "classId")))
					pending.add(a);
			}
			JSONArray rows = new JSONArray();
			for (JSONObject a : Store.page(pending, r.num("currentPage"), 10))
				rows.add(applyRow(r, a));
			return ok(rows);
		}));
		routes.put("app/openRegister/handleApplyInfo", user(UserPaths::handleApply));
		routes.put("app/openRegister/getParentApplyInfo", user((r, u) -> {
			JSONArray rows = new JSONArray();
			for (Object o : r.store.list("applications")) {
				JSONObject a = (JSONObject) o;
				if ("join".equals(Store.str(a, "type")) && Store.num(a, "userId") == Store.num(u, "id") && Store.num(a, "deleted") == 0)
					rows.add(0, applyRow(r, a));
			}
			return ok(rows);
		}));
		routes.put("app/openRegister/applyInfoReset", user((r, u) -> markOwnApplication(r, u, "viewed")));
		routes.put("app/openRegister/applyInfoDelete", user((r, u) -> markOwnApplication(r, u, "deleted")));
	}

	private static JSONArray third(JSONObject p) {
		if (p.getJSONArray("third") == null)
			p.put("third", new JSONArray());
		return p.getJSONArray("third");
	}

	/** Keeps the code the app made for a free phone or e-mail address (the param key), as its owner would read it. */
	private static Object sendCode(Request r, String key, String personKey, String codeKey, String pattern, String name) {
		if (!r.str(key).matches(pattern))
			return fail(1, "请输入正确的" + name);
		if (r.store.find("people", personKey, r.str(key)) != null)
			return fail(2, "该" + name + "已被绑定");
		r.store.sentCodes.put(r.str(key), r.str(codeKey));
		return ok(null);
	}

	/** Binds (or changes to) an address that a code was sent to and that no one else has. */
	private static Object bindAddress(Request r, JSONObject u, String key, String personKey, String name) {
		if (!r.store.sentCodes.containsKey(r.str(key)))
			return fail(1, "请先获取验证码");
		JSONObject owner = r.store.find("people", personKey, r.str(key));
		if (owner != null && owner != u)
			return fail(2, "该" + name + "已被绑定");
		u.put(personKey, r.str(key));
		return ok(null);
	}

	/** The app posts the whole profile: nickname (kept when given), sex, birthday (the teacher's own, else the child's), region. */
	private static Object updateProfile(Request r, JSONObject u) {
		JSONObject owner = r.store.isTeacher(u) || u.getJSONObject("child") == null ? u : u.getJSONObject("child");
		if (!r.str("nickname").trim().isEmpty())
			u.put("nickname", r.str("nickname").trim());
		owner.put("sex", r.num("sex"));
		if (!r.str("birthday").isEmpty())
			owner.put("birthday", r.str("birthday"));
		for (String key : new String[] { "provinceName", "cityName", "areaName" })
			u.put(key, r.str(key));
		return ok(null);
	}

	/** Feedback comes as multipart: a "msg" part of JSON and maybe an "image" part. */
	private static Object saveFeedback(Request r) {
		JSONObject u = r.store.person(r.num("userId"));
		if (u == null)
			return fail(1, "用户不存在");
		JSONObject f = new JSONObject();
		f.put("id", r.store.nextId("items"));
		f.put("kind", "feedback");
		f.put("userId", Store.num(u, "id"));
		f.put("type", r.num("type"));
		f.put("content", r.str("content"));
		f.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
		r.store.list("items").add(f);
		return ok(null);
	}

	/** An application as the app's ApplyInfo reads it. */
	private static JSONObject applyRow(Request r, JSONObject a) {
		JSONObject parent = r.store.person(Store.num(a, "userId"));
		JSONObject cls = r.store.classOf(Store.num(a, "classId"));
		JSONObject row = new JSONObject();
		row.put("id", Store.num(a, "id"));
		row.put("type", 0);
		row.put("applyTime", Store.str(a, "time"));
		row.put("school_id", Store.num(a, "schoolId"));
		row.put("school_name", Store.str(r.store.school(Store.num(a, "schoolId")), "name"));
		row.put("class_id", Store.num(a, "classId"));
		row.put("class_name", Store.str(cls, "name"));
		row.put("baby_name", Store.str(a, "babyName"));
		row.put("baby_photo", Store.str(a, "babyPhoto"));
		row.put("user_id", Store.num(a, "userId"));
		row.put("gaurdian_name", Store.str(parent, "name"));
		row.put("gaurdian_phone", Store.str(parent, "phone"));
		row.put("image_logo_url", Store.str(parent, "avatar"));
		row.put("is_pass", Store.num(a, "status"));
		row.put("is_view", Store.num(a, "viewed"));
		return row;
	}

	/** A teacher approves (1) or refuses (0) a pending application of the class; an approved parent joins it. */
	private static Object handleApply(Request r, JSONObject u) {
		JSONObject a = r.store.find("applications", "id", r.num("applyId"));
		if (!r.store.isTeacher(u) || a == null || Store.num(a, "schoolId") != Store.num(u, "schoolId"))
			return fail(1, "该申请不存在");
		if (Store.num(a, "status") != 0)
			return fail(2, "该申请已处理");
		a.put("status", r.num("applyResult") == 1 ? 1 : 2);
		JSONObject parent = r.store.person(Store.num(a, "userId"));
		if (r.num("applyResult") == 1 && parent != null) {
			parent.put("schoolId", Store.num(a, "schoolId"));
			parent.put("classId", Store.num(a, "classId"));
			JSONObject child = parent.getJSONObject("child");
			if (child == null)
				parent.put("child", child = new JSONObject());
			child.put("name", Store.str(a, "babyName"));
		}
		return ok(null);
	}

	/** Marks the user's own application (infoId) viewed or deleted; the app reads resultInfo 0 as done. */
	private static Object markOwnApplication(Request r, JSONObject u, String mark) {
		JSONObject a = r.store.find("applications", "id", r.num("infoId"));
		if (a == null || Store.num(a, "userId") != Store.num(u, "id"))
			return fail(1, "该消息不存在");
		a.put(mark, 1);
		return ok(0);
	}
}
