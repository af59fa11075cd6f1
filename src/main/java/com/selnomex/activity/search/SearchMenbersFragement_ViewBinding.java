/*
 * Copies three views out of an inflated layout into the package-visible fields of a
 * SearchMenbersFragement and later clears them. The constructor looks each view up by id through
 * ButterKnife's Utils.findRequiredViewAsType, which fails at once if a view is missing or has
 * another type. unbind nulls those fields and then its own target.
 */
package com.selnomex.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.widgets.RequestResultPage;

public class SearchMenbersFragement_ViewBinding<T extends SearchMenbersFragement> implements Unbinder {
  protected T target;

  @UiThread
  public SearchMenbersFragement_ViewBinding(T target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.contentView = null;
    target.ptrl = null;
    target.resultPage = null;

    // Clearing the target last is what makes the null check above reject a later unbind.
    this.target = null;
  }
}
