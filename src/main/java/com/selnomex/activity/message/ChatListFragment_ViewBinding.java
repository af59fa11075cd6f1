/*
 * Binds ChatListFragment's list and result page by id. Unbind sets both fields and the stored
 * target to null, and throws if called twice.
 */
package com.selnomex.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.RequestResultPage;

public class ChatListFragment_ViewBinding<T extends ChatListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // This constructor runs from ButterKnife.bind inside BaseFragment.init, so a missing view here
    // is caught by that method's exception handler.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ListView.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.resultPage = null;

    this.target = null;
  }
}
