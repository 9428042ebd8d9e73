// Stand-in for the app's own server: group messages, score tasks (with the newbie and daily tasks), score and grow-value ranks, a teacher's star-value income, its withdrawals and the star-value ranks (see README).
package standin.server;

import static standin.server.HomePaths.user;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Route;

/**
 * Star values are items of kind star (userId the teacher who got it, fromUserId the parent who gave
 * it, value, source, type 0, read); withdrawals are items of kind withdraw (userId, type 1 Alipay /
 * 0 WeChat, starValue, amount, account, nickname, state 0 pending / 1 paid / 2 closed, orderNo).
 * The balance is the stars got less the stars of every withdrawal not closed.
 */
final class IncomePaths {
	/** Yuan a star is worth, and the fewest stars one withdrawal takes. */
	static final double RATIO = 0.1;
	static final int MIN_WITHDRAW = 100;
	static final int PAGE_SIZE = 10;
	/** Days the contribution rank's calendar covers, today the last. */
	static final int RANK_DAYS = 28;
	/** The love-zan tasks (name, the source of the star values they give), each up to ZAN_A_DAY a day. */
	static final String[][] ZAN_TASKS = { { "给作业点赞", "作业点赞" }, { "给入园点赞", "入园点赞" } };
	static final int ZAN_A_DAY = 3;
	static final int RECOMMENDED = 4;
	/** The newbie tasks (id as the app opens it, name, score), each listed while the person lacks the key it fills. */
	static final Object[][] NEWBIE_TASKS = { { 2, "上传头像", 50, "avatar" }, { 3, "完善资料", 50, "birthday" }, { 4, "邮箱绑定", 50, "email" },
			{ 5, "手机绑定", 50, "phone" } };
	/** The daily tasks (id, name, score, kind, role): done when an item of that kind of today is the user's or was read by the user. */
	static final Object[][] DAILY_TASKS = { { 11, "查看公告", 1, "notice", "parent" }, { 13, "查看作业", 1, "homework", "parent" },
			{ 21, "提交作业", 10, "work", "parent" }, { 10, "发布公告", 5, "notice", "teacher" }, { 12, "发布作业", 5, "homework", "teacher" },
			{ 14, "发布课程", 5, "course", "teacher" }, { 16, "发布食谱", 5, "food", "teacher" } };
	/** What a group message keeps of its send, as the app sends and lists it. */
	static final String[] GROUP_MESSAGE_KEYS = { "receiverStudentAccounts", "receiverStudentNames", "receiverStudentCount",
			"receiverTeacherAccounts", "receiverTeacherNames", "receiverTeacherCount", "messageContent", "messageType", "voiceSeconds" };

	private IncomePaths() {
	}

	static void register(Map<String, Route> routes) {
		// Love-zan tasks: the star values a parent gives a day, by where they are given.
		routes.put("app/starValue/starValueTask", user((r, u) -> {
			JSONArray tasks = new JSONArray();
			int given = 0, most = 0;
			for (int i = 0; i < ZAN_TASKS.length; i++) {
				int already = 0;
				for (JSONObject s : stars(r, u, "fromUserId"))
					if (Store.str(s, "time").startsWith(LocalDate.now().toString()) && ZAN_TASKS[i][1].equals(Store.str(s, "source")))
						already++;
				JSONObject task = new JSONObject();
				task.put("type", i + 1);
				task.put("name", ZAN_TASKS[i][0]);
				task.put("max", ZAN_A_DAY);
				task.put("already", Math.min(already, ZAN_A_DAY));
				tasks.add(task);
				given += task.getIntValue("already");
				most += ZAN_A_DAY;
			}
			JSONObject o = new JSONObject();
			o.put("already", given);
			o.put("left", most - given);
			o.put("taskList", tasks);
			return ok(o);
		}));
		// The exchangeable gifts in stock, those nearest the user's score first.
		routes.put("app/creditMall/scoreProRecommend", user((r, u) -> {
			List<JSONObject> gifts = new ArrayList<JSONObject>();
			for (JSONObject g : MallPaths.gifts(r, 0, 0))
				if (Store.num(g, "scoreStock") + Store.num(g, "moneyStock") > 0)
					gifts.add(g);
			gifts.sort((a, b) -> Math.abs(Store.num(a, "scoreNum") - Store.num(u, "score")) - Math.abs(Store.num(b, "scoreNum") - Store.num(u, "score")));
			return ok(new JSONArray(new ArrayList<Object>(gifts.subList(0, Math.min(RECOMMENDED, gifts.size())))));
		}));
		// The newbie tasks not yet done, today's daily tasks and their state, the login streak.
		routes.put("app/scoreShop/myScoreInfo", user((r, u) -> {
			JSONArray newbie = new JSONArray(), daily = new JSONArray();
			for (Object[] t : NEWBIE_TASKS)
				if (Store.str(u, (String) t[3]).isEmpty())
					newbie.add(task(t, -1));
			int days = HomePaths.loginDays(u), today = LocalDate.now().toString().equals(Store.str(u, "fetchedOn")) ? HomePaths.loginScore(days) : 0;
			for (Object[] t : DAILY_TASKS)
				if (t[4].equals(r.store.isTeacher(u) ? "teacher" : "parent")) {
					int done = 0;
					for (JSONObject item : r.store.items((String) t[3], u))
						if (Store.str(item, "time").startsWith(LocalDate.now().toString())
								&& (Store.num(item, "userId") == Store.num(u, "id") || InteractionPaths.readBy(item).contains(Store.num(u, "id"))))
							done = 1;
					daily.add(task(t, done));
					today += done * (Integer) t[2];
				}
			JSONObject o = new JSONObject();
			o.put("todaySocreNum", today);
			o.put("isScoreTwo", false);
			o.put("continueLoginTime", days);
			o.put("continueScore", HomePaths.loginScore(days));
			o.put("fisherTaskList", newbie);
			o.put("dailyTaskList", daily);
			return ok(o);
		}));
		// A teacher's group messages: one item a send, listed by its sender.
		routes.put("app/hxmessage/save", user((r, u) -> {
			if (r.num("receiverStudentCount") + r.num("receiverTeacherCount") == 0)
				return fail(2, "请选择您要发送的联系人");
			JSONObject m = new JSONObject();
			m.put("id", r.store.nextId("items"));
			m.put("kind", "groupMessage");
			m.put("userId", Store.num(u, "id"));
			for (String key : GROUP_MESSAGE_KEYS)
				m.put(key, r.params.get(key) == null ? "" : r.params.get(key));
			m.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			r.store.list("items").add(m);
			return ok(null);
		}));
		routes.put("app/hxmessage/list", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject m : Store.page(groupMessages(r, u), r.num("currentPage"), PAGE_SIZE)) {
				JSONObject o = Store.copy(m);
				o.put("createTime", Store.str(m, "time"));
				out.add(o);
			}
			return ok(out);
		}));
		routes.put("app/hxmessage/delete", user((r, u) -> {
			for (JSONObject m : groupMessages(r, u))
				if (Store.num(m, "id") == r.num("messageId")) {
					r.store.list("items").remove(m);
					return ok(null);
				}
			return fail(2, "该消息不存在");
		}));
		routes.put("member.do?memberScore", user((r, u) -> ok(rankPage(r, ranked(r, u, "score", "parent"), r.num("pageNum")))));
		routes.put("member.do?teacherScore", user((r, u) -> ok(rankPage(r, ranked(r, u, "score", "teacher"), r.num("pageNum")))));
		routes.put("app/homePage/personalGrowRank", user((r, u) -> ok(rankPage(r, ranked(r, u, "growValue", null), r.num("pageIndex")))));
		// The rank read from the answer itself, beside result.
		routes.put("app/homePage/getMyGrowInfo", user((r, u) -> {
			JSONObject o = ok(null);
			o.put("currentRank", ranked(r, u, "growValue", null).indexOf(u) + 1);
			o.put("growValue", Store.num(u, "growValue"));
			return o;
		}));
		routes.put("app/starValue/isSystemJoined", user((r, u) -> {
			JSONObject o = new JSONObject();
			o.put("isJoined", !"guest".equals(Store.str(u, "role")) && Store.num(u, "schoolId") != 0);
			return ok(o);
		}));
		routes.put("app/starValue/starRedUpdate", user((r, u) -> {
			for (JSONObject s : stars(r, u, "userId"))
				if (Store.num(s, "type") == r.num("type"))
					s.put("read", true);
			return ok(null);
		}));
		routes.put("app/starValue/myStarValue", user((r, u) -> {
			int balance = balance(r, u), today = 0;
			for (JSONObject s : stars(r, u, "userId"))
				if (Store.str(s, "time").startsWith(LocalDate.now().toString()))
					today += Store.num(s, "value");
			double income = 0;
			for (JSONObject w : withdrawals(r, u, false))
				income += Double.parseDouble(Store.str(w, "amount"));
			JSONObject o = new JSONObject();
			o.put("starValue", balance);
			o.put("todayStarValue", today);
			o.put("totalIncome", money(income));
			o.put("mostWithdrawValue", money(withdrawMoney(balance, true)));
			o.put("canWithdraw", balance >= MIN_WITHDRAW ? 1 : 0);
			return ok(o);
		}));
		routes.put("app/starValue/starRecordList", user((r, u) -> {
			Map<String, List<JSONObject>> days = new LinkedHashMap<String, List<JSONObject>>();
			for (JSONObject s : stars(r, u, "userId"))
				days.computeIfAbsent(Store.str(s, "time").substring(0, 10), d -> new ArrayList<JSONObject>()).add(s);
			int most = 1;
			for (List<JSONObject> day : days.values())
				most = Math.max(most, sum(day));
			JSONArray out = new JSONArray();
			for (Map.Entry<String, List<JSONObject>> day : days.entrySet()) {
				int total = sum(day.getValue());
				Map<String, Integer> bySource = new LinkedHashMap<String, Integer>();
				for (JSONObject s : day.getValue())
					bySource.merge(Store.str(s, "source"), Store.num(s, "value"), Integer::sum);
				JSONArray detail = new JSONArray();
				for (Map.Entry<String, Integer> source : bySource.entrySet()) {
					JSONObject d = new JSONObject();
					d.put("type", source.getKey());
					d.put("value", source.getValue());
					d.put("rate", source.getValue() * 100 / total);
					detail.add(d);
				}
				JSONObject o = new JSONObject();
				o.put("date", day.getKey());
				o.put("value", total);
				o.put("totalRate", total * 100 / most);
				o.put("detail", detail);
				out.add(o);
			}
			return ok(out);
		}));
		routes.put("app/starValue/starWithdrawCheck", user((r, u) -> {
			int balance = balance(r, u);
			if (balance < MIN_WITHDRAW)
				return fail(2, "星值满" + MIN_WITHDRAW + "才可以提现");
			JSONObject o = new JSONObject();
			o.put("minValue", MIN_WITHDRAW);
			o.put("maxValue", balance);
			o.put("ratio", RATIO);
			return ok(o);
		}));
		routes.put("app/starValue/getSmsCode", user((r, u) -> {
			if (r.str("phone").isEmpty())
				return fail(2, "请先绑定手机号码");
			r.store.sentCodes.put(r.str("phone"), r.str("authCode"));
			return ok(null);
		}));
		routes.put("app/starValue/getUserAlipayInfo", user((r, u) -> {
			JSONObject o = new JSONObject();
			for (JSONObject w : withdrawals(r, u, false))
				if (Store.num(w, "type") == 1 && !o.containsKey("withdrawAccount")) {
					o.put("withdrawAccount", Store.str(w, "account"));
					o.put("nickname", Store.str(w, "nickname"));
				}
			return ok(o);
		}));
		routes.put("app/starValue/payPasswordCheck", user((r, u) -> {
			String set = Store.str(u, "payPassword");
			if (set.isEmpty())
				return fail(2, "尚未设置支付密码");
			if (!r.str("payPassword").equals(set))
				return fail(3, "支付密码错误");
			return ok(null);
		}));
		routes.put("app/starValue/starWithdraw", user((r, u) -> {
			int value = r.num("withdrawValue"), balance = balance(r, u);
			if (value < MIN_WITHDRAW || value > balance)
				return fail(2, "可提现星值为" + MIN_WITHDRAW + "--" + balance);
			if (r.str("withdrawAccount").isEmpty())
				return fail(3, "请填写提现账号");
			JSONObject w = new JSONObject();
			w.put("id", r.store.nextId("items"));
			w.put("kind", "withdraw");
			w.put("userId", Store.num(u, "id"));
			w.put("type", r.num("type"));
			w.put("starValue", value);
			w.put("amount", money(withdrawMoney(value, r.num("type") == 1)));
			w.put("account", r.str("withdrawAccount"));
			w.put("nickname", r.str("withdrawName"));
			w.put("state", 0);
			w.put("orderNo", Store.now("yyyyMMddHHmmss") + Store.num(u, "id"));
			w.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			r.store.list("items").add(w);
			JSONObject o = new JSONObject();
			o.put("applyTime", Store.str(w, "time"));
			return ok(o);
		}));
		routes.put("app/starValue/starWithdrawRecordList", user((r, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject w : Store.page(withdrawals(r, u, true), r.num("currentPage"), PAGE_SIZE)) {
				JSONObject o = withdrawal(w);
				o.put("applyTime", Store.str(w, "time").substring(0, 10));
				out.add(o);
			}
			return ok(out);
		}));
		routes.put("app/starValue/starWithdrawRecordDetail", user((r, u) -> {
			for (JSONObject w : withdrawals(r, u, true))
				if (Store.str(w, "id").equals(r.str("withdrawId")))
					return ok(withdrawal(w));
			return fail(2, "提现记录不存在");
		}));
		routes.put("app/starValue/teacherHasRecordList", user((r, u) -> ok(recordDays(stars(r, u, "userId")))));
		routes.put("app/starValue/parentHasRecordList", user((r, u) -> ok(recordDays(stars(r, u, "fromUserId")))));
		routes.put("app/starValue/teacherStarRank", user((r, u) -> ok(starRank(r, stars(r, u, "userId")))));
		routes.put("app/starValue/parentStarRank", user((r, u) -> {
			// The parents of the class, by the stars each gave that day.
			List<JSONObject> given = new ArrayList<JSONObject>();
			for (JSONObject s : r.store.items("star", null)) {
				JSONObject from = r.store.person(Store.num(s, "fromUserId"));
				if (from != null && Store.num(from, "classId") == Store.num(u, "classId"))
					given.add(s);
			}
			return ok(starRank(r, given));
		}));
	}

	/** The school's people of one kind (parent, teacher, or null: all), by the key, most first. */
	static List<JSONObject> ranked(Request r, JSONObject u, String key, String kind) {
		List<JSONObject> people = new ArrayList<JSONObject>();
		for (Object o : r.store.list("people")) {
			JSONObject p = (JSONObject) o;
			boolean teacher = r.store.isTeacher(p);
			if (!"guest".equals(Store.str(p, "role")) && Store.num(p, "schoolId") == Store.num(u, "schoolId")
					&& (kind == null || kind.equals(teacher ? "teacher" : "parent")))
				people.add(p);
		}
		people.sort((a, b) -> Store.num(b, key) - Store.num(a, key));
		return people;
	}

	/** One page of the ranked people, in the keys the score and grow-value ranks read. */
	static JSONArray rankPage(Request r, List<JSONObject> people, int page) {
		JSONArray out = new JSONArray();
		int rank = (Math.max(page, 1) - 1) * PAGE_SIZE;
		for (JSONObject p : Store.page(people, page, PAGE_SIZE)) {
			JSONObject child = p.getJSONObject("child");
			JSONObject row = new JSONObject();
			row.put("id", Store.num(p, "id"));
			row.put("userId", Store.num(p, "id"));
			row.put("userType", r.store.isTeacher(p) ? 1 : 0);
			row.put("schoolId", Store.num(p, "schoolId"));
			row.put("schoolName", Store.str(r.store.school(Store.num(p, "schoolId")), "name"));
			row.put("name", Store.str(p, "name"));
			row.put("nickname", Store.str(p, "nickname"));
			row.put("nickName", Store.str(p, "nickname"));
			row.put("babyName", Store.str(child, "name"));
			if (p.containsKey("relation"))
				row.put("relation", Store.num(p, "relation"));
			row.put("logoUrl", Store.str(p, "avatar"));
			row.put("level", Store.num(r.store.level(Store.num(p, "growValue")), "level"));
			row.put("scoreNum", Store.num(p, "score"));
			row.put("growValue", Store.num(p, "growValue"));
			row.put("currentRank", ++rank);
			row.put("rankStatus", 0);
			out.add(row);
		}
		return out;
	}

	/** A task row in the keys the score tasks read; isc 1 done today, 0 not (-1: none given). */
	static JSONObject task(Object[] t, int done) {
		JSONObject o = new JSONObject();
		o.put("id", t[0]);
		o.put("behavior_name", t[1]);
		o.put("obtain_score", t[2]);
		if (done >= 0)
			o.put("isc", done);
		return o;
	}

	static List<JSONObject> groupMessages(Request r, JSONObject u) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : r.store.items("groupMessage", null))
			if (Store.num(m, "userId") == Store.num(u, "id"))
				out.add(m);
		return out;
	}

	/** The star items whose key (userId: got, fromUserId: given) is the user, newest first. */
	static List<JSONObject> stars(Request r, JSONObject u, String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : r.store.items("star", null))
			if (Store.num(s, key) == Store.num(u, "id"))
				out.add(s);
		return out;
	}

	/** The user's withdrawals, newest first; closed ones only when asked. */
	static List<JSONObject> withdrawals(Request r, JSONObject u, boolean closed) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject w : r.store.items("withdraw", null))
			if (Store.num(w, "userId") == Store.num(u, "id") && (closed || Store.num(w, "state") != 2))
				out.add(w);
		return out;
	}

	static int balance(Request r, JSONObject u) {
		int balance = sum(stars(r, u, "userId"));
		for (JSONObject w : withdrawals(r, u, false))
			balance -= Store.num(w, "starValue");
		return balance;
	}

	static int sum(List<JSONObject> stars) {
		int sum = 0;
		for (JSONObject s : stars)
			sum += Store.num(s, "value");
		return sum;
	}

	/** Yuan paid for stars: 80% of their worth; to Alipay less 0.5% above 200 yuan, else less 1 yuan. */
	static double withdrawMoney(int stars, boolean alipay) {
		double money = stars * RATIO * 0.8;
		return !alipay ? money : money > 200 ? money * 0.995 : Math.max(0, money - 1);
	}

	static String money(double yuan) {
		return new DecimalFormat("0.00").format(yuan);
	}

	static JSONObject withdrawal(JSONObject w) {
		JSONObject o = new JSONObject();
		o.put("id", Store.num(w, "id"));
		o.put("type", Store.num(w, "type"));
		o.put("state", Store.num(w, "state"));
		o.put("amount", Store.str(w, "amount"));
		o.put("withdrawAccount", Store.str(w, "account"));
		o.put("nickname", Store.str(w, "nickname"));
		o.put("orderNo", Store.str(w, "orderNo"));
		o.put("reason", Store.str(w, "reason"));
		o.put("applyTime", Store.str(w, "time"));
		return o;
	}

	/** The last RANK_DAYS days, newest first, each marked when one of the stars falls on it. */
	static JSONObject recordDays(List<JSONObject> stars) {
		JSONArray days = new JSONArray();
		for (int i = 0; i < RANK_DAYS; i++) {
			String date = LocalDate.now().minusDays(i).toString();
			JSONObject day = new JSONObject();
			day.put("date", date);
			day.put("hasValue", 0);
			for (JSONObject s : stars)
				if (Store.str(s, "time").startsWith(date))
					day.put("hasValue", 1);
			days.add(day);
		}
		JSONObject o = new JSONObject();
		o.put("hasValueList", days);
		return o;
	}

	/** The givers of the stars on currentDate, by the stars each gave, most first, one page. */
	static JSONObject starRank(Request r, List<JSONObject> stars) {
		Map<Integer, Integer> byGiver = new LinkedHashMap<Integer, Integer>();
		for (JSONObject s : stars)
			if (Store.str(s, "time").startsWith(r.str("currentDate")))
				byGiver.merge(Store.num(s, "fromUserId"), Store.num(s, "value"), Integer::sum);
		List<Map.Entry<Integer, Integer>> ranked = new ArrayList<Map.Entry<Integer, Integer>>(byGiver.entrySet());
		ranked.sort((a, b) -> b.getValue() - a.getValue());
		JSONArray rows = new JSONArray();
		int rank = (Math.max(r.num("currentPage"), 1) - 1) * PAGE_SIZE;
		for (Map.Entry<Integer, Integer> giver : Store.page(ranked, r.num("currentPage"), PAGE_SIZE)) {
			JSONObject p = r.store.person(giver.getKey());
			JSONObject row = new JSONObject();
			row.put("nickname", Store.str(p, "nickname"));
			row.put("logoUrl", Store.str(p, "avatar"));
			row.put("sumStarValue", giver.getValue());
			row.put("rank", ++rank);
			rows.add(row);
		}
		JSONObject o = new JSONObject();
		o.put("rankList", rows);
		return o;
	}
}
