/*
 * Wires the activity's annotated view fields by looking up each id under the given root view and
 * casting it to the field's type, then sets them all back to null on unbind.
 */
package com.selnomex.activity.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.widgets.CenterPerson;
import com.selnomex.widgets.MyListView;

public class PersonFansActivity_ViewBinding<T extends PersonFansActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonFansActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.centerPerson = Utils.findRequiredViewAsType(source, R.id.centerPerson, "field 'centerPerson'", CenterPerson.class);
    target.viewHover = Utils.findRequiredViewAsType(source, R.id.view_hover, "field 'viewHover'", PullableScrollView.class);
    target.pst = Utils.findRequiredViewAsType(source, R.id.pst, "field 'pst'", RadioGroup.class);
    target.fansRb = Utils.findRequiredViewAsType(source, R.id.fansRb, "field 'fansRb'", RadioButton.class);
    target.followRb = Utils.findRequiredViewAsType(source, R.id.followRb, "field 'followRb'", RadioButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", MyListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding can happen only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.centerPerson = null;
    target.viewHover = null;
    target.pst = null;
    target.fansRb = null;
    target.followRb = null;
    target.content = null;
    target.ptrl = null;

    this.target = null;
  }
}
