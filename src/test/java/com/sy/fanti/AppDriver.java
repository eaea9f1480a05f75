package com.sy.fanti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsatec.global.widget.dialog.LoadingDialog;
import com.ralsatec.stub.server.SdkServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric as a device would: the SDK server stand-in on this machine, the
 * package signed, the launcher activity first, then every activity the app starts, in order.
 * Tests and the start command (AppStart) drive the app through it.
 */
public final class AppDriver {

    public final List<Activity> activities = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /** Intents for screens outside the app (system, other apps), not opened. */
    public final List<Intent> outside = new ArrayList<>();

    public AppDriver() {
        // The server comes up before the app runs, so its first requests have something to answer.
        SdkServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Gives the package a fixed signature, as an installed, signed app would have.
        info.signatures = new Signature[]{new Signature("3082019f30820108a0030201020204" + "5f3c2a1b")};
    }

    /** Launches SplashActivity and lets the app run until its screens settle. */
    public AppDriver launch() {
        open(Robolectric.buildActivity(SplashActivity.class));
        return idle(3000);
    }

    /** From the start: accepts the terms, logs in as a guest and declines the save-account reminder. */
    public AppDriver loginAsGuest() {
        // Order matters: the terms box must be ticked before Accept, and Guest appears only after
        // that.
        launch().click("cb_protocol_and_policy").click("Accept").click("Guest");
        return click("btn_cancel").idle(1000);
    }

    /** Plays the game page's part: sends a message to the interface the app registered. */
    public AppDriver fromGame(String name, String message) {
        EgretNativeAndroid.getCurrent().sendFromGame(name, message);
        return idle(500);
    }

    /** Runs the main looper for the given time, starting each activity the app asks for. */
    public AppDriver idle(long millis) {
        // Steps of 1 to 100 ms. idle(250) runs steps at 0, 100 and 200, so 300 ms of looper time
        // and 150 ms of real sleep.
        long step = Math.max(1, Math.min(millis, 100));
        for (long done = 0; done < millis; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            startRequested();
            // Half of each step in real time, so worker threads can answer what the looper posted.
            pause(step / 2);
        }
        // Runs whatever is due after the last step, then opens anything it asked to start.
        shadowOf(Looper.getMainLooper()).idle();
        startRequested();
        return this;
    }

    /** Real time for the app's worker threads (network) to answer. */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
    }

    /** Starts what the app asked to start and ends what it finished, as the system would. */
    private void startRequested() {
        Intent next;
        // Drains every pending start, including those made while opening an earlier one.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                open(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
            } catch (ClassNotFoundException | NullPointerException e) {
                outside.add(next);
            }
        }
        // Walks from the top down, so removing an entry doesn't shift the ones still to be
        // checked.
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> finished = running.get(i);
            if (finished.get().isFinishing()) {
                running.remove(i);
                // After the removal, i equals the size only if the finished one was on top.
                boolean wasTop = i == running.size();
                // Same order as the system: the finishing one pauses, the one below restarts and
                // resumes, and only then is the finishing one stopped and destroyed.
                finished.pause();
                if (wasTop && !running.isEmpty()) {
                    running.get(running.size() - 1).restart().resume();
                }
                finished.stop().destroy();
                // Runs callbacks posted by those lifecycle changes.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private void open(ActivityController<? extends Activity> controller) {
        // The activity below is paused before the new one is set up and stopped after, as on a
        // device.
        ActivityController<? extends Activity> below = running.isEmpty() ? null : running.get(running.size() - 1);
        if (below != null) {
            below.pause();
        }
        running.add(controller.setup());
        // activities keeps every activity ever opened, finished ones included; running holds only
        // live ones.
        activities.add(controller.get());
        // A finishing activity below is left for startRequested to tear down.
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    /** The newest activity that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T find(Class<T> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (type.isInstance(activities.get(i))) {
                return (T) activities.get(i);
            }
        }
        return null;
    }

    /** The dialog shown last that is still showing, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // The shadow's list keeps dialogs after they close, so each one is checked for
            // showing.
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The root view of what is on screen: the top dialog, else the top activity. */
    public View screen() {
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = top();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** Clicks the shown view whose text, content description or id name is the given one. */
    public AppDriver click(String text) {
        View view = findByText(screen(), text);
        if (view == null || !view.isEnabled()) {
            // The message lists what is on screen, to show why the view wasn't found.
            throw new AssertionError("no enabled view \"" + text + "\" on " + describe());
        }
        view.performClick();
        idle(500);
        // a loading overlay waits on the server: give it up to five more seconds
        for (int i = 0; i < 50 && dialog() instanceof LoadingDialog; i++) {
            idle(100);
        }
        return this;
    }

    /** Types into the shown edit field whose hint or id name is the given one. */
    public AppDriver type(String field, String value) {
        View view = findField(screen(), field);
        if (!(view instanceof EditText)) {
            throw new AssertionError("no field \"" + field + "\" on " + describe());
        }
        ((EditText) view).setText(value);
        return this;
    }

    private static View findByText(View view, String text) {
        // Hidden views, and everything under them, never match.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked last to first, so the one drawn on top wins, and a child wins
            // over its parent.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        boolean named = (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
                || text.contentEquals(String.valueOf(view.getContentDescription())) || text.equals(idName(view));
        return named ? clickable(view) : null;
    }

    private static View clickable(View view) {
        View v = view;
        // Climbs to the nearest view with a click listener. If there is none, the view itself is
        // clicked, so a check box still toggles.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? view : v;
    }

    private static View findField(View view, String field) {
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            if (field.equals(idName(view)) || (hint != null && field.contentEquals(hint))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findField(group.getChildAt(i), field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            // Ids missing from the resources, such as generated ones, make the lookup throw. They
            // get an empty name.
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** One line for the screen: activity, dialog, then the texts, [buttons] and <fields> shown. */
    public String describe() {
        Activity activity = top();
        Dialog dialog = dialog();
        StringBuilder out = new StringBuilder();
        out.append(activity == null ? "(no activity)" : activity.getClass().getSimpleName());
        if (dialog != null) {
            out.append(" / ").append(dialog.getClass().getSimpleName());
        }
        out.append(":");
        texts(screen(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            CharSequence text = ((EditText) view).getText();
            // An empty field shows its hint instead.
            out.append(" <").append(text.length() > 0 ? text : ((EditText) view).getHint()).append(">");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            CharSequence text = ((TextView) view).getText();
            // Brackets mark text that can be clicked, either itself or through an ancestor with a
            // listener.
            out.append(view instanceof Button || clickable(view).hasOnClickListeners() ? " [" + text + "]" : " \"" + text + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public void savePng(File file) throws Exception {
        View root = screen();
        // A view not yet laid out has size 0. createBitmap rejects 0, hence at least 1×1.
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
