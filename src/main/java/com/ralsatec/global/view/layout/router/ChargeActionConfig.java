package com.ralsatec.global.view.layout.router;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralsatec.global.global.Global;
import com.ralsatec.global.ui.layout.manager.BaseLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps, per activity, the stack of pay pages (BaseLayout) shown as the activity's content. The
 * pay flow ends with one result for the game: the page reports it (BaseLayout.notifyPaySuccess /
 * finishWithResult); a flow left without one (back, leave) is reported as cancelled.
 */
public final class ChargeActionConfig {

    private static final String TAG = "ChargeActionConfig";

    /** Arguments handed to a pay page. */
    public static class Params<K, V> extends HashMap<K, V> {
    }

    /**
     * Each activity's page stack. The last entry is the page on screen, and entries are dropped in
     * onDestroy.
     */
    private static final Map<Activity, LinkedList<BaseLayout>> PAGES = new WeakHashMap<>();
    /**
     * Marks an activity whose pay result has already gone to the game. It limits each activity to
     * one notice and keeps onDestroy from adding a cancel.
     */
    private static final Map<Activity, Boolean> REPORTED = new WeakHashMap<>();

    private ChargeActionConfig() {
    }

    public static Params<String, Object> newParams() {
        return new Params<>();
    }

    public static boolean hasPage(Activity activity) {
        LinkedList<BaseLayout> pages = PAGES.get(activity);
        return pages != null && !pages.isEmpty();
    }

    public static void show(Activity activity, Class<? extends BaseLayout> clazz, Map<String, Object> params) {
        show(activity, clazz, params, false);
    }

    /** Shows a new page of the class; replace drops the page on top first. */
    public static BaseLayout show(Activity activity, Class<? extends BaseLayout> clazz, Map<String, Object> params, boolean replace) {
        // A null or finishing activity gets no page. Null is returned here, as it is when the page
        // class cannot be built.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        BaseLayout layout;
        try {
            // A page class must declare a constructor that takes only an Activity. That
            // constructor may be private, because setAccessible opens it.
            Constructor<? extends BaseLayout> ctor = clazz.getDeclaredConstructor(Activity.class);
            ctor.setAccessible(true);
            layout = ctor.newInstance(activity);
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + clazz, e);
            return null;
        }
        LinkedList<BaseLayout> pages = PAGES.get(activity);
        if (pages == null) {
            pages = new LinkedList<>();
            PAGES.put(activity, pages);
        }
        // With replace set on an empty stack, nothing is dropped and the new page is simply
        // pushed.
        if (replace && !pages.isEmpty()) {
            pages.removeLast();
        }
        pages.add(layout);
        // The page is on the stack and holds its params before createView runs; a null map becomes
        // an empty one. initToolbar and initView run only if a view was made, and onShow runs
        // either way. With a null view, the activity keeps the previous content.
        layout.initData(params == null ? new HashMap<String, Object>() : params);
        View view = layout.createView();
        if (view != null) {
            activity.setContentView(view);
            layout.initToolbar();
            layout.initView();
        }
        layout.onShow();
        return layout;
    }

    /** Drops the page on top and shows the one below again; with none left the activity ends. */
    public static void back(Activity activity) {
        LinkedList<BaseLayout> pages = PAGES.get(activity);
        if (pages != null && !pages.isEmpty()) {
            pages.removeLast();
        }
        // Popping the last page, or having no stack, finishes the activity. Unless a result was
        // reported, onDestroy then tells the game the flow was cancelled.
        if (pages == null || pages.isEmpty()) {
            activity.finish();
            return;
        }
        BaseLayout top = pages.getLast();
        // The page below shows its kept view again; createView and initView are not run a second
        // time.
        if (top.getView() != null) {
            activity.setContentView(top.getView());
        }
        top.onShow();
    }

    /** Reports the pay result to the game once and ends the pay flow. */
    public static void finishWithResult(Activity activity, int code, String msg) {
        // Only the first result per activity reaches the game; later calls just finish the
        // activity.
        if (!Boolean.TRUE.equals(REPORTED.get(activity))) {
            REPORTED.put(activity, true);
            Global.getInstance().noticePayResult(code, msg);
        }
        activity.finish();
    }

    /** Reports a success with its amount to the game once and ends the pay flow. */
    public static void finishWithSuccess(Activity activity, String hgOrderNum, double amount, String currency) {
        if (!Boolean.TRUE.equals(REPORTED.get(activity))) {
            REPORTED.put(activity, true);
            Global.getInstance().noticePaySuccess(hgOrderNum, amount, currency);
        }
        activity.finish();
    }

    /**
     * Returns true if the back press was used, either by the top page itself or by going back to
     * the page below. On the last page it returns false, so the host handles the press.
     */
    public static boolean onBackPressed(Activity activity) {
        LinkedList<BaseLayout> pages = PAGES.get(activity);
        if (pages == null || pages.isEmpty()) {
            return false;
        }
        if (pages.getLast().onBackPressed()) {
            return true;
        }
        if (pages.size() > 1) {
            back(activity);
            return true;
        }
        return false;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LinkedList<BaseLayout> pages = PAGES.get(activity);
        if (pages != null && !pages.isEmpty()) {
            pages.getLast().onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The host is going: a pay flow left with no result is reported as cancelled. */
    public static void onDestroy(Activity activity) {
        // Both entries are removed. A flow that had pages but no reported result reaches the game
        // as code -1 with a null message, and an activity that never showed a page reports
        // nothing.
        LinkedList<BaseLayout> pages = PAGES.remove(activity);
        Boolean reported = REPORTED.remove(activity);
        if (pages != null && !Boolean.TRUE.equals(reported)) {
            Global.getInstance().noticePayResult(-1, null);
        }
    }
}
