package nj.njah.ljy.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import nj.njah.ljy.common.eventbus.BusOrderList;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：订单支付下单倒计时
 */
public class CustomRechargeDownTimer extends CountDownTimer {

    private TextView time_tv;
    private Context context;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CustomRechargeDownTimer(long millisInFuture, long countDownInterval, Context context, TextView time_tv) {
        super(millisInFuture, countDownInterval);
        this.time_tv = time_tv;
        this.context = context;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        time_tv.setText(formatTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // With a null context, neither the "00:00" text nor the refresh event is produced.
        if (context != null) {
            time_tv.setText("00:00");
            //订单列表刷新
            EventBus.getDefault().post(new BusOrderList());
        }
    }

    /**
     * Formats milliseconds as mm:ss.
     */
    public String formatTime(long millisecond) {
        // Minutes are not capped at 59, so 3725000 ms formats as "62:05". Partial seconds are
        // truncated, so 999 ms shows "00:00".
        int minute = (int)(millisecond / 1000 / 60);
        int second = (int)(millisecond / 1000 % 60);
        if(minute < 10) {
            if(second < 10){
                return "0" + minute + ":0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {
            if(second < 10){
                return minute + ":0" + second;
            } else {
                return minute + ":" + second;
            }
        }
    }
}
