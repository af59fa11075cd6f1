/*
 * Binds the login screen's nine views into the target: the back image, the title, the phone and
 * pwd inputs, the register text, the login button, the wjmm text, and the loginWeixin and loginQQ
 * circle images. unbind() nulls them all, after which the binding is spent.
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

import com.lanvomex.view.CircleImageView;
import com.selnomex.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given view class; otherwise binding
    // fails at once with an error naming the field. The layout and these fields must change
    // together.
    target.backBase = Utils.findRequiredViewAsType(source, R.id.back_base, "field 'backBase'", ImageView.class);
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    target.wjmm = Utils.findRequiredViewAsType(source, R.id.wjmm, "field 'wjmm'", TextView.class);
    target.loginWeixin = Utils.findRequiredViewAsType(source, R.id.login_weixin, "field 'loginWeixin'", CircleImageView.class);
    target.loginQQ = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQQ'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and checking it makes a second unbind() fail loudly instead of
    // silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBase = null;
    target.titleBase = null;
    target.phone = null;
    target.pwd = null;
    target.register = null;
    target.loginButton = null;
    target.wjmm = null;
    target.loginWeixin = null;
    target.loginQQ = null;

    // Dropping the reference releases the screen and marks this binding as used up.
    this.target = null;
  }
}
