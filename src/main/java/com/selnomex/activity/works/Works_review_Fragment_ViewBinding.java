/*
 * Binds the review fragment's view fields to views inside a given root, and clears them again. The
 * constructor looks up each id in source with Utils.findRequiredViewAsType and stores the view in
 * the target's package-visible field. unbind sets the same fields to null and drops the target, so
 * it can succeed only once per binding.
 */
package com.selnomex.activity.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.widgets.IndexChildButton;
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.RequestResultPage;
import com.selnomex.widgets.ReviewRoundButton;
import com.ruffian.library.RTextView;

public class Works_review_Fragment_ViewBinding<T extends Works_review_Fragment> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public Works_review_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given view type; the quoted field
    // name only labels the error raised when it does not.
    target.toReviewButton = Utils.findRequiredViewAsType(source, R.id.toReviewButton, "field 'toReviewButton'", ReviewRoundButton.class);
    target.passButton = Utils.findRequiredViewAsType(source, R.id.passButton, "field 'passButton'", ReviewRoundButton.class);
    target.todayReviewButton = Utils.findRequiredViewAsType(source, R.id.todayReviewButton, "field 'todayReviewButton'", ReviewRoundButton.class);
    target.processTextView = Utils.findRequiredViewAsType(source, R.id.processTextView, "field 'processTextView'", TextView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.scoreTextView, "field 'scoreTextView'", TextView.class);
    target.achieveNum = Utils.findRequiredViewAsType(source, R.id.achieveNum, "field 'achieveNum'", IndexChildButton.class);
    target.fulfillNum = Utils.findRequiredViewAsType(source, R.id.fulfillNum, "field 'fulfillNum'", IndexChildButton.class);
    target.circleNum = Utils.findRequiredViewAsType(source, R.id.circleNum, "field 'circleNum'", IndexChildButton.class);
    target.correctRate = Utils.findRequiredViewAsType(source, R.id.correctRate, "field 'correctRate'", IndexChildButton.class);
    target.promt = Utils.findRequiredViewAsType(source, R.id.promt, "field 'promt'", TextView.class);
    target.parseButton = Utils.findRequiredViewAsType(source, R.id.parseButton, "field 'parseButton'", RTextView.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
    // The field listView is bound to the id seriesGridview, matching the fragment's annotation.
    target.listView = Utils.findRequiredViewAsType(source, R.id.seriesGridview, "field 'listView'", MyListView.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pullScrollView, "field 'pullScrollView'", PullableScrollView.class);
    // The fields are bound in a different order from their declarations, which has no effect
    // because each lookup is independent.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all fifteen fields releases the views; any later fragment code that touches them
    // must handle null, as the scroll-to-top handlers do for pullScrollView.
    target.toReviewButton = null;
    target.passButton = null;
    target.todayReviewButton = null;
    target.processTextView = null;
    target.scoreTextView = null;
    target.achieveNum = null;
    target.fulfillNum = null;
    target.circleNum = null;
    target.correctRate = null;
    target.promt = null;
    target.parseButton = null;
    target.resultPage = null;
    target.listView = null;
    target.pullScrollView = null;
    target.ptrl = null;

    this.target = null;
  }
}
