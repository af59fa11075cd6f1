/*
 * Fills one feed row for a video item: the author header and the time/read/comment footer get the
 * item's info, and the thumbnail is loaded through the item's own image loader. setUpView looks up
 * its three views again on each call, so the fields hold the views of the latest bind. For type
 * 103, both the header's content view and the thumbnail open VideoInfoActivity with a
 * VideoListInfo under the key "info". The context must be a MyBaseActivity for those taps to cast.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvomex.adapter.circle.common.ViewType.DyVideos;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.video.VideoInfoActivity;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.widgets.CenterImage;
import com.selnomex.widgets.DynamicFoot;
import com.selnomex.widgets.DynamicPerson;

public class ViewHolderVideos extends BaseViewHolder<DyVideos> {
    private DynamicPerson dynamicPerson;
    private CenterImage thumb;
    private DynamicFoot dynamicFoot;

    public ViewHolderVideos(View itemView) {
        super(itemView);
    }


    @Override
    public void setUpView(final Context context, final DyVideos modle, int position, String type, DynamicAdpter adpter, Boolean  isJustSeeIt,Boolean  isShowAuthor) {
        dynamicPerson = getView(R.id.dynamicPerson);
        thumb = getView(R.id.thumb);
        //时间、阅读量、评论数量
        dynamicFoot = getView(R.id.dynamicFoot);
        // isShowAuthor has three states. True shows the author header, false removes it from
        // layout with GONE, and null leaves its visibility as it was but turns off the header's
        // more option.
        if(isShowAuthor!=null) {
            dynamicPerson.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
        }else{
            dynamicPerson.setIsShowMore(false);
        }
        dynamicPerson.setInfo(modle.getImageLoader(), modle.getInfo(),adpter.getListener(),type,position,isJustSeeIt);
        dynamicFoot.setInfo(modle.getInfo());
        // The thumbnail URL comes from the item's details and is stretched with FIT_XY to fill the
        // view whatever its aspect ratio.
        modle.getImageLoader().DisplayImage(modle.getInfo().getDetails().getThumb(), thumb, ImageView.ScaleType.FIT_XY);
        // 103: video dynamic
        if (modle.getInfo().getType().intValue() == 103) {
            // Only type 103 gets the play icon and the click handlers. Other types show the
            // thumbnail without them, also on a holder that showed a 103.
            thumb.setCenterImgShow(true, CenterImage.ICON_VIDEOPLAY);
            dynamicPerson.getContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    VideoListInfo listInfo = new VideoListInfo();
                    // The content tap sends only the onlyid, while the thumbnail tap below also
                    // sends the thumb URL. Both read the model at tap time through the captured
                    // final modle.
                    listInfo.setOnlyid(modle.getInfo().getDetails().getOnlyid());
                    bundle.putSerializable("info", listInfo);
                    ((MyBaseActivity) context).startActivity(VideoInfoActivity.class, bundle);
                }
            });

            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    VideoListInfo videos = new VideoListInfo();
                    videos.setOnlyid(modle.getInfo().getDetails().getOnlyid());
                    videos.setThumb(modle.getInfo().getDetails().getThumb());
                    bundle.putSerializable("info", videos);
                    ((MyBaseActivity) context).startActivity(VideoInfoActivity.class, bundle);
                }
            });
        } else {
            thumb.setCenterImgShow(false, CenterImage.ICON_VIDEOPLAY);
            thumb.setOnClickListener(null);
        }
    }
}
