/*
 * Binds a caller-supplied list of VideoListInfo records to rows of a series video list. Each row
 * shows a thumbnail with a play icon, the title, a learner count, and like, comment, share and
 * storage widgets set up from the item. getView reuses a recycled row when its tag is this file's
 * holder type, otherwise it inflates item_video_seriesvideo. Every bind resets each widget and the
 * comment listener for the current item. addList and updateItemData change the shared list in
 * place and then call notifyDataSetChanged.
 */
package com.lanvomex.adapter.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.Tools;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.video.VideoInfoActivity;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.widgets.CenterImage;
import com.selnomex.widgets.CommentButton;
import com.selnomex.widgets.LikeButton;
import com.selnomex.widgets.ShareButton;
import com.selnomex.widgets.StorageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 系列视频列表
 */
public class SeriesVideoListAdapter extends BaseAdapter {

	/**
	 * The caller's list object, changed directly by addList and updateItemData.
	 */
	private List<VideoListInfo> datalist;
	private Context context;
	public ImageLoader imageLoader;

	public SeriesVideoListAdapter(Context context, ImageLoader imageLoader,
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
		// Returns zero for a null list, so an unset list shows no rows.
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

		SeriesVideoListViewHolder viewHolder = null;

		// Checking the tag's class keeps a view from a different layout from being cast to this
		// holder.
		if (convertView != null
				&& convertView.getTag().getClass().getName()
						.equals(SeriesVideoListViewHolder.class.getName())) {
			viewHolder = (SeriesVideoListViewHolder) convertView.getTag();
		} else {
			viewHolder = new SeriesVideoListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_video_seriesvideo, null);
			viewHolder.img = (CenterImage) convertView
					.findViewById(R.id.thumb);
			viewHolder.title = (TextView) convertView
					.findViewById(com.gxz.R.id.title);
			viewHolder.studyCount = (TextView) convertView
					.findViewById(R.id.study_count);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.likeView = (LikeButton) convertView
					.findViewById(R.id.likeView);
			viewHolder.commentButton = (CommentButton) convertView
					.findViewById(R.id.commentButton);
			viewHolder.shareButton = (ShareButton) convertView
					.findViewById(R.id.shareButton);
			viewHolder.storageButton = (StorageButton) convertView
					.findViewById(R.id.storageButton);
			convertView.setTag(viewHolder);
		}

		// Kept final for the comment listener, which must act on this row's item after recycling.
		final VideoListInfo info = datalist.get(position);

		viewHolder.shareButton.init(context, info.getOnlyid(), info.getShareData());
		viewHolder.title.setText(info.getTitle()+"");
		// Unlike the recommended list, the name view here shows the learner count from
		// getRealCount, followed by "人学习", and no author name.
		viewHolder.name.setText(Tools.getRealCount(info.getViews())+"人学习");
		// The like widget is given the id, the like total, and the user's like state so it can
		// render and toggle by itself.
		viewHolder.likeView.init(info.getOnlyid(),info.getLikes(), info.getIsThumbUp());
		viewHolder.commentButton.setCount(Tools.getRealCount(info.getCtotal()));
		viewHolder.shareButton.init(context, info.getOnlyid(), info.getShareData());
		// The storage button takes the id and the added flag, turned into a boolean by
		// CheckUnits.checkIsTrue.
		viewHolder.storageButton.setTag(info.getOnlyid(), CheckUnits.checkIsTrue(info.getIsAdded()));
		// Shows the play-icon overlay on the thumbnail before the image is requested.
		viewHolder.img.setCenterImgShow(true,CenterImage.ICON_VIDEOPLAY);
		imageLoader.DisplayImage(info.getThumb(), viewHolder.img);

		//评论
		viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoListInfo videoInfo = new VideoListInfo();
				videoInfo.setOnlyid(info.getOnlyid());
				videoInfo.setThumb(info.getThumb());
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", videoInfo);
				bundle.putSerializable("isWriteCommentState", true);
				((MyBaseActivity)context).startActivity(VideoInfoActivity.class, bundle);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views and is kept as the row's tag so that rebinds skip lookups.
	 */
	class SeriesVideoListViewHolder {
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
