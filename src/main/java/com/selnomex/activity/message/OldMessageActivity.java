/*
 * Older message centre that fetches messages with a signed GET request and hands each response to
 * a Handler, which parses it with Gson. Two lists are kept in step: msglist holds the model
 * objects used for item clicks, and messagelist holds the map rows shown by the adapter. Refresh
 * reloads from offset 0 and replaces both lists. Load-more requests the next offset, appends to
 * both and adds the new rows to the existing adapter. offset counts the rows loaded so far.
 */
package com.selnomex.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvomex.adapter.Message_ListAdapter;
import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.Tx;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.NetUtils;
import com.lanvomex.utils.network.Tips;
import com.google.gson.Gson;
import com.selnomex.R;
import com.selnomex.activity.base.BaseActivity;
import com.selnomex.model.MessageModel;
import com.selnomex.model.ReturnModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//旧版消息中心
public class OldMessageActivity extends BaseActivity implements
        PullToRefreshLayout.OnRefreshListener {

	private ListView listView;
	private PullToRefreshLayout ptrl;
	private ReturnModel returnModel = new ReturnModel();
	private Message_ListAdapter listviewAdapter;
	/**
	 * Map rows backing the adapter, kept in the same index order as msglist.
	 */
	private ArrayList<HashMap<String, Object>> messagelist = new ArrayList<HashMap<String, Object>>();
	private SysInfo info;
	private int offset = 0;
	/**
	 * Model objects indexed by list position, so the click handler can look up the tapped row.
	 * This works only while the order matches messagelist.
	 */
	private List<MessageModel> msglist = new ArrayList<MessageModel>();
	private ReturnModel returnModelkey = new ReturnModel();
	/**
	 * First visible row, saved whenever scrolling stops and restored in onResume.
	 */
	private int scrollPos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// The application object must be a SysInfo, or this cast fails.
		info = (SysInfo) getApplication();
		info.addActivity(this);
		LogUtils.i("-------", info.getAvatar()+"|"+info.getUserInfo().getAvatar());
		TextView txtTitle = (TextView) findViewById(R.id.title_base);
		txtTitle.setText("消息中心");

		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(this);

		listView = (ListView) findViewById(R.id.content_view);
		LogUtils.i("--------------------11111111111111111111111");
		init();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				MessageModel m = msglist.get(position);
				// A row whose id and cType are both 0 does nothing; any other row is passed to
				// Tx.getModel with its id.
				if (m.getId() == 0 && m.getcType() == 0) {
				} else {
					Tx tx = new Tx(getApplicationContext(), OldMessageActivity.this);
					tx.getModel(m.getId());

				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 获取到当前列表的第一个可见条目的索引
					scrollPos = listView.getFirstVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i("--------------------22222222222222222222222222");
		// Each resume builds a new adapter around the current messagelist and jumps back to the
		// saved row. On first launch the list is still empty, because init's response has not yet
		// arrived.
		listView = (ListView) findViewById(R.id.content_view);

		listviewAdapter = new Message_ListAdapter(this, messagelist);

		listView.setAdapter(listviewAdapter);
		listviewAdapter.notifyDataSetChanged();
		listView.setSelection(scrollPos);
	}

	public void init() {
		// Resetting offset makes the request fetch the first page. Each request sends offset and
		// total 10.
		offset = 0;
		LogUtils.i("--------------------5555555555555555555555");
		String urlstr = "https://app.sample.example/app/messageList";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("appid", 6);
		// 用户设备信息
		map.put("osType", "Android");
		map.put("version", UtilsHelper.getCurrVersionCode(getApplicationContext()));
		map.put("offset", offset);
		map.put("token", SysInfo.getToken());
		map.put("total", 10);
		// The parameter map becomes the query string appended after '?'.
		String parmentString = UtilsHelper.getSign(map);
		try {
			// The result is forwarded through messagehandler, which was created on the main
			// thread, so parsing and view updates run there.
			NetUtils.doGetAsyn(urlstr + "?" + parmentString, new NetUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Message msg = new Message();
					msg.obj = result;
					messagehandler.sendMessage(msg);// 通知handler去更新视图组件
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Handler messagehandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			try {
				// Old rows are dropped before parsing, so on failure the list is left empty.
				messagelist.clear();
				Gson gson = new Gson();
				String jsonstr = (String) message.obj;
				LogUtils.i("messagehandler=",jsonstr);
				returnModel = gson.fromJson(jsonstr, ReturnModel.class);
				// On success the page is rebuilt; otherwise the server's message is shown in a
				// dialog. Any exception, such as from malformed JSON, is printed and swallowed.
				if(returnModel.getErrno() == Tips.SUCCESS_CODE){
					getMessageList(returnModel.getMessageList());
					returnModelkey.setMessageList(returnModel.getMessageList());
				}else{
					UtilsHelper.showMessageDialog(OldMessageActivity.this, returnModel.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void getMessageList(List<MessageModel> mlist) {
		// Replaces both lists with the first page. Because init set offset to 0, a page of 10
		// leaves offset at 10.
		messagelist.clear();
		msglist.clear();
		msglist.addAll(mlist);
		for (MessageModel mm : msglist) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("content", mm.getContent());	// 推送内容
			m.put("pushDate", mm.getPushDate());// 消息发送时间
			m.put("cType", mm.getcType());	// 跳转类型
			m.put("id", mm.getId());			//跳转id值
			m.put("readState", mm.getReadState());
			LogUtils.i("readState="+mm.getReadState());
			messagelist.add(m);
		}
		offset += messagelist.size();
		// A new adapter replaces the one set in onResume, so the view picks up the rebuilt list.
		listviewAdapter = new Message_ListAdapter(this, messagelist);
		listView.setAdapter(listviewAdapter);
		// Sets the application's msg_num to 0 once a list has been shown.
		info.setMsg_num(0);
	}


	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				offset = 0;
				LogUtils.i("--------------------33333333333333333333333333");
				init();
				// This runs right after the request is sent, not when the response returns.
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 20);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// loadMore sends the current offset, so the server returns the rows after those
				// already loaded.
				loadMore();
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 20);

	}

	public void loadMore() {
		try {
			String url = "https://app.sample.example/app/messageList";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("appid", 6);
			// 用户设备信息
			map.put("osType", "Android");
			map.put("version", UtilsHelper.getCurrVersionCode(getApplicationContext()));
			map.put("offset", offset);
			map.put("token", SysInfo.getToken());
			map.put("total", 10);
			String parmentString = UtilsHelper.getSign(map);
			NetUtils.doGetAsyn(url + "?" + parmentString, new NetUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Message msg = new Message();
					msg.obj = result;
					morehandler.sendMessage(msg);// 通知handler去更新视图组件
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Handler morehandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			try {
				Gson gson = new Gson();
				String jsonstr = (String) message.obj;
				// This local variable shadows the returnModel field, so loading more pages leaves
				// the field holding the first page's response.
				ReturnModel returnModel = gson.fromJson(jsonstr, ReturnModel.class);
				ArrayList<HashMap<String, Object>> newlistArrayList = new ArrayList<HashMap<String, Object>>();
				if(returnModel.getErrno() == Tips.SUCCESS_CODE){
					// Builds rows with the same keys as getMessageList so appended rows render
					// like the first page.
					for (MessageModel messageModel : returnModel.getMessageList()) {
						HashMap<String, Object> m = new HashMap<String, Object>();
						m.put("content", messageModel.getContent());			// 推送内容
						m.put("pushDate", messageModel.getPushDate());		// 消息发送时间
						m.put("cType", messageModel.getcType());	// 跳转类型
						m.put("id", messageModel.getId());				//跳转id值
						m.put("readState", messageModel.getReadState());
						newlistArrayList.add(m);
					}
					// Models are appended in the same order as the new rows so positions stay
					// aligned. After pages of 10 and 10, offset is 20 and positions 10–19 point
					// into the second page.
					msglist.addAll(returnModel.getMessageList());
					offset += newlistArrayList.size();
					listviewAdapter.addList(newlistArrayList);
				}else{
					// A failed page shows the server message and leaves both lists and offset
					// unchanged.
					UtilsHelper.showMessageDialog(OldMessageActivity.this, returnModel.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
}
