/*
 * Binds topic search results into rows of title, author avatar and nickname. getView reuses a
 * recycled row's holder when its tag matches, otherwise it inflates item_search_topits. Rows
 * without an author are reset to a default icon and an empty name, so nothing from a recycled row
 * remains. addList and updateItemData change the constructor's list and refresh.
 */
package com.lanvomex.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.model.found.LookListInfo;

import java.util.ArrayList;
import java.util.List;

public class TopitsListAdapter extends BaseAdapter {
	public ImageLoader imageLoader;
	private final Context context;

	public TopitsListAdapter(Context context, ImageLoader imageLoader, List<LookListInfo> datalist) {
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}

	public void addList(ArrayList<LookListInfo> arr_info) {
		this.datalist.addAll(arr_info);
		notifyDataSetChanged();
	}

	public void updateItemData(int position, LookListInfo info) {
		this.datalist.set(position, info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the LookListInfo.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		VideoRecListViewHolder holder;
		if (view != null && view.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			holder = (VideoRecListViewHolder) view.getTag();
		} else {
			holder = new VideoRecListViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_search_topits, null);
			holder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
			// The title id comes from the com.gxz R class, while the other views use this app's R.
			holder.title = (TextView) view.findViewById(com.gxz.R.id.title);
			holder.nickname = (TextView) view.findViewById(R.id.nickname);
			view.setTag(holder);
		}

		final LookListInfo info = datalist.get(position);
		// A null title would show as the text null, since it is concatenated with an empty string.
		holder.title.setText("" + info.getTitle());
		// With no author, the avatar and nickname go back to the layout's blank ones.
		if (info.getAuthor() != null) {
			imageLoader.DisplayImage(info.getAuthor().getAvatar(), holder.avatar);
			holder.nickname.setText(info.getAuthor().getNickname());
		} else {
			imageLoader.DisplayImage(null, holder.avatar); // a load of the last avatar no longer lands here
			// The placeholder is set after the null load, so it is the image left showing.
			holder.avatar.setImageResource(R.drawable.icon_person);
			holder.nickname.setText("");
		}
		return view;
	}

	/**
	 * Holds the three row views looked up once when a row is inflated.
	 */
	class VideoRecListViewHolder {
		CircleImageView avatar;
		TextView title;
		TextView nickname;
	}

	private List<LookListInfo> datalist;
}
