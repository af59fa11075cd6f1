package com.selnomex.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.message.MessageActivity;
import com.selnomex.activity.search.SearchActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.message.UnreadMsgAmountResDto;
import com.selnomex.utils.CheckUnits;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeadViewHolder {

	/*****************************************************************************
	 * 																滑动主界面头部
	 *****************************************************************************/
    /**进入用户界面*/
    CircleImageView personImageView;
    /**进入搜索界面*/
    ImageView searchImageView;
    /**进入消息界面*/
    TextView messageTextView;
    /**导航条*/
    TextView titleTextView;

    /**提示*/
    RelativeLayout promptLy;

    View icview_head_promptprompt;
    TextView prompt;
    ImageView delMsgImageView;



    private Fragment fragment;
    private ImageLoader imageLoader;
    private FragmentTransaction transaction;



    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadMsgAmountResDto unreadMsg){
        updateMsg();
        updateImage();
    }

    public HeadViewHolder(Fragment fragment,FragmentTransaction transaction,View convertView,ImageLoader imageLoader ) {
        HeadViewHolder stickyEvent = EventBus.getDefault().getStickyEvent(HeadViewHolder.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        EventBus.getDefault().register(this);

        this.fragment = fragment;
        this.transaction = transaction;
        this.imageLoader = imageLoader;
        initView(convertView);
        initEditListener();
        reloadData();
        updateMsg();

    }

    /** Ends the bus registration the constructor made: the owner calls it when its view or itself goes. */
    public void unregister(){
        EventBus.getDefault().unregister(this);
    }

    private void initView(View convertView){
        personImageView 			= 	(CircleImageView) convertView.findViewById(R.id.personImageView);
        searchImageView 			= 	(ImageView) convertView.findViewById(R.id.ic_head_searchImageView);
        messageTextView 			= 	(TextView) convertView.findViewById(R.id.ic_head_messageTextView);
        titleTextView 				= 	(TextView) convertView.findViewById(R.id.ic_head_titleTextView);
        promptLy = (RelativeLayout) convertView.findViewById(R.id.promptLy);
        icview_head_promptprompt = convertView.findViewById(R.id.icview_head_promptprompt);
        prompt = (TextView)convertView.findViewById(R.id.prompt);
        delMsgImageView = (ImageView)convertView.findViewById(R.id.delImageView);
        icview_head_promptprompt.setAlpha(0.5f);



    }

    private void initEditListener(){
        personImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //个人中心
                if(CheckUnits.checkLogin(fragment.getActivity())){
                    Intent intent 		= 	new Intent();
                    Bundle bundle 		= 	new Bundle();
                    bundle.putString("onlyid", MyApplication.getLoginInfo().getOnlyid());
                    intent.putExtras(bundle);
                    intent.setClass(fragment.getActivity(), PersonCenterActivity.class);
                    fragment.startActivity(intent);
                }
            }
        });

        messageTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //消息中心
                        Intent intent 		= 	new Intent();
                        intent.setClass(fragment.getActivity(), MessageActivity.class);
                        fragment.startActivity(intent);
                    }
                }
        );
        searchImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //搜索中心
                        Intent intent 		= 	new Intent();
                        intent.setClass(fragment.getActivity(), SearchActivity.class);
                        fragment.startActivity(intent);
                    }
                }
        );

        delMsgImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        icview_head_promptprompt.setVisibility(	View.GONE );
                        UnreadMsgAmountResDto unreadMsg = MyApplication.getUnreadMsg();
                        unreadMsg.setPrompt("");
                        MyApplication.setUnreadMsg(unreadMsg);
                    }
                }
        );


        prompt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        icview_head_promptprompt.setVisibility(	View.GONE );
                        UnreadMsgAmountResDto unreadMsg = MyApplication.getUnreadMsg();
                        unreadMsg.setPrompt("");
                        MyApplication.setUnreadMsg(unreadMsg);

                        Intent intent 		= 	new Intent();
                        intent.setClass(fragment.getActivity(), MessageActivity.class);
                        fragment.startActivity(intent);

                    }
                }
        );

    }




    public void reloadData(){
        if(MyApplication.getLoginInfo() != null){
            imageLoader.DisplayImage( 	MyApplication.getLoginInfo().getAvatar() , personImageView);
        }else {
            personImageView.setImageResource(R.drawable.icon_person);
        }

    }


    public void updateMsg(){
        if(messageTextView != null ){
            if(MyApplication.getUnreadMsg().getUnreadNum() == 0){
                messageTextView.setText("");
            }else {
                messageTextView.setText("" + MyApplication.getUnreadMsg().getUnreadNum());
            }
        }
        if(icview_head_promptprompt != null && prompt != null){
            icview_head_promptprompt.setVisibility(StringUtils.isBlank(MyApplication.getUnreadMsg().getPrompt()) ? View.GONE:View.VISIBLE);
            prompt.setText(MyApplication.getUnreadMsg().getPrompt());
        }
    }

    public void updateImage(){
        if(personImageView != null && MyApplication.getLoginInfo() != null){
            imageLoader.DisplayImage( 	MyApplication.getLoginInfo().getAvatar() , personImageView);
        }
    }
}
