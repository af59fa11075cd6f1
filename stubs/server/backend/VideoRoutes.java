package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in: the endpoints of the video tab and video pages (J9 to J12), and adding to the study
 * library (J23). A study library belongs to the signed-in user, else to the device; its rows are kept in order, the
 * top first.
 */
class VideoRoutes {

    static void register(final Backend b) {
        b.route("/V2/videoList", p -> {
            JSONArray list = new JSONArray();
            for (Object o : b.table("videos")) {
                list.add(videoRow(b, (JSONObject) o, Routes.viewer(b, p)));
            }
            return Routes.page(list, p);
        });

        b.route("/V2/guideVideoSeries", p -> {
            JSONArray list = new JSONArray();
            for (Object o : b.table("series")) {
                if ("true".equals(((JSONObject) o).getString("isGuide"))) {
                    list.add(seriesRow(b, (JSONObject) o, Routes.viewer(b, p)));
                }
            }
            return list;
        });

        b.route("/V2/viedoSeriesList", p -> {
            String filter = p.get("filter");
            JSONArray list = new JSONArray();
            for (Object o : b.table("series")) {
                JSONObject series = (JSONObject) o;
                if (filter == null || filter.isEmpty() || "0".equals(filter) || filter.equals(series.getString("filter"))) {
                    list.add(seriesRow(b, series, Routes.viewer(b, p)));
                }
            }
            return Routes.page(list, p);
        });

        b.route("/V2/videoSeriesDetail", p -> seriesRow(b, series(b, Routes.required(p, "onlyid")), Routes.viewer(b, p)));

        b.route("/V2/seriesVideoList", p -> {
            String viewer = Routes.viewer(b, p);
            JSONArray list = new JSONArray();
            for (Object onlyid : series(b, Routes.required(p, "onlyid")).getJSONArray("videos")) {
                JSONObject row = videoRow(b, video(b, (String) onlyid), viewer);
                row.remove("author");
                list.add(row);
            }
            return Routes.page(list, p);
        });

        b.route("/V2/videoDetail", p -> {
            JSONObject video = video(b, Routes.required(p, "onlyid"));
            String viewer = Routes.viewer(b, p);
            video.put("views", video.getIntValue("views") + 1);
            JSONObject data = videoRow(b, video, viewer);
            data.put("description", video.getString("description"));
            data.put("issueDate", video.getString("issueDate"));
            data.put("videoUrl", video.getString("videoUrl"));
            data.put("school", Routes.school(b, b.find("users", video.getString("author")).getString("school")));
            JSONArray collectedBy = Routes.listOf(video, "collectedBy");
            data.put("favs", collectedBy.size());
            data.put("isCollected", "" + (viewer != null && collectedBy.contains(viewer)));
            JSONArray thumbUps = new JSONArray();
            for (Object liker : Routes.listOf(video, "thumbUps")) {
                if (b.find("users", (String) liker) != null) {
                    thumbUps.add(Routes.author(b, (String) liker));
                }
            }
            data.put("thumbUps", thumbUps);
            JSONArray related = new JSONArray();
            for (Object o : b.table("series")) {
                JSONArray videos = ((JSONObject) o).getJSONArray("videos");
                if (!videos.contains(video.getString("onlyid"))) {
                    continue;
                }
                for (Object other : videos) {
                    if (!other.equals(video.getString("onlyid"))) {
                        related.add(Routes.pick(video(b, (String) other), "onlyid", "title", "thumb"));
                    }
                }
            }
            data.put("videos", related);
            return data;
        });

        b.route("/V2/addToStudy", p -> {
            String onlyid = video(b, Routes.required(p, "onlyid")).getString("onlyid");
            String owner = Routes.liker(b, p);
            if (study(b, owner, onlyid) != null) {
                throw new Backend.Refusal(1021, "该视频已在学习库中");
            }
            JSONObject row = new JSONObject(true);
            row.put("owner", owner);
            row.put("video", onlyid);
            row.put("status", "false");
            b.table("studies").add(0, row);
            return "已加入学习库";
        });

        b.route("/V2/studyList", p -> {
            String owner = b.user(p).getString("onlyid");
            JSONArray list = new JSONArray();
            for (Object o : b.table("studies")) {
                JSONObject study = (JSONObject) o;
                if (owner.equals(study.getString("owner"))) {
                    JSONObject video = video(b, study.getString("video"));
                    JSONObject row = Routes.pick(video, "onlyid", "title", "thumb", "client", "views");
                    row.put("status", study.getString("status"));
                    row.put("shareData", Routes.shareData(video));
                    list.add(row);
                }
            }
            return Routes.page(list, p);
        });

        b.route("/V2/changeStudyStatus", p -> {
            JSONObject study = study(b, Routes.liker(b, p), Routes.required(p, "onlyid"));
            if (study == null) {
                throw new Backend.Refusal(1022, "学习库中没有该视频");
            }
            String type = Routes.required(p, "type");
            if ("1".equals(type)) {
                b.table("studies").remove(study);
                b.table("studies").add(0, study);
                return "已置顶";
            }
            if ("2".equals(type)) {
                b.table("studies").remove(study);
                return "已从学习库删除";
            }
            if ("3".equals(type) || "4".equals(type)) {
                study.put("status", "" + "3".equals(type));
                return "3".equals(type) ? "已标记为学完" : "已取消学完标记";
            }
            throw new Backend.Refusal(1001, "参数type错误");
        });
    }

    /** A video as the app's VideoListInfo reads it in the lists, seen by a user (or nobody). */
    static JSONObject videoRow(Backend b, JSONObject video, String viewer) {
        JSONObject row = Routes.pick(video, "onlyid", "title", "thumb", "client");
        row.put("views", video.getIntValue("views"));
        JSONArray thumbUps = Routes.listOf(video, "thumbUps");
        row.put("likes", thumbUps.size());
        row.put("isThumbUp", "" + (viewer != null && thumbUps.contains(viewer)));
        row.put("isAdded", "" + (viewer != null && study(b, viewer, video.getString("onlyid")) != null));
        row.put("ctotal", Routes.commentCount(b, video.getString("onlyid")));
        row.put("shareData", Routes.shareData(video));
        row.put("author", Routes.author(b, video.getString("author")));
        return row;
    }

    /** A series as VideoListInfo: its lesson count, and its learners as the views of its videos together. */
    private static JSONObject seriesRow(Backend b, JSONObject series, String viewer) {
        JSONObject row = Routes.pick(series, "onlyid", "title", "thumb", "client", "downcount");
        JSONArray videos = series.getJSONArray("videos");
        row.put("total", "" + videos.size());
        int views = 0;
        for (Object onlyid : videos) {
            views += video(b, (String) onlyid).getIntValue("views");
        }
        row.put("views", views);
        JSONArray thumbUps = Routes.listOf(series, "thumbUps");
        row.put("likes", thumbUps.size());
        row.put("isThumbUp", "" + (viewer != null && thumbUps.contains(viewer)));
        row.put("shareData", Routes.shareData(series));
        row.put("author", Routes.author(b, series.getString("author")));
        return row;
    }

    private static JSONObject video(Backend b, String onlyid) {
        JSONObject video = b.find("videos", onlyid);
        if (video == null) {
            throw new Backend.Refusal(1010, "视频不存在");
        }
        return video;
    }

    private static JSONObject series(Backend b, String onlyid) {
        JSONObject series = b.find("series", onlyid);
        if (series == null) {
            throw new Backend.Refusal(1010, "系列不存在");
        }
        return series;
    }

    /** The owner's study-library row of a video, or null. */
    private static JSONObject study(Backend b, String owner, String video) {
        for (Object o : b.table("studies")) {
            JSONObject study = (JSONObject) o;
            if (owner.equals(study.getString("owner")) && video.equals(study.getString("video"))) {
                return study;
            }
        }
        return null;
    }
}
