/*
 * Draws an author header: avatar, nickname, VIP mark, level badge, up to two title badges, a
 * school name, a follow checkbox and a "more" button. setInfo stores the image loader, author and
 * school in fields and then calls loadInfo to fill the views. The constructor's click listeners
 * read those same fields, so taps open the profile or school page, or send a follow request, for
 * whatever was bound last. setRightType chooses whether the follow box or the more button shows.
 * Navigation casts the Context to MyBaseActivity.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.index.SchoolInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;
import com.ruffian.library.RTextView;

public class HeadPerson extends RelativeLayout {

    // 头像右侧按钮设置为关注操作类型(status:0)
    public static final int HEADPERSON_ADD = 0;
    // 头像右侧按钮设置为更多操作类型(status:1)
    public static final int HEADPERSON_MORE = 1;

    //图片加载器
    private ImageLoader imageLoader;

    private Context context;

    //作者信息
    private AuthorInfo authorInfo;

    //学校信息
    private SchoolInfo schoolInfo;

    //头像
    private CircleImageView personImageView;

    /**
     * Visible only for an author whose isVip flag passes CheckUnits.checkIsTrue.
     */
    private ImageView vipImageView;
    //昵称
    private TextView nickname;

    // 身份id
    private LinearLayout levelLy;
    //身份
    private TextView level;

    //称号id
    private RTextView rank;

    //备用称号
    private RTextView rank2;

    //学校名称
    private TextView schoolName;

    //加关注
    private CheckBox addCheckBox;

    //阅读状态
    private TextView readState;

    //更多
    private LinearLayout moreLy;

    public HeadPerson(Context context, AttributeSet attrs) {
        super(context, attrs);
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_head_person, null);
        addView(myView);

        this.context = context;
        personImageView = (CircleImageView) myView.findViewById(R.id.personImageView);
        nickname = (TextView) myView.findViewById(R.id.nickname);
        levelLy = (LinearLayout) myView.findViewById(R.id.levelLy);
        level = (TextView) myView.findViewById(R.id.level);
        rank = (RTextView) myView.findViewById(R.id.rank);
        rank2 = (RTextView) myView.findViewById(R.id.rank2);
        schoolName = (TextView) myView.findViewById(R.id.schoolName);
        addCheckBox = (CheckBox) myView.findViewById(R.id.addCheckBox);
        moreLy = (LinearLayout) myView.findViewById(R.id.moreLy);
        readState = (TextView) myView.findViewById(R.id.readState);
        vipImageView = (ImageView) myView.findViewById(R.id.vipImageView);
        //头像点击跳转事件
        personImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile opens only when an author with a non-blank onlyid is bound; the
                // nickname tap below uses the same guard and target.
                if (authorInfo != null && !StringUtils.isBlank(authorInfo.getOnlyid())) {
                    //跳转
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", authorInfo.getOnlyid());
                    ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
                }
            }
        });

        //昵称点击跳转事件
        nickname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authorInfo != null && !StringUtils.isBlank(authorInfo.getOnlyid())) {
                    //跳转
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", authorInfo.getOnlyid());
                    ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
                }
            }
        });

        //学校名称点击跳转事件
        schoolName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the bound school's own onlyid, so after a bind with a null school, taps on
                // the name do nothing even while an earlier name is still shown.
                if (schoolInfo != null && !StringUtils.isBlank(schoolInfo.getOnlyid())) {
                    //跳转
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", schoolInfo.getOnlyid());
                    ((MyBaseActivity) context).startActivity(SchoolCenterActivity.class, bundle);
                }
            }
        });

        //关注事件
        addCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = "2";
                // The CheckBox has already toggled when this runs, so checking sends "1" and
                // unchecking sends "2".
                if (addCheckBox.isChecked()) {
                    type = "1";
                }
                // Without an author (setInfo not yet called, or called with null) nothing is sent.
                if (authorInfo != null) {
                    CommonReqTools.follow(context, authorInfo.getOnlyid(), type);
                }
            }
        });
    }

    /**
     * Needs imageLoader already set. A null info (a notice with no sender) clears the avatar, name,
     * VIP mark and second title a recycled header showed; a null school keeps the previous school
     * name.
     */
    private void loadInfo(AuthorInfo info, SchoolInfo school) {
        if (info != null) {
            if (school != null) {
                schoolName.setText(school.getSchoolName());
            }
            //加载信息
            imageLoader.DisplayImage(info.getAvatar(), personImageView);
            nickname.setText("" + info.getNickname());
            vipImageView.setVisibility(CheckUnits.checkIsTrue(info.getIsVip()) ? View.VISIBLE : View.GONE);
            //关注显示
            try {
                // Only hides the box for the logged-in user's own header and never shows it again;
                // setRightType(HEADPERSON_ADD) is what makes it visible. Any exception from the
                // login lookup is swallowed and the visibility is kept.
                if (info.getOnlyid() != null && MyApplication.getLoginInfo().getOnlyid()!=null&&info.getOnlyid().equals(MyApplication.getLoginInfo().getOnlyid())) {
                    addCheckBox.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }


            //等级设置
            try {
                // Uses the same "text|colour" badge format as the feed item. A missing '|', a
                // colour Color.parseColor rejects or a non-GradientDrawable background is
                // swallowed, leaving the old colour.
                String levelText = info.getLevelStr().split("\\|")[0];
                String levelColor = info.getLevelStr().split("\\|")[1];
                level.setText(levelText);
                GradientDrawable myGrad = (GradientDrawable) levelLy.getBackground();
                myGrad.setColor(Color.parseColor(levelColor));
            } catch (Exception e) {
            }

            //称号设置
            try {
                // Titles are ';'-separated "text|colour" pairs: "A|#112233;B|#445566" fills rank
                // with "A" and rank2 with "B", and entries after the second are ignored.
                String[] infos = info.getTitleStr().split(";");
                String rankText = infos[0].split("\\|")[0];
                String rankColor = infos[0].split("\\|")[1];
                rank.setText("" + rankText);
                rank.setBackgroundColorNormal(Color.parseColor(rankColor));
                rank.setVisibility(StringUtils.isBlank(rank.getText().toString()) ? View.GONE : View.VISIBLE);
                if (infos.length > 1) {
                    String rankText2 = infos[1].split("\\|")[0];
                    String rankColor2 = infos[1].split("\\|")[1];
                    rank2.setText("" + rankText2);
                    rank2.setBackgroundColorNormal(Color.parseColor(rankColor2));
                } else {
                    rank2.setText("");
                }
                // With only one entry, rank2 is emptied, so it hides.
                rank2.setVisibility(StringUtils.isBlank(rank2.getText().toString()) ? View.GONE : View.VISIBLE);

            } catch (Exception e) {
                // Reached by any parse failure, including one in the second entry after rank was
                // already made visible, so a malformed second title hides both badges.
                rank.setVisibility(View.GONE);
                rank2.setVisibility(View.GONE);
            }
            //关注事件加载

            addCheckBox.setChecked(CheckUnits.checkIsTrue(info.getIsFollow()));


        } else {
            // This branch leaves the level badge, the first title and the follow box untouched, so
            // they keep the previous author's values.
            if (school != null) {
                schoolName.setText(school.getSchoolName());
            }
            imageLoader.DisplayImage(null, personImageView); // a load of the last avatar no longer lands here
            // Set after the null load, so the default icon is what stays in the view.
            personImageView.setImageResource(R.drawable.icon_person);
            nickname.setText("");
            vipImageView.setVisibility(View.GONE);
            rank2.setVisibility(View.GONE);
        }
    }

    /**
     * The fields are assigned before loadInfo so the loader is ready and the click listeners see
     * the new author and school. A null author or school is stored as well, which disables the
     * matching taps.
     */
    public void setInfo(final ImageLoader loader, final AuthorInfo info, final SchoolInfo school) {
        imageLoader = loader;
        authorInfo = info;
        schoolInfo = school;
        loadInfo(info, school);
    }

    //设置右侧按钮布局类型0:只显示关注  1 只显示更多操作图标
    public void setRightType(int type) {
        // The self check reads authorInfo, so before setInfo it cannot hide the box; loadInfo's
        // own check hides it once the author is bound. Values other than the two constants change
        // nothing.
        if (type == HEADPERSON_ADD) {
            addCheckBox.setVisibility(View.VISIBLE);
            moreLy.setVisibility(View.GONE);
            // 自己不能关注自己，查看的是自己的发表信息
            if (authorInfo != null && authorInfo.getOnlyid() != null && authorInfo.getOnlyid().equals(MyApplication.getLoginInfo().getOnlyid())) {
                addCheckBox.setVisibility(View.GONE);
            }

        } else if (type == HEADPERSON_MORE) {
            addCheckBox.setVisibility(View.GONE);
            moreLy.setVisibility(View.VISIBLE);
        }
    }

    public CircleImageView getPersonImageView() {
        return personImageView;
    }

    /**
     * Replacing a view field only redirects later writes from loadInfo; the inflated view keeps
     * its place in the layout and its click listener.
     */
    public void setPersonImageView(CircleImageView personImageView) {
        this.personImageView = personImageView;
    }

    public TextView getNickname() {
        return nickname;
    }

    public void setNickname(TextView nickname) {
        this.nickname = nickname;
    }

    public LinearLayout getLevelLy() {
        return levelLy;
    }

    public void setLevelLy(LinearLayout levelLy) {
        this.levelLy = levelLy;
    }

    public TextView getLevel() {
        return level;
    }

    public void setLevel(TextView level) {
        this.level = level;
    }

    public RTextView getRank() {
        return rank;
    }

    public void setRank(RTextView rank) {
        this.rank = rank;
    }

    public TextView getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(TextView schoolName) {
        this.schoolName = schoolName;
    }

    public CheckBox getAdd() {
        return addCheckBox;
    }

    public void setAdd(CheckBox add) {
        this.addCheckBox = add;
    }

    public TextView getReadState() {
        return readState;
    }

    public void setReadState(TextView readState) {
        this.readState = readState;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    /**
     * Changes which author the avatar, nickname and follow taps use, without redrawing; setInfo
     * does both.
     */
    public void setAuthorInfo(AuthorInfo authorInfo) {
        this.authorInfo = authorInfo;
    }

    public SchoolInfo getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public LinearLayout getMoreLy() {
        return moreLy;
    }

    public void setMoreLy(LinearLayout moreLy) {
        this.moreLy = moreLy;
    }

    public void setIsShowMore(Boolean isShow) {
        // INVISIBLE keeps the button's space, so the name row does not shift when it is hidden.
        moreLy.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
