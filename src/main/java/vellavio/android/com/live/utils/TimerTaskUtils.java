/*
 * Runs the supplied task on a Timer thread every period ms, with the first run one period after
 * start. start does nothing while a timer exists, and stop cancels the timer and clears it, so
 * calling start after stop schedules again.
 */
package vellavio.android.com.live.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务：start后每隔period毫秒执行一次task（第一次在一个周期之后），stop后不再执行
 */
public class TimerTaskUtils {

    private final long period;
    private final TimerTask task;
    private Timer timer;

    public TimerTaskUtils(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        if (timer == null) {
            timer = new Timer();
            // A fresh wrapper is scheduled on each start because a TimerTask can be scheduled only
            // once; the supplied task is only ever called through this wrapper.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    task.run();
                }
            }, period, period);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
