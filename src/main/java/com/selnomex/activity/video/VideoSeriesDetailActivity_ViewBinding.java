/*
 * Connects VideoSeriesDetailActivity's view fields to the views of a layout and disconnects them
 * again. The constructor looks up each id in source, checks it against the expected class and
 * stores it in the matching field of target. unbind sets all eleven fields to null and drops
 * target, so a second unbind throws IllegalStateException.
 */
package com.selnomex.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.RequestResultPage;
import com.selnomex.widgets.circlelibrary.ImageCycleView;

public class VideoSeriesDetailActivity_ViewBinding<T extends VideoSeriesDetailActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public VideoSeriesDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field, so a missing or wrongly typed view can be reported
    // against it.
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.personImageView = Utils.findRequiredViewAsType(source, R.id.personImageView, "field 'personImageView'", CircleImageView.class);
    target.cycleView = Utils.findRequiredViewAsType(source, R.id.cycleView, "field 'cycleView'", ImageCycleView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.downcount = Utils.findRequiredViewAsType(source, R.id.downcount, "field 'downcount'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", TextView.class);
    // The layout id guid_gridview fills the field gridview; the id and field names also differ for
    // refresh_view and ptrl.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.guid_gridview, "field 'gridview'", MyGridView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBase = null;
    target.share = null;
    target.personImageView = null;
    target.cycleView = null;
    target.videoTitle = null;
    target.total = null;
    target.downcount = null;
    target.views = null;
    target.gridview = null;
    target.ptrl = null;
    target.resultPage = null;

    this.target = null;
  }
}
