/*
 * Binds a list of MakerInfo to item_index_makers rows. Each row shows the author's nickname, model
 * count, level, fan count and avatar, the school name, and thumbnails of up to two of the maker's
 * models. The caller's list is held by reference and changed in place by addList and
 * updateItemData, which then call notifyDataSetChanged. Each getView call also reattaches click
 * listeners that open a person page, a school page or a work page. These listeners read datalist
 * at click time and cast the adapter's context to MyBaseActivity to start the next screen.
 */
package com.lanvomex.adapter.index;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.model.index.MakerInfo;
import com.selnomex.model.works.WorkInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页创客列表
 * 
 *
 */
public class IndexMakersListAdapter extends BaseAdapter {
	private int type;
	private Context context;
	/** 用于显示图像 */
	public ImageLoader imageLoader;
	/**
	 * The caller's list, not copied. It must be non-null for addList and updateItemData, while
	 * getCount reports 0 for null.
	 */
	private List<MakerInfo> datalist;
	
	public IndexMakersListAdapter(int type,Context context,ImageLoader imageLoader , List<MakerInfo> datalist) {
		this.type = type;
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}
	
	public void addList(ArrayList<MakerInfo> datalist) {
		this.datalist.addAll(datalist);
		this.notifyDataSetChanged();
	}
	
	public void updateItemData(int position,MakerInfo obj) {
		this.datalist.set(position, obj);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the MakerInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final IndexWorksViewHolder holder;
		// Reuse requires the tag's class name to match this adapter's IndexWorksViewHolder. Any
		// other tag leads to a fresh inflate and a new holder.
		if (convertView == null || 
				!convertView.getTag().getClass().getName().equals(IndexWorksViewHolder.class.getName())) {
			holder = new IndexWorksViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_makers, null);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.school = (TextView) convertView.findViewById(R.id.schoolName);
			holder.modelNum = (TextView)convertView.findViewById(R.id.modelNum);
			holder.level = (TextView)convertView.findViewById(R.id.level);
			holder.fansNum = (TextView)convertView.findViewById(R.id.fansNum);
			holder.thumb1 = (ImageView)convertView.findViewById(R.id.thumb1);
			holder.thumb2 = (ImageView)convertView.findViewById(R.id.thumb2);
			convertView.setTag(holder);
		}else{
			holder = (IndexWorksViewHolder) convertView.getTag();
		}
		// Author fields are bound only when an author is present. The + "" turns each value into
		// its text form for setText.
		if (datalist.get(position).getAuthor() != null) {
			holder.nickname.setText(datalist.get(position).getAuthor().getNickname() + "");
			holder.modelNum.setText(datalist.get(position).getAuthor().getModelNum()	+ "");
			holder.level.setText(datalist.get(position).getAuthor().getLevel() + "");
			holder.fansNum.setText(datalist.get(position).getAuthor().getFansNum() + "");
			imageLoader.DisplayImage(datalist.get(position).getAuthor().getAvatar(), holder.avatar);
		}
		// The school name is written only when school info exists.
		if (datalist.get(position).getSchool() != null) {
			holder.school.setText(datalist.get(position).getSchool().getSchoolName() + "");
		}
		// thumb1 is loaded when there is at least one model, and thumb2 only when there are at
		// least two. A thumb with no model is hidden, so a recycled row shows none of the last
		// maker's.
		holder.thumb1.setVisibility(View.INVISIBLE);
		// INVISIBLE, unlike GONE, still reserves each thumb's space, so the row layout does not
		// shift when a maker has fewer than two models.
		holder.thumb2.setVisibility(View.INVISIBLE);
		if (datalist.get(position).getModel() != null && datalist.get(position).getModel().size() > 0) {
			holder.thumb1.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(datalist.get(position).getModel().get(0).getThumb(), holder.thumb1);
			if (datalist.get(position).getModel().size() > 1) {				
			holder.thumb2.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(datalist.get(position).getModel().get(1).getThumb(), holder.thumb2);
			}
		}
		// Listeners are replaced on every bind, so a recycled row always acts on its current
		// position. Each listener reads datalist again when clicked rather than using values
		// captured here.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click does nothing unless the author has a non-blank onlyid, which is passed
				// under the key onlyid to PersonCenterActivity. The context must be a
				// MyBaseActivity or the cast fails.
				if(datalist.get(position).getAuthor()!=null && !StringUtils.isBlank(datalist.get(position).getAuthor().getOnlyid())){
					Bundle bundle = new Bundle();
					bundle.putString("onlyid", datalist.get(position).getAuthor().getOnlyid());
					((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
				}
			}
		});
		// Same guard and target as the avatar click.
		holder.nickname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(datalist.get(position).getAuthor()!=null && !StringUtils.isBlank(datalist.get(position).getAuthor().getOnlyid())){
					Bundle bundle = new Bundle();
					bundle.putString("onlyid", datalist.get(position).getAuthor().getOnlyid());
					((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
				}
			}
		});
		holder.thumb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first model's onlyid is copied into a new WorkInfoList, which is sent
				// serialized under the key info to WorksInfoActivity.
				if (datalist.get(position).getModel() != null && datalist.get(position).getModel().size() > 0
						&& datalist.get(position).getModel().get(0) != null) {
					Bundle bundle = new Bundle();
					WorkInfoList info = new WorkInfoList();
					info.setOnlyid(datalist.get(position).getModel().get(0).getOnlyid());
					bundle.putSerializable("info", info);
					((MyBaseActivity) context).startActivity(WorksInfoActivity.class, bundle);
				}
			}
		});
		holder.thumb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs at least two models; with a model list of size 1, a tap on thumb2 does
				// nothing.
				if (datalist.get(position).getModel() != null && datalist.get(position).getModel().size() > 1) {
					Bundle bundle = new Bundle();
					WorkInfoList info = new WorkInfoList();
					info.setOnlyid(datalist.get(position).getModel().get(1).getOnlyid());
					bundle.putSerializable("info", info);
					((MyBaseActivity) context).startActivity(WorksInfoActivity.class, bundle);
				}
			}
		});
		holder.school.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens SchoolCenterActivity with the school's onlyid, and only when that id is
				// non-blank.
				if(datalist.get(position).getSchool()!=null && !StringUtils.isBlank(datalist.get(position).getSchool().getOnlyid())){
					Bundle bundle = new Bundle();
					bundle.putString("onlyid",datalist.get(position).getSchool().getOnlyid());
					((MyBaseActivity) context).startActivity(SchoolCenterActivity.class, bundle);
				}
			}
		});
		return convertView;
	}

	class IndexWorksViewHolder {
		CircleImageView avatar;
		TextView nickname;
		TextView school;
		TextView modelNum;
		TextView level;
		TextView fansNum;
		ImageView thumb1;
		ImageView thumb2;
	}
	
}
