package nj.njah.ljy.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 更加精确的计时器(无误差)
 *
 */
public abstract class CustomCountDownTimer {
    /**
     * 毫秒数
     */
    private final long mMillisInFuture;

    /**
     * 计时间隔
     */
    private final long mCountdownInterval;

    /**
     * 结束时间
     */
    private long mStopTimeInFuture;

    /**
     * 回调次数
     */
    private int mCount = 0;

    /**
     * 0:不矫正误差
     * 1:不矫正误差
     * 2:不固定时间不矫正误差
     * 3:不固定时间矫正误差
     */
    private int mode = 3;


    /**
     * These are the only modes handleMessage acts on. Any other value means no tick or finish is
     * ever delivered.
     */
    public final static int NORMAL = 0;
    public final static int FLOOR = 1;
    public final static int SYSTEM = 2;
    public final static int SYSTEM_FIX = 3;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CustomCountDownTimer(long millisInFuture, long countDownInterval, int mode) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;

        this.mode = mode;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CustomCountDownTimer start() {
        mCancelled = false;
        mCount = 0;
        // A zero or negative duration calls onFinish at once, inside start, with no ticks.
        if (mMillisInFuture <= 0) {
            onFinish();
        } else {
            // The deadline uses elapsedRealtime, so changing the wall clock does not shift it.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG = 1;

    private boolean mCancelled = false;

    // handles counting down
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // This takes the same lock as start and cancel, so a cancel cannot interleave with a
            // tick. A message already queued sees mCancelled and stops.
            synchronized (CustomCountDownTimer.this) {
                switch (mode) {
                    case NORMAL:
                        doNormal(mHandler, true);
                        break;
                    case FLOOR:
                        doNormal(mHandler, false);
                        break;
                    case SYSTEM:
                        doSYSTEM(mHandler, false);
                        break;
                    case SYSTEM_FIX:
                        doSYSTEM(mHandler, true);
                        break;
                }
            }
        }
    };


    /**
     * 最正常的没有过分矫正的
     *
     * @param handler
     */
    private void doNormal(Handler handler, boolean fix) {
        // NORMAL (fix true) ticks with mMillisInFuture minus interval times the ticks so far,
        // counting after the tick. With 10000/1000 it ticks 10000, 9000 and so on. In the final
        // partial interval it ticks once more, then finishes on the next message. FLOOR counts
        // before the tick, so its first value is 9000. It finishes as soon as less than one
        // interval is left.
        if (mCancelled) {
            return;
        }
        if (!fix) {
            mCount++;
        }
        final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
            onFinish();
        } else if (millisLeft < mCountdownInterval) {
            // no tick, just delay until done
            if (fix) {
                onTick(mCountdownInterval);
                handler.sendMessageDelayed(handler.obtainMessage(MSG), millisLeft);
            } else {
                onFinish();
            }
        } else {
            long lastTickStart = SystemClock.elapsedRealtime();
            onTick(mMillisInFuture - (mCountdownInterval * mCount));
            // take into account user's onTick taking time to execute
            long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

            // special case: user's onTick took more than interval to
            // complete, skip to next interval
            while (delay < 0) delay += mCountdownInterval;
            handler.sendMessageDelayed(handler.obtainMessage(MSG), delay);
        }

        if (fix) {
            mCount++;
        }
    }


    /**
     * 使用系统自己的定时器
     *
     * @param handler
     */
    private void doSYSTEM(Handler handler, boolean fix) {
        if (mCancelled) {
            return;
        }

        // These modes tick with the real remaining time rather than a counted value. SYSTEM_FIX
        // also ticks in the last partial interval; SYSTEM stays silent until onFinish.
        final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
            onFinish();
        } else if (millisLeft < mCountdownInterval) {
            // no tick, just delay until done
            if (fix) {
                onTick(millisLeft);
            }
            handler.sendMessageDelayed(handler.obtainMessage(MSG), millisLeft);
        } else {
            long lastTickStart = SystemClock.elapsedRealtime();
            onTick(millisLeft);
            // take into account user's onTick taking time to execute
            long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
            // special case: user's onTick took more than interval to
            // complete, skip to next interval
            while (delay < 0) delay += mCountdownInterval;
            handler.sendMessageDelayed(handler.obtainMessage(MSG), delay);
        }
    }
}
