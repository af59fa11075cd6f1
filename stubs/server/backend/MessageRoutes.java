package backend;

import static backend.Routes.author;
import static backend.Routes.item;
import static backend.Routes.liker;
import static backend.Routes.listOf;
import static backend.Routes.page;
import static backend.Routes.pick;
import static backend.Routes.required;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: the endpoints of messages, letters and comments (J20 to J22).
 * A message row has a type (the tab: 1 notice, 2 like, 3 comment, 4 collect, 5 letter), "from" and "to" users and the
 * item it is about ("target"); a letter is a message of type 5. Rows are kept oldest first; lists show the newest first.
 */
class MessageRoutes {

    private static final String LETTER = "5";

    static void register(final Backend b) {
        b.route("/V2/messageList", p -> {
            String me = b.user(p).getString("onlyid");
            String filter = required(p, "filter");
            if (LETTER.equals(filter)) {
                return page(chats(b, me), p);
            }
            String second = p.get("second");
            String from = p.get("onlyid");
            JSONArray found = new JSONArray();
            JSONArray messages = b.table("messages");
            for (int i = messages.size() - 1; i >= 0; i--) {
                JSONObject msg = messages.getJSONObject(i);
                if (me.equals(msg.getString("to")) && filter.equals(msg.getString("type"))
                        && (blank(second) || "0".equals(second) || second.equals(msg.getString("second")))
                        && (blank(from) || from.equals(msg.getString("from")))) {
                    found.add(msg);
                }
            }
            JSONObject data = page(found, p);
            JSONArray list = new JSONArray();
            for (Object o : data.getJSONArray("list")) {
                JSONObject msg = (JSONObject) o;
                JSONObject row = pick(msg, "messageId", "issueDate", "content", "replyContent", "commentId", "topCommentId", "isRank");
                row.put("status", "" + msg.getBooleanValue("read"));
                row.put("onlyid", msg.getString("target"));
                if (msg.getString("from") != null) {
                    row.put("author", author(b, msg.getString("from")));
                }
                list.add(row);
                // the user has now seen it
                msg.put("read", true);
            }
            data.put("list", list);
            return data;
        });

        b.route("/V2/letterList", p -> {
            String me = b.user(p).getString("onlyid");
            String other = user(b, required(p, "onlyid"));
            JSONArray list = new JSONArray();
            for (Object o : b.table("messages")) {
                JSONObject msg = (JSONObject) o;
                boolean own = me.equals(msg.getString("from")) && other.equals(msg.getString("to"));
                if (LETTER.equals(msg.getString("type")) && (own || other.equals(msg.getString("from")) && me.equals(msg.getString("to")))) {
                    JSONObject row = pick(msg, "content", "issueDate");
                    row.put("isOwn", "" + own);
                    row.put("avatar", b.find("users", msg.getString("from")).getString("avatar"));
                    row.put("onlyId", msg.getString("from"));
                    list.add(row);
                    if (!own) {
                        msg.put("read", true);
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("prompt", "");
            data.put("total", "" + list.size());
            data.put("list", list);
            return data;
        });

        b.route("/V2/letter", p -> {
            String me = b.user(p).getString("onlyid");
            String to = user(b, required(p, "onlyid"));
            String content = required(p, "content");
            message(b, LETTER, me, to).put("content", content);
            return "发送成功";
        });

        // CommentPage posts it, CommentActivity gets it: the same list
        b.route("/V2/commentList", p -> {
            String onlyid = required(p, "onlyid");
            String filter = p.get("filter");
            JSONArray tops = new JSONArray();
            int amount = 0;
            for (Object o : b.table("comments")) {
                JSONObject comment = (JSONObject) o;
                if (onlyid.equals(comment.getString("target"))) {
                    amount++;
                    // filter 2: the tutors' comments only
                    if (blank(comment.getString("topCommentId"))
                            && (!"2".equals(filter) || "tutor".equals(b.find("users", comment.getString("author")).getString("role")))) {
                        tops.add(0, comment);
                    }
                }
            }
            if ("1".equals(filter)) {
                // the most liked first
                tops.sort(Comparator.comparingInt(o -> -listOf((JSONObject) o, "supportBy").size()));
            }
            JSONArray list = new JSONArray();
            for (Object o : tops) {
                list.add(commentRow(b, (JSONObject) o));
            }
            JSONObject data = page(list, p);
            data.put("amount", amount);
            return data;
        });

        b.route("/V2/saveComment", p -> {
            String me = b.user(p).getString("onlyid");
            String onlyid = required(p, "onlyid");
            JSONObject target = item(b, onlyid);
            JSONObject answered = blank(p.get("commentId")) ? null : comment(b, onlyid, p.get("commentId"));
            String top = answered == null ? "" : blank(answered.getString("topCommentId"))
                    ? answered.getString("onlyid") : answered.getString("topCommentId");
            JSONObject comment = new JSONObject(true);
            comment.put("onlyid", newId(b.table("comments"), "onlyid", "comment-"));
            comment.put("target", onlyid);
            comment.put("author", me);
            comment.put("content", required(p, "content"));
            comment.put("issueDate", now());
            comment.put("topCommentId", top);
            comment.put("replyTo", answered == null ? "" : answered.getString("onlyid"));
            comment.put("supportBy", new JSONArray());
            b.table("comments").add(comment);
            // a reply tells the answered comment's author, a comment the item's author
            String to = answered != null ? answered.getString("author") : target.getString("author");
            if (to != null && !to.equals(me)) {
                JSONObject msg = message(b, "3", me, to);
                msg.put("target", onlyid);
                msg.put("commentId", comment.getString("onlyid"));
                msg.put("topCommentId", top);
                msg.put("content", comment.getString("content"));
                msg.put("replyContent", answered != null ? answered.getString("content") : target.getString("title"));
            }
            JSONObject data = new JSONObject();
            data.put("message", "评论成功");
            data.put("commentId", comment.getString("onlyid"));
            data.put("topCommentId", top);
            return data;
        });

        b.route("/V2/supportComment", p -> {
            JSONArray supportBy = listOf(comment(b, required(p, "onlyid"), required(p, "commentId")), "supportBy");
            String liker = liker(b, p);
            if (supportBy.contains(liker)) {
                throw new Backend.Refusal(1011, "您已经点过赞了");
            }
            supportBy.add(liker);
            return "点赞成功";
        });
    }

    /** The letter list: one row per person the user exchanged letters with, the latest conversation first. */
    private static JSONArray chats(Backend b, String me) {
        Map<String, JSONObject> chats = new LinkedHashMap<String, JSONObject>();
        JSONArray messages = b.table("messages");
        for (int i = messages.size() - 1; i >= 0; i--) {
            JSONObject msg = messages.getJSONObject(i);
            boolean own = me.equals(msg.getString("from"));
            if (!LETTER.equals(msg.getString("type")) || !own && !me.equals(msg.getString("to"))) {
                continue;
            }
            String other = own ? msg.getString("to") : msg.getString("from");
            JSONObject chat = chats.get(other);
            if (chat == null) {
                chat = pick(b.find("users", other), "onlyid", "nickname", "avatar", "levelStr", "titleStr");
                chat.put("content", msg.getString("content"));
                chat.put("lastDate", msg.getString("issueDate"));
                chat.put("unread", "0");
                chats.put(other, chat);
            }
            if (!own && !msg.getBooleanValue("read")) {
                chat.put("unread", "" + (chat.getIntValue("unread") + 1));
            }
        }
        return new JSONArray(new ArrayList<Object>(chats.values()));
    }

    /** A comment as the app's CommentListInfo reads it, a first-level one with its replies. */
    private static JSONObject commentRow(Backend b, JSONObject comment) {
        JSONObject row = pick(comment, "content", "issueDate");
        row.put("commentId", comment.getString("onlyid"));
        row.put("topCommentId", blank(comment.getString("topCommentId")) ? "" : comment.getString("topCommentId"));
        row.put("onlyid", comment.getString("target"));
        row.put("supportNum", listOf(comment, "supportBy").size());
        row.put("reviewer", author(b, comment.getString("author")));
        JSONArray children = new JSONArray();
        for (Object o : b.table("comments")) {
            JSONObject reply = (JSONObject) o;
            if (comment.getString("onlyid").equals(reply.getString("topCommentId"))) {
                JSONObject child = commentRow(b, reply);
                child.put("answerer", author(b, comment(b, reply.getString("target"), reply.getString("replyTo")).getString("author")));
                children.add(child);
            }
        }
        row.put("children", children);
        row.put("replyNum", children.size());
        return row;
    }

    /** The comment with that id on that item; refuses any other. */
    private static JSONObject comment(Backend b, String onlyid, String commentId) {
        for (Object o : b.table("comments")) {
            JSONObject comment = (JSONObject) o;
            if (commentId.equals(comment.getString("onlyid")) && onlyid.equals(comment.getString("target"))) {
                return comment;
            }
        }
        throw new Backend.Refusal(1010, "评论不存在");
    }

    /** A new unread message of that type from one user to another, added to the state. */
    private static JSONObject message(Backend b, String type, String from, String to) {
        JSONObject msg = new JSONObject(true);
        msg.put("messageId", newId(b.table("messages"), "messageId", "message-"));
        msg.put("type", type);
        msg.put("from", from);
        msg.put("to", to);
        msg.put("issueDate", now());
        msg.put("read", false);
        b.table("messages").add(msg);
        return msg;
    }

    private static String user(Backend b, String onlyid) {
        if (b.find("users", onlyid) == null) {
            throw new Backend.Refusal(1010, "用户不存在");
        }
        return onlyid;
    }

    private static String newId(JSONArray rows, String key, String prefix) {
        int last = 0;
        for (Object o : rows) {
            String id = ((JSONObject) o).getString(key);
            if (id != null && id.startsWith(prefix)) {
                last = Math.max(last, Integer.parseInt(id.substring(prefix.length())));
            }
        }
        return prefix + (last + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }
}
