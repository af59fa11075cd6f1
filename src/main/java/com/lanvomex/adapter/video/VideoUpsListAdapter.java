/*
 * Binds AuthorInfo entries to item_video_ups rows that show only a circular avatar loaded through
 * ImageLoader. Rows are reused through a holder kept as the view tag. addList and updateItemData
 * change the caller's list in place and refresh the view.
 */
package com.lanvomex.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.model.index.AuthorInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoUpsListAdapter extends BaseAdapter {
	public ImageLoader imageLoader;
	private Context context;
	private List<AuthorInfo> datalist;

	public VideoUpsListAdapter(Context context, ImageLoader imageLoader,
			List<AuthorInfo> datalist) {
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}
	
	public void addList(ArrayList<AuthorInfo> list) {
		datalist.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * pos must be an existing index, or set throws.
	 */
	public void updateItemData(int pos,AuthorInfo info) {
		datalist.set(pos, info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}




	/**
	 * Gives back the position, not the AuthorInfo.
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
	public View getView(int position, View convertView, ViewGroup parent) {

		VideoRecListViewHolder rHolder;
		// Any row not tagged with this holder class is inflated again rather than reused.
		if (null == convertView || !convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			rHolder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_ups, null);
			rHolder.img = (CircleImageView) convertView.findViewById(R.id.thumb);
			convertView.setTag(rHolder);
		} else {
			rHolder = (VideoRecListViewHolder) convertView.getTag();
		}
		// A null entry skips the image load, so a recycled row keeps the avatar of the item it
		// last showed.
		if(datalist!=null&&datalist.get(position)!=null){
			imageLoader.DisplayImage(datalist.get(position).getAvatar(), rHolder.img);
		}
		return convertView;
	}


	class VideoRecListViewHolder {
		CircleImageView img;
	}
}
