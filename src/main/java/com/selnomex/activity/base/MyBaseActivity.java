/*
 * Abstract FragmentActivity base that implements BaseInterface's toast, progress and launch
 * helpers, and adds fragment switching, a Tencent result hook and the same idle-timeout and
 * network checks as BaseActivity. onCreate registers the activity with MyApplication, builds the
 * progress dialog and opens the timeout preferences. Subclasses then call init, which binds views
 * with ButterKnife and runs initView, initListener and initData in that order; onDestroy releases
 * the binding. A single static Toast serves every instance, so each new message replaces the last.
 */
package com.selnomex.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.NetUtils;
import com.selnomex.R;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.activity.system.WebViewActivity;
import com.selnomex.constant.MyApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public abstract class MyBaseActivity extends FragmentActivity implements BaseInterface {
    public String TAG = getClass().getName();
    /**
     * Static so that showing a toast from any activity cancels the one currently showing.
     */
    public static Toast toast = null;
    protected ProgressDialog processDialog;
    /**
     * Fragment currently shown in R.id.content; switchContent compares the target against it and
     * then updates it.
     */
    protected BaseFragment mContent;
    /**
     * Shared by all instances and reassigned in each onCreate; saveStartTime and getStartTime need
     * it set.
     */
    private static SharedPreferences pref;
    private Unbinder unbinder = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Adds this activity to MyApplication's registry; addActivity makes the same call for
        // callers that need it later.
        MyApplication.addActivity_(this);
        processDialog = new ProgressDialog(this);
        pref = getSharedPreferences("timeoutcheck", MODE_PRIVATE);
    }

    public void addActivity() {
        MyApplication.addActivity_(this);
    }

    /**
     * onCreate does not call this; a subclass calls it after setting its content view, because
     * ButterKnife binds views found there. If initView throws, initListener and initData are
     * skipped, and the exception is sent to Bugly with the user id and printed rather than
     * rethrown.
     */
    protected void init() {
        try {
            unbinder = ButterKnife.bind(this);
            initView();
            initListener();
            initData();
        } catch (Exception e) {
            CrashReport.setUserId(MyApplication.getUuid());
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }


    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Tencent SDK so its flows can finish; the listener ignores
        // success, error and cancel alike.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 切换Fragment
     *
     * @param to
     */
    public void switchContent(BaseFragment to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The first call replaces the container's content and commits allowing state loss. Later
        // switches hide the current fragment and add or show the target, so fragments stay alive.
        // Example: A, then B, then A gives replace(A), hide(A).add(B), hide(B).show(A). Passing
        // the current fragment does nothing.
        if (mContent == null) {
            mContent = to;
            transaction.replace(R.id.content, mContent);
            transaction.commitAllowingStateLoss();
        } else if (mContent != to) {
            if (!to.isAdded()) {
                transaction.hide(mContent).add(R.id.content, to).commit();
            } else {
                transaction.hide(mContent).show(to).commit();
            }
            mContent = to;
        }
    }

    /**
     * 跳转到web帮助页面
     */
    public void junpToWebView(String title, String url) {
        // Puts the URL under "htmlurl" and the title under "title", then launches through the
        // CLEAR_TOP overload.
        Bundle bd = new Bundle();
        bd.putString("htmlurl", url);
        bd.putString("title", title);
        startActivity(WebViewActivity.class, bd);
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    @Override
    public void showToast(String msg, int time) {
        // Cancelling first makes the new text appear at once instead of queuing behind the
        // previous toast.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, msg, time);
        toast.show();
    }

    @Override
    public void showToast(int msg, int time) {
        // Resolves the string resource, then uses the String overload.
        showToast(getString(msg), time);
    }

    @Override
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(int msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }


    public void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showProgress(String msg, Boolean isShow) {
        try {
            if (processDialog != null) {
                // A null isShow throws on unboxing and is caught below, like any other failure to
                // show or dismiss.
                if (isShow) {
                    processDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    processDialog.setMessage(msg);
                    processDialog.setIndeterminate(false);
                    // The back key can cancel the spinner, but a touch outside it cannot.
                    processDialog.setCancelable(true);
                    processDialog.setCanceledOnTouchOutside(false);
                    processDialog.show();
                } else {
                    processDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress(int msg, Boolean isShow) {
        showProgress(getString(msg), isShow);
    }

    @Override
    public void showProgress(Boolean isShow) {
        showProgress("正在请求网络...", isShow);
    }

    /**
     * 启动Activity
     *
     * @param clazz
     * @param bundle
     */
    @Override
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        // CLEAR_TOP finishes the activities above an existing instance of clazz in the task and
        // brings that instance to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // Build.VERSION.SDK is a string and is parsed here; below ECLAIR nothing is launched at
        // all.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // sdk大于5（2.0）才可以执行。
            startActivity(intent);
        }
    }

    @Override
    public void startActivity(String action, Bundle bundle) throws Exception {
        // action is used as a class name inside this app's package, not as an intent action; null
        // launches nothing, and NEW_TASK allows a new task to be started.
        if (action != null) {
            Intent intent = new Intent();

            intent.putExtras(bundle);
            intent.setClassName(this, action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void startActivity(String action) throws Exception {
        if (action != null) {
            Intent intent = new Intent();
            intent.setClassName(this, action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when init never ran or binding threw.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                handed = super.onKeyDown(keyCode, event);
                break;
        }
        return handed;
    }

    public void btn_back_click(View Control) {
        MyBaseActivity.this.finish();
    }

    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Stores the leave time that timeOutCheck measures from.
        saveStartTime();
    }

    public void exitProgram() {
    }

    @SuppressWarnings("unused")
    public void timeOutCheck(final Context ctxContext) {
        long endtime = System.currentTimeMillis();
        long interval = endtime - getStartTime();
        // Thirty minutes is 1,800,000 ms; with no saved time the start reads as 0, so the dialog
        // appears.
        if (interval >= 1000 * 60 * 30) {
            DialogUtils.createMessageDialog(ctxContext, "系统超时",
                    "系统超时，请重新登录", "確定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // Confirming opens LoginActivity from the given context and finishes
                            // this activity.
                            intent.setClass(ctxContext, LoginActivity.class);
                            MyBaseActivity.this.startActivity(intent);
                            MyBaseActivity.this.finish();
                        }
                    }, R.drawable.ts).show();
        }
    }

    public void saveStartTime() {
        pref.edit().putLong("starttime", System.currentTimeMillis()).commit();
    }

    public long getStartTime() {
        return pref.getLong("starttime", 0);
    }

    /**
     * 检测网络状况
     */
    @SuppressWarnings("unused")
    public Boolean checkNet(final Context context) {
        // True only when NetUtils reports a connection; otherwise a dialog is shown on the given
        // context and false is returned, including when the check throws.
        Boolean flag = false;
        try {
            try {
                // The check uses the application context, while the dialog uses the context that
                // was passed in.
                Boolean iscon = NetUtils.isConnected(getApplicationContext());
                if (iscon == false) {
                    DialogUtils.createMessageDialog(context, "网络异常",
                            "网络连接失败！", "确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, R.drawable.ts).show();
                } else {
                    flag = true;
                }
            } catch (Exception e) {
                DialogUtils.createMessageDialog(context, "网络异常", "网络连接失败！",
                        "确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, R.drawable.ts).show();
            }
        } catch (Exception ex) {
            // Reached only if building or showing a dialog throws.
            ex.printStackTrace();
        }
        return flag;

    }


    /**
     * Grey and unclickable here, black and clickable in btn_enable; colour and clickability always
     * change together.
     */
    void btn_disable(Button btn) {
        btn.setTextColor(Color.LTGRAY);
        btn.setClickable(false);
    }

    void btn_enable(Button btn) {
        btn.setTextColor(Color.BLACK);
        btn.setClickable(true);
    }


}
