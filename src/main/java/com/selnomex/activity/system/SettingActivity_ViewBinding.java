/*
 * Looks up six views of a settings screen by id, casts each to its expected widget type and stores
 * it in the target activity's matching field. unbind then nulls those fields and drops the target,
 * so it may run only once per binding.
 */
package com.selnomex.activity.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class. The quoted text names the field in that error.
        target.backBase = Utils.findRequiredViewAsType(source, R.id.back_base, "field 'backBase'", ImageView.class);
        target.textviewEditpwd = Utils.findRequiredViewAsType(source, R.id.textview_editpwd, "field 'textviewEditpwd'", RelativeLayout.class);
        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
        target.textviewUpdateapp = Utils.findRequiredViewAsType(source, R.id.textview_updateapp, "field 'textviewUpdateapp'", RelativeLayout.class);
        target.textviewLogin = Utils.findRequiredViewAsType(source, R.id.textview_login, "field 'textviewLogin'", RelativeLayout.class);
        target.textviewAbout = Utils.findRequiredViewAsType(source, R.id.textview_about, "field 'textviewAbout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws rather than silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.backBase = null;
        target.textviewEditpwd = null;
        target.versionName = null;
        target.textviewUpdateapp = null;
        target.textviewLogin = null;
        target.textviewAbout = null;

        this.target = null;
    }
}
