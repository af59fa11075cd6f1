package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: the endpoints, each computing its reply from the state (Backend.db) and changing it
 * where the request does.
 */
class Routes {

    static void register(final Backend b) {
        b.route("/V2/appStartUp", p -> b.db.getJSONObject("startUp"));

        b.route("/V2/createUuid", p -> {
            String uuid = UUID.randomUUID().toString();
            b.table("devices").add(uuid);
            JSONObject data = new JSONObject();
            data.put("uuid", uuid);
            return data;
        });

        b.route("/V2/checkUpgrade", p -> {
            JSONObject release = b.db.getJSONObject("release");
            int version = Integer.parseInt(p.get("version"));
            JSONObject data = new JSONObject();
            data.put("version", release.getString("versionName"));
            data.put("hasUpgrade", release.getIntValue("versionCode") > version);
            data.put("forceUpgrade", release.getIntValue("minVersionCode") > version);
            data.put("changeLog", release.getString("changeLog"));
            data.put("downloadUrl", release.getString("downloadUrl"));
            return data;
        });

        b.route("/V2/unreadMsgAmount", p -> {
            String me = b.user(p).getString("onlyid");
            int unread = 0;
            String prompt = "";
            for (Object o : b.table("messages")) {
                JSONObject msg = (JSONObject) o;
                if (me.equals(msg.getString("to")) && !msg.getBooleanValue("read")) {
                    unread++;
                    prompt = msg.getString("content");
                }
            }
            JSONObject data = new JSONObject();
            data.put("unreadNum", unread);
            data.put("prompt", prompt);
            return data;
        });

        b.route("/V2/index", p -> {
            JSONObject data = new JSONObject();
            data.put("banners", b.table("banners"));
            JSONArray news = new JSONArray();
            for (Object o : b.table("articles")) {
                news.add(pick((JSONObject) o, "onlyid", "title", "thumb"));
            }
            data.put("news", news);
            data.put("models", shows(b, "works"));
            data.put("videos", shows(b, "videos"));
            data.put("makers", makers(b, "maker"));
            data.put("tutors", makers(b, "tutor"));
            JSONArray schools = new JSONArray();
            for (Object o : b.table("schools")) {
                schools.add(school(b, ((JSONObject) o).getString("onlyid")));
            }
            data.put("schools", schools);
            return data;
        });

        b.route("/V2/child", p -> {
            JSONObject me = b.user(p);
            JSONObject data = new JSONObject();
            String child = me.getString("child");
            if (child == null) {
                return data;
            }
            data.put("author", author(b, child));
            data.put("school", school(b, b.find("users", child).getString("school")));
            int works = 0;
            int fresh = 0;
            for (Object o : b.table("works")) {
                if (child.equals(((JSONObject) o).getString("author"))) {
                    works++;
                    fresh += ((JSONObject) o).getJSONArray("seenBy").contains(me.getString("onlyid")) ? 0 : 1;
                }
            }
            data.put("modelTotal", "" + works);
            data.put("modelNew", "" + fresh);
            for (String kind : new String[]{"topic", "pk", "task", "contest"}) {
                int total = 0;
                int unseen = 0;
                for (Object o : b.table(kind + "s")) {
                    JSONObject item = (JSONObject) o;
                    if (item.getJSONArray("members").contains(child)) {
                        total++;
                        unseen += item.getJSONArray("seenBy").contains(me.getString("onlyid")) ? 0 : 1;
                    }
                }
                data.put(kind + "Total", "" + total);
                data.put(kind + "New", "" + unseen);
            }
            return data;
        });

        b.route("/V2/login", p -> {
            for (Object o : b.table("users")) {
                JSONObject user = (JSONObject) o;
                if (user.getString("account").equals(p.get("account")) && user.getString("password").equals(p.get("password"))) {
                    JSONObject data = pick(user, "onlyid", "nickname", "avatar");
                    data.put("school", user.getString("school") == null ? new JSONObject() : school(b, user.getString("school")));
                    data.put("token", b.session(user.getString("onlyid")));
                    return data;
                }
            }
            throw new Backend.Refusal(1003, "账号或密码错误");
        });

        b.route("/V2/smsCode", p -> {
            String mobile = required(p, "mobile");
            if (account(b, mobile) != null) {
                throw new Backend.Refusal(1004, "该手机号已注册");
            }
            b.db.getJSONObject("smsCodes").put(mobile, String.format("%06d", new java.util.Random().nextInt(1000000)));
            return "验证码已发送至" + mobile;
        });

        b.route("/V2/checkNickname", p -> {
            checkNickname(b, required(p, "nickname"));
            return null;
        });

        b.route("/V2/register", p -> {
            String mobile = required(p, "mobile");
            if (account(b, mobile) != null) {
                throw new Backend.Refusal(1004, "该手机号已注册");
            }
            if (!required(p, "code").equals(b.db.getJSONObject("smsCodes").getString(mobile))) {
                throw new Backend.Refusal(1006, "验证码错误");
            }
            checkNickname(b, required(p, "nickname"));
            JSONObject user = new JSONObject();
            user.put("onlyid", "user-" + (b.table("users").size() + 1));
            user.put("account", mobile);
            user.put("password", required(p, "password"));
            user.put("nickname", p.get("nickname"));
            user.put("avatar", "http://img.example/img/avatar-" + mobile + ".png");
            user.put("role", "student");
            user.put("level", "1");
            user.put("levelStr", "LV1");
            user.put("titleStr", "创客");
            user.put("isVip", "false");
            user.put("follows", new JSONArray());
            b.table("users").add(user);
            b.db.getJSONObject("smsCodes").remove(mobile);
            return "注册成功";
        });

        b.route("/V2/changePwd", p -> {
            JSONObject me = b.user(p);
            if (!me.getString("password").equals(p.get("oldPwd"))) {
                throw new Backend.Refusal(1009, "旧密码错误");
            }
            me.put("password", required(p, "newPwd"));
            b.db.getJSONObject("tokens").values().removeIf(me.getString("onlyid")::equals);
            return "密码修改成功,请重新登录";
        });

        b.route("/V2/upload", p -> {
            b.user(p);
            if (p.get("images") == null) {
                throw new Backend.Refusal(1001, "缺少参数images");
            }
            String name = "upload-" + b.table("uploads").size() + ".png";
            b.table("uploads").add(name);
            JSONObject data = new JSONObject();
            data.put("imgUrl", "http://img.example/img/" + name);
            return data;
        });
    }

    private static String required(Map<String, String> p, String key) {
        if (p.get(key) == null || p.get(key).isEmpty()) {
            throw new Backend.Refusal(1001, "缺少参数" + key);
        }
        return p.get(key);
    }

    private static JSONObject account(Backend b, String mobile) {
        for (Object o : b.table("users")) {
            if (mobile.equals(((JSONObject) o).getString("account"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void checkNickname(Backend b, String nickname) {
        for (Object o : b.table("users")) {
            if (nickname.equals(((JSONObject) o).getString("nickname"))) {
                throw new Backend.Refusal(1005, "该昵称已被使用");
            }
        }
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    /** Works or videos as the home page shows them: title, thumbnail and author. */
    private static JSONArray shows(Backend b, String table) {
        JSONArray list = new JSONArray();
        for (Object o : b.table(table)) {
            JSONObject show = pick((JSONObject) o, "onlyid", "title", "thumb");
            show.put("author", author(b, ((JSONObject) o).getString("author")));
            list.add(show);
        }
        return list;
    }

    /** A user as the app's AuthorInfo reads it. */
    static JSONObject author(Backend b, String onlyid) {
        JSONObject user = b.find("users", onlyid);
        JSONObject author = pick(user, "onlyid", "nickname", "avatar", "level", "levelStr", "titleStr", "isVip");
        int works = 0;
        for (Object o : b.table("works")) {
            works += onlyid.equals(((JSONObject) o).getString("author")) ? 1 : 0;
        }
        int fans = 0;
        for (Object o : b.table("users")) {
            fans += ((JSONObject) o).getJSONArray("follows").contains(onlyid) ? 1 : 0;
        }
        author.put("modelNum", "" + works);
        author.put("fansNum", "" + fans);
        author.put("careNum", "" + user.getJSONArray("follows").size());
        return author;
    }

    /** A school as the app's SchoolInfo reads it, with its counts. */
    static JSONObject school(Backend b, String onlyid) {
        JSONObject school = pick(b.find("schools", onlyid), "onlyid", "schoolName", "thumb");
        int people = 0;
        int works = 0;
        for (Object o : b.table("users")) {
            if (onlyid.equals(((JSONObject) o).getString("school"))) {
                people++;
                for (Object w : b.table("works")) {
                    works += ((JSONObject) o).getString("onlyid").equals(((JSONObject) w).getString("author")) ? 1 : 0;
                }
            }
        }
        school.put("peopleNum", "" + people);
        school.put("modelNum", "" + works);
        return school;
    }

    /** Users of a role, each with their school and their works' thumbnails. */
    private static JSONArray makers(Backend b, String role) {
        JSONArray list = new JSONArray();
        for (Object o : b.table("users")) {
            JSONObject user = (JSONObject) o;
            if (!role.equals(user.getString("role"))) {
                continue;
            }
            JSONObject maker = new JSONObject();
            maker.put("author", author(b, user.getString("onlyid")));
            maker.put("school", school(b, user.getString("school")));
            JSONArray model = new JSONArray();
            for (Object w : b.table("works")) {
                if (user.getString("onlyid").equals(((JSONObject) w).getString("author"))) {
                    model.add(pick((JSONObject) w, "onlyid", "thumb"));
                }
            }
            maker.put("model", model);
            list.add(maker);
        }
        return list;
    }
}
