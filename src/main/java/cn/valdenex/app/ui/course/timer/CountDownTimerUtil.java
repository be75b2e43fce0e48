package cn.valdenex.app.ui.course.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

/**
 * One shared countdown for the timer screen and the test stopwatch. The listener gets the time
 * left every interval (as "HH", "mm", "ss" and in milliseconds) and once more when it runs out.
 */
public class CountDownTimerUtil {

    public interface OnCountDownTimerListener {
        void onNext(String[] leftTimeFormatedStrings, long millisUntilFinished);

        void onFinish();
    }

    private static CountDownTimerUtil sDefault;

    private final long countDownInterval;
    public CountDownTimer countDownTimer;

    private CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.countDownInterval = countDownInterval;
        this.countDownTimer = new CountDownTimer(millisInFuture, countDownInterval, null);
    }

    public static synchronized CountDownTimerUtil getDefault() {
        if (sDefault == null) {
            sDefault = new CountDownTimerUtil(0L, 10L);
        }
        return sDefault;
    }

    /**
     * Replaces the shared countdown (stopping the running one) with one of the given length and
     * tick interval in milliseconds.
     */
    public static synchronized CountDownTimerUtil newInstance(long millisInFuture, long countDownInterval) {
        if (sDefault != null) {
            sDefault.countDownTimer.toStop();
        }
        sDefault = new CountDownTimerUtil(millisInFuture, countDownInterval);
        return sDefault;
    }

    /**
     * Counts down from millisInFuture, reporting to the listener; a running countdown is stopped
     * first.
     */
    public static void StartToCountDown(long millisInFuture, OnCountDownTimerListener listener) {
        CountDownTimerUtil util = getDefault();
        util.countDownTimer.toStop();
        util.countDownTimer = new CountDownTimer(millisInFuture, util.countDownInterval, listener);
        util.countDownTimer.start();
    }

    /** Stops the running countdown without calling onFinish. */
    public static void StopCountDown() {
        getDefault().countDownTimer.toStop();
    }

    /** Hours, minutes and seconds of millis, each two digits: 3723000 gives "01", "02", "03". */
    public static String[] getLeftTimeFormatedStrings(long millis) {
        long seconds = Math.max(millis, 0L) / 1000L;
        return new String[]{
                String.format(Locale.US, "%02d", seconds / 3600L),
                String.format(Locale.US, "%02d", seconds / 60L % 60L),
                String.format(Locale.US, "%02d", seconds % 60L)
        };
    }

    /** Minutes, seconds and hundredths of millis, each two digits: 65320 gives "01", "05", "32". */
    public static String[] getMillisSeconds(long millis) {
        long m = Math.max(millis, 0L);
        return new String[]{
                String.format(Locale.US, "%02d", m / 60000L),
                String.format(Locale.US, "%02d", m / 1000L % 60L),
                String.format(Locale.US, "%02d", m % 1000L / 10L)
        };
    }

    /** A countdown ticking on the main thread. */
    public static class CountDownTimer {
        private final long millisInFuture;
        private final long countDownInterval;
        private final OnCountDownTimerListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long stopTimeInFuture;
        private boolean running;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!running) return;
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    running = false;
                    if (listener != null) listener.onFinish();
                    return;
                }
                if (listener != null) listener.onNext(getLeftTimeFormatedStrings(left), left);
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        };

        public CountDownTimer(long millisInFuture, long countDownInterval, OnCountDownTimerListener listener) {
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
            this.listener = listener;
        }

        public synchronized void start() {
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
            running = true;
            handler.removeCallbacks(tick);
            handler.post(tick);
        }

        public synchronized void toStop() {
            running = false;
            handler.removeCallbacks(tick);
        }
    }
}
