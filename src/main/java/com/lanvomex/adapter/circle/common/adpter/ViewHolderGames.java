/*
 * Binds a contest entry: the author header, the detail thumbnail, the contest title, and a tip
 * line joining the formatted end time and the prize with one space.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvomex.adapter.circle.common.ViewType.DyGames;
import com.selnomex.R;
import com.selnomex.model.circle.ContestInfo;
import com.selnomex.model.circle.DynamicDetailInfo;
import com.selnomex.utils.DateUnits;
import com.selnomex.widgets.DynamicPerson;

public class ViewHolderGames extends BaseViewHolder<DyGames> {
    private DynamicPerson dynamicPerson;
    private ImageView thumb;
    private TextView title;
    private TextView tips;

    public ViewHolderGames(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(Context context, DyGames modle, int position, String type, DynamicAdpter adpter, Boolean isJustSeeIt, Boolean isShowAuthor) {
        dynamicPerson = getView(R.id.dynamicPerson);
        thumb = getView(R.id.thumb);
        // The title view is looked up with an id from com.gxz.R rather than the app's own R.
        title = getView(com.gxz.R.id.title);
        tips = getView(R.id.tips);
        if (isShowAuthor != null) {
            dynamicPerson.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
        } else {
            dynamicPerson.setIsShowMore(false);
        }
        dynamicPerson.setInfo(modle.getImageLoader(), modle.getInfo(), adpter.getListener(), type, position, isJustSeeIt);
        DynamicDetailInfo info = modle.getInfo().getDetails();
        // Precondition: the details carry contest data; a null contest fails at getTitle below.
        ContestInfo conInfo = modle.getInfo().getDetails().getContest();
        modle.getImageLoader().DisplayImage(info.getThumb(), thumb);
        title.setText(conInfo.getTitle());
        // Uses formatTime, while the task and PK rows format their end times with formatDateTime.
        tips.setText(DateUnits.formatTime(conInfo.getEndtime()) + " " + conInfo.getPrize());
    }
}
