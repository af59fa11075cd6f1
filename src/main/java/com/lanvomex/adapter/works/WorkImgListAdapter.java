/*
 * Shows a list of works as thumbnail-only rows, one CenterImage per row filled through the shared
 * ImageLoader. The list is held by reference, so addList and updateItemData change the caller's
 * list and refresh the view; a null list counts as empty.
 */
package com.lanvomex.adapter.works;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.R;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.widgets.CenterImage;

import java.util.ArrayList;
import java.util.List;

public class WorkImgListAdapter extends BaseAdapter {
    private Context context;
    public ImageLoader imageLoader;
    private List<WorkInfoList> datalist;
    public WorkImgListAdapter(Context context, ImageLoader imageLoader,List<WorkInfoList> lst) {
        this.context = context;
        this.datalist = lst;
        this.imageLoader=imageLoader;
    }

    public void addList(ArrayList<WorkInfoList> list) {
        datalist.addAll(list);
        notifyDataSetChanged();
    }

    public void updateItemData(int position, WorkInfoList info) {
        datalist.set(position,info);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datalist == null ? 0 : datalist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoRecListViewHolder viewHolder = null;

        // A recycled view is reused only when its tag is this holder type; otherwise a fresh row
        // is inflated and its holder stored as the tag.
        if (convertView != null
                && convertView.getTag().getClass().getName()
                .equals(VideoRecListViewHolder.class.getName())) {
            viewHolder = (VideoRecListViewHolder) convertView.getTag();
        } else {
            viewHolder = new VideoRecListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_video_img, null);

            viewHolder.img = (CenterImage) convertView
                    .findViewById(R.id.thumb);

            convertView.setTag(viewHolder);
        }

        WorkInfoList workInfoList = datalist.get(position);
        // The loader is asked for the thumbnail on every bind, so a recycled image view is pointed
        // at the current work's picture.
        imageLoader.DisplayImage(workInfoList.getThumb(), viewHolder.img);
        return convertView;
    }

    /**
     * Caches the single image view of an inflated row.
     */
    class VideoRecListViewHolder {
        CenterImage img;
    }
}
