/*
 * Binds a list of SchoolInfo to item_index_schools rows showing the school's name, model count,
 * people count and thumbnail. The caller's list is held by reference, and addList and
 * updateItemData modify it in place and call notifyDataSetChanged. getView reuses a row only when
 * its tag is this adapter's holder.
 */
package com.lanvomex.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.R;
import com.selnomex.model.index.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页学校列表
 * 
 *
 */
public class IndexSchoolsListAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private int type;
	private Context context;
	/** 用于显示图像 */
	public ImageLoader imageLoader;
	/**
	 * Must be non-null for addList and updateItemData; getCount alone treats null as an empty
	 * list.
	 */
	private List<SchoolInfo> datalist;
	
	public IndexSchoolsListAdapter(int type,Context c,ImageLoader imageLoader , List<SchoolInfo> datalist) {
		this.type = type;
		this.context = c;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}
	
	public void addList(ArrayList<SchoolInfo> datalist) {
		this.datalist.addAll(datalist);
		this.notifyDataSetChanged();
	}
	
	public void updateItemData(int position,SchoolInfo obj) {
		this.datalist.set(position, obj);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		// Yields the position, not the SchoolInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IndexWorksViewHolder holder;
		// A row tagged by any other holder class, including the maker adapter's holder of the same
		// simple name, is inflated afresh.
		if (convertView == null || 
				!convertView.getTag().getClass().getName().equals(IndexWorksViewHolder.class.getName())) {
			holder = new IndexWorksViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_schools, null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
			holder.school = (TextView) convertView.findViewById(R.id.school);
			holder.modelNum = (TextView) convertView.findViewById(R.id.modelNum);
			holder.peopleNum = (TextView)convertView.findViewById(R.id.peopleNum);
			convertView.setTag(holder);
		}else{
			holder = (IndexWorksViewHolder) convertView.getTag();
		}
		// Each text field and the thumbnail are set on every bind, so no value from a recycled row
		// survives. The + "" converts numbers to text.
		holder.school.setText(datalist.get(position).getSchoolName() + "");
		holder.modelNum.setText(datalist.get(position).getModelNum() + "");
		holder.peopleNum.setText(datalist.get(position).getPeopleNum() + "");
		imageLoader.DisplayImage(datalist.get(position).getThumb(), holder.thumb);
		return convertView;
	}

	class IndexWorksViewHolder {
		ImageView thumb;
		TextView school;
		TextView modelNum;
		TextView peopleNum;
	}
	
}
