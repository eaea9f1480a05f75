package com.ralsatec.global.core.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.view.layout.router.ChargeActionConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps, per activity, the stack of shown SDK dialogs. A dialog is shown on top of the current one
 * ("key_overlay" = true keeps the current one visible below it, otherwise the current one is
 * hidden until the new one goes); the replace flag first closes every dialog of the stack, so back
 * cannot return to them. When the last dialog of an SDK activity (ActivityMarker) goes, and no pay
 * page is left, the activity finishes.
 */
public final class DialogRouter {

    private static final String TAG = "DialogRouter";
    public static final String KEY_OVERLAY = "key_overlay";

    /** Arguments handed to a dialog. */
    public static class DialogParams<K, V> extends HashMap<K, V> {
    }

    /**
     * Weak keys: a stack never keeps a gone activity alive. onDestroy removes the entry earlier.
     */
    private static final Map<Activity, LinkedList<BaseDialog>> STACKS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DialogRouter() {
    }

    public static DialogParams<String, Object> newParams() {
        return new DialogParams<>();
    }

    /**
     * Only show creates a stack; every other lookup uses get and adds no entry.
     */
    private static LinkedList<BaseDialog> stack(Activity activity) {
        LinkedList<BaseDialog> list = STACKS.get(activity);
        if (list == null) {
            list = new LinkedList<>();
            STACKS.put(activity, list);
        }
        return list;
    }

    public static void show(Activity activity, Class<? extends BaseDialog> clazz) {
        show(activity, clazz, newParams(), false);
    }

    public static void show(Activity activity, Class<? extends BaseDialog> clazz, Map<String, Object> params) {
        show(activity, clazz, params, false);
    }

    /** Shows a new dialog of the class; replace closes every dialog shown before it. */
    public static BaseDialog show(Activity activity, Class<? extends BaseDialog> clazz, Map<String, Object> params, boolean replace) {
        // Returns null with nothing shown. The void overloads give their callers no sign of this.
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "no activity to show " + clazz);
            return null;
        }
        BaseDialog dialog;
        try {
            // Each dialog class needs a constructor taking exactly an Activity. setAccessible lets
            // it be private. Any failure to build the dialog is logged and returns null.
            Constructor<? extends BaseDialog> ctor = clazz.getDeclaredConstructor(Activity.class);
            ctor.setAccessible(true);
            dialog = ctor.newInstance(activity);
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + clazz, e);
            return null;
        }
        // params may be null; the overlay check below allows for it.
        dialog.setArguments(params);
        LinkedList<BaseDialog> stack = stack(activity);
        if (replace) {
            dismissAll(activity);
        } else if (!stack.isEmpty()) {
            Object overlay = params == null ? null : params.get(KEY_OVERLAY);
            // Only Boolean.TRUE counts as overlay; the string "true" does not.
            if (!Boolean.TRUE.equals(overlay) && stack.getLast().isShowing()) {
                stack.getLast().hide();
            }
        }
        // Added before show, so a dismissal during show still finds it in the stack.
        stack.add(dialog);
        dialog.show();
        return dialog;
    }

    /** Closes the dialog on top; the one below shows again. */
    public static void back(Activity activity) {
        LinkedList<BaseDialog> stack = STACKS.get(activity);
        if (stack != null && !stack.isEmpty()) {
            stack.getLast().close();
        }
    }

    /** Closes every dialog of the activity and ends the SDK activity's flow. */
    public static void closeAll(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        dismissAll(activity);
        if (activity instanceof ActivityMarker && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Closes every dialog and goes back to the pay page below them, if there is one. */
    public static void closePayDialog(Activity activity) {
        dismissAll(activity);
        // A pay page still open keeps the activity alive.
        if (activity instanceof ActivityMarker && !ChargeActionConfig.hasPage(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private static void dismissAll(Activity activity) {
        LinkedList<BaseDialog> stack = STACKS.get(activity);
        if (stack == null) {
            return;
        }
        // The stack is copied and cleared first. onDialogDismissed, called by dismiss, then finds
        // no entry, so it neither re-shows a dialog below nor finishes the activity. Dialogs close
        // top first.
        List<BaseDialog> dialogs = new ArrayList<>(stack);
        stack.clear();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            BaseDialog dialog = dialogs.get(i);
            dialog.closedWithStack = true;
            dialog.dismiss();
            dialog.destroy();
        }
    }

    /** Called by a dialog once it is dismissed: the one below shows again. */
    public static void onDialogDismissed(final Activity activity, BaseDialog dialog) {
        LinkedList<BaseDialog> stack = STACKS.get(activity);
        // Ignores a dialog that is no longer in the stack, e.g. one already closed by dismissAll.
        if (stack == null || !stack.remove(dialog)) {
            return;
        }
        if (!stack.isEmpty()) {
            BaseDialog top = stack.getLast();
            if (!top.isShowing() && !activity.isFinishing()) {
                top.show();
            }
        } else if (dialog.getLayoutId() != 0 && activity instanceof ActivityMarker) {
            // Checked after the current call ends: a flow may open its next dialog right after closing.
            MAIN.post(() -> {
                // Read again, because a new dialog may have been shown since the post.
                LinkedList<BaseDialog> now = STACKS.get(activity);
                if ((now == null || now.isEmpty()) && !ChargeActionConfig.hasPage(activity) && !activity.isFinishing()) {
                    activity.finish();
                }
            });
        }
    }

    public static BaseDialog getTopDialog(Activity activity) {
        LinkedList<BaseDialog> stack = STACKS.get(activity);
        return stack == null || stack.isEmpty() ? null : stack.getLast();
    }

    /**
     * A copy, so a dialog that closes itself during dispatch does not upset the loop.
     */
    private static List<BaseDialog> dialogs(Activity activity) {
        LinkedList<BaseDialog> stack = STACKS.get(activity);
        return stack == null ? new ArrayList<BaseDialog>() : new ArrayList<>(stack);
    }

    public static void onResume(Activity activity) {
        for (BaseDialog dialog : dialogs(activity)) {
            dialog.onResume();
        }
    }

    public static void onPause(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseDialog dialog : dialogs(activity)) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (BaseDialog dialog : dialogs(activity)) {
            dialog.onConfigurationChanged(newConfig);
        }
    }

    /** The host is going: every dialog is dismissed and gets onDestroy. */
    public static void onDestroy(Activity activity) {
        dismissAll(activity);
        // Removed after dismissAll, which needs the entry to find the dialogs.
        STACKS.remove(activity);
    }
}
