/*
 * Shows a grid of guide videos and a paged list of video series filtered by a radio group, loading
 * both from a web API. initData builds both lists with their adapters and fetches the guide grid
 * once. initListener wires the radio group, pull-to-refresh and item clicks, and every
 * list-loading path funnels into getViedoSeriesList. That method reads the checked button's tag as
 * the filter, clears the list when asked for offset zero, then sends offset and filter. A
 * successful reply appends items, advances offset by their count and relabels the buttons with the
 * total.
 */
package com.selnomex.activity.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.video.ClaGuidListAdapter;
import com.lanvomex.adapter.video.VideoSeriesListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.model.video.VideoListResDto;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClaVideoFragment extends BaseFragment {
    @BindView(R.id.radio_doc)
    RadioGroup radioDoc;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.guid_gridview)
    MyGridView guidGridview;
    @BindView(R.id.series_gridview)
    MyListView seriesGridview;
    @BindView(R.id.resultPage)
    RequestResultPage resultPage;
    public ImageLoader imageLoader;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    /**
     * Number of series items loaded so far for the current filter, sent as the next page's offset.
     * It is reset to 0 on a filter change or a pull-down.
     */
    private int offset = 0;
    /**
     * Filter last read from the checked button's tag; it keeps its previous value when no button
     * is checked.
     */
    private String selectType = "";
    private ClaGuidListAdapter guidListAdapter;//导视视频列表
    private List<VideoListInfo> guidArrayList;
    private VideoSeriesListAdapter seriesListAdapter;
    private List<VideoListInfo> seriesArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is cached across view recreations, so inflation, init and the automatic
        // first refresh happen once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_video_cla, container, false);
            init(mRootView);
            ptrl.autoRefresh();
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除， 否则会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;

    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());

        // The adapters hold these same list objects, so later clear/addAll calls followed by
        // notifyDataSetChanged are what update the screen. getViedoSeriesList relies on these
        // fields being set first.
        guidArrayList = new ArrayList<>();
        guidListAdapter = new ClaGuidListAdapter(getContext(), imageLoader, guidArrayList);
        guidGridview.setAdapter(guidListAdapter);
        getGuidContent();

        seriesArrayList = new ArrayList<>();
        seriesListAdapter = new VideoSeriesListAdapter(getContext(), imageLoader, seriesArrayList);
        seriesGridview.setAdapter(seriesListAdapter);
        offset = 0;

    }

    @Override
    protected void initListener() {
        radioDoc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A new filter starts again from offset zero, which also empties the list before
                // the request goes out.
                offset = 0;
                getViedoSeriesList(offset);
            }
        });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The reload is posted 20 ms later on this thread's looper instead of
                        // running inside the refresh callback.
                        offset = 0;
                        getViedoSeriesList(offset);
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
                        // Continues from the current offset: after two pages of 10 items, offset
                        // is 20 and that is what is sent.
                        getViedoSeriesList(offset);
                        ptrl.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 20);
            }
        });


        guidGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Position i indexes the same list the adapter displays, so the clicked item is
                // the one passed under "info".
                bundle.putSerializable("info", guidArrayList.get(i));
                startActivity(VideoSeriesDetailActivity.class,bundle);
            }
        });
        seriesGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", seriesArrayList.get(i));
                startActivity(VideoSeriesDetailActivity.class,bundle);
            }
        });
    }

    /**
     * 获取导视视频系列
     */
    private void getGuidContent() {

        NetTools.getInstance().get("http://api.example/V2/guideVideoSeries", "http://api.example/V2/guideVideoSeries", null, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new com.alibaba.fastjson.TypeReference<BaseResDto<List<VideoListInfo>>>() {
                }.getType();
                BaseResDto<List<VideoListInfo>> res = JsonResultUtils.parseObject(getActivity(), result, type);
                // A reply is applied only when it parses and carries the success code, and then it
                // replaces the whole guide list. A failed request leaves the previous contents in
                // place.
                if (res != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    guidArrayList.clear();
                    guidArrayList.addAll(res.getData());
                    guidListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestError(String tag, String error) {

            }
        });
    }

    public void loadData(VideoListResDto dto) {
        // All four labels are reset first, so a count from an earlier reply does not stay on a
        // button that is no longer checked.
        rb1.setText("所有");
        rb2.setText("教材");
        rb3.setText("案例");
        rb4.setText("其他");
        // Only the first checked button gets the total. For example, a total of 12 turns its label
        // into the base text followed by (12).
        String count = "("+ dto.getTotal()+")";
        for (int i = 0; i < radioDoc.getChildCount(); i++) {
            if (radioDoc.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
                if (rb.isChecked()) {
                    rb.setText(rb.getText() + count);
                    break;
                }
            }
        }

    }

    private void getViedoSeriesList(int offestSize) {

        // Children that are not RadioButtons are skipped. The checked button's tag is cast
        // directly, so it must be a String or null.
        for (int i = 0; i < radioDoc.getChildCount(); i++) {
            if (radioDoc.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
                if (rb.isChecked()) {
                    selectType = (String) rb.getTag();
                    break;
                }
            }
        }
        // Offset zero means a fresh list, so old items are dropped and shown as gone before the
        // reply arrives.
        if (offestSize == 0) {
            seriesArrayList.clear();
            seriesListAdapter.notifyDataSetChanged();
        }

        PageReqDto reqDto = new PageReqDto();
        // The offset is sent as a decimal string, e.g. 20 becomes "20".
        reqDto.setOffset(offestSize + "");
        reqDto.setFilter(selectType);
        // A reply still coming for another filter, or a page asked for twice, is dropped, so it
        // neither adds its items nor moves offset.
        NetTools.getInstance().cancelHttp("http://api.example/V2/viedoSeriesList");
        NetTools.getInstance().get("http://api.example/V2/viedoSeriesList", "http://api.example/V2/viedoSeriesList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new com.alibaba.fastjson.TypeReference<BaseResDto<VideoListResDto>>() {
                }.getType();

                BaseResDto<VideoListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);
                // Every level of the reply must be present and the code must be success. Otherwise
                // nothing is appended and offset stays put.
                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    loadData(res.getData());
                    seriesArrayList.addAll(res.getData().getList());
                    seriesListAdapter.notifyDataSetChanged();
                    // The field advances, not the parameter: a first page of 10 items takes offset
                    // from 0 to 10, and the next load asks for 10.
                    offset = offset + res.getData().getList().size();

                }
                // Runs after every reply to the latest request, including one that fails to
                // parse, so the pull-to-refresh indicator always stops.
                ptrl.loadmoreFinish(0);
                // The tip is given the list as it stands after any append.
                resultPage.showTips("暂无记录", seriesArrayList);

            }

            @Override
            public void requestError(String tag, String error) {
                // On error the already loaded items are kept; the indicator is stopped and the
                // error tip is shown.
                ptrl.loadmoreFinish(0);
                resultPage.showTips("网络异常或服务器错误,请重试!", seriesArrayList);
            }
        });
    }
}
