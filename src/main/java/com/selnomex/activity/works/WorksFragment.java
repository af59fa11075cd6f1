/*
 * Hosts three tabbed child fragments (works, PK, review) in a ViewPager driven by a
 * PagerSlidingTabStrip. The root view is inflated once and reused across onCreateView calls,
 * detached from any old parent before it is returned. initData builds the pager and tab strip, and
 * swSelectFragment jumps to the first tab when MyApplication holds a matching tag. Double-tapping
 * a tab title posts a boolean true on the default EventBus after a short delay.
 */
package com.selnomex.activity.works;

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
import com.selnomex.viewholder.HeadViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WorksFragment extends BaseFragment {
    @BindView(R.id.pst)
    PagerSlidingTabStrip pst;

    @BindView(R.id.pager)
    ViewPager viewPager;
    private WorksTabAdapter adapter;

    private HeadViewHolder headViewHolder;
    private ImageLoader imageLoader;

    /**
     * Order must match the fragments added in initData, because the adapter receives both arrays
     * and pairs them by index.
     */
    String[] titles = new String[]{"作品","PK","评审"};
    ArrayList<BaseFragment> fragments ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation and init happen only the first time; later calls reuse mRootView.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_works, container, false);
            init(mRootView);
        }
        // A reused root may still be attached to the previous container, and Android throws when a
        // view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());
        headViewHolder = new HeadViewHolder(this, getFragmentManager().beginTransaction(), view, imageLoader);
        fragments = new ArrayList<>();
        fragments.add(new Works_works_Fragment());
        fragments.add(new Works_pk_Fragment());
        fragments.add(new Works_review_Fragment());

        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // the activity.
        adapter = new WorksTabAdapter(getChildFragmentManager(),titles,fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        pst.setViewPager(viewPager);
        pst.setTextSize(16);
        pst.setTabPaddingLeftRight(20);
        pst.setFadeEnabled(false);
        pst.setZoomMax(0);

    }

    @Override
    public void swSelectFragment(){
        String tag = MyApplication.getSwitchFragmentTag();
        // The tag is consumed by resetting it to an empty string after switching, so the jump
        // happens once; other tag values are left in place.
        if(tag != null && viewPager != null){
            if( tag.equals("works_works") ){
                viewPager.setCurrentItem(0);
                pst.setViewPager(viewPager);
                MyApplication.setSwitchFragmentTag("");
            }
        }

    }

    @Override
    protected void initListener() {	
		pst.setOnPagerTitleItemClickListener(new PagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onSingleClickItem(int position) {
            }

            @Override
            public void onDoubleClickItem(final int position) {
                // The post runs on a new thread after a 100 ms sleep; a single tap does nothing.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            EventBus.getDefault().post(true);
                        } catch(InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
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
