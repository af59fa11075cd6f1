/*
 * Binds nine views from a Circle_Rank_Fragment layout into that fragment's fields, and clears them
 * again through the Unbinder contract. The constructor looks up each id in source with
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type, so every id
 * must exist in the inflated layout. unbind nulls the same fields and then drops the target, so a
 * second unbind throws.
 */
package com.selnomex.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.view.CircleImageView;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.RankPersonInfo;

public class Circle_Rank_Fragment_ViewBinding<T extends Circle_Rank_Fragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  protected T target;

  @UiThread
  public Circle_Rank_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // The buttom_menu id feeds the radioDoc field that Circle_Rank_Fragment reads for the checked
    // tab.
    target.radioDoc = Utils.findRequiredViewAsType(source, R.id.buttom_menu, "field 'radioDoc'", RadioGroup.class);
    target.seriesGridview = Utils.findRequiredViewAsType(source, R.id.seriesGridview, "field 'seriesGridview'", MyListView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.personInfo = Utils.findRequiredViewAsType(source, R.id.personInfo, "field 'personInfo'", RankPersonInfo.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pullScrollView, "field 'pullScrollView'", PullableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is dropped at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioDoc = null;
    // After these fields are nulled, Circle_Rank_Fragment.onEvent checks pullScrollView for null
    // and skips the scroll.
    target.seriesGridview = null;
    target.avatar = null;
    target.time = null;
    target.share = null;
    target.nickname = null;
    target.personInfo = null;
    target.prompt = null;
    target.pullScrollView = null;

    this.target = null;
  }
}
