/*
 * Binds one row of a works list from a list of string-keyed maps. setData takes the map at the
 * given position and fills the title, author and upload-date text. It loads the avatar and
 * thumbnail only when those keys are present, and gives the share and follow buttons handlers that
 * show a short toast. The view fields are filled in by WorksItemHolder_ViewBinding.
 */
package com.lanvomex.adapter.works;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvomex.adapter.base.BaseHolder;
import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class WorksItemHolder extends BaseHolder<ArrayList<HashMap<String, Object>>> {
    private ImageLoader imageLoader;
    @BindView(R.id.thumb) ImageView thumb;
    @BindView(com.gxz.R.id.title) TextView title;
    @BindView(R.id.avatar) CircleImageView avatar;
    @BindView(R.id.author) TextView author;
    @BindView(R.id.uploadDate) TextView uploadDate;
    @BindView(R.id.focus) RTextView focus;
    @BindView(R.id.share) RTextView share;
    @BindView(R.id.thumb_bj) RelativeLayout thumbBj;

    @Override
    public void setData(int position, ArrayList<HashMap<String, Object>> list) {
        HashMap<String, Object> info = list.get(position);
        // A new ImageLoader over the application context is built on every setData call, so each
        // bind uses its own loader.
        imageLoader = new ImageLoader(SysInfo.getContext().getApplicationContext());

        // The title key must be present, because toString on a missing value throws; the text is
        // passed through UtilsHelper.subString with a limit of 6 and an ellipsis.
        title.setText(UtilsHelper.subString(info.get("title").toString(),6,"…"));
        // String concatenation turns a missing author or date into the literal text null instead
        // of throwing.
        author.setText(""+info.get("author"));
        uploadDate.setText(""+info.get("uploadDate"));
        // An image loads only when its key is present; otherwise the view keeps whatever it showed
        // before.
        if(info.get("avatar") != null){
            imageLoader.DisplayImage(info.get("avatar")+"", avatar);
        }

        if(info.get("thumb") != null){
            imageLoader.DisplayImage(info.get("thumb")+"", thumb);
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast text means share; the follow handler below shows the word for follow
                // in the same way.
                Toast.makeText(SysInfo.getContext().getApplicationContext(),"分享",Toast.LENGTH_SHORT).show();
            }
        });

        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(SysInfo.getContext().getApplicationContext(),"关注",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
