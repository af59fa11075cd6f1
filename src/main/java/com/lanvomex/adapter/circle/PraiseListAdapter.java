/*
 * Shows one row per AuthorInfo, with the avatar loaded through the shared ImageLoader, the
 * nickname and the issue date. The list given to the constructor is kept and changed in place by
 * addList and updateItemData. Each of them then calls notifyDataSetChanged so the list view
 * redraws.
 */
package com.lanvomex.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.model.index.AuthorInfo;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdapter extends BaseAdapter{
    private final Context context;
    private List<AuthorInfo> datalist;
    public ImageLoader imageLoader;

    public PraiseListAdapter(Context context,ImageLoader loader,List<AuthorInfo> lists) {
        this.context=context;
        this.datalist=lists;
        this.imageLoader=loader;
    }

    public void addList(ArrayList<AuthorInfo> lists){
        this.datalist.addAll(lists);
        this.notifyDataSetChanged();
    }

    public void updateItemData(int i,AuthorInfo obj){
        this.datalist.set(i, obj);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list shows no rows.
        return datalist==null?0:datalist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AuthorInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoRecListViewHolder viewHolder=null;
        // Reuses a recycled row only if its tag is this adapter's holder. Otherwise it inflates
        // the praise row layout and caches its three views.
        if (convertView == null || !convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
            viewHolder = new VideoRecListViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_circle_praise, null);
            viewHolder.thumb = (CircleImageView) convertView.findViewById(R.id.avatar);
            // The title view's id comes from the com.gxz R class, not from this app's R.
            viewHolder.title = (TextView) convertView.findViewById(com.gxz.R.id.title);
            viewHolder.tips = (TextView) convertView.findViewById(R.id.nickname);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (VideoRecListViewHolder) convertView.getTag();
        }

        final AuthorInfo info=datalist.get(position);
        if(info!=null){
            imageLoader.DisplayImage(info.getAvatar(), viewHolder.thumb);
            viewHolder.title.setText(info.getNickname());
            // The view with id nickname receives the issue date, while the title view gets the
            // nickname.
            viewHolder.tips.setText(info.getIssueDate());
        }
        return convertView;
    }


    class VideoRecListViewHolder {
        CircleImageView thumb;
        TextView title,tips;
    }
}
