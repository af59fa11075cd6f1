/*
 * Assigns each of PersonCenterActivity's @BindView fields the view with the matching id under a
 * source view, and clears those fields again on unbind, following Butter Knife's binding pattern.
 * The constructor uses Utils.findRequiredViewAsType, which fails if a required id is missing or
 * has the wrong type; the description string names the field in that error. Unbind sets every
 * field to null and then drops its own target.
 */
package com.selnomex.activity.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.widgets.CenterPerson;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.RequestResultPage;

/**
 * The generic T lets a subclass of the activity reuse this binding. Target is kept until unbind.
 */
public class PersonCenterActivity_ViewBinding<T extends PersonCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the layout passed as source, and each view must match the field's
    // declared type.
    target.backBase = Utils.findRequiredViewAsType(source, R.id.back_base, "field 'backBase'", ImageView.class);
    target.icHeadSetting = Utils.findRequiredViewAsType(source, R.id.ic_head_setting, "field 'icHeadSetting'", ImageView.class);
    target.icHeadMessageTextView = Utils.findRequiredViewAsType(source, R.id.ic_head_messageTextView, "field 'icHeadMessageTextView'", TextView.class);
    target.icHeadMessageFy = Utils.findRequiredViewAsType(source, R.id.ic_head_messageFy, "field 'icHeadMessageFy'", FrameLayout.class);
    target.icHeadShare = Utils.findRequiredViewAsType(source, R.id.ic_head_share, "field 'icHeadShare'", ImageView.class);
    target.shareCount = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'shareCount'", TextView.class);
    target.centerPerson = Utils.findRequiredViewAsType(source, R.id.centerPerson, "field 'centerPerson'", CenterPerson.class);
    target.viewHover = Utils.findRequiredViewAsType(source, R.id.view_hover, "field 'viewHover'", PullableScrollView.class);
    target.pst = Utils.findRequiredViewAsType(source, R.id.pst, "field 'pst'", RadioGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", MyGridView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.workRg = Utils.findRequiredViewAsType(source, R.id.workRg, "field 'workRg'", RadioGroup.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, which is the case the null check in
    // updateMsg allows for.
    target.backBase = null;
    target.icHeadSetting = null;
    target.icHeadMessageTextView = null;
    target.icHeadMessageFy = null;
    target.icHeadShare = null;
    target.shareCount = null;
    target.centerPerson = null;
    target.viewHover = null;
    target.pst = null;
    target.content = null;
    target.listview = null;
    target.workRg = null;
    target.recyclerview = null;
    target.ptrl = null;
    target.resultPage = null;

    this.target = null;
  }
}
