/*
 * Fills a child-profile card inside a supplied view: avatar, nickname, school, five count buttons
 * and an edit button. The constructor finds the views, hides the card and, when logged in,
 * requests the child info from the server. readCache can fill the card from the last successful
 * response, saved raw in SPUtils under "CHILDINFO". Both paths parse a BaseResDto<ChildResDto> and
 * go through loadData, which shows the card only for an author with a non-blank onlyid. The click
 * handlers cast context to MyBaseActivity, so the holder must be built with such an activity.
 */
package com.selnomex.activity.index;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.SPUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.index.ChildResDto;
import com.selnomex.widgets.IndexChildButton;

import java.lang.reflect.Type;

public class ChildViewHolder {
    private LinearLayout childLy;
    private CircleImageView avatar;
    private TextView nickname;
    private TextView schoolName;
    private IndexChildButton modelChildButton;
    private IndexChildButton topicChildButton;
    private IndexChildButton pkChildButton;
    private IndexChildButton taskChildButton;
    private IndexChildButton contestChildButton;
    private TextView childButton;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * The latest data, from the cache or the network. The edit button's listener reads this field
     * at click time.
     */
    private ChildResDto infos;

    public ChildViewHolder(Context context, ImageLoader imageLoader, View view) {
        this.context = context;
        this.imageLoader = imageLoader;
        // initView must run first because it assigns childButton, which initEditListener uses. Any
        // network fill from initView completes asynchronously, after the constructor returns.
        initView(view);
        initEditListener();
    }

    private void initView(View convertView) {
        childLy = (LinearLayout) convertView.findViewById(R.id.childLy);
        avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
        nickname = (TextView) convertView.findViewById(R.id.nickname);
        schoolName = (TextView) convertView.findViewById(R.id.schoolName);
        modelChildButton = (IndexChildButton) convertView.findViewById(R.id.modelChildButton);
        topicChildButton = (IndexChildButton) convertView.findViewById(R.id.topicChildButton);
        pkChildButton = (IndexChildButton) convertView.findViewById(R.id.pkChildButton);
        taskChildButton = (IndexChildButton) convertView.findViewById(R.id.taskChildButton);
        contestChildButton = (IndexChildButton) convertView.findViewById(R.id.contestChildButton);
        childButton = (TextView) convertView.findViewById(R.id.childButton);
        // Hidden until loadData confirms a valid author, so an empty card never shows while the
        // request is pending.
        childLy.setVisibility(View.GONE);
        if (MyApplication.isLogin()) {
            getChildContent();
        }
    }

    /**
     * 读出保存的对象
     */
    public void readCache() {
        try {
            // Defaults to "", so with nothing cached the blank check skips parsing and the card is
            // left as it is.
            String info = (String) SPUtils.get("CHILDINFO", "");
            if (!StringUtils.isBlank(info)) {
                Type type = new TypeReference<BaseResDto<ChildResDto>>() {
                }.getType();
                BaseResDto<ChildResDto> res = JsonResultUtils.parseObject(null, info, type);
                // The cache holds the whole raw response, so its errno is checked again on replay.
                if (res != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    this.infos = res.getData();
                    loadData(infos);
                }
            }
        } catch (Exception e) {
            // A cast or parse failure is printed and ignored, and the card keeps its current
            // state.
            e.printStackTrace();
        }
    }

    public void loadData(final ChildResDto infos) {
        // Stored even when null, so the edit listener always sees the most recent data.
        this.infos = infos;
        // The card needs an author with a non-blank onlyid; otherwise it is hidden, even if other
        // fields are present.
        if (infos != null && infos.getAuthor() != null && !StringUtils.isBlank(infos.getAuthor().getOnlyid())) {
            childLy.setVisibility(View.VISIBLE);
            imageLoader.DisplayImage(infos.getAuthor().getAvatar(), avatar);
            nickname.setText(infos.getAuthor().getNickname());
            if (infos.getSchool() != null) {
                schoolName.setText(infos.getSchool().getSchoolName());
            }
            // Each button receives its total, a label and its new-item count from the matching
            // getters.
            modelChildButton.init(infos.getModelTotal(), "作品", infos.getModelNew());
            topicChildButton.init(infos.getTopicTotal(), "话题", infos.getTopicNew());
            pkChildButton.init(infos.getPkTotal(), "PK", infos.getPkNew());
            taskChildButton.init(infos.getTaskTotal(), "任务", infos.getTaskNew());
            contestChildButton.init(infos.getContestTotal(), "大赛", infos.getContestNew());

            // This listener and the next two read the infos parameter of this call, which shadows
            // the field, so each keeps the data it was created with until loadData replaces it.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infos.getAuthor() != null && !StringUtils.isBlank(infos.getAuthor().getOnlyid())){
                        Bundle bundle = new Bundle();
                        bundle.putString("onlyid", infos.getAuthor().getOnlyid());
                        ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
                    }
                }
            });
            nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infos.getAuthor() != null && !StringUtils.isBlank(infos.getAuthor().getOnlyid())){
                        Bundle bundle = new Bundle();
                        bundle.putString("onlyid", infos.getAuthor().getOnlyid());
                        ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
                    }
                }
            });
            schoolName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing school or blank school onlyid makes the click do nothing.
                    if (infos.getSchool() != null && !StringUtils.isBlank(infos.getSchool().getOnlyid())){
                        Bundle bundle = new Bundle();
                        bundle.putString("onlyid", infos.getSchool().getOnlyid());
                        ((MyBaseActivity) context).startActivity(SchoolCenterActivity.class, bundle);
                    }
                }
            });
        } else {
            childLy.setVisibility(View.GONE);
        }
    }

    /**
     * 编辑点击
     */
    private void initEditListener() {
        // Set once in the constructor. Unlike the other listeners it reads the infos field, and it
        // expects that field and its author to be non-null by the time of the click.
        childButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("onlyid", infos.getAuthor().getOnlyid());
                ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
            }
        });
    }

    /**
     * 获取孩子信息
     */
    private void getChildContent() {
        PageReqDto dto = new PageReqDto();
        // Only a successful response is cached, and it is cached before loadData, so readCache can
        // later replay exactly what was last shown. Data that is null still hides the card.
        NetTools.getInstance().get("http://app.appmaker.example/V2/child", "http://app.appmaker.example/V2/child", dto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<ChildResDto>>() {
                }.getType();
                BaseResDto<ChildResDto> res = JsonResultUtils.parseObject(null, result, type);
                if (res != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    SPUtils.put("CHILDINFO", result);
                    infos = res.getData();
                    loadData(infos);
                }
            }

            // Network errors are ignored; the card keeps whatever readCache or an earlier response
            // put there.
            @Override
            public void requestError(String tag, String error) {
            }
        });
    }
}
