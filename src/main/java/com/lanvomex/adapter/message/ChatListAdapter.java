/*
 * Builds the rows of the conversation list: each ChatListInfo supplies an avatar, nickname, last
 * message, unread count, last date, one level badge and up to two title badges. Badge data arrives
 * packed in delimited strings, which getView splits and parses inside try blocks so bad input
 * cannot fail the row. Tapping the avatar opens the person center for the row's onlyid. The list
 * is held by reference; addList and updateItemData change it and then trigger a redraw.
 */
package com.lanvomex.adapter.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.model.message.ChatListInfo;
import com.selnomex.widgets.BadgeView;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {
	private Context context;
	private List<ChatListInfo> datalist;
	public ImageLoader imageLoader;

	public ChatListAdapter(Context context,
                           ImageLoader imageLoader, List<ChatListInfo> items) {
		this.context = context;
		this.datalist = items;
		this.imageLoader = imageLoader;
	}

	public void addList(ArrayList<ChatListInfo> addlist) {
		datalist.addAll(addlist);
		this.notifyDataSetChanged();
	}
	/**
	 * The position must be a valid index into the current list, because List.set throws otherwise.
	 */
	public void updateItemData(int position,ChatListInfo item) {
		datalist.set(position, item);
		this.notifyDataSetChanged();
	}

	class VideoRecListViewHolder {
		CircleImageView personImageView;
		LinearLayout levelLy;
		TextView nickname;
		TextView level;
		RTextView rank;
		RTextView rank2;
		TextView content;
		BadgeView unread;
		TextView lastDate;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		VideoRecListViewHolder viewHolder;

		// Rows are recycled only when the tag is this holder class; otherwise a new row is
		// inflated and its child views are cached.
		if (convertView != null && convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			viewHolder = (VideoRecListViewHolder) convertView.getTag();
		} else {
			viewHolder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message_chat, null);
			viewHolder.personImageView = (CircleImageView) convertView.findViewById(R.id.personImageView);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			viewHolder.levelLy = (LinearLayout) convertView.findViewById(R.id.levelLy);
			viewHolder.level = (TextView) convertView.findViewById(R.id.level);
			viewHolder.rank = (RTextView) convertView.findViewById(R.id.rank);
			viewHolder.rank2 = (RTextView) convertView.findViewById(R.id.rank2);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.unread = (BadgeView) convertView.findViewById(R.id.unread);
			viewHolder.lastDate = (TextView) convertView.findViewById(R.id.lastDate);
			convertView.setTag(viewHolder);
		}
		// The value is final so the avatar click listener can capture this row's item.
		final ChatListInfo info=datalist.get(position);

		imageLoader.DisplayImage(info.getAvatar(), viewHolder.personImageView);
		viewHolder.personImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info != null && !StringUtils.isBlank(info.getOnlyid())) {
					Bundle bundle = new Bundle();
					bundle.putString("onlyid", info.getOnlyid());
					((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
				}
			}
		});
		// Concatenating with an empty string turns non-string values, such as the unread count,
		// into text for setText.
		viewHolder.nickname.setText(""+info.getNickname());
		viewHolder.content.setText(""+info.getContent());
		viewHolder.unread.setText(""+info.getUnread());
		viewHolder.lastDate.setText(""+info.getLastDate());

		try {
			// The level string has the form level|color; for example, "Lv3|#FF8800" shows Lv3 on a
			// background colored #FF8800.
			String[] infoTemps=info.getLevelStr().split("\\|");
			String level = infoTemps[0];
			String levelBgColor = infoTemps[1];
			viewHolder.level.setText(level);
			// The level container's background must be a GradientDrawable; if it is not, or if the
			// string is null, lacks a '|' or has a color that cannot be parsed, the empty catch
			// leaves the level views as they were.
			GradientDrawable myGrad = (GradientDrawable) viewHolder.levelLy.getBackground();
			myGrad.setColor(Color.parseColor(levelBgColor));
		} catch (Exception e) {}

		try {
			// Titles come as name|color pairs separated by ';'; for example,
			// "Top|#FF0000;New|#00AA00" gives rank the text Top and rank2 the text New. Only the
			// first two pairs are read.
			String[] titleStrs = info.getTitleStr().split(";");

			String[] titleStrTemps = titleStrs[0].split("\\|");
			String title0 = titleStrTemps[0];
			String title0BgColor = titleStrTemps[1];
			viewHolder.rank.setText("" + title0);
			viewHolder.rank.setBackgroundColorNormal(Color.parseColor(title0BgColor));
			// A blank first title hides its badge instead of showing an empty colored box.
			viewHolder.rank.setVisibility(StringUtils.isBlank(viewHolder.rank.getText().toString())?View.GONE:View.VISIBLE);

			if(titleStrs.length>1){
				String[] titleStrTemps2 = titleStrs[1].split("\\|");
				String title1 = titleStrTemps2[0];
				String title1BgColor = titleStrTemps2[1];
				viewHolder.rank2.setText("" + title1);
				viewHolder.rank2.setBackgroundColorNormal(Color.parseColor(title1BgColor));
			}else{
				// clear the second title left over from a recycled row
				viewHolder.rank2.setText("");
			}
			// Visibility is decided after the text is set, so a row with only one title ends with
			// rank2 hidden.
			viewHolder.rank2.setVisibility(StringUtils.isBlank(viewHolder.rank2.getText().toString())?View.GONE:View.VISIBLE);
		}catch (Exception e){
			// Any failure while parsing titles, such as a null string or a missing color, hides
			// both title badges.
			viewHolder.rank.setVisibility(View.GONE);
			viewHolder.rank2.setVisibility(View.GONE);
		}

		return convertView;
	}

}
