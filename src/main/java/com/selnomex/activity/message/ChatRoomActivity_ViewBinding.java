/*
 * Connects the chat room screen's fields to its layout: the constructor finds the title text, the
 * content list and the letter button in the source view by id and writes them into the target, and
 * unbind() sets them back to null. A binding can be cleared only once; a second unbind() throws,
 * because target is already null.
 */
package com.selnomex.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.LetterButton;

public class ChatRoomActivity_ViewBinding<T extends ChatRoomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ListView.class);
    target.letterButton = Utils.findRequiredViewAsType(source, R.id.letterButton, "field 'letterButton'", LetterButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBase = null;
    target.contentView = null;
    target.letterButton = null;

    this.target = null;
  }
}
