/*
 * Runs a repeating timer on a Handler. After start, counter fires every countDownInterval
 * milliseconds, calls onTick and lowers the remaining time. Once the remaining time reaches zero
 * or the time since start reaches the total, it calls onFinished and stops posting. stop, or a new
 * start, removes any queued run.
 */
package com.valdara.android.storm.ui.ads.targeting;

import android.os.Handler;

import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Custom implementation of count down timer
 */
public class CustomCountDownTimer {

    private static final String TAG = CustomCountDownTimer.class.getSimpleName();

    private final long totalDuration;
    private final TimerCallback timerCallback;

    private Handler handler;
    private long startTimeMillis;
    private long millisInFuture;
    private long countDownInterval;
    /**
     * Checked by counter, so a run that executes after stop does nothing.
     */
    private boolean status;

    /**
     * Callback interface
     */
    public interface TimerCallback {
        void onFinished();
        void onTick();
    }

    /**
     * CountDownTimer constructor.
     *
     * @param millisInFuture - total timer duration
     * @param countDownInterval - tick intervals
     * @param callback - callback to receive
     */
    public CustomCountDownTimer(long millisInFuture, long countDownInterval, TimerCallback callback) {
        this.totalDuration = millisInFuture;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.timerCallback = callback;
        this.startTimeMillis = -1;
    }

    /**
     * Stops the timer
     */
    public void stop() {
        startTimeMillis = -1;
        status = false;
        if(handler != null) {
            handler.removeCallbacks(counter);
        }
    }

    /**
     * Starts the timer counter
     */
    public void start() {
        startTimeMillis = System.currentTimeMillis();
        if(handler == null) {
            // new Handler() binds to the calling thread's Looper, so the first start must run on a
            // thread that has one; all callbacks then run on that thread.
            handler = new Handler();
        } else {
            handler.removeCallbacks(counter);
        }
        status = true;
        millisInFuture = totalDuration;
        LoggerProvider.getLogger().d(TAG, " start:: starting");
        handler.postDelayed(counter, countDownInterval);
    }

    final Runnable counter = new Runnable() {
        @Override
        public void run() {
            if(status) {
                long currentTimeMillis = System.currentTimeMillis();

                long spentTime = currentTimeMillis - startTimeMillis;
                if(totalDuration <= spentTime) {
                    LoggerProvider.getLogger().d(TAG, " run:: too much time spent: allocatedTime: "
                            + totalDuration + ", spentTime: " + spentTime);
                }
                // Example: total 1000 and interval 300. Ticks come at about 300, 600 and 900 ms,
                // taking the remaining time from 1000 down to 100. At about 1200 ms the elapsed
                // time is at least 1000, so it finishes even though 100 remains.
                if (millisInFuture <= 0 || totalDuration <= spentTime) {

                    // No repost follows, so the timer ends here. status stays true until stop is
                    // called.
                    startTimeMillis = -1;
                    LoggerProvider.getLogger().d(TAG, " run:: finished.");
                    timerCallback.onFinished();
                } else {
                    LoggerProvider.getLogger().d(TAG, " run:: onTick.");
                    timerCallback.onTick();
                    millisInFuture = millisInFuture - countDownInterval;
                    handler.postDelayed(this, countDownInterval);
                }
            }
        }
    };
}
