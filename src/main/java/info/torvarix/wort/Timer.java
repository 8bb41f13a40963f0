/*
 * Counts down a mash or boil duration and reports progress as TIMER_ACTIONS broadcasts that carry
 * an Action, a Use and a time in milliseconds. While it runs, a Runnable on a Handler recomputes
 * the remaining time about once a second from SystemClock.uptimeMillis, and an AlarmManager alarm
 * aimed at TimerService.AlarmReceiver fires when the time runs out. timeSwapBuff holds the time
 * left as of the last start, startTime the uptime of that start, and timeInMilliseconds the time
 * elapsed since it. pause folds the elapsed time into timeSwapBuff, while reset and updateTime set
 * it back to the full duration.
 */
package info.torvarix.wort;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import java.util.Calendar;

public class Timer {
    protected static final String TIMER_ACTIONS = "info.torvarix.wort.brewtimer.timeractions";
    protected static final String BROADCAST_ACTION = "action";
    protected static final String BROADCAST_USE = "use";
    protected static final String BROADCAST_TIME = "time";
    static final int RQS_1 = 1;
    private boolean isRunning = false;
    private Context mContext;
    private long startTime = 0L;
    /**
     * Created with no Looper argument, so the countdown runs on the thread that builds the Timer,
     * and that thread needs a Looper.
     */
    private Handler customHandler = new Handler();
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private long timeInMilliseconds = 0L;
    /**
     * Full duration in milliseconds, 60 minutes until the constructor replaces it.
     */
    private long time = 60 * 60000;
    private long timeSwapBuff = 60 * 60000;
    private Use type;
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            // Example: with 3,600,000 ms left at start and 1,000 ms elapsed, 3,599,000 is
            // broadcast as an Update.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            long updatedTime = timeSwapBuff - timeInMilliseconds;

            if (updatedTime > 0) {
                broadcastIntent(mContext, Action.Update, type, updatedTime);
                customHandler.postDelayed(this, 1000);
            } else {
                isRunning = false;
                // Complete carries the full duration, not the remaining time, and the runnable is
                // not posted again, which ends the loop.
                broadcastIntent(mContext, Action.Complete, type, time);
                customHandler.removeCallbacks(updateTimerThread);
            }
        }
    };

    public Timer(Context context, int mashTime, Use type) {
        mContext = context;
        // Example: 60 minutes becomes 3,600,000 ms; the Init broadcast lets receivers show the
        // full time before any start.
        time = getMinutesToMilliseconds(mashTime);
        timeSwapBuff = time;
        this.type = type;
        broadcastIntent(context, Action.Init, type, time);
    }

    public void pause() {
        // Subtracts the time since the last start, once, while running. For example, a 60 min
        // timer paused after 10 min leaves 50 min, and the next start counts down from there.
        if (isRunning) {
            timeSwapBuff -= timeInMilliseconds;
        }
        isRunning = false;
        customHandler.removeCallbacks(updateTimerThread);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        broadcastIntent(mContext, Action.Pause, type, time);
    }

    public void start() {
        // Acts as a toggle: calling start() on a running timer pauses it, and pause() clears
        // isRunning.
        if (!isRunning) {
            // startTime marks this run only, and the time left before it stays in timeSwapBuff, so
            // a resumed timer counts down from where pause left it.
            startTime = SystemClock.uptimeMillis();
            buildAlarm();
            // A zero delay sends the first Update as soon as the Handler's thread is free instead
            // of a second later.
            customHandler.postDelayed(updateTimerThread, 0);
            broadcastIntent(mContext, Action.Start, type, time);
            isRunning = true;
        } else {
            pause();
        }
    }

    public void reset() {
        // buildAlarmIntent assigns alarmManager in the same step as pendingIntent, so both are set
        // once any start has run.
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
        timeSwapBuff = time;
        broadcastIntent(mContext, Action.Reset, type, time);
        customHandler.removeCallbacks(updateTimerThread);
        isRunning = false;
    }

    public void updateTime(int newTime) {
        time = getMinutesToMilliseconds(newTime);
        timeSwapBuff = time;
        broadcastIntent(mContext, Action.Init, type, time);
    }

    private long getMinutesToMilliseconds(long mashTime) {
        final int millisecondsToMinuteMultiplier = 60000;
        // An int times a long is computed as a long, so large minute counts don't overflow here;
        // 90 minutes gives 5,400,000 ms.
        return millisecondsToMinuteMultiplier * mashTime;
    }

    private void buildAlarm() {
        buildAlarmIntent(mContext);
        setAlarm();
    }

    private void buildAlarmIntent(Context activity) {
        Intent intent = new Intent(activity, TimerService.AlarmReceiver.class);
        // Each use has its own request code, so the mash and boil alarms are separate
        // PendingIntents and one does not replace or cancel the other's.
        pendingIntent = PendingIntent.getBroadcast(activity, RQS_1 + type.ordinal(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    private void setAlarm() {
        Calendar calendar = Calendar.getInstance();
        // Sets the alarm for the time that remains from now. The (int) cast wraps for durations
        // above Integer.MAX_VALUE ms.
        calendar.add(Calendar.MILLISECOND, (int) timeSwapBuff);

        // From KitKat on, set may deliver alarms late, so setExact is used there; before KitKat,
        // set was exact.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    pendingIntent);
        }
    }

    private void broadcastIntent(Context context, Action action, Use use, long time) {
        Intent intent = new Intent();
        intent.setAction(TIMER_ACTIONS);
        // The enums go in as Serializable extras, which TimerService reads back with
        // getSerializableExtra.
        intent.putExtra(BROADCAST_USE, use);
        intent.putExtra(BROADCAST_ACTION, action);
        intent.putExtra(BROADCAST_TIME, time);
        context.sendBroadcast(intent);
    }

    public enum Action {
        Init, Start, Reset, Pause, Update, Complete
    }

    public enum Use {
        BOIL, MASH, Primary, Secondary
    }

    public enum Units {
        Min, Days
    }

}
