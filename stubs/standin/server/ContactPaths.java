// Stand-in for the app's own server: the class contacts (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

final class ContactPaths {
	private ContactPaths() {
	}

	static void register(Map<String, Route> routes) {
		// The class's parents (for teachers only) under "member", its teachers and the school's principals under "teacher".
		routes.put("member.do?phone", user((r, u) -> {
			int classId = r.num("classId") != 0 ? r.num("classId") : Store.num(u, "classId");
			JSONObject answer = ok(null), cls = r.store.classOf(classId);
			JSONArray members = new JSONArray(), teachers = new JSONArray();
			for (Object o : r.store.list("people")) {
				JSONObject p = (JSONObject) o;
				if (Store.num(p, "schoolId") != Store.num(u, "schoolId") || Store.num(p, "schoolId") == 0)
					continue;
				if (r.store.isPrincipal(p) || r.store.isTeacher(p) && Store.num(p, "classId") == classId) {
					JSONObject t = person(r, p, cls);
					t.put("phone", Store.str(p, "phone"));
					t.put("role", r.store.isPrincipal(p) ? "园长" : "老师");
					teachers.add(t);
				} else if ("parent".equals(Store.str(p, "role")) && Store.num(p, "classId") == classId) {
					JSONObject m = person(r, p, cls);
					boolean father = Store.num(p, "relation") == 2;
					m.put("tel", Store.str(p, "phone"));
					m.put("relation", father ? "爸爸" : Store.num(p, "relation") == 1 ? "妈妈" : "");
					m.put("babyName", Store.str(p.getJSONObject("child"), "name"));
					m.put(father ? "fatherName" : "motherName", Store.str(p, "name"));
					m.put(father ? "fatherTel" : "motherTel", Store.str(p, "phone"));
					members.add(m);
				}
			}
			if (r.store.isTeacher(u))
				answer.put("member", members);
			answer.put("teacher", teachers);
			return answer;
		}));
	}

	/** The fields a parent's and a teacher's row share. */
	private static JSONObject person(Request r, JSONObject p, JSONObject cls) {
		JSONObject o = new JSONObject();
		o.put("logoUrl", Store.str(p, "avatar"));
		o.put("level", Store.num(r.store.level(Store.num(p, "growValue")), "level"));
		o.put("name", Store.str(p, "name"));
		o.put("account", Store.str(p, "account"));
		o.put("registerState", 1);
		o.put("className", Store.str(cls, "name"));
		o.put("classNickName", Store.str(cls, "nickName"));
		return o;
	}
}
