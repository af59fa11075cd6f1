/*
 * Displays one topic in detail: a header line, title, HTML body, a horizontal list of users who
 * gave a thumbs-up, and the comment area. The topic summary arrives as the "info" intent extra.
 * initData uses its id to start the detail GET and to set up the comment page. A successful reply
 * is stored in detailInfo and rendered by loadDetail. Without the extra nothing is requested.
 * Tapping the outer layout takes the send button out of its comment-writing state.
 */
package com.selnomex.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.video.VideoUpsListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.OnlyIdReqDto;
import com.selnomex.model.found.LookDetailResDto;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.index.SchoolInfo;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.HorizontalListView;
import com.selnomex.widgets.ScrollWebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TopitsDetailActivity extends MyBaseActivity {


    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.headPerson)
    HeadPerson headPerson;
    @BindView(R.id.upsList)
    HorizontalListView upsList;
    @BindView(R.id.content)
    ScrollWebView content;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.commentPage)
    CommentPage commentPage;
    @BindView(R.id.commentSendButton)
    CommentSendButton commentSendButton;
    private List<AuthorInfo> upsListArrayList;
    private VideoUpsListAdapter upsListAdapter;
    /**
     * Summary passed in by the caller; its id drives both the detail request and the comment page.
     */
    private LookListInfo info;
    /**
     * Set only from a successful reply, just before loadDetail reads it.
     */
    private LookDetailResDto detailInfo;
    public ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_look_detail);

        init();
    }

    @Override
    protected void initView() {
        titleBase.setText("查看话题");
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the extra is absent; the page then keeps only the
        // title text set in initView.
        info = (LookListInfo) getIntent().getSerializableExtra("info");
        if(info != null){
            imageLoader = new ImageLoader(this);
            upsListArrayList = new ArrayList<>();
            upsListAdapter = new VideoUpsListAdapter(this,imageLoader,upsListArrayList);
            upsList.setAdapter(upsListAdapter);
            // The comment page is set up straight after the request is sent and does not wait for
            // the reply.
            getLookDetailResDto(info.getOnlyid());
            commentPage.init(info.getOnlyid(),false);
        }

    }

    @Override
    protected void initListener() {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentSendButton.isWriteCommentState(false);
            }
        });
    }
    /**
     * Fills the page from detailInfo. It checks info but not detailInfo, so it must run only after
     * detailInfo is set, as getLookDetailResDto does.
     */
    private void loadDetail(){
        if(info != null){
            SchoolInfo schoolInfo = new SchoolInfo();
            // The subtitle joins issue date, category and view count with "·", then adds 人阅读; a
            // category "Art" with 35 views ends in "·Art·35人阅读".
            schoolInfo.setSchoolName(detailInfo.getIssueDate()+"·"+detailInfo.getCatName()+"·"+detailInfo.getViews()+"人阅读");
            headPerson.setInfo(imageLoader,detailInfo.getAuthor(),schoolInfo);
            title.setText(""+detailInfo.getTitle());
            // The body is handed over as HTML with a UTF-8 charset, as it is: "%" and "#" in it
            // stay text.
            content.loadDataWithBaseURL(null,detailInfo.getContent(),"text/html","UTF-8",null);

            // The thumbs-up list is emptied, then refilled from the reply when the reply has one.
            upsListArrayList.clear();
            if(detailInfo.getThumbUps()!=null){
                upsListArrayList.addAll(detailInfo.getThumbUps());
                upsListAdapter.notifyDataSetChanged();
            }

            commentSendButton.init(info.getOnlyid(),"","",2,false);
            // Like count, thumbs-up state, favourites, collected state and share data all come
            // from the reply.
            commentSendButton.updateLikeInfo(detailInfo.getLikes(),detailInfo.getIsThumbUp(),detailInfo.getFavs(),detailInfo.getIsCollected(),detailInfo.getShareData(),false);
            // When a comment is sent through the button, its tag and result go to
            // commentPage.comentFinish; failures are dropped here.
            commentSendButton.isWriteCommentState(false, new ResponseStringListener() {
                @Override
                public void requestSuccess(String tag, String result) {
                    commentPage.comentFinish(tag,result);
                }

                @Override
                public void requestError(String tag, String error) {

                }
            });
        }

    }
    /**
     * Requests the topic by id with GET on a fixed URL, which also fills the second argument. Only
     * a successful reply reaches loadDetail.
     */
    private void getLookDetailResDto(String onlyId){
        OnlyIdReqDto reqDto = new OnlyIdReqDto();
        reqDto.setOnlyid(onlyId);

        NetTools.getInstance().get("http://app.example/V2/topicDetail","http://app.example/V2/topicDetail",reqDto,new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type =  new TypeReference<BaseResDto<LookDetailResDto>>() {
                }.getType();
                BaseResDto<LookDetailResDto> res = JsonResultUtils.parseObject(TopitsDetailActivity.this, result,type);
                // On a non-zero errno, a reply without data or a request error the page keeps
                // whatever it already shows.
                if(res !=null && res.getErrno() == Tips.SUCCESS_CODE && res.getData() != null){
                    detailInfo = res.getData();
                    loadDetail();
                }
            }

            @Override
            public void requestError(String tag, String error) {

            }
        });
    }
}
