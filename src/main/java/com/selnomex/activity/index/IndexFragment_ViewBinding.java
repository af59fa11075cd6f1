/*
 * Binds IndexFragment's image carousel and pull-to-refresh layout by id. On unbind it sets both
 * fields and the stored target to null.
 */
package com.selnomex.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.selnomex.R;
import com.selnomex.widgets.circlelibrary.ImageCycleView;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IndexFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.cycleView = Utils.findRequiredViewAsType(source, R.id.cycleView, "field 'cycleView'", ImageCycleView.class);
    // The refresh layout has the id refresh_view while the field is named ptrl. If the layout
    // lacks that id, construction throws.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cycleView = null;
    target.ptrl = null;

    this.target = null;
  }
}
