/*
 * Shows the user's study-library videos as rows built from item_video_storage. Each row has a
 * thumbnail, a title, a client/view-count line, a top button, a delete button, a share button and
 * a status checkbox. getView reuses rows through a holder stored as the view tag. On every bind it
 * attaches listeners that capture that row's info and position. Clicks on the top button, the
 * delete button or the checkbox go through changeStudyStatus to a NetTools request, and a response
 * can then call back into the MessageListener. Clicks on the thumbnail or title open
 * VideoInfoActivity.
 */
package com.lanvomex.adapter.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.video.VideoInfoActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.system.ThumbUpReqDto;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.widgets.CenterImage;
import com.selnomex.widgets.ShareButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StorageListAdapter extends BaseAdapter {
	public ImageLoader imageLoader;
	private final Context context;
	/**
	 * Held by reference, so addList and updateItemData change the caller's list. getCount treats
	 * null as empty, but both mutators need a non-null list.
	 */
	private List<VideoListInfo> datalist;
	private MessageListener listener;
	
	public StorageListAdapter(Context context, ImageLoader imageLoader,
			List<VideoListInfo> datalist, MessageListener listener) {
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
		this.listener = listener;
	}
	
	public void addList(ArrayList<VideoListInfo> list) {
		datalist.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * pos must be in 0..size-1, or List.set throws IndexOutOfBoundsException.
	 */
	public void updateItemData(int pos,VideoListInfo info) {
		datalist.set(pos, info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}




	/**
	 * Returns the boxed position, not the VideoListInfo. Callers get no data object from this
	 * method.
	 */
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

		VideoRecListViewHolder rHolder;
		// A row is reused only when its tag is this adapter's holder class. Any other row is
		// replaced by a fresh inflation with newly cached child views.
		if (null == convertView || !convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			rHolder = new VideoRecListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_storage, null);
			rHolder.thumb = (CenterImage) convertView.findViewById(R.id.thumb);
			rHolder.title = (TextView) convertView.findViewById(R.id.title);
			rHolder.name = (TextView) convertView.findViewById(R.id.name);
			rHolder.topImageView = (ImageView)convertView.findViewById(R.id.topImageView);
			rHolder.delImageView = (ImageView)convertView.findViewById(R.id.delImageView);
			rHolder.shareButton = (ShareButton) convertView.findViewById(R.id.shareButton);
			rHolder.changeCheckBox = (CheckBox) convertView.findViewById(R.id.changeCheckBox);


			convertView.setTag(rHolder);
		} else {
			rHolder = (VideoRecListViewHolder) convertView.getTag();
		}

		final VideoListInfo info = datalist.get(position);
		// Only row 0 hides the top button; for example, row 3 shows it.
		rHolder.topImageView.setVisibility(position==0?View.GONE:View.VISIBLE);
		// status is parsed by CheckUnits.checkIsTrue. The checkbox listener writes it back as
		// "true" or "false", so a rebound row shows the last local toggle.
		rHolder.changeCheckBox.setChecked(CheckUnits.checkIsTrue(info.getStatus()));
		rHolder.title.setText(""+info.getTitle());
		// Joins the client, "/" and Tools.getRealCount of the view count, followed by a fixed
		// suffix.
		rHolder.name.setText(info.getClient()+"/"+Tools.getRealCount(info.getViews())+"人学习");
		rHolder.shareButton.setTag(info.getOnlyid());
		rHolder.shareButton.init(context,info.getOnlyid(),info.getShareData());
		imageLoader.DisplayImage(info.getThumb(), rHolder.thumb);
		// Listeners are replaced on every bind so a recycled row acts on its current info and
		// position, not on a stale earlier row.
		rHolder.topImageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				changeStudyStatus(context,info.getOnlyid(),"1",position);
			}
		});
		rHolder.delImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent until the user confirms. The negative button only dismisses the
				// dialog.
				DialogUtils.createConfirmDialog(context,
						"", "确认删除学习库视频？",
						"确定", "取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												 int which) {
								changeStudyStatus(context,info.getOnlyid(),"2",position);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												 int which) {
								dialog.dismiss();
							}
						}, -1).show();
			}
		});
		// A click is delivered after the checkbox has toggled, so isChecked() is the new state:
		// checked sends "3", unchecked sends "4". info's status follows, so a rebind keeps it.
		rHolder.changeCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox)v;
				String stype;
				if(checkBox.isChecked()){
					stype = "3";
				}else{
					stype = "4";
				}
				// The status is updated locally before the request and is not reverted if the
				// request fails or is skipped.
				info.setStatus(checkBox.isChecked() + "");
				changeStudyStatus(context,info.getOnlyid(),stype,position);

			}
		});

		// The detail page gets a new VideoListInfo holding only onlyid and thumb. context must be a
		// MyBaseActivity, or the cast throws.
		rHolder.thumb.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				VideoListInfo videos = new VideoListInfo();
				videos.setOnlyid(info.getOnlyid());
				videos.setThumb(info.getThumb());
				bundle.putSerializable("info", videos);
				((MyBaseActivity)context).startActivity(VideoInfoActivity.class,bundle);
			}
		});
		rHolder.title.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				VideoListInfo videos = new VideoListInfo();
				videos.setOnlyid(info.getOnlyid());
				videos.setThumb(info.getThumb());
				bundle.putSerializable("info", videos);
				((MyBaseActivity)context).startActivity(VideoInfoActivity.class,bundle);
			}
		});
		return convertView;
	}

	// stype comes from the item's controls: "1" top button, "2" delete, "3"/"4" checkbox checked/unchecked
	public void changeStudyStatus(final Context context, String onlyid, final String stype, final int position){
		// When the uuid is blank, no request is sent and no listener is called. Any checkbox
		// change stays only local.
		if(!StringUtils.isBlank(MyApplication.getUuid())) {
			ThumbUpReqDto reqDto  = new ThumbUpReqDto();
			reqDto.setOnlyid(onlyid);
			reqDto.setType(stype);
			NetTools.getInstance().get("http://api.example/V2/changeStudyStatus", "http://api.example/V2/changeStudyStatus", reqDto, new ResponseStringListener() {
				@Override
				public void requestSuccess(String tag, String result) {
					// The anonymous TypeReference subclass keeps the generic type
					// BaseResDto<NothingResDto> so the JSON parser can rebuild it.
					Type typeToken = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,typeToken);
					// A message dialog appears only when parsing succeeds and errno equals
					// Tips.SUCCESS_CODE.
					if(res!=null&&res.getErrno()==Tips.SUCCESS_CODE){
						UtilsHelper.showMessageDialog(context,res.getMessage());
					}
					// These callbacks run on any successful response, whatever its errno. They use
					// the position captured when the row was bound.
					if(stype.equals("1")&&listener!=null){
						listener.justSeeIt(position+"");
					}
					if(stype.equals("2")&&listener!=null){
						listener.removeItem(position);
					}
				}

				@Override
				public void requestError(String tag, String error) {
				}
			});
		}
	}

	class VideoRecListViewHolder {
		CenterImage thumb;
		TextView title;
		TextView name;
		ImageView topImageView;
		ImageView delImageView;
		ShareButton shareButton;
		CheckBox changeCheckBox;
	}
}
