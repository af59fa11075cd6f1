/*
 * Drives the message center, the chat room and a work's comment pages as different logged-in
 * users, asserting on shown text and on rows of the backend's db tables after each action. The
 * message lists live in whichever fragment is currently shown; list finds its content_view and
 * texts joins the shown strings with "|" so a whole list is compared at once. menu opens the first
 * row's more dialog and clicks the entry with a given label, and find and last read stored rows.
 * MsgTabEnum constants carry the tab views that are clicked to switch tabs.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnomex.activity.comment.CommentActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.message.ChatRoomActivity;
import com.selnomex.activity.message.MessageActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.enums.MsgTabEnum;
import com.selnomex.model.message.ChatListInfo;
import com.selnomex.model.works.WorkInfoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J20 to J22: the message center's tabs, letters, and the comments of a work. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTest {

    @Test
    public void messageTabsReadFilterReplyLetterAndDelete() throws Exception {
        login("user-2");
        MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The notification tab loads three messages for this user; the wait compares all their
        // texts joined.
        waitFor(() -> "《创客大赛开始报名》,快来参加|新视频《电路基础》上线,快来学习|小红关注了你".equals(msgs(center)));
        // After loading, both the first row's read marker and the stored read flag of message-4
        // are checked.
        assertEquals(View.VISIBLE, row(list(center), 0).findViewById(R.id.readState).getVisibility());
        assertTrue(find("messages", "message-4").getBooleanValue("read"));
        // Row 0 is built on the third row's view, so the recycled row must take row 0's own date
        // and clear the name it held.
        View recycled = list(center).getAdapter().getView(0, row(list(center), 2), list(center)); // 小红's row shows a notice
        assertEquals("2026-11-19 09:00", texts(recycled, R.id.nickname, R.id.schoolName)); // no name, its own date
        // The rb3 filter drops the follow notice and leaves the two content notices.
        shown(center).getView().findViewById(R.id.rb3).performClick();
        waitFor(() -> "《创客大赛开始报名》,快来参加|新视频《电路基础》上线,快来学习".equals(msgs(center)));

        // Switching tabs goes through the view stored on the enum constant.
        MsgTabEnum.COMMENT.view.performClick();
        waitFor(() -> "风扇能转多快?|结构很清楚,继续加油".equals(msgs(center)));
        // The menu entry filters the comment list down to the first row's sender.
        menu(center, "只看他的");
        waitFor(() -> "风扇能转多快?".equals(msgs(center)));
        // Tapping reply brings up the input bar of the shown fragment, where the reply is typed
        // and sent.
        row(list(center), 0).findViewById(R.id.replyLy).performClick();
        View bar = shown(center).getView().findViewById(R.id.commentSendButton);
        ((EditText) bar.findViewById(R.id.letterContent)).setText("两百转");
        bar.findViewById(R.id.letterSend).performClick();
        waitFor(() -> last("comments").getString("content").equals("两百转"));
        // The reply is stored as a child of comment-2 through topCommentId.
        assertEquals("comment-2", last("comments").getString("topCommentId"));

        // The private letter entry starts the chat room with the sender's onlyid in its info
        // extra.
        menu(center, "私信");
        Intent letter = shadowOf(center).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), letter.getComponent().getClassName());
        assertEquals("user-4", ((ChatListInfo) letter.getSerializableExtra("info")).getOnlyid());
        // Deleting removes the message from the list and from the stored messages.
        menu(center, "删除");
        waitFor(() -> list(center).getAdapter().getCount() == 0);
        assertEquals(null, find("messages", "message-7"));
    }

    @Test
    public void aMessageOpensTheItemItIsAbout() throws Exception {
        login("user-2");
        MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // All three notification rows must be loaded before opening them by position.
        waitFor(() -> list(center).getAdapter().getCount() == 3);
        // open returns the simple class name of the started screen plus the onlyid of its info
        // extra.
        assertEquals("LookDetailActivity article-1-1", open(center, 0));
        assertEquals("VideoInfoActivity video-2-2", open(center, 1));
        // A ranking message is added straight to the stored messages, and the praise tab picks it
        // up when it loads.
        backend.db().getJSONArray("messages").add(JSONObject.parseObject(
                "{messageId:'message-14',type:'2',from:'user-4',to:'user-2',content:'你进入了人气榜前三',isRank:'true'}"));
        MsgTabEnum.PRAISE.view.performClick();
        waitFor(() -> "你进入了人气榜前三|赞了你的作品“机器人小车”".equals(msgs(center)));
        // The second praise row opens the praised work.
        assertEquals("WorksInfoActivity work-4-1", open(center, 1));
        row(list(center), 0).findViewById(R.id.messageContent).performClick(); // a ranking notice
        // A ranking notice starts IndexActivity rather than an item screen.
        assertEquals(IndexActivity.class.getName(), nextStarted(center));
        // setFragmentTag is static, so the tag set by opening the notice would otherwise carry
        // into later tests.
        MyApplication.setFragmentTag(""); // as the ranking page does once it shows the user
    }

    @Test
    public void letterListOpensTheChatWhichReadsAndSends() throws Exception {
        login("user-2");
        MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MsgTabEnum.LETTER.view.performClick();
        // The letter tab lists one row per conversation, read by nickname.
        waitFor(() -> "李老师|小红".equals(texts(list(center), R.id.nickname)));
        assertEquals("谢谢,我也想做一个", texts(row(list(center), 1), R.id.content));
        // The unread count of the second conversation is read from its row.
        assertEquals("1", texts(row(list(center), 1), R.id.unread));
        list(center).performItemClick(null, 1, 1);
        Intent next = shadowOf(center).getNextStartedActivity();

        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, next).setup().get();
        ListView letters = chat.findViewById(R.id.content_view);
        // The chat loads the conversation's three letters.
        waitFor(() -> letters.getAdapter().getCount() == 3);
        assertEquals("超声波传感器,能测距离", texts(row(letters, 1), R.id.content));
        // Opening the chat marks message-11 read in the backend.
        assertTrue(find("messages", "message-11").getBooleanValue("read"));
        ((EditText) chat.findViewById(R.id.letterContent)).setText("一起做");
        chat.findViewById(R.id.letterSend).performClick();
        // The sent letter is appended, making four rows.
        waitFor(() -> letters.getAdapter().getCount() == 4);
        assertEquals("一起做", texts(row(letters, 3), R.id.content));
        // Asserts that the letter was not sent through the route that reachedInPlain reports on.
        assertFalse(backend.reachedInPlain("/V2/letter"));
    }

    @Test
    public void workCommentsLikeWriteFilterAndReply() throws Exception {
        login("user-3");
        // Only the onlyid is set; the screen loads everything else for that work.
        WorkInfoList info = new WorkInfoList();
        info.setOnlyid("work-4-2");
        WorksInfoActivity work = Robolectric.buildActivity(WorksInfoActivity.class,
                new Intent().putExtra("info", info)).setup().get();
        View page = work.findViewById(R.id.commentPage);
        ListView comments = page.findViewById(R.id.series_gridview);
        // The comment count text appears once the comments are loaded.
        waitFor(() -> "2条评论".equals(texts(page, R.id.count)));
        View top = row(comments, 0);
        assertEquals("风扇能转多快?", texts(top, R.id.content));
        // Replies are shown in a nested list inside the top comment's row; its first row's content
        // and nickname are joined.
        assertEquals("晴天每分钟两百多转|小红", texts(row(top.findViewById(R.id.secondListView), 0), R.id.content, R.id.anNickname));
        // The like button is a nested view whose clickable part is likeLy.
        top.findViewById(R.id.likeButton).findViewById(R.id.likeLy).performClick();
        waitFor(() -> "1".equals(texts(top, R.id.like)));
        // Liking adds the user's id to the comment's supportBy array.
        assertTrue(find("comments", "comment-2").getJSONArray("supportBy").contains("user-3"));

        // Waits for the work's title on the root content view before using the comment bar.
        waitFor(() -> "太阳能风扇".equals(texts(work.findViewById(android.R.id.content), R.id.title)));
        View bar = work.findViewById(R.id.commentSendButton);
        // Tapping letterTextView opens the text field that is filled next.
        bar.findViewById(R.id.letterTextView).performClick();
        ((EditText) bar.findViewById(R.id.letterContent)).setText("加开关");
        bar.findViewById(R.id.letterSend).performClick();
        // A new comment is placed first in the list.
        waitFor(() -> "加开关".equals(texts(row(comments, 0), R.id.content)));
        // The rb5 filter leaves two comments, and the new one is still first.
        page.findViewById(R.id.rb5).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("加开关", texts(row(comments, 0), R.id.content));

        // Replying on the top comment starts CommentActivity, built below from that intent.
        top.findViewById(R.id.reply).performClick();
        CommentActivity replies = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(work).getNextStartedActivity()).setup().get();
        // The reply screen counts the one existing child comment.
        assertEquals("评论数:1", texts(replies.findViewById(android.R.id.content), R.id.count));
        ((EditText) replies.findViewById(R.id.letterContent)).setText("更快");
        replies.findViewById(R.id.letterSend).performClick();
        ListView children = replies.findViewById(R.id.content_view);
        waitFor(() -> "更快|小红".equals(texts(row(children, 0), R.id.content, R.id.anNickname)));
        // The new reply is stored under comment-2 through topCommentId.
        assertEquals("comment-2", last("comments").getString("topCommentId"));
    }

    /** Taps a row's text; gives the screen that opens and the item it shows. */
    private static String open(MessageActivity center, int i) throws Exception {
        // The text of a row is the part that opens the item the message is about.
        row(list(center), i).findViewById(R.id.messageContent).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        Object info = next.getSerializableExtra("info");
        // The regex keeps only the simple class name, and getOnlyid is called by reflection
        // because each screen's info extra has its own type.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + info.getClass().getMethod("getOnlyid").invoke(info);
    }

    private static String msgs(MessageActivity center) {
        return texts(list(center), R.id.messageContent);
    }

    private static ListView list(MessageActivity center) {
        return shown(center).getView().findViewById(R.id.content_view);
    }

    private static View row(View list, int i) {
        // Passes no convertView, so each call returns a freshly built row.
        return ((ListView) list).getAdapter().getView(i, null, (ListView) list);
    }

    /** The texts of views of those ids, in a row, or in every row of a list. */
    private static String texts(View view, int... ids) {
        StringBuilder s = new StringBuilder();
        boolean list = view instanceof ListView;
        // A view that is not a ListView is read once, as a single row.
        for (int i = 0; i < (list ? ((ListView) view).getAdapter().getCount() : 1); i++) {
            for (int id : ids) {
                // The "|" goes between every pair of values, across ids and across rows alike.
                s.append(s.length() == 0 ? "" : "|").append(((TextView) (list ? row(view, i) : view).findViewById(id)).getText());
            }
        }
        return s.toString();
    }

    /** The row of a table whose messageId or onlyid is that id. */
    private static JSONObject find(String table, String id) {
        for (Object o : backend.db().getJSONArray(table)) {
            // A row matches on either key, so message and other tables share this lookup.
            if (id.equals(((JSONObject) o).getString("messageId")) || id.equals(((JSONObject) o).getString("onlyid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject last(String table) {
        JSONArray rows = backend.db().getJSONArray(table);
        // An empty table makes this index -1, and the lookup throws.
        return rows.getJSONObject(rows.size() - 1);
    }

    /** Picks an entry of the first row's "more" menu. */
    private static void menu(MessageActivity center, String label) {
        row(list(center), 0).findViewById(R.id.moreLy).performClick();
        // The more menu is the latest dialog, and its entries are read from lv_list.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are compared to the label as adapter items; the loop does not stop, so every
            // matching entry is clicked.
            if (label.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
            }
        }
    }
}
