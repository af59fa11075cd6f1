/*
 * Wires the fragment's grid, refresh layout and result page fields to the views with those IDs
 * under source, and sets them back to null on unbind. Each lookup is required, so a missing view
 * or one of another class raises an exception that names the field.
 */
package com.selnomex.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableGridView;
import com.selnomex.R;
import com.selnomex.widgets.RequestResultPage;

public class SearchWorksFragment_ViewBinding<T extends SearchWorksFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchWorksFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.worksGridview = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'worksGridview'", PullableGridView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.worksGridview = null;
    target.ptrl = null;
    target.resultPage = null;

    this.target = null;
  }
}
