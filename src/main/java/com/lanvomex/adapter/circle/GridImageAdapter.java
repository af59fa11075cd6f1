/*
 * Feeds a grid with the picked images, followed by one extra trailing cell that offers an add
 * icon. Each image cell is decoded from its local path and shows a delete icon. Taps on the image
 * or on the delete icon report the data index to the GridListener passed in. The trailing cell
 * hides the image and delete views, and shows its add icon only while it sits before position 3.
 */
package com.lanvomex.adapter.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.model.ImageModel;
import com.selnomex.R;

import java.util.List;

/**
 * @描述 : 发表图片适配器
 */
public class GridImageAdapter extends BaseAdapter {

    private Context context;
    private List<ImageModel> data;
    private int mItemHeight = 0;
    private GridListener listener;

    public GridImageAdapter(Context context, List<ImageModel> data, GridListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public List<ImageModel> getData() {
        return data;
    }

    public void setData(List<ImageModel> data) {
        this.data = data;
    }

    /**
     * Drops the current last entry, if there is one, before appending. With 2 entries and 3 new
     * ones, the list ends with 4.
     */
    public void addData(List<ImageModel> data) {
        if (this.data.size() > 0)
            this.data.remove(this.data.size() - 1);
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        // One more than the data size, for the trailing add cell, so an empty list still yields
        // one cell.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NormalViewHolder normalViewHolder = null;
        // A recycled view is reused only when its tag is a NormalViewHolder. Otherwise a fresh
        // layout is inflated and its three image views are cached in a new holder.
        if (convertView == null || !convertView.getTag().getClass().getName().equals(NormalViewHolder.class.getName())) {
            normalViewHolder = new NormalViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_image, null);
            normalViewHolder.image = (ImageView) convertView.findViewById(R.id.griditem_add_iconImageView);
            normalViewHolder.addImageView = (ImageView) convertView.findViewById(R.id.addImageView);
            normalViewHolder.delImageView = (ImageView) convertView.findViewById(R.id.delImageView);
            convertView.setTag(normalViewHolder);
        } else {
            normalViewHolder = (NormalViewHolder) convertView.getTag();
        }

        // True only for indices inside data. With 2 images the count is 3, so positions 0 and 1
        // are images and position 2 is the add cell.
        if (getCount() - 1 > position) {
            Bitmap bm = Tools.BitmapFormPath(data.get(position).getPath());
            if (bm != null) {
                try {
                    // The add icon is hidden so that a view recycled from the add cell does not
                    // show it over the image.
                    normalViewHolder.addImageView.setVisibility(View.INVISIBLE);
                    normalViewHolder.image.setImageBitmap(bm);
                    normalViewHolder.image.setVisibility(View.VISIBLE);
                    // position is final, so both click callbacks report the index this cell was
                    // bound with.
                    normalViewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.clickImage(position);
                        }
                    });

                    normalViewHolder.delImageView.setVisibility(View.VISIBLE);
                    normalViewHolder.delImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.delImage(position);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Listeners are cleared so that a view recycled from an image cell stops reporting
            // clicks for an old index.
            normalViewHolder.image.setVisibility(View.INVISIBLE);
            normalViewHolder.image.setOnClickListener(null);
            normalViewHolder.delImageView.setVisibility(View.INVISIBLE);
            normalViewHolder.delImageView.setOnClickListener(null);
            // With three images the trailing cell sits at position 3 and its add icon is hidden.
            // With two images it sits at position 2 and the icon is shown.
            if (position >= 3) {
                normalViewHolder.addImageView.setVisibility(View.INVISIBLE);
            } else {
                normalViewHolder.addImageView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class NormalViewHolder {
        ImageView image;
        ImageView addImageView;
        ImageView delImageView;
    }

}
