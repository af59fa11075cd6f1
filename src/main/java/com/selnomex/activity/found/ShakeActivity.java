/*
 * Lets a logged-in user shake the phone to draw a result from the server. Setup registers for
 * accelerometer events and fetches the remaining shake count into info. When any axis reading
 * exceeds shakeStrength and the repeat guard allows it, onSensorChanged calls getShake. getShake
 * clears the old result, animates, vibrates and requests a draw. On success it lowers the
 * displayed count and hands the data to loadDetail, which shows either a winning prompt with an
 * image or a work card that opens WorksInfoActivity. When the login check fails, init is skipped,
 * so the lifecycle methods guard against a null manager.
 */
package com.selnomex.activity.found;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.OnlyIdReqDto;
import com.selnomex.model.found.ShakeInfoResDto;
import com.selnomex.model.found.ShakeNumResDto;
import com.selnomex.model.works.WorkInfoList;
import com.selnomex.utils.AnimationUtil;
import com.selnomex.utils.CheckUnits;
import com.selnomex.widgets.CenterImage;

import java.lang.reflect.Type;

/**
 * Registered with the sensor manager as its own listener, so accelerometer readings arrive in
 * onSensorChanged for as long as it stays registered.
 */
public class ShakeActivity extends MyBaseActivity implements SensorEventListener {
    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.thumb)
    CenterImage thumb;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.works)
    RelativeLayout works;
    @BindView(R.id.prompt)
    TextView prompt;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.result)
    LinearLayout result;
    @BindView(R.id.shakeImg)
    ImageView shakeImg;
    @BindView(R.id.shakeNum)
    TextView shakeNum;
    private SensorManager manager;
    private Vibrator mVibrator;
    /**
     * The work from the latest non-winning draw. The three click listeners read this field at
     * click time, not when they are created, so getShake resets it to null before each new
     * request.
     */
    private WorkInfoList workInfo;
    /**
     * Remaining-shake data from shakeNum, null until that response succeeds. After each successful
     * draw the count is lowered locally instead of being fetched again.
     */
    private ShakeNumResDto info;
    public ImageLoader imageLoader;
    //设置摇一摇的敏感度(值越小灵敏度越大)
    private int shakeStrength = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_shake);
        if (MyApplication.isLogin(this, true)) {
            init();
        }
    }

    @Override
    protected void initView() {
        titleBase.setText("摇一摇");
    }

    @Override
    protected void initData() {
        // Created here and not at field declaration, so loadDetail can only display images once
        // this setup has run.
        imageLoader = new ImageLoader(this);
        // 获取传感器管理器的实例
        manager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 获取加速度传感器
        manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Taken from the application context. getShake calls vibrate on it without a null check.
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        // Asynchronous; the count label keeps its layout text until the response arrives.
        shakeNum();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Shakes count only while the screen is in front: the listener is removed on pause and added
     * again on resume. manager is null when the user was not logged in, because initData never ran.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (manager != null) {
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops readings while the screen is paused; together with onResume this keeps shakes from
        // firing in the background.
        if (manager != null) {
            manager.unregisterListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消监听
        if (manager != null) {
            manager.unregisterListener(this);
        }
    }

    /**
     * 加载摇奖内容
     */
    private void loadDetail(final ShakeInfoResDto dto) {
        // A null payload leaves the result area hidden, because getShake set it to GONE before the
        // request.
        if (dto != null) {
            works.setVisibility(View.VISIBLE);
            // Winning branch: the prompt goes into the title and the name and prompt lines are
            // emptied. No click listeners are attached here, and the ones from an earlier result
            // were removed in getShake, so a winning card does not open anything.
            if (CheckUnits.checkIsTrue(dto.getWinning())) { // 中奖了
                title.setText("" + dto.getPrompt());
                imageLoader.DisplayImage(dto.getThumb(), thumb);
                name.setText("");
                prompt.setText("");
            } else {
                prompt.setText("" + dto.getPrompt());
                if (dto.getModel() != null) {
                    workInfo = dto.getModel();
                    title.setText("" + dto.getModel().getTitle());
                    imageLoader.DisplayImage(dto.getModel().getThumb(), thumb);
                    if (dto.getModel().getAuthor() != null) {
                        name.setText("" + dto.getModel().getAuthor().getNickname());
                    }
                    // Title, name and the whole card all open the same detail screen, passing
                    // workInfo under the key "info".
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", workInfo);
                            ShakeActivity.this.startActivity(WorksInfoActivity.class, bundle);
                        }
                    });
                    name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", workInfo);
                            ShakeActivity.this.startActivity(WorksInfoActivity.class, bundle);
                        }
                    });
                    works.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", workInfo);
                            ShakeActivity.this.startActivity(WorksInfoActivity.class, bundle);
                        }
                    });
                }
            }
            // Shown only after its contents are set, so the jump animation plays on the filled
            // card.
            result.setVisibility(View.VISIBLE);
            AnimationUtil.playJumpAnimation(result, 200, 0);
        }
    }

    /**
     * 获取摇干次数信息
     */
    private void shakeNum() {
        // Sent with no fields set.
        OnlyIdReqDto reqDto = new OnlyIdReqDto();
        NetTools.getInstance().get("http://app.appmaker.example/V2/shakeNum", "http://app.appmaker.example/V2/shakeNum", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<ShakeNumResDto>>() {
                }.getType();
                BaseResDto<ShakeNumResDto> res = JsonResultUtils.parseObject(ShakeActivity.this, result, type);
                // Needs both a success errno and non-null data. Network errors and failed parses
                // are ignored, leaving the label unchanged.
                if (res != null && res.getErrno() == Tips.SUCCESS_CODE && res.getData() != null) {
                    info = res.getData();
                    shakeNum.setText(info.getShakeNum() + "");
                }
            }

            @Override
            public void requestError(String tag, String error) {
            }
        });
    }

    /**
     * 摇干操作
     */
    private void getShake() {
        // Clears the previous result and its click listeners before the request, so an old result
        // never shows or opens while the new one loads.
        workInfo = null;
        title.setOnClickListener(null);
        name.setOnClickListener(null);
        works.setOnClickListener(null);
        result.setVisibility(View.GONE);
        // Starts the shake animation before the request, so the user gets feedback immediately.
        AnimationUtil.largerView(shakeImg, 6, 0);
        // Android pattern of alternating off/on durations in milliseconds, starting with off: wait
        // 100, buzz 100, wait 100, buzz 1000. A repeat index of -1 plays it once.
        mVibrator.vibrate(new long[]{100, 100, 100, 1000}, -1);
        OnlyIdReqDto reqDto = new OnlyIdReqDto();
        NetTools.getInstance().get("http://app.appmaker.example/V2/shake", "http://app.appmaker.example/V2/shake", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<ShakeInfoResDto>>() {
                }.getType();
                BaseResDto<ShakeInfoResDto> res = JsonResultUtils.parseObject(ShakeActivity.this, result, type);
                // The count is lowered only when info has loaded and is above zero, so it never
                // shows a negative value: 3 becomes 2, and 0 stays 0. The request itself is sent
                // whatever the count.
                if (res != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    if (info != null && info.getShakeNum() > 0) {
                        info.setShakeNum(info.getShakeNum() - 1);
                        shakeNum.setText(info.getShakeNum() + "");
                    }
                    // The data may be null here, and loadDetail checks for that.
                    loadDetail(res.getData());
                }
            }

            @Override
            public void requestError(String tag, String error) {
            }
        });
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Accelerometer values are in m/s² and include gravity, about 9.8 on whichever
                // axis points down at rest, so one axis must pass 17 in magnitude. Example:
                // readings (2.1, -18.4, 9.0) trigger on y, while (5.0, 12.0, 9.8) do not.
                if ((Math.abs(values[0]) > shakeStrength || Math.abs(values[1]) > shakeStrength || Math.abs(values[2]) > shakeStrength)) {
                    // A single shake produces many readings above the threshold in a row, so
                    // getShake runs only when Tools.isFastDoubleClick returns false.
                    if (!Tools.isFastDoubleClick()) {
                        getShake();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from reading the event or from getShake is printed and swallowed, so
            // the sensor callback never crashes the screen.
            e.printStackTrace();
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


}
