/*
 * A bottom bar for one feed item, with comment, like, collection and share buttons and a view
 * count. setInfo fills the buttons from the item's details and wires the comment button to open
 * CommentActivity, passing the item's counts and flags in a Bundle. When info or its details is
 * null, nothing is updated and the buttons keep whatever they showed before.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.utils.Tools;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.comment.CommentActivity;
import com.selnomex.model.circle.DynamicDetailInfo;
import com.selnomex.model.circle.DynamicListInfo;
import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.utils.CheckUnits;

/**
 * 动态底部操作栏
 */
public class DynamicFoot extends RelativeLayout {

    private TextView name;
    private CommentButton commentButton;
    private CollectionButton collectionButton;
    private LikeButton likeButton;
    private ShareButton shareButton;
    private Context context;
    private DynamicListInfo info;

    public DynamicFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_circle_dynamic_foot, null);
        addView(myView);

        likeButton = (LikeButton) myView.findViewById(R.id.likeButton);
        commentButton = (CommentButton) myView.findViewById(R.id.commentButton);
        collectionButton = (CollectionButton) myView.findViewById(R.id.collectionButton);
        shareButton = (ShareButton) myView.findViewById(R.id.shareButton);
        name = (TextView) myView.findViewById(R.id.name);
    }

    public void setInfo(final DynamicListInfo info) {
        if (info != null) {
            this.info = info;
            final DynamicDetailInfo detailInfo = info.getDetails();
            if (detailInfo != null) {
                // The raw comment total is converted by Tools.getRealCount before it is displayed.
                commentButton.setCount(Tools.getRealCount(detailInfo.getCtotal()));
                // The like and collection flags are Strings on the list item, turned into booleans
                // by CheckUnits.checkIsTrue. The counts come from the details object.
                likeButton.init(detailInfo.getOnlyid(), detailInfo.getLikes(), CheckUnits.checkIsTrue(info.getIsThumbUp()));
                collectionButton.init(detailInfo.getOnlyid(), detailInfo.getFavs(), CheckUnits.checkIsTrue(info.getIsCollect()));
                shareButton.init(context, detailInfo.getOnlyid(), info.getShareData());
                name.setText("浏览" + detailInfo.getViews() + "次");
                // Each call installs a new listener in place of the old one, capturing this call's
                // info and detailInfo.
                commentButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The counts and flags put in the Bundle are the values given to setInfo,
                        // not the buttons' current state after the user taps them.
                        Bundle bundle = new Bundle();
                        CommentListInfo commentInfo = new CommentListInfo();
                        // Only the item id is set on this placeholder; it is passed under the key
                        // "info".
                        commentInfo.setOnlyid(detailInfo.getOnlyid());
                        bundle.putSerializable("info", commentInfo);
                        bundle.putBoolean("isSecondLevel", false);
                        bundle.putInt("collectionCount", detailInfo.getFavs());
                        bundle.putString("isCollection", info.getIsCollect());
                        bundle.putInt("likeCount", detailInfo.getLikes());
                        bundle.putString("isLike", info.getIsThumbUp());
                        // The launch below casts context, so this view must be hosted by a
                        // MyBaseActivity.
                        bundle.putSerializable("shareInfo", info.getShareData());
                        ((MyBaseActivity) context).startActivity(CommentActivity.class, bundle);
                    }
                });
            }
        }
    }

}
