/*
 * Binds SearchLooksFragement's list, refresh layout and result page by id, requiring all three in
 * the layout, and nulls them on unbind; a second unbind throws IllegalStateException.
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

public class SearchLooksFragement_ViewBinding<T extends SearchLooksFragement> implements Unbinder {
  protected T target;

  @UiThread
  public SearchLooksFragement_ViewBinding(T target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
    // The id refresh_view is bound to the field ptrl.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.contentView = null;
    target.ptrl = null;
    target.resultPage = null;

    // Clearing target is what makes the null check above reject a repeat call.
    this.target = null;
  }
}
