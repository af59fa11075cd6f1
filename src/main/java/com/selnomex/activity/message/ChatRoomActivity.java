/*
 * Shows the private messages exchanged with one person and lets the user send a new one. initView
 * reads the partner from the "info" extra. Both initListener, which hands the partner id to the
 * LetterButton, and getContent read that field, so initView must run first. Each load replaces the
 * whole list and scrolls to the newest message.
 */
package com.selnomex.activity.message;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.message.ChatRoomAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.message.ChatListInfo;
import com.selnomex.model.message.ChatRoomListInfo;
import com.selnomex.model.message.ChatRoomResDto;
import com.selnomex.widgets.LetterButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 私信聊天页：列出与对方的私信，底部 LetterButton 发送新私信，发送成功后重新加载。
 * extra "info"：ChatListInfo（对方的 onlyid 和昵称）
 */
public class ChatRoomActivity extends MyBaseActivity {

    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.content_view)
    ListView contentView;
    @BindView(R.id.letterButton)
    LetterButton letterButton;

    /**
     * Partner taken from the intent; its onlyid keys both the send button and the message query.
     */
    private ChatListInfo info;
    private List<ChatRoomListInfo> datalist;
    private ChatRoomAdapter adapter;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        init();
    }

    @Override
    protected void initView() {
        info = (ChatListInfo) getIntent().getSerializableExtra("info");
        titleBase.setText(info.getNickname());
    }

    @Override
    protected void initListener() {
        // A successful send reloads the whole conversation instead of appending, so the list shows
        // what the server stored.
        letterButton.init(info.getOnlyid(), new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                getContent();
            }

            @Override
            public void requestError(String tag, String error) {
                showToast("发送失败");
            }
        });
    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(this);
        datalist = new ArrayList<>();
        adapter = new ChatRoomAdapter(this, imageLoader, datalist);
        contentView.setAdapter(adapter);
        // Loads once at creation; later reloads come only from successful sends.
        getContent();
    }

    //获取与对方的私信，旧的在上，新的在下
    private void getContent() {
        PageReqDto reqDto = new PageReqDto();
        reqDto.setOnlyid(info.getOnlyid());
        NetTools.getInstance().get("http://app.sample.example/V2/letterList", "http://app.sample.example/V2/letterList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<ChatRoomResDto>>() {
                }.getType();
                BaseResDto<ChatRoomResDto> res = JsonResultUtils.parseObject(ChatRoomActivity.this, result, type);
                // Only a success code with a non-null list replaces the rows; any other reply
                // keeps the current ones.
                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    datalist.clear();
                    datalist.addAll(res.getData().getList());
                    adapter.notifyDataSetChanged();
                    // Scrolls to the last row so the newest message is visible.
                    contentView.setSelection(datalist.size() - 1);
                }
            }

            // Load errors show nothing, and the current rows stay.
            @Override
            public void requestError(String tag, String error) {

            }
        });
    }
}
