/*
 * Connects the fragment's grid, refresh layout and result page fields to the views with those IDs
 * under source, and clears them again on unbind. Each lookup is required, so a view that is
 * missing or of another class ends the constructor with an exception naming the field.
 */
package com.selnomex.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.selnomex.R;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.RequestResultPage;

public class SearchVideosFragment_ViewBinding<T extends SearchVideosFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchVideosFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.guid_gridview, "field 'gridview'", MyGridView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridview = null;
    target.ptrl = null;
    target.resultPage = null;

    this.target = null;
  }
}
