/*
 * Shows the list of private-message conversations. The root view is inflated and bound once, then
 * reused. initData attaches an adapter over datalist, and onResume fetches the first page from the
 * server each time. A successful reply replaces datalist's contents in place, so the adapter picks
 * up the new rows.
 */
package com.selnomex.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.message.ChatListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.enums.MsgTabEnum;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.message.ChatListInfo;
import com.selnomex.model.message.ChatListResDto;
import com.selnomex.model.message.MessageListReqDto;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 私信标签：与每个人的会话（最后一条私信、未读数），点一行进入与他的 ChatRoomActivity。
 * 每次回到本页重新加载，读过的会话不再显示未读。
 */
public class ChatListFragment extends BaseFragment {

    @BindView(R.id.content_view)
    ListView contentView;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;

    /**
     * This is the same list object the adapter holds. It is only cleared and refilled, never
     * replaced, which is what lets notifyDataSetChanged show the new rows.
     */
    private List<ChatListInfo> datalist;
    private ChatListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only on first creation; later calls return the cached view with its
        // adapter and data.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_message_chat, container, false);
            init(mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        // A cached root may still be attached to the previous container. It is detached first,
        // because a view that already has a parent cannot be added to another.
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initListener() {
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes datalist directly, which holds as long as the ListView has no
                // header views.
                bundle.putSerializable("info", datalist.get(position));
                startActivity(ChatRoomActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        datalist = new ArrayList<>();
        adapter = new ChatListAdapter(getActivity(), new ImageLoader(getActivity()), datalist);
        contentView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getContent();
    }

    //获取会话列表
    private void getContent() {
        MessageListReqDto reqDto = new MessageListReqDto();
        reqDto.setFilter(MsgTabEnum.LETTER.tag);
        // Offset 0 asks only for the start of the list; no further pages are requested here.
        reqDto.setOffset("0");
        NetTools.getInstance().get("http://app.sample.example/V2/messageList", "http://app.sample.example/V2/messageList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<ChatListResDto>>() {
                }.getType();
                BaseResDto<ChatListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);
                // The rows change only on a success code with a non-null list; otherwise the rows
                // from the last load stay.
                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    datalist.clear();
                    datalist.addAll(res.getData().getList());
                    adapter.notifyDataSetChanged();
                }
                // Runs on every successful reply with the current list, whether or not the list
                // changed.
                resultPage.showTips("暂无私信", datalist);
            }

            @Override
            public void requestError(String tag, String error) {
                resultPage.showTips("网络异常或服务器错误,请重试!", datalist);
            }
        });
    }
}
