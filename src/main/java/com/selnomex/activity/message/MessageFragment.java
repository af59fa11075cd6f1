/*
 * Shows a paged list of messages for the first-level category that the hosting MessageActivity has
 * selected, loaded from a remote list endpoint. Pull-to-refresh calls getContent with offset 0,
 * and load-more calls it with the running offset. The success callback appends the returned items
 * and moves offset forward by their count, so offset acts as the paging cursor shared by every
 * path. Checking a different second-level radio button, or calling justSeeIt, resets paging and
 * starts an automatic refresh. The adapter reports back through the MessageListener methods to
 * remove rows or to open the comment sender.
 */
package com.selnomex.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.message.MessageListAdapter;
import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.enums.MsgTabEnum;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.message.MessageListInfo;
import com.selnomex.model.message.MessageListReqDto;
import com.selnomex.model.message.MessageResDto;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.CommentSimplePage;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//消息列表
public class MessageFragment extends BaseFragment implements MessageListener {
    /**
     * Number of items loaded so far, sent to the server as the offset. It is reset to 0 on
     * refresh, on a subtype change or by justSeeIt, and grows in the success callback: two full
     * pages of 10 make it 20.
     */
    private int offset = 0;
    public ImageLoader imageLoader;
    private List<MessageListInfo> datalist;
    private MessageListAdapter adapter;
    private MsgTabEnum selectMsgType;//选择一二级分类
    /**
     * Sent with every request. initData resets it to empty, and only justSeeIt sets it to anything
     * else.
     */
    private String onlyid = "";

    @BindView(R.id.content_view)
    PullableListView contentView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;
    @BindView(R.id.commentSendButton)
    CommentSendButton commentSendButton;
    /**
     * Holds the second-level choices. It is visible only on the TIPS tab, and the tag of the
     * checked button becomes the request's second parameter.
     */
    @BindView(R.id.workRg)//二级分类设置
            RadioGroup workRg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated and initialised only once. Later calls reuse it, so
        // autoRefresh fires only on the first creation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_message_msg, container, false);
            init(mRootView);
            ptrl.autoRefresh();
        }
        // A reused root may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initListener() {
        workRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Clears the rows right away so items from the previous subtype are not shown
                // while the new ones load.
                datalist.clear();
                adapter.notifyDataSetChanged();
                offset=0;
                ptrl.autoRefresh();
            }
        });


        commentSendButton.isWriteCommentState(false, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                commentSendButton.isWriteCommentState(true);
            }

            @Override
            public void requestError(String tag, String error) {
                commentSendButton.isWriteCommentState(true);
            }
        });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The Handler is bound to the calling thread's looper and runs the reload 20 ms
                // later.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        offset = 0;
                        getContent(offset);
                       // This runs as soon as the request is sent. The success and error callbacks
                       // call loadmoreFinish again when the response arrives.
                       ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Passing the current offset asks the server for the items after the ones
                        // already shown.
                        getContent(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });
    }

    @Override
    protected void initData() {
        // The host must be a MessageActivity, or this cast throws ClassCastException.
        selectMsgType = ((MessageActivity) getActivity()).getSelectMsgType();//得到当前选择的一级分类
        imageLoader = new ImageLoader(getActivity());
        datalist = new ArrayList<>();
        adapter = new MessageListAdapter(getActivity(), imageLoader, datalist, selectMsgType.tag, this);
        contentView.setAdapter(adapter);
        onlyid = "";
        offset = 0;
        // Only the TIPS category shows the second-level filter.
        workRg.setVisibility(selectMsgType != null && selectMsgType.tag.equals(MsgTabEnum.TIPS.tag) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void justSeeIt(String onlyid) {
        // Resets paging and stores the id for later requests. autoRefresh then ends in
        // getContent(0), which clears the list.
        offset = 0;
        this.onlyid = onlyid;
        ptrl.autoRefresh();
    }

    @Override
    public void removeItem(int position) {
        // Removes the row only from the local list; no request is sent here.
        datalist.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void comment(final MessageListInfo info, CommentSimplePage commentPage) {
    }

    /**
     * Shows the send button and hands it the ids of the chosen message and its comments.
     */
    @Override
    public void comment(final MessageListInfo info) {
        commentSendButton.setVisibility(View.VISIBLE);
        commentSendButton.init(info.getOnlyid(), info.getCommentId(), info.getTopCommentId(), 3,false);
    }

    //获取消息列表
    private void getContent(int offestSize) {
        // Offset 0 means a first page, so the old rows are dropped before new ones are appended.
        if (offestSize == 0) {//归零化
            datalist.clear();
            adapter.notifyDataSetChanged();
        }
        String type = "";
        // Uses the tag of the first checked RadioButton and skips other child views. If nothing is
        // checked, type stays "".
        for (int i = 0; i < workRg.getChildCount(); i++) {
            if (workRg.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) workRg.getChildAt(i);
                if (rb.isChecked()) {
                    type = (String) rb.getTag();
                    break;
                }
            }
        }

        MessageListReqDto reqDto = new MessageListReqDto();
        reqDto.setFilter(selectMsgType.tag);//类型
        reqDto.setOnlyid(onlyid);
        reqDto.setOffset(offestSize + "");
        // The second-level type is sent only for TIPS; every other category sends an empty string.
        if (reqDto.getFilter() != null && reqDto.getFilter().equals(MsgTabEnum.TIPS.tag))
            reqDto.setSecond(type);
        else
            reqDto.setSecond("");
        NetTools.getInstance().get("http://app.sample.example/V2/messageList", "http://app.sample.example/V2/messageList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<MessageResDto>>() {
                }.getType();
                BaseResDto<MessageResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);
                // Items are appended only when parsing succeeded, the list is non-null and errno
                // matches SUCCESS_CODE. Offset then grows by the page size, for example 10 + 10 =
                // 20; an empty page leaves it unchanged.
                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {//将消息内容添加到list中
                    datalist.addAll(res.getData().getList());
                    adapter.notifyDataSetChanged();
                    offset = offset + res.getData().getList().size();
                }
                ptrl.loadmoreFinish(0);
                // resultPage receives the current list together with the empty-state text after
                // every success, whatever the parse outcome.
                resultPage.showTips("暂无记录", datalist);
            }

            @Override
            public void requestError(String tag, String error) {
                ptrl.loadmoreFinish(0);
                // On a network error the rows already loaded stay in place.
                resultPage.showTips("网络异常或服务器错误,请重试!", datalist);
            }
        });
    }
}
