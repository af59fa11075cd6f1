/*
 * Binds six views from a Circle_Dynamic_Fragment layout into that fragment's fields, and clears
 * them again through the Unbinder contract. The constructor looks up each id in source with
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind nulls
 * the same fields and then drops the target, so a second unbind throws.
 */
package com.selnomex.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.widgets.RequestResultPage;

public class Circle_Dynamic_Fragment_ViewBinding<T extends Circle_Dynamic_Fragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  protected T target;

  @UiThread
  public Circle_Dynamic_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // The buttom_menu id feeds the radioDoc field.
    target.radioDoc = Utils.findRequiredViewAsType(source, R.id.buttom_menu, "field 'radioDoc'", RadioGroup.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pullScrollView, "field 'pullScrollView'", PullableScrollView.class);
    target.hotRankRb = Utils.findRequiredViewAsType(source, R.id.hotRankRb, "field 'hotRankRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioDoc = null;
    target.recyclerview = null;
    target.ptrl = null;
    target.resultPage = null;
    target.pullScrollView = null;
    target.hotRankRb = null;

    // Clearing the target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
