/*
 * Connects PraiseListActivity's title and list fields to views found by id under a root view, and
 * sets them to null on unbind.
 */
package com.selnomex.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.view.pullableview.PullableListView;
import com.selnomex.R;

public class PraiseListActivity_ViewBinding<T extends PraiseListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PraiseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    // Throws if either view is missing or has another type.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBase = null;
    target.contentView = null;

    this.target = null;
  }
}
