/*
 * Binds a caller-supplied list of VideoListInfo records to rows of a category navigation list.
 * Each row shows a thumbnail, a title, and a caption that combines the lesson count with the
 * learner count. addList and updateItemData change the shared list in place and then call
 * notifyDataSetChanged. getView reuses a recycled row only when its tag is this file's holder
 * type; otherwise it inflates the row layout.
 */
package com.lanvomex.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.Tools;
import com.selnomex.R;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.widgets.CenterImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类导航列表
 */
public class ClaGuidListAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, so appends and replacements here also change it for the caller.
	 */
	private List<VideoListInfo> datalist;
	private Context context;
	public ImageLoader imageLoader;

	public ClaGuidListAdapter(Context context,ImageLoader imageLoader,
			List<VideoListInfo> datalist) {
		super();
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}

	public void addList(ArrayList<VideoListInfo> items) {
		datalist.addAll(items);
		notifyDataSetChanged();
	}

	public void updateItemData(int position, VideoListInfo obj){
		datalist.set(position, obj);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return datalist == null ? 0 : datalist.size();
	}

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

		VideoRecListViewHolder viewHolder = null;

		// The holder-class check keeps a view inflated from another layout from being cast to the
		// wrong holder.
		if (convertView != null
				&& convertView.getTag().getClass().getName()
						.equals(VideoRecListViewHolder.class.getName())) {
			viewHolder = (VideoRecListViewHolder) convertView.getTag();
		} else {
			viewHolder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_video_classify_noun, null);
			viewHolder.img = (CenterImage) convertView
					.findViewById(R.id.thumb);
			// The title id comes from the com.gxz resource class, not this app's R.
			viewHolder.title = (TextView) convertView
					.findViewById(com.gxz.R.id.title);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		}

		viewHolder.title.setText(datalist.get(position).getTitle()+"");
		// The caption joins the total lesson count and the views count passed through
		// Tools.getRealCount. For example, a total of 12 gives "12节课/" followed by that formatted
		// count and "人学习".
		viewHolder.name.setText(datalist.get(position).getTotal()+"节课/"+Tools.getRealCount(datalist.get(position).getViews())+"人学习");
		imageLoader.DisplayImage(datalist.get(position).getThumb(), viewHolder.img);

		return convertView;
	}

	class VideoRecListViewHolder {
		CenterImage img;
		TextView title;
		TextView name;
	}

}
