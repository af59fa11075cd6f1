/*
 * Connects the five view fields of Circle_Snap_Fragment to views found by id under a given root
 * view, and sets them back to null on unbind.
 */
package com.selnomex.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.RequestResultPage;

public class Circle_Snap_Fragment_ViewBinding<T extends Circle_Snap_Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public Circle_Snap_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
    target.takePhotoLy = Utils.findRequiredViewAsType(source, R.id.takePhotoLy, "field 'takePhotoLy'", LinearLayout.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
    target.commentSendButton = Utils.findRequiredViewAsType(source, R.id.commentSendButton, "field 'commentSendButton'", CommentSendButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.takePhotoLy = null;
    target.ptrl = null;
    target.resultPage = null;
    target.commentSendButton = null;

    this.target = null;
  }
}
