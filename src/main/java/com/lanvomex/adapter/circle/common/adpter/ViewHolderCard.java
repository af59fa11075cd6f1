/*
 * Binds a greeting-card entry: the shared author header, a click on the header content that opens
 * the detail's url in the activity's web view screen, and an embedded page loaded into a
 * ScrollWebView.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;

import com.lanvomex.adapter.circle.common.ViewType.DyCard;
import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.circle.DynamicDetailInfo;
import com.selnomex.widgets.DynamicPerson;
import com.selnomex.widgets.ScrollWebView;

public class ViewHolderCard extends BaseViewHolder<DyCard> {
    private DynamicPerson dynamicPerson;
    private ScrollWebView thumb;

    public ViewHolderCard(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(final Context context, final DyCard modle, int position, String type, DynamicAdpter adpter, Boolean isJustSeeIt, Boolean isShowAuthor) {
        dynamicPerson = getView(R.id.dynamicPerson);
        thumb = getView(R.id.thumb);
        // A non-null flag decides header visibility; null leaves visibility unchanged and turns
        // off the header's more option instead.
        if (isShowAuthor != null) {
            dynamicPerson.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
        } else {
            dynamicPerson.setIsShowMore(false);
        }
        dynamicPerson.setInfo(modle.getImageLoader(), modle.getInfo(), adpter.getListener(), type, position, isJustSeeIt);
        final DynamicDetailInfo info = modle.getInfo().getDetails();
        // The context must be a MyBaseActivity or the cast fails on click; the url is read from
        // the captured details only when the click happens.
        dynamicPerson.getContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyBaseActivity) context).junpToWebView("贺卡", info.getUrl());
            }
        });

        // Reapplied on every bind; the settings belong to the web view, which stays with the
        // holder as it is reused across rows.
        WebSettings settings = thumb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A blank embed url skips loading; nothing is cleared here.
        if (!StringUtils.isBlank(modle.getInfo().getDetails().getEmbedUrl())) {
            thumb.loadUrl(modle.getInfo().getDetails().getEmbedUrl());
        }
    }
}
