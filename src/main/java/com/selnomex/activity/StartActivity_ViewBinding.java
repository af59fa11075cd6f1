/*
 * Binds StartActivity's button and image fields to their views by id, and sets them back to null
 * on unbind.
 */
package com.selnomex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.RTextView;
import com.selnomex.R;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StartActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type.
    target.passButton = Utils.findRequiredViewAsType(source, R.id.passButton, "field 'passButton'", RTextView.class);
    target.startimg = Utils.findRequiredViewAsType(source, R.id.startimg, "field 'startimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passButton = null;
    target.startimg = null;

    this.target = null;
  }
}
