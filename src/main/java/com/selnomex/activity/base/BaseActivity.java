/*
 * Base Activity that hides the title bar, finishes on the back key, toggles buttons and image
 * views, and checks for idle timeout and network loss. onUserLeaveHint stores the leave time in
 * the static preferences handle that onCreate opens. timeOutCheck later compares the clock against
 * that time and, after 30 minutes, sends the user to LoginActivity. MyBaseActivity uses the same
 * preferences file and key, so both read one stored time.
 */
package com.selnomex.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.NetUtils;
import com.selnomex.R;
import com.selnomex.activity.system.LoginActivity;

public class BaseActivity extends Activity {
    /**
     * Static, so every instance shares it; each onCreate reassigns it, and saveStartTime or
     * getStartTime fail on a null handle until some instance has been created.
     */
    private static SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pref = getSharedPreferences("timeoutcheck", MODE_PRIVATE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handed = false;
        // Back finishes the activity and still returns false; every other key gets the default
        // handling.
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

    /**
     * Loads the drawable resid, shows it in imageview, then applies the given visibility constant.
     */
    void setVisibility(ImageView imageview, int visibility, int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        imageview.setImageDrawable(drawable);
        imageview.setVisibility(visibility);
    }

    /**
     * Colour and clickability change together: black and clickable here, light grey and
     * unclickable in btn_disable.
     */
    void btn_enable(Button btn) {
        btn.setTextColor(Color.BLACK);
        btn.setClickable(true);
    }

    void btn_disable(Button btn) {
        btn.setTextColor(Color.LTGRAY);
        btn.setClickable(false);
    }


    /**
     * Has the public void (View) shape that a layout's android:onClick attribute needs.
     */
    public void btn_back_click(View Control) {
        BaseActivity.this.finish();
    }

    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Recording when the user leaves lets timeOutCheck measure how long the app was away.
        saveStartTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressWarnings("unused")
    public void timeOutCheck(final Context ctxContext) {
        long endtime = System.currentTimeMillis();
        long interval = endtime - getStartTime();
        // 1000*60*30 is 1,800,000 ms, or 30 minutes; with no stored time getStartTime returns 0,
        // so the interval is the full epoch time and the dialog appears.
        if (interval >= 1000 * 60 * 30) {
            DialogUtils.createMessageDialog(ctxContext, "系统超时",
                    "系统超时，请重新登录", "確定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(ctxContext, LoginActivity.class);
                            BaseActivity.this.startActivity(intent);
                            BaseActivity.this.finish();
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
        // Set true only when NetUtils reports a connection; a failed check and an exception both
        // show the same dialog and return false.
        Boolean flag = false;
        try {
            try {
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
            // Reached only if building or showing the dialog itself throws.
            ex.printStackTrace();
        }
        return flag;

    }
}
