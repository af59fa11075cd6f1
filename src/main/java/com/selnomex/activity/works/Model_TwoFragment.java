/*
 * Shows a two-page ViewPager of Model_Two_ListFragment lists and keeps two tab buttons' highlight
 * in step with the page. The first page is built with return type 0, and a second with return type
 * 1 is built when SysInfo reports a login. The returnType field is the shared state: setReturnType
 * sets it before the view is built to pick the starting page, and sel updates it on every tab
 * click or page swipe. It is also passed to the search activity and to a Model_OneFragment that
 * replaces this fragment in R.id.content. Clicking the second tab while logged out opens
 * LoginActivity instead of switching pages.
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

public class Model_TwoFragment  extends Fragment{
    private ViewPager vp;
    private View view;
    /**
     * vplist is the same list handed to mFragmentAdapter, so a fragment appended later by the
     * model_02 click handler becomes a page once the adapter is set on the pager again.
     */
    private List<Fragment> vplist = new ArrayList<Fragment>();
    private FragmentAdapter mFragmentAdapter;
    private int returnType ;

    private Model_Two_ListFragment fragment1;
    private Model_Two_ListFragment fragment2;
    private FragmentManager fmanager;
    private ImageView changeview;
    private FragmentTransaction ft;
    private TextView search;
    private Button model_01,model_02;

    private PreferencesService service;
    private SysInfo info;

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fmanager = getFragmentManager();
        info = (SysInfo) getActivity().getApplication();
        view = inflater.inflate(R.layout.fragment_model_two, container, false);
        // Writes "0" to the application-wide show type; onActivityCreated also saves "0" under
        // "showtype" in preferences.
        info.setShowtype("0");

        vp = (ViewPager) view.findViewById(R.id.view_pager);
        search = (TextView)view.findViewById(R.id.search_text);
        model_01 = (Button)view.findViewById(R.id.model_01);
        model_02 = (Button)view.findViewById(R.id.model_02);

        fragment1 = new Model_Two_ListFragment();
        fragment1.setReturnType(0);
        vplist.add(fragment1);
        // Only a logged-in session gets the second page at creation; otherwise the pager starts
        // with a single page, and index 1 is added later by the model_02 click handler.
        if(SysInfo.getIslogin()){
            fragment2 = new Model_Two_ListFragment();
            fragment2.setReturnType(1);
            vplist.add(fragment2);
        }

        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), vplist);

        vp.setAdapter(mFragmentAdapter);
        // returnType must be set before onCreateView, because it picks the first page shown; for
        // example, setReturnType(1) opens on the second list when logged in.
        vp.setCurrentItem(returnType);
        vp.setOnPageChangeListener(new myOnPageChangeListener());

        //切换案例视图
        changeview = (ImageView)view.findViewById(R.id.model_change);
        changeview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //创建Fragment对象

                Model_OneFragment listFragment = new Model_OneFragment();

                // The current returnType is passed on so the other view opens on the same tab.
                listFragment.setReturnType(returnType);
                ft = fmanager.beginTransaction();
                // replace removes whatever fragment sits in R.id.content and puts the new one
                // there.
                ft.replace(R.id.content, listFragment);
                ft.commit();
            }
        });
        // Uses the same styling as sel: the selected button gets the _sel drawable and #008ee0
        // text, the other gets the plain drawable and #999999 text.
        if(returnType == 0) {
            model_01.setBackgroundResource(R.drawable.video_btn_line_sel);
            model_01.setTextColor(Color.parseColor("#008ee0"));
            model_02.setBackgroundResource(R.drawable.video_btn_line);
            model_02.setTextColor(Color.parseColor("#999999"));
        }else if( returnType == 1){
            model_02.setBackgroundResource(R.drawable.video_btn_line_sel);
            model_02.setTextColor(Color.parseColor("#008ee0"));
            model_01.setBackgroundResource(R.drawable.video_btn_line);
            model_01.setTextColor(Color.parseColor("#999999"));
        }

        //搜索事件
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent();
                // Sent as a string, for example "1", so the receiving activity has to read it as a
                // String extra and parse it.
                myIntent.putExtra("returnType", ""+returnType);
                myIntent.setClass(getActivity(), Search_Model_TwoActivity.class);
                startActivity(myIntent);
            }
        });

        //切换全部模型按钮事件
        model_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sel(0,0,model_01,model_02);

                // Setting the adapter again makes the pager pick up any fragment appended to
                // vplist since the last time.
                vp.setAdapter(mFragmentAdapter);
                vp.setCurrentItem(0);
            }
        });
        //切换关注模型按钮事件
        model_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(SysInfo.getIslogin()){
                    // fragment2 is still null when the view was created while logged out; it is
                    // then built once and appended, so the pager has an index 1 to move to.
                    if(fragment2 == null){
                        fragment2 = new Model_Two_ListFragment();
                        fragment2.setReturnType(1);
                        vplist.add(fragment2);
                    }
                    sel(1, 0, model_02,model_01);

                    vp.setAdapter(mFragmentAdapter);
                    vp.setCurrentItem(1);
                }else{
                    Intent myIntent = new Intent();
                    myIntent.setClass(getActivity(), LoginActivity.class);
                    startActivity(myIntent);
                }
            }
        });
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化配置
        service = new PreferencesService(getActivity(), info.getPreference_name());
        // onActivityCreated runs after onCreateView, so info has already been assigned when
        // getPreference_name is read.
        service.save("showtype", "0");
    }

    //选中
    private void sel(int returntype,int off ,Button selbtn,Button otherbtn){
        returnType = returntype;
        selbtn.setBackgroundResource(R.drawable.video_btn_line_sel);
        selbtn.setTextColor(Color.parseColor("#008ee0"));
        otherbtn.setBackgroundResource(R.drawable.video_btn_line);
        otherbtn.setTextColor(Color.parseColor("#999999"));
    }

    class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    sel(0, 0, model_01,model_02);
                    vp.setCurrentItem(0);
                    break;
                case 1:
                    sel(1, 0, model_02,model_01);
                    vp.setCurrentItem(1);
                    break;

            }
        }


    }
}
