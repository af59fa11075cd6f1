/*
 * Binds school search results into rows of name, two counts and a thumbnail, reusing a recycled
 * row's holder when its tag is this holder type and otherwise inflating item_search_schools.
 * addList and updateItemData edit the list the constructor received, then refresh the list.
 */
package com.lanvomex.adapter.search;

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

public class SchoolsListAdapter extends BaseAdapter {
	private int type;
	public ImageLoader imageLoader;
	private Context context;

	public SchoolsListAdapter(int type, Context context, ImageLoader imageLoader, List<SchoolInfo> datalist) {
		this.type = type;
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}

	public void addList(ArrayList<SchoolInfo> arr_info) {
		this.datalist.addAll(arr_info);
		notifyDataSetChanged();
	}

	public void updateItemData(int position, SchoolInfo info) {
		this.datalist.set(position, info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the SchoolInfo.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		IndexWorksViewHolder holder;
		if (view != null && view.getTag().getClass().getName().equals(IndexWorksViewHolder.class.getName())) {
			holder = (IndexWorksViewHolder) view.getTag();
		} else {
			holder = new IndexWorksViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_search_schools, null);
			holder.thumb = (ImageView) view.findViewById(R.id.thumb);
			holder.school = (TextView) view.findViewById(R.id.school);
			holder.modelNum = (TextView) view.findViewById(R.id.modelNum);
			holder.peopleNum = (TextView) view.findViewById(R.id.peopleNum);
			view.setTag(holder);
		}

		// Prefixing an empty string turns the counts into text; a null name would show as the word
		// null.
		holder.school.setText("" + datalist.get(position).getSchoolName());
		holder.modelNum.setText("" + datalist.get(position).getModelNum());
		holder.peopleNum.setText("" + datalist.get(position).getPeopleNum());
		// The thumbnail is requested again through the shared ImageLoader on every bind, including
		// recycled rows.
		imageLoader.DisplayImage(datalist.get(position).getThumb(), holder.thumb);
		return view;
	}

	/**
	 * Holds the four row views found once at inflation.
	 */
	class IndexWorksViewHolder {
		ImageView thumb;
		TextView school;
		TextView modelNum;
		TextView peopleNum;
	}

	private List<SchoolInfo> datalist;
}
