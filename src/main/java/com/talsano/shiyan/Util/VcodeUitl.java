/*
 * Runs a 90-second resend countdown on a verification-code TextView. setViewToVcode binds the view
 * and starts a Timer that decrements timeCount each second and posts a message. The Handler
 * applies it on its own thread: the view is disabled and shows the remaining seconds, then at zero
 * the original label returns, the view is re-enabled and the timer is cancelled. One shared
 * instance holds the timer, count and view, so binding a new view takes over the running
 * countdown.
 */
package com.talsano.shiyan.Util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class VcodeUitl
{
	private static final int TIMER_COUNT_DOWN = 90;	//倒计时

	private static final int TIME_COUNT_DOWN = 1;	//倒计时消息

	private static VcodeUitl     vCodeUitl;
	private Timer                timer;             //计时器
	private int                  timeCount;      	//计时
	private TextView             view;          	//记录组件

	/**
	 * A no-argument Handler binds to the looper of the thread that first calls instance(), so that
	 * call must come from a thread with a looper, normally the UI thread.
	 */
	private Handler handler = new Handler()         //handler 组件
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case TIME_COUNT_DOWN:
				if (timeCount > 0) 
				{
					view.setEnabled(false);                      	//设置为不可点击

					String str = timeCount + "s后再次发送";
					SpannableString style_str = new SpannableString(str);
					// Only the seconds are red: for 89, the text "89s后再次发送" has 8 characters, and
					// 8 - 5 = 3 colours "89s".
					style_str.setSpan(new ForegroundColorSpan(Color.RED), 0, str.length() - 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

					view.setText(style_str);
				}
				else
				{
					view.setText("获取验证码");
					view.setEnabled(true);
					timer.cancel();
				}
				break;
			}
		};
	};

	//单例
	public static VcodeUitl instance()
	{
		synchronized (VcodeUitl.class)
		{
			if (vCodeUitl == null)
			{
				vCodeUitl = new VcodeUitl();
			}
		}
		return vCodeUitl;
	}

	//设置该防重器在此类实现
	public void setViewToVcode(TextView view)
	{
		this.view = view;
		startTimeCount();  //开始计时
	}

	//从第0秒，每隔一秒执行一次
	public void startTimeCount()
	{
		// Cancelling the old timer keeps a restart from running two tasks on the shared count.
		if (timer != null)
		{
			timer.cancel();
		}
		timer = new Timer();
		timeCount = TIMER_COUNT_DOWN;  //赋值
		// The first tick runs immediately, so the view shows 89 at once and resets when the count
		// reaches 0, about 89 seconds later.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run()
			{
				 timeCount--;
				 handler.sendMessage(handler.obtainMessage(TIME_COUNT_DOWN));  //发送信息
			}
		}, 0, 1000);
	}

	//停止计时
	public void stopTimeCount()
	{
		// Requires setViewToVcode to have been called first, since view and timer are set there.
		view.setText("获取验证码");
		view.setEnabled(true);
		timer.cancel();
	}
}
