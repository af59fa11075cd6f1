/*
 * Supplies rows for a list of works backed by a WorkInfoList list shared with the caller. getView
 * inflates or reuses a row, caches its child views in VideoRecListViewHolder through the view tag,
 * and fills text, images and counters from the item at that position. It then attaches click
 * handlers that follow or unfollow the author, or open the work detail or author page through the
 * context, which must be a MyBaseActivity. addList and updateItemData change the list and redraw
 * it, and isShowPersonInfo shows or hides the author block on every row.
 */
package com.lanvomex.adapter.works;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.Tools;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;
import com.selnomex.utils.DensityTool;
import com.selnomex.widgets.CenterImage;
import com.selnomex.widgets.CommentButton;
import com.selnomex.widgets.LikeButton;
import com.selnomex.widgets.ShareButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品列表的适配器
 */
public class WorksListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list itself is stored, not a copy, so outside changes to it show up here and
	 * addList needs it to accept appends.
	 */
	private List<WorkInfoList> datalist;
	public ImageLoader imageLoader;
	/**
	 * This flag is read on every getView call, so a change through setShowPersonInfo appears as
	 * rows are next bound.
	 */
	public Boolean isShowPersonInfo = true;

	public WorksListAdapter(Context context, ImageLoader imageLoader, List<WorkInfoList> list) {
		this.context = context;
		this.datalist = list;
		this.imageLoader = imageLoader;
	}

	public void addList(ArrayList<WorkInfoList> newlist) {
		// New items go after the last one, so later pages of results extend the list at its end.
		datalist.addAll(newlist);
		notifyDataSetChanged();
	}

	public void updateItemData(int pos,WorkInfoList onedata){
		// pos must be an index already in the list; set replaces that item and throws for anything
		// outside 0 to size minus 1.
		datalist.set(pos,onedata);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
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

	/**
	 * Holds a row's child views so that a reused row skips the findViewById lookups.
	 */
	class VideoRecListViewHolder{
		ImageView iconGoodImageView;
		CenterImage img;
		TextView title;
		RelativeLayout personInfoRly;
		CircleImageView avatar;
		TextView nickname;
		CheckBox focus;
		TextView uploadDate;
		LikeButton likeView;
		CommentButton commentButton;
		ShareButton shareButton;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		VideoRecListViewHolder viewHolder;
		// A row is reused only if its tag is this holder class; any other view gets a fresh
		// inflation.
		if (convertView == null || !convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			viewHolder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_works_gridview, null);
			viewHolder.iconGoodImageView = (ImageView)convertView.findViewById(R.id.iconGoodImageView);
			viewHolder.img = (CenterImage) convertView.findViewById(R.id.thumb);
			viewHolder.title = (TextView) convertView.findViewById(com.gxz.R.id.title);
			viewHolder.personInfoRly = (RelativeLayout)convertView.findViewById(R.id.thumb_bj);
			viewHolder.avatar = (CircleImageView)convertView.findViewById(R.id.avatar);
			viewHolder.nickname = (TextView)convertView.findViewById(R.id.nickname);
			viewHolder.uploadDate = (TextView)convertView.findViewById(R.id.uploadDate);
			viewHolder.focus = (CheckBox)convertView.findViewById(R.id.focus);
			viewHolder.likeView = (LikeButton)convertView.findViewById(R.id.likeView);
			viewHolder.commentButton = (CommentButton)convertView.findViewById(R.id.commentButton);
			viewHolder.shareButton = (ShareButton) convertView.findViewById(R.id.shareButton);
			// Storing the holder as the tag is what lets the check above recognize and reuse this
			// row.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (VideoRecListViewHolder)convertView.getTag();
		}


		// Visibility is set on every bind because a recycled row may carry the setting from its
		// previous use.
		viewHolder.personInfoRly.setVisibility(isShowPersonInfo?View.VISIBLE:View.GONE);

		// Concatenation with an empty string shows a missing title or date as the text null.
		viewHolder.title.setText(datalist.get(position).getTitle() + "");
		viewHolder.uploadDate.setText(datalist.get(position).getIssueDate() + "");
		// The nickname, avatar and follow box are set only when the item has an author.
		if (datalist.get(position).getAuthor() != null) {
			viewHolder.nickname.setText(datalist.get(position).getAuthor().getNickname() + "");
			imageLoader.DisplayImage(datalist.get(position).getAuthor().getAvatar(), viewHolder.avatar);
			// CheckUnits.checkIsTrue turns the author's follow flag into the checked state of the
			// box.
			viewHolder.focus.setChecked(CheckUnits.checkIsTrue(datalist.get(position).getAuthor().getIsFollow()));
		}


		final WorkInfoList info = datalist.get(position);


		// The same good flag drives both the centered badge on the image and the separate icon.
		viewHolder.img.setCenterImgShow(CheckUnits.checkIsTrue(info.getIsGood()),CenterImage.ICON_WORKSGOOD);
		viewHolder.iconGoodImageView.setVisibility(CheckUnits.checkIsTrue(info.getIsGood())?View.VISIBLE:View.GONE);

		// The thumbnail is resized through DensityTool with a fixed ratio before the image is
		// loaded into it.
		DensityTool.updateImageViewLayout(viewHolder.img, context, 1.5945946f);

		imageLoader.DisplayImage(info.getThumb(), viewHolder.img, ImageView.ScaleType.FIT_CENTER);

		// The share, like and comment widgets are reinitialized with this item's id and counts
		// because the row may have shown another work.
		viewHolder.shareButton.init(context, info.getOnlyid(),info.getShareData());
		viewHolder.likeView.init(info.getOnlyid(), info.getLikes(), info.getIsThumbUp());
		viewHolder.commentButton.setCount(Tools.getRealCount(info.getCtotal()));

		// Listeners are replaced on every bind and capture info for this position, so a recycled
		// row acts on its current item.
		viewHolder.focus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A CheckBox toggles before onClick runs, so isChecked already holds the new
				// state.
				CheckBox myCheckBox = (CheckBox) v;
				if(MyApplication.isLogin(context)){
					if (info.getAuthor() == null) {
						return;
					}

					// "1" follows the author, "2" unfollows
					String type;
					// For example, an unchecked box tapped while logged in becomes checked and
					// sends type 1; tapping it again sends 2.
					if (myCheckBox.isChecked()) {
						type = "1";
					} else {
						type = "2";
					}
					CommonReqTools.follow(context,info.getAuthor().getOnlyid(),type);
				}else{
					// When not logged in, the box is flipped back so it keeps showing the previous
					// follow state.
					myCheckBox.setChecked(!myCheckBox.isChecked());
				}
			}
		});
		viewHolder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				// Only the id is copied into a new WorkInfoList, so the detail screen receives the
				// id and none of the item's other fields.
				WorkInfoList infos = new WorkInfoList();
				infos.setOnlyid(info.getOnlyid());
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", infos);
				((MyBaseActivity) context).startActivity(WorksInfoActivity.class, bundle);
			}
		});

		viewHolder.title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				WorkInfoList infos = new WorkInfoList();
				infos.setOnlyid(info.getOnlyid());
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", infos);
				((MyBaseActivity) context).startActivity(WorksInfoActivity.class, bundle);
			}
		});

		viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				WorkInfoList infos = new WorkInfoList();
				infos.setOnlyid(info.getOnlyid());
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", infos);
				// This works like the image and title handlers but also passes isWriteCommentState
				// set to true.
				bundle.putSerializable("isWriteCommentState", true);
				((MyBaseActivity) context).startActivity(WorksInfoActivity.class, bundle);
			}
		});

		viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (info.getAuthor() == null) {
					return;
				}
				Bundle bundle = new Bundle();
				// The author page receives only the author's onlyid, under the key onlyid.
				bundle.putString("onlyid",info.getAuthor().getOnlyid());
				( (MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
			}
		});
		viewHolder.nickname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (info.getAuthor() == null) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("onlyid",info.getAuthor().getOnlyid());
				( (MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
			}
		});
		return convertView;
	}

	public Boolean getShowPersonInfo() {
		return isShowPersonInfo;
	}

	public void setShowPersonInfo(Boolean showPersonInfo) {
		isShowPersonInfo = showPersonInfo;
	}
}
