/*
 * Binds a list of LookListInfo to item_found_look rows, each showing a thumbnail, a title and a
 * line combining category and view count. The caller's list is stored by reference, and addList
 * and updateItemData mutate it and then call notifyDataSetChanged. getView reuses a row only when
 * its tag is this adapter's holder.
 */
package com.lanvomex.adapter.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.R;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.widgets.CenterImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多
 * 
 *
 */
public class LookListAdapter extends BaseAdapter {

	private final Context context;
	/** 用于显示图像 */
	public ImageLoader imageLoader;
	/**
	 * Held by reference and changed in place, so the caller's list sees every addition; it must be
	 * non-null for addList and updateItemData.
	 */
	private List<LookListInfo> datalist;
	
	public LookListAdapter(Context context,ImageLoader imageLoader , List<LookListInfo> datalist) {
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}
	
	public void addList(ArrayList<LookListInfo> datalist) {
		this.datalist.addAll(datalist);
		this.notifyDataSetChanged();
	}
	
	public void updateItemData(int position,LookListInfo obj) {
		this.datalist.set(position, obj);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the LookListInfo at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoRecListViewHolder holder;
		// A recycled row is reused only if its tag's class name equals this adapter's holder
		// class. Otherwise a new item_found_look view is inflated and given a fresh holder.
		if (convertView == null || 
				!convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			holder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_found_look, null);
			holder.thumb = (CenterImage) convertView.findViewById(R.id.thumb);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.tips = (TextView) convertView.findViewById(R.id.tips);
			convertView.setTag(holder);
		}else{
			holder = (VideoRecListViewHolder) convertView.getTag();
		}
		LookListInfo info = datalist.get(position);
		
		imageLoader.DisplayImage(info.getThumb(), holder.thumb);
		holder.title.setText(info.getTitle() + "");
		// For category Art with 12 views, this shows "Art | 12人已看".
		holder.tips.setText(info.getCatName() + " | " + info.getViews() + "人已看");
		return convertView;
	}

	class VideoRecListViewHolder {
		CenterImage thumb;
		TextView title;
		TextView tips;
	}
	
}
