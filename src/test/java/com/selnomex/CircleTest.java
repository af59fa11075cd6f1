/*
 * Exercises the circle tab of IndexActivity (the dynamics feed, snap shows and rankings) and the
 * person page against the test backend. Most tests begin with index, which signs a user in and
 * waits for the uuid, and then tab, which turns the circle pager to a page and waits for that
 * child fragment's view. Lists are driven by hand: RecyclerView rows are bound through their
 * adapter by bind and bindAll, AdapterView rows through getView, row menus through choose. click
 * turns the Intent a tap started into "Screen:onlyid". Asserts read both views and backend.db();
 * waitFor polls because replies come on other threads, and settle is used where nothing should
 * change.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvomex.adapter.circle.SnapListAdapter;
import com.lanvomex.adapter.circle.common.adpter.BaseViewHolder;
import com.lanvomex.adapter.circle.common.adpter.DynamicAdpter;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.listener.UploadFileListener;
import com.lanvomex.utils.network.model.ImageModel;
import com.lanvomex.adapter.comment.CommentSimpleListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.activity.circle.AddSnapShowActivity;
import com.selnomex.activity.circle.Circle_Dynamic_Fragment;
import com.selnomex.activity.circle.Circle_Rank_Fragment;
import com.selnomex.activity.circle.Circle_Snap_Fragment;
import com.selnomex.activity.circle.PraiseListActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.message.ChatRoomActivity;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.circle.AddSnapShowReqDto;
import com.selnomex.model.circle.DynamicListInfo;
import com.selnomex.model.circle.SnapShowInfo;
import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.widgets.photoview.NetworkPhotoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** J13 to J15: the circle tab's dynamics, snap shows and rankings, and the person page's lists in their row formats. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTest {

    @Test
    public void dynamicsByFilterOpenTheirScreensSeeOneFollowAndDelete() throws Exception {
        IndexActivity index = index("user-2");
        View page = tab(index, 0, Circle_Dynamic_Fragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Ten rows is the friends list expected for user-2.
        waitFor(() -> count(list) == 10); // friends: those the user follows, and the user's own
        page.findViewById(R.id.hotRankRb).performClick();
        // The two clicks come back to back, so the hot list's reply may arrive after friends is
        // chosen again. The settle and the count then show that a late reply does not replace the
        // friends list.
        page.findViewById(R.id.friendRb).performClick(); // back before the hot list came: only the friends' list shows
        settle();
        assertEquals(10, count(list));
        // Binds every row once so that each row type's binding code runs.
        for (int i = 0; i < 10; i++) {
            bind(list, i);
        }
        // Each click returns the screen it opened and the item's onlyid, for example
        // "WorksInfoActivity:work-4-4"; the trailing numbers name each row's type code.
        assertEquals("WorksInfoActivity:work-4-4", click(index, list, 0, R.id.content)); // 100 work
        assertEquals("WorksInfoActivity:work-4-1", click(index, list, 1, R.id.thumb)); // 104 PK
        // A PK row's progress bar must show 75.
        assertEquals(75, ((ProgressBar) bind(list, 1).findViewById(R.id.progressBarHorizontal)).getProgress());
        assertEquals("VideoInfoActivity:video-2-1", click(index, list, 2, R.id.thumb)); // 103 video
        assertEquals("PersonCenterActivity:user-4", click(index, list, 4, R.id.personImageView)); // 101 contest
        assertTrue(text(bind(list, 5), R.id.tips).endsWith(" 奖励100积分 2人参加")); // 105 task
        assertEquals("WorksInfoActivity:work-4-3", click(index, list, 6, R.id.img1)); // 106 focus on a maker
        assertEquals("TopitsDetailActivity:topic-16-1", click(index, list, 8, R.id.description)); // 109 topic
        assertEquals("LookDetailActivity:article-1-1", click(index, list, 9, R.id.description)); // 111 article

        // Filters the feed to one author; the same menu then offers unfollow and show-all.
        choose(bind(list, 0).findViewById(R.id.moreLy), "只看他的"); // user-4's
        waitFor(() -> count(list) == 3);
        choose(bind(list, 0).findViewById(R.id.moreLy), "取消关注");
        waitFor(() -> !find("users", "user-2").getJSONArray("follows").contains("user-4"));
        choose(bind(list, 0).findViewById(R.id.moreLy), "查看全部");
        waitFor(() -> count(list) == 8);
        // After the reload, row 0 is user-2's own PK; deleting it removes the row locally and the
        // record in the backend's dynamics table.
        choose(bind(list, 0).findViewById(R.id.moreLy), "删除"); // the user's own PK
        waitFor(() -> count(list) == 7 && backend.db().getJSONArray("dynamics").size() == 11);
        page.findViewById(R.id.hotRankRb).performClick();
        // The hot list shows every dynamic, including those of users user-2 does not follow.
        waitFor(() -> count(list) == 11);
        View card = bind(list, 10); // 112 card of user-1, whom user-2 does not follow
        // The add button on a card follows its author, which the backend records in user-2's
        // follows.
        card.findViewById(R.id.add).performClick();
        waitFor(() -> find("users", "user-2").getJSONArray("follows").contains("user-1"));
        card.findViewById(R.id.content).performClick();
        assertEquals("http://app.modelhub.example/html/card.html?id=1", shadowOf(index).getNextStartedActivity().getStringExtra("htmlurl"));
    }

    @Test
    public void snapShowsLikeCommentShowPhotosLetterReportUnfollowDeleteAndPost() throws Exception {
        IndexActivity index = index("user-2");
        View page = tab(index, 1, Circle_Snap_Fragment.class).getView();
        AdapterView<?> list = page.findViewById(R.id.content_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list); // user-4's, two photos
        assertEquals("周末做了一个小台灯", text(row, R.id.replyContent));
        // The like control is nested: likeLy sits inside the likeButton include.
        row.findViewById(R.id.likeButton).findViewById(R.id.likeLy).performClick();
        waitFor(() -> find("snapShows", "snap-0-1").getJSONArray("thumbUps").contains("user-2"));
        row.findViewById(R.id.commentButton).performClick();
        View bar = page.findViewById(R.id.commentSendButton);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) bar.findViewById(R.id.letterContent)).setText("真亮"); // on a snap show with no comments yet
        bar.findViewById(R.id.letterSend).performClick();
        // The bar hiding is the sign that the comment reply came back.
        waitFor(() -> bar.getVisibility() == View.GONE); // saved, and the app goes on
        JSONArray comments = backend.db().getJSONArray("comments");
        // A new comment is appended, so the last entry of the comments table is the one just sent.
        JSONObject saved = comments.getJSONObject(comments.size() - 1);
        assertEquals("snap-0-1 真亮", saved.getString("target") + " " + saved.getString("content"));
        row.findViewById(R.id.imgsImg2).performClick();
        // Builds the photo viewer from the Intent the tap started; it opens on the second photo,
        // index 1.
        Activity photos = Robolectric.buildActivity(NetworkPhotoActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.hvp_photo)).getCurrentItem());
        choose(row.findViewById(R.id.moreLy), "私信");
        assertEquals(ChatRoomActivity.class.getName(), nextStarted(index));
        choose(row.findViewById(R.id.moreLy), "举报");
        // Passing null takes the report-reason dialog that is already showing, instead of opening
        // a menu.
        choose(null, "暴力色情");
        // The backend stores each report as its reporter and a type code; the code for this reason
        // is compared as the app sends it.
        waitFor(() -> "[{\"by\":\"user-2\",\"type\":\"2\"}]".equals(String.valueOf(find("snapShows", "snap-0-1").get("reports"))));
        choose(row.findViewById(R.id.moreLy), "取消关注");
        waitFor(() -> !find("users", "user-2").getJSONArray("follows").contains("user-4"));
        // The second row is user-2's own snap show; deleting it must shrink the list and remove
        // the backend record.
        choose(list.getAdapter().getView(1, null, list).findViewById(R.id.moreLy), "删除"); // the user's own
        waitFor(() -> list.getAdapter().getCount() == 1 && find("snapShows", "snap-0-2") == null);

        // Clears earlier starts so the peek below sees only what the photo button starts.
        shadowOf(index).clearNextStartedActivities();
        page.findViewById(R.id.takePhotoLy).performClick();
        // Waits, because the picker starts only after the app has checked with the backend; the
        // daily-limit test shows that this check can refuse.
        waitFor(() -> shadowOf(index).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(index).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> taken = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each photo is a temp file of three bytes, so there is something to upload.
            taken.add(Files.write(Files.createTempFile("photo", ".png"), new byte[]{1, 2, 3}).toString());
        }
        // Returns the chosen paths to IndexActivity as the picker would, and IndexActivity then
        // starts the post screen with them.
        shadowOf(index).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", taken));
        AddSnapShowActivity add = Robolectric.buildActivity(AddSnapShowActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.content)).setText("新做的小台灯");
        add.findViewById(R.id.sendButton).performClick(); // uploads each photo, then posts
        waitFor(() -> "发布成功".equals(dialog(false)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(add::isFinishing);
        // EventBus.getDefault is shared by every test in the run, so a leftover sticky event would
        // reach fragments made later.
        EventBus.getDefault().removeStickyEvent(AddSnapShowReqDto.class); // the app never removes it
        JSONObject snap = backend.db().getJSONArray("snapShows").getJSONObject(0);
        assertEquals("user-2 新做的小台灯", snap.getString("author") + " " + snap.getString("content"));
        // thumbs joins the uploaded image URLs with "|"; the uploads can finish in either order,
        // so each position accepts either name.
        assertTrue(snap.getString("thumbs").matches("http://img.example/img/upload-[01].png\\|http://img.example/img/upload-[01].png"));
        waitFor(() -> list.getAdapter().getCount() > 0 && "新做的小台灯".equals(text(list.getAdapter().getView(0, null, list), R.id.replyContent))); // reloaded
    }

    @Test
    public void aSnapShowPostedBeforeTheTabIsMadeReloadsIt() throws Exception {
        IndexActivity index = index("user-2");
        EventBus.getDefault().postSticky(new AddSnapShowReqDto());
        try {
            AdapterView<?> list = tab(index, 0, Circle_Snap_Fragment.class).getView().findViewById(R.id.content_view);
            waitFor(() -> list.getAdapter().getCount() == 2); // the page next to the one shown
        } finally {
            EventBus.getDefault().removeStickyEvent(AddSnapShowReqDto.class);
        }
    }

    @Test
    public void snapShowsChosenBeforeThePagerIsLaidOutLoad() throws Exception {
        IndexActivity index = index("user-2");
        index.findViewById(R.id.circle).performClick();
        index.getSupportFragmentManager().executePendingTransactions();
        ((ViewPager) shown(index).getView().findViewById(R.id.pager)).setCurrentItem(1);
        AdapterView<?> list = tab(index, 1, Circle_Snap_Fragment.class).getView().findViewById(R.id.content_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void sendingWithNoPhotosOrAfterAFailedRoundPosts() throws Exception {
        login("user-2");
        ArrayList<String> photos = new ArrayList<>();
        // The backend refuses a post with text alone; the test only needs the progress dialog to
        // close.
        send(photos); // text alone: the stand-in refuses it, and the progress ends
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The temp file is deleted again, so its path names a file that cannot be read in the
        // first upload round.
        Path late = Files.createTempFile("photo", ".png"); // not readable in the first round
        Files.delete(late);
        photos.add(Files.write(Files.createTempFile("photo", ".png"), new byte[]{1, 2, 3}).toString());
        photos.add(late.toString());
        Activity add = send(photos);
        // One of the two uploads fails, so the app asks whether to retry.
        waitFor(() -> "有1张图片上传失败,是否重试？".equals(dialog(false)));
        // Declining the retry leaves the screen open so send can be tapped again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Files.write(late, new byte[]{1, 2, 3});
        // The same half-second gap that send keeps before each tap.
        Thread.sleep(500);
        add.findViewById(R.id.sendButton).performClick(); // both upload this time
        waitFor(() -> "发布成功".equals(dialog(false)));
    }

    @Test
    public void aCancelledPhotoUploadReportsNothing() throws Exception {
        login("user-2");
        String photo = Files.write(Files.createTempFile("photo", ".png"), new byte[]{1, 2, 3}).toString();
        ArrayList<String> reported = new ArrayList<>();
        UploadFileListener listener = new UploadFileListener() {
            public void uploadFinish(String tag, ImageModel model, String result) {
                reported.add(tag);
            }

            public void uploadFail(String tag, ImageModel model, String result) {
                reported.add(tag);
            }

            public void uploadProgress(String tag, Integer... progres) {
            }
        };
        // The first upload is cancelled right after it starts; the second, with the same photo,
        // runs to the end.
        NetTools.getInstance().fileUpload("cancelled", new ImageModel(photo), listener);
        NetTools.getInstance().cancelFileUpload("cancelled");
        NetTools.getInstance().fileUpload("kept", new ImageModel(photo), listener);
        waitFor(() -> reported.contains("kept"));
        // After "kept" is reported, the test waits and drains the looper so that any late callback
        // for the cancelled upload would land before the check.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[kept]", reported.toString());
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnItem() throws Exception {
        IndexActivity index = index("user-2");
        View page = tab(index, 1, Circle_Snap_Fragment.class).getView();
        AdapterView<?> list = page.findViewById(R.id.content_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list); // two photos, one like
        // An adapter with one text-only item rebinds the row first made for a two-photo item, as a
        // list does when it recycles a row.
        SnapListAdapter snaps = new SnapListAdapter(index, new ImageLoader(index), JSON.parseArray(
                "[{onlyid:'snap-0-2',content:'只有字',author:{onlyid:'user-2'}}]", SnapShowInfo.class), null, null);
        snaps.getView(0, row, list); // no photos and no like list
        assertEquals(View.GONE, row.findViewById(R.id.imgsContent).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.singleImgContent).getVisibility());
        row.findViewById(R.id.likeButton).findViewById(R.id.likeLy).performClick();
        // Liking on the recycled row must still show the like area for the item now bound.
        waitFor(() -> row.findViewById(R.id.praiseLy).getVisibility() == View.VISIBLE); // the like shows

        CommentSimpleListAdapter comments = new CommentSimpleListAdapter(index, "snap-0-1", JSON.parseArray(
                "[{reviewer:{nickname:'小红'},content:'真亮'},{content:'1'}]", CommentListInfo.class), null, null);
        // Comment row 1 is the count row; the view made for it is reused for comment row 0.
        // Tapping the nickname there must start no screen.
        comments.getView(0, comments.getView(1, null, list), list).findViewById(R.id.nickname).performClick(); // was the count row
        assertNull(shadowOf(index).getNextStartedActivity());

        // The dynamics RecyclerView is needed only as the parent for the view holders made below.
        RecyclerView dynamics = tab(index, 0, Circle_Dynamic_Fragment.class).getView().findViewById(R.id.recyclerview);
        String author = "author:{onlyid:'user-3',nickname:'李老师'},issueDate:'2026-12-01'";
        DynamicAdpter adapter = new DynamicAdpter(index, new ImageLoader(index), JSON.parseArray("["
                + "{type:103," + author + ",details:{onlyid:'video-2-1',content:'上传了视频'}},"
                + "{type:102," + author + ",details:{onlyid:'video-2-2',content:'直播'}},"
                + "{type:106," + author + ",details:{content:'关注了'}},"
                + "{type:106," + author + ",details:{content:'关注了',models:[{onlyid:'work-4-3'},{onlyid:'work-4-4'}]}},"
                + "{type:106," + author + ",details:{content:'关注了',models:[{onlyid:'work-4-1'}]}},"
                + "{type:109," + author + ",details:{content:'参与了话题'}},"
                + "{type:109," + author + ",details:{content:'参与了话题',description:'机器人'}}]", DynamicListInfo.class), "1", null, null, null);
        // A live row (102) is bound into a holder that last showed a video row (103); tapping its
        // thumb must start nothing.
        View video = bindAll(adapter, dynamics, 0, 1); // a 102 after a 103
        video.findViewById(R.id.thumb).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
        // A focus row with no models, then one with two: img1 must show again.
        assertEquals(View.VISIBLE, bindAll(adapter, dynamics, 2, 3).findViewById(R.id.img1).getVisibility());
        // Two models, then one: the second image slot must be hidden.
        assertEquals(View.INVISIBLE, bindAll(adapter, dynamics, 3, 4).findViewById(R.id.img2).getVisibility());
        // A topic row without a description, then one with a description: the description view
        // must be visible.
        assertEquals(View.VISIBLE, bindAll(adapter, dynamics, 5, 6).findViewById(R.id.description).getVisibility());
    }

    @Test
    public void aFourthSnapShowInADayIsRefused() throws Exception {
        for (int i = 0; i < 3; i++) {
            JSONObject snap = (JSONObject) find("snapShows", "snap-0-2").clone();
            // Three more of user-2's snap shows, dated today, reach the daily limit of three
            // before the tap.
            snap.put("issueDate", LocalDate.now() + " 08:00");
            backend.db().getJSONArray("snapShows").add(snap);
        }
        IndexActivity index = index("user-2");
        View page = tab(index, 1, Circle_Snap_Fragment.class).getView();
        page.findViewById(R.id.takePhotoLy).performClick();
        waitFor(() -> "每天最多发布3条拍拍秀,明天再来吧".equals(dialog(false)));
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void rankingsPraiseShareAndPraiseList() throws Exception {
        IndexActivity index = index("user-4");
        View page = tab(index, 2, Circle_Rank_Fragment.class).getView();
        AdapterView<?> list = page.findViewById(R.id.seriesGridview);
        // The adapter is null until the ranking reply arrives.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("小明", text(page, R.id.nickname));
        assertEquals("再得1人气就能超过上一名", text(page, R.id.prompt));
        // user-4 ranks third in this week's list.
        assertEquals("3", text(page.findViewById(R.id.personInfo), R.id.ranking));
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(R.id.heartImageView).performClick();
        // Praising the first entry raises its count from nothing to 1.
        waitFor(() -> "1".equals(text(first, R.id.heart)));
        page.findViewById(R.id.personInfo).performClick();
        // Tapping the user's own info opens PraiseListActivity; it is built from the Intent that
        // was started.
        Activity praises = Robolectric.buildActivity(PraiseListActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        AdapterView<?> praisers = praises.findViewById(R.id.content_view);
        waitFor(() -> praisers.getAdapter().getCount() == 1);
        praisers.performItemClick(null, 0, 0);
        // Tapping the only praiser opens that user's person page.
        assertEquals("user-2", shadowOf(praises).getNextStartedActivity().getStringExtra("onlyid"));

        // All-time counts add this test's praise to the two in the data, so the top entry shows 3.
        page.findViewById(R.id.rankWholeRb).performClick(); // all time: the seed's two praises and today's
        waitFor(() -> list.getAdapter().getCount() > 0 && "3".equals(text(list.getAdapter().getView(0, null, list), R.id.heart)));
        page.findViewById(R.id.share).performClick();
        waitFor(() -> "分享到".equals(dialog(true)));
    }

    @Test
    public void theRankingAvatarOpensTheTopOfTheListShown() throws Exception {
        // Twenty old praises dated 2020 put user-1 at the top of the all-time ranking but leave
        // this week's ranking as it was.
        for (int i = 0; i < 20; i++) { // 王家长 leads the all-time ranking
            backend.db().getJSONArray("praises").add(JSON.parseObject("{\"from\": \"user-3\", \"to\": \"user-1\", \"issueDate\": \"2020-01-01\"}"));
        }
        IndexActivity index = index("user-4");
        View page = tab(index, 2, Circle_Rank_Fragment.class).getView();
        waitFor(() -> "小明".equals(text(page, R.id.nickname)));
        page.findViewById(R.id.rankWholeRb).performClick();
        waitFor(() -> "王家长".equals(text(page, R.id.nickname)));
        // Switching back without waiting: the avatar must open the week's leader, user-2, not the
        // all-time leader just shown.
        page.findViewById(R.id.rankPeriodRb).performClick(); // this week's again, as loaded before
        page.findViewById(R.id.avatar).performClick();
        assertEquals("user-2", shadowOf(index).getNextStartedActivity().getStringExtra("onlyid"));
    }

    @Test
    public void rankingsFirstShownSignedOutLetTheTabsBeSwitched() throws Exception {
        IndexActivity index = index("user-4");
        tab(index, 0, Circle_Dynamic_Fragment.class);
        // Clears the login after the circle tab exists, so the rankings page is first made while
        // signed out and sends the user to LoginActivity.
        MyApplication.clearLoginInfo(); // the session ended meanwhile
        View page = tab(index, 2, Circle_Rank_Fragment.class).getView();
        assertEquals(LoginActivity.class.getName(), nextStarted(index));
        login("user-4");
        // After signing in again, switching the ranking period must work on the page made while
        // signed out; settle gives its reply time to arrive.
        page.findViewById(R.id.rankWholeRb).performClick();
        settle();
    }

    @Test
    public void personPageListsDynamicsAndSnapShows() throws Exception {
        login("user-2");
        Activity person = Robolectric.buildActivity(PersonCenterActivity.class, new Intent().putExtra("onlyid", "user-4")).setup().get();
        RadioGroup tabs = person.findViewById(R.id.pst);
        // Child 1 of the tab group is the dynamics list and child 2 the snap shows; user-4 has
        // three dynamics and one snap show.
        tabs.getChildAt(1).performClick();
        waitFor(() -> count(person.findViewById(R.id.recyclerview)) == 3);
        tabs.getChildAt(2).performClick();
        AdapterView<?> snaps = person.findViewById(R.id.listview);
        waitFor(() -> snaps.getAdapter().getCount() == 1);
    }

    private static IndexActivity index(String user) throws Exception {
        login(user);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> MyApplication.getUuid() != null && !MyApplication.getUuid().isEmpty()); // likes and reports need it
        return index;
    }

    /** Opens the circle tab at a page and gives that page's fragment once its view is made. */
    private static <T extends Fragment> T tab(IndexActivity index, int page, Class<T> type) throws Exception {
        // Pressing the circle button shows the circle fragment; its view exists only after the
        // transaction runs, hence the wait.
        index.findViewById(R.id.circle).performClick();
        waitFor(() -> shown(index) != null && shown(index).getView() != null);
        ((ViewPager) shown(index).getView().findViewById(R.id.pager)).setCurrentItem(page);
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment child : shown(index).getChildFragmentManager().getFragments()) {
                // Keeps the last child fragment of the wanted type that has a view; the one-slot
                // array lets the lambda store the result.
                found[0] = type.isInstance(child) && child.getView() != null ? child : found[0];
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Opens the post screen with these photos and taps send (half a second after any earlier tap). */
    private static Activity send(ArrayList<String> photos) throws Exception {
        Activity add = Robolectric.buildActivity(AddSnapShowActivity.class,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, photos)).setup().get();
        // Waits half a second before tapping send.
        Thread.sleep(500);
        add.findViewById(R.id.sendButton).performClick();
        return add;
    }

    /** Waits a second: replies on loopback are in by then. */
    private static void settle() throws Exception {
        // waitFor with a time condition keeps the looper running for the whole second instead of
        // just sleeping.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // Gives -1 when no adapter is set yet, so a wait can tell a list that has not loaded from
        // an empty one.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Binds a row of the dynamics as the list does and clicks one of its views: "screen:onlyid" it opened. */
    private static String click(IndexActivity index, RecyclerView list, int row, int view) throws Exception {
        bind(list, row).findViewById(view).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        Object info = next.getSerializableExtra("info");
        // The short class name is stripped to its last segment. The onlyid comes from the
        // Serializable info extra through getOnlyid when that extra is present, otherwise from the
        // onlyid string extra.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":"
                + (info == null ? next.getStringExtra("onlyid") : info.getClass().getMethod("getOnlyid").invoke(info));
    }

    private static View bind(RecyclerView list, int row) {
        DynamicAdpter adapter = (DynamicAdpter) list.getAdapter();
        // Makes a new holder of the row's view type on each call, so each call returns its own
        // view and nothing is shared with the list's own rows.
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(row));
        adapter.onBindViewHolder(holder, row);
        return holder.itemView;
    }

    /** Binds those rows one after another into one holder, as the list does when it recycles one. */
    private static View bindAll(DynamicAdpter adapter, RecyclerView list, int... rows) {
        // The holder takes the view type of the first row only; later rows are bound into it even
        // when their type differs, as in the 103-then-102 case.
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(rows[0]));
        for (int row : rows) {
            adapter.onBindViewHolder(holder, row);
        }
        return holder.itemView;
    }

    /** Opens a row's menu (or takes the dialog shown) and chooses an item by its label. */
    private static void choose(View more, String label) {
        if (more != null) {
            more.performClick();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Matches the label against the dialog list's items by equality; a missing label fails the
        // test with an AssertionError naming it.
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (label.equals(dialog.getListView().getAdapter().getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** The latest dialog's title or message. */
    private static String dialog(boolean title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null when no dialog was shown; otherwise String.valueOf turns a missing title or message
        // into "null", so comparisons with expected text simply fail.
        return dialog == null ? null : String.valueOf(title ? shadowOf(dialog).getTitle() : shadowOf(dialog).getMessage());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static JSONObject find(String table, String onlyid) {
        // A linear search of a backend table by onlyid, giving null when no record matches, as the
        // delete checks expect.
        for (Object o : backend.db().getJSONArray(table)) {
            if (onlyid.equals(((JSONObject) o).getString("onlyid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
