/*
 * Fills one feed row for a works item: the author header and footer get the item's info, and the
 * pipe-separated thumbnail list becomes a cycling image view. The header's content view and every
 * image in the cycle open WorksInfoActivity with a WorkInfoList holding only the item's onlyid,
 * under the key "info". Views are looked up again on each setUpView call, and images are loaded
 * through the item's own image loader.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvomex.adapter.circle.common.ViewType.DyWorks;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.widgets.DynamicFoot;
import com.selnomex.widgets.DynamicPerson;
import com.selnomex.widgets.circlelibrary.ImageCycleView;

import java.util.ArrayList;

public class ViewHolderWorks extends BaseViewHolder<DyWorks> {
    private DynamicPerson dynamicPerson;
    private ImageCycleView cycleView;
    private DynamicFoot dynamicFoot;

    public ViewHolderWorks(View itemView) {
        super(itemView);
    }


    @Override
    public void setUpView(final Context context, final DyWorks modle, int position, String type, DynamicAdpter adpter,Boolean  isJustSeeIt,Boolean  isShowAuthor) {
        dynamicPerson = getView(R.id.dynamicPerson);
        cycleView = getView(R.id.cycleView);
        //时间、阅读量、评论数量
        dynamicFoot = getView(R.id.dynamicFoot);
        // True shows the author header, false sets it GONE, and null keeps its visibility but
        // turns off its more option.
        if(isShowAuthor!=null){
            dynamicPerson.setVisibility(isShowAuthor?View.VISIBLE:View.GONE);
        }else{
            dynamicPerson.setIsShowMore(false);
        }
        dynamicPerson.setInfo(modle.getImageLoader(), modle.getInfo(),adpter.getListener(),type,position,isJustSeeIt);
        dynamicFoot.setInfo(modle.getInfo());
        dynamicPerson.getContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                com.selnomex.model.works.WorkInfoList listInfo = new com.selnomex.model.works.WorkInfoList();
                listInfo.setOnlyid(modle.getInfo().getDetails().getOnlyid());
                bundle.putSerializable("info", listInfo);
                ((MyBaseActivity) context).startActivity(WorksInfoActivity.class, bundle);
            }
        });
        // Thumbs is split on a literal '|', escaped because split takes a regex. "a.jpg|b.jpg"
        // gives two URLs, an empty string gives one empty URL, and split drops trailing empty
        // pieces.
        String[] imgs = modle.getInfo().getDetails().getThumbs().split("\\|");
        ArrayList<String> imageDescList = new ArrayList<String>();
        final ArrayList<String> imgUrls = new ArrayList<String>();
        for (String img : imgs) {
            // Each image gets an empty description, so both lists keep the same length with one
            // entry per URL.
            imageDescList.add("");
            imgUrls.add(img);
        }
        ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                Bundle bundle = new Bundle();
                com.selnomex.model.works.WorkInfoList infoList = new com.selnomex.model.works.WorkInfoList();
                infoList.setOnlyid(modle.getInfo().getDetails().getOnlyid());
                bundle.putSerializable("info",infoList);
                ((MyBaseActivity) context).startActivity(WorksInfoActivity.class, bundle);
            }

            // 处理图文视图中显示网络图片，可使用第三方的imageloader工具
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                modle.getImageLoader().DisplayImage(imageURL, imageView, ImageView.ScaleType.FIT_XY);
            }
        };
        cycleView.setCycle_T(ImageCycleView.CYCLE_T.CYCLE_VIEW_NORMAL);
        cycleView.setImageResources(imageDescList, imgUrls, mAdCycleViewListener);
        cycleView.hideBottom(true);
    }
}
