package com.selnomex.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnomex.constant.MyApplication;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类。子类在 onCreateView 里把根视图交给 init()，它绑定视图后依次调用
 * initListener 和 initData。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 子类缓存的根视图，视图重建时直接复用。
     */
    protected View mRootView;
    /**
     * init() 收到的根视图，子类在 initData 里用它找头部等视图。
     */
    protected View view;
    private Unbinder unbinder = null;

    /**
     * Keeps the root view, then binds fields and runs initListener and initData in that order. Any
     * exception from these steps is reported to the crash reporter with the user id and then
     * swallowed, so the fragment goes on with whatever setup had finished.
     */
    protected void init(View v) {
        view = v;
        try {
            unbinder = ButterKnife.bind(this, v);
            initListener();
            initData();
        } catch (Exception e) {
            CrashReport.setUserId(MyApplication.getUuid());
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 底部菜单或标签切换到本页时调用，默认什么也不做。
     */
    public void swSelectFragment() {
    }

    /**
     * 启动Activity
     *
     * @param clazz
     * @param bundle
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(bundle);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task, the
        // activities above it are finished rather than a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 启动Activity
     *
     * @param clazz
     */
    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 子类在每次 onCreateView 里注册 EventBus，视图销毁时注销，重建时才不会重复注册。
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 根视图被缓存复用，所以到 onDestroy 才解绑，而不是 onDestroyView。
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
