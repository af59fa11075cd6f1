/*
 * Shows a paged list of snap posts in a pull-to-refresh list, lets the user comment on them and,
 * after a server check, opens a picker for up to three images for a new post. Loading hinges on
 * the single offset field: getContent(0) empties the list and starts over, and each good page
 * appends its items and advances offset by their count. Refresh, becoming visible and the sticky
 * add event all reset offset to 0, while load-more reuses the current offset. The adapter calls
 * back through MessageListener to remove rows or show the comment button, and that button's send
 * callback hides it again and passes the result to any stored comment page.
 */
package com.selnomex.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.circle.SnapListAdapter;
import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.circle.AddSnapShowReqDto;
import com.selnomex.model.circle.SnapListResDto;
import com.selnomex.model.circle.SnapShowInfo;
import com.selnomex.model.message.MessageListInfo;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.CommentSimplePage;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Circle_Snap_Fragment extends BaseFragment implements MessageListener {

    @BindView(R.id.content_view)
    PullableListView contentView;
    @BindView(R.id.takePhotoLy)
    LinearLayout takePhotoLy;//拍照按钮
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;
    @BindView(R.id.commentSendButton)
    CommentSendButton commentSendButton;

    /**
     * Rows shown by the adapter; this class only changes it in place and then calls
     * notifyDataSetChanged on the adapter.
     */
    private List<SnapShowInfo> datalist;
    private SnapListAdapter adapter;
    public ImageLoader imageLoader;
    /**
     * Count of items loaded so far, which is also the offset asked for next; setting it to 0 means
     * reload from the start.
     */
    private int offset=0;
    /**
     * Set only by the two-argument comment callback; while it is null, a sent comment just hides
     * the button.
     */
    private CommentSimplePage commentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation and init happen only on the first call, so later calls return the same cached
        // view and keep its list and adapter.
        if (mRootView == null) {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，
            // 要不然会发生这个rootview已经有parent的错误。
            mRootView = inflater.inflate(R.layout.fragment_circle_snap, container,false);
            init(mRootView);
        }
        // Registered after init, as a sticky new-snap event is delivered at once and reloads the
        // list that init makes.
        EventBus.getDefault().register(this);
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initData() {
        imageLoader=new ImageLoader(getActivity());
        datalist=new ArrayList<>();
        adapter=new SnapListAdapter(getActivity(),imageLoader,datalist,this,true);
        contentView.setAdapter(adapter);
        // If the tab is not visible yet, no page is fetched here; setUserVisibleHint fetches it
        // once the tab is shown.
        if(getUserVisibleHint()){
            getContent(offset);
        }

        // Both outcomes call isWriteComment(true), but only success hides the button and hands the
        // tag and result to the stored comment page.
        commentSendButton.isWriteCommentState(true, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                commentSendButton.isWriteComment(true);
                commentSendButton.setVisibility(View.GONE);
                if(commentPage!=null)
                    commentPage.comentFinish(tag,result);
            }

            @Override
            public void requestError(String tag, String error) {
                commentSendButton.isWriteComment(true);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the list is reloaded from offset 0. The pager may
        // say so before the view is made; then initData loads it.
        if(isVisibleToUser && datalist!=null){
            offset=0;
            getContent(offset);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SnapShowInfo info) {
        // unbind sets contentView to null, so an event that arrives after that is ignored.
        if(contentView==null)
            return;
        // Posted so the change runs on a later pass of the view's message queue; the flag is
        // switched on and then off, so it is always off afterwards.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if(!contentView.isStackFromBottom())
                    contentView.setStackFromBottom(true);
                contentView.setStackFromBottom(false);
            }
        });
    }

    /**
     * Sticky, so the most recent posted event is also delivered when the fragment registers; it
     * always reloads from offset 0.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(AddSnapShowReqDto reqDto) {
        offset=0;
        getContent(offset);
    }

    @Override
    protected void initListener() {
        // Any touch on the list hides the comment box, and returning false leaves the event to the
        // list so it still scrolls.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                commentSendButton.setVisibility(View.GONE);
                return false;
            }
        });
        takePhotoLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSnapShow();
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        offset=0;
                        getContent(offset);
                        // 千万别忘了告诉控件刷新完毕了哦！
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);

            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        getContent(offset);
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });
    }

    @Override
    public void justSeeIt(String  onlyid) {

    }

    @Override
    public void removeItem(int position) {
        datalist.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void comment(MessageListInfo info) {
        commentSendButton.setOnlyId(info.getOnlyid());
        commentSendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void comment(MessageListInfo info, CommentSimplePage commentPage) {
        commentSendButton.setOnlyId(info.getOnlyid());
        commentSendButton.setVisibility(View.VISIBLE);
        // Kept so the send-success callback in initData can pass the result to this page.
        this.commentPage=commentPage;
    }

    public void getContent(final int offestSize){
        // Offset 0 means a fresh load, so old rows are cleared and shown as empty before the
        // request goes out.
        if(offestSize==0){
            datalist.clear();
            adapter.notifyDataSetChanged();
        }
        PageReqDto reqDto=new PageReqDto();
        // The offset is sent as a decimal string, for example 20 becomes "20".
        reqDto.setOffset(""+offestSize);
        NetTools.getInstance().post("http://app.makerhub.example/V2/snapShowList","http://app.makerhub.example/V2/snapShowList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<SnapListResDto>>() {
                }.getType();
                BaseResDto<SnapListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);
                // If any check fails, the list and offset stay unchanged, so the next load-more
                // asks for the same offset again.
                if(res!=null&&res.getData()!=null&&res.getData().getList()!=null&&res.getErrno()==Tips.SUCCESS_CODE){
                    datalist.addAll(res.getData().getList());
                    adapter.notifyDataSetChanged();
                    // Example: a first page of 10 items gives offset 10, so load-more asks for 10;
                    // another 8 items move it to 18.
                    offset+=res.getData().getList().size();
                }
                // The layout is told loading has finished on both success and error, and the tip
                // page is given the current list.
                ptrl.loadmoreFinish(0);
                resultPage.showTips("去加更多小伙伴为好友，一起分享创客生活吧",datalist);
            }

            @Override
            public void requestError(String tag, String error) {
                ptrl.loadmoreFinish(0);
                resultPage.showTips("网络异常或服务器错误,请重试!",datalist);
            }
        });
    }
    /**
     * 检查是否允许发布，允许则打开图片选择
     */
    public void checkSnapShow(){
        PageReqDto reqDto=new PageReqDto();
        NetTools.getInstance().post("http://app.makerhub.example/V2/checkSnapShow","http://app.makerhub.example/V2/checkSnapShow", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<NothingResDto>>() {
                }.getType();
                BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);
                // A reply that cannot be parsed does nothing; a non-success errno shows the
                // server's message in a dialog.
                if (res != null ) {
                    if(res.getErrno()==Tips.SUCCESS_CODE){
                        // 多选模式
                        final int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
                        // 是否显示相机
                        final boolean showCamera = true;
                        // 选择数量
                        final int maxNum = 3;
                        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                        // 是否显示相机
                        intent.putExtra("show_camera", showCamera);
                        // 最大可选择图片数量
                        intent.putExtra("max_select_count", maxNum);
                        // 选择模式
                        intent.putExtra("select_count_mode", selectedMode);
                        // Opens the picker with request code 0, camera shown and at most three
                        // images in multi-select mode.
                        startActivityForResult(intent, 0);
                    }else {
                        UtilsHelper.showMessageDialog(getActivity(),res.getMessage());
                    }
                }
            }

            @Override
            public void requestError(String tag, String error) {

            }
        });
    }
}
