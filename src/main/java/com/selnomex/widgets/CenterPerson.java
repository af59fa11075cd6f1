package com.selnomex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.message.ChatRoomActivity;
import com.selnomex.activity.system.PersonFansActivity;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.model.message.ChatListInfo;
import com.selnomex.model.system.HomepageResDto;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;
import com.ruffian.library.RTextView;

public class CenterPerson  extends RelativeLayout {
    private Context context;
    private TextView nickname;
    private CircleImageView avatar;
    private TextView schoolName;
    private LinearLayout levelLy;
    private TextView level;
    private RTextView rank;
    private RTextView rank2;
    private LinearLayout ly3;
    private TextView focusNumber;
    private TextView fansNumber;
    private RTextView focusButton;
    private RTextView msgButton;
    private ImageView vipImageView;
    private LinearLayout ly4;
    private LikePersonButton likePersonButton;
    private TextView watchCount;


    private ImageLoader imageLoader;
    private HomepageResDto info;

    public CenterPerson(Context context, AttributeSet attrs) {
        super(context,attrs);
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_center_person,
                null);

        this.context = context;

        nickname = myView.findViewById(R.id.nickname);
        avatar = myView.findViewById(R.id.avatar);
        schoolName = myView.findViewById(R.id.schoolName);
        levelLy = myView.findViewById(R.id.levelLy);
        level = myView.findViewById(R.id.level);
        rank = myView.findViewById(R.id.rank);
        rank2 = myView.findViewById(R.id.rank2);
        ly3 = myView.findViewById(R.id.ly3);
        focusNumber = myView.findViewById(R.id.focusNumber);
        fansNumber = myView.findViewById(R.id.fansNumber);
        focusButton = myView.findViewById(R.id.focusButton);
        msgButton = myView.findViewById(R.id.msgButton);
        vipImageView = myView.findViewById(R.id.vipImageView);
        ly4 = myView.findViewById(R.id.ly4);
        likePersonButton = myView.findViewById(R.id.likePersonButton);
        watchCount = myView.findViewById(R.id.watchCount);






        addView(myView);


        focusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RTextView button = (RTextView) v;
                String tag = (String) v.getTag();
                if (tag.equals("1")) {
                    button.setText("取消关注");
                    button.setTag("2");
                } else {
                    button.setText("关注");
                    button.setTag("1");
                }
                CommonReqTools.follow(context,info.getOnlyid(), tag);
            }
        });

        msgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListInfo chat = new ChatListInfo();

                chat.setOnlyid(info.getOnlyid());
                chat.setNickname(info.getNickname());

                Bundle bundle = new Bundle();
                bundle.putSerializable("info", chat);
                ((MyBaseActivity) context).startActivity(ChatRoomActivity.class, bundle);
            }
        });





        focusNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("onlyid", info.getOnlyid());
                bundle.putString("infotype", "0");
                bundle.putSerializable("info", info);
                ((MyBaseActivity) context).startActivity(PersonFansActivity.class,
                        bundle);
            }
        });
        fansNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("onlyid", info.getOnlyid());
                bundle.putString("infotype", "1");
                bundle.putSerializable("info", info);
                ((MyBaseActivity) context).startActivity(PersonFansActivity.class,
                        bundle);
            }
        });




        schoolName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getSchool() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", info.getSchool().getOnlyid());
                    ((MyBaseActivity) context).startActivity(SchoolCenterActivity.class,
                            bundle);
                }
            }
        });



    }




    public void loadInfo(HomepageResDto info, ImageLoader imageLoader) {
        if (info != null) {
            this.info = info;
            this.imageLoader = imageLoader;
            nickname.setText("" + info.getNickname());
            focusNumber.setText("关注 " + info.getCareNum());
            fansNumber.setText("粉丝 " + info.getFansNum());


            vipImageView.setVisibility(CheckUnits.checkIsTrue(info.getIsVip()) ? VISIBLE : GONE);

            imageLoader.DisplayImage(info.getAvatar(), avatar);

            if(info.getSchool() != null){
                schoolName.setText("" + info.getSchool().getSchoolName());
            }

            try {
                String levelText = info.getLevelStr().split("\\|")[0];
                String levelColor = info.getLevelStr().split("\\|")[1];

                level.setText(levelText);
                GradientDrawable myGrad = (GradientDrawable)levelLy.getBackground();
                myGrad.setColor(Color.parseColor(levelColor));



            }catch (Exception e){

            }
            try {
                String []infos = info.getTitleStr().split(";");
                String rankText = infos[0].split("\\|")[0];
                String rankColor = infos[0].split("\\|")[1];
                rank.setText( "" + rankText);
                rank.setBackgroundColorNormal(Color.parseColor(rankColor));
                rank.setVisibility(StringUtils.isBlank(rank.getText().toString())?GONE:VISIBLE);
                if(infos.length > 1 ){
                    String rankText2 = infos[1].split("\\|")[0];
                    String rankColor2 = infos[1].split("\\|")[1];
                    rank2.setText( "" + rankText2);
                    rank2.setBackgroundColorNormal(Color.parseColor(rankColor2));

                }
                rank2.setVisibility(StringUtils.isBlank(rank2.getText().toString())?GONE:VISIBLE);
            }catch (Exception e){
                rank.setVisibility(View.GONE);
                rank2.setVisibility(View.GONE);
            }



            if(CheckUnits.checkIsTrue(info.getIsOwn())){
                ly3.setVisibility(GONE);
            }else {
                ly3.setVisibility(VISIBLE);
            }
            if(CheckUnits.checkIsTrue(info.getIsFollow())){
                focusButton.setText("已关注");
                focusButton.setTag("2");
            }else {
                focusButton.setText("关注");
                focusButton.setTag("1");
            }



            ly4.setVisibility(VISIBLE);




            if(!StringUtils.isBlank(info.getLikes())){
                likePersonButton.init(info.getOnlyid(), Integer.valueOf(info.getLikes()), info.getIsThumbUp());
                watchCount.setText(""+info.getViews());
            }






        }
    }

    public TextView getFocusNumber() {
        return focusNumber;
    }
    public TextView getFansNumber() {
        return fansNumber;
    }

}
