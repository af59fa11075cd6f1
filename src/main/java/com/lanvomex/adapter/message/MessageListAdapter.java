/*
 * Binds message notices into list rows for one message tab, chosen once by msgType, and routes
 * taps on those rows. getView reuses a row's holder when its tag matches, then fills the author
 * header and the HTML content, plus the reply block in the comment tab. Tapping the header's more
 * control opens createMessageListDialog, whose choices delete the message through CommonReqTools,
 * open a chat, or ask the MessageListener to filter by author. Tapping the content either jumps to
 * the ranking on the index screen or opens a detail screen picked from the second dash-separated
 * part of the notice's onlyid.
 */
package com.lanvomex.adapter.message;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.found.LookDetailActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.message.ChatRoomActivity;
import com.selnomex.activity.search.TopitsDetailActivity;
import com.selnomex.activity.video.VideoInfoActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.enums.MsgTabEnum;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.model.index.SchoolInfo;
import com.selnomex.model.message.ChatListInfo;
import com.selnomex.model.message.MessageListInfo;
import com.selnomex.model.video.VideoListInfo;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.MyDialog;
import com.selnomex.widgets.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	public ImageLoader imageLoader;
	private Context context;
	/**
	 * Compared against the MsgTabEnum tags in getView; a null value leaves every row unbound.
	 */
	public String msgType;
	/**
	 * Receives reply taps and the author filter from the dialog, and is handed to
	 * CommonReqTools.deleteMsg on delete.
	 */
	public MessageListener messagelistener;

	public MessageListAdapter(Context context, ImageLoader imageLoader, List<MessageListInfo> datalist, String msgType,
			MessageListener messagelistener) {
		this.context = context;
		this.datalist = datalist;
		this.imageLoader = imageLoader;
		this.msgType = msgType;
		this.messagelistener = messagelistener;
	}

	/**
	 * Appends after the current rows; the field holds the same list reference the constructor
	 * received, so that list grows too.
	 */
	public void addList(ArrayList<MessageListInfo> arr_info) {
		this.datalist.addAll(arr_info);
		notifyDataSetChanged();
	}

	/**
	 * Position must be within 0 to size-1, since List.set replaces an existing element and cannot
	 * append.
	 */
	public void updateItemData(int position, MessageListInfo info) {
		this.datalist.set(position, info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the MessageListInfo at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		VideoRecListViewHolder holder;
		// A recycled view is reused only when its tag is this adapter's holder type; any other
		// view is replaced by a freshly inflated item_message row.
		if (view != null && view.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
			holder = (VideoRecListViewHolder) view.getTag();
		} else {
			holder = new VideoRecListViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			holder.head = (HeadPerson) view.findViewById(R.id.headPerson);
			holder.content = (TextView) view.findViewById(R.id.messageContent);
			holder.replyContent = (TextView) view.findViewById(R.id.replyContent);
			holder.replyLy = (LinearLayout) view.findViewById(R.id.replyLy);
			view.setTag(holder);
		}

		// With msgType null nothing is bound, and the view comes back exactly as inflated or
		// recycled.
		if (msgType != null) {
			final MessageListInfo info = datalist.get(position);
			// Level and rank badges are hidden on every bound message row.
			holder.head.getLevelLy().setVisibility(View.GONE);
			holder.head.getRank().setVisibility(View.GONE);
			// Default more menu offers private message, only this author's posts, and delete; the
			// tips branch below replaces it with delete alone.
			holder.head.getMoreLy().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String[] itemsString = new String[] { "私信", "只看他的", "删除" };
					createMessageListDialog(context, itemsString, info, position);
				}
			});

			// The read-state marker is visible only when checkIsTrue(status) is false.
			holder.head.getReadState().setVisibility(CheckUnits.checkIsTrue(info.getStatus()) ? View.GONE : View.VISIBLE);

			if (msgType.equals(MsgTabEnum.TIPS.tag)) {
				SchoolInfo schoolInfo = new SchoolInfo();
				// The issue date travels in a SchoolInfo's name so the header shows it where a
				// school name would go.
				schoolInfo.setSchoolName(info.getIssueDate());
				holder.head.setInfo(imageLoader, info.getAuthor(), schoolInfo);
				holder.content.setText(Html.fromHtml(info.getContent()));
				holder.head.getMoreLy().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String[] itemsString = new String[] { "删除" };
						createMessageListDialog(context, itemsString, info, position);
					}
				});
			} else if (msgType.equals(MsgTabEnum.PRAISE.tag)) {
				SchoolInfo schoolInfo = new SchoolInfo();
				schoolInfo.setSchoolName(info.getIssueDate());
				holder.head.setInfo(imageLoader, info.getAuthor(), schoolInfo);
				holder.content.setText(Html.fromHtml(info.getContent()));
				// 做排行榜的跳转
				holder.content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Only ranking notices jump: the author's onlyid is stored as the fragment
						// tag before IndexActivity starts, and the bundle passed is empty.
						if (CheckUnits.checkIsTrue(info.getIsRank())) {
							Bundle bundle = new Bundle();
							MyApplication.setFragmentTag((info.getAuthor().getOnlyid()));// 使用首页
							((MyBaseActivity) context).startActivity(IndexActivity.class, bundle);
						}
					}
				});
			} else if (msgType.equals(MsgTabEnum.COLLECTION.tag)) {
				SchoolInfo schoolInfo = new SchoolInfo();
				schoolInfo.setSchoolName(info.getIssueDate());
				holder.head.setInfo(imageLoader, info.getAuthor(), schoolInfo);
				holder.content.setText(Html.fromHtml(info.getContent()));
			} else if (msgType.equals(MsgTabEnum.COMMENT.tag)) {
				SchoolInfo schoolInfo = new SchoolInfo();
				schoolInfo.setSchoolName(info.getIssueDate());
				holder.head.setInfo(imageLoader, info.getAuthor(), schoolInfo);
				holder.content.setText(Html.fromHtml(info.getContent()));
				// Only the comment tab fills and shows the reply block; tapping it hands the whole
				// notice to the listener's one-argument comment method.
				holder.replyContent.setText(info.getReplyContent());
				holder.replyContent.setVisibility(View.VISIBLE);
				holder.replyLy.setVisibility(View.VISIBLE);
				holder.replyLy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						messagelistener.comment(info);
					}
				});
			}
			// A ranking notice in the praise tab keeps the ranking jump set above.
			if (!(msgType.equals(MsgTabEnum.PRAISE.tag) && CheckUnits.checkIsTrue(info.getIsRank()))) {
				// Every other row, including non-ranking praise rows, gets this listener,
				// replacing any listener left on a recycled view.
				holder.content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							if (!StringUtils.isBlank(info.getOnlyid())) {
								String onlyid = info.getOnlyid();
								// The type is the second dash-separated part: for an onlyid like
								// a-2-b it is 2, which opens VideoInfoActivity; an id with no dash
								// throws here and the catch below only logs it.
								String onlyidType = onlyid.split("-")[1];
								Bundle bundle = new Bundle();
								Class<?> cls = null;
								switch (onlyidType) {
								case "1":// 发现
									LookListInfo lookInfo = new LookListInfo();
									lookInfo.setOnlyid(onlyid);
									// Each detail screen receives a fresh model holding just the
									// onlyid, always under the key info.
									bundle.putSerializable("info", lookInfo);
									cls = LookDetailActivity.class;
									break;
								case "2":// 视频
									VideoListInfo videoInfo = new VideoListInfo();
									videoInfo.setOnlyid(onlyid);
									bundle.putSerializable("info", videoInfo);
									cls = VideoInfoActivity.class;
									break;
								case "4":// 作品
									WorkInfoList workInfoList = new WorkInfoList();
									workInfoList.setOnlyid(onlyid);
									bundle.putSerializable("info", workInfoList);
									cls = WorksInfoActivity.class;
									break;
								case "16":// 话题
									LookListInfo topitsInfo = new LookListInfo();
									topitsInfo.setOnlyid(onlyid);
									bundle.putSerializable("info", topitsInfo);
									cls = TopitsDetailActivity.class;
									break;
								}
								((MyBaseActivity) context).startActivity(cls, bundle);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			holder.head.setRightType(HeadPerson.HEADPERSON_MORE);
		}
		return view;
	}

	/**
	 * 实例化一个带ListView展示条目的对话框
	 * 
	 * @param items
	 *            展示的条目数据
	 * 
	 * @return 返回Dialog对象
	 */

	public Dialog createMessageListDialog(final Context context, final String[] items, final MessageListInfo info,
			final int position) {
		// 实例化一个对话框对象
		final MyDialog dialog = new MyDialog(context);

		// 得到视图并初始化控件
		View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_listview, null);

		// 实例化适配器并给ListView设置数据和适配器
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context, R.layout.list_item_layout, items);
		MyListView lv_list = (MyListView) view.findViewById(R.id.lv_list);
		lv_list.setAdapter(mAdapter);

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
				// The dialog closes before the chosen action runs, so it is gone even when that
				// action does nothing.
				dialog.dismiss();
				String title = items[which];
				// Dispatch is on the label text, so labels passed in must match these cases
				// exactly; any other label only closes the dialog.
				switch (title) {
				case "删除":
					CommonReqTools.deleteMsg(messagelistener, context, info.getMessageId(), position);
					break;
				case "私信"://进入聊天群
					// Chat and author filtering both need an author; without one these choices
					// just close the dialog.
					if (info.getAuthor() != null) {
						Bundle bundle = new Bundle();
						ChatListInfo chatInfo = new ChatListInfo();
						chatInfo.setNickname(info.getAuthor().getNickname());
						chatInfo.setOnlyid(info.getAuthor().getOnlyid());
						bundle.putSerializable("info", chatInfo);
						((MyBaseActivity) context).startActivity(ChatRoomActivity.class, bundle);
					}
					break;
				case "只看他的":
					if (info.getAuthor() != null) {
						messagelistener.justSeeIt(info.getAuthor().getOnlyid());
					}
					break;
				default:
					break;
				}
			}
		});

		// The dialog is already shown when returned, so callers need not call show again.
		dialog.setTitle("");
		dialog.setContentView(view);
		dialog.show();// 显示对话框
		return dialog;
	}

	/**
	 * Holds the four views looked up once when a row is inflated.
	 */
	class VideoRecListViewHolder {
		HeadPerson head;
		TextView content;
		TextView replyContent;
		LinearLayout replyLy;
	}

	private List<MessageListInfo> datalist;
}
