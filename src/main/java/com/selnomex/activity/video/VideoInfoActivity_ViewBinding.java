/*
 * Binds the fifteen views of VideoInfoActivity. The constructor finds each required view by id
 * under the given source view, casts it to the field's type and assigns it to the activity's
 * package-visible field. unbind sets each of those fields back to null and drops the target, after
 * which a second unbind throws.
 */
package com.selnomex.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnomex.R;
import com.selnomex.widgets.CenterImage;
import com.selnomex.widgets.CommentPage;
import com.selnomex.widgets.CommentSendButton;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.HorizontalListView;
import com.selnomex.widgets.LikeRingButton;
import com.selnomex.widgets.PraiseListPage;
import com.selnomex.widgets.ShareRingButton;

public class VideoInfoActivity_ViewBinding<T extends VideoInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, and source must already hold the activity's layout, since any
   * missing id makes the lookup fail.
   */
  @UiThread
  public VideoInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a view is missing or has another
    // type.
    target.backBase = Utils.findRequiredViewAsType(source, R.id.back_base, "field 'backBase'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", TextView.class);
    target.headPerson = Utils.findRequiredViewAsType(source, R.id.headPerson, "field 'headPerson'", HeadPerson.class);
    target.cycleView = Utils.findRequiredViewAsType(source, R.id.cycleView, "field 'cycleView'", CenterImage.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.uploadDate = Utils.findRequiredViewAsType(source, R.id.uploadDate, "field 'uploadDate'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.videosList = Utils.findRequiredViewAsType(source, R.id.videosList, "field 'videosList'", HorizontalListView.class);
    target.upsList = Utils.findRequiredViewAsType(source, R.id.upsList, "field 'upsList'", HorizontalListView.class);
    target.commentPage = Utils.findRequiredViewAsType(source, R.id.commentPage, "field 'commentPage'", CommentPage.class);
    target.commentSendButton = Utils.findRequiredViewAsType(source, R.id.commentSendButton, "field 'commentSendButton'", CommentSendButton.class);
    // Resource ids do not always match field names: praiseLy fills praisePage and praise fills
    // likeRingButton.
    target.praisePage = Utils.findRequiredViewAsType(source, R.id.praiseLy, "field 'praisePage'", PraiseListPage.class);
    target.likeRingButton = Utils.findRequiredViewAsType(source, R.id.praise, "field 'likeRingButton'", LikeRingButton.class);
    target.shareRingButton = Utils.findRequiredViewAsType(source, R.id.shareRingButton, "field 'shareRingButton'", ShareRingButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if called twice, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field removes the activity's references to the views after unbinding.
    target.backBase = null;
    target.linearLayout = null;
    target.titleBase = null;
    target.headPerson = null;
    target.cycleView = null;
    target.title = null;
    target.uploadDate = null;
    target.description = null;
    target.videosList = null;
    target.upsList = null;
    target.commentPage = null;
    target.commentSendButton = null;
    target.praisePage = null;
    target.likeRingButton = null;
    target.shareRingButton = null;

    // Clearing target also removes this binder's reference to the activity and marks the bindings
    // as released.
    this.target = null;
  }
}
