/*
 * Shows a list of comments. Each row holds the reviewer's avatar and nickname, the replied-to
 * nickname, content, date and a like button. When the comment has children, the row also holds a
 * nested list of replies backed by another CommentListAdapter over a new list of up to limitNumber
 * children. The adapter keeps the caller's list reference, so addList and updateItemData change
 * that list and then refresh the rows. Taps on the reply text or the reply count open
 * CommentActivity as second level, and an avatar tap opens PersonCenterActivity; the context must
 * be a MyBaseActivity for the reply taps.
 */
package com.lanvomex.adapter.comment;

import android.content.Context;
import android.content.Intent;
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
import com.selnomex.activity.comment.CommentActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.widgets.LikeButton;
import com.selnomex.widgets.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	// 图片加载
	public ImageLoader imageLoader;
	private Context context;
	private List<CommentListInfo> datalist;
	private Boolean isSecondLevel;//只用于二级回复
	/**
	 * Sets how many children each nested list shows; any negative value means all of them.
	 */
	private int limitNumber;//限制数量
	/**
	 * Decides whether the like button is visible; it is also forwarded to nested adapters and to
	 * CommentActivity.
	 */
	private Boolean isShowParise=true;

	public CommentListAdapter(Context context, ImageLoader il,
							  List<CommentListInfo> comments,
							  Boolean isSecondLevel,
							  int limitNumber,
							  Boolean isShowParise) {
		this.context = context;
		datalist = comments;
		imageLoader = il;
		this.isSecondLevel=isSecondLevel;
		this.limitNumber=limitNumber;
		this.isShowParise=isShowParise;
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
		// Returns the position itself rather than the comment; rows read datalist directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class VideoRecListViewHolder {
		CircleImageView thumb;//头像
		TextView nickname;//点赞人或者评论人
		TextView anNickname;//点赞人或者评论人对象
		ImageView replyImageView;//点赞人或者评论人之间的图标
		LikeButton likeButton;//点赞
		TextView content;//评论内容
		TextView reply;//回复
		TextView issueDate;//发表时间
		MyListView secondListView;//二级列表
		TextView replyCount;//回复数量
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoRecListViewHolder viewHolder = null;
		// A recycled view is reused only if its tag is this adapter's holder class; otherwise a
		// fresh row is inflated without a parent.
		if (convertView == null
				|| !convertView.getTag().getClass().getName()
				.equals(VideoRecListViewHolder.class.getName())) {
			viewHolder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_comment_top, null);

			viewHolder.thumb = (CircleImageView) convertView
					.findViewById(R.id.thumb);
			viewHolder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			viewHolder.anNickname = (TextView) convertView
					.findViewById(R.id.anNickname);
			viewHolder.replyImageView = (ImageView) convertView.findViewById(R.id.img1);
			viewHolder.likeButton = (LikeButton) convertView.findViewById(R.id.likeButton);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.issueDate = (TextView) convertView
					.findViewById(R.id.issueDate);
			viewHolder.reply = (TextView) convertView.findViewById(R.id.reply);
			viewHolder.secondListView = (MyListView) convertView.findViewById(R.id.secondListView);
			viewHolder.replyCount=(TextView) convertView.findViewById(R.id.replyCount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoRecListViewHolder) convertView.getTag();
		}
		// INVISIBLE rather than GONE keeps the like button's space, so the row layout is the same
		// either way.
		if (isShowParise) {
			viewHolder.likeButton.setVisibility(View.VISIBLE);
		} else {
			viewHolder.likeButton.setVisibility(View.INVISIBLE);
		}

		final CommentListInfo info = datalist.get(position);
		// The reply text and the reply count open the same screen with the same bundle. Each bind
		// replaces these listeners, so a recycled row opens its current comment.
		viewHolder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				bundle.putBoolean("isSecondLevel", true);
				bundle.putBoolean("isShowParise", isShowParise);
				((MyBaseActivity) context).startActivity(
						CommentActivity.class, bundle);
			}
		});
		viewHolder.replyCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				bundle.putBoolean("isSecondLevel", true);
				bundle.putBoolean("isShowParise", isShowParise);
				((MyBaseActivity) context).startActivity(
						CommentActivity.class, bundle);
			}
		});
		viewHolder.content.setText(info.getContent());
		viewHolder.issueDate.setText(info.getIssueDate());
		//点赞
		viewHolder.likeButton.init(info.getOnlyid(), info.getSupportNum(), false);
		viewHolder.likeButton.setSupportComment(true,info.getCommentId());
		viewHolder.replyCount.setText("共"+info.getReplyNum()+"条回复");
		if (info.getReviewer() != null) {//评论人或者点赞人
			viewHolder.nickname.setText(info.getReviewer().getNickname());
			// A blank avatar hides the avatar view, so no profile can be opened from it; a blank
			// reviewer onlyid makes the tap do nothing.
			if(!StringUtils.isBlank(info.getReviewer().getAvatar())) {
				viewHolder.thumb.setVisibility(View.VISIBLE);
				imageLoader.DisplayImage(info.getReviewer().getAvatar(),
						viewHolder.thumb);
				viewHolder.thumb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!StringUtils.isBlank(info.getReviewer().getOnlyid())){
							Intent intent= new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("onlyid",info.getReviewer().getOnlyid());
							intent.putExtras(bundle);
							intent.setClass(context, PersonCenterActivity.class);
							context.startActivity(intent);
						}
					}
				});
			}else{
				viewHolder.thumb.setVisibility(View.GONE);
			}
		} else {
			viewHolder.thumb.setVisibility(View.GONE);
		}
		if (info.getAnswerer() != null) {//被评论人被点赞人
			// Prefixing "" turns a null nickname into the text "null" instead of passing null to
			// setText.
			viewHolder.anNickname.setText(""+info.getAnswerer().getNickname());
			viewHolder.anNickname.setVisibility(View.VISIBLE);
			viewHolder.replyImageView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.anNickname.setVisibility(View.GONE);
			viewHolder.replyImageView.setVisibility(View.GONE);
		}
		//二级评论列表
		if (info.getChildren()!=null&&info.getChildren().size()>0) {
			viewHolder.secondListView.setVisibility(View.VISIBLE);
			viewHolder.replyCount.setVisibility(View.VISIBLE);
			List<CommentListInfo> datalist=new ArrayList<>();
			CommentListAdapter adapter=new CommentListAdapter(context,imageLoader,datalist,true,limitNumber,isShowParise);
			// A limitNumber above -1 copies the first min(limitNumber, children) items: a limit of
			// 2 with 5 children gives 2 rows, and a limit of 0 gives an empty nested list. A value
			// of -1 or below copies all children. The nested adapter already holds this list, so
			// filling it after construction shows once notifyDataSetChanged runs.
			if(limitNumber>-1){
				for(int i=0;i<limitNumber;i++){
					if(i<info.getChildren().size()) {
						datalist.add(info.getChildren().get(i));
					}
				}
			}else{
				datalist.addAll(info.getChildren());
			}
			viewHolder.secondListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			viewHolder.secondListView.setVisibility(View.GONE);
			viewHolder.replyCount.setVisibility(View.GONE);
		}

		return convertView;
	}
}
