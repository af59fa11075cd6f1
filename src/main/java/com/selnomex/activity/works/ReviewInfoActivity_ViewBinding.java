/*
 * Connects ReviewInfoActivity's annotated view fields to the views under a given root: the
 * constructor looks up each ID and assigns the view to its field, and unbind clears the same
 * fields again.
 */
package com.selnomex.activity.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.MyListView;

public class ReviewInfoActivity_ViewBinding<T extends ReviewInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReviewInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type; the description string names the field in
    // the error if it does not.
    target.backBase = Utils.findRequiredViewAsType(source, R.id.back_base, "field 'backBase'", ImageView.class);
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'listView'", MyListView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", Button.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared before the fields, any later unbind call fails this check and
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBase = null;
    target.titleBase = null;
    target.listView = null;
    target.submitButton = null;
    target.time = null;
  }
}
