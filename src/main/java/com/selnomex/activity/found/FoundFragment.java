/*
 * Shows the discovery list as a fragment that inflates its layout once and keeps it in mRootView.
 * initData builds the adapter over datalist and posts the module-list request. The success
 * callback rebuilds datalist with empty spacer entries between groups of different type, then
 * refreshes the adapter. A row tap either opens a web page, adding the login token when the entry
 * asks for it, or starts a screen chosen by the entry's name. The no-network page retries the same
 * request, and the head view holder made with the kept root view is unregistered in onDestroy.
 */
package com.selnomex.activity.found;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.found.FoundListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.found.FoundListResDto;
import com.selnomex.model.found.FoundReqDto;
import com.selnomex.utils.CheckUnits;
import com.selnomex.viewholder.HeadViewHolder;
import com.selnomex.widgets.NoNetworkPage;
import com.selnomex.widgets.RequestResultPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 *
 */
public class FoundFragment extends BaseFragment {

    @BindView(R.id.content_view)
    PullableListView contentView;//发现列表
    /**
     * One loader instance is shared by the head view holder and the list adapter.
     */
    public ImageLoader imageLoader;
    private HeadViewHolder headViewHolder;
    //数据源
    private List<FoundListResDto> datalist;
    private FoundListAdapter adapter;

    @BindView(R.id.resultPage)
    RequestResultPage resultPage;//请求结果提示

    @BindView(R.id.noNetworkPage)
    NoNetworkPage noNetworkPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and init runs only on the first call; later calls, after the view
        // is torn down and rebuilt, reuse the cached root view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_found, container, false);
            init(mRootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());
        // Built once with this fragment, a fresh fragment transaction and the shared image loader;
        // onDestroy unregisters it.
        headViewHolder = new HeadViewHolder(FoundFragment.this, getFragmentManager().beginTransaction(), view, imageLoader);
        datalist = new ArrayList<>();
        adapter = new FoundListAdapter(getActivity(), imageLoader, datalist);
        contentView.setAdapter(adapter);

        // Starts the first load as soon as the list and adapter exist.
        getContent();
    }

    @Override
    protected void initListener() {
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries with a blank name do nothing on tap.
                FoundListResDto dto = datalist.get(i);
                if (!StringUtils.isBlank(dto.getName())) {
                    //是否需要打开webView
                    if (!StringUtils.isBlank(dto.getUrl())) {
                        String url = dto.getUrl();//打开网页的地址
                        //判断url是否需要token
                        if (CheckUnits.checkIsTrue(dto.getNeedToken())) {
                            //判断是否已登陆，如果没有登陆则忽略本次点击事件
                            if (!MyApplication.isLogin(getContext())) {
                                return;
                            }
                            // Only a logged-in user gets here, so the token added to the address
                            // belongs to the current session.
                            url = addToken(dto.getUrl());//重构url
                        }
                        ((MyBaseActivity) getActivity()).junpToWebView(dto.getTitle(), url);
                    } else {
                        // Entries without a URL pick a screen by name; any name other than these
                        // two does nothing.
                        switch (dto.getName()) {
                            case "look":
                                startActivity(LookListActivity.class);
                                break;
                            case "shake":
                                startActivity(ShakeActivity.class);
                                break;
                        }
                    }

                }


            }
        });

        //没有网络处理
        noNetworkPage.init(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContent();
            }
        });
    }

    private String addToken(String url) {
        if (url != null) {
            //带token的网页走https
            url = url.replaceFirst("^http://", "https://");
            //根据url是否有？判断是否应该增加"&"
            if (url.indexOf("?") > -1) {
                url += "&token=" + MyApplication.getToken();
            } else {
                url += "?token=" + MyApplication.getToken();
            }
        }
        return url;
    }


    /**
     * Posts the request with a random value and the current token; the same string is passed as
     * both the tag and the address.
     */
    private void getContent() {
        FoundReqDto reqDto = new FoundReqDto();
        reqDto.setRandom("" + Tools.getRandomNumber());
        reqDto.setToken(MyApplication.getToken());

        NetTools.getInstance().post("https://app.service.example/V2/moduleList",
                "https://app.service.example/V2/moduleList",
                reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<List<FoundListResDto>>>() {
                        }.getType();
                        BaseResDto<List<FoundListResDto>> res = JsonResultUtils.parseObject(getActivity(), result, type);
                        // The list is replaced only when data is present and the error number is
                        // the success code; otherwise it keeps what it showed before.
                        if (res != null && res.getData() != null) {
                            if (res.getData() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                                datalist.clear();
                                // Starts empty so no spacer goes before the first group; types A,
                                // A, B give rows A, A, spacer, B.
                                String itype = "";
                                for (FoundListResDto item : res.getData()) {
                                    //只有大于第一组并且分组不一样的时候，增加间隔
                                    if (itype.length() > 0 && !item.getType().equals(itype)) {
                                        datalist.add(new FoundListResDto());
                                    }
                                    datalist.add(item);
                                    itype = item.getType();
                                }

                                // Runs after the whole list is rebuilt, so the adapter sees one
                                // consistent change.
                                adapter.notifyDataSetChanged();
                            }
                        }
                        //判断请求结果如果没有返回，则提示
                        resultPage.showTips("暂无记录", datalist);
                        noNetworkPage.setVisibility(View.GONE);
                    }

                    @Override
                    public void requestError(String tag, String error) {
                        resultPage.showTips("网络异常或服务器错误,请重试!", datalist);
                        // Shows the retry page, whose click handler calls getContent again.
                        noNetworkPage.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is made once with the kept root view, so it ends with the fragment.
        if (headViewHolder != null) {
            headViewHolder.unregister();
        }
    }
}
