/*
 * Shows the details of one work that arrives in the intent extra "info", and returns at once if
 * that extra is missing. initData builds the related-works adapter over worksList, sends the
 * detail request for the work's onlyid, and sets up the comment page and comment button for the
 * same id. When the reply parses with a success code, it is stored in detailInfo and loadDetail
 * fills the header, image carousel, text fields, related works, praise list and the like, comment
 * and share buttons. Tapping a related work starts another instance of this activity for that
 * item.
 */
package com.selnomex.activity.works;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.works.WorkImgListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.OnlyIdReqDto;
import com.selnomex.model.works.WorkDetail;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.utils.CheckUnits;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.HorizontalListView;
import com.selnomex.widgets.LikeRingButton;
import com.selnomex.widgets.PraiseListPage;
import com.selnomex.widgets.ShareRingButton;
import com.selnomex.widgets.circlelibrary.ImageCycleView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WorksInfoActivity extends MyBaseActivity {


    /**
     * The work passed in by the caller. Its onlyid keys the detail request, the comment page and
     * the like, comment and share buttons.
     */
    private WorkInfoList info;


    @BindView(R.id.title_base)
    TextView titleBase;


    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    // 头像
    @BindView(R.id.headPerson)
    HeadPerson headPerson;

    //精
    @BindView(R.id.iconGoodImageView)
    ImageView iconGoodImageView;

    @BindView(R.id.threeReview)
    TextView threeReview;

    @BindView(R.id.cycleView)
    ImageCycleView cycleView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.uploadDate)
    TextView uploadDate;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.videosList)
    HorizontalListView videosList;

    @BindView(R.id.upsList)
    HorizontalListView upsList;

    @BindView(R.id.tipsTextView)
    TextView tipsTextView;

    @BindView(R.id.commentPage)
    CommentPage commentPage;

    @BindView(R.id.commentSendButton)
    CommentSendButton commentSendButton;

    @BindView(R.id.praiseLy)
    PraiseListPage praisePage;

    @BindView(R.id.praise)
    LikeRingButton likeRingButton;

    // 分享
    @BindView(R.id.shareRingButton)
    ShareRingButton shareRingButton;


    /**
     * The adapter holds the same worksList instance that loadDetail clears and refills, so the
     * list must be changed in place and not replaced.
     */
    private WorkImgListAdapter worksListAdapter;
    public ImageLoader imageLoader;
    private List<WorkInfoList> worksList;


    /**
     * This is set only in the success callback of getWorkDetail, and loadDetail reads every field
     * it shows from it.
     */
    private WorkDetail detailInfo;





    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The @BindView fields refer to ids in this layout, so the layout is set before init().
        setContentView(R.layout.activity_works_info);

        init();

    }

    @Override
    protected void initView() {
        titleBase.setText("查看作品");
        tipsTextView.setText("TA的作品");
        // The comment button starts outside its write state, whatever the intent asks for.
        // initData applies the requested state later.
        commentSendButton.isWriteCommentState(false);
        imageLoader = new ImageLoader(this);
    }

    @Override
    protected void initData() {
        info = (WorkInfoList) getIntent().getSerializableExtra("info");
        // Defaults to false when the caller put no such extra.
        Boolean isWriteCommentState = getIntent().getBooleanExtra("isWriteCommentState", false);
        // Without a work there is no id to request, so the screen closes, and the return keeps the
        // setup below from using a null info.
        if(info==null){
            finish();
            return;
        }

        // The list and adapter are made before the request goes out, so the reply always has them
        // ready to fill.
        worksList = new ArrayList<>();
        worksListAdapter = new WorkImgListAdapter(this, imageLoader, worksList);
        videosList.setAdapter(worksListAdapter);

        getWorkDetail(info.getOnlyid());
        commentPage.init(info.getOnlyid(), true);
        // A comment that is sent successfully passes its tag and response to the comment page so
        // the page can show it. A failed send does nothing here.
        commentSendButton.isWriteCommentState(isWriteCommentState, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                commentPage.comentFinish(tag, result);
            }

            @Override
            public void requestError(String tag, String error) {

            }

        });


    }


    @Override
    protected void initListener() {
        videosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked entry goes under the same "info" key that initData reads, so the new
                // screen loads that work's details.
                bundle.putSerializable("info", worksList.get(position));
                startActivity(WorksInfoActivity.class, bundle);
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the main layout takes the comment button out of its write state.
                commentSendButton.isWriteCommentState(false);
            }
        });
    }


    /**
     * Fills every view from detailInfo and is called after a successful detail reply.
     */
    private void loadDetail() {

        if (info == null)
            return;

        headPerson.setInfo(imageLoader, detailInfo.getAuthor(),detailInfo.getSchool());

        // The thumbs value is one string of URLs joined by "|". split takes a regex, so the pipe
        // is escaped. For example, "a.jpg|b.jpg" gives two URLs, and each gets an empty
        // description so the two lists stay the same length.
        String[] imgs = detailInfo.getThumbs().split("\\|");
        ArrayList<String> imageDescList = new ArrayList<>();
        ArrayList<String> imgUrls = new ArrayList<>();
        for (String img : imgs) {
            imageDescList.add("");
            imgUrls.add(img);
        }

        ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

            @Override
            public void onImageClick(int position, View imageView) {
                // A tap on any image opens the work's preview URL with its title, whichever image
                // was touched.
                junpToWebView(detailInfo.getTitle(),detailInfo.getPreviewUrl());
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                imageLoader.DisplayImage(imageURL, imageView, ImageView.ScaleType.FIT_XY);
            }
        };

        cycleView.setCycle_T(ImageCycleView.CYCLE_T.CYCLE_VIEW_NORMAL);
        cycleView.setImageResources(imageDescList, imgUrls, mAdCycleViewListener);
        cycleView.hideBottom(true);

        // Joining with "" turns each value into text; a null value shows as the word "null".
        title.setText("" + detailInfo.getTitle());
        uploadDate.setText("" + detailInfo.getIssueDate());
        description.setText("" + detailInfo.getDescription());

        // The "good" badge is shown only when checkIsTrue accepts the isGood value and is removed
        // from the layout otherwise.
        if(CheckUnits.checkIsTrue(detailInfo.getIsGood())){
            iconGoodImageView.setVisibility(View.VISIBLE);
        }else{
            iconGoodImageView.setVisibility(View.GONE);
        }

        // The list is cleared before it is refilled, so a second load replaces the old related
        // works instead of adding to them.
        worksList.clear();
        if (detailInfo.getmodels() != null) {
            worksList.addAll(detailInfo.getmodels());
            worksListAdapter.notifyDataSetChanged();
        }



        praisePage.loadInfo(imageLoader,detailInfo.getThumbUps());

        // The button is given this work's id before updateLikeInfo passes it the counts and the
        // current user's like and collect flags.
        commentSendButton.init(info.getOnlyid(), "", "", 2, false);
        commentSendButton.updateLikeInfo(detailInfo.getLikes(), detailInfo.getIsThumbUp(), detailInfo.getFavs(), detailInfo.getIsCollected(),detailInfo.getShareData(), false);

        likeRingButton.init( info.getOnlyid(), 0, CheckUnits.checkIsTrue(detailInfo.getIsThumbUp()));
        // The ring button is linked to the comment button's like button, so the two show the same
        // like state.
        likeRingButton.updateLikeButton(commentSendButton.getLikeButton());


        shareRingButton.init(this,detailInfo.getOnlyid(), detailInfo.getShareData());
    }

    /**
     * Requests the work's details by onlyid and, on a success code, stores the data and renders
     * it. A failed request leaves the views as they were.
     */
    private void getWorkDetail(String onlyId) {

        OnlyIdReqDto reqDto = new OnlyIdReqDto();
        reqDto.setOnlyid(onlyId);

        NetTools.getInstance().get("http://app.example/V2/modelDetail", "http://app.example/V2/modelDetail", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                // The anonymous TypeReference subclass keeps the full generic type, so the parser
                // returns a WorkDetail inside BaseResDto and not a plain map.
                Type type = new TypeReference<BaseResDto<WorkDetail>>() {
                }.getType();
                BaseResDto<WorkDetail> res = JsonResultUtils.parseObject(WorksInfoActivity.this, result, type);
                // A reply that does not parse (res is null) or has any other errno never reaches
                // loadDetail.
                if (res != null && res.getErrno() == Tips.SUCCESS_CODE) {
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
