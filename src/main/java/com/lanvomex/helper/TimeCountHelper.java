/*
 * Drives a resend countdown on a button. While the timer ticks, the button is unclickable, grey
 * and shows the seconds left. When the timer finishes, the button is clickable again with its
 * selector background and a retry label. Ticks begin only after start() is called on this
 * CountDownTimer.
 */
package com.lanvomex.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.selnomex.R;

/**
 * 输入结束时间类
 */
public class TimeCountHelper extends CountDownTimer {
	private Button btn;
	private Activity mActivity;

	/**
	 *  构造一个具有指定所需时间间隔的 CountDownTimer。
	 * @param mActivity 
	 * @param millisInFuture 持续的毫秒数，从调用 start() 开始，并在 onFinish() 中结束。
	 * @param countDownInterval 接收 onTick(long) 回调的时间间隔。
	 * @param btn 
	 */
	public TimeCountHelper(Activity mActivity, long millisInFuture,
			long countDownInterval,Button btn) {
		super(millisInFuture, countDownInterval);
		this.mActivity = mActivity;
		this.btn=btn;
	}

	@SuppressLint("NewApi") @Override
	public void onTick(long millisUntilFinished) {
		btn.setClickable(false);
		// Integer division floors the seconds, so 59,500 ms remaining shows 59.
		btn.setText((millisUntilFinished / 1000)+"秒后可重新发送");
		btn.setBackground(mActivity.getResources().getDrawable(R.color.gray));
		Spannable span = new SpannableString(btn.getText().toString());
		// Colours the first two characters blue. With a two-digit count that is the number itself;
		// with one digit it also covers the next character.
		span.setSpan(new ForegroundColorSpan(Color.BLUE), 0,2,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		btn.setText(span);
	}

	@SuppressLint("NewApi") @Override
	public void onFinish() {
		btn.setText("重新获取验证码");
		btn.setClickable(true);
		btn.setBackground(mActivity.getResources().getDrawable(R.drawable.buttom_selector));
	}

}
