/*
 * Links the eight view fields of LookDetailActivity to views found by id under the given root, and
 * unbind sets each back to null and drops the target. A repeated unbind throws
 * IllegalStateException.
 */
package com.selnomex.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.HorizontalListView;
import com.selnomex.widgets.PraiseListPage;
import com.selnomex.widgets.ScrollWebView;

public class LookDetailActivity_ViewBinding<T extends LookDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view has another type, so the layout must
    // hold all eight.
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.headPerson = Utils.findRequiredViewAsType(source, R.id.headPerson, "field 'headPerson'", HeadPerson.class);
    target.upsList = Utils.findRequiredViewAsType(source, R.id.upsList, "field 'upsList'", HorizontalListView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollWebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.commentPage = Utils.findRequiredViewAsType(source, R.id.commentPage, "field 'commentPage'", CommentPage.class);
    target.commentSendButton = Utils.findRequiredViewAsType(source, R.id.commentSendButton, "field 'commentSendButton'", CommentSendButton.class);
    // The praise page field is bound to the praiseLy id, not to an id matching its field name.
    target.praisePage = Utils.findRequiredViewAsType(source, R.id.praiseLy, "field 'praisePage'", PraiseListPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBase = null;
    target.headPerson = null;
    target.upsList = null;
    target.content = null;
    target.title = null;
    target.commentPage = null;
    target.commentSendButton = null;
    target.praisePage = null;

    // Dropping the reference also keeps a repeated call from reaching the cleared fields.
    this.target = null;
  }
}
