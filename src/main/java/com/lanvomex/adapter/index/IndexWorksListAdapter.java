/*
 * Renders a list of PicTitleInfo items in one of three row styles, chosen by the type fixed at
 * construction: types 1 and 2 show a title only, type 3 shows a thumbnail, title and author, and
 * type 4 shows the same with a play icon. The adapter holds the caller's list by reference, and
 * addList and updateItemData change it in place and then call notifyDataSetChanged so the list
 * redraws. Each rendered row caches its looked-up child views in a holder stored as the view tag.
 * Row and author clicks look up the item at the row's position at click time, then start the next
 * screen through the context cast to MyBaseActivity, so the context must be that activity type.
 */
package com.lanvomex.adapter.index;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.video.VideoInfoActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.model.index.PicTitleInfo;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.widgets.CenterImage;

import java.util.ArrayList;
import java.util.List;

public class IndexWorksListAdapter extends BaseAdapter {
	private Context context;
	private List<PicTitleInfo> datalist;
	public ImageLoader imageLoader;
	/**
	 * Selects the row style; for any value other than 1 to 4, getView returns convertView exactly
	 * as it was passed in.
	 */
	private int type;


	/**
	 * The list is kept by reference, so later changes the caller makes to it show up after the
	 * next notifyDataSetChanged.
	 */
	public IndexWorksListAdapter(int type,Context context, ImageLoader imageLoader,
			List<PicTitleInfo> datalist) {
		this.type=type;
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;

	}
	public void addList(ArrayList<PicTitleInfo> addlist) {
		datalist.addAll(addlist);
		this.notifyDataSetChanged();
	}
	
	/**
	 * The position must lie between 0 and size minus one, because List.set throws outside that
	 * range.
	 */
	public void updateItemData(int position,PicTitleInfo item) {
		datalist.set(position, item);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows.
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not the PicTitleInfo; getItemId likewise uses
		// the position as the id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class IndexWorksViewHolder {
		RelativeLayout videoLy;
		CenterImage img;	
		TextView title;
		TextView name;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: an adapter built with type 2 goes to getNewsView, so every row in it uses the
		// title-only layout.
		if(type==1 || type==2){
			convertView=getNewsView(position, convertView, parent);
		}else if(type==3){
			convertView=getModelsView(position, convertView, parent);
		}else if(type==4){
			convertView=getVideosView(position, convertView, parent);
		}
		
		return convertView;
	}
	
	public View getNewsView(int position, View convertView, ViewGroup parent){
		IndexWorksViewHolder viewHolder;
		// A recycled row is reused only when its tag is this holder class; since type is fixed for
		// the adapter, every recycled row comes from the same layout.
		if (convertView != null && convertView.getTag().getClass().getName().equals(IndexWorksViewHolder.class.getName())) {
			viewHolder = (IndexWorksViewHolder) convertView.getTag();
		} else {
			viewHolder = new IndexWorksViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_news, null);

			viewHolder.title = (TextView) convertView.findViewById(com.gxz.R.id.title);
			convertView.setTag(viewHolder);
		}
		// News rows bind only the title; the other holder fields stay null for this layout.
		viewHolder.title.setText(datalist.get(position).getTitle());
		
		return convertView;
	}
	
	
	public View getModelsView(final int position, View convertView, ViewGroup parent){
		IndexWorksViewHolder viewHolder;
		if (convertView != null && convertView.getTag().getClass().getName().equals(IndexWorksViewHolder.class.getName())) {
			viewHolder = (IndexWorksViewHolder) convertView.getTag();
		} else {
			viewHolder = new IndexWorksViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_works, null);
			viewHolder.img = (CenterImage) convertView.findViewById(R.id.thumb);
			viewHolder.title = (TextView) convertView.findViewById(com.gxz.R.id.title);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		}
		// The image loader fills the thumbnail from the item's URL; the same holder view is reused
		// across positions.
		imageLoader.DisplayImage(datalist.get(position).getThumb(), viewHolder.img);
		String title="";
		// A null title or nickname falls back to empty text before it reaches the TextView.
		if(datalist.get(position).getTitle()!=null) title=datalist.get(position).getTitle();
		viewHolder.title.setText(title);
		String name="";
		if(datalist.get(position).getAuthor()!=null && datalist.get(position).getAuthor().getNickname()!=null) name=datalist.get(position).getAuthor().getNickname();
		viewHolder.name.setText(name);
		
		// The listener is replaced on every bind, so a recycled row always opens the item at its
		// current position.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PicTitleInfo item=datalist.get(position);
				// The details screen receives a new WorkInfoList under the key "info" that carries
				// only the onlyid.
				WorkInfoList itemInfo=new WorkInfoList();
				itemInfo.setOnlyid(item.getOnlyid());
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", itemInfo);
				((MyBaseActivity) context).startActivity(WorksInfoActivity.class, bundle);
			}
		});
		
		//点击作者
		viewHolder.name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Navigation to the author's page happens only when the author exists and has a
				// non-blank onlyid; otherwise the tap does nothing.
				if (datalist.get(position).getAuthor()!=null && !StringUtils.isBlank(datalist.get(position).getAuthor().getOnlyid())) {
					Bundle bundle = new Bundle();
					bundle.putString("onlyid", datalist.get(position).getAuthor().getOnlyid());
					((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
				}
			}
		});
		return convertView;

	}
	
	public View getVideosView(final int position, View convertView, ViewGroup parent){
		IndexWorksViewHolder viewHolder;
		if (convertView != null && convertView.getTag().getClass().getName().equals(IndexWorksViewHolder.class.getName())) {
			viewHolder = (IndexWorksViewHolder) convertView.getTag();
		} else {
			viewHolder = new IndexWorksViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_videos, null);
			viewHolder.videoLy = (RelativeLayout) convertView.findViewById(R.id.videoLy);
			// The video overlay is hidden once, when the row is inflated; nothing in this adapter
			// makes it visible again.
			viewHolder.videoLy.setVisibility(View.GONE);
			viewHolder.img = (CenterImage) convertView.findViewById(R.id.thumb);
			viewHolder.title = (TextView) convertView.findViewById(com.gxz.R.id.title);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		}
		// The play icon is switched on at every bind, not only when the row is first created.
		viewHolder.img.setCenterImgShow(true, CenterImage.ICON_VIDEOPLAY);
		imageLoader.DisplayImage(datalist.get(position).getThumb(), viewHolder.img);
		// Unlike type 3 rows, the title is passed straight through without the empty-string
		// fallback.
		viewHolder.title.setText(datalist.get(position).getTitle());
		String name="";
		if(datalist.get(position).getAuthor()!=null && datalist.get(position).getAuthor().getNickname()!=null) name=datalist.get(position).getAuthor().getNickname();
		viewHolder.name.setText(name);
		
		//视频详情
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				PicTitleInfo item=datalist.get(position);
				// The video screen gets a VideoListInfo with the onlyid and thumb copied from the
				// row's item.
				VideoListInfo itemInfo=new VideoListInfo();
				itemInfo.setOnlyid(item.getOnlyid());
				itemInfo.setThumb(item.getThumb());
				bundle.putSerializable("info", itemInfo);
				((MyBaseActivity) context).startActivity(VideoInfoActivity.class, bundle);
			}
		});
		
		//点击作者
		viewHolder.name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (datalist.get(position).getAuthor()!=null && !StringUtils.isBlank(datalist.get(position).getAuthor().getOnlyid())) {
					Bundle bundle = new Bundle();
					bundle.putString("onlyid", datalist.get(position).getAuthor().getOnlyid());
					((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
				}
			}
		});
		return convertView;

	}

}
