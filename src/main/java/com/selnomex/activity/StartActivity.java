/*
 * Shows a full-screen splash that waits for storage and camera permission, then counts down to the
 * main screen. onCreate installs the crash handler, binds views and starts two separate permission
 * requests; each grant runs init(), sends the startup request and restarts the countdown timer.
 * initData chooses between a downloaded promotional image and the bundled default and sets the
 * countdown length from the startup config. The timer's finish and the skip handler both call
 * jump(), and the image handler opens a web page instead; each handler cancels the timer first.
 */
package com.selnomex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.system.StartWebActivity;
import com.selnomex.constant.CrashHandler;
import com.selnomex.constant.MyApplication;
import com.selnomex.constant.SysConstants;
import com.selnomex.model.system.AppStartUpResDto;
import com.selnomex.utils.CommonReqTools;
import com.ruffian.library.RTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class StartActivity extends MyBaseActivity {

    public ImageLoader imageLoader;
    private MyCountDownTimer countDownTimer;
    @BindView(R.id.passButton)
    RTextView passButton;
    @BindView(R.id.startimg)
    ImageView startimg;
    /**
     * Countdown length in seconds; defaults to 5 and is replaced by the startup config's duration
     * in initData.
     */
    private int duration = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        ButterKnife.bind(this);
        //设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The two groups are requested separately, so the grant handler can run once per group.
        requestPermission(storagePermission);
        requestPermission(cameraPermission);
    }

    private final String[] storagePermission = Permission.Group.STORAGE;
    private final String[] cameraPermission = Permission.Group.CAMERA;

    private void requestPermission(final String[]... permission) {
        AndPermission.with(this).permission(permission).rationale(new Rationale() {
            @Override
            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                // Continues the request straight away without showing the user a rationale.
                executor.execute();
                executor.cancel();
            }
        }).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                if (permissions != null) {
                    init();
                    CommonReqTools.appStartUp();

                    try {
                        // Cancels a timer started by an earlier grant so only the newest one keeps
                        // running and calls jump().
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // Runs two seconds past duration with one-second ticks: the default 5
                        // gives 7000 ms.
                        countDownTimer = new MyCountDownTimer((duration + 2) * 1000, 1000);
                        countDownTimer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                showToast("权限获取失败");
                if (AndPermission.hasAlwaysDeniedPermission(StartActivity.this, permissions)) {
                }
            }
        }).start();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getApplicationContext());
        passButton.setVisibility(View.VISIBLE);
        String curdateString = UtilsHelper.getCurrDate();
        AppStartUpResDto info = MyApplication.getUpResDto();
        if (info != null && !StringUtils.isBlank(info.getDuration())) {
            try {
                // A non-numeric duration string makes valueOf throw, and the catch restores the
                // default 5.
                duration = Integer.valueOf(info.getDuration());
            } catch (Exception e) {
                duration = 5;
            }
        }
        // The promo image is used only when splash is true, every field is present and the current
        // date lies strictly between start and end; dates are compared as strings, so this relies
        // on them sorting in the same order as the dates they stand for.
        if (info != null && info.getSplash() != null && info.getImgUrl() != null && info.getStartTime() != null && info.getEndTime() != null && info.getSplash() == true && info.getStartTime().compareTo(curdateString) < 0
                && info.getEndTime().compareTo(curdateString) > 0) {
            try {
                LogUtils.i("---------a-");
                // Reads the image saved under SysConstants.filepath; if the file is missing the
                // catch falls back to the bundled start image and makes the view unclickable.
                startimg.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(SysConstants.filepath + "i3done" + ".png")));
                startimg.setClickable(true);
            } catch (FileNotFoundException e) {
                startimg.setClickable(false);
                startimg.setImageResource(R.drawable.start);
            }
        } else {
            LogUtils.i("---------b-");
            startimg.setClickable(false);
            startimg.setImageResource(R.drawable.start);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here without reaching the base class, so its default back handling
            // is skipped on the splash.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void jump() {

        Intent intent = new Intent(this, IndexActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the index screen does not
        // return here.
        finish();
    }

    public void pass_click(View view) {
        // Cancelling first stops onFinish from calling jump() a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        jump();
    }

    public void img_click(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer is already cancelled, so with no URL in the config this click leaves the
        // splash showing with no countdown; otherwise the URL is sent as both the page address and
        // its title.
        if (MyApplication.getUpResDto().getUrl() != null && MyApplication.getUpResDto().getUrl().length() > 0) {
            Intent intent = new Intent();
            intent.setClass(this, StartWebActivity.class);
            Bundle extras = new Bundle();
            extras.putString("htmlurl", MyApplication.getUpResDto().getUrl());
            extras.putString("title", MyApplication.getUpResDto().getUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(extras);
            startActivity(intent);
            finish();
        }
    }


    class MyCountDownTimer extends CountDownTimer {
        /**
         * Kept so onTick can subtract one interval from the remaining time.
         */
        public long countDownInterval;

        public MyCountDownTimer(long millisInFuture,
                                long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {
            jump();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shown seconds are the remaining time minus one interval, truncated: 6000 ms left
            // with a 1000 ms interval shows 5.
            long leftTime = (millisUntilFinished - countDownInterval) / 1000;
            passButton.setText("跳过" + leftTime);
        }
    }
}
