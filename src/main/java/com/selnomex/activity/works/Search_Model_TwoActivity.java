/*
 * Searches works by keyword and shows them in a pull-to-refresh grid. The first page comes either
 * from the cache entry "search_grid_model_key" or from a signed GET request, and later pages are
 * appended by load-more. init and loadMore build the query, getData and getMoreData parse the JSON
 * into ReturnModel, and each successful page is written back to the cache. modelList holds the
 * ModelModel objects that clicks look up by position, while datalist holds the row maps the
 * adapter draws, so both must stay in the same order. Removing the cache key before calling init
 * forces a network request instead of a replay.
 */
package com.selnomex.activity.works;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvomex.adapter.ListItemClickHelp;
import com.lanvomex.adapter.Model_Two_ListAdapter;
import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.Tx;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.pulltorefresh.PullToRefreshLayout;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.network.Tips;
import com.google.gson.Gson;
import com.selnomex.R;
import com.selnomex.activity.base.BaseActivity;
import com.selnomex.model.ModelModel;
import com.selnomex.model.ReturnModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.afinal.simplecache.ACache;

/**
 * 作品搜索
 */
public class Search_Model_TwoActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, ListItemClickHelp {
	
	private PullToRefreshLayout ptrl;
	private GridView gridView;
	private Model_Two_ListAdapter gridviewAdapter;
	private SysInfo info;
	private EditText keyEditText;
	private String keyword;
	/**
	 * First visible grid position, recorded only when scrolling stops, and restored in onResume
	 * after the adapter is rebuilt.
	 */
	private int scrollPos;
	/**
	 * Row maps handed to the adapter; entry i describes modelList entry i.
	 */
	private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String,Object>>();
	private List<ModelModel> modelList = new ArrayList<ModelModel>();
	/**
	 * Count of items already loaded, sent as the request offset; e.g. after two pages of 10 it is
	 * 20.
	 */
	private int offset = 0;// 偏移量
	/**
	 * When 1, the first-page request carries the session token.
	 */
	private int returnType = 0 ;
	private ACache mCache;
	/**
	 * Accumulates every loaded page and is serialized to the cache, so a replayed search restores
	 * all loaded pages, not just the first.
	 */
	private ReturnModel returnModelkey = new ReturnModel();
	private LinearLayout ly;
	private TextView tsxxTextView ;
	
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	/** Called when the activity is first created. */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_model_two);
		info = (SysInfo) getApplication();
		mCache = ACache.get(this);
		info.addActivity(this);

		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(this);
		
		keyEditText = (EditText) findViewById(R.id.keywork);
		Intent intent = getIntent();
		// Intent extras arrive as strings, so returnType is converted before use.
		this.returnType = UtilsHelper.String2Int(intent.getStringExtra("returnType"));
		this.keyword = intent.getStringExtra("keyword");
		
		gridView = (GridView) findViewById(R.id.content_view);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes modelList, which is why that list is kept aligned
				// with the grid rows.
				Tx tx = new Tx(getApplicationContext(),Search_Model_TwoActivity.this);
				tx.getModel(modelList.get(position).getModelId());
			}
		});
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					scrollPos = gridView.getFirstVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		
		keyEditText.setText(keyword);
		ly=(LinearLayout)findViewById(R.id.nolist);
		tsxxTextView=(TextView)findViewById(R.id.tsxx);
		// Starts in the empty state with a prompt; showListView swaps to the grid once results
		// arrive.
		ly.setVisibility(View.VISIBLE);
    	tsxxTextView.setText("请输入查询关键字");
    	ptrl.setVisibility(View.GONE);
		// A keyword passed in the intent starts an immediate search, with the cache entry dropped
		// first so an earlier search's results are not replayed.
		if (keyword != null && !keyword.equals("")) {
			mCache.remove("search_grid_model_key");
			init();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		keyEditText.setText(keyword);
		if (keyword != null && !keyword.isEmpty()) {
		}
		// The adapter is rebuilt over the same datalist each time the activity resumes, then the
		// grid jumps back to the saved scroll position.
		gridView = (GridView) findViewById(R.id.content_view);
		gridviewAdapter = new Model_Two_ListAdapter(this, datalist,this);
		gridView.setAdapter(gridviewAdapter);
		gridviewAdapter.notifyDataSetChanged();
		gridView.setSelection(scrollPos);
	}

	@SuppressWarnings("unchecked")
	public void search_click(View view){
		// Dropping the cache entry makes init read the edit box and go to the network.
		mCache.remove("search_grid_model_key");
		init();
	}
	
	@SuppressWarnings("unchecked")
	public void init(){
		try {
			// A non-empty cached JSON is replayed without a request; only the network branch
			// re-reads the keyword from the edit box.
			String searchStr = mCache.getAsString("search_grid_model_key");
			// Reset before both branches so showListView counts from zero; e.g. a cached list of
			// 30 items leaves offset at 30, and the next load-more asks from item 30 on.
			offset = 0;
			if (searchStr == null || searchStr.isEmpty()) {
				keyword = keyEditText.getText().toString();

				String URL = "https://app.example/app/modelList";
				HashMap<String, Object> parmentMap = new HashMap<String, Object>();
				parmentMap.put("appid", 6);
				parmentMap.put("osType", "Android");
				parmentMap.put("version",UtilsHelper.getCurrVersionCode(getApplicationContext()));
				parmentMap.put("offset", offset);
				parmentMap.put("modelType", 0);
				parmentMap.put("keyword", keyword);
				parmentMap.put("returnType", returnType);
				if(returnType == 1){
					parmentMap.put("token", SysInfo.getToken());
				}
				// total is the page size; UtilsHelper.getSign turns the parameter map into the
				// query string appended after "?".
				parmentMap.put("total", 10);
				String parmentString = UtilsHelper.getSign(parmentMap);
				URL = URL + "?" + parmentString;
				getData(URL);
			}else{
				Gson gson = new Gson();
				returnModelkey = gson.fromJson(searchStr, ReturnModel.class);
				showListView(returnModelkey.getModelList());
			}
			
		} catch (Exception e) {
			// Exceptions are only printed, leaving the grid as it was.
			e.printStackTrace();
		}
	}

	/**
	 * Sends the first-page request asynchronously, so init returns before the grid changes and the
	 * callbacks update it later.
	 */
	public void getData(String URL) {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				LogUtils.i("conn...");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtils.i(current + "/" + total);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Gson gson = new Gson();
					String jsonstr = responseInfo.result;
					LogUtils.i("video--" + jsonstr);
					ReturnModel returnModel = gson.fromJson(jsonstr,ReturnModel.class);
					// Only a success errno renders and caches the page; otherwise the server's
					// message is shown, and any parse exception shows a generic network error
					// dialog.
					if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
						showListView(returnModel.getModelList());
						// The cached copy starts as this first page only; getMoreData appends
						// later pages to the same list.
						returnModelkey.setModelList(returnModel.getModelList());
						mCache.put("search_grid_model_key",gson.toJson(returnModelkey));
					}else{
						UtilsHelper.showMessageDialog(Search_Model_TwoActivity.this, returnModel.getMessage());
					}
				} catch (Exception e) {
					UtilsHelper.showMessageDialog(Search_Model_TwoActivity.this, "请检查网络，获取数据失败！");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failures are only logged, so the grid keeps its previous content.
				LogUtils.i(msg);
			}
		});

	}
	
	/**
	 * Replaces both lists rather than appending, then builds a fresh adapter.
	 */
	private void showListView(List<ModelModel> mlist){
		datalist.clear();
		modelList.clear();
		modelList.addAll(mlist);
		for (ModelModel modelModel : mlist) {
			HashMap<String,Object> m = new HashMap<String,Object>();
			m.put("thumb", modelModel.getThumb());
			m.put("avatar", modelModel.getAvatar());
			m.put("title", modelModel.getTitle());
			m.put("author", modelModel.getAuthor());
			m.put("likes", modelModel.getLikes());
			m.put("ctotal", modelModel.getCtotal());
			m.put("views", modelModel.getViews());
			m.put("uploadDate", modelModel.getUploadDate());
			datalist.add(m);
		}
		// datalist was just cleared, so this adds the page size; with offset 0 from init and 10
		// results, offset becomes 10.
		offset = offset + datalist.size();
		gridviewAdapter = new Model_Two_ListAdapter(this, datalist,this);
		gridView.setAdapter(gridviewAdapter);
		// An empty result shows the no-records hint and hides the refresh layout.
		if(mlist.size() == 0){
			ly.setVisibility(View.VISIBLE);
	    	tsxxTextView.setText("暂无查询记录");
	    	ptrl.setVisibility(View.GONE);
		}else{
			ly.setVisibility(View.GONE);
	    	ptrl.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// A Handler created without arguments posts to the calling thread's Looper; the work runs
		// 20 ms later.
		new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				offset = 0;
				mCache.remove("search_grid_model_key");
				init();
				// refreshFinish is called right after init starts the asynchronous request, so the
				// refresh indicator ends before the response arrives.
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 20);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loadMore();
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 20);
	}


	@SuppressWarnings("unchecked")
	public void loadMore() {
		try {
			String URL = "https://app.example/app/modelList";
			HashMap<String, Object> parmentMap = new HashMap<String, Object>();
			parmentMap.put("appid", 6);
			parmentMap.put("osType", "Android");
			parmentMap.put("version",UtilsHelper.getCurrVersionCode(getApplicationContext()));
			parmentMap.put("offset", offset);
			parmentMap.put("modelType", 0);
			parmentMap.put("keyword", keyword);
			parmentMap.put("returnType", returnType);
			if(returnType == 1){
				parmentMap.put("token", SysInfo.getToken());
			}else{
				parmentMap.put("token", "");
			}
			parmentMap.put("total", 10);
			String parmentString = UtilsHelper.getSign(parmentMap);

			URL = URL + "?" + parmentString;
			
			getMoreData(URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getMoreData(String URL) {

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				LogUtils.i("conn...");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtils.i(current + "/" + total);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Gson gson = new Gson();
					String jsonstr = responseInfo.result;
					LogUtils.i("video--" + jsonstr);
					ReturnModel returnModel = gson.fromJson(jsonstr,ReturnModel.class);
					// Only the new page's rows are built here and appended through the adapter,
					// instead of rebuilding the whole list.
					ArrayList<HashMap<String, Object>> newlistArrayList = new ArrayList<HashMap<String, Object>>();
					if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
						for (ModelModel modelModel : returnModel.getModelList()) {
							HashMap<String, Object> m = new HashMap<String, Object>();
							m.put("thumb", modelModel.getThumb());
							m.put("title", modelModel.getTitle());
							m.put("author", modelModel.getAuthor());
							m.put("likes", modelModel.getLikes());
							m.put("ctotal", modelModel.getCtotal());
							m.put("views", modelModel.getViews());
							m.put("uploadDate", modelModel.getUploadDate());
							m.put("avatar", modelModel.getAvatar());
							newlistArrayList.add(m);
						}
						
						// modelList, offset, adapter rows and the cached model are all extended by
						// the same page, so positions stay aligned; e.g. offset 10 plus a page of
						// 10 gives 20.
						modelList.addAll(returnModel.getModelList());
						offset = offset + newlistArrayList.size();
						gridviewAdapter.addList(newlistArrayList);
						returnModelkey.getModelList().addAll(returnModel.getModelList());
						mCache.put("search_grid_model_key",gson.toJson(returnModelkey));
					}else{
						UtilsHelper.showMessageDialog(Search_Model_TwoActivity.this, returnModel.getMessage());
					}
				} catch (Exception e) {
					UtilsHelper.showMessageDialog(Search_Model_TwoActivity.this, "请检查网络，获取数据失败！");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.i(msg);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View item, View widget, int position, int which) {
		Tx tx = new Tx(this,this);
		ModelModel model = modelList.get(position);
		
		switch (which) {

		case R.id.ctotal:
			// 评论内容
			tx.comment_click(model);
			break;
		case R.id.likes:
			// 确定点赞
			tx.setInfo(info);
			tx.setModel(model);
			tx.setGridviewAdapter(gridviewAdapter);
			tx.setPoint(position);
			tx.dz_click(model.getModelId());
			break;
		}
	}
}
