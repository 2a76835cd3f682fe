/*
 * Android Handler that runs a seconds countdown by posting delayed message 0 to itself. On each
 * tick it reports the remaining seconds to a weakly held listener. When the count runs out it
 * reports the finish and resets to its start value, so the same instance can be started again.
 */
package com.cyritro.mihuatouplus.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Counts down once per second by posting a delayed empty message to itself. waitSecond equals
 * initWaitSecond whenever no tick has been taken yet, so a tick already posted also counts.
 */
public class CountDownHandler extends Handler {

    private WeakReference<CountDownListener> countDownListenerWeakRef;

    private int initWaitSecond;
    private int waitSecond;

    public boolean isCountDowning () {
        return waitSecond != initWaitSecond || hasMessages(0);
    }

    public CountDownHandler (int second) {
        initWaitSecond = second;
        waitSecond = second;
    }

    public CountDownListener getCountDownListener () {
        // setCountDownListener must have been called first, otherwise the reference field is still
        // null; handleMessage reads the same field on every tick.
        return countDownListenerWeakRef.get();
    }

    public void setCountDownListener (CountDownListener countDownListener) {
        // Held weakly so pending messages do not keep the listener alive; if it is collected,
        // callbacks are skipped but ticking still continues.
        this.countDownListenerWeakRef = new WeakReference<>(countDownListener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Example with second = 3: the ticks give onCountDowning(2), then onCountDowning(1), then
        // reset to 3 and onCountDownFinish, three seconds after startCountDown.
        this.waitSecond--;
        if (this.waitSecond < 1) {
            // Reset happens before the finish callback, so startCountDown called from
            // onCountDownFinish sees isCountDowning false and starts a new run.
            this.waitSecond = initWaitSecond;
            CountDownListener countDownListener = this.countDownListenerWeakRef.get();
            if (this.countDownListenerWeakRef.get() != null) {
                countDownListener.onCountDownFinish();
            }
        } else {
            CountDownListener countDownListener = this.countDownListenerWeakRef.get();
            if (this.countDownListenerWeakRef.get() != null) {
                countDownListener.onCountDowning(waitSecond);
            }
            countDown();
        }
    }

    private void countDown () {
        sendEmptyMessageDelayed(0, 1000);
    }

    public void startCountDown () {
        if (!isCountDowning()) {
            countDown();
        }
    }

    public interface CountDownListener {
        void onCountDownFinish ();
        void onCountDowning (int second);
    }
}
