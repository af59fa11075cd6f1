/*
 * Binds VideoListInfo items to item_video_img rows that show only a thumbnail and a title. Rows
 * are reused through a holder kept as the view tag. There are no click handlers. addList and
 * updateItemData change the caller's list in place and then trigger a redraw.
 */
package com.lanvomex.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.R;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.widgets.CenterImage;

import java.util.ArrayList;
import java.util.List;

public class VideoImgListAdapter extends BaseAdapter {
	public ImageLoader imageLoader;
	private Context context;
	private List<VideoListInfo> datalist;

	public VideoImgListAdapter(Context context, ImageLoader imageLoader,
			List<VideoListInfo> datalist) {
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}
	
	public void addList(ArrayList<VideoListInfo> list) {
		datalist.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * pos must be an existing index, or List.set throws.
	 */
	public void updateItemData(int pos,VideoListInfo info) {
		datalist.set(pos, info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}




	/**
	 * Returns the position itself rather than the list element.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}




	@Override
	public long getItemId(int position) {
		return position;
	}




	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		VideoRecListViewHolder rHolder;
		// Only a row tagged with this adapter's holder class is reused. Any other row is inflated
		// again and gets a new holder.
		if (null == convertView || !convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			rHolder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_img, null);
			rHolder.img = (CenterImage) convertView.findViewById(R.id.thumb);
			rHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(rHolder);
		} else {
			rHolder = (VideoRecListViewHolder) convertView.getTag();
		}

		// Forced visible on each bind, so a reused row always shows its title.
		rHolder.title.setVisibility(View.VISIBLE);
		// String concatenation turns a null title into the text "null" instead of throwing.
		rHolder.title.setText(""+datalist.get(position).getTitle());
		imageLoader.DisplayImage(datalist.get(position).getThumb(), rHolder.img);
		return convertView;
	}



	class VideoRecListViewHolder {
		CenterImage img;
		TextView title;
	}
}
