/*
 * Connects SchoolCenterActivity's view fields to the views of an inflated layout, and later lets
 * them go. The constructor looks up each id under source and stores the view in the matching field
 * of target. unbind sets those fields and then target back to null. An instance serves one bind
 * and one unbind; a second unbind throws.
 */
package com.selnomex.activity.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.selnomex.widgets.MyGridView;

public class SchoolCenterActivity_ViewBinding<T extends SchoolCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type, so a layout change shows up at bind time.
    target.icHeadMessageTextView = Utils.findRequiredViewAsType(source, R.id.ic_head_messageTextView, "field 'icHeadMessageTextView'", TextView.class);
    target.icHeadMessageFy = Utils.findRequiredViewAsType(source, R.id.ic_head_messageFy, "field 'icHeadMessageFy'", FrameLayout.class);
    target.icHeadShare = Utils.findRequiredViewAsType(source, R.id.ic_head_share, "field 'icHeadShare'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.modelNum = Utils.findRequiredViewAsType(source, R.id.modelNum, "field 'modelNum'", TextView.class);
    target.peopleNum = Utils.findRequiredViewAsType(source, R.id.peopleNum, "field 'peopleNum'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", TextView.class);
    target.viewHover = Utils.findRequiredViewAsType(source, R.id.view_hover, "field 'viewHover'", PullableScrollView.class);
    target.pst = Utils.findRequiredViewAsType(source, R.id.pst, "field 'pst'", RadioGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", MyGridView.class);
    target.workRg = Utils.findRequiredViewAsType(source, R.id.workRg, "field 'workRg'", RadioGroup.class);
    target.studentRg = Utils.findRequiredViewAsType(source, R.id.studentRg, "field 'studentRg'", RadioGroup.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check relies on target being set to null at the end, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null drops the activity's references to the views.
    target.icHeadMessageTextView = null;
    target.icHeadMessageFy = null;
    target.icHeadShare = null;
    target.avatar = null;
    target.schoolName = null;
    target.modelNum = null;
    target.peopleNum = null;
    target.views = null;
    target.viewHover = null;
    target.pst = null;
    target.content = null;
    target.workRg = null;
    target.studentRg = null;
    target.ptrl = null;

    this.target = null;
  }
}
