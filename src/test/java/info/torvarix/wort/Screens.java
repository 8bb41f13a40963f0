package info.torvarix.wort;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the app's screens under Robolectric: the way home, the editor's tabs and
 * menu, the ingredient pickers and their dialogs, typing, swiping and dragging.
 */
final class Screens {

    private Screens() {
    }

    /** The home screen, reached from the launcher by skipping sign-in. */
    static ActivityController<RecipeListActivity> home() {
        Activity login = StartApp.launch();
        login.findViewById(R.id.nologin).performClick();
        return Robolectric.buildActivity(RecipeListActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** Builds the activity the given one started last, with its intent. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        layout(controller.get());
        return controller;
    }

    /** The list's + button. */
    static MainActivity newRecipe(Activity home) {
        home.findViewById(R.id.fab).performClick();
        return started(home, MainActivity.class).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds (loaders and tasks answer there), up to 10 s. */
    static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            T value = condition.call();
            if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > end) {
                return value;
            }
            Thread.sleep(20);
        }
    }

    /** A layout pass over the whole screen, so lists and pagers hold their rows and pages. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        int width = a.getResources().getDisplayMetrics().widthPixels;
        int height = a.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        idle();
    }

    /** Taps an item of the activity's options menu. */
    static void menu(Activity a, int item) {
        shadowOf(a).clickMenuItem(item);
        idle();
    }

    /** Replaces a field's text as the keyboard does, through its Editable. */
    static void type(View root, int id, String text) {
        EditText field = (EditText) root.findViewById(id);
        field.getText().replace(0, field.length(), text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
        layout(a);
    }

    static void choose(Activity a, int spinnerId, String item) {
        Spinner spinner = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        layout(a);
    }

    static void tab(MainActivity a, int position) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(position).select();
        layout(a);
    }

    static String tabTitle(MainActivity a, int position) {
        return ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(position).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view and its children, in order. */
    static String texts(View view) {
        return StartApp.shownTexts(view, new ArrayList<String>()).toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static Toolbar actionBar(Activity a) {
        return (Toolbar) a.findViewById(android.support.v7.appcompat.R.id.action_bar);
    }

    static boolean saveShown(Activity a) {
        return actionBar(a).getMenu().findItem(R.id.action_save).isVisible();
    }

    /** The drawable resource of the action bar's icon. */
    static int icon(Activity a) {
        return shadowOf(actionBar(a).getLogo()).getCreatedFromResId();
    }

    /** An editor menu item that starts a picker; the picker as started. */
    static Activity picker(MainActivity editor, int menuItem) throws Exception {
        menu(editor, menuItem);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps the picker's row of that name; its amount dialog. */
    static AlertDialog pick(Activity picker, int listId, String name) throws Exception {
        ListView list = (ListView) picker.findViewById(listId);
        await(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String itemName = item instanceof Cursor
                    ? ((Cursor) item).getString(((Cursor) item).getColumnIndex("name")) : ((Ingredient) item).getName();
            if (name.equals(itemName)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                idle();
                return dialog();
            }
        }
        throw new AssertionError(name + " not in the picker");
    }

    /** The picker closes; its result goes back to the editor. */
    static void close(MainActivity editor, Activity picker) {
        shadowOf(picker).clickMenuItem(android.R.id.home);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        layout(editor);
    }

    static void addGrain(MainActivity editor, String name, String lb, String minutes) throws Exception {
        Activity picker = picker(editor, R.id.add_grain);
        AlertDialog amount = pick(picker, R.id.grainlist, name);
        type(amount.getWindow().getDecorView(), R.id.egrainweight, lb);
        type(amount.getWindow().getDecorView(), R.id.egraintime, minutes);
        press(amount, AlertDialog.BUTTON_POSITIVE);
        close(editor, picker);
    }

    static void addHop(MainActivity editor, String name, String oz, String minutes) throws Exception {
        Activity picker = picker(editor, R.id.add_hops);
        AlertDialog amount = pick(picker, R.id.hopslist, name);
        type(amount.getWindow().getDecorView(), R.id.egraincolor, oz);
        type(amount.getWindow().getDecorView(), R.id.egrainpotential, minutes);
        press(amount, AlertDialog.BUTTON_POSITIVE);
        close(editor, picker);
    }

    /** The list row showing that text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The home list's row of that recipe, once the list's loader has shown it. */
    static View listRow(Activity home, String name) throws Exception {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recipelist);
        return await(() -> {
            layout(home);
            return row(list, name);
        });
    }

    private static void touch(View view, int action, float x, float y, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger swipes the row off to the right. */
    static void swipe(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, 100, y, down);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(list, MotionEvent.ACTION_MOVE, 100 + i * 50, y, down);
        }
        touch(list, MotionEvent.ACTION_UP, 600, y, down);
        waitSeconds(1);
    }

    /** A long press on the row, then a finger drags it past the other row. */
    static void drag(RecyclerView list, View row, View past) {
        float y = row.getTop() + row.getHeight() / 2f;
        float to = past.getBottom() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, 100, y, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, 100, y + (to - y) * i / 10, down);
        }
        touch(list, MotionEvent.ACTION_UP, 100, to, down);
        waitSeconds(1);
    }
}
