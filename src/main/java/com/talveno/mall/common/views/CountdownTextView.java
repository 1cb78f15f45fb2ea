package com.talveno.mall.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text that counts down the seconds left, shown as HH:mm:ss inside a format such as "本场剩余：%s".
 */
public class CountdownTextView extends AppCompatTextView {

    private String format = "%s";
    private long seconds;
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            if (left > 0) {
                left--;
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param format  text around the time, with one %s
     * @param seconds seconds left
     */
    public void init(String format, long seconds) {
        this.format = format;
        this.seconds = seconds;
    }

    /**
     * Starts counting, the given number of seconds already gone.
     */
    public void start(long secondsGone) {
        removeCallbacks(tick);
        left = Math.max(seconds - secondsGone, 0);
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void show() {
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
        setText(String.format(format, time));
    }
}
