/*
 * Connects an IndexViewHolder to its layout. The constructor finds each of the twelve views by id
 * in source and stores it in the holder's package-visible field. unbind sets every one of those
 * fields back to null. Butter Knife's findRequiredViewAsType throws when an id is missing or the
 * view has a different type, so a layout without any of these ids fails at construction. The
 * binding works once: after unbind, the target is cleared.
 */
package com.selnomex.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.IndexShowsLy;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.MyListView;

public class IndexViewHolder_ViewBinding<T extends IndexViewHolder> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public IndexViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view cannot be found or
    // cast.
    target.indexNewsMore = Utils.findRequiredViewAsType(source, R.id.index_news_more, "field 'indexNewsMore'", IndexShowsLy.class);
    target.indexNewsView = Utils.findRequiredViewAsType(source, R.id.index_news_view, "field 'indexNewsView'", MyListView.class);
    target.indexWorksMore = Utils.findRequiredViewAsType(source, R.id.index_works_more, "field 'indexWorksMore'", IndexShowsLy.class);
    // Works is the only section bound as a MyGridView; the other five are MyListViews.
    target.indexWorksView = Utils.findRequiredViewAsType(source, R.id.index_works_view, "field 'indexWorksView'", MyGridView.class);
    target.indexVideosMore = Utils.findRequiredViewAsType(source, R.id.index_videos_more, "field 'indexVideosMore'", IndexShowsLy.class);
    target.indexVideosView = Utils.findRequiredViewAsType(source, R.id.index_videos_view, "field 'indexVideosView'", MyListView.class);
    target.indexMakersMore = Utils.findRequiredViewAsType(source, R.id.index_makers_more, "field 'indexMakersMore'", IndexShowsLy.class);
    target.indexMakersView = Utils.findRequiredViewAsType(source, R.id.index_makers_view, "field 'indexMakersView'", MyListView.class);
    target.indexTutorsMore = Utils.findRequiredViewAsType(source, R.id.index_tutors_more, "field 'indexTutorsMore'", IndexShowsLy.class);
    target.indexTutorsView = Utils.findRequiredViewAsType(source, R.id.index_tutors_view, "field 'indexTutorsView'", MyListView.class);
    target.indexSchoolsMore = Utils.findRequiredViewAsType(source, R.id.index_schools_more, "field 'indexSchoolsMore'", IndexShowsLy.class);
    target.indexSchoolsView = Utils.findRequiredViewAsType(source, R.id.index_schools_view, "field 'indexSchoolsView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indexNewsMore = null;
    target.indexNewsView = null;
    target.indexWorksMore = null;
    target.indexWorksView = null;
    target.indexVideosMore = null;
    target.indexVideosView = null;
    target.indexMakersMore = null;
    target.indexMakersView = null;
    target.indexTutorsMore = null;
    target.indexTutorsView = null;
    target.indexSchoolsMore = null;
    target.indexSchoolsView = null;

    // Dropping the reference is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
