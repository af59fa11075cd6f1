package backend;

import static backend.Routes.author;
import static backend.Routes.listOf;
import static backend.Routes.page;
import static backend.Routes.pick;
import static backend.Routes.required;
import static backend.Routes.school;
import static backend.Routes.viewer;
import static backend.Routes.workRow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in: the endpoints of the works tab's PK and review pages (J6, J7).
 */
class WorksRoutes {

    /** How long a juror holds a review task after checking in, in seconds. */
    private static final long REVIEW_SECONDS = 30 * 60;

    private static final String[] SCORES = {"elegance", "complexity", "creativity"};

    static void register(final Backend b) {
        b.route("/V2/pkList", p -> {
            String viewer = viewer(b, p);
            JSONArray list = new JSONArray();
            for (Object o : b.table("pks")) {
                JSONObject pk = (JSONObject) o;
                if ("1".equals(p.get("filter")) && !pk.getJSONArray("members").contains(p.get("onlyid"))) {
                    continue;
                }
                JSONArray left = pk.getJSONArray("votesLeft");
                JSONArray right = pk.getJSONArray("votesRight");
                JSONObject row = pick(pk, "onlyid");
                row.put("endtime", "" + secondsLeft(pk.getString("endTime")));
                row.put("voteNumLeft", "" + left.size());
                row.put("voteNumRight", "" + right.size());
                // the side the viewer voted for: "1" left, "2" right, "0" none
                row.put("voteStatus", left.contains(viewer) ? "1" : right.contains(viewer) ? "2" : "0");
                row.put("pkInfoLeft", side(b, pk.getString("left"), viewer, p));
                row.put("pkInfoRight", side(b, pk.getString("right"), viewer, p));
                list.add(row);
            }
            JSONObject data = page(list, p);
            for (Object row : data.getJSONArray("list")) {
                JSONArray seenBy = b.find("pks", ((JSONObject) row).getString("onlyid")).getJSONArray("seenBy");
                if (viewer != null && !seenBy.contains(viewer)) {
                    seenBy.add(viewer);
                }
            }
            return data;
        });

        b.route("/V2/pkVote", p -> {
            String me = b.user(p).getString("onlyid");
            JSONObject pk = b.find("pks", required(p, "onlyid"));
            if (pk == null) {
                throw new Backend.Refusal(1010, "PK不存在");
            }
            if (secondsLeft(pk.getString("endTime")) == 0) {
                throw new Backend.Refusal(1014, "PK已结束");
            }
            if (pk.getJSONArray("votesLeft").contains(me) || pk.getJSONArray("votesRight").contains(me)) {
                throw new Backend.Refusal(1015, "您已经投过票了");
            }
            pk.getJSONArray("1".equals(required(p, "type")) ? "votesLeft" : "votesRight").add(me);
            return "投票成功";
        });

        b.route("/V2/juryList", p -> {
            String me = b.user(p).getString("onlyid");
            int todo = 0;
            int done = 0;
            Set<String> today = new HashSet<String>();
            JSONArray list = new JSONArray();
            for (Object o : b.table("juries")) {
                JSONObject jury = (JSONObject) o;
                int works = jury.getJSONArray("works").size();
                todo += full(jury) ? 0 : works;
                done += full(jury) ? works : 0;
                for (Object r : jury.getJSONArray("reviews")) {
                    if (LocalDate.now().toString().equals(((JSONObject) r).getString("date"))) {
                        today.add(((JSONObject) r).getString("juror"));
                    }
                }
                if (row(jury.getJSONArray("reviews"), "juror", me) == null && remain(jury) > 0) {
                    JSONObject row = new JSONObject();
                    row.put("juryId", jury.getString("onlyid"));
                    row.put("remainNum", "" + remain(jury));
                    list.add(row);
                }
            }
            int[] stats = stats(b, me);
            int due = stats[2] - juror(b, me).getIntValue("awards");
            JSONObject awards = new JSONObject();
            awards.put("achieveNum", "" + stats[0]);
            awards.put("fulfillNum", "" + stats[1]);
            awards.put("circleNum", "" + stats[2]);
            awards.put("correctRate", (stats[1] == 0 ? 0 : stats[2] * 100 / stats[1]) + "%");
            awards.put("buttonState", "" + (due > 0));
            awards.put("buttonText", due > 0 ? "领取奖励" : "暂无奖励");
            awards.put("promt", due > 0 ? "有" + due + "份评审奖励待领取" : "作品评审完成且评分准确即得奖励");
            JSONArray articles = new JSONArray();
            for (Object o : b.table("juryGuides")) {
                articles.add(pick((JSONObject) o, "onlyid", "title", "thumb"));
            }
            JSONObject data = new JSONObject();
            data.put("todoNum", "" + todo);
            data.put("doneNum", "" + done);
            data.put("todayNum", "" + today.size());
            data.put("articles", articles);
            data.put("awards", awards);
            data.put("list", list);
            return data;
        });

        b.route("/V2/getJuryAward", p -> {
            String me = b.user(p).getString("onlyid");
            JSONObject juror = juror(b, me);
            int due = stats(b, me)[2] - juror.getIntValue("awards");
            if (due <= 0) {
                throw new Backend.Refusal(1016, "暂无可领取的奖励");
            }
            juror.put("awards", juror.getIntValue("awards") + due);
            return "已领取" + due + "份评审奖励";
        });

        b.route("/V2/checkJury", p -> {
            String me = b.user(p).getString("onlyid");
            JSONObject jury = jury(b, p);
            if (row(jury.getJSONArray("reviews"), "juror", me) != null) {
                throw new Backend.Refusal(1018, "您已评审过该作品");
            }
            if (row(claims(jury), "juror", me) != null) {
                return "可以评审";
            }
            if (quitsToday(juror(b, me)) > 3) {
                throw new Backend.Refusal(1019, "今日放弃已超过3次,明天再来评审吧");
            }
            if (remain(jury) <= 0) {
                throw new Backend.Refusal(1017, "评审名额已满");
            }
            JSONObject claim = new JSONObject();
            claim.put("juror", me);
            claim.put("until", now() + REVIEW_SECONDS);
            claims(jury).add(claim);
            return "可以评审";
        });

        b.route("/V2/juryDetail", p -> {
            String me = b.user(p).getString("onlyid");
            JSONObject jury = jury(b, p);
            JSONObject claim = claim(jury, me);
            JSONArray list = new JSONArray();
            for (Object w : jury.getJSONArray("works")) {
                JSONObject work = b.find("works", (String) w);
                JSONObject row = pick(work, "title");
                row.put("targetId", work.getString("onlyid"));
                row.put("thumbs", work.getString("thumb"));
                row.put("previewUrl", "http://app.modelhub.example/html/preview.html?onlyid=" + work.getString("onlyid"));
                row.put("prompt", jury.getString("prompt"));
                if (!jury.getString("reference").isEmpty()) {
                    row.put("reference", workRow(b, b.find("works", jury.getString("reference")), me, null));
                }
                list.add(row);
            }
            // the grade of every star total the three bars can give
            JSONObject judge = new JSONObject();
            for (int total = 1; total <= 3 * 5; total++) {
                judge.put("" + total, total >= 12 ? "优秀" : total >= 9 ? "良好" : total >= 6 ? "合格" : "");
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            data.put("endtime", claim.getLongValue("until") - now());
            data.put("judge", judge.toJSONString());
            return data;
        });

        b.route("/V2/submitJury", p -> {
            String me = b.user(p).getString("onlyid");
            JSONObject jury = jury(b, p);
            JSONObject claim = claim(jury, me);
            JSONArray vars = JSON.parseArray(required(p, "vars"));
            for (Object w : jury.getJSONArray("works")) {
                JSONObject scores = row(vars, "targetId", (String) w);
                for (String key : SCORES) {
                    if (scores == null || scores.getIntValue(key) < 1 || scores.getIntValue(key) > 5) {
                        throw new Backend.Refusal(1021, "请为每个作品的三项都打分");
                    }
                }
            }
            JSONObject review = new JSONObject();
            review.put("juror", me);
            review.put("date", LocalDate.now().toString());
            review.put("vars", vars);
            jury.getJSONArray("reviews").add(review);
            claims(jury).remove(claim);
            return "评审提交成功";
        });

        b.route("/V2/quitJury", p -> {
            String me = b.user(p).getString("onlyid");
            JSONObject jury = jury(b, p);
            claims(jury).remove(claim(jury, me));
            JSONObject juror = juror(b, me);
            juror.getJSONArray("quits").add(LocalDate.now().toString());
            JSONObject data = new JSONObject();
            data.put("quitNum", "" + quitsToday(juror));
            return data;
        });
    }

    /** One side of a PK: the work's author, their school and the work. */
    private static JSONObject side(Backend b, String workId, String viewer, Map<String, String> p) {
        JSONObject work = b.find("works", workId);
        String author = work.getString("author");
        JSONObject side = new JSONObject();
        side.put("author", author(b, author));
        side.put("school", school(b, b.find("users", author).getString("school")));
        side.put("model", workRow(b, work, viewer, p.get("uuid")));
        return side;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds from now to a "yyyy-MM-dd HH:mm:ss" time, 0 once it has passed. */
    private static long secondsLeft(String time) {
        LocalDateTime end = LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return Math.max(0, end.atZone(ZoneId.systemDefault()).toEpochSecond() - now());
    }

    /** The row of a list whose key has the value, or null. */
    private static JSONObject row(JSONArray rows, String key, String value) {
        for (Object o : rows) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject jury(Backend b, Map<String, String> p) {
        JSONObject jury = b.find("juries", required(p, "juryId"));
        if (jury == null) {
            throw new Backend.Refusal(1010, "评审任务不存在");
        }
        return jury;
    }

    /** The jurors holding the jury's task now: a claim lapses REVIEW_SECONDS after the check-in. */
    private static JSONArray claims(JSONObject jury) {
        JSONArray claims = listOf(jury, "claims");
        claims.removeIf(c -> ((JSONObject) c).getLongValue("until") < now());
        return claims;
    }

    /** The user's live claim on the jury; refuses when there is none. */
    private static JSONObject claim(JSONObject jury, String me) {
        JSONObject claim = row(claims(jury), "juror", me);
        if (claim == null) {
            throw new Backend.Refusal(1020, "评审任务已失效,请重新领取");
        }
        return claim;
    }

    private static boolean full(JSONObject jury) {
        return jury.getJSONArray("reviews").size() >= jury.getIntValue("slots");
    }

    private static int remain(JSONObject jury) {
        return jury.getIntValue("slots") - jury.getJSONArray("reviews").size() - claims(jury).size();
    }

    /** A juror's record (awards taken, days of quits), made on first use. */
    private static JSONObject juror(Backend b, String me) {
        JSONObject juror = row(b.table("jurors"), "juror", me);
        if (juror == null) {
            juror = new JSONObject();
            juror.put("juror", me);
            juror.put("awards", 0);
            juror.put("quits", new JSONArray());
            b.table("jurors").add(juror);
        }
        return juror;
    }

    private static int quitsToday(JSONObject juror) {
        int quits = 0;
        for (Object day : juror.getJSONArray("quits")) {
            quits += LocalDate.now().toString().equals(day) ? 1 : 0;
        }
        return quits;
    }

    /** The star total a review gave a work. */
    private static int total(JSONObject review, String work) {
        JSONObject scores = row(review.getJSONArray("vars"), "targetId", work);
        int total = 0;
        for (String key : SCORES) {
            total += scores.getIntValue(key);
        }
        return total;
    }

    /**
     * A juror's reviews: all of them, those in juries that got all their reviews, and of those the accurate ones
     * (every work's total within 3 stars of the jury's average), each of which earns an award.
     */
    private static int[] stats(Backend b, String me) {
        int[] stats = new int[3];
        for (Object o : b.table("juries")) {
            JSONObject jury = (JSONObject) o;
            JSONArray reviews = jury.getJSONArray("reviews");
            JSONObject mine = row(reviews, "juror", me);
            if (mine == null) {
                continue;
            }
            stats[0]++;
            if (full(jury)) {
                stats[1]++;
                boolean accurate = true;
                for (Object work : jury.getJSONArray("works")) {
                    double sum = 0;
                    for (Object r : reviews) {
                        sum += total((JSONObject) r, (String) work);
                    }
                    accurate &= Math.abs(total(mine, (String) work) - sum / reviews.size()) <= 3;
                }
                stats[2] += accurate ? 1 : 0;
            }
        }
        return stats;
    }
}
