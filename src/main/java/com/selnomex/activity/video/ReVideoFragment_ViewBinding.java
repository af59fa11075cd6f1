/*
 * Connects ReVideoFragment's three bound view fields to views found by id in a given root and
 * clears them on unbind. The constructor looks up the list, the refresh layout and the result page
 * and stores them straight into the fragment, which is why those fields are package-visible.
 * unbind nulls the same three fields and then drops the target.
 */
package com.selnomex.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.widgets.RequestResultPage;

public class ReVideoFragment_ViewBinding<T extends ReVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or has the wrong view
    // type, so the layout must contain all three ids.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.ptrl = null;
    target.resultPage = null;

    this.target = null;
  }
}
