/*
 * Binds CircleFragment's view pager and tab strip by id and sets them to null on unbind. Unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.selnomex.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.selnomex.R;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The pager's id is pager while the field is named viewPager. Both lookups must succeed, or
    // construction throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.pst = Utils.findRequiredViewAsType(source, R.id.pst, "field 'pst'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.pst = null;

    this.target = null;
  }
}
