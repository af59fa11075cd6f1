/*
 * Renders one side of a two-work PK comparison (author, school, work thumbnail and title, vote
 * count) and handles voting for that side. loadData fills the views, wires navigation taps and
 * sets the vote button from voteStatus; taps on the vote area call pkVote, which sends the vote
 * and updates the count on success. A peer panel registered through setWorksPkInfoLy receives the
 * same voted background after a successful vote. All navigation and the vote state depend on
 * loadData having run with a non-null PkInfo.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.system.ThumbUpReqDto;
import com.selnomex.model.works.PkInfo;
import com.selnomex.model.works.WorkInfoList;

import java.lang.reflect.Type;

public class WorksPkInfoLy extends RelativeLayout {

    private CircleImageView avatar;
    private TextView nickname;
    private TextView school;

    private CenterImage thumb;
    private TextView title;

    private LinearLayout pariseLy;
    private CheckBox parise;
    private TextView count;

    /**
     * Peer panel for the other side; when set, a successful vote here also switches its vote
     * button to the voted background.
     */
    private WorksPkInfoLy worksPkInfoLy;

    public ImageLoader imageLoader;

    private Context context;
    private String voteStatus;

    public WorksPkInfoLy(Context context, AttributeSet attrs) {
        super(context, attrs);
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_works_pk_info, null);
        addView(myView);
        this.context = context;
        avatar = (CircleImageView) myView.findViewById(R.id.avatar);
        nickname = (TextView) myView.findViewById(R.id.nickname);
        school = (TextView) myView.findViewById(R.id.school);
        thumb = (CenterImage) myView.findViewById(R.id.thumb);
        title = (TextView) myView.findViewById(R.id.title);

        pariseLy = (LinearLayout) myView.findViewById(R.id.pariseLy);
        parise = (CheckBox) myView.findViewById(R.id.parise);
        count = (TextView) myView.findViewById(R.id.count);
    }

    /**
     * isLeft is unboxed, so it must not be null; voteStatus uses "0" or blank for no vote, "1" for
     * a vote on the left and "2" for a vote on the right. Calling again replaces every click
     * listener, because setOnClickListener keeps only the latest one.
     */
    public void loadData(final Boolean isLeft, final String onlyId, int myVoteNum, int otherVoteNum, final PkInfo info, ImageLoader imageLoader,String voteStatus){
        this.imageLoader=imageLoader;
        // A null info leaves every view and listener as the previous call left them.
        if(info!=null){
            if (null != info.getAuthor()) {
                nickname.setText("" + info.getAuthor().getNickname());
                imageLoader.DisplayImage(info.getAuthor().getAvatar(), avatar);
                avatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The author's onlyid is read at tap time from info, and context must be a
                        // MyBaseActivity for the cast in the next line.
                        bundle.putString("onlyid", info.getAuthor().getOnlyid());
                        ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
                    }
                });
                nickname.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("onlyid", info.getAuthor().getOnlyid());
                        ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
                    }
                });
            }
            if (null != info.getSchool()) {
                school.setText("" + info.getSchool().getSchoolName());
                school.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The school is checked again at tap time, so if info's school has become
                        // null since loading, the tap does nothing.
                        if(info.getSchool()!=null){
                            Bundle bundle=new Bundle();
                            bundle.putString("onlyid",info.getSchool().getOnlyid());
                            ((MyBaseActivity)context).startActivity(SchoolCenterActivity.class,bundle);
                        }
                    }
                });
            }
            if(null!=info.getModel()){
                imageLoader.DisplayImage(info.getModel().getThumb(),  thumb);
                // The count label shows this side's vote count and is only refreshed when the
                // model is present; pkVote later increments the number it shows.
                count.setText("" + myVoteNum);
                title.setText("" + info.getModel().getTitle());
                thumb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkInfoList infos=new WorkInfoList();
                        infos.setOnlyid(info.getModel().getOnlyid());
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("info",infos);
                        ((MyBaseActivity)context).startActivity(WorksInfoActivity.class,bundle);
                    }
                });
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkInfoList infos=new WorkInfoList();
                        infos.setOnlyid(info.getModel().getOnlyid());
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("info",infos);
                        ((MyBaseActivity)context).startActivity(WorksInfoActivity.class,bundle);
                    }
                });
            }
            // The left side uses the blue shape and text color, the right side the pink ones.
            if(isLeft){
                pariseLy.setBackgroundResource(R.drawable.shape_pk_blue);
                count.setTextColor(ContextCompat.getColor(context, R.color.system_0DA8FF));
            }else{
                pariseLy.setBackgroundResource(R.drawable.shape_pk_pink);
                count.setTextColor(ContextCompat.getColor(context,R.color.system_FF0D75));
            }
            thumb.setCenterImgShow(false, CenterImage.ICON_WIN);
            // Resets the button to the unvoted, enabled state before voteStatus is applied, so a
            // reused panel does not keep the previous state.
            parise.setBackgroundResource(R.drawable.pk_button);
            parise.setChecked(false);
            parise.setEnabled(true);
            if(!StringUtils.isBlank(voteStatus)&&!voteStatus.equals("0")){
                parise.setBackgroundResource(R.drawable.pk_praise_button);
                // Example: voteStatus "2" on the right panel shows it checked, on the left panel
                // unchecked; either way both panels show the voted background.
                if((voteStatus.equals("1")&&isLeft)||(voteStatus.equals("2")&&!isLeft)){
                    parise.setChecked(true);
                }else{
                    parise.setChecked(false);
                }
                // Once any vote exists the checkbox cannot be tapped, but pariseLy stays enabled
                // unless setViewEnable is called.
                parise.setEnabled(false);
            }
            pariseLy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the layout flip the box by hand to match what a direct CheckBox tap
                    // does on its own, so pkVote's undo logic sees the same state for both.
                    parise.setChecked(!parise.isChecked());
                    pkVote(onlyId, isLeft);
                }
            });
            parise.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pkVote(onlyId, isLeft);
                }
            });

        }
    }

    //pk点赞
    public void pkVote(String onlyid,Boolean isLeft){
        // If the login check fails, the optimistic toggle from the tap is reversed and no request
        // is sent.
        if(!MyApplication.isLogin(context,false)){
            parise.setChecked(!parise.isChecked());
        }else{
            // The request type uses the same codes as voteStatus: "1" for the left work and "2"
            // for the right.
            String type="1";
            if(!isLeft){
                type="2";
            }
            ThumbUpReqDto reqDto=new ThumbUpReqDto();
            reqDto.setOnlyid(onlyid);
            reqDto.setType(type);
            NetTools.getInstance().get("http://app.pkvote.example/V2/pkVote", "http://app.pkvote.example/V2/pkVote", reqDto, new ResponseStringListener() {
                @Override
                public void requestSuccess(String tag, String result) {
                    Type type=new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
                    BaseResDto<NothingResDto> res=JsonResultUtils.parseObject(context, result,type);
                    // Only a non-null response whose errno equals Tips.SUCCESS_CODE counts as a
                    // vote; any other result reverses the tap's toggle.
                    if(res!=null&&res.getErrno()==Tips.SUCCESS_CODE){
                        UtilsHelper.showMessageDialog(context,res.getMessage());
                        String myVoteNum=count.getText().toString();
                        try{
                            // The count is parsed from the label text: "12" becomes "13", while
                            // non-numeric text such as an empty label throws and the label is left
                            // as it was.
                            Integer voteNum=Integer.valueOf(myVoteNum);
                            voteNum++;
                            count.setText(""+voteNum);
                        }catch (Exception e){

                        }
                        parise.setBackgroundResource(R.drawable.pk_praise_button);
                        // The peer panel is updated so both sides show the voted background after
                        // a single successful vote.
                        if(worksPkInfoLy!=null){
                            worksPkInfoLy.getParise().setBackgroundResource(R.drawable.pk_praise_button);
                        }
                    }else{
                        parise.setChecked(!parise.isChecked());
                    }
                }

                @Override
                public void requestError(String tag, String error) {
                    // A network error reverses the toggle so the checkbox matches the unrecorded
                    // vote.
                    parise.setChecked(!parise.isChecked());
                }
            });
        }
    }

    public void setWorksPkInfoLy(WorksPkInfoLy worksPkInfoLy) {
        this.worksPkInfoLy = worksPkInfoLy;
    }

    public CheckBox getParise() {
        return parise;
    }

    /**
     * Enables or disables both the checkbox and its surrounding layout, covering the layout that
     * loadData leaves enabled.
     */
    public void setViewEnable(Boolean isEnable){
        parise.setEnabled(isEnable);
        pariseLy.setEnabled(isEnable);
    }

}
