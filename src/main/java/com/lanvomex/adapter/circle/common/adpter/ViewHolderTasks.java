/*
 * Binds a task entry: the author header, the detail thumbnail, the mission title, and a tip line
 * joining the formatted end time, prize and attendance with single spaces.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvomex.adapter.circle.common.ViewType.DyTasks;
import com.selnomex.R;
import com.selnomex.model.circle.DynamicDetailInfo;
import com.selnomex.model.circle.MissionInfo;
import com.selnomex.utils.DateUnits;
import com.selnomex.widgets.DynamicPerson;

public class ViewHolderTasks extends BaseViewHolder<DyTasks> {
    private DynamicPerson dynamicPerson;
    private ImageView thumb;
    private TextView title;
    private TextView tips;

    public ViewHolderTasks(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(Context context, DyTasks modle, int position, String type, DynamicAdpter adpter, Boolean isJustSeeIt, Boolean isShowAuthor) {
        dynamicPerson = getView(R.id.dynamicPerson);
        thumb = getView(R.id.thumb);
        title = getView(com.gxz.R.id.title);
        tips = getView(R.id.tips);
        if (isShowAuthor != null) {
            dynamicPerson.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
        } else {
            dynamicPerson.setIsShowMore(false);
        }
        dynamicPerson.setInfo(modle.getImageLoader(), modle.getInfo(), adpter.getListener(), type, position, isJustSeeIt);
        DynamicDetailInfo info = modle.getInfo().getDetails();
        // Read from the same details as info; the mission must be non-null for the title and tips
        // below.
        MissionInfo missionInfo = modle.getInfo().getDetails().getMission();
        modle.getImageLoader().DisplayImage(info.getThumb(), thumb);
        title.setText(missionInfo.getTitle());
        // The end time comes from the details rather than the mission, so the line reads end time,
        // prize, attendance, each part separated by one space.
        tips.setText(DateUnits.formatDateTime(info.getEndtime()) + " " + missionInfo.getPrize() + " " + missionInfo.getAttendance());
    }
}
