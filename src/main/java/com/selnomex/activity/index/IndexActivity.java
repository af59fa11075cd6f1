/*
 * Main screen whose bottom radio group switches among five fragments, kept in a map keyed by
 * radio-button id. initView builds the fragments. initListener shows the index fragment first,
 * then on every check change recolors the labels through getInstanceByIndex and hands the fragment
 * to the inherited switchContent. The circle tab switches only when the user is logged in.
 * onResume can jump to the circle tab when MyApplication holds a fragment tag. The back key needs
 * two presses within two seconds to close, and image-selection results are forwarded to
 * AddSnapShowActivity.
 */
package com.selnomex.activity.index;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.circle.AddSnapShowActivity;
import com.selnomex.activity.circle.CircleFragment;
import com.selnomex.activity.found.FoundFragment;
import com.selnomex.activity.video.VideoFragment;
import com.selnomex.activity.works.WorksFragment;
import com.selnomex.constant.MyApplication;
import com.selnomex.utils.CommonReqTools;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexActivity extends MyBaseActivity {
    @BindView(R.id.index)
    RadioButton index;
    @BindView(R.id.works)
    RadioButton works;
    @BindView(R.id.circle)
    RadioButton circle;
    @BindView(R.id.video)
    RadioButton video;
    @BindView(R.id.found)
    RadioButton found;
    @BindView(R.id.buttom_menu)
    RadioGroup radioGroup;
    @BindView(R.id.msg_num)
    TextView msg_num;

    //声明一个集合，在后面的代码中存放fragment
    private HashMap<Integer, BaseFragment> fragments;
    //声明一个帮助类变量
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-blank tag sets the switch tag and checks the circle button. The switch itself
        // happens in the group's change listener, which is fired by checking.
        String onlyId = MyApplication.getFragmentTag();
        if (!StringUtils.isBlank(onlyId)) {
            MyApplication.setSwitchFragmentTag("circle_rank");
            switchFragment(R.id.circle);
        }
    }

    @Override
    protected void initView() {
        // The map is created only when missing or empty, but every call puts fresh fragment
        // instances, replacing any stored under the same id.
        if (fragments == null || fragments.size() == 0) {
            fragments = new HashMap<Integer, BaseFragment>();
        }
        fragments.put(R.id.index, new IndexFragment());
        fragments.put(R.id.works, new WorksFragment());
        fragments.put(R.id.circle, new CircleFragment());
        fragments.put(R.id.video, new VideoFragment());
        fragments.put(R.id.found, new FoundFragment());
    }

    @Override
    protected void initData() {
        CommonReqTools.reqUpdate(this);
    }

    @Override
    protected void initListener() {
        // Runs before the listener is attached, so the first screen and its label colour are set
        // directly.
        switchContent(getInstanceByIndex(R.id.index));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Other tabs always switch. The circle tab switches only when isLogin(this)
                // returns true.
                if (checkedId != R.id.circle || MyApplication.isLogin(IndexActivity.this)) {
                    IndexActivity.this.switchContent(getInstanceByIndex(checkedId));
                    mContent.swSelectFragment();
                }
            }
        });
    }

    /**
     * 切换底部菜单
     */
    public void switchFragment(int checkedId) {
        // Unchecks every button, then checks the one whose id matches. With no match, all buttons
        // end unchecked.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            radioButton.setChecked(false);
            if (radioButton.getId() == checkedId) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * 根据菜单获取切换的框架
     *
     * @param index 选择的菜单
     */
    public BaseFragment getInstanceByIndex(int index) {
        // Resets every label to the normal colour and remembers the button with the matching id,
        // so only that one gets the tab-specific colour. The id must belong to a button in the
        // group, because that button is recoloured unconditionally. Returns the fragment stored
        // under the id, or null if none is.
        RadioButton selectRb = null;
        int selectColor = R.color.index_font_normal;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            radioButton.setTextColor(getResources().getColor(R.color.index_font_normal));
            if (radioButton.getId() == index) {
                selectRb = radioButton;
            }
        }
        switch (index) {
            case R.id.index:
                selectColor = R.color.index_font_hover_index;
                break;
            case R.id.works:
                selectColor = R.color.index_font_hover_works;
                break;
            case R.id.circle:
                selectColor = R.color.index_font_hover_circle;
                break;
            case R.id.video:
                selectColor = R.color.index_font_hover_video;
                break;
            case R.id.found:
                selectColor = R.color.index_font_hover_found;
                break;
        }
        selectRb.setTextColor(getResources().getColor(selectColor));
        return fragments.get(index);
    }

    //记录用户首次点击返回键的时间
    private long exitTime = 0;

    //监听按键事件，返回键走退出操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the default handling, so the activity closes only through
        // exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出操作
     */
    public void exit() {
        // exitTime starts at 0, so the first press always shows the toast. Example: first press at
        // t, second at t+1500 ms finishes the activity, while a second press at t+2500 ms shows
        // the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            super.finish();
        }
    }

    /**
     * 选择图片返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Forwards only when the result carries a non-empty "select_result" list, passing all
            // of the result's extras along.
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath != null && mSelectPath.size() != 0) {
                startActivity(AddSnapShowActivity.class, data.getExtras());
            }
        }
    }
}
