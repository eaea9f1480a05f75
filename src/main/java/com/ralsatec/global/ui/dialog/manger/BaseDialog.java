package com.ralsatec.global.ui.dialog.manger;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's dialogs. DialogRouter creates a dialog for its host activity, hands it its
 * arguments and shows it. The first show runs, in order: readArguments, the layout's inflation and
 * setContentView, initViews, adjustLayout; every show then runs onShow. A dialog with no layout
 * (getLayoutId() == 0) is a step without a view: it is dismissed right after it is shown, unless
 * it keeps a loading indicator on screen.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Map<String, Object> arguments = new HashMap<>();
    /** Set by DialogRouter when it closes this dialog with its whole stack. */
    public boolean closedWithStack;
    private boolean initialized;
    private boolean destroyed;
    private LoadingDialog loadingDialog;

    public BaseDialog(Activity activity) {
        // The theme is looked up by name at run time; getIdentifier gives 0 when it is missing,
        // and the Dialog then uses the default theme.
        super(activity, activity.getResources().getIdentifier("HuThemeCustomDialog", "style", activity.getPackageName()));
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches never cancel the dialog; only close() or dismiss() ends it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A subclass that implements OnCancelListener receives its own cancel callbacks.
        if (this instanceof DialogInterface.OnCancelListener) {
            setOnCancelListener((DialogInterface.OnCancelListener) this);
        }
        setOnDismissListener(dialog -> {
            // The loading indicator goes first so it never outlives its dialog.
            hideLoading();
            // The router drops this dialog before onDismiss runs, so onDismiss sees a stack
            // without it.
            DialogRouter.onDialogDismissed(BaseDialog.this.activity, BaseDialog.this);
            // A dialog the router closes with its whole stack (replace, close-all) skips onDismiss.
            if (!closedWithStack) {
                onDismiss();
            }
            // This comes last; destroy is guarded, so the host going later does not run onDestroy
            // again.
            destroy();
        });
    }

    /** The raw R.layout id of the dialog's view; 0 when the dialog has no view. */
    public abstract int getLayoutId();

    /** Hands the arguments the opener passed; read in readArguments on the first show. */
    public void setArguments(Map<String, Object> args) {
        // Null becomes an empty map, so readArguments never receives null through this setter.
        arguments = args == null ? new HashMap<String, Object>() : args;
    }

    @Override
    public void show() {
        // Setup runs on the first show only; later shows run only super.show and onShow.
        if (!initialized) {
            initialized = true;
            onInit();
            readArguments(arguments);
            if (getLayoutId() != 0) {
                // The raw id goes through ResUtils.id, as every resource lookup in this class
                // does.
                View view = LayoutInflater.from(activity).inflate(ResUtils.id(activity, getLayoutId()), null);
                setContentView(view);
                initViews();
                adjustLayout();
            } else {
                // A dialog with no view still gets initViews, so a view-less step can do its work
                // there or in onShow.
                initViews();
            }
        }
        super.show();
        onShow();
        // A view-less dialog closes itself after onShow unless onShow left loading on screen; the
        // isShowing check skips a second dismiss when onShow already closed it.
        if (getLayoutId() == 0 && isShowing() && (loadingDialog == null || !loadingDialog.isShowing())) {
            dismiss();
        }
    }

    /** The view fills the window; the panel inside it (layout_root) is sized in adjustLayout. */
    @Override
    public void setContentView(View view) {
        // The view fills a full-screen, centred window, so the panel's size and place come from
        // the layout and adjustLayout.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.CENTER;
            window.setAttributes(attrs);
        }
    }

    /** Runs first on the first show. */
    public void onInit() {
    }

    public void readArguments(Map<String, Object> arguments) {
    }

    public void initViews() {
    }

    /** Sizes the panel; runs after initViews. */
    public void adjustLayout() {
    }

    /** Runs after every show. */
    public void onShow() {
    }

    /** Runs once the dialog is dismissed on its own (after the router has dropped it). */
    public void onDismiss() {
    }

    public void onResume() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /** Runs once: when the dialog is closed (any way), or when its host goes. */
    public void onDestroy() {
    }

    /** Runs onDestroy unless it already ran. */
    public final void destroy() {
        // Both the dismiss listener and the host may call this; the flag keeps onDestroy to a
        // single run.
        if (!destroyed) {
            destroyed = true;
            onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Back does nothing here: each dialog decides itself what back does. */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Dismisses this dialog; the router then shows the one below, or ends the host flow. */
    public void close() {
        // A dialog that is not showing fires no dismiss listener, so the router is told directly,
        // and then neither onDismiss nor destroy runs.
        if (isShowing()) {
            dismiss();
        } else {
            DialogRouter.onDialogDismissed(activity, this);
        }
    }

    /** Clears what an earlier login attempt left on screen (its loading indicator) before a new one. */
    public void resetLoginState() {
        hideLoading();
    }

    public DialogRouter.DialogParams<String, Object> newParams() {
        return DialogRouter.newParams();
    }

    public Object getArgument(String key) {
        return arguments == null ? null : arguments.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getArgument(String key, T def) {
        Object value = getArgument(key);
        // The cast is unchecked; a value of another type throws ClassCastException where the
        // caller assigns it, not here.
        return value == null ? def : (T) value;
    }

    public Activity getActivity() {
        return activity;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(ResUtils.id(activity, id));
    }

    public String getString(int id) {
        return activity.getString(ResUtils.id(activity, id));
    }

    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The panel width: most of the short side of the screen. */
    public int getDialogWidth() {
        if (isLandscape()) {
            // Example for a 2400x1080 landscape screen: height 1080*17/20 = 918, so width =
            // min(2400, 918*4/3 = 1224) = 1224.
            return Math.min(getScreenWidth(), getDialogHeight() * 4 / 3);
        }
        // Example for a 1080x2400 portrait screen: 1080*9/10 = 972. This branch does not call
        // getDialogHeight, so the two methods cannot recurse.
        return getScreenWidth() * 9 / 10;
    }

    /** The panel height: upright (3:4) in portrait, as it lies 4:3 in landscape; within 4/5 of the screen. */
    public int getDialogHeight() {
        if (isLandscape()) {
            return getScreenHeight() * 17 / 20;
        }
        // Continuing the example: min(2400*4/5 = 1920, 972*4/3 = 1296) = 1296.
        return Math.min(getScreenHeight() * 4 / 5, getDialogWidth() * 4 / 3);
    }

    public int dp2px(float dp) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The value is rounded to the nearest pixel; 10 dp at density 2.75 gives 27.5 + 0.5, which
        // is 28.
        return (int) (dp * dm.density + 0.5f);
    }

    public void showLoading() {
        showLoading(null, false, null);
    }

    public void showLoading(String msg, boolean cancelable) {
        showLoading(msg, cancelable, null);
    }

    public void showLoading(String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // A finishing activity cannot host a new window, so nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        // One indicator is reused; the message, cancelability and listener are set again on every
        // call, so passing null clears an earlier listener.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setOnCancelListener(listener);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(String msg) {
        // A null or empty message shows no toast.
        if (msg != null && msg.length() > 0) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
