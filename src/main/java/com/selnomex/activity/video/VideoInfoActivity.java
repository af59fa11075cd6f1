/*
 * Shows one video's detail screen, started with a serialized list entry under "info" and an
 * optional "isWriteCommentState" flag. initData shows the entry's thumbnail at once, sets up the
 * related-videos list, the comment page and the comment box, and requests the full detail by the
 * entry's id. When that response succeeds, loadDetail fills the remaining fields, related videos,
 * likers and action buttons. Tapping the thumbnail opens the video URL in a web view once the
 * detail is loaded, and tapping a related video opens this screen again for that entry. Without an
 * "info" extra nothing is loaded.
 */
package com.selnomex.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.video.VideoImgListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.OnlyIdReqDto;
import com.selnomex.model.video.VideoInfo;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.widgets.CenterImage;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.HorizontalListView;
import com.selnomex.widgets.LikeRingButton;
import com.selnomex.widgets.PraiseListPage;
import com.selnomex.widgets.ShareRingButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoInfoActivity extends MyBaseActivity {
    /**
     * Entry passed in by the caller; its id keys the detail request, the comments and the like and
     * storage buttons.
     */
    private VideoListInfo info;
    public ImageLoader imageLoader;
    @BindView(R.id.back_base)
    ImageView backBase;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.headPerson)
    HeadPerson headPerson;
    @BindView(R.id.cycleView)
    CenterImage cycleView;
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
    @BindView(R.id.commentPage)
    CommentPage commentPage;
    @BindView(R.id.commentSendButton)
    CommentSendButton commentSendButton;
    @BindView(R.id.praiseLy)
    PraiseListPage praisePage;
    @BindView(R.id.praise)
    LikeRingButton likeRingButton;
    @BindView(R.id.shareRingButton)
    ShareRingButton shareRingButton;
    private VideoImgListAdapter videoListAdapter;
    /**
     * Backing list of the related-videos adapter, refilled on each detail load.
     */
    private List<VideoListInfo> videoListArrayList;
    /**
     * Full detail from the server; stays null until a successful response, which the play click
     * relies on.
     */
    private VideoInfo detailInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_info);
        init();
    }

    @Override
    protected void initView() {
        titleBase.setText("查看视频");
        commentSendButton.isWriteCommentState(false);
        imageLoader=new ImageLoader(this);
    }

    @Override
    protected void initData() {
        info=(VideoListInfo)getIntent().getSerializableExtra("info");
        // Defaults to false when the extra is absent.
        Boolean isWriteCommentState = getIntent().getBooleanExtra("isWriteCommentState",false);
        if(info!=null){
            cycleView.setCenterImgShow(true,CenterImage.ICON_VIDEOPLAY);
            imageLoader.DisplayImage(info.getThumb(),cycleView, ImageView.ScaleType.FIT_XY);
            //相关视频
            videoListArrayList=new ArrayList<VideoListInfo>();
            videoListAdapter=new VideoImgListAdapter(this,imageLoader,videoListArrayList);
            videosList.setAdapter(videoListAdapter);
            getVideoInfo(info.getOnlyid());
            //加载评论
            commentPage.init(info.getOnlyid(),false);
            //加载写评论点赞等按钮
            commentSendButton.isWriteCommentState(isWriteCommentState, new ResponseStringListener() {
                @Override
                public void requestSuccess(String tag, String result) {
                    //评论属性返回增加评论
                    commentPage.comentFinish(tag,result);
                }

                @Override
                public void requestError(String tag, String error) {

                }
            });
        }
    }


    @Override
    protected void initListener() {
        //播放
        cycleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情尚未加载时不处理
                if (detailInfo == null) {
                    return;
                }
                junpToWebView(detailInfo.getTitle(),detailInfo.getVideoUrl());
            }
        });
        // Each tap starts another instance of this screen on top of the current one instead of
        // reloading it.
        videosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                bundle.putSerializable("info",videoListArrayList.get(position));
                startActivity(VideoInfoActivity.class,bundle);
            }
        });
        // Tapping the outer layout returns the comment box to its non-writing state.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentSendButton.isWriteCommentState(false);
            }
        });
    }

    /**
     * Fills the screen from detailInfo; the comment and like buttons still use info's id, while
     * sharing uses detailInfo's own id.
     */
    private void loadDetail() {
        if (info != null) {
            //头部信息
            headPerson.setInfo(imageLoader, detailInfo.getAuthor(), detailInfo.getSchool());
            //标题等信息
            title.setText("" + detailInfo.getTitle());
            uploadDate.setText("" + detailInfo.getIssueDate());
            description.setText("" + detailInfo.getDescription());
            //关联内容信息
            videoListArrayList.clear();
            if (detailInfo.getVideos() != null) {
                videoListArrayList.addAll(detailInfo.getVideos());
                videoListAdapter.notifyDataSetChanged();
            }
            //点赞人
            praisePage.loadInfo(imageLoader, detailInfo.getThumbUps());
            //对评论的写评论，点赞等效果
            commentSendButton.init(info.getOnlyid(), "", "", 1, CheckUnits.checkIsTrue(detailInfo.getIsAdded()));
            commentSendButton.updateLikeInfo(detailInfo.getLikes(), detailInfo.getIsThumbUp(), detailInfo.getFavs(), detailInfo.getIsCollected(), detailInfo.getShareData(),CheckUnits.checkIsTrue(detailInfo.getIsAdded()));
            likeRingButton.init(info.getOnlyid(), 0,CheckUnits.checkIsTrue(detailInfo.getIsThumbUp()));
            commentSendButton.updateLikeRingButton(likeRingButton, null);
            // An entry already added shows the storage icon checked and disabled, so it can be
            // turned on here but not off.
            commentSendButton.getStorageButton().getIcon().setChecked(CheckUnits.checkIsTrue(detailInfo.getIsAdded()));
            commentSendButton.getStorageButton().getIcon().setEnabled(CheckUnits.checkIsTrue(detailInfo.getIsAdded()) == true ? false : true);
            shareRingButton.init(this,detailInfo.getOnlyid(),detailInfo.getShareData());
        }
    }


    /*******************************************
     *
     * 获取详情
     *
     ********************************************/
    private  void getVideoInfo(final String onlyId) {
        OnlyIdReqDto reqDto = new OnlyIdReqDto();
        reqDto.setOnlyid(onlyId);
        // The same URL serves as tag and address; responses without the success errno and network
        // errors leave the screen showing only the thumbnail and comments.
        NetTools.getInstance().get("http://app.example/V2/videoDetail",
                "http://app.example/V2/videoDetail", reqDto, new
                        ResponseStringListener() {
                            @Override
                            public void requestSuccess(String tag, String result) {
                                Type type = new TypeReference<BaseResDto<VideoInfo>>() {
                                }.getType();
                                BaseResDto<VideoInfo> res = JsonResultUtils.parseObject(VideoInfoActivity.this, result, type);
                                if (res != null && res.getErrno() == Tips.SUCCESS_CODE) {
                                    detailInfo=res.getData();
                                    loadDetail();
                                }
                            }

                            @Override
                            public void requestError(String tag, String error) {

                            }
                        });
    }
}
