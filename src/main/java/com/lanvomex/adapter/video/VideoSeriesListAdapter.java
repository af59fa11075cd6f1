/*
 * Shows video series as rows from item_index_videos. Each row has a thumbnail, a title, a summary
 * line, a like button and a share button. The comment and storage buttons are hidden once, at
 * inflation. Only rows carrying this adapter's holder are reused, so every recycled row keeps
 * those buttons hidden. Each bind reinitialises the share and like buttons with the current item's
 * data. addList and updateItemData change the caller's list and notify the view.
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
import com.selnomex.widgets.CommentButton;
import com.selnomex.widgets.LikeButton;
import com.selnomex.widgets.ShareButton;
import com.selnomex.widgets.StorageButton;

import java.util.ArrayList;
import java.util.List;

public class VideoSeriesListAdapter extends BaseAdapter {
	public ImageLoader imageLoader;
	private Context context;
	private List<VideoListInfo> datalist;

	public VideoSeriesListAdapter(Context context, ImageLoader imageLoader,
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
	 * pos must already exist in the list, or set throws.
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
	 * The position is returned in place of the VideoListInfo.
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
		// Rows from another holder type are not reused. A new layout is inflated instead, and its
		// child views are cached.
		if (null == convertView || !convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			rHolder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_videos, null);
			rHolder.img = (CenterImage) convertView.findViewById(R.id.thumb);
			rHolder.title = (TextView) convertView.findViewById(R.id.title);
			rHolder.studyCount = (TextView) convertView.findViewById(R.id.study_count);
			rHolder.name = (TextView) convertView.findViewById(R.id.name);

			rHolder.likeView = (LikeButton) convertView.findViewById(R.id.likeView);
			rHolder.commentButton = (CommentButton) convertView.findViewById(R.id.commentButton);
			// Hiding these here is enough because the binding code below never makes them visible
			// again.
			rHolder.commentButton.setVisibility(View.GONE);
			rHolder.shareButton = (ShareButton) convertView.findViewById(R.id.shareButton);
			rHolder.storageButton = (StorageButton) convertView.findViewById(R.id.storageButton);
			rHolder.storageButton.setVisibility(View.GONE);


			convertView.setTag(rHolder);
		} else {
			rHolder = (VideoRecListViewHolder) convertView.getTag();
		}

		VideoListInfo info = datalist.get(position);
		// The share button gets this item's onlyid and share data on every bind, so recycled rows
		// don't share a stale item.
		rHolder.shareButton.init(context,info.getOnlyid(),info.getShareData());
		rHolder.title.setText(""+info.getTitle());
		// The text is the lesson total plus a suffix, then "/", the client, "/",
		// Tools.getRealCount of the views and a suffix.
		rHolder.name.setText(info.getTotal()+"节课"+"/"+info.getClient()+"/"+Tools.getRealCount(info.getViews())+"人学习");
		// The like state comes from onlyid, the like count and the thumb-up flag, so a reused row
		// shows the current item's likes.
		rHolder.likeView.init(info.getOnlyid(),info.getLikes(),info.getIsThumbUp());
		imageLoader.DisplayImage(info.getThumb(), rHolder.img);
		return convertView;
	}


	class VideoRecListViewHolder {
		CenterImage img;
		TextView title;
		TextView studyCount;
		TextView name;
		LikeButton likeView;
		CommentButton commentButton;
		ShareButton shareButton;
		StorageButton storageButton;
	}
}
