/*
 * Feeds a ListView with one item_found row per FoundListResDto. The list given to the constructor
 * is kept by reference, so addList and updateItemData change it in place and then call
 * notifyDataSetChanged to redraw. getView reuses a recycled row only when its tag is this
 * adapter's holder. It then shows either a spacer block or a titled content block, depending on
 * whether the element's name is blank.
 */
package com.lanvomex.adapter.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.model.found.FoundListResDto;
import com.selnomex.widgets.CenterImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现列表
 * 
 *
 */
public class FoundListAdapter extends BaseAdapter {

	private final Context context;
	/** 用于显示图像 */
	public ImageLoader imageLoader;
	/**
	 * The caller's list, held without copying. It must be non-null before addList or
	 * updateItemData is called, although getCount treats null as an empty list.
	 */
	private List<FoundListResDto> datalist;
	
	public FoundListAdapter(Context context,ImageLoader imageLoader , List<FoundListResDto> datalist) {
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}
	
	public void addList(ArrayList<FoundListResDto> datalist) {
		this.datalist.addAll(datalist);
		this.notifyDataSetChanged();
	}
	
	public void updateItemData(int position,FoundListResDto obj) {
		this.datalist.set(position, obj);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the element, so callers get an Integer index rather
		// than a FoundListResDto.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoRecListViewHolder holder;
		// Class names include the outer class, so FoundListAdapter$VideoRecListViewHolder never
		// matches a row tagged by LookListAdapter's holder of the same simple name. Such a row is
		// inflated afresh.
		if (convertView == null || 
				!convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			holder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_found, null);
			holder.interval = (RelativeLayout)convertView.findViewById(R.id.interval);
			holder.content = (RelativeLayout)convertView.findViewById(R.id.contentRly);
			holder.thumb = (CenterImage) convertView.findViewById(R.id.thumb);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.tips = (RelativeLayout) convertView.findViewById(R.id.tips);
			convertView.setTag(holder);
		}else{
			holder = (VideoRecListViewHolder) convertView.getTag();
		}

		FoundListResDto info = datalist.get(position);
		// A blank name marks a spacer row: only the interval block shows, and the title text is
		// left as it was.
		if(StringUtils.isBlank(info.getName())){
			holder.interval.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.GONE);
		}else{
			holder.interval.setVisibility(View.GONE);
			holder.content.setVisibility(View.VISIBLE);
			holder.title.setText(datalist.get(position).getTitle() + "");
		}
		// The thumbnail is requested for every row, whether it is a spacer or not.
		imageLoader.DisplayImage(datalist.get(position).getThumb(), holder.thumb, 2000);
		return convertView;
	}

	class VideoRecListViewHolder {
		RelativeLayout interval;
		RelativeLayout content;
		CenterImage thumb;
		TextView title;
		RelativeLayout tips;
	}
	
}
