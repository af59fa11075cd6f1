/*
 * Shows one article. initData reads the LookListInfo passed under the "info" extra, requests the
 * article detail by its id and sets up the comment page with the same id. The success callback
 * stores the response in detailInfo and calls loadDetail, which fills the header, title, HTML
 * body, praise list and the like, favourite and share buttons. With no extra, nothing is requested
 * and the screen keeps only its fixed title.
 */
package com.selnomex.activity.found;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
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
import com.selnomex.model.index.SchoolInfo;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.HorizontalListView;
import com.selnomex.widgets.PraiseListPage;
import com.selnomex.widgets.ScrollWebView;

import java.lang.reflect.Type;

/**
 * 看一看 明细
 */
public class LookDetailActivity extends MyBaseActivity {

    public ImageLoader imageLoader;
    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.headPerson)
    HeadPerson headPerson;
    @BindView(R.id.upsList)
    HorizontalListView upsList;


    @BindView(R.id.content)
    ScrollWebView content;//加载网页

    @BindView(R.id.title)
    TextView title;//标题

    @BindView(R.id.commentPage)
    CommentPage commentPage;

    @BindView(R.id.commentSendButton)
    CommentSendButton commentSendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_look_detail);
        init();
    }

    @BindView(R.id.praiseLy)
    PraiseListPage praisePage;//点赞页面

    @Override
    protected void initView() {
        titleBase.setText("查看资讯");

    }

    /**
     * Set only from the launching intent; stays null when the extra is absent.
     */
    private LookListInfo info;

    /**
     * Assigned only by a successful response, right before loadDetail, which reads it without a
     * null check.
     */
    private LookDetailResDto detailInfo;//明细

    @Override
    protected void initData() {
        info = (LookListInfo) getIntent().getSerializableExtra("info");
        // Without the list entry there is no id, so neither the request nor the comment page is
        // started.
        if (info != null) {
            imageLoader = new ImageLoader(this);
            getLookDetailResDto(info.getOnlyid());

            // Set up at once from the id, without waiting for the detail response.
            commentPage.init(info.getOnlyid(), false);
        }
    }

    @Override
    protected void initListener() {

    }

    private void loadDetail() {
        if (info != null) {
            SchoolInfo schoolInfo = new SchoolInfo();
            // The header's second line joins issue date, category and view count with a middle
            // dot; a view count of 12 ends it with "12人阅读".
            schoolInfo.setSchoolName(detailInfo.getIssueDate() + "·" + detailInfo.getCatName() + "·" + detailInfo.getViews() + "人阅读");
            headPerson.setInfo(imageLoader, detailInfo.getAuthor(), schoolInfo);
            // setInfo is still called first; the header is then hidden when the article has no
            // author.
            if (detailInfo.getAuthor() == null) {
                headPerson.setVisibility(View.GONE);
            }

            title.setText("" + detailInfo.getTitle());
            // The body arrives as an HTML string and is loaded with no base URL, as UTF-8 text.
            content.loadDataWithBaseURL(null, detailInfo.getContent(), "text/html", "UTF-8", null);
            //加载点赞页面
            praisePage.loadInfo(imageLoader, detailInfo.getThumbUps());

            // The button row is set up for this article, then given its like and favourite counts,
            // its current like and favourite state, and the share data from the response.
            commentSendButton.init(info.getOnlyid(), "", "", 2, false);
            //加载分享，收藏，点赞，评论按钮
            commentSendButton.updateLikeInfo(detailInfo.getLikes(), detailInfo.getIsThumbUp(), detailInfo.getFavs(), detailInfo.getIsCollected(), detailInfo.getShareData(), false);

        }

    }

    /**
     * Sends a GET with only the article id; the result reaches the screen only through loadDetail.
     */
    private void getLookDetailResDto(String onlyId) {
        OnlyIdReqDto reqDto = new OnlyIdReqDto();

        reqDto.setOnlyid(onlyId);

        NetTools.getInstance().get("http://app.service.example/V2/articleDetail",
                "http://app.service.example/V2/articleDetail", reqDto, new ResponseStringListener() {
                    @Override
                    public void requestSuccess(String tag, String result) {
                        Type type = new TypeReference<BaseResDto<LookDetailResDto>>() {
                        }.getType();
                        BaseResDto<LookDetailResDto> res = JsonResultUtils.parseObject(LookDetailActivity.this, result, type);
                        if (res != null) {
                            // Needs both the success code and non-null data; any other response
                            // leaves the screen unfilled.
                            if (res.getErrno() == Tips.SUCCESS_CODE && res.getData() != null) {
                                detailInfo = res.getData();
                                loadDetail();
                            }
                        }
                    }

                    // Failures are dropped silently, with no tip shown.
                    @Override
                    public void requestError(String tag, String error) {

                    }
                });
    }


}
