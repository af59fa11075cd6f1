/*
 * Registers the person-page, school-page, follow-list and third-party sign-in endpoints on the
 * given Backend. Each endpoint is a lambda over the request's parameter map that reads, and
 * sometimes changes, the shared in-memory tables. Person and school lookups go through person and
 * schoolOf, which refuse unknown ids with code 1010. The list endpoints build every row and then
 * let Routes.page cut ten of them from the offset. A school page counts a view on every visit,
 * while a homepage counts one only when the viewer is not that user. A third-party sign-in with no
 * matching openid or unionid first creates a user and its thirdParty binding.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

import static backend.Routes.author;
import static backend.Routes.listOf;
import static backend.Routes.page;
import static backend.Routes.required;
import static backend.Routes.school;
import static backend.Routes.shareData;
import static backend.Routes.viewer;
import static backend.Routes.workRow;

/**
 * Part of the backend stand-in: the endpoints of person and school pages, follows and fans, third-party login (J24, J28 to J30).
 */
class PersonRoutes {

    static void register(final Backend b) {
        b.route("/V2/homepage", p -> {
            JSONObject user = person(b, required(p, "onlyid"));
            String onlyid = user.getString("onlyid");
            String viewer = viewer(b, p);
            JSONObject data = row(b, onlyid, viewer);
            if (!onlyid.equals(viewer)) {
                b.db.getJSONObject("pageViews").put(onlyid, b.db.getJSONObject("pageViews").getIntValue(onlyid) + 1);
            }
            data.put("views", "" + b.db.getJSONObject("pageViews").getIntValue(onlyid));
            JSONArray thumbUps = listOf(user, "thumbUps");
            data.put("likes", "" + thumbUps.size());
            data.put("isThumbUp", "" + thumbUps.contains(viewer == null ? p.get("uuid") : viewer));
            if (user.getString("school") != null) {
                data.put("school", school(b, user.getString("school")));
            }
            JSONObject share = shareData(user);
            share.put("title", user.getString("nickname") + "的主页");
            share.put("thumb", user.getString("avatar"));
            share.put("description", user.getString("nickname") + "在创客社区的作品和动态");
            data.put("shareData", share);
            return data;
        });

        b.route("/V2/homepageModelList", p -> {
            String onlyid = person(b, required(p, "onlyid")).getString("onlyid");
            JSONArray list = new JSONArray();
            for (Object o : b.table("works")) {
                JSONObject work = (JSONObject) o;
                if (onlyid.equals(work.getString("author")) && good(work, p)) {
                    list.add(workRow(b, work, viewer(b, p), p.get("uuid")));
                }
            }
            return page(list, p);
        });

        b.route("/V2/followList", p -> {
            JSONArray list = new JSONArray();
            for (Object followed : person(b, required(p, "onlyid")).getJSONArray("follows")) {
                list.add(row(b, (String) followed, viewer(b, p)));
            }
            return page(list, p);
        });

        b.route("/V2/fansList", p -> {
            String onlyid = person(b, required(p, "onlyid")).getString("onlyid");
            JSONArray list = new JSONArray();
            for (Object o : b.table("users")) {
                if (((JSONObject) o).getJSONArray("follows").contains(onlyid)) {
                    list.add(row(b, ((JSONObject) o).getString("onlyid"), viewer(b, p)));
                }
            }
            return page(list, p);
        });

        b.route("/V2/schoolPage", p -> {
            String onlyid = schoolOf(b, p).getString("onlyid");
            JSONObject school = school(b, onlyid);
            JSONObject pageViews = b.db.getJSONObject("pageViews");
            pageViews.put(onlyid, pageViews.getIntValue(onlyid) + 1);
            JSONObject data = Routes.pick(school, "onlyid", "thumb", "modelNum", "peopleNum");
            data.put("title", school.getString("schoolName"));
            data.put("views", "" + pageViews.getIntValue(onlyid));
            JSONObject share = shareData(school);
            share.put("title", school.getString("schoolName"));
            share.put("description", school.getString("schoolName") + "的创客作品和成员");
            data.put("shareData", share);
            return data;
        });

        b.route("/V2/schoolModelList", p -> {
            String onlyid = schoolOf(b, p).getString("onlyid");
            JSONArray list = new JSONArray();
            for (Object o : b.table("works")) {
                JSONObject work = (JSONObject) o;
                if (onlyid.equals(b.find("users", work.getString("author")).getString("school")) && good(work, p)) {
                    list.add(workRow(b, work, viewer(b, p), p.get("uuid")));
                }
            }
            return page(list, p);
        });

        b.route("/V2/schoolPeopleList", p -> {
            String onlyid = schoolOf(b, p).getString("onlyid");
            String filter = p.get("filter");
            JSONArray list = new JSONArray();
            for (Object o : b.table("users")) {
                JSONObject user = (JSONObject) o;
                boolean tutor = "tutor".equals(user.getString("role"));
                boolean student = "maker".equals(user.getString("role")) || "student".equals(user.getString("role"));
                boolean shown = "0".equals(filter) ? student : "1".equals(filter) ? tutor : student || tutor;
                if (onlyid.equals(user.getString("school")) && shown) {
                    list.add(row(b, user.getString("onlyid"), viewer(b, p)));
                }
            }
            return page(list, p);
        });

        b.route("/V2/thirdPartyLogin", p -> {
            String type = required(p, "type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new Backend.Refusal(1014, "不支持的登录方式");
            }
            String openid = required(p, "openid");
            required(p, "access_token");
            String unionid = p.get("unionid") == null ? "" : p.get("unionid");
            JSONObject user = null;
            for (Object o : b.table("thirdParty")) {
                JSONObject bound = (JSONObject) o;
                if (type.equals(bound.getString("type")) && (openid.equals(bound.getString("openid"))
                        || !unionid.isEmpty() && unionid.equals(bound.getString("unionid")))) {
                    user = b.find("users", bound.getString("user"));
                }
            }
            if (user == null) {
                // a first sign-in with this identity opens an account for it, as the app has no other way to bind one
                user = Routes.newUser(b, ("1".equals(type) ? "wx-" : "qq-") + openid, UUID.randomUUID().toString(),
                        ("1".equals(type) ? "微信用户" : "QQ用户") + (b.table("users").size() + 1));
                JSONObject bound = new JSONObject();
                bound.put("type", type);
                bound.put("openid", openid);
                bound.put("unionid", unionid);
                bound.put("user", user.getString("onlyid"));
                b.table("thirdParty").add(bound);
            }
            return Routes.signIn(b, user);
        });
    }

    /** The user a person page names; refuses an unknown one. */
    private static JSONObject person(Backend b, String onlyid) {
        JSONObject user = b.find("users", onlyid);
        if (user == null) {
            throw new Backend.Refusal(1010, "用户不存在");
        }
        return user;
    }

    private static JSONObject schoolOf(Backend b, Map<String, String> p) {
        JSONObject school = b.find("schools", required(p, "onlyid"));
        if (school == null) {
            throw new Backend.Refusal(1010, "学校不存在");
        }
        return school;
    }

    /** A user as a list row (AuthorInfo) or a page head shows them to the viewer: followed, friends, their own. */
    private static JSONObject row(Backend b, String onlyid, String viewer) {
        JSONObject row = author(b, onlyid);
        JSONArray viewerFollows = viewer == null ? new JSONArray() : b.find("users", viewer).getJSONArray("follows");
        boolean followsViewer = b.find("users", onlyid).getJSONArray("follows").contains(viewer);
        row.put("isFollow", "" + viewerFollows.contains(onlyid));
        row.put("isFriend", "" + (viewerFollows.contains(onlyid) && followsViewer));
        row.put("isOwn", "" + onlyid.equals(viewer));
        return row;
    }

    /** The works filter of person and school pages: "1" the excellent works, else all. */
    private static boolean good(JSONObject work, Map<String, String> p) {
        return !"1".equals(p.get("filter")) || "true".equals(work.getString("isGood"));
    }
}
