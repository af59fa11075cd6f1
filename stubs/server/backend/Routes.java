/*
 * Registers the general endpoints on the Backend and holds the helpers that PersonRoutes imports.
 * Each endpoint is a lambda that turns the request's parameter map into a reply built from the
 * shared db tables, and some endpoints write back into those tables. Helpers such as author,
 * school and workRow recount by scanning whole tables on every call, so each reply reflects the
 * current state. A missing parameter or an unknown item ends the request by throwing
 * Backend.Refusal with a code and a message. The viewer is the user that the request's token maps
 * to in the tokens table; likes and collects fall back to the device uuid when there is none.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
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
                    return signIn(b, user);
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
            newUser(b, mobile, required(p, "password"), p.get("nickname"));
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

        b.route("/V2/modelList", p -> {
            String filter = p.get("filter");
            String onlyid = p.get("onlyid");
            String viewer = viewer(b, p);
            JSONArray list = new JSONArray();
            for (Object o : b.table("works")) {
                JSONObject work = (JSONObject) o;
                JSONObject author = b.find("users", work.getString("author"));
                boolean shown = "1".equals(filter) ? author.getString("school").equals(onlyid)
                        : "2".equals(filter) ? author.getString("onlyid").equals(onlyid)
                        : "true".equals(work.getString("isGood"));
                if (shown) {
                    list.add(workRow(b, work, viewer, p.get("uuid")));
                }
            }
            return page(list, p);
        });

        b.route("/V2/modelDetail", p -> {
            JSONObject work = item(b, required(p, "onlyid"));
            String viewer = viewer(b, p);
            if (viewer != null && !work.getJSONArray("seenBy").contains(viewer)) {
                work.getJSONArray("seenBy").add(viewer);
            }
            JSONObject data = workRow(b, work, viewer, p.get("uuid"));
            data.put("school", school(b, b.find("users", work.getString("author")).getString("school")));
            data.put("description", work.getString("description"));
            data.put("thumbs", work.getString("thumb"));
            data.put("previewUrl", "http://app.modelhub.example/html/preview.html?onlyid=" + work.getString("onlyid"));
            data.put("favs", work.getJSONArray("collectedBy").size());
            data.put("isCollected", "" + work.getJSONArray("collectedBy").contains(viewer == null ? p.get("uuid") : viewer));
            JSONArray thumbUps = new JSONArray();
            for (Object liker : work.getJSONArray("thumbUps")) {
                if (b.find("users", (String) liker) != null) {
                    thumbUps.add(author(b, (String) liker));
                }
            }
            data.put("thumbUps", thumbUps);
            JSONArray models = new JSONArray();
            for (Object o : b.table("works")) {
                JSONObject other = (JSONObject) o;
                if (other != work && other.getString("author").equals(work.getString("author"))) {
                    models.add(workRow(b, other, viewer, p.get("uuid")));
                }
            }
            data.put("models", models);
            return data;
        });

        b.route("/V2/thumbUp", p -> {
            JSONArray thumbUps = listOf(item(b, required(p, "onlyid")), "thumbUps");
            String liker = liker(b, p);
            if (thumbUps.contains(liker)) {
                throw new Backend.Refusal(1011, "您已经点过赞了");
            }
            thumbUps.add(liker);
            return "点赞成功";
        });

        b.route("/V2/collect", p -> {
            JSONArray collectedBy = listOf(item(b, required(p, "onlyid")), "collectedBy");
            String liker = liker(b, p);
            if (!"1".equals(p.get("type"))) {
                collectedBy.remove(liker);
                return "已取消收藏";
            }
            if (collectedBy.contains(liker)) {
                throw new Backend.Refusal(1012, "您已经收藏过了");
            }
            collectedBy.add(liker);
            return "收藏成功";
        });

        b.route("/V2/share", p -> {
            JSONObject item = item(b, required(p, "onlyid"));
            item.put("shares", item.getIntValue("shares") + 1);
            return null;
        });

        b.route("/V2/follow", p -> {
            JSONArray follows = b.user(p).getJSONArray("follows");
            String onlyid = required(p, "onlyid");
            if (b.find("users", onlyid) == null) {
                throw new Backend.Refusal(1010, "用户不存在");
            }
            follows.remove(onlyid);
            if ("1".equals(p.get("type"))) {
                follows.add(onlyid);
                return "关注成功";
            }
            return "已取消关注";
        });

        b.route("/V2/deleteMsg", p -> {
            String me = b.user(p).getString("onlyid");
            String messageId = required(p, "messageId");
            for (Object table : b.db.values()) {
                if (table instanceof JSONArray) {
                    for (Object o : (JSONArray) table) {
                        JSONObject item = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
                        if (messageId.equals(item.getString("messageId"))) {
                            if (!me.equals(item.getString("to")) && !me.equals(item.getString("author"))) {
                                throw new Backend.Refusal(1013, "只能删除自己的消息");
                            }
                            ((JSONArray) table).remove(item);
                            return "删除成功";
                        }
                    }
                }
            }
            throw new Backend.Refusal(1010, "内容不存在");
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

    /** The signed-in user's onlyid, or null when the request carries no valid token. */
    static String viewer(Backend b, Map<String, String> p) {
        return p.get("token") == null ? null : b.db.getJSONObject("tokens").getString(p.get("token"));
    }

    /** Whom a like or a collect counts for: the signed-in user, else the device. */
    static String liker(Backend b, Map<String, String> p) {
        String viewer = viewer(b, p);
        return viewer != null ? viewer : required(p, "uuid");
    }

    /** Anything with an onlyid (a work, a video, an article, a user...), from the first table in the seed's order that has it. */
    static JSONObject item(Backend b, String onlyid) {
        for (Object table : b.db.values()) {
            if (table instanceof JSONArray) {
                for (Object o : (JSONArray) table) {
                    if (o instanceof JSONObject && onlyid.equals(((JSONObject) o).getString("onlyid"))) {
                        return (JSONObject) o;
                    }
                }
            }
        }
        throw new Backend.Refusal(1010, "内容不存在");
    }

    static JSONArray listOf(JSONObject item, String key) {
        if (item.getJSONArray(key) == null) {
            item.put(key, new JSONArray());
        }
        return item.getJSONArray(key);
    }

    /** Ten items from the request's offset, as the app's list replies carry them. */
    static JSONObject page(JSONArray all, Map<String, String> p) {
        int offset = p.get("offset") == null || p.get("offset").isEmpty() ? 0 : Integer.parseInt(p.get("offset"));
        JSONObject data = new JSONObject();
        data.put("list", new JSONArray(all.subList(Math.min(offset, all.size()), Math.min(offset + 10, all.size()))));
        data.put("total", all.size());
        return data;
    }

    /** What a share sends: the item's title, a line, its page and its picture. */
    static JSONObject shareData(JSONObject item) {
        JSONObject share = pick(item, "title", "thumb");
        share.put("description", item.getString("description"));
        share.put("url", "http://app.modelhub.example/html/share.html?onlyid=" + item.getString("onlyid"));
        return share;
    }

    /** A work as the app's WorkInfoList reads it, seen by a user (or a device). */
    static JSONObject workRow(Backend b, JSONObject work, String viewer, String uuid) {
        JSONObject row = pick(work, "onlyid", "title", "thumb", "issueDate", "isGood");
        JSONArray thumbUps = listOf(work, "thumbUps");
        row.put("likes", thumbUps.size());
        row.put("isThumbUp", "" + thumbUps.contains(viewer == null ? uuid : viewer));
        row.put("ctotal", commentCount(b, work.getString("onlyid")));
        row.put("shareData", shareData(work));
        JSONObject author = author(b, work.getString("author"));
        author.put("isFollow", "" + (viewer != null && b.find("users", viewer).getJSONArray("follows").contains(work.getString("author"))));
        row.put("author", author);
        return row;
    }

    /** How many comments an item has, replies included. */
    static int commentCount(Backend b, String onlyid) {
        int comments = 0;
        for (Object o : b.table("comments")) {
            comments += onlyid.equals(((JSONObject) o).getString("target")) ? 1 : 0;
        }
        return comments;
    }

    /** Opens a session for the user and answers as the app's LoginResDto reads it. */
    static JSONObject signIn(Backend b, JSONObject user) {
        JSONObject data = pick(user, "onlyid", "nickname", "avatar");
        data.put("school", user.getString("school") == null ? new JSONObject() : school(b, user.getString("school")));
        data.put("token", b.session(user.getString("onlyid")));
        return data;
    }

    /** A new member with no school yet, at the first level. */
    static JSONObject newUser(Backend b, String account, String password, String nickname) {
        JSONObject user = new JSONObject();
        user.put("onlyid", "user-" + (b.table("users").size() + 1));
        user.put("account", account);
        user.put("password", password);
        user.put("nickname", nickname);
        user.put("avatar", "http://img.example/img/avatar-" + user.getString("onlyid") + ".png");
        user.put("role", "student");
        user.put("level", "1");
        user.put("levelStr", "LV1|#8BC34A");
        user.put("titleStr", "创客");
        user.put("isVip", "false");
        user.put("follows", new JSONArray());
        b.table("users").add(user);
        return user;
    }

    static String required(Map<String, String> p, String key) {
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

    static JSONObject pick(JSONObject from, String... keys) {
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
                // the people that the school's student and teacher lists show, not its parents
                people += Arrays.asList("maker", "student", "tutor").contains(((JSONObject) o).getString("role")) ? 1 : 0;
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
    static JSONArray makers(Backend b, String role) {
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
