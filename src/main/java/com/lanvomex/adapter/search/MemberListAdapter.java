/*
 * Binds member search results into rows showing the author header, three counts and up to four
 * model thumbnails. getView reuses a holder when the recycled view's tag is this holder type,
 * otherwise it inflates item_search_members and looks each view up once. addList and
 * updateItemData edit the list given to the constructor and then refresh the list.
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
import com.selnomex.model.index.MakerInfo;
import com.selnomex.model.index.PicTitleInfo;
import com.selnomex.widgets.HeadPerson;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {
	private int type;
	public ImageLoader imageLoader;
	private Context context;

	public MemberListAdapter(int type, Context context, ImageLoader imageLoader, List<MakerInfo> datalist) {
		this.type = type;
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
	}

	public void addList(ArrayList<MakerInfo> arr_info) {
		this.datalist.addAll(arr_info);
		notifyDataSetChanged();
	}

	public void updateItemData(int position, MakerInfo info) {
		this.datalist.set(position, info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the MakerInfo.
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
			view = LayoutInflater.from(context).inflate(R.layout.item_search_members, null);
			holder.headPerson = (HeadPerson) view.findViewById(R.id.headPerson);
			holder.modelNum = (TextView) view.findViewById(R.id.modelNum);
			holder.levels = (TextView) view.findViewById(R.id.levels);
			holder.fansNum = (TextView) view.findViewById(R.id.fansNum);
			holder.img1 = (ImageView) view.findViewById(R.id.img1);
			holder.img2 = (ImageView) view.findViewById(R.id.img2);
			holder.img3 = (ImageView) view.findViewById(R.id.img3);
			holder.img4 = (ImageView) view.findViewById(R.id.img4);
			view.setTag(holder);
		}

		// Header and counts are bound only when there is an author; prefixing an empty string
		// turns each number into text.
		if (datalist.get(position).getAuthor() != null) {
			holder.headPerson.setInfo(imageLoader, datalist.get(position).getAuthor(), datalist.get(position).getSchool());
			holder.modelNum.setText("" + datalist.get(position).getAuthor().getModelNum());
			holder.levels.setText("" + datalist.get(position).getAuthor().getLevel());
			holder.fansNum.setText("" + datalist.get(position).getAuthor().getFansNum());
		}

		// Slots are filled in order, so the nth model's thumbnail lands in the nth image.
		final ImageView[] arrImg = { holder.img1, holder.img2, holder.img3, holder.img4 };
		if (datalist.get(position).getModel() != null && datalist.get(position).getModel().size() > 0) {
			for (int i = 0; i < datalist.get(position).getModel().size(); i++) {
				// Each model entry is cast to PicTitleInfo to read its thumbnail.
				final PicTitleInfo info = (PicTitleInfo) datalist.get(position).getModel().get(i);
				// Models past the fourth are skipped: with six models, only the first four
				// thumbnails are shown.
				if (arrImg.length > i) {
					imageLoader.DisplayImage(info.getThumb(), arrImg[i]);
					arrImg[i].setVisibility(View.VISIBLE);
				}
			}
			// Slots past the last model are hidden, as with no models.
			for (int i = datalist.get(position).getModel().size(); i < arrImg.length; i++) {
				// INVISIBLE keeps each slot's space, so rows keep one height; with two models,
				// img3 and img4 are hidden but still laid out.
				arrImg[i].setVisibility(View.INVISIBLE);
			}
		} else {
			for (ImageView img : arrImg) {
				img.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	class IndexWorksViewHolder {
		HeadPerson headPerson;
		TextView modelNum;
		TextView levels;
		TextView fansNum;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
	}

	private List<MakerInfo> datalist;
}
