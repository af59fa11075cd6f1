/*
 * Binds the registration screen's eight views into the target: the back image, the title, the
 * phone, nickname, yzm and pwd inputs, the btnYzm button and the yhtk text. unbind() clears them
 * again, after which the binding cannot be reused.
 */
package com.selnomex.activity.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegistActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in field order. The first missing id or wrong type throws at that point, so the
    // later fields stay unset.
    target.backBase = Utils.findRequiredViewAsType(source, R.id.back_base, "field 'backBase'", ImageView.class);
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    target.btnYzm = Utils.findRequiredViewAsType(source, R.id.btn_yzm, "field 'btnYzm'", Button.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.yhtk = Utils.findRequiredViewAsType(source, R.id.yhtk, "field 'yhtk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran; it throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBase = null;
    target.titleBase = null;
    target.phone = null;
    target.nickname = null;
    target.yzm = null;
    target.btnYzm = null;
    target.pwd = null;
    target.yhtk = null;

    this.target = null;
  }
}
