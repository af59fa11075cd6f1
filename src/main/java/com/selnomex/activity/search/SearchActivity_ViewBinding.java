/*
 * Binds SearchActivity's twelve view fields to views found in the given source tree and clears
 * them again. The constructor looks up each id with Utils.findRequiredViewAsType, which throws an
 * error naming the field when the id is missing or of another type, so the layout must contain all
 * twelve. unbind nulls every field and then its own target, so a second call throws
 * IllegalStateException, and code reading the fields afterwards must allow for null.
 */
package com.selnomex.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.selnomex.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, since it reads the view tree.
   */
  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.keyworkEditText = Utils.findRequiredViewAsType(source, R.id.keyworkEditText, "field 'keyworkEditText'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", ImageView.class);
    target.searchLy = Utils.findRequiredViewAsType(source, R.id.searchLy, "field 'searchLy'", LinearLayout.class);
    target.pst = Utils.findRequiredViewAsType(source, R.id.pst, "field 'pst'", PagerSlidingTabStrip.class);
    // The field viewPager is bound to the id pager, not to an id of its own name.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.resultLy = Utils.findRequiredViewAsType(source, R.id.resultLy, "field 'resultLy'", LinearLayout.class);
    target.worksTv = Utils.findRequiredViewAsType(source, R.id.worksTv, "field 'worksTv'", TextView.class);
    target.videosTv = Utils.findRequiredViewAsType(source, R.id.videosTv, "field 'videosTv'", TextView.class);
    target.pagesTv = Utils.findRequiredViewAsType(source, R.id.pagesTv, "field 'pagesTv'", TextView.class);
    target.topisTv = Utils.findRequiredViewAsType(source, R.id.topisTv, "field 'topisTv'", TextView.class);
    target.membersTv = Utils.findRequiredViewAsType(source, R.id.membersTv, "field 'membersTv'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.schoolTv, "field 'schoolTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.keyworkEditText = null;
    target.searchButton = null;
    target.searchLy = null;
    target.pst = null;
    target.viewPager = null;
    target.resultLy = null;
    target.worksTv = null;
    target.videosTv = null;
    target.pagesTv = null;
    target.topisTv = null;
    target.membersTv = null;
    target.schoolTv = null;

    this.target = null;
  }
}
