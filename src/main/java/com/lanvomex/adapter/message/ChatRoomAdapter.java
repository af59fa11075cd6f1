/*
 * Renders the messages of a chat room. Each row is laid out on the right when CheckUnits says the
 * message is the user's own, and on the left otherwise, and it shows the content, issue date and
 * avatar. Tapping the avatar opens that sender's person center when the sender has an onlyid. The
 * adapter holds the list by reference; addList and updateItemData change it and then redraw.
 */
package com.lanvomex.adapter.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.model.message.ChatRoomListInfo;
import com.selnomex.utils.CheckUnits;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAdapter extends BaseAdapter {
	private Context context;
	private List<ChatRoomListInfo> datalist;
	public ImageLoader imageLoader;

	public ChatRoomAdapter(Context context,
                           ImageLoader imageLoader, List<ChatRoomListInfo> items) {
		this.context = context;
		this.datalist = items;
		this.imageLoader = imageLoader;
	}

	public void addList(ArrayList<ChatRoomListInfo> addlist) {
		datalist.addAll(addlist);
		this.notifyDataSetChanged();
	}
	/**
	 * The position must already exist in the list, because List.set throws for an index outside 0
	 * to size minus one.
	 */
	public void updateItemData(int position,ChatRoomListInfo item) {
		datalist.set(position, item);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so no rows are shown.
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

	class VideoRecListViewHolder {
		CircleImageView circleImageView;
		TextView content;
		TextView issueDate;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatRoomListInfo info=datalist.get(position);
		// convertView is not reused; a fresh row is inflated on every call, so each row's layout
		// always matches whether its message is own or not. The holder is set as the tag, but this
		// class never reads it back.
		VideoRecListViewHolder viewHolder = new VideoRecListViewHolder();
		if(CheckUnits.checkIsTrue(info.getIsOwn())){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message_chatroom_right, null);
		}else{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message_chatroom_left, null);
		}

		viewHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.circleImageView);
		viewHolder.content = (TextView) convertView.findViewById(R.id.content);
		viewHolder.issueDate = (TextView) convertView.findViewById(R.id.issueDate);
		
		convertView.setTag(viewHolder);
		
		viewHolder.content.setText(info.getContent());
		viewHolder.issueDate.setText(info.getIssueDate());
		
		// The image loader fills the avatar from the item's URL into the view that was just
		// inflated.
		imageLoader.DisplayImage(info.getAvatar(), viewHolder.circleImageView);

		viewHolder.circleImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An avatar tap navigates only when the onlyid is non-blank, and it passes that id
				// under the key "onlyid".
				if (!StringUtils.isBlank(info.getOnlyId())) {
					Bundle bundle = new Bundle();
					bundle.putString("onlyid", info.getOnlyId());
					((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
				}
			}
		});

		return convertView;
	}

}
