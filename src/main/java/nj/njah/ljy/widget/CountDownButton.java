/*
 * Turns a Button into a resend countdown. Android's CountDownTimer calls onTick each interval,
 * which shows the seconds left, disables the button and greys its text. onFinish re-enables it
 * with retry text and a colour picked by flag.
 */
package nj.njah.ljy.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import nj.njah.ljy.R;

public class CountDownButton extends CountDownTimer {
    private Button button;
    private Context context;
    private int flag;

    public CountDownButton(long millisInFuture, long countDownInterval, Context context, Button mButton, int flag) {
        super(millisInFuture, countDownInterval);
        this.button = mButton;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 4999 ms left shows as 4s.
        button.setText(millisUntilFinished / 1000 + "s");
        button.setEnabled(false);
        button.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setEnabled(true);
        // Only a flag of 1 gives blue; every other value falls through to orange.
        if (flag == 1) {
            button.setTextColor(context.getResources().getColor(R.color.login_blue1));
        } else {
            button.setTextColor(context.getResources().getColor(R.color.login_orange));
        }
    }
}
