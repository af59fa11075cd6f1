/*
 * Links FoundFragment's three view fields to views found by id under the given root view, and
 * unbind clears those fields and drops the target. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.selnomex.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.widgets.NoNetworkPage;
import com.selnomex.widgets.RequestResultPage;

public class FoundFragment_ViewBinding<T extends FoundFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FoundFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, so the layout
    // must contain all three.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
    target.noNetworkPage = Utils.findRequiredViewAsType(source, R.id.noNetworkPage, "field 'noNetworkPage'", NoNetworkPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings already cleared, which turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.resultPage = null;
    target.noNetworkPage = null;

    this.target = null;
  }
}
