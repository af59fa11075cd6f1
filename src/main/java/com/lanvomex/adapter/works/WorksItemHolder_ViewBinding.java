/*
 * Connects a WorksItemHolder to its inflated layout. The constructor looks up each bound view by
 * id in the source view and stores it in the holder's fields. unbind clears those fields and the
 * stored holder, so the constructor must run first and unbind may run only once.
 */
package com.lanvomex.adapter.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.ruffian.library.RTextView;

public class WorksItemHolder_ViewBinding<T extends WorksItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WorksItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the quoted field name appears in that error.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
        // The title id comes from the com.gxz resources, matching the annotation on the holder's
        // field.
        target.title = Utils.findRequiredViewAsType(source, com.gxz.R.id.title, "field 'title'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
        target.uploadDate = Utils.findRequiredViewAsType(source, R.id.uploadDate, "field 'uploadDate'", TextView.class);
        target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", RTextView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", RTextView.class);
        target.thumbBj = Utils.findRequiredViewAsType(source, R.id.thumb_bj, "field 'thumbBj'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.thumb = null;
        target.title = null;
        target.avatar = null;
        target.author = null;
        target.uploadDate = null;
        target.focus = null;
        target.share = null;
        target.thumbBj = null;

        // Dropping the holder reference marks the binding as cleared and lets the holder be
        // collected.
        this.target = null;
    }
}
