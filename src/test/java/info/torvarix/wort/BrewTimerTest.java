/*
 * Drives the brew timer screen end to end under Robolectric: a recipe is built in the editor, the
 * timer screen is opened from its menu, and the mash and boil cards are tapped, paused, reset and
 * left to run out while the tests read card texts, the running clock, the notification and the
 * scheduled alarms. boundTimerService has to run before the screen binds, because it registers the
 * service instance that answers the bind. The instance it returns then takes the notification's
 * Stop intent through tapStop. The last test registers a second instance and checks that it ends
 * up running the second recipe.
 */
package info.torvarix.wort;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static info.torvarix.wort.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The brew timer, started from the editor of a recipe opened from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BrewTimerTest {

    /**
     * Scans the timer's fragments for the page whose "brewUse" argument equals the asked use and
     * returns that page's card view; the test fails with an AssertionError when no page carries
     * the use.
     */
    private static View card(BrewTimerActivity timer, Timer.Use use) {
        for (Fragment page : timer.getSupportFragmentManager().getFragments()) {
            if (use.equals(page.getArguments().getSerializable("brewUse"))) {
                return page.getView().findViewById(R.id.cv);
            }
        }
        throw new AssertionError(use + " card not shown");
    }

    /** The timer service that the timer screen binds to. */
    private static TimerService boundTimerService() {
        Context app = RuntimeEnvironment.getApplication();
        // The service is created directly, not started, and its binder is registered for the
        // TimerService component, so the next bindService for that component connects to this very
        // instance.
        TimerService service = Robolectric.buildService(TimerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, TimerService.class), service.onBind(new Intent(app, TimerService.class)));
        return service;
    }

    /** Taps Stop in the timer's notification, whose intent the service gets as a start command. */
    private static void tapStop(TimerService service) {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first action is Stop, as the first test checks by its title. Its saved intent goes
        // to onStartCommand the way the system delivers a tapped notification action.
        PendingIntent stop = shadowOf(notifications).getNotification(TimerService.NOTIFICATION_ID).actions[0].actionIntent;
        service.onStartCommand(shadowOf(stop).getSavedIntent(), 0, 1);
        // Lets the main looper run the work the stop posts, so callers read the stopped clock
        // rather than a stale one.
        idle();
    }

    @Test
    public void mashAndBoilCardsCountDownWithNotificationAlarmAndTheirPageGoesBackToTheList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The recipe is saved and then reopened from its list row, so home started this editor for
        // a result; the result chain at the end of the test needs that.
        RecipeListActivity home = home().get();
        MainActivity editor = newRecipe(home);
        addGrain(editor, "Pale 2-Row", "10", "1");
        addHop(editor, "Cascade", "1", "2");
        addHop(editor, "Saaz", "1", "1");
        type(editor, R.id.eboiltime, "3");
        type(editor, R.id.ebrewname, "Timer Pale");
        menu(editor, R.id.action_save);
        editor.finish();
        listRow(home, "Timer Pale").performClick();
        editor = started(home, MainActivity.class).get();

        TimerService service = boundTimerService();
        menu(editor, R.id.brew_timer);
        BrewTimerActivity timer = started(editor, BrewTimerActivity.class).get();
        View mash = card(timer, Timer.Use.MASH);
        // The later alarm, 60000 ms after the tap, shows the card's 1:00 is the whole one-minute
        // mash.
        assertEquals("[Mash, 1, 1:00]", texts(mash));
        String rows = texts(timer.findViewById(R.id.brewtimer_recycler_view));
        assertTrue(rows, rows.contains("10 lb , Pale 2-Row, 1"));
        // The boil row lists the boil time 3 and then each hop in the order of its time, 2 before
        // 1.
        assertTrue(rows, rows.contains("Start Boil, 3, 00:00, 1.0 Oz, Cascade, 2, 00:00, 1.0 Oz, Saaz, 1"));

        // Taken just before the tap, so the alarm's trigger time minus this stamp is the countdown
        // length, with 1000 ms of slack.
        long tapped = System.currentTimeMillis();
        mash.performClick();
        waitSeconds(5);
        String running = text(timer, R.id.currentChronoView);
        // Five seconds into a one-minute countdown the clock reads 0:55; the prefix "0:5" allows
        // anything from 0:50 to 0:59 for timing slack.
        assertTrue(running, running.startsWith("0:5"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(TimerService.NOTIFICATION_ID);
        assertEquals("Stop", shown.actions[0].title.toString());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(60000, alarm.triggerAtTime - tapped, 1000);
        // A second tap pauses: five more seconds pass and the clock has not moved.
        mash.performClick();
        waitSeconds(5);
        assertEquals(running, text(timer, R.id.currentChronoView));
        // A long press resets the card to its full minute.
        mash.performLongClick();
        idle();
        assertEquals("[Mash, 1, 1:00]", texts(mash));
        mash.performClick();
        waitSeconds(61);
        assertEquals("[Mash complete]", texts(mash));
        // The alarm is fired by hand through its PendingIntent. The toast and notification text
        // checked next come from what that intent sets off.
        alarm.operation.send();
        idle();
        assertEquals("Timer complete", ShadowToast.getTextOfLatestToast());
        assertEquals("Timer complete", shadowOf(notifications).getNotification(TimerService.NOTIFICATION_ID)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Page 1 of the pager is the boil page. Its first segment runs from the boil time 3 to
        // Cascade at 2, which is 3 - 2 = 1 minute, hence 1:00.
        View boil = card(timer, Timer.Use.BOIL);
        ((android.support.v4.view.ViewPager) timer.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("[Start Boil, 3, 1:00]", texts(boil));
        boil.performClick();
        waitSeconds(61);
        // After that minute the card moves on to Cascade, and its 1:00 is the gap down to Saaz at
        // 1.
        assertEquals("[Cascade, 2, 1:00]", texts(boil));
        boil.performClick();
        waitSeconds(3);
        // Stopping from the notification three seconds into the segment freezes the clock: five
        // seconds later it reads the same.
        tapStop(service);
        String stopped = text(timer, R.id.currentChronoView);
        waitSeconds(5);
        assertEquals(stopped, text(timer, R.id.currentChronoView));

        // Up leaves the timer, its result goes to the editor, then Up leaves the editor and that
        // result goes to home. The pager was left on page 1, and that page comes back as "Current
        // Page" when the row is opened again; the default 0 makes a missing extra fail.
        menu(timer, android.R.id.home);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
        menu(editor, android.R.id.home);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        listRow(home, "Timer Pale").performClick();
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("Current Page", 0));
    }

    @Test
    public void additionsAtTheSameTimeAreEachAnnouncedAndTheBoilKeepsItsLength() throws Exception {
        MainActivity editor = newRecipe(home().get());
        addHop(editor, "Cascade", "1", "2");
        addHop(editor, "Saaz", "1", "2");
        addHop(editor, "Citra", "1", "1");
        type(editor, R.id.eboiltime, "3");
        boundTimerService();
        menu(editor, R.id.brew_timer);
        BrewTimerActivity timer = started(editor, BrewTimerActivity.class).get();
        ((android.support.v4.view.ViewPager) timer.findViewById(R.id.pager)).setCurrentItem(1);
        View boil = card(timer, Timer.Use.BOIL);
        assertEquals("[Start Boil, 3, 1:00]", texts(boil));
        boil.performClick();
        waitSeconds(61);
        // Cascade and Saaz share time 2, so the gap from Cascade to Saaz is 0:00, and the next tap
        // moves on at once without waiting.
        assertEquals("[Cascade, 2, 0:00]", texts(boil));
        boil.performClick();
        idle();
        // Saaz's 1:00 runs down to Citra at 1, and Citra's 1:00 runs to the end, so the segments
        // still add up to the three-minute boil.
        assertEquals("[Saaz, 2, 1:00]", texts(boil));
        boil.performClick();
        waitSeconds(61);
        assertEquals("[Citra, 1, 1:00]", texts(boil));
        boil.performClick();
        waitSeconds(61);
        assertEquals("[Boil complete]", texts(boil));
    }

    @Test
    public void aPausedTimerRingsAfterItsRemainingTimeAndMashAndBoilEachKeepTheirAlarm() throws Exception {
        MainActivity editor = newRecipe(home().get());
        addGrain(editor, "Pale 2-Row", "10", "1");
        addHop(editor, "Cascade", "1", "2");
        type(editor, R.id.eboiltime, "2");
        boundTimerService();
        menu(editor, R.id.brew_timer);
        BrewTimerActivity timer = started(editor, BrewTimerActivity.class).get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) timer.getSystemService(Context.ALARM_SERVICE));
        View mash = card(timer, Timer.Use.MASH);
        mash.performClick();
        // Runs 20 s of the one-minute mash and then pauses it. The stamp is taken at the resume,
        // so the new alarm should sit 60 - 20 = 40 s after it, with 2 s of slack.
        waitSeconds(20);
        mash.performClick();
        long tapped = System.currentTimeMillis();
        mash.performClick();
        idle();
        assertEquals(40000, alarms.peekNextScheduledAlarm().triggerAtTime - tapped, 2000);
        View boil = card(timer, Timer.Use.BOIL);
        boil.performClick();
        idle();
        // A running boil adds its own alarm beside the mash's.
        assertEquals(2, alarms.getScheduledAlarms().size());
        boil.performClick();
        idle();
        // Pausing the boil removes only its own alarm; the one left is still the mash's, 40 s
        // after the resume.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(40000, alarms.peekNextScheduledAlarm().triggerAtTime - tapped, 2000);
    }

    @Test
    public void aTimerStoppedFromTheNotificationStartsAgainWithTheTimeItHad() throws Exception {
        MainActivity editor = newRecipe(home().get());
        addGrain(editor, "Pale 2-Row", "10", "1");
        TimerService service = boundTimerService();
        menu(editor, R.id.brew_timer);
        BrewTimerActivity timer = started(editor, BrewTimerActivity.class).get();
        View mash = card(timer, Timer.Use.MASH);
        mash.performClick();
        waitSeconds(10);
        tapStop(service);
        mash.performClick();
        waitSeconds(10);
        // 60 s less 10 s before the stop and 10 s after the restart leaves 0:40, so the stop kept
        // the remaining time.
        assertEquals("0:40", text(timer, R.id.currentChronoView));
        // Here the mash is paused before the notification's Stop is tapped. It resumes from 0:40,
        // and 5 s later reads 0:35.
        mash.performClick();
        tapStop(service);
        mash.performClick();
        waitSeconds(5);
        assertEquals("0:35", text(timer, R.id.currentChronoView));
    }

    @Test
    public void resetForAnotherRecipeBindsTheTimerScreenToAFreshService() throws Exception {
        RecipeListActivity home = home().get();
        MainActivity first = newRecipe(home);
        addGrain(first, "Pale 2-Row", "10", "1");
        type(first, R.id.ebrewname, "First Pale");
        boundTimerService();
        menu(first, R.id.brew_timer);
        // The first recipe's mash is left running on the first registered service.
        card(started(first, BrewTimerActivity.class).get(), Timer.Use.MASH).performClick();
        MainActivity second = newRecipe(home);
        addGrain(second, "Wheat Malt", "5", "1");
        type(second, R.id.ebrewname, "Second Dunkel");
        menu(second, R.id.brew_timer);
        BrewTimerActivity timer = started(second, BrewTimerActivity.class).get();
        // Registered after the second timer screen is built, so only a bind made after this line,
        // such as one following the dialog's positive button, reaches this instance; the last
        // assert shows it runs the second recipe.
        TimerService fresh = boundTimerService();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        card(timer, Timer.Use.MASH).performClick();
        assertEquals("Second Dunkel", fresh.getCurrentRecipe());
    }
}
