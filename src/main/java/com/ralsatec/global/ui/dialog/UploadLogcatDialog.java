/*
 * Asks the player whether to upload the locally stored log entries and, on confirmation, sends
 * them as one JSON event through FullBuryUtil. initViews fills the shared public tips layout with
 * this dialog's title, notice, question and button texts. In onClick, close and cancel both just
 * go back. Confirm first reads every stored entry from LogStore, sends them, shows a success toast
 * and then goes back.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.global.R;
import com.ralsatec.global.bean.AccountBean;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.oversea.LogStore;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.FullBuryUtil;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadLogcatDialog extends BaseDialog {

    public LinearLayout closeButton;
    public FancyButton cancelButton;
    public FancyButton confirmButton;

    public UploadLogcatDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_public_tips;
    }

    /**
     * 处理返回按钮
     */
    public void onBackPressed() {
        close();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            // Cancel and close fall straight through to DialogRouter.back. Any view other than
            // these three returns without leaving the dialog.
            if ((view != this.cancelButton) && (view != this.closeButton)) {
                if (view != this.confirmButton) {
                    return;
                }
                // Each AccountBean becomes one entry: timestamp to timestamp, name to tag, token
                // to message and uid to level. With no stored entries the event is still sent,
                // with an empty data array.
                List<AccountBean> logs = LogStore.getInstance(activity).queryAll();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "log");
                jsonObject.put("name", "global_log");
                JSONArray jsonArray = new JSONArray();
                for (AccountBean item : logs) {
                    JSONObject entry = new JSONObject();
                    entry.put("timestamp", item.getTimestamp());
                    entry.put("tag", item.getName());
                    entry.put("message", item.getToken());
                    entry.put("level", item.getUid());
                    jsonArray.put(entry);
                }
                jsonObject.put("data", jsonArray);
                FullBuryUtil.buryPoints(activity, jsonObject);
                CommonUtils.showToast(activity, getString(R.string.hg_sdk_upload_issues_upload_success), Toast.LENGTH_SHORT);
            }
            // An exception while reading or sending is swallowed before this line runs, so the
            // dialog then stays open and no toast appears.
            DialogRouter.back(this.activity);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void initViews() {
        TextView title = findView(R.id.txt_title);
        title.setText(getString(R.string.hg_sdk_upload_issues_title));
        closeButton = findView(R.id.img_close);
        this.closeButton.setOnClickListener(this);
        TextView notice = findView(R.id.txt_content_gravity_left_default);
        notice.setTextColor(Color.parseColor("#666666"));
        notice.setText(getString(R.string.hg_sdk_upload_issues_tips));
        // The centered text view is made visible and given 20 dp of top padding so it can hold the
        // upload question below the notice.
        TextView question = findView(R.id.txt_content_gravity_center);
        question.setVisibility(View.VISIBLE);
        question.setPadding(0, dp2px(20), 0, 0);
        question.setText(getString(R.string.hg_sdk_upload_issues_whether_upload_tips));
        cancelButton = findView(R.id.btn_cancel);
        this.cancelButton.setOnClickListener(this);
        // The cancel button reuses the protocol refuse string as its label.
        this.cancelButton.setText(getString(R.string.hg_str_protocol_refuse));
        confirmButton = findView(R.id.btn_confirm);
        this.confirmButton.setOnClickListener(this);
        this.confirmButton.setText(getString(R.string.hg_sdk_upload_issues_upload_btn));
    }

    @Override
    public void setContentView(View view) {
        // MATCH_PARENT both ways, so the window covers the whole screen.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void adjustLayout() {
        // The root is 1.077 times the dialog height, truncated. For example, a 500 px height gives
        // 538 px (538.5 cut down).
        super.adjustLayout();

        //修改高度
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.getDialogWidth(), (int) (this.getDialogHeight() * 1.077));
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);
    }
}
