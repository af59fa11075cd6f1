/*
 * Links the four view fields of LookListActivity, the title, list, pull-to-refresh layout and
 * result page, to views found by id under the given root. unbind clears them and drops the target,
 * and a second unbind throws IllegalStateException.
 */
package com.selnomex.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.widgets.RequestResultPage;

public class LookListActivity_ViewBinding<T extends LookListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
    // The refresh layout is bound to the refresh_view id under the short field name ptrl.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBase = null;
    target.contentView = null;
    target.ptrl = null;
    target.resultPage = null;

    this.target = null;
  }
}
