/*
 * Shows the users who liked an item in a horizontal list and opens a user's profile when one is
 * tapped. loadInfo copies the given authors into the view's own list, builds a VideoUpsListAdapter
 * over it and installs the click handler. The handler reads that same list by position, so the
 * adapter and the handler always see the same entries.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lanvomex.adapter.video.VideoUpsListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.model.index.AuthorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PraiseListPage extends RelativeLayout {

    private Context context;
    private HorizontalListView upsList;
    private VideoUpsListAdapter upsListAdapter;
    /**
     * Owned by this view; the caller's entries are copied in, so later changes to the caller's
     * list don't reach the adapter.
     */
    private List<AuthorInfo> upsListArrayList = new ArrayList<>();
    private ImageLoader imageLoader;


    public PraiseListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.widget_praise_page, null);
        addView(myView);

        this.context = context;
        upsList = (HorizontalListView) myView.findViewById(R.id.upsList);
    }

    /**
     * 加载点赞信息
     *
     * @param imageLoader
     * @param list
     */
    public void loadInfo(final ImageLoader imageLoader, final List<AuthorInfo> list) {
        // A null list leaves the previous content and adapter in place, while an empty list clears
        // them.
        if (list != null) {
            this.imageLoader = imageLoader;
            this.upsListArrayList.clear();
            this.upsListArrayList.addAll(list);

            // A fresh adapter is created on every call instead of refreshing the old one.
            upsListAdapter = new VideoUpsListAdapter(context, imageLoader, this.upsListArrayList);
            upsList.setAdapter(upsListAdapter);
            upsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the tapped AuthorInfo as a serializable extra under info and its
                    // onlyid under onlyid; context must be a MyBaseActivity, whose startActivity
                    // overload opens the profile.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", (Serializable) upsListArrayList.get(position));
                    bundle.putString("onlyid", upsListArrayList.get(position).getOnlyid());
                    ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
                }
            });
        }
    }
}
