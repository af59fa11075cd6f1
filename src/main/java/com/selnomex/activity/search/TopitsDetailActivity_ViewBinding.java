/*
 * Connects the eight view fields of TopitsDetailActivity to the views with matching IDs under
 * source, and nulls them all again on unbind. Each lookup is required, so a missing view or one of
 * another class ends the constructor with an exception naming the field. unbind also drops target,
 * so one binding object serves a single bind and release.
 */
package com.selnomex.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.HorizontalListView;
import com.selnomex.widgets.ScrollWebView;

public class TopitsDetailActivity_ViewBinding<T extends TopitsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Meant for the UI thread, after the content view is in place, since source must already contain
   * every one of these IDs.
   */
  @UiThread
  public TopitsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.headPerson = Utils.findRequiredViewAsType(source, R.id.headPerson, "field 'headPerson'", HeadPerson.class);
    target.upsList = Utils.findRequiredViewAsType(source, R.id.upsList, "field 'upsList'", HorizontalListView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollWebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.commentPage = Utils.findRequiredViewAsType(source, R.id.commentPage, "field 'commentPage'", CommentPage.class);
    target.commentSendButton = Utils.findRequiredViewAsType(source, R.id.commentSendButton, "field 'commentSendButton'", CommentSendButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is cleared, a second unbind throws IllegalStateException instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBase = null;
    target.linearLayout = null;
    target.headPerson = null;
    target.upsList = null;
    target.content = null;
    target.title = null;
    target.commentPage = null;
    target.commentSendButton = null;

    this.target = null;
  }
}
