/*
 * Displays one entry of a ranking: rank number, avatar, nickname, power and heart count, plus a
 * heart check box. setInfo stores the image loader, the RankInfo and whether this is the viewer's
 * own entry, then fills the views. Taps on the avatar or nickname open that user's profile. A tap
 * on the heart either sends a praise for the entry or, for the viewer's own entry, opens the list
 * of people who praised them. The click handlers read the fields set by setInfo, so setInfo must
 * run before the view can be tapped.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.circle.PraiseListActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.circle.RankInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;

public class RankPersonInfo extends RelativeLayout {
    private TextView rank;
    private CircleImageView personImageView;
    private TextView nickname;
    private TextView ranking;
    private TextView power;
    private TextView heart;
    private CheckBox heartImageView;
    private Context context;
    private ImageLoader imageLoader;
    private RankInfo rankInfo;
    /**
     * Decides both how the heart reacts and whether the rank number shows; it is unboxed in the
     * click handler and in loadInfo.
     */
    private Boolean isMyRank;

    public RankPersonInfo(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.widget_rank_person, null);
        addView(myView);

        this.context = context;
        rank = (TextView) myView.findViewById(R.id.rank);
        personImageView = (CircleImageView) myView.findViewById(R.id.personImageView);
        nickname = (TextView) myView.findViewById(R.id.nickname);
        ranking = (TextView) myView.findViewById(R.id.ranking);
        power = (TextView) myView.findViewById(R.id.power);
        heart = (TextView) myView.findViewById(R.id.heart);
        heartImageView = (CheckBox) myView.findViewById(R.id.heartImageView);
        final CheckBox heartBox = heartImageView;
        heartImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMyRank){
                    // For someone else's entry, CommonReqTools.rankPraise receives the heart text
                    // view so the shown count can be changed there.
                    CommonReqTools.rankPraise(context, rankInfo.getOnlyid(), heart);
                }else {
                    // For the own entry the tap has toggled the box, so it is cleared again before
                    // PraiseListActivity opens for the logged-in user's onlyid.
                    heartBox.setChecked(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", MyApplication.getLoginInfo().getOnlyid());
                    ((MyBaseActivity) context).startActivity(PraiseListActivity.class, bundle);
                }
            }
        });
        // Avatar and nickname both open PersonCenterActivity with the entry's onlyid; context must
        // be a MyBaseActivity.
        personImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("onlyid", rankInfo.getOnlyid());
                ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
            }
        });
        nickname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("onlyid", rankInfo.getOnlyid());
                ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
            }
        });
    }

    /**
     * @param rankInfo        排名信息
     * @param isFirst         是否第一
     * @param isShowBottomRank 是否显示排名
     */
    private void loadInfo(RankInfo rankInfo, Boolean isFirst, Boolean isShowBottomRank) {
        // A null rankInfo leaves every view as it was.
        if (rankInfo != null) {
            // INVISIBLE rather than GONE keeps the rank's space in the layout; isOwn is a string
            // flag parsed by CheckUnits.
            rank.setVisibility(CheckUnits.checkIsTrue(rankInfo.getIsOwn()) ? View.INVISIBLE : View.VISIBLE);
            imageLoader.DisplayImage(rankInfo.getAvatar(), personImageView);
            nickname.setText(""+rankInfo.getNickname());
            rank.setText(""+rankInfo.getRanking());
            ranking.setText(rankInfo.getRanking()+"");
            // The same ranking is also written to this separate label, which shows only when
            // isShowBottomRank is true and otherwise takes no space.
            ranking.setVisibility(isShowBottomRank ? View.VISIBLE : View.GONE);
            heart.setText("" + rankInfo.getHeart());
            power.setText(rankInfo.getPower() + "");
            // First place colours the power value with index_FF6666, and every other entry with
            // system_33CC66.
            power.setTextColor(isFirst ? getResources().getColor(R.color.index_FF6666) : getResources().getColor(R.color.system_33CC66));
            // The own entry always has its heart cleared and its rank hidden, whatever isOwn said
            // above.
            if (isMyRank) {
                heartImageView.setChecked(false);
                rank.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * @param imageLoader     位图加载器
     * @param rankInfo        排名信息
     * @param isFirst         是否第一
     * @param isShowBottomRank 是否显示排名
     * @param isMyRank 是否自己的排名
     */
    public void setInfo(ImageLoader imageLoader, final RankInfo rankInfo, Boolean isFirst, Boolean isShowBottomRank, Boolean isMyRank) {
        this.imageLoader = imageLoader;
        this.rankInfo = rankInfo;
        this.isMyRank = isMyRank;
        // loadInfo uses imageLoader and isMyRank, so both are stored before the call.
        loadInfo(rankInfo, isFirst, isShowBottomRank);
    }
}
