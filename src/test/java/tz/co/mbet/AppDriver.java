/*
 * Test-side host for the app under Robolectric's paused main looper. Activities are started only
 * through start(), which records each controller and activity. current(), fragment(), view() and
 * describe() all read from that record plus Robolectric's list of shown dialogs. step() is the
 * unit of progress: it advances the looper 100 ms, opens in-package intents, collects the rest in
 * outside, and sleeps briefly so AsyncTask threads can finish. idle(), waitFor() and every click
 * or tap helper go through it.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Drives the app under Robolectric as its host would: starts activities from the intents the app
 * sends, runs the main looper while the app's tasks work, and reads what is on the screen.
 */
public class AppDriver {
    /**
     * Wall-clock limit for waitFor, measured with System.currentTimeMillis rather than app time.
     */
    private static final long TIMEOUT_MS = 30000;

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity started, in start order. Entries are never removed, so finished ones stay in
     * the list and current() skips them.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Runs parallel to activities and is kept so pauseAndResume can drive the lifecycle of the
     * activity on top.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Executor jobs captured while hold() is in force; release() replays them in order.
     */
    private final List<Runnable> held = new ArrayList<>();
    /** Intents the app started that no activity of its own answers (browser, dialer, mail, …). */
    public final List<Intent> outside = new ArrayList<>();

    /** Opens the app the way its launcher does. */
    public Activity launch() {
        // This is null when no activity declares the launcher category, hence the check below.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            fail("the manifest names no launcher activity");
        }
        return start(intent);
    }

    /** The settings file the app keeps its server, country and session in. */
    public SharedPreferences settings() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(app.getString(R.string.setting_file), 0);
    }

    /** The activity on top: the last one started that is not finishing. */
    public Activity current() {
        // Scans from newest to oldest, so an activity that called finish() but is not yet
        // destroyed is passed over.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        // When every activity is finishing, the newest is returned anyway; null comes back only
        // before anything has been launched.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Runs the main looper for a while of app time, starting the activities the app asks for. */
    public void idle() {
        for (int i = 0; i < 5; i++) {
            step();
        }
    }

    /** Holds the app's background work (its AsyncTasks) until release(), as a slow network does. */
    public void hold() {
        // Each AsyncTask's job is added to held instead of running, so its onPostExecute cannot
        // happen before release().
        ShadowPausedAsyncTask.overrideExecutor(held::add);
    }

    /** Lets the held background work run, and later work run at once again. */
    public void release() {
        // The real executor is restored before the replay, so tasks started from now on run at
        // once instead of joining held.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Jobs are submitted in the order they were started, but on the thread pool they may
        // finish in any order.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        held.clear();
    }

    /** Leaves the top screen for a moment and comes back to it (the screen pauses and resumes). */
    public void pauseAndResume() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // Compares by identity, so only the controller of the activity current() returns is
            // paused and resumed.
            if (controller.get() == current()) {
                controller.pause().resume();
            }
        }
    }

    /** Waits, running the app, until the probe gives a value other than null or false. */
    public <T> T waitFor(String what, Supplier<T> probe) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Drains main-looper work that is already due, so a condition that is already met
            // returns without advancing the clock.
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            // Only null and Boolean.FALSE mean "not yet". Any other value, including Boolean.TRUE
            // or a zero, ends the wait and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws, so the loop ends here with the current screen in the message.
                fail("timed out waiting for " + what + "; showing: " + describe());
            }
            // Advances app time 100 ms and opens any requested activities before probing again.
            step();
        }
    }

    /** Waits until an activity of the class is on top. */
    public <A extends Activity> A waitForActivity(Class<A> type) {
        return type.cast(waitFor(type.getSimpleName(), () -> type.isInstance(current()) ? current() : null));
    }

    /** Waits until the main screen shows a fragment of the class. */
    public <F extends Fragment> F waitForFragment(Class<F> type) {
        return type.cast(waitFor(type.getSimpleName(), () -> {
            Fragment fragment = fragment();
            // A fragment without a view has not reached onCreateView yet, so it does not count.
            return type.isInstance(fragment) && fragment.getView() != null ? fragment : null;
        }));
    }

    /** Waits until a shown text contains the given one. */
    public void waitForText(String text) {
        // contains() yields a Boolean, so a false result keeps waitFor looping.
        waitFor("the text \"" + text + "\"", () -> visibleTexts().contains(text));
    }

    /** The fragment showing in the main screen's container, if any. */
    public Fragment fragment() {
        Activity activity = current();
        // Looks only in R.id.Container of the top activity, through the framework fragment
        // manager.
        return activity == null ? null : activity.getFragmentManager().findFragmentById(R.id.Container);
    }

    /** A view of the top activity (or of the dialog showing above it) by id. */
    @SuppressWarnings("unchecked")
    public <V extends View> V view(int id) {
        // The dialog is searched first because it covers the activity; an id missing there falls
        // back to the top activity.
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null && current() != null) {
            view = current().findViewById(id);
        }
        if (view == null) {
            fail("no view " + app.getResources().getResourceEntryName(id) + "; showing: " + describe());
        }
        // Unchecked cast: a wrong V surfaces as a ClassCastException at the caller's assignment.
        return (V) view;
    }

    /** Clicks a view and runs the app. */
    public void click(int id) {
        View view = view(id);
        // performClick returns false when no OnClickListener is set, and that case is reported
        // rather than ignored.
        if (!view.performClick()) {
            fail("nothing handles a click on " + app.getResources().getResourceEntryName(id));
        }
        idle();
    }

    /** Types a text into a field. */
    public void type(int id, String text) {
        TextView field = view(id);
        // Sets the text directly, with no focus or key events, though TextWatchers still see the
        // change.
        field.setText(text);
    }

    /**
     * Picks a spinner entry as a tap in its drop-down does: the app's selection listener hears it
     * once, on the next layout (the plain setSelection(int) of the test runtime calls it a second time).
     */
    public void select(int spinnerId, int position) {
        android.widget.Spinner spinner = view(spinnerId);
        spinner.setSelection(position, false);
        // The layout pass on which the selection listener fires happens during idle().
        idle();
    }

    /** Picks a row of a list or grid, as a tap on it does (on the row's own listener if it has one). */
    public void pick(int listId, int position) {
        AdapterView<?> list = view(listId);
        // The row is made fresh with no convertView, so it is a new view that the list does not
        // hold.
        View row = list.getAdapter().getView(position, null, list);
        // The row's own click listener comes first. If the row has none, or the click is not
        // handled, the list's item click goes out with the adapter's id for that position.
        if (!row.hasOnClickListeners() || !row.performClick()) {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        }
        idle();
    }

    /** Taps a view inside a row of a list (an odd button, say), as the row the list shows at that position has it. */
    public void clickInRow(int listId, int position, int viewId) {
        AdapterView<?> list = view(listId);
        View row = list.getAdapter().getView(position, null, list);
        if (!row.findViewById(viewId).performClick()) {
            fail("nothing handles a click on " + app.getResources().getResourceEntryName(viewId) + " in row " + position);
        }
        idle();
    }

    /** Clicks the shown view whose text is exactly the given one (a menu row built in code, say) and runs the app. */
    public void clickText(String text) {
        // Searches the showing dialog's window, or else the top activity's; an activity must
        // already be running.
        View view = withText(dialog() != null ? dialog().getWindow().getDecorView() : current().getWindow().getDecorView(), text);
        if (view == null || !view.performClick()) {
            fail("nothing to click shows \"" + text + "\"; showing: " + describe());
        }
        idle();
    }

    private static View withText(View view, String text) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares characters with any CharSequence, so styled text matches on its
        // characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first, with children in order, so the first match in tree order is the one
            // clicked.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a call button while the call permission is not granted, as a first tap does: the tap
     * returns at once, asks for the permission and places no call.
     */
    public void tapCallWithoutPermission(View button) {
        // Timed on the app clock, so the check trips when the click itself advances the looper by
        // a second or more.
        long before = android.os.SystemClock.uptimeMillis();
        button.performClick();
        assertTrue("the tap held the screen", android.os.SystemClock.uptimeMillis() - before < 1000);
        // Only the first permission of the most recent request is compared.
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(current()).getLastRequestedPermission().requestedPermissions[0]);
        idle();
        for (Intent intent : outside) {
            // A chooser wraps the real intent in EXTRA_INTENT, so the inner intent's action is the
            // one checked.
            Intent shown = intent.hasExtra(Intent.EXTRA_INTENT) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            assertNotEquals("a call without the permission", Intent.ACTION_CALL, shown.getAction());
        }
    }

    /** Taps a row of a RecyclerView with a finger, as its touch listeners see it: scrolls to it, then presses and lifts. */
    public void tapRow(int recyclerId, int position) {
        RecyclerView list = view(recyclerId);
        // Scrolling alone does not lay out rows; the explicit 480x800 measure and layout bind the
        // holders so the row can be found.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("row " + position + " is not shown; showing: " + describe());
        }
        View row = holder.itemView;
        // Taps the row's centre in the list's coordinates: for example, a row with top 96 and
        // height 48 is pressed at y 120.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up land 50 ms apart at the same point, so the list's touch listeners see a
        // short tap, not a move or a long press.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the main screen's drawer row that shows the label, as a finger does. */
    public void menu(String label) {
        // Matches against the texts built by recyclerRows, so the label must equal the whole
        // joined text of the row.
        int position = recyclerRows(R.id.RecyclerView).indexOf(label);
        if (position < 0) {
            fail("no drawer row \"" + label + "\"; the drawer shows " + recyclerRows(R.id.RecyclerView));
        }
        tapRow(R.id.RecyclerView, position);
    }

    /** The texts of each row of a list or grid, as the user reads them, joined by spaces. */
    public List<String> rows(int listId) {
        AdapterView<?> list = view(listId);
        List<String> rows = new ArrayList<>();
        // Binds every adapter position, not only the rows on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), texts, ' ');
            // trim drops the trailing separator that collect adds.
            rows.add(texts.toString().trim());
        }
        return rows;
    }

    /** A list's row at the position, bound into the view that showed another row, as scrolling reuses it. */
    public View reuse(int listId, int shown, int position) {
        AdapterView<?> list = view(listId);
        // The view for shown is made first and passed as convertView, so any state the adapter
        // fails to reset on reuse shows up in the result.
        return list.getAdapter().getView(position, list.getAdapter().getView(shown, null, list), list);
    }

    /** The texts a view and its visible descendants show, joined by spaces. */
    public String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts, ' ');
        return texts.toString().trim();
    }

    /** The texts of each row of a RecyclerView (as the drawer), bound as scrolling to each row would, joined by spaces. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> recyclerRows(int recyclerId) {
        RecyclerView list = view(recyclerId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound outside the list's own layout, one per position, and
            // are never attached to it.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder texts = new StringBuilder();
            collect(holder.itemView, texts, ' ');
            rows.add(texts.toString().trim());
        }
        return rows;
    }

    /** The dialog showing, if any: the last shown of those still open. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Checks newest first; dismissed dialogs stay in Robolectric's list, so isShowing filters
        // them out.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts the user sees: the showing dialog's, else the top activity's. */
    public String visibleTexts() {
        StringBuilder texts = new StringBuilder();
        Dialog dialog = dialog();
        if (dialog != null) {
            // Newlines keep texts apart here; describe() flattens them into spaces.
            collect(dialog.getWindow().getDecorView(), texts, '\n');
        } else if (current() != null) {
            collect(current().getWindow().getDecorView(), texts, '\n');
        }
        return texts.toString();
    }

    /** What is showing, for failure messages and the start command. */
    public String describe() {
        Activity activity = current();
        Fragment fragment = fragment();
        return (activity == null ? "nothing" : activity.getClass().getSimpleName())
                + (fragment == null ? "" : " / " + fragment.getClass().getSimpleName())
                + (dialog() == null ? "" : " + dialog")
                + ": " + visibleTexts().replace('\n', ' ');
    }

    private Activity start(Intent intent) {
        try {
            // The intent must name a component; this holds for the launcher intent and for the
            // in-package intents step() passes.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            activities.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void step() {
        // Advances the paused main looper's clock 100 ms and runs everything that falls due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next;
        // Loops because a single advance can start several activities; each intent is taken off
        // the shadow queue once.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Only intents naming a component in this package are opened here; implicit ones and
            // other packages' intents go to outside for tests to inspect.
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                start(next);
            } else {
                outside.add(next);
            }
        }
        try {
            // The short real sleep gives AsyncTask worker threads time to post their results
            // before the next looper advance.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Appends the texts of the view and its visible descendants, each followed by the separator. */
    private static void collect(View view, StringBuilder texts, char separator) {
        // INVISIBLE and GONE both stop the walk for this view and all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so no doubled separators appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(separator);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, separator);
            }
        }
    }
}
