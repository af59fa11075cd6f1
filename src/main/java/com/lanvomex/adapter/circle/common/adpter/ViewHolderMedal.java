/*
 * Binds a medal entry: the author header, set up from the shared visibility flag and listener, and
 * the detail's thumbnail image.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvomex.adapter.circle.common.ViewType.DyMedal;
import com.selnomex.R;
import com.selnomex.model.circle.DynamicDetailInfo;
import com.selnomex.widgets.DynamicPerson;

public class ViewHolderMedal extends BaseViewHolder<DyMedal> {
    private DynamicPerson dynamicPerson;
    private ImageView thumb;

    public ViewHolderMedal(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(Context context, DyMedal modle, int position, String type, DynamicAdpter adpter, Boolean isJustSeeIt, Boolean isShowAuthor) {
        dynamicPerson = getView(R.id.dynamicPerson);
        thumb = getView(R.id.thumb);

        // Null flag: header visibility stays as it was before, and setIsShowMore(false) runs
        // instead.
        if (isShowAuthor != null) {
            dynamicPerson.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
        } else {
            dynamicPerson.setIsShowMore(false);
        }
        dynamicPerson.setInfo(modle.getImageLoader(), modle.getInfo(), adpter.getListener(), type, position, isJustSeeIt);
        DynamicDetailInfo info = modle.getInfo().getDetails();
        // Loads through the value's own loader, the same one the adapter passed in when it wrapped
        // the entry.
        modle.getImageLoader().DisplayImage(info.getThumb(), thumb);
    }
}
