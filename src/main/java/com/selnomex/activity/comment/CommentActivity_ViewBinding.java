/*
 * Looks up each required view of CommentActivity's layout by id, writes it into the matching
 * field, and sets those fields back to null on unbind. Each lookup throws when a view is missing
 * or has another type, and the quoted string names the field in that error. The constructor must
 * receive the view that holds the inflated layout, and the binder is meant for the UI thread.
 */
package com.selnomex.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.MyListView;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public CommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.comently = Utils.findRequiredViewAsType(source, R.id.comently, "field 'comently'", LinearLayout.class);
    target.series_gridview = Utils.findRequiredViewAsType(source, R.id.series_gridview, "field 'series_gridview'", MyListView.class);
    target.commentSendButton = Utils.findRequiredViewAsType(source, R.id.commentSendButton, "field 'commentSendButton'", CommentSendButton.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", MyListView.class);
    target.replyTips = Utils.findRequiredViewAsType(source, R.id.replyTips, "field 'replyTips'", LinearLayout.class);
    target.radioDoc = Utils.findRequiredViewAsType(source, R.id.radio_doc, "field 'radioDoc'", RadioGroup.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views once unbinding happens.
    target.titleBase = null;
    target.comently = null;
    target.series_gridview = null;
    target.commentSendButton = null;
    target.contentView = null;
    target.replyTips = null;
    target.radioDoc = null;
    target.count = null;

    this.target = null;
  }
}
