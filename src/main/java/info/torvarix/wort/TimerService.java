/*
 * Runs brewing countdowns as a bound, foreground service that holds at most one mash Timer and one
 * boil Timer. Callers bind through TimerBinder and call starTimer or resetTimer, and the Timers
 * report back through TIMER_ACTIONS broadcasts received by br. br holds a partial wake lock from
 * Start until Pause, Reset or Complete, rebuilds the notification on each Update and moves
 * mCurrentIngredientIndex forward on Complete. The notification's stop action sends STOP back to
 * onStartCommand, which pauses both timers and stops the service. AlarmReceiver handles each
 * Timer's alarm and posts a completion notification with sound and vibration under the same
 * notification ID.
 */
package info.torvarix.wort;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class TimerService extends Service {
    /**
     * Shared by the countdown notification and AlarmReceiver's completion notification, so each
     * posting replaces the one before.
     */
    protected static int NOTIFICATION_ID = 2;
    private static final String STOP = "info.torvarix.wort.TimerService.Action.Stop";
    private static final String WAKELOCK_TAG = "TimerWakeLock";

    private final IBinder mBinder = new TimerBinder();
    private PowerManager.WakeLock wakeLock;
    private Timer mBoilTimer;
    private Timer mMashTimer;
    private String mCurrentRecipe = "";
    /**
     * Set by starTimer and read by br on each Update, so the notification follows the list and
     * index of the last start.
     */
    private ArrayList<Ingredient> mCurrentIngredients;
    private int mCurrentIngredientIndex;

    private BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Timer.Action action = (Timer.Action) intent.getSerializableExtra(Timer.BROADCAST_ACTION);
            // Falls back to 0 when the time extra is absent.
            long updatedTime = intent.getLongExtra(Timer.BROADCAST_TIME, 0);
            switch (action) {
                case Init:
                    break;
                case Start:
                    enableWakelock(true);
                    break;
                case Reset:
                    enableWakelock(false);
                    break;
                case Pause:
                    enableWakelock(false);
                    break;
                case Update:
                    // Reuses the ingredients and index from the last starTimer call, so the text
                    // moves to another ingredient only after Complete changes the index.
                    updateNotification(mCurrentIngredients, buildTimerString(updatedTime), mCurrentIngredientIndex);
                    break;
                case Complete:
                    System.out.println("Timerservice index before " + mCurrentIngredientIndex);
                    // Each finished countdown advances one ingredient, and callers can read the
                    // new value through getIngredientIndex.
                    mCurrentIngredientIndex++;
                    System.out.println("Timerservice index after " + mCurrentIngredientIndex);
                    enableWakelock(false);
                    break;
            }
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The wake lock is created before the receiver is registered because br's handlers call
        // enableWakelock, which needs wakeLock set.
        initWakeLock();
        startReciever();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null && intent.getAction().equals(STOP)) {
            // User clicked the notification. Need to stop the service.
            killTimer();
            stopForeground(true);
            stopSelf(startId);
        }
        // START_STICKY asks the system to restart the service after it is killed, with a null
        // intent, which the null check above allows for.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setTimer(int time, Timer.Use use) {
        // Any Use other than MASH goes to the boil timer; an existing timer only gets a new
        // duration through updateTime, while a new one uses this service as its context.
        if (use.equals(Timer.Use.MASH)) {
            if (mMashTimer == null) {
                mMashTimer = new Timer(this, time, Timer.Use.MASH);
            } else {
                mMashTimer.updateTime(time);
            }
        } else {
            if (mBoilTimer == null) {
                mBoilTimer = new Timer(this, time, Timer.Use.BOIL);
            } else {
                mBoilTimer.updateTime(time);
            }
        }

    }

    /**
     * Unlike setTimer, an existing timer is kept as it is and time is ignored; only a missing
     * timer is created, with the caller's context for its broadcasts and alarm.
     */
    public void checkTimer(Context context, int time, Timer.Use use) {
        if (use.equals(Timer.Use.MASH)) {
            if (mMashTimer == null) {
                mMashTimer = new Timer(context, time, Timer.Use.MASH);
            }
        } else {
            if (mBoilTimer == null) {
                mBoilTimer = new Timer(context, time, Timer.Use.BOIL);
            }
        }
    }

    public void starTimer(Context context, String currentRecipe, ArrayList<Ingredient> mIngredients, int index, int time, Timer.Use use) {
        // A null ingredient list or a time of zero or less makes the call do nothing, including
        // not entering the foreground.
        if (mIngredients != null && time > 0) {
            mCurrentRecipe = currentRecipe;
            mCurrentIngredients = mIngredients;
            mCurrentIngredientIndex = index;
            checkTimer(context, time, use);
            if (use.equals(Timer.Use.MASH)) {
                // Timer.start toggles, so calling this on a running timer pauses it.
                mMashTimer.start();
            } else {
                mBoilTimer.start();
            }
            // The first notification shows the full requested time, for example 60 minutes as
            // "60:00", until the first Update replaces it.
            startForeground(NOTIFICATION_ID, updateNotification(mIngredients, buildTimerString(time), index));
        }
    }

    public void resetTimer(Context context, int time, Timer.Use use) {
        checkTimer(context, time, use);
        if (use.equals(Timer.Use.MASH)) {
            mMashTimer.reset();
        } else {
            mBoilTimer.reset();
        }
    }

    public Notification updateNotification(ArrayList<Ingredient> mIngredients, String newTime, int index) {

        Intent playIntent = new Intent(this, TimerService.class);
        playIntent.setAction(STOP);
        // Tapping the stop action starts this service with STOP, which onStartCommand handles.
        PendingIntent pplayIntent = PendingIntent.getService(this, 0, playIntent, 0);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher);

        // Another ingredient follows when the list has entries past index; with size 3, index 1
        // gives the next-ingredient title and index 2 the complete title.
        String title = mIngredients != null && (mIngredients.size() > index + 1) ?
                getText(R.string.next_ingredient) + newTime :
                getText(R.string.timer_complete) + " " + newTime;
        // The next ingredient's amount and its string form, under the same condition as the title.
        String s = mIngredients != null && (mIngredients.size() > index + 1) ?
                getNextIngredient(mIngredients, index).getAmount() + " " + getNextIngredient(mIngredients, index) + " " : "";
        builder = builder
                .setContentTitle(title)
                .setContentText(s)
                .setSmallIcon(R.drawable.ic_launcher);
        builder.addAction(android.R.drawable.ic_lock_power_off, getText(R.string.stop), pplayIntent);
        // The returned Notification is for startForeground, and notify with the same ID also
        // updates one already shown.
        Notification notification = builder.build();
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        return notification;

    }

    public void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }

    public static String buildTimerString(long time) {
        final int secToMS = 1000;
        final int secPerMin = 60;
        // Example: 125,000 ms is 125 s, which gives "2:05"; minutes are not split into hours, so
        // 90 minutes shows "90:00".
        int secs = (int) (time / secToMS);
        int mins = secs / secPerMin;
        secs = secs % secPerMin;

        return mins + ":" + String.format(Locale.getDefault(),"%02d", secs);
    }

    /**
     * getService has package access, so a bound client in this package gets the service instance
     * directly.
     */
    public class TimerBinder extends Binder {
        TimerService getService() {
            return TimerService.this;
        }
    }

    public Ingredient getNextIngredient(ArrayList<Ingredient> ingredients, int index) {
        // Returns the first ingredient at or after index whose time is below the current one; with
        // times 60, 60, 15 and index 0 it returns the third. If none is lower it falls back to
        // index + 1, which has to be in range, as updateNotification checks first.
        int time = ingredients.get(index).getTime();
        for (int i = index; i < ingredients.size(); i++) {
            if (ingredients.get(i).getTime() < time) {
                return ingredients.get(i);
            }
        }
        return ingredients.get(index + 1);
    }

    public int getIngredientIndex() {
        return mCurrentIngredientIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        killTimer();
        // The Pause broadcasts of killTimer reach br only after it is unregistered below.
        enableWakelock(false);
        cancelNotification(this, NOTIFICATION_ID);
        try {
            unregisterReceiver(br);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing cancels each timer's alarm and stops its countdown; the timers stay in place, so a
     * later start resumes them.
     */
    public void killTimer() {
        if (mBoilTimer != null) {
            mBoilTimer.pause();
        }
        if (mMashTimer != null) {
            mMashTimer.pause();
        }
    }

    /**
     * Static, so the system can create it from the alarm's explicit Intent without a service
     * instance.
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("timer complete");
            Intent playIntent = new Intent(context, TimerService.class);
            playIntent.setAction(STOP);
            PendingIntent pplayIntent = PendingIntent.getService(context, 0, playIntent, 0);
            Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            Toast.makeText(context, context.getString(R.string.timer_complete), Toast.LENGTH_LONG).show();
            // setAutoCancel(false) keeps the notification after a tap, and the vibrate pattern
            // alternates 1000 ms waits and vibrations, starting with a wait.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(context.getText(R.string.wort_homebrew_calculator))
                            .setContentText(context.getText(R.string.timer_complete))
                            .setOngoing(false)
                            .setAutoCancel(false)
                            .setSound(alarmUri)
                            .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            mBuilder.addAction(android.R.drawable.ic_lock_power_off, context.getText(R.string.stop), pplayIntent);

            int mNotificationId = NOTIFICATION_ID;
            // Gets an instance of the NotificationManager service
            NotificationManager mNotifyMgr =
                    (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // Builds the notification and issues it.
            mNotifyMgr.notify(mNotificationId, mBuilder.build());

        }
    }

    protected String getCurrentRecipe() {
        return mCurrentRecipe;
    }

    private void initWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off, so the Handler countdown
        // can keep going.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
    }

    private void enableWakelock(boolean enable) {
        // Wake locks are reference counted by default, so the isHeld checks keep acquire and
        // release paired: repeated Start broadcasts don't stack, and a Pause without a Start
        // releases nothing.
        if (enable && !wakeLock.isHeld()) {
            wakeLock.acquire();
        } else if (!enable && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private void startReciever() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Timer.TIMER_ACTIONS);
        registerReceiver(br, filter);
    }
}
