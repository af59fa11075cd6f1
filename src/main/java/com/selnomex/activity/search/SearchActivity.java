/*
 * Search screen with one keyword box above a six-page ViewPager of result fragments, which it
 * tells what to search by posting a SearchEvent on EventBus. The search button, the keyboard's
 * search key, page changes and category labels all lead to sendSearchEvent, which reads the
 * current page index and keyword and posts from a short-lived thread. Fragments react to their own
 * page index and read the keyword and searchType back from this activity. The first search or
 * label tap hides searchLy and shows resultLy.
 */
package com.selnomex.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvomex.adapter.works.WorksTabAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.Tools;
import com.gxz.PagerSlidingTabStrip;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.search.SearchEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索页面
 */
public class SearchActivity extends MyBaseActivity {

    @BindView(R.id.keyworkEditText)
    EditText keyworkEditText;
    @BindView(R.id.searchButton)
    ImageView searchButton;
    @BindView(R.id.searchLy)
    LinearLayout searchLy;
    @BindView(R.id.pst)
    PagerSlidingTabStrip pst;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.resultLy)
    LinearLayout resultLy;
    private ImageLoader imageLoader;
    private WorksTabAdapter adapter;
    private ArrayList<BaseFragment> fragments;
    /**
     * Same order as the fragments added in initView, so titles[i] names page i; the hint becomes
     * "搜索" plus the selected page's title.
     */
    private String[] titles = {"模型", "视频", "文章", "话题", "会员", "学校"};

    @BindView(R.id.worksTv)
    TextView worksTv;
    @BindView(R.id.videosTv)
    TextView videosTv;
    @BindView(R.id.pagesTv)
    TextView pagesTv;
    @BindView(R.id.topisTv)
    TextView topisTv;
    @BindView(R.id.membersTv)
    TextView membersTv;
    @BindView(R.id.schoolTv)
    TextView schoolTv;
    /**
     * Current page index as text, set on each sendSearchEvent call and sent by fragments as their
     * filter; page 4 gives "4".
     */
    public String searchType;
    public SearchEvent searchEvent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        init();
    }

    @Override
    protected void initView() {
        imageLoader = new ImageLoader(this);
        // The order of these adds fixes page indexes 0 to 5 and must match titles;
        // SearchLooksFragement reacts to event type 2 and SearchMenbersFragement to type 4, their
        // positions here.
        fragments = new ArrayList<>();
        fragments.add(new SearchWorksFragment());
        fragments.add(new SearchVideosFragment());
        fragments.add(new SearchLooksFragement());
        fragments.add(new SearchTopicsFragement());
        fragments.add(new SearchMenbersFragement());
        fragments.add(new SearchSchoolsFragement());
        pst.setTextSize(14);
        pst.setTabPaddingLeftRight(20);
        pst.setFadeEnabled(false);
        pst.setZoomMax(0);
        viewPager.setAdapter(new WorksTabAdapter(getSupportFragmentManager(), titles, fragments));
        viewPager.setCurrentItem(0);
        pst.setViewPager(viewPager);
        keyworkEditText.setHintTextColor(getResources().getColor(R.color.white));
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each label's tag must be its page index as a numeric String, which SearchClick parses.
        worksTv.setOnClickListener(new SearchClick());
        videosTv.setOnClickListener(new SearchClick());
        pagesTv.setOnClickListener(new SearchClick());
        topisTv.setOnClickListener(new SearchClick());
        membersTv.setOnClickListener(new SearchClick());
        schoolTv.setOnClickListener(new SearchClick());

        searchButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendSearchEvent();
            }
        });

        pst.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Any page change updates the hint and re-sends the search, so the fragment now on
            // show refreshes with the current keyword.
            @Override
            public void onPageSelected(int position) {
                keyworkEditText.setHint("搜索" + titles[position]);
                sendSearchEvent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // The first press swaps the entry panel for the results panel and returns to page 0; later
        // presses only resend the event for the page on show.
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchLy.getVisibility() != View.GONE) {
                    searchLy.setVisibility(View.GONE);
                    resultLy.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(0);
                }
                sendSearchEvent();
            }
        });


        keyworkEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean status = false;
                // Only the keyboard's search action is handled: it hides the soft keyboard, does
                // the same panel switch as the search button and returns true to consume the
                // action; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) keyworkEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (searchLy.getVisibility() != View.GONE) {
                        searchLy.setVisibility(View.GONE);
                        resultLy.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(0);
                    }
                    sendSearchEvent();
                    status = true;
                }
                return status;
            }
        });

    }

    /**
     * searchType is updated even when the keyword is blank, but nothing is posted then, so
     * fragments keep the event they last received.
     */
    public void sendSearchEvent() {
        searchType = viewPager.getCurrentItem() + "";
        if (!StringUtils.isBlank(keyworkEditText.getText().toString())) {
            // After a 100 ms sleep on a new thread, page and text are read again, so the event
            // holds their values at that moment; it is posted sticky and handed to the fragments'
            // main-thread subscribers.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(100);
                        searchEvent = new SearchEvent();
                        searchEvent.setType(viewPager.getCurrentItem());
                        searchEvent.setKeyWorks(keyworkEditText.getText().toString());
                        EventBus.getDefault().postSticky(searchEvent);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }.start();
        }
    }

    /**
     * 搜索点击
     */
    public class SearchClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Taps that Tools.isFastDoubleClick flags are ignored; otherwise the pager moves to
            // the label's page, which fires onPageSelected and its search when the page actually
            // changes.
            if (!Tools.isFastDoubleClick()) {
                TextView tv = (TextView) v;
                // A tag that is not a String throws ClassCastException here, and a non-numeric one
                // throws from Integer.valueOf below.
                String index = (String) tv.getTag();
                keyworkEditText.setHint("搜索" + tv.getText());
                viewPager.setCurrentItem(Integer.valueOf(index));
                searchLy.setVisibility(View.GONE);
                resultLy.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fragments read the keyword through this; it returns null once the view bindings are cleared.
     */
    public EditText getKeyworkEditText() {
        return keyworkEditText;
    }

}
