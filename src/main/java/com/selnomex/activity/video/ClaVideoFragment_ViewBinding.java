/*
 * Binds nine of the fragment's views: a radio group with four radio buttons, a MyGridView, a
 * MyListView stored in seriesGridview, a result page and the pull-to-refresh layout. unbind()
 * nulls all nine and then its own target.
 */
package com.selnomex.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.selnomex.R;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.RequestResultPage;

public class ClaVideoFragment_ViewBinding<T extends ClaVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClaVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups assume the fragment's inflated layout holds every id below; a missing id makes
    // binding fail, with the quoted field name in the error.
    target.radioDoc = Utils.findRequiredViewAsType(source, R.id.radio_doc, "field 'radioDoc'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.guidGridview = Utils.findRequiredViewAsType(source, R.id.guid_gridview, "field 'guidGridview'", MyGridView.class);
    // seriesGridview is bound as a MyListView, so its declared type in the fragment must accept
    // that class.
    target.seriesGridview = Utils.findRequiredViewAsType(source, R.id.series_gridview, "field 'seriesGridview'", MyListView.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
    // The ptrl field is bound to the refresh_view id; field names and ids do not have to match.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind() works only once: after it nulls target, any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioDoc = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.guidGridview = null;
    target.seriesGridview = null;
    target.resultPage = null;
    target.ptrl = null;

    this.target = null;
  }
}
