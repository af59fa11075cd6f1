/*
 * Binds eight of the fragment's views: the pull-to-refresh layout, the pullable scroll view, a
 * radio group, three MyRadioButton choices, a result page and a grid. unbind() nulls them all.
 * Several field names differ from their ids, so renaming either side means updating the lookup
 * here.
 */
package com.selnomex.activity.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.MyRadioButton;
import com.selnomex.widgets.RequestResultPage;

public class Works_works_Fragment_ViewBinding<T extends Works_works_Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public Works_works_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pullScrollView, "field 'pullScrollView'", PullableScrollView.class);
    // radioDoc comes from the id buttom_menu, spelled exactly as in the layout.
    target.radioDoc = Utils.findRequiredViewAsType(source, R.id.buttom_menu, "field 'radioDoc'", RadioGroup.class);
    target.worksWorksExcellent = Utils.findRequiredViewAsType(source, R.id.works_works_excellent, "field 'worksWorksExcellent'", MyRadioButton.class);
    target.worksWorksMyschool = Utils.findRequiredViewAsType(source, R.id.works_works_myschool, "field 'worksWorksMyschool'", MyRadioButton.class);
    target.worksWorksMine = Utils.findRequiredViewAsType(source, R.id.works_works_mine, "field 'worksWorksMine'", MyRadioButton.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
    // worksGridview comes from the generic id content_view, and that view must be a MyGridView.
    target.worksGridview = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'worksGridview'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when the binding was already cleared, so the owner must call unbind() only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrl = null;
    target.pullScrollView = null;
    target.radioDoc = null;
    target.worksWorksExcellent = null;
    target.worksWorksMyschool = null;
    target.worksWorksMine = null;
    target.resultPage = null;
    target.worksGridview = null;

    this.target = null;
  }
}
