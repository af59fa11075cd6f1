package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Map;

/**
 * Part of the backend stand-in: the endpoints of the found tab, articles, shake and search (J16 to J19).
 */
class FoundRoutes {

    static void register(final Backend b) {
        b.route("/V2/moduleList", p -> {
            JSONArray list = new JSONArray();
            for (Object o : b.table("modules")) {
                list.add(Routes.pick((JSONObject) o, "name", "url", "needToken", "title", "type", "thumb"));
            }
            // the app puts a spacer wherever the group changes, so a group's modules come together
            list.sort((x, y) -> ((JSONObject) x).getString("type").compareTo(((JSONObject) y).getString("type")));
            return list;
        });

        b.route("/V2/articleList", p -> {
            JSONArray list = new JSONArray();
            for (Object o : b.table("articles")) {
                list.add(lookRow(b, (JSONObject) o));
            }
            return Routes.page(list, p);
        });

        b.route("/V2/articleDetail", p -> detail(b, "articles", p));

        b.route("/V2/topicDetail", p -> detail(b, "topics", p));

        b.route("/V2/shakeNum", p -> {
            JSONObject data = new JSONObject();
            data.put("shakeNum", shakesLeft(b, b.user(p).getString("onlyid")));
            return data;
        });

        b.route("/V2/shake", p -> {
            String me = b.user(p).getString("onlyid");
            if (shakesLeft(b, me) <= 0) {
                throw new Backend.Refusal(1014, "今天的摇一摇次数已用完");
            }
            JSONObject shake = new JSONObject(true);
            shake.put("user", me);
            shake.put("date", LocalDate.now().toString());
            b.table("shakes").add(shake);
            JSONObject data = new JSONObject();
            // every so many shakes (counting everyone's) wins a prize while one is in stock
            if (b.table("shakes").size() % b.db.getJSONObject("shake").getIntValue("every") == 0) {
                for (Object o : b.table("prizes")) {
                    JSONObject prize = (JSONObject) o;
                    if (prize.getIntValue("stock") > 0) {
                        prize.put("stock", prize.getIntValue("stock") - 1);
                        shake.put("prize", prize.getString("onlyid"));
                        data.put("winning", "true");
                        data.put("prompt", "恭喜你摇中了" + prize.getString("title"));
                        data.put("thumb", prize.getString("thumb"));
                        return data;
                    }
                }
            }
            // else a good work by someone else, a different one each shake
            JSONArray works = new JSONArray();
            for (Object o : b.table("works")) {
                JSONObject work = (JSONObject) o;
                if ("true".equals(work.getString("isGood")) && !me.equals(work.getString("author"))) {
                    works.add(work);
                }
            }
            data.put("winning", "false");
            data.put("prompt", "很遗憾没有摇中,看看这个作品吧");
            if (!works.isEmpty()) {
                JSONObject work = works.getJSONObject((b.table("shakes").size() - 1) % works.size());
                shake.put("work", work.getString("onlyid"));
                data.put("model", Routes.workRow(b, work, me, null));
            }
            return data;
        });

        b.route("/V2/search", p -> {
            String keyword = Routes.required(p, "keyword").toLowerCase();
            String viewer = Routes.viewer(b, p);
            JSONArray list = new JSONArray();
            switch (Routes.required(p, "filter")) {
                case "0":
                    for (Object o : b.table("works")) {
                        JSONObject work = (JSONObject) o;
                        if (matches(keyword, work, "title", "description")) {
                            list.add(Routes.workRow(b, work, viewer, p.get("uuid")));
                        }
                    }
                    break;
                case "1":
                    for (Object o : b.table("videos")) {
                        if (matches(keyword, (JSONObject) o, "title")) {
                            list.add(VideoRoutes.videoRow(b, (JSONObject) o, viewer));
                        }
                    }
                    break;
                case "2":
                case "3":
                    for (Object o : b.table("2".equals(p.get("filter")) ? "articles" : "topics")) {
                        if (matches(keyword, (JSONObject) o, "title")) {
                            list.add(lookRow(b, (JSONObject) o));
                        }
                    }
                    break;
                case "4":
                    for (String role : new String[]{"maker", "tutor"}) {
                        for (Object o : Routes.makers(b, role)) {
                            if (matches(keyword, ((JSONObject) o).getJSONObject("author"), "nickname")) {
                                list.add(o);
                            }
                        }
                    }
                    break;
                case "5":
                    for (Object o : b.table("schools")) {
                        if (matches(keyword, (JSONObject) o, "schoolName")) {
                            list.add(Routes.school(b, ((JSONObject) o).getString("onlyid")));
                        }
                    }
                    break;
                default:
                    throw new Backend.Refusal(1001, "不支持的搜索类型");
            }
            return Routes.page(list, p);
        });
    }

    /** An article or a topic as the app's LookListInfo reads it. */
    private static JSONObject lookRow(Backend b, JSONObject item) {
        JSONObject row = Routes.pick(item, "onlyid", "title", "thumb", "catName");
        row.put("views", "" + item.getIntValue("views"));
        if (item.getString("author") != null) {
            row.put("author", Routes.author(b, item.getString("author")));
        }
        return row;
    }

    /** An article's or a topic's page (LookDetailResDto); reading it counts a view, and a topic marks it seen. */
    private static JSONObject detail(Backend b, String table, Map<String, String> p) {
        JSONObject item = b.find(table, Routes.required(p, "onlyid"));
        if (item == null) {
            throw new Backend.Refusal(1010, "内容不存在");
        }
        String viewer = Routes.viewer(b, p);
        String liker = viewer == null ? p.get("uuid") : viewer;
        item.put("views", item.getIntValue("views") + 1);
        if (viewer != null && item.getJSONArray("seenBy") != null && !item.getJSONArray("seenBy").contains(viewer)) {
            item.getJSONArray("seenBy").add(viewer);
        }
        JSONObject data = Routes.pick(item, "onlyid", "title", "issueDate", "catName", "views", "content");
        if (item.getString("author") != null) {
            data.put("author", Routes.author(b, item.getString("author")));
        }
        // likes and collects are counted on the row that /V2/thumbUp and /V2/collect change: Routes.item's,
        // which may be another row with this onlyid (a banner linking to the article)
        JSONObject counted = Routes.item(b, item.getString("onlyid"));
        JSONArray thumbUps = Routes.listOf(counted, "thumbUps");
        data.put("likes", thumbUps.size());
        data.put("isThumbUp", "" + thumbUps.contains(liker));
        data.put("favs", Routes.listOf(counted, "collectedBy").size());
        data.put("isCollected", "" + Routes.listOf(counted, "collectedBy").contains(liker));
        JSONArray ups = new JSONArray();
        for (Object user : thumbUps) {
            if (b.find("users", (String) user) != null) {
                ups.add(Routes.author(b, (String) user));
            }
        }
        data.put("thumbUps", ups);
        data.put("shareData", Routes.shareData(item));
        return data;
    }

    private static int shakesLeft(Backend b, String user) {
        int used = 0;
        for (Object o : b.table("shakes")) {
            JSONObject shake = (JSONObject) o;
            used += user.equals(shake.getString("user")) && LocalDate.now().toString().equals(shake.getString("date")) ? 1 : 0;
        }
        return Math.max(0, b.db.getJSONObject("shake").getIntValue("daily") - used);
    }

    private static boolean matches(String keyword, JSONObject item, String... keys) {
        for (String key : keys) {
            if (item.getString(key) != null && item.getString(key).toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
