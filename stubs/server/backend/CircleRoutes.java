package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Part of the backend stand-in: the endpoints of the circle tab: dynamics, snap shows and rankings (J13 to J15),
 * and the person page's dynamics and snap shows in the same row formats.
 */
class CircleRoutes {

    /** How many snap shows a user may post in one day. */
    private static final int SNAPS_A_DAY = 3;

    static void register(final Backend b) {
        b.route("/V2/dynamicList", p -> {
            JSONObject me = b.user(p);
            String onlyid = p.get("onlyid");
            boolean hot = "1".equals(p.get("filter"));
            JSONArray list = new JSONArray();
            for (Object o : b.table("dynamics")) {
                String author = ((JSONObject) o).getString("author");
                boolean shown = onlyid != null && !onlyid.isEmpty() ? author.equals(onlyid)
                        : hot || author.equals(me.getString("onlyid")) || me.getJSONArray("follows").contains(author);
                if (shown) {
                    list.add(dynamicRow(b, (JSONObject) o, me.getString("onlyid"), p.get("uuid")));
                }
            }
            if (!hot) {
                return Routes.page(list, p);
            }
            // the hot list is not paged: all of it, the most liked first
            list.sort((x, y) -> ((JSONObject) y).getJSONObject("details").getIntValue("likes")
                    - ((JSONObject) x).getJSONObject("details").getIntValue("likes"));
            JSONObject data = new JSONObject();
            data.put("list", list);
            data.put("total", list.size());
            return data;
        });

        b.route("/V2/homepageDynamicList", p -> {
            String onlyid = Routes.required(p, "onlyid");
            JSONArray list = new JSONArray();
            for (Object o : b.table("dynamics")) {
                if (onlyid.equals(((JSONObject) o).getString("author"))) {
                    list.add(dynamicRow(b, (JSONObject) o, Routes.viewer(b, p), p.get("uuid")));
                }
            }
            return Routes.page(list, p);
        });

        b.route("/V2/snapShowList", p -> {
            JSONObject me = b.user(p);
            JSONArray list = new JSONArray();
            for (Object o : b.table("snapShows")) {
                String author = ((JSONObject) o).getString("author");
                if (author.equals(me.getString("onlyid")) || me.getJSONArray("follows").contains(author)) {
                    list.add(snapRow(b, (JSONObject) o, me.getString("onlyid"), p.get("uuid")));
                }
            }
            return Routes.page(list, p);
        });

        b.route("/V2/homepageSnapShowList", p -> {
            String onlyid = Routes.required(p, "onlyid");
            JSONArray list = new JSONArray();
            for (Object o : b.table("snapShows")) {
                if (onlyid.equals(((JSONObject) o).getString("author"))) {
                    list.add(snapRow(b, (JSONObject) o, Routes.viewer(b, p), p.get("uuid")));
                }
            }
            return Routes.page(list, p);
        });

        b.route("/V2/checkSnapShow", p -> {
            checkSnapShow(b, b.user(p).getString("onlyid"));
            return null;
        });

        b.route("/V2/addSnapShow", p -> {
            String me = b.user(p).getString("onlyid");
            checkSnapShow(b, me);
            String thumbs = Routes.required(p, "images").replace(';', '|');
            JSONArray snaps = b.table("snapShows");
            JSONObject snap = new JSONObject();
            int n = snaps.size() + 1;
            while (b.find("snapShows", "snap-0-" + n) != null) {
                n++;
            }
            snap.put("onlyid", "snap-0-" + n);
            snap.put("messageId", "snapmsg-" + n);
            snap.put("author", me);
            snap.put("issueDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            snap.put("content", p.get("content") == null ? "" : p.get("content"));
            snap.put("thumbs", thumbs);
            snap.put("smallThumbs", thumbs);
            snap.put("thumbUps", new JSONArray());
            snaps.add(0, snap);
            return "发布成功";
        });

        b.route("/V2/reportSnapShow", p -> {
            JSONObject snap = b.find("snapShows", Routes.required(p, "onlyid"));
            if (snap == null) {
                throw new Backend.Refusal(1010, "内容不存在");
            }
            String type = Routes.required(p, "type");
            if (!type.matches("[1-5]")) {
                throw new Backend.Refusal(1001, "举报类型错误");
            }
            String reporter = Routes.liker(b, p);
            JSONArray reports = Routes.listOf(snap, "reports");
            for (Object o : reports) {
                if (reporter.equals(((JSONObject) o).getString("by"))) {
                    throw new Backend.Refusal(1016, "您已经举报过了");
                }
            }
            JSONObject report = new JSONObject(true);
            report.put("by", reporter);
            report.put("type", type);
            reports.add(report);
            return "举报成功,我们会尽快处理";
        });

        b.route("/V2/rankings", p -> {
            String me = b.user(p).getString("onlyid");
            boolean period = "0".equals(p.get("filter"));
            JSONArray list = rankList(b, period, me);
            JSONObject data = new JSONObject();
            data.put("rankList", list);
            data.put("period", period ? week(LocalDate.now()) : "总排名");
            JSONObject mine = null;
            for (int i = 0; i < list.size(); i++) {
                if (me.equals(list.getJSONObject(i).getString("onlyid"))) {
                    mine = (JSONObject) list.getJSONObject(i).clone();
                    data.put("prompt", i == 0 ? "你是人气第一名"
                            : "再得" + (list.getJSONObject(i - 1).getIntValue("power") - mine.getIntValue("power") + 1) + "人气就能超过上一名");
                }
            }
            data.put("myRanking", mine);
            return data;
        });

        b.route("/V2/shareRanking", p -> {
            b.user(p);
            boolean period = "0".equals(p.get("filter"));
            JSONObject first = rankList(b, period, null).getJSONObject(0);
            JSONObject share = new JSONObject(true);
            share.put("title", "创客人气榜·" + (period ? "本期排名 " + week(LocalDate.now()) : "总排名"));
            share.put("description", "第一名 " + first.getString("nickname") + ",人气 " + first.getString("power"));
            share.put("url", "http://app.modelhub.example/html/ranking.html?filter=" + (period ? "0" : "1"));
            share.put("thumb", first.getString("avatar"));
            return share;
        });

        b.route("/V2/praise", p -> {
            String me = b.user(p).getString("onlyid");
            String onlyid = Routes.required(p, "onlyid");
            if (b.find("users", onlyid) == null) {
                throw new Backend.Refusal(1010, "用户不存在");
            }
            if (me.equals(onlyid)) {
                throw new Backend.Refusal(1015, "不能给自己点赞");
            }
            String today = LocalDate.now().toString();
            for (Object o : b.table("praises")) {
                JSONObject praise = (JSONObject) o;
                if (me.equals(praise.getString("from")) && onlyid.equals(praise.getString("to")) && today.equals(praise.getString("issueDate"))) {
                    throw new Backend.Refusal(1011, "今天已经赞过TA了");
                }
            }
            JSONObject praise = new JSONObject(true);
            praise.put("from", me);
            praise.put("to", onlyid);
            praise.put("issueDate", today);
            b.table("praises").add(praise);
            return "点赞成功";
        });

        b.route("/V2/praiseList", p -> {
            String onlyid = Routes.required(p, "onlyid");
            JSONArray list = new JSONArray();
            for (Object o : b.table("praises")) {
                JSONObject praise = (JSONObject) o;
                if (onlyid.equals(praise.getString("to"))) {
                    JSONObject author = Routes.author(b, praise.getString("from"));
                    author.put("issueDate", praise.getString("issueDate"));
                    list.add(0, author);
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
    }

    /** A dynamic as the app's DynamicListInfo reads it: what it is about (its target) gives the counts. */
    private static JSONObject dynamicRow(Backend b, JSONObject dynamic, String viewer, String uuid) {
        JSONObject row = Routes.pick(dynamic, "messageId", "type", "issueDate");
        String liker = viewer == null ? uuid : viewer;
        String target = dynamic.getString("target");
        JSONObject item = target == null ? dynamic : Routes.item(b, target);
        JSONObject details = (JSONObject) dynamic.getJSONObject("details").clone();
        details.put("onlyid", target);
        details.putIfAbsent("thumb", item.getString("thumb"));
        details.putIfAbsent("thumbs", item.getString("thumb"));
        details.put("likes", count(item, "thumbUps"));
        details.put("favs", count(item, "collectedBy"));
        details.put("views", item.getIntValue("views"));
        int comments = 0;
        for (Object o : b.table("comments")) {
            comments += item.getString("onlyid") != null && item.getString("onlyid").equals(((JSONObject) o).getString("target")) ? 1 : 0;
        }
        details.put("ctotal", comments);
        if (details.containsKey("endDate")) {
            details.put("endtime", secondsLeft(details.getString("endDate")));
        }
        if (details.containsKey("contest")) {
            JSONObject contest = (JSONObject) details.getJSONObject("contest").clone();
            contest.put("endtime", secondsLeft(contest.getString("endDate")));
            details.put("contest", contest);
        }
        if (details.containsKey("mission")) {
            JSONObject mission = (JSONObject) details.getJSONObject("mission").clone();
            mission.put("attendance", item.getJSONArray("members").size() + "人参加");
            details.put("mission", mission);
        }
        for (String side : new String[]{"Left", "Right"}) {
            if (details.containsKey("work" + side)) {
                JSONObject work = b.find("works", details.getString("work" + side));
                JSONObject pkInfo = new JSONObject();
                pkInfo.put("author", Routes.author(b, work.getString("author")));
                pkInfo.put("school", Routes.school(b, b.find("users", work.getString("author")).getString("school")));
                pkInfo.put("model", Routes.pick(work, "onlyid", "title", "thumb"));
                details.put("pkInfo" + side, pkInfo);
            }
        }
        if (b.find("users", target == null ? "" : target) != null) {
            JSONArray models = new JSONArray();
            for (Object o : b.table("works")) {
                if (target.equals(((JSONObject) o).getString("author"))) {
                    models.add(Routes.workRow(b, (JSONObject) o, viewer, uuid));
                }
            }
            details.put("models", models);
        }
        row.put("details", details);
        row.put("isThumbUp", "" + contains(item, "thumbUps", liker));
        row.put("isCollect", "" + contains(item, "collectedBy", liker));
        row.put("isFollow", "" + follows(b, viewer, dynamic.getString("author")));
        row.put("author", person(b, dynamic.getString("author"), viewer));
        row.put("shareData", Routes.shareData(item));
        return row;
    }

    /** A snap show as the app's SnapShowInfo reads it, with its likers and the comments on it. */
    private static JSONObject snapRow(Backend b, JSONObject snap, String viewer, String uuid) {
        JSONObject row = Routes.pick(snap, "onlyid", "messageId", "issueDate", "content", "thumbs", "smallThumbs");
        JSONArray likers = Routes.listOf(snap, "thumbUps");
        row.put("likes", likers.size());
        row.put("isThumbUp", "" + likers.contains(viewer == null ? uuid : viewer));
        JSONArray thumbUps = new JSONArray();
        for (Object liker : likers) {
            if (b.find("users", (String) liker) != null) {
                thumbUps.add(0, Routes.author(b, (String) liker));
            }
        }
        row.put("thumbUps", thumbUps);
        JSONArray comments = new JSONArray();
        for (Object o : b.table("comments")) {
            JSONObject comment = (JSONObject) o;
            if (snap.getString("onlyid").equals(comment.getString("target"))) {
                JSONObject c = Routes.pick(comment, "content", "issueDate");
                c.put("commentId", comment.getString("onlyid"));
                c.put("reviewer", Routes.author(b, comment.getString("author")));
                comments.add(c);
            }
        }
        row.put("comments", comments);
        row.put("ctotal", comments.size());
        row.put("author", person(b, snap.getString("author"), viewer));
        return row;
    }

    /** An AuthorInfo as seen by the viewer: whether it is the viewer and whether the viewer follows it. */
    private static JSONObject person(Backend b, String onlyid, String viewer) {
        JSONObject author = Routes.author(b, onlyid);
        author.put("isOwn", "" + onlyid.equals(viewer));
        author.put("isFollow", "" + follows(b, viewer, onlyid));
        return author;
    }

    private static boolean follows(Backend b, String viewer, String onlyid) {
        return viewer != null && b.find("users", viewer).getJSONArray("follows").contains(onlyid);
    }

    private static int count(JSONObject item, String key) {
        return item.getJSONArray(key) == null ? 0 : item.getJSONArray(key).size();
    }

    private static boolean contains(JSONObject item, String key, String who) {
        return item.getJSONArray(key) != null && item.getJSONArray(key).contains(who);
    }

    /** Seconds from now to a "yyyy-MM-dd HH:mm:ss" date, never below 0, as the app's countdowns read it. */
    private static String secondsLeft(String date) {
        LocalDateTime end = LocalDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return "" + Math.max(0, Duration.between(LocalDateTime.now(), end).getSeconds());
    }

    /** Refuses a user who has already posted the day's snap shows. */
    private static void checkSnapShow(Backend b, String onlyid) {
        int today = 0;
        for (Object o : b.table("snapShows")) {
            JSONObject snap = (JSONObject) o;
            today += onlyid.equals(snap.getString("author")) && snap.getString("issueDate").startsWith(LocalDate.now().toString()) ? 1 : 0;
        }
        if (today >= SNAPS_A_DAY) {
            throw new Backend.Refusal(1014, "每天最多发布" + SNAPS_A_DAY + "条拍拍秀,明天再来吧");
        }
    }

    /** The week a day is in, as the period of the ranking: "2026.11.30-2026.12.06". */
    private static String week(LocalDate day) {
        LocalDate monday = day.with(DayOfWeek.MONDAY);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        return monday.format(f) + "-" + monday.plusDays(6).format(f);
    }

    /**
     * Every user by popularity (power): the praises received (heart; this week's only for the period's ranking), plus
     * fans, plus the likes of the user's works. The highest first.
     */
    private static JSONArray rankList(Backend b, boolean period, String viewer) {
        String week = week(LocalDate.now()).replace('.', '-');
        JSONArray list = new JSONArray();
        for (Object o : b.table("users")) {
            String onlyid = ((JSONObject) o).getString("onlyid");
            JSONObject author = Routes.author(b, onlyid);
            int heart = 0;
            for (Object pr : b.table("praises")) {
                JSONObject praise = (JSONObject) pr;
                heart += onlyid.equals(praise.getString("to")) && (!period || week.substring(0, 10).compareTo(praise.getString("issueDate")) <= 0
                        && week.substring(11).compareTo(praise.getString("issueDate")) >= 0) ? 1 : 0;
            }
            int likes = 0;
            for (Object w : b.table("works")) {
                likes += onlyid.equals(((JSONObject) w).getString("author")) ? count((JSONObject) w, "thumbUps") : 0;
            }
            JSONObject rank = Routes.pick(author, "onlyid", "avatar", "nickname");
            rank.put("isOwn", "" + onlyid.equals(viewer));
            rank.put("heart", "" + heart);
            rank.put("power", "" + (heart + Integer.parseInt(author.getString("fansNum")) + likes));
            list.add(rank);
        }
        list.sort((x, y) -> ((JSONObject) y).getIntValue("power") - ((JSONObject) x).getIntValue("power"));
        for (int i = 0; i < list.size(); i++) {
            list.getJSONObject(i).put("ranking", "" + (i + 1));
        }
        return list;
    }
}
