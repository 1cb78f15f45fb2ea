package com.talveno.mall.common.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, once after a delay or repeatedly, until they are cancelled.
 */
public class OptimizationHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public abstract static class Task implements Runnable {
        private long period;
        private boolean cancelled;

        public abstract void update();

        @Override
        public final void run() {
            if (cancelled) {
                return;
            }
            if (period <= 0) {
                cancelled = true;
            }
            update();
            if (period > 0 && !cancelled) {
                HANDLER.postDelayed(this, period);
            }
        }

        /**
         * Stops the task; true if it was still scheduled.
         */
        public boolean cancel() {
            boolean wasRunning = !cancelled;
            cancelled = true;
            HANDLER.removeCallbacks(this);
            return wasRunning;
        }
    }

    public static void runTask(Task task, long delay) {
        runTask(task, delay, 0);
    }

    /**
     * Runs task after delay ms, then every period ms while period is above 0.
     */
    public static void runTask(Task task, long delay, long period) {
        task.period = period;
        task.cancelled = false;
        HANDLER.postDelayed(task, delay);
    }

    public static void cancel(Task task) {
        if (task != null) {
            task.cancel();
        }
    }
}
