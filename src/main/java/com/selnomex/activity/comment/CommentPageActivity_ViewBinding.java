/*
 * Binds the title, comment page and send button of CommentPageActivity to its fields by id, and
 * clears them on unbind. Each lookup throws if its view is missing or has another type.
 */
package com.selnomex.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;

public class CommentPageActivity_ViewBinding<T extends CommentPageActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public CommentPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.commentPage = Utils.findRequiredViewAsType(source, R.id.commentPage, "field 'commentPage'", CommentPage.class);
    target.commentSendButton = Utils.findRequiredViewAsType(source, R.id.commentSendButton, "field 'commentSendButton'", CommentSendButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBase = null;
    target.commentPage = null;
    target.commentSendButton = null;

    this.target = null;
  }
}
