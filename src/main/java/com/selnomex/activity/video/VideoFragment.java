/*
 * Hosts three tabbed child pages, recommended, categories and the saved-video library, in a
 * ViewPager with a tab strip. The root view is inflated once and reused. initData creates a header
 * holder, the three child fragments and a tab adapter given the titles and fragments in matching
 * order, then binds the strip to the pager. swSelectFragment reads a shared switch tag, returns to
 * the first page when it is "video_video", and clears the tag so the switch happens once.
 */
package com.selnomex.activity.video;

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

public class VideoFragment extends BaseFragment {
    @BindView(R.id.pst)
    PagerSlidingTabStrip pst ;  // 标题
    @BindView(R.id.pager)
    ViewPager viewPager ; // ViewPager
    private WorksTabAdapter adapter ; // Tab适配器

    ArrayList<BaseFragment> fragments;// 保存Fragment对象
    /**
     * Titles and the fragments added in initData are paired by index, so both must keep the same
     * order and length.
     */
    String[] titles = { "推荐", "分类", "学习库" ,};// 标题数组
    private ImageLoader imageLoader;
    private HeadViewHolder headViewHolder;

    /**
     * As in the child fragments, the root is kept and detached from its old parent on later calls,
     * so initData and its child fragments are built only once.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_video,
                    container, false);
            init(mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void initData() {
        //初始化头部
        imageLoader=new ImageLoader(getActivity());
        headViewHolder=new HeadViewHolder(this,getFragmentManager().beginTransaction(),view,imageLoader);
        fragments = new ArrayList<BaseFragment>();

        // 初始化Fragment
        fragments.add(new ReVideoFragment());  //推荐
        fragments.add(new ClaVideoFragment());// 分类
        fragments.add(new StorageVideoFragment()); // 学习库

        // 适配器
        adapter = new WorksTabAdapter(getChildFragmentManager(),titles,fragments) ;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // 绑定
        pst.setViewPager(viewPager);
        pst.setTextSize(16);
        pst.setTabPaddingLeftRight(20);
        /**
         * 设置渐变，放大功能
         */
        pst.setFadeEnabled(false);
        pst.setZoomMax(0);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void swSelectFragment() {
        String swtag = MyApplication.getSwitchFragmentTag();
        // 需要跳转默认选中
        if (swtag != null && viewPager != null && swtag.equals("video_video")) {
            viewPager.setCurrentItem(0);
            pst.setViewPager(viewPager);
            // Resetting the tag to an empty string keeps later calls from switching again.
            MyApplication.setSwitchFragmentTag("");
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
