/*
 * Binds ten views from ShakeActivity's layout to its fields, from the title bar and share icon to
 * the shake image and count. On unbind it sets all ten fields, then the stored target, to null.
 */
package com.selnomex.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.CenterImage;

public class ShakeActivity_ViewBinding<T extends ShakeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShakeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Some field names differ from their ids; titleBase, for example, comes from title_base. Each
    // lookup throws if its view is missing or of another type.
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    // thumb is looked up as CenterImage, so the layout must use that view class under this id.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", CenterImage.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.works = Utils.findRequiredViewAsType(source, R.id.works, "field 'works'", RelativeLayout.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", LinearLayout.class);
    target.shakeImg = Utils.findRequiredViewAsType(source, R.id.shakeImg, "field 'shakeImg'", ImageView.class);
    target.shakeNum = Utils.findRequiredViewAsType(source, R.id.shakeNum, "field 'shakeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBase = null;
    target.share = null;
    target.thumb = null;
    target.title = null;
    target.works = null;
    target.prompt = null;
    target.name = null;
    target.result = null;
    target.shakeImg = null;
    target.shakeNum = null;

    this.target = null;
  }
}
