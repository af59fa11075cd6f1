/*
 * Shows the list of users who liked one post, using the post id from the "onlyid" intent extra.
 * initData builds the adapter, reads that id and fetches the whole list once with a GET; a good
 * reply replaces the rows. Tapping a row opens PersonCenterActivity with that user's id and
 * AuthorInfo.
 */
package com.selnomex.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.circle.PraiseListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.circle.PraiseListResDto;
import com.selnomex.model.index.AuthorInfo;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表
 */

public class PraiseListActivity extends MyBaseActivity {

    @BindView(R.id.content_view)
    PullableListView contentView;
    @BindView(R.id.title_base)
    TextView titleBase;


    private List<AuthorInfo> datalist;
    private PraiseListAdapter adapter;
    private ImageLoader imageLoader;
    /**
     * Null when the starting intent has no "onlyid" extra; it is sent in the request as it is.
     */
    private String onlyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_praise);
        init();
    }

    @Override
    protected void initView() {
        titleBase.setText("点赞记录");
    }

    @Override
    protected void initData() {
        imageLoader=new ImageLoader(this);
        datalist=new ArrayList<>();
        adapter=new PraiseListAdapter(this,imageLoader,datalist);
        contentView.setAdapter(adapter);
        // Must be read before getContent, because the request is built from onlyId.
        onlyId=getIntent().getStringExtra("onlyid");
        getContent();
    }

    @Override
    protected void initListener() {
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // Both the author's id and the whole AuthorInfo are put in the bundle under
                // "onlyid" and "info".
                bundle.putSerializable("onlyid",datalist.get(position).getOnlyid());
                bundle.putSerializable("info",datalist.get(position));
                startActivity(PersonCenterActivity.class,bundle);
            }
        });
    }

    private void getContent(){
        PageReqDto reqDto=new PageReqDto();
        reqDto.setOnlyid(onlyId);
        NetTools.getInstance().get("http://app.makerhub.example/V2/praiseList","http://app.makerhub.example/V2/praiseList",reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<PraiseListResDto>>() {
                }.getType();
                BaseResDto<PraiseListResDto> res = JsonResultUtils.parseObject( PraiseListActivity.this, result, type);
                // On a bad reply or a network error the list keeps what it showed before.
                if(res!=null&&res.getData()!=null&&res.getData().getList()!=null&&res.getErrno()==Tips.SUCCESS_CODE){
                    // Replaces rather than appends, as the list is fetched as one whole rather
                    // than in pages.
                    datalist.clear();
                    datalist.addAll(res.getData().getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestError(String tag, String error) {

            }
        });

    }
}
