/*
 * A bar for writing and sending comments, with like, storage, collection and share buttons. It
 * switches between a collapsed prompt (LetterShowLy) and an editor (letterWriteLy). init stores
 * the onlyId, commentId and topCommentId that the send button reads at click time, and uses type
 * to decide which of the storage and collection buttons is visible. Send hides the keyboard and
 * calls saveComment with the editor text and the listener registered through the two-argument
 * isWriteCommentState. On success it shows the server's message, collapses and clears the editor,
 * and forwards the response to that listener. Nothing is sent while no login token is present.
 */
package com.selnomex.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.CommentSaveResDto;
import com.selnomex.model.ShareInfo;
import com.selnomex.model.comment.CommentReqDto;
import com.selnomex.utils.CheckUnits;

import java.lang.reflect.Type;

/**
 * 评论发送栏
 */
public class CommentSendButton extends RelativeLayout {

    /**
     * Values for init's type argument; each one selects a different visible button set.
     */
    public final static int STORAGE_TYPE = 1;
    public final static int COLLECTION_TYPE = 2;
    public final static int COMMENT_TYPE = 3;
    private EditText contentEditText;
    private TextView sendButton;
    private LinearLayout letterWriteLy;
    private RelativeLayout LetterShowLy;
    private TextView letterTextView;
    private StorageVerticalButton storageButton;
    private LikeVerticalButton likeButton;
    private ShareVerticalButton shareButton;
    private CollectionVerticalButton collectionVerticalButton;
    /**
     * Set only by isWriteCommentState(Boolean, ResponseStringListener). While it is null, send
     * results are not passed anywhere.
     */
    private ResponseStringListener listener = null;
    private Context context;
    private String onlyId, topCommentId, commentId;
    private ShareInfo shareInfo;

    public CommentSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_comment_send, null);
        addView(myView);
        this.context = context;
        letterWriteLy = (LinearLayout) myView.findViewById(R.id.letterWriteLy);
        contentEditText = (EditText) myView.findViewById(R.id.letterContent);
        sendButton = (TextView) myView.findViewById(R.id.letterSend);
        LetterShowLy = (RelativeLayout) myView.findViewById(R.id.LetterShowLy);
        letterTextView = (TextView) myView.findViewById(R.id.letterTextView);
        likeButton = (LikeVerticalButton) myView.findViewById(R.id.likeButton);
        storageButton = (StorageVerticalButton) myView.findViewById(R.id.storageButton);
        collectionVerticalButton = (CollectionVerticalButton) myView.findViewById(R.id.collectionVerticalButton);
        shareButton = (ShareVerticalButton) myView.findViewById(R.id.shareButton);
        // The bar starts collapsed, which also clears any text in the editor.
        isWriteCommentState(false);
        letterTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isWriteCommentState(true);
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires this view to be hosted by an Activity context.
                Tools.hindKeyboard((Activity) context);
                // Ids and listener are read when the button is tapped, so the values from the
                // latest init or setter are used.
                saveComment(onlyId, commentId, topCommentId, contentEditText.getText().toString(), listener);
            }
        });
    }

    /**
     * 初始化
     *
     * @param type      1为代表存储，2收藏，评论为3
     * @param isAdded   是否存储
     */
    public void init(String onlyId, String commentId, String topCommentId, int type, Boolean isAdded) {
        // These fields feed every later send and the updateLikeInfo calls, so init must run before
        // either is used.
        this.onlyId = onlyId;
        this.commentId = commentId;
        this.topCommentId = topCommentId;
        likeButton.setTag(onlyId);
        storageButton.setTag(onlyId, isAdded);
        collectionVerticalButton.setTag(onlyId);
        shareButton.setTag(onlyId);
        // A type outside the three constants leaves both buttons as the layout defines them and
        // the bar collapsed. COMMENT_TYPE hides both buttons and opens the editor with the
        // keyboard at once.
        if (type == STORAGE_TYPE) {
            storageButton.setVisibility(View.VISIBLE);
            collectionVerticalButton.setVisibility(View.GONE);
        } else if (type == COLLECTION_TYPE) {
            storageButton.setVisibility(View.GONE);
            collectionVerticalButton.setVisibility(View.VISIBLE);
        } else if (type == COMMENT_TYPE) {
            storageButton.setVisibility(View.GONE);
            collectionVerticalButton.setVisibility(View.GONE);
            isWriteCommentState(true);
        }
    }

    /**
     * 刷新点赞/收藏/分享等信息
     *
     * @param isAdded   是否存储
     */
    public void updateLikeInfo(int likeCount, String isLike, int collectionCount, String isCollection, ShareInfo info, Boolean isAdded) {
        // Uses the onlyId stored by init or setOnlyId. The String flags are turned into booleans
        // by CheckUnits.checkIsTrue.
        likeButton.init(onlyId, likeCount, CheckUnits.checkIsTrue(isLike));
        collectionVerticalButton.init(onlyId, collectionCount, CheckUnits.checkIsTrue(isCollection));
        shareButton.init(context, onlyId, info);
        storageButton.setTag(onlyId, isAdded);
    }

    /**
     * 将点赞/收藏状态同步到环形按钮
     */
    public void updateLikeRingButton(LikeRingButton likeRingButton, CollectionRingButton collectionRingButton) {
        // Either ring button may be null; a null one is simply not updated.
        if (likeRingButton != null) {
            likeRingButton.updateLikeButton(likeButton);
        }
        if (collectionRingButton != null) {
            collectionRingButton.updateCollectionRingButton(collectionVerticalButton);
        }
    }

    public void isWriteComment(Boolean isWrite) {
        // Switches only the two layouts. Unlike isWriteCommentState, it does not focus the editor,
        // show the keyboard or clear the text.
        LetterShowLy.setVisibility(isWrite ? GONE : VISIBLE);
        letterWriteLy.setVisibility(isWrite ? VISIBLE : GONE);
    }

    public void isWriteCommentState(Boolean isWrite) {
        LetterShowLy.setVisibility(isWrite ? GONE : VISIBLE);
        letterWriteLy.setVisibility(isWrite ? VISIBLE : GONE);
        if (isWrite) {
            // The editor is made focusable before requestFocus, because an Android view that is
            // not focusable does not take focus.
            contentEditText.setFocusable(true);
            contentEditText.setFocusableInTouchMode(true);
            contentEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
        } else {
            // Collapsing always discards the draft text.
            contentEditText.setText("");
        }
    }

    public void isWriteCommentState(Boolean isWrite, ResponseStringListener listener) {
        // Kept for every later send, not only the next one.
        this.listener = listener;
        isWriteCommentState(isWrite);
    }

    public String getOnlyId() {
        return onlyId;
    }

    public void setOnlyId(String onlyId) {
        this.onlyId = onlyId;
    }

    public StorageVerticalButton getStorageButton() {
        return storageButton;
    }

    public LikeVerticalButton getLikeButton() {
        return likeButton;
    }


    /**
     * 提交评论
     */
    public void saveComment(String onlyId, String commentId, String topCommentId, final String content, final ResponseStringListener listener) {
        // Without a login token the call returns silently, and the listener is never called.
        if (!StringUtils.isBlank(MyApplication.getToken())) {
            CommentReqDto reqDto = new CommentReqDto();
            reqDto.setOnlyid(onlyId);
            reqDto.setCommentId(commentId);
            reqDto.setTopCommentId(topCommentId);
            reqDto.setContent(content);
            NetTools.getInstance().post("http://app.sample.example/V2/saveComment", "http://app.sample.example/V2/saveComment", reqDto, new ResponseStringListener() {
                @Override
                public void requestSuccess(String tag, String result) {
                    Type type = new TypeReference<BaseResDto<CommentSaveResDto>>() {
                    }.getType();
                    BaseResDto<CommentSaveResDto> res = JsonResultUtils.parseObject(context, result, type);
                    if (res != null && res.getData() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                        UtilsHelper.showMessageDialog(context, res.getData().getMessage());
                        // The editor is collapsed and cleared only after a successful save; on
                        // failure the typed text stays for another try.
                        isWriteCommentState(false);
                        // The posted text goes where the tag would be, so the listener receives
                        // (content, raw result). This matches the argument order of
                        // comentFinish(comment, result) in CommentPage.
                        if (listener != null)
                            listener.requestSuccess(content, result);
                    } else {
                        // A response that fails to parse or lacks the success code is reported as
                        // an error, with the raw result as the message.
                        if (listener != null)
                            listener.requestError(tag, result);
                    }
                }

                @Override
                public void requestError(String tag, String error) {
                    if (listener != null)
                        listener.requestError(tag, error);
                }
            });
        }
    }
}
