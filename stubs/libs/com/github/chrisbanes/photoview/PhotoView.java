// Stand-in for the PhotoView 2 class (com.github.chrisbanes.photoview): hands on to the served
// uk.co.senab.photoview.PhotoView, which already zooms and pans; only the constructor this app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }
}
