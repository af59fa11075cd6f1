/*
 * Shows a two-page ViewPager of model list fragments, with two tab buttons to switch pages and an
 * icon that swaps this fragment for a grid view. onCreateView always builds page 0, and builds
 * page 1 only when SysInfo reports a login. It then wires the adapter, highlights the button that
 * matches returnType, and installs the click and page listeners. returnType is the shared state:
 * it picks the starting page, sel updates it on taps and swipes, it is handed to the grid
 * fragment, and it is sent as a string extra to the search activity. Tapping model_02 while logged
 * out opens LoginActivity instead of switching pages.
 */
package com.selnomex.activity.works;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvomex.adapter.FragmentAdapter;
import com.lanvomex.app.SysInfo;
import com.lanvomex.service.PreferencesService;
import com.selnomex.R;
import com.selnomex.activity.system.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 3d模型页面处理类
 */
public class Model_OneFragment extends Fragment {

    private FragmentManager fmanager;
    private FragmentTransaction ft;
    private Model_One_ListFragment fragment1;
    private Model_One_ListFragment fragment2;
    private SysInfo info;
    private PreferencesService service;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Pager pages, where the index matches the page's returnType: page 0 is always present, page 1
     * once logged in, when the view is created or at a later tap on model_02.
     */
    private List<Fragment> vplist = new ArrayList<>();
    private View view;
    private ViewPager vp;
    private Button model_01;
    private Button model_02;
    private ImageView changeview; //列表和网格视图按钮
    private TextView search; // 查找模型

    public int getReturnType() {
        return returnType;
    }

    /**
     * Current tab index, 0 or 1, set by the caller before the view is created to choose the first
     * page. Any other value leaves both buttons unstyled at start.
     */
    private int returnType;

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    // 初始化页面，第一次打开时调用
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_model_one, container, false);

        fmanager = getFragmentManager();
        info = (SysInfo) getActivity().getApplication();
        // Records "1" as the show type on the application object; onActivityCreated also persists
        // the same value under "showtype".
        info.setShowtype("1");


        vp = (ViewPager) view.findViewById(R.id.view_pager);
        search = (TextView) view.findViewById(R.id.search_text);
        model_01 = (Button) view.findViewById(R.id.model_01);
        model_02 = (Button) view.findViewById(R.id.model_02);
        changeview = (ImageView) view.findViewById(R.id.model_change);

        fragment1 = new Model_One_ListFragment();
        fragment1.setReturnType(0);
        vplist.add(fragment1);

        // The second list is only created for a logged-in user. This keeps each list's index in
        // vplist equal to its returnType, so setCurrentItem(returnType) lands on the matching
        // list.
        if (SysInfo.getIslogin()) {
            fragment2 = new Model_One_ListFragment();
            fragment2.setReturnType(1);
            vplist.add(fragment2);
        }

        //初始化适配器
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), vplist);

        vp.setAdapter(mFragmentAdapter);
        vp.setCurrentItem(returnType);
        // Registered after setCurrentItem(returnType), so the initial selection does not call sel.
        vp.setOnPageChangeListener(new myOnPageChangeListener());

        changeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid fragment gets the current returnType so it opens on the same tab.
                // Replacing R.id.content takes this fragment out of that container.
                Model_TwoFragment gridFragment = new Model_TwoFragment();
                gridFragment.setReturnType(getReturnType());
                ft = fmanager.beginTransaction();
                ft.replace(R.id.content, gridFragment);
                ft.commit();
            }
        });
        // Applies the same selected/unselected styling that sel uses, but without touching
        // returnType.
        if (returnType == 0) {
            model_01.setBackgroundResource(R.drawable.video_btn_line_sel);
            model_01.setTextColor(Color.parseColor("#008ee0"));
            model_02.setBackgroundResource(R.drawable.video_btn_line);
            model_02.setTextColor(Color.parseColor("#999999"));
        } else if (returnType == 1) {
            model_02.setBackgroundResource(R.drawable.video_btn_line_sel);
            model_02.setTextColor(Color.parseColor("#008ee0"));
            model_01.setBackgroundResource(R.drawable.video_btn_line);
            model_01.setTextColor(Color.parseColor("#999999"));
        }

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The search activity gets the current tab as a string extra, for example "1"
                // after switching to the second page.
                intent.putExtra("returnType", String.valueOf(returnType));
                intent.setClass(getActivity(),
                        Search_Model_OneActivity.class);
                startActivity(intent);
            }
        });

        model_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sel(0, 0, model_01, model_02);
                // Setting the adapter again makes the pager re-read vplist. This is how a page
                // appended in the model_02 handler becomes reachable.
                vp.setAdapter(mFragmentAdapter);
                vp.setCurrentItem(0);
            }
        });

        model_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SysInfo.getIslogin()) {
                    // A null fragment2 means the view was built while logged out. The page is
                    // appended once here, so index 1 exists before setCurrentItem(1).
                    if (fragment2 == null) {
                        fragment2 = new Model_One_ListFragment();
                        fragment2.setReturnType(1);
                        vplist.add(fragment2);
                    }
                    // The second argument is not read by sel; 0 is passed everywhere.
                    sel(1, 0, model_02, model_01);

                    vp.setAdapter(mFragmentAdapter);
                    vp.setCurrentItem(1);
                }
                else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),
                            LoginActivity.class);
                    startActivity(intent);
                }

            }
        });


        return view;
    }

    /**
     * Runs after onCreateView, so info is already set when its preference name is read.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        service = new PreferencesService(getActivity(), info.getPreference_name());
        service.save("showtype", "1");
    }


    class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps returnType and the button styling in step with a swiped-to page. Only indexes
            // 0 and 1 exist in vplist.
            switch (arg0) {
                case 0:
                    sel(0, 0, model_01, model_02);
                    vp.setCurrentItem(0);
                    break;
                case 1:
                    sel(1, 0, model_02, model_01);

                    vp.setCurrentItem(1);
                    break;
            }
        }
    }

    /**
     * Stores returntype as the current tab, highlights selbtn and dims otherbtn. The off parameter
     * is never used.
     */
    private void sel(int returntype, int off, Button selbtn, Button otherbtn) {
        returnType = returntype;
        selbtn.setBackgroundResource(R.drawable.video_btn_line_sel);
        selbtn.setTextColor(Color.parseColor("#008ee0"));
        otherbtn.setBackgroundResource(R.drawable.video_btn_line);
        otherbtn.setTextColor(Color.parseColor("#999999"));

    }
}
