/*
 * Assigns the seven views of IndexActivity by looking each id up in the source view with Butter
 * Knife's findRequiredViewAsType, which fails when a view is absent or of the wrong type. unbind
 * nulls those fields and drops the target.
 */
package com.selnomex.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;

public class IndexActivity_ViewBinding<T extends IndexActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.buttom_menu, "field 'radioGroup'", RadioGroup.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", RadioButton.class);
    target.works = Utils.findRequiredViewAsType(source, R.id.works, "field 'works'", RadioButton.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", RadioButton.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", RadioButton.class);
    target.found = Utils.findRequiredViewAsType(source, R.id.found, "field 'found'", RadioButton.class);
    target.msg_num = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msg_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.index = null;
    target.works = null;
    target.circle = null;
    target.video = null;
    target.found = null;
    target.msg_num = null;

    // Dropping the reference lets the activity be collected and marks this binding as spent.
    this.target = null;
  }
}
