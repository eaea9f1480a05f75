package com.ralsatec.global.ui.layout.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.global.OrderInfo;
import com.ralsatec.global.R;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.view.layout.router.ChargeActionConfig;
import com.ralsatec.global.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pay page shown as HgActivity's content by ChargeActionConfig: a toolbar (title and back)
 * above the page's own view. The order comes in the "data" argument. The page ends the pay flow
 * with notifyPaySuccess or finishWithResult (-1 cancel, -2 failure).
 */
public abstract class BaseLayout {

    public Activity activity;
    public OrderInfo orderInfo;
    public Map<String, Object> arguments = new HashMap<>();
    private View rootView;
    private LoadingDialog loadingDialog;

    public BaseLayout(Activity activity) {
        this.activity = activity;
    }

    /** The raw R.layout id of the page; 0 when the page has no view of its own. */
    public abstract int getContentViewId();

    public int getToolbarId() {
        return R.layout.hg_sdk_layout_pay_toolbar;
    }

    public void initData(Map<String, Object> arguments) {
        // The caller's map is kept as it is and must not be null, because the next line reads from
        // it.
        this.arguments = arguments;
        Object data = arguments.get("data");
        if (data instanceof OrderInfo) {
            orderInfo = (OrderInfo) data;
        } else if (data == null && arguments.get("orderInfo") instanceof OrderInfo) {
            orderInfo = (OrderInfo) arguments.get("orderInfo");
        }
    }

    /** Builds the page: the toolbar above the content; null when the page has no view. */
    public View createView() {
        // A view-less page builds nothing, so findView and setTitle do nothing on it.
        if (getContentViewId() == 0) {
            return null;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (getToolbarId() != 0) {
            // The toolbar is attached straight into the root, so it sits above the content.
            inflater.inflate(ResUtils.id(activity, getToolbarId()), root, true);
        }
        View content = inflater.inflate(ResUtils.id(activity, getContentViewId()), root, false);
        // A height of 0 with weight 1 makes the content take all the height below the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        rootView = root;
        return root;
    }

    public View getView() {
        return rootView;
    }

    public void initToolbar() {
        View back = findView(R.id.imgTBack);
        if (back != null) {
            back.setOnClickListener(v -> {
                // Back first goes to the page router; when nothing there handles it, the activity
                // ends.
                if (!ChargeActionConfig.onBackPressed(activity)) {
                    activity.finish();
                }
            });
        }
    }

    public void initView() {
    }

    public void onShow() {
    }

    /** True when the page handled back itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setTitle(String title) {
        TextView titleView = findView(R.id.txtTTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public Object getParam(String key) {
        return arguments == null ? null : arguments.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getListParam(String key, List<T> def) {
        Object value = getParam(key);
        return value instanceof List ? (List<T>) value : def;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // This is null before createView and on view-less pages.
        return rootView == null ? null : (T) rootView.findViewById(ResUtils.id(activity, id));
    }

    /** The view's id as the R.id name it was declared under in the project's R class. */
    public int getViewId(View v) {
        if (v == null || v.getId() == View.NO_ID) {
            return View.NO_ID;
        }
        String name = activity.getResources().getResourceEntryName(v.getId());
        try {
            // The field is found on R.id by the entry name; when no such field exists, the runtime
            // id is returned instead.
            return R.id.class.getField(name).getInt(null);
        } catch (Exception e) {
            return v.getId();
        }
    }

    public String getString(int id) {
        return activity.getString(ResUtils.id(activity, id));
    }

    public void showLoading() {
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            // Back cannot cancel this indicator; only hideLoading removes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showError(String msg) {
        if (msg != null && msg.length() > 0) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public ChargeActionConfig.Params<String, Object> createParams() {
        ChargeActionConfig.Params<String, Object> params = ChargeActionConfig.newParams();
        // Every following page receives the same order under "data".
        params.put("data", orderInfo);
        return params;
    }

    public void startLayout(Class<? extends BaseLayout> clazz, Map<String, Object> params, boolean replace) {
        ChargeActionConfig.show(activity, clazz, params, replace);
    }

    /** Reports the paid order to the game and ends the pay flow. */
    public void notifyPaySuccess(String hgOrderNum, double amount, String currency) {
        hideLoading();
        // Loading is hidden before the flow ends, so it never outlives the page.
        ChargeActionConfig.finishWithSuccess(activity, hgOrderNum, amount, currency);
    }

    /** Reports the result (-1 cancelled, -2 failed with msg) to the game and ends the pay flow. */
    public void finishWithResult(int code, String msg) {
        hideLoading();
        // Only failures show a toast; a cancel stays silent, and an empty message shows nothing.
        if (code == -2) {
            showError(msg);
        }
        ChargeActionConfig.finishWithResult(activity, code, msg);
    }
}
