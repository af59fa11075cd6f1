/*
 * Binds a follow entry: the author header plus up to four thumbnail slots filled from the detail's
 * model list. Each filled slot opens the works detail screen for its own model when clicked, and
 * the slots left over are hidden.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvomex.adapter.circle.common.ViewType.DyFoucus;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.model.circle.DynamicDetailInfo;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.widgets.DynamicPerson;

public class ViewHolderFocus extends BaseViewHolder<DyFoucus> {
    private DynamicPerson dynamicPerson;
    private TextView modelNum, level, fansNum;
    private LinearLayout ly3;
    private ImageView img1, img2, img3, img4;

    public ViewHolderFocus(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(final Context context, DyFoucus modle, int position, String type, DynamicAdpter adpter, Boolean isJustSeeIt, Boolean isShowAuthor) {
        dynamicPerson = getView(R.id.dynamicPerson);
        modelNum = getView(R.id.modelNum);
        level = getView(R.id.level);
        fansNum = getView(R.id.fansNum);

        ly3 = getView(R.id.ly3);
        img1 = getView(R.id.img1);
        img2 = getView(R.id.img2);
        img3 = getView(R.id.img3);
        img4 = getView(R.id.img4);
        if (isShowAuthor != null) {
            dynamicPerson.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
        } else {
            dynamicPerson.setIsShowMore(false);
        }
        dynamicPerson.setInfo(modle.getImageLoader(), modle.getInfo(), adpter.getListener(), type, position, isJustSeeIt);
        final DynamicDetailInfo info = modle.getInfo().getDetails();
        // Slots in fixed order; the length check below ignores any model past the fourth.
        final ImageView[] imageViews = new ImageView[]{img1, img2, img3, img4};
        if (info.getModels() != null && info.getModels().size() > 0) {
            for (int i = 0; i < info.getModels().size(); i++) {
                // Each list element is cast to WorkInfoList; an element of another type throws
                // ClassCastException.
                final WorkInfoList work = (WorkInfoList) info.getModels().get(i);
                // With 6 models, i = 4 and 5 fail this check and get no slot. With 2 models, slots
                // 0 and 1 are shown and the loop below hides slots 2 and 3.
                if (imageViews.length > i) {
                    // Set back explicitly because a reused holder may have hidden this slot for an
                    // earlier row.
                    imageViews[i].setVisibility(View.VISIBLE);
                    modle.getImageLoader().DisplayImage(work.getThumb(), imageViews[i]);
                    // The click opens WorksInfoActivity with a WorkInfoList under key "info". That
                    // object carries only the onlyid of the clicked model.
                    imageViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            view.setVisibility(View.VISIBLE);
                            Bundle bundle = new Bundle();
                            WorkInfoList infos = new WorkInfoList();
                            infos.setOnlyid(work.getOnlyid());
                            bundle.putSerializable("info", infos);
                            ((MyBaseActivity) context).startActivity(WorksInfoActivity.class, bundle);
                        }
                    });
                }
            }
            // Slots past the last model are hidden, as with no models.
            for (int i = info.getModels().size(); i < imageViews.length; i++) {
                // With 6 models the start index 6 is past the 4 slots, so this loop hides nothing.
                imageViews[i].setVisibility(View.INVISIBLE);
            }
        } else {
            // No models at all: all four slots are hidden, and INVISIBLE keeps their space in the
            // layout.
            for (ImageView imageView : imageViews) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
