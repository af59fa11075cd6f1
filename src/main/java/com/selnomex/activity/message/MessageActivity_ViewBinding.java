/*
 * Fills the message center's title and tab-container fields from the layout by id, and clears them
 * in unbind(). unbind() throws if it is called a second time, because it nulls its own target
 * reference after clearing the fields.
 */
package com.selnomex.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, with the quoted field name in the error.
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.msgTabLy = Utils.findRequiredViewAsType(source, R.id.msgTabLy, "field 'msgTabLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBase = null;
    target.msgTabLy = null;

    this.target = null;
  }
}
