/*
 * Pages through an article list. onCreate starts a refresh, and a refresh resets offset to 0 and
 * requests the first page. Load-more requests from the current offset. The success callback clears
 * the list only when the request was sent with offset 0, appends the returned page and advances
 * offset by its size. Tapping a row opens LookDetailActivity with that row's LookListInfo under
 * "info".
 */
package com.selnomex.activity.found;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.found.LookListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.model.found.LookListResDto;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 看一看
 */
public class LookListActivity extends MyBaseActivity {


    @BindView(R.id.title_base)
    TextView titleBase;

    public ImageLoader imageLoader;
    //数据源
    private List<LookListInfo> datalist;
    private LookListAdapter adapter;
    @BindView(R.id.content_view)
    PullableListView contentView;//资讯列表
    /**
     * Count of items already loaded, and the position the next page starts from; two pages of 10
     * leave it at 20.
     */
    private int offset = 0;//数据位移,仅用在获取资讯一览的时候
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;//请求结果提示
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_look);
        init();
        // The first load goes through the same refresh path as a pull.
        ptrl.autoRefresh();
    }

    @Override
    protected void initView() {
        titleBase.setText("看一看");

    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(this);
        datalist = new ArrayList<>();
        adapter = new LookListAdapter(this, imageLoader, datalist);
        contentView.setAdapter(adapter);

        // Starts from the top, so the first successful response clears the list before adding.
        offset = 0;


    }

    @Override
    protected void initListener() {
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The detail screen reads this object back from its intent under the same "info"
                // key.
                bundle.putSerializable("info", datalist.get(i));
                startActivity(LookDetailActivity.class, bundle);
            }
        });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The load is posted 20 ms later through a Handler tied to the current thread's
                // looper, so getContent and the loadmoreFinish call run on that thread.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A refresh always restarts at 0, which makes the success callback clear
                        // the old rows.
                        offset = 0;
                        getContent(offset);
                        if (ptrl != null) ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Uses the offset left by the last successful page; a failed page leaves
                        // it unchanged, so the next load-more asks for the same page again.
                        getContent(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });
    }

    /**
     * The offset sent is captured in offestSize, so the callback decides about clearing from the
     * value used for this request and not from the field, which may have changed since.
     */
    private void getContent(final int offestSize) {
        PageReqDto reqDto = new PageReqDto();
        reqDto.setOffset("" + offestSize);
        NetTools.getInstance().get("http://app.service.example/V2/articleList",
                "http://app.service.example/V2/articleList",
                reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<LookListResDto>>() {
                        }.getType();
                        BaseResDto<LookListResDto> res = JsonResultUtils.parseObject(LookListActivity.this, result, type);
                        if (res != null && res.getData() != null) {
                            if (res.getData() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                                // Only a first-page response replaces the list; later pages are
                                // appended after it.
                                if (offestSize == 0) {
                                    datalist.clear();
                                }
                                datalist.addAll(res.getData().getList());
                                adapter.notifyDataSetChanged();

                                // Grows by the number of items actually returned; an empty page
                                // leaves it unchanged, so the next load-more repeats the same
                                // request.
                                offset += res.getData().getList().size();
                            }
                        }

                        //结束加载更多
                        if (ptrl != null) {
                            // Ends the load-more state, then shows the empty tip against the
                            // current list on every success response.
                            ptrl.loadmoreFinish(0);
                            //判断请求结果如果没有返回，则提示
                            resultPage.showTips("暂无记录", datalist);
                        }
                    }

                    // On failure the list keeps its rows and offset, and the error tip is shown
                    // against them.
                    @Override
                    public void requestError(String tag, String error) {
                        //结束加载更多
                        ptrl.loadmoreFinish(0);

                        //请求失败，提示
                        resultPage.showTips("网络异常或服务器错误,请重试!", datalist);
                    }
                });
    }
}
