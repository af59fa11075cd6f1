/*
 * Shows one comment and its discussion. The comment arrives as a serialized intent extra and
 * either seeds a reply view (second level) or drives a filtered fetch of the comment list from the
 * server. A comment posted from the bottom send button is then inserted into the list locally.
 * initView builds the footer and image loader, and initData reads the intent extras, builds two
 * adapters over arrayList and childArrayList, and picks the path. initListener refetches whenever
 * the filter radio group changes. Both paths share arrayList and listAdapter, so getCommentList
 * clears them before each fetch.
 */
package com.selnomex.activity.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.comment.CommentListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.ShareInfo;
import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.model.comment.CommentListResDto;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends MyBaseActivity {

    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.comently)
    LinearLayout comently;
    @BindView(R.id.series_gridview)
    MyListView series_gridview;
    /**
     * Rows of series_gridview: the fetched comment list at top level, or only the opened comment
     * at second level, where a new reply takes the first entry's reviewer as its answerer.
     */
    private List<CommentListInfo> arrayList;
    private CommentListAdapter listAdapter;
    private CommentListInfo info;
    private Boolean isSecondLevel;
    private Boolean isShowParise;
    private ImageLoader imageLoader;
    private View footParentView;
    private View footView;
    /**
     * Number of comments received since the last reset; getCommentList sets it to zero and each
     * successful response adds its list size.
     */
    private int offset = 0;

    @BindView(R.id.commentSendButton)
    CommentSendButton commentSendButton;
    private Integer collectionCount;
    private String isCollection;
    private Integer likeCount;
    private String isLike;
    private Boolean isAdd;
    private ShareInfo shareInfo;
    @BindView(R.id.content_view)
    MyListView contentView;

    /**
     * Replies of the opened comment, shown in contentView; they are only filled at second level.
     */
    private List<CommentListInfo> childArrayList;
    private CommentListAdapter childListAdapter;
    @BindView(R.id.replyTips)
    LinearLayout replyTips;


    @BindView(R.id.radio_doc)
    RadioGroup radioDoc;

    @BindView(R.id.count)
    TextView count;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        init();

    }

    @Override
    protected void initView() {
        titleBase.setText("查看评论");
        imageLoader = new ImageLoader(this);
        footParentView = LayoutInflater.from(this).inflate(R.layout.item_footview, null);
        footView = footParentView.findViewById(R.id.mFooter);
        series_gridview.addFooterView(footParentView);
        footView.setVisibility(View.GONE);//刚开始要隐藏没有更多
    }


    @Override
    protected void initData() {
        // Without the info extra, the null check below skips adapter setup and all loading.
        info = (CommentListInfo) getIntent().getSerializableExtra("info");
        isSecondLevel = getIntent().getBooleanExtra("isSecondLevel", false);
        isShowParise = getIntent().getBooleanExtra("isShowParise", true);

        collectionCount = getIntent().getIntExtra("collectionCount", 0);
        isCollection = getIntent().getStringExtra("isCollection");
        likeCount = getIntent().getIntExtra("likeCount", 0);
        isLike = getIntent().getStringExtra("isLike");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");

        if (info != null) {
            // Called before the lists exist; its send callback reads arrayList only later, once a
            // comment has been posted.
            reloadData();

            arrayList = new ArrayList<>();
            // imageLoader comes from initView, so initView must run before initData. Both adapters
            // get the same flag, which is true only at top level.
            listAdapter = new CommentListAdapter(this, imageLoader, arrayList, isSecondLevel == false, -1, isShowParise);
            series_gridview.setAdapter(listAdapter);
            childArrayList = new ArrayList<>();
            childListAdapter = new CommentListAdapter(this, imageLoader, childArrayList, isSecondLevel ? false : true, -1, isShowParise);
            contentView.setAdapter(childListAdapter);

            // Second level shows the passed comment and its preloaded children without a request.
            // Top level loads the list for the comment's onlyid, using the currently checked
            // filter.
            if (isSecondLevel) {
                radioDoc.setVisibility(View.GONE);
                reloadTop();
            } else {
                radioDoc.setVisibility(View.VISIBLE);
                getCommentList(info.getOnlyid());
            }
        }
    }

    @Override
    protected void initListener() {
        radioDoc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any filter change restarts the list from offset 0 rather than paging on.
                getCommentList(info.getOnlyid());
            }
        });
    }

    /**
     * Copies the comment's children into the reply list, then stores the comment itself in
     * arrayList so the main list shows just that comment; replyTips appears only when children
     * exist.
     */
    public void reloadTop() {
        if (info != null && info.getChildren() != null) {
            childArrayList.addAll(info.getChildren());
            childListAdapter.notifyDataSetChanged();
            replyTips.setVisibility(View.VISIBLE);
        }
        // Children are cleared after copying, so the main row no longer carries them.
        info.setChildren(null);
        arrayList.add(info);
        // A true hideMainComment hides both the header and the main list, leaving only the replies
        // visible.
        if (info.getHideMainComment() != null && info.getHideMainComment()) {
            comently.setVisibility(View.GONE);
            series_gridview.setVisibility(View.GONE);
        }
        listAdapter.notifyDataSetChanged();

        // A null reply count clears the label instead of printing null.
        try {
            if (info.getReplyNum() != null) {
                count.setText("评论数:" + info.getReplyNum());
            } else {
                count.setText("");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Configures the send button for the opened comment and passes in the counts from the intent.
     * On a successful post, the typed text arrives as tag and becomes a local entry, so the list
     * updates without a refetch.
     */
    public void reloadData() {
        commentSendButton.init(info.getOnlyid(), info.getCommentId(), info.getTopCommentId(), 2, false);
        commentSendButton.updateLikeInfo(likeCount, isLike, collectionCount, isCollection, shareInfo, isAdd);
        commentSendButton.isWriteCommentState(true, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                commentSendButton.isWriteCommentState(true);
                CommentListInfo listInfo = new CommentListInfo();
                listInfo.setSupportNum(0);
                listInfo.setContent(tag);
                listInfo.setReplyNum(0);
                // If arrayList is empty, get(0) throws and the catch skips only the answerer; the
                // reviewer set above is kept.
                try {
                    AuthorInfo reviewer = new AuthorInfo();
                    reviewer.setNickname("我");
                    listInfo.setReviewer(reviewer);
                    listInfo.setAnswerer(arrayList.get(0).getReviewer());
                } catch (Exception e) {
                }

                // A second-level post goes to the top of the reply list, answering the opened
                // comment. A top-level post gets the logged-in user's avatar and no answerer, and
                // goes to the top of the main list.
                if (isSecondLevel) {
                    childArrayList.add(0, listInfo);
                    childListAdapter.notifyDataSetChanged();
                } else {
                    listInfo.getReviewer().setAvatar(MyApplication.getLoginInfo().getAvatar());
                    listInfo.setAnswerer(null);
                    arrayList.add(0, listInfo);
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestError(String tag, String result) {

            }
        });
    }


    /**
     * Resets the list and the offset, then sends the onlyid with the tag of the first checked
     * RadioButton as the filter; if none is checked, the filter is an empty string.
     */
    private void getCommentList(String onlyId) {
        arrayList.clear();
        offset = 0;
        listAdapter.notifyDataSetChanged();
        String type = "";
        for (int i = 0; i < radioDoc.getChildCount(); i++) {
            if (radioDoc.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
                if (rb.isChecked()) {
                    type = (String) rb.getTag();
                    break;
                }
            }
        }

        PageReqDto reqDto = new PageReqDto();
        reqDto.setFilter(type);
        reqDto.setOnlyid(onlyId);
        NetTools.getInstance().get("http://app.vendor.example/V2/commentList", "http://app.vendor.example/V2/commentList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<CommentListResDto>>() {
                }.getType();
                BaseResDto<CommentListResDto> res = JsonResultUtils.parseObject(
                        CommentActivity.this, result, type);
                // Results are used only when every level of the response is non-null and errno
                // equals Tips.SUCCESS_CODE; otherwise the cleared list stays empty.
                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    arrayList.addAll(res.getData().getList());
                    listAdapter.notifyDataSetChanged();
                    offset += res.getData().getList().size();
                    // The footer shows while fewer items than the total have arrived. For example,
                    // 20 items of a total of 35 give offset 20 and a visible footer, while 35 of
                    // 35 hides it.
                    if (offset < res.getData().getTotal()) {
                        footView.setVisibility(View.VISIBLE);
                    } else {
                        footView.setVisibility(View.GONE);
                    }
                    try {
                        count.setText("评论数:" + res.getData().getAmount());
                    } catch (Exception e) {
                    }
                }
            }

            // Errors are ignored, leaving the cleared list empty.
            @Override
            public void requestError(String tag, String result) {

            }
        });
    }

}
