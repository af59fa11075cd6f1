/*
 * Shows the message center. initView builds one tab column per MsgTabEnum value inside msgTabLy,
 * initListener wires each column to selectTab, and initData opens the TIPS tab first. selectTab
 * records the choice in selectMsgType, swaps the icons and shows the fragment cached for that tab,
 * creating it on first use. tab.view is set by initView and must exist before initListener or
 * selectTab reads it.
 */
package com.selnomex.activity.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selnomex.R;
import com.selnomex.activity.base.BaseFragment;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.enums.MsgTabEnum;

import java.util.HashMap;

/**
 * 消息中心：顶部按 MsgTabEnum 分五个标签，每个标签一个 MessageFragment，
 * 它在创建时通过 getSelectMsgType() 取得自己的分类；私信标签是会话列表 ChatListFragment。
 */
public class MessageActivity extends MyBaseActivity {

    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.msgTabLy)
    LinearLayout msgTabLy;

    private MsgTabEnum selectMsgType = MsgTabEnum.TIPS;//当前选择的一级分类
    private HashMap<MsgTabEnum, BaseFragment> fragments = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        init();
    }

    @Override
    protected void initView() {
        titleBase.setText("消息中心");
        // 每个标签是一列：图标在上，文字在下
        for (MsgTabEnum tab : MsgTabEnum.values()) {
            LinearLayout tabView = new LinearLayout(this);
            tabView.setOrientation(LinearLayout.VERTICAL);
            tabView.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(this);
            icon.setImageResource(tab.icon);
            TextView text = new TextView(this);
            text.setText(tab.text);
            tabView.addView(icon);
            tabView.addView(text);
            // Width 0 with weight 1 splits the row evenly among the tabs, whatever the length of
            // their text.
            msgTabLy.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // The view is stored on the enum constant itself, which every instance of this screen
            // shares, so each run of initView overwrites it.
            tab.view = tabView;
        }
    }

    @Override
    protected void initListener() {
        for (final MsgTabEnum tab : MsgTabEnum.values()) {
            tab.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(tab);
                }
            });
        }
    }

    @Override
    protected void initData() {
        selectTab(MsgTabEnum.TIPS);
    }

    /**
     * 切换标签：换图标，显示该分类的 MessageFragment（第一次切到时创建）
     */
    private void selectTab(MsgTabEnum tab) {
        selectMsgType = tab;
        for (MsgTabEnum t : MsgTabEnum.values()) {
            ((ImageView) t.view.getChildAt(0)).setImageResource(t == tab ? t.selectIcon : t.icon);
        }
        BaseFragment fragment = fragments.get(tab);
        // Each tab creates its fragment once and then reuses it from the map, so it keeps its
        // state when the user switches away and back. LETTER gets the chat list; every other tab
        // gets a MessageFragment.
        if (fragment == null) {
            fragment = tab == MsgTabEnum.LETTER ? new ChatListFragment() : new MessageFragment();
            fragments.put(tab, fragment);
        }
        switchContent(fragment);
    }

    public MsgTabEnum getSelectMsgType() {
        return selectMsgType;
    }
}
