/*
 * Binds AddSnapShowActivity's text input, send button and photo grid to its fields. On unbind it
 * sets those fields and the stored target back to null, so the activity no longer holds the views.
 */
package com.selnomex.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.RTextView;
import com.selnomex.R;
import com.selnomex.widgets.MyGridView;

public class AddSnapShowActivity_ViewBinding<T extends AddSnapShowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddSnapShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    // All three views are required: a missing id or wrong view type throws during construction,
    // before the activity can use them.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", RTextView.class);
    target.signPhotoWall = Utils.findRequiredViewAsType(source, R.id.sign_photo_wall, "field 'signPhotoWall'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.sendButton = null;
    target.signPhotoWall = null;

    this.target = null;
  }
}
