/*
 * Hosts the three circle tabs in a ViewPager with a tab strip, keeping one root view across view
 * recreations. The root is inflated once, detached from any earlier parent and returned, and
 * swSelectFragment runs each time the view is created, jumping to the rank tab when MyApplication
 * holds the "circle_rank" tag. A double click on a tab posts a SnapShowInfo event, which
 * Circle_Dynamic_Fragment handles by scrolling its list to the top.
 */
package com.selnomex.activity.circle;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvomex.adapter.works.WorksTabAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.gxz.PagerSlidingTabStrip;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.circle.SnapShowInfo;
import com.selnomex.viewholder.HeadViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CircleFragment extends BaseFragment {
    //标签页
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.pst)
    PagerSlidingTabStrip pst;
    /**
     * Order matches fragments: index 0 is the dynamic tab, 1 the snap tab and 2 the rank tab,
     * which swSelectFragment relies on.
     */
    String[] titles = new String[]{"动态", "拍拍秀", "排名"};
    ArrayList<BaseFragment> fragments;
    private WorksTabAdapter adapter;


    //个人的
    private HeadViewHolder headViewHolder;
    private ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated only once; later calls reuse the same view and its state.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_circle, container, false);
            init(mRootView);
        }
        // The kept view may still be attached to the container of an earlier creation, and a view
        // with a parent cannot be added again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Runs on every view creation, so a tag set while this fragment was away is applied when
        // it returns.
        swSelectFragment();
        return mRootView;
    }


    /**
     * 初始化数据
     */
    protected void initData() {


        imageLoader = new ImageLoader(getActivity());
        headViewHolder = new HeadViewHolder(CircleFragment.this, this.getFragmentManager().beginTransaction(), view, imageLoader);


        //标签页
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new Circle_Dynamic_Fragment());
        fragments.add(new Circle_Snap_Fragment());
        fragments.add(new Circle_Rank_Fragment());


        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new WorksTabAdapter(getChildFragmentManager(), titles, fragments));
        viewPager.setCurrentItem(0);
        pst.setViewPager(viewPager);
        pst.setTextSize(16);
        pst.setTabPaddingLeftRight(20);
        pst.setFadeEnabled(false);
        pst.setZoomMax(0f);

    }


    /**
     * 初始化监听器
     */
    protected void initListener() {

        pst.setOnPagerTitleItemClickListener(new PagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onSingleClickItem(int pos) {

            }

            @Override
            public void onDoubleClickItem(int pos) {

                // Posted from a background thread after 100 ms; the subscriber in
                // Circle_Dynamic_Fragment uses ThreadMode.MAIN, so it still scrolls on the main
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(100);

                            SnapShowInfo info = new SnapShowInfo();
                            EventBus.getDefault().post(info);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }

        });


    }

    @Override
    public void swSelectFragment() {
        String switchFragmentTag = MyApplication.getSwitchFragmentTag();
        if (switchFragmentTag != null && viewPager != null) {
            // The tag is reset to "" so the jump happens once, and the rank fragment is then told
            // through its own swSelectFragment.
            if (switchFragmentTag.equals("circle_rank")) {
                viewPager.setCurrentItem(2);
                pst.setViewPager(viewPager);
                MyApplication.setSwitchFragmentTag("");
                fragments.get(2).swSelectFragment();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is made once with the kept root view, so it ends with the fragment.
        if (headViewHolder != null) {
            headViewHolder.unregister();
        }
    }
}
