/*
 * Connects each @BindView field of WorksInfoActivity to its view: the constructor looks every view
 * up under a given root, and unbind sets all of them back to null. Only one unbind is allowed per
 * binding, because the first one clears target and any later call throws.
 */
package com.selnomex.activity.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.HorizontalListView;
import com.selnomex.widgets.LikeRingButton;
import com.selnomex.widgets.PraiseListPage;
import com.selnomex.widgets.ShareRingButton;
import com.selnomex.widgets.circlelibrary.ImageCycleView;

public class WorksInfoActivity_ViewBinding<T extends WorksInfoActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. A null value here marks this binding as already cleared.
   */
  protected T target;

  @UiThread
  public WorksInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it to the given class. The quoted
    // field name goes into the exception it throws when the view is missing or has the wrong type.
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.headPerson = Utils.findRequiredViewAsType(source, R.id.headPerson, "field 'headPerson'", HeadPerson.class);
    target.iconGoodImageView = Utils.findRequiredViewAsType(source, R.id.iconGoodImageView, "field 'iconGoodImageView'", ImageView.class);
    target.threeReview = Utils.findRequiredViewAsType(source, R.id.threeReview, "field 'threeReview'", TextView.class);
    target.cycleView = Utils.findRequiredViewAsType(source, R.id.cycleView, "field 'cycleView'", ImageCycleView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.uploadDate = Utils.findRequiredViewAsType(source, R.id.uploadDate, "field 'uploadDate'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.videosList = Utils.findRequiredViewAsType(source, R.id.videosList, "field 'videosList'", HorizontalListView.class);
    target.upsList = Utils.findRequiredViewAsType(source, R.id.upsList, "field 'upsList'", HorizontalListView.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tipsTextView, "field 'tipsTextView'", TextView.class);
    target.commentPage = Utils.findRequiredViewAsType(source, R.id.commentPage, "field 'commentPage'", CommentPage.class);
    target.commentSendButton = Utils.findRequiredViewAsType(source, R.id.commentSendButton, "field 'commentSendButton'", CommentSendButton.class);
    // Here the layout ids differ from the field names: praiseLy fills praisePage and praise fills
    // likeRingButton.
    target.praisePage = Utils.findRequiredViewAsType(source, R.id.praiseLy, "field 'praisePage'", PraiseListPage.class);
    target.likeRingButton = Utils.findRequiredViewAsType(source, R.id.praise, "field 'likeRingButton'", LikeRingButton.class);
    target.shareRingButton = Utils.findRequiredViewAsType(source, R.id.shareRingButton, "field 'shareRingButton'", ShareRingButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this point with target already null and fails instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views once the binding is
    // released.
    target.titleBase = null;
    target.linearLayout = null;
    target.headPerson = null;
    target.iconGoodImageView = null;
    target.threeReview = null;
    target.cycleView = null;
    target.title = null;
    target.uploadDate = null;
    target.description = null;
    target.videosList = null;
    target.upsList = null;
    target.tipsTextView = null;
    target.commentPage = null;
    target.commentSendButton = null;
    target.praisePage = null;
    target.likeRingButton = null;
    target.shareRingButton = null;

    // This is cleared last, after the fields, and makes any later unbind call hit the check above.
    this.target = null;
  }
}
