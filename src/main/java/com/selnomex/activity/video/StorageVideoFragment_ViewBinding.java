/*
 * Binds the three views of StorageVideoFragment: the constructor finds each by id under the given
 * root view and stores it on the fragment's package-visible fields, and unbind sets them back to
 * null.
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

public class StorageVideoFragment_ViewBinding<T extends StorageVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StorageVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.ptrl = null;
    target.resultPage = null;

    this.target = null;
  }
}
