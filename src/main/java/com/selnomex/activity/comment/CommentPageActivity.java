/*
 * Shows a paged comment view for the content named in the intent's info extra, together with a
 * send button. A successful post is handed to the comment page, and the button then returns to its
 * writing state.
 */
package com.selnomex.activity.comment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;

public class CommentPageActivity extends MyBaseActivity {

    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.commentPage)
    CommentPage commentPage;
    @BindView(R.id.commentSendButton)
    CommentSendButton commentSendButton;
    private CommentListInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_comment);
        init();
    }

    @Override
    protected void initView() {
        titleBase.setText("查看评论");
    }

    @Override
    protected void initData() {
        // The info extra must be present, because its onlyid is read here with no null check.
        info = (CommentListInfo) getIntent().getSerializableExtra("info");
        commentPage.init(info.getOnlyid(), false);
        // Empty comment and top-comment ids are passed here, unlike CommentActivity, which passes
        // the opened comment's ids.
        commentSendButton.init(info.getOnlyid(), "", "", 1, false);
        commentSendButton.isWriteCommentState(true, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                // The page receives the posted text as tag, together with the raw response.
                commentPage.comentFinish(tag, result);
                commentSendButton.isWriteCommentState(true);
            }

            @Override
            public void requestError(String tag, String result) {

            }
        });
    }

    @Override
    protected void initListener() {

    }
}
