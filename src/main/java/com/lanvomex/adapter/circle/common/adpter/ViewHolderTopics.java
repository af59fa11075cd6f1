/*
 * Binds topic entries for codes 109 and 111, both of which the adapter wraps as DyTopics. Each row
 * shows the author header, a footer filled from the whole entry, and an optional description. When
 * the description is present, clicking it or the header content opens a detail screen chosen by
 * the code at click time: 111 opens LookDetailActivity, anything else TopitsDetailActivity. Either
 * screen gets a LookListInfo under key "info" that carries only the detail's onlyid.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvomex.adapter.circle.common.ViewType.DyTopics;
import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.found.LookDetailActivity;
import com.selnomex.activity.search.TopitsDetailActivity;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.widgets.DynamicFoot;
import com.selnomex.widgets.DynamicPerson;

public class ViewHolderTopics extends BaseViewHolder<DyTopics> {
    private DynamicPerson dynamicPerson;
    private TextView description;
    private DynamicFoot dynamicFoot;

    public ViewHolderTopics(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(final Context context, final DyTopics modle, int position, String type, DynamicAdpter adpter, Boolean isJustSeeIt, Boolean isShowAuthor) {
        dynamicPerson = getView(R.id.dynamicPerson);
        description = getView(R.id.description);
        dynamicFoot = getView(R.id.dynamicFoot);
        if (isShowAuthor != null) {
            dynamicPerson.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
        } else {
            dynamicPerson.setIsShowMore(false);
        }
        dynamicPerson.setInfo(modle.getImageLoader(), modle.getInfo(), adpter.getListener(), type, position, isJustSeeIt);
        // The footer gets the whole entry, not just its details.
        dynamicFoot.setInfo(modle.getInfo());
        if (!StringUtils.isBlank(modle.getInfo().getDetails().getDescription())) {
            description.setText(modle.getInfo().getDetails().getDescription());
            description.setVisibility(View.VISIBLE);
            // Both listeners do the same work, so a change to the target screen or the bundle has
            // to be made in both.
            dynamicPerson.getContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    LookListInfo listInfo = new LookListInfo();
                    listInfo.setOnlyid(modle.getInfo().getDetails().getOnlyid());
                    bundle.putSerializable("info", listInfo);
                    Class<?> cls = TopitsDetailActivity.class;
                    // getType() is unboxed with intValue(); code 111 switches the target, while
                    // 109 keeps the default.
                    if (modle.getInfo().getType().intValue() == 111) {
                        cls = LookDetailActivity.class;
                    }
                    ((MyBaseActivity) context).startActivity(cls, bundle);
                }
            });
            description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    LookListInfo listInfo = new LookListInfo();
                    listInfo.setOnlyid(modle.getInfo().getDetails().getOnlyid());
                    bundle.putSerializable("info", listInfo);
                    Class<?> cls = TopitsDetailActivity.class;
                    if (modle.getInfo().getType().intValue() == 111) {
                        cls = LookDetailActivity.class;
                    }
                    ((MyBaseActivity) context).startActivity(cls, bundle);
                }
            });
        } else {
            // The text is cleared and the view hidden, so a reused holder shows nothing from a
            // previous row.
            description.setText("");
            description.setVisibility(View.GONE);
        }
    }
}
