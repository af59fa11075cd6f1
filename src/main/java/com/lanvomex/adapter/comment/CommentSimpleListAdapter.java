/*
 * Shows a compact comment list with two kinds of rows. A comment row, where the reviewer is set,
 * shows the nickname and the content. A summary row, with no reviewer, shows a reply count built
 * from its content. Tapping a summary row opens CommentActivity for the whole thread: the row's
 * own CommentListInfo is changed in place to carry this adapter's onlyid and the full list, then
 * sent under "info". The context must be a MyBaseActivity for that tap.
 */
package com.lanvomex.adapter.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvomex.adapter.message.MessageListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.comment.CommentActivity;
import com.selnomex.model.comment.CommentListInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentSimpleListAdapter extends BaseAdapter {
    private Context context;
    private String onlyid;

    private List<CommentListInfo> datalist;
    private MessageListener listener;
    private List<CommentListInfo> allList;

	/**
	 * comments holds the rows shown. all is the full comment list handed on when the count row is
	 * tapped.
	 */
	public CommentSimpleListAdapter(Context context, String onlyid, List<CommentListInfo> comments, List<CommentListInfo> all, MessageListener listener) {
        this.context = context;
        datalist = comments;
        allList=all;
        this.listener = listener;
        this.onlyid=onlyid;
    }

    public void addList(ArrayList<CommentListInfo> comments) {
        datalist.addAll(comments);
        notifyDataSetChanged();
    }

    public void updateItemData(int p, final CommentListInfo obj) {
        datalist.set(p, obj);
        notifyDataSetChanged();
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

	class VideoRecListViewHolder {
		TextView nickname;//点赞人或者评论人
		TextView anNickname;//点赞人或者评论人对象
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoRecListViewHolder viewHolder = null;
		// A recycled view is reused only when its tag is this adapter's holder class; otherwise
		// the compact row layout is inflated anew.
		if (convertView == null
				|| !convertView.getTag().getClass().getName()
				.equals(VideoRecListViewHolder.class.getName())) {
			viewHolder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_simple_comment_top, null);
			viewHolder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			viewHolder.anNickname = (TextView) convertView
					.findViewById(R.id.anNickname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoRecListViewHolder) convertView.getTag();
		}

		final CommentListInfo info = datalist.get(position);
		if (info.getReviewer() != null) {//评论人或者点赞人
			viewHolder.nickname.setText(info.getReviewer().getNickname());
			viewHolder.anNickname.setText(info.getContent());
			viewHolder.nickname.setOnClickListener(null); // a row that was a summary row opens nothing now
		} else {
			// In a summary row the content field holds the count: content "3" shows as 共3条回复,
			// three replies in all.
			viewHolder.nickname.setText("共" + info.getContent() + "条回复");
			viewHolder.anNickname.setText("");
			viewHolder.nickname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// These setters change the item kept in datalist, so the onlyid, children and
					// hide flag stay on it after the tap. The full list, not just the shown rows,
					// becomes its children.
					info.setOnlyid(onlyid);
					info.setChildren(allList);
					info.setHideMainComment(true);
					bundle.putSerializable("info", info);
					// This sends false here, while CommentListAdapter's reply taps send true.
					bundle.putBoolean("isSecondLevel", false);
					((MyBaseActivity) context).startActivity(
							CommentActivity.class, bundle);
				}
			});
		}
		return convertView;
	}
}
