/*
 * Shows two ranking lists behind a RadioGroup: the checked button's String tag "0" selects the
 * period list with the user's own ranking shown, and any other tag selects the whole list with it
 * hidden. initData runs only for a logged-in user. It creates the image loader and one list and
 * adapter per tab, then calls getRankingList. getRankingList either reuses a cached non-empty list
 * or requests rankings filtered by the tag, and on success loadData fills the header and the
 * chosen list. swSelectFragment then scrolls to an entry whose onlyid was left in MyApplication. A
 * SnapShowInfo event scrolls the page to the top, and the share button fetches share data for the
 * checked tab.
 */
package com.selnomex.activity.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.circle.RankListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.CircleImageView;
import com.lanvomex.view.pullableview.PullableScrollView;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.ShareInfo;
import com.selnomex.model.circle.RankInfo;
import com.selnomex.model.circle.RankingsListResDto;
import com.selnomex.model.circle.SnapShowInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.ShareUnits;
import com.selnomex.widgets.MyListView;
import com.selnomex.widgets.RankPersonInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Circle_Rank_Fragment extends BaseFragment {

	/**
	 * The checked child's String tag picks the list; getRankingList and getShareData both read it
	 * by walking the children.
	 */
	@BindView(R.id.buttom_menu)             RadioGroup radioDoc;
	@BindView(R.id.seriesGridview)			MyListView seriesGridview;
	@BindView(R.id.avatar)
	CircleImageView avatar;
	@BindView(R.id.time)
	TextView time;
	@BindView(R.id.share)
	ImageView share;
	@BindView(R.id.nickname)
	TextView nickname;
	@BindView(R.id.personInfo)
	RankPersonInfo personInfo;
	@BindView(R.id.prompt)
	TextView prompt;
	@BindView(R.id.pullScrollView)
	PullableScrollView pullScrollView;

	/**
	 * One adapter per tab, both sharing imageLoader; these and the two lists stay null until
	 * initData has run for a logged-in user.
	 */
	private RankListAdapter                 periodListAdapter,wholeListAdapter;
    public  ImageLoader                     imageLoader;
    private List<RankInfo>                  periodArrayList,wholeArrayList;
    /**
     * Holds the last successful ranking response and is overwritten by each one.
     */
    private RankingsListResDto              info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// The layout is inflated and init runs only on the first call; later calls reuse the
		// cached mRootView.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_circle_rank, container, false);
			init(mRootView);
		}

		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SnapShowInfo info) {
		// The field is null before binding and after unbind, so the event is ignored then.
		if(pullScrollView != null) {
			// Posting defers the scroll until the queued view work has run, rather than scrolling
			// inside the event call.
			pullScrollView.post(new Runnable() {
				@Override
				public void run() {
					pullScrollView.fullScroll(View.FOCUS_UP);
				}
			});
		}
	}
	
	@Override
	protected void initData() {
		// Returning here leaves the lists and adapters null, which is why the other handlers check
		// periodArrayList before using them.
		if(!CheckUnits.checkLogin(getActivity()))
			return;
		
    	imageLoader        = new ImageLoader(getActivity());
    	periodArrayList    = new ArrayList<RankInfo>();
    	periodListAdapter  = new RankListAdapter(getActivity(),imageLoader,periodArrayList);
    	wholeArrayList     = new ArrayList<RankInfo>();
    	wholeListAdapter   = new RankListAdapter(getActivity(),imageLoader,wholeArrayList);
		// The first request uses whichever tab is checked at this point.
		getRankingList();
	}
	
	@Override
	protected void initListener() {
      	radioDoc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
				// periodArrayList stays null until initData has run for a logged-in user.
				if (periodArrayList != null)
					getRankingList();
			}
		});

		// Opens PraiseListActivity for the logged-in user's own onlyid, not for a ranked entry.
		personInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("onlyid", MyApplication.getLoginInfo().getOnlyid());
				startActivity(PraiseListActivity.class, bundle);
			}
		});

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getShareData();
			}
		});

		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the header shows the first of the list on screen; nothing to open until it is loaded
				List<RankInfo> shown = seriesGridview.getAdapter() == periodListAdapter ? periodArrayList : wholeArrayList;
				if (shown == null || shown.size() == 0)
					return;
				Bundle bundle = new Bundle();
				bundle.putString("onlyid", shown.get(0).getOnlyid());
				startActivity(PersonCenterActivity.class, bundle);
			}
		});
	}

	@Override
	public void swSelectFragment() {
		// The tag is an onlyid to scroll to. It is cleared before searching, so it is applied once
		// even when no entry matches.
		String fragmentTag = MyApplication.getFragmentTag();
		// periodArrayList stays null until initData has run for a logged-in user.
		if(!StringUtils.isBlank(fragmentTag) && periodArrayList != null) {
			MyApplication.setFragmentTag("");
			// Starting at -1 and incrementing before the compare makes tag the current index: a
			// match on the third entry scrolls to position 2. Only periodArrayList is searched.
			int tag = -1;
			for(RankInfo info : periodArrayList) {
				tag ++;
				if(fragmentTag.equals(info.getOnlyid())) {
					seriesGridview.smoothScrollToPosition(tag);
					break;
				}
			}
		}
	}

    /**
     * A null info is ignored. The header avatar and nickname come from the first entry only when
     * the list is non-empty, while period, prompt and my ranking are set every time. A types value
     * of "0" fills the period list; anything else, including null, fills the whole list.
     */
    public void loadData(RankingsListResDto info,String types) {
		if(info != null) {
			if(info.getRankList() != null && info.getRankList().size() > 0) {
				imageLoader.DisplayImage(info.getRankList().get(0).getAvatar(), avatar);
				nickname.setText(info.getRankList().get(0).getNickname());
			}
			time.setText(info.getPeriod());
			prompt.setText(info.getPrompt());
			personInfo.setInfo(imageLoader,info.getMyRanking(),false,true,true);
			if(types != null && types.equals("0")) {
				// The list is refilled in place rather than replaced, because periodListAdapter
				// was built with this same list object.
				periodArrayList.clear();
				if (info.getRankList() != null) {
					periodArrayList.addAll(info.getRankList());
				}
				periodListAdapter.notifyDataSetChanged();
				seriesGridview.setAdapter(periodListAdapter);
				personInfo.setVisibility(View.VISIBLE);
			} else {
				wholeArrayList.clear();
				if (info.getRankList() != null) {
					wholeArrayList.addAll(info.getRankList());
				}
				wholeListAdapter.notifyDataSetChanged();
				seriesGridview.setAdapter(wholeListAdapter);
				personInfo.setVisibility(View.GONE);
			}
			// Each load re-applies any pending scroll target from MyApplication.
			swSelectFragment();
		}
	  }

	private void getRankingList() {
		// If no RadioButton is checked, types stays empty and the whole-list branch below is
		// taken.
		String types = "";
		for(int i = 0; i < radioDoc.getChildCount(); i++) {
			if (radioDoc.getChildAt(i) instanceof RadioButton) {
				RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
				if (rb.isChecked()) {
					types = (String)rb.getTag();
					break;
				}
			}
		}

		// "0" is the period list with my own ranking shown; any other value is the whole list with
		// it hidden. A non-empty cached list is shown without a request, so each list is fetched
		// once; an empty one is requested again.
		if(types.equals("0")) {
			if(periodArrayList != null && periodArrayList.size() > 0) {
				seriesGridview.setAdapter(periodListAdapter);
				personInfo.setVisibility(View.VISIBLE);
				if(periodArrayList != null && periodArrayList.size() > 0) {
					imageLoader.DisplayImage(periodArrayList.get(0).getAvatar(), avatar);
					nickname.setText(periodArrayList.get(0).getNickname());
				}
				return;
			}
		}else {
			if(wholeArrayList != null && wholeArrayList.size() > 0) {
				seriesGridview.setAdapter(wholeListAdapter);
				personInfo.setVisibility(View.GONE);
				if(wholeArrayList != null && wholeArrayList.size() > 0) {
					imageLoader.DisplayImage(wholeArrayList.get(0).getAvatar(), avatar);
					nickname.setText(wholeArrayList.get(0).getNickname());
				}
				return;
			}
		}

		// The tab's tag goes to the server as the filter.
		PageReqDto reqDto = new PageReqDto();
		reqDto.setFilter(types);

		// The anonymous listener needs a final copy, because types is reassigned in the loop.
		final String finalTypes = types;
		NetTools.getInstance().get("http://app.rankhost.example/V2/rankings","http://app.rankhost.example/V2/rankings",reqDto,new ResponseStringListener() {

			@Override
			public void requestSuccess(String tag, String result) {
				// The anonymous TypeReference subclass keeps the full generic type so fastjson can
				// build BaseResDto<RankingsListResDto>.
				Type type = new TypeReference<BaseResDto<RankingsListResDto>>() {
				}.getType();
				BaseResDto<RankingsListResDto> res = JsonResultUtils.parseObject(getActivity(), result, type);
				// Only a success errno with data updates the screen; any other response, and
				// requestError, leave the current list as it is.
				if (res != null && res.getData() != null && res.getErrno() == Tips.SUCCESS_CODE) {
					info = res.getData();

					loadData(info, finalTypes);
				}
			}

			@Override
			public void requestError(String tag, String error) {

			}
		});
	}

	public void getShareData() {// 分享

		// Shares the ranking of the tab currently checked, picked by the same tag rule as
		// getRankingList.
		String types = "";
		for(int i = 0; i < radioDoc.getChildCount(); i++) {
			if (radioDoc.getChildAt(i) instanceof RadioButton) {
				RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
				if (rb.isChecked()) {
					types = (String)rb.getTag();
					break;
				}
			}
		}

		PageReqDto reqDto = new PageReqDto();
		reqDto.setFilter(types);

		NetTools.getInstance().get("http://app.rankhost.example/V2/shareRanking","http://app.rankhost.example/V2/shareRanking",reqDto,new ResponseStringListener() {

			@Override
			public void requestSuccess(String tag, String result) {
				Type type = new TypeReference<BaseResDto<ShareInfo>>() {
				}.getType();
				BaseResDto<ShareInfo> res = JsonResultUtils.parseObject(null, result, type);
				if (res != null && res.getData() != null && res.getErrno() == Tips.SUCCESS_CODE) {
					ShareUnits shareUnits = new ShareUnits();
					// The host activity must be a MyBaseActivity, or this cast throws.
					shareUnits.share_click((MyBaseActivity) getActivity(),"",res.getData());
				}
			}

			@Override
			public void requestError(String tag, String error){

			}
		});
	}

}
