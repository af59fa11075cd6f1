/*
 * Connects the seven @BindView fields of Works_pk_Fragment to their views under a given root, and
 * clears all of them in unbind. The first unbind nulls target, so any later call throws.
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
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.MyRadioButton;
import com.selnomex.widgets.RequestResultPage;

public class Works_pk_Fragment_ViewBinding<T extends Works_pk_Fragment> implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value means the binding is already cleared.
   */
  protected T target;

  @UiThread
  public Works_pk_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Layout ids differ from field names here: buttom_menu fills radioDoc, content_view fills
    // pkListView, and refresh_view fills ptrl.
    target.radioDoc = Utils.findRequiredViewAsType(source, R.id.buttom_menu, "field 'radioDoc'", RadioGroup.class);
    // Both tab buttons are looked up as MyRadioButton and must exist in the layout, or the lookup
    // throws.
    target.worksWorksExcellent = Utils.findRequiredViewAsType(source, R.id.works_works_excellent, "field 'worksWorksExcellent'", MyRadioButton.class);
    target.worksWorksMyschool = Utils.findRequiredViewAsType(source, R.id.works_works_myschool, "field 'worksWorksMyschool'", MyRadioButton.class);
    target.pkListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'pkListView'", MyListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.resultPage = Utils.findRequiredViewAsType(source, R.id.resultPage, "field 'resultPage'", RequestResultPage.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pullScrollView, "field 'pullScrollView'", PullableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind arrives with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioDoc = null;
    target.worksWorksExcellent = null;
    target.worksWorksMyschool = null;
    target.pkListView = null;
    target.ptrl = null;
    target.resultPage = null;
    target.pullScrollView = null;

    // This is cleared last so that a second unbind fails the check above.
    this.target = null;
  }
}
