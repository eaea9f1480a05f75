/*
 * Shows a reminder prompt in a full-screen window with a cancel button, a confirm button and a
 * close control, and routes each choice to a RelationDialog or to closing dialogs through
 * DialogRouter. readArguments fills notShow and type. The click, back and dismiss handlers then
 * read type to pick closePayDialog for "pay_layout" and closeAll for any other value. The cancel
 * button and back press also store two preference flags through exitBind, while the close control
 * and dismissal only close.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.Map;

public class BindDialog extends BaseDialog {

    public LinearLayout closeLayout;
    public FancyButton cancelButton;
    public FancyButton confirmButton;
    /**
     * Read from "key_not_show" with a default of 1; only a value of 0 makes onDismiss close
     * further dialogs.
     */
    public int notShow;
    /**
     * "pay_layout" selects closePayDialog; any other value selects closeAll.
     */
    public String type;

    public BindDialog(Activity context) {
        super(context);
    }

    @Override
    public void onDismiss() {
        // The base dismissal runs first; with the default notShow of 1 nothing more is closed.
        super.onDismiss();
        if (notShow == 0) {
            if (type.equals("pay_layout")) {
                DialogRouter.closePayDialog(activity);
            } else {
                DialogRouter.closeAll(activity);
            }
        }
    }

    /**
     * Stores "isPoint" as the int 1 and the tourist notice key as the string "1" before closing,
     * so this is the path that records the no-more-tips choice.
     */
    public final void exitBind() {
        ConfigUtil.writeConfig2SharedPreferences(activity, "isPoint", 1);
        ConfigUtil.writeConfig2SharedPreferences(activity, SpKeys.touristNoticeKey, "1");
        if (type.equals("pay_layout")) {
            DialogRouter.closePayDialog(activity);
        } else {
            DialogRouter.closeAll(activity);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_public_tips;
    }

    @Override
    public void onBackPressed() {
        // exitBind runs before the base back handling, so back stores the flags just as the cancel
        // button does.
        exitBind();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cancelButton) {
            exitBind();
        } else if (v == confirmButton) {
            // Opens RelationDialog with the overlay flag and forwards the same type value received
            // by this dialog.
            DialogRouter.DialogParams<String, Object> params = newParams();
            params.put("key_overlay", Boolean.TRUE);
            params.put("type", type);
            DialogRouter.show(activity, RelationDialog.class, params, true);
        } else if (v == closeLayout) {
            // Closing here writes no preferences, unlike the cancel button.
            if (type.equals("pay_layout")) {
                DialogRouter.closePayDialog(activity);
            } else {
                DialogRouter.closeAll(activity);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        // The content fills the window, and the window is stretched to MATCH_PARENT both ways and
        // centered. The root sized in adjustLayout therefore sits in the middle of a full-screen
        // area.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowLayoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowLayoutParams);
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        notShow = getArgument("key_not_show", 1);
        Logger.d("BindDialog", "bind:" + notShow);
        // Defaults to "", never null, so the type.equals calls cannot throw once readArguments
        // has run.
        type = getArgument("type", "");
    }

    @Override
    public void initViews() {
        ((TextView) findView(R.id.txt_title)).setText(getString(R.string.hg_str_reminder));
        ((TextView) findView(R.id.txt_content_gravity_left_default)).setText(getString(R.string.hg_sdk_tourist_tips));

        closeLayout = findView(R.id.img_close);
        closeLayout.setOnClickListener(this);
        cancelButton = findView(R.id.btn_cancel);
        cancelButton.setText(getString(R.string.hg_str_no_more_tips));
        cancelButton.setOnClickListener(this);
        confirmButton = findView(R.id.btn_confirm);
        confirmButton.setText(getString(R.string.hg_str_save_account));
        confirmButton.setOnClickListener(this);
        // Hides the user-agreement text that the tips layout contains.
        findView(R.id.txt_user_agreement).setVisibility(View.GONE);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // Sizes the root to getDialogWidth by getDialogHeight and centers it in its FrameLayout
        // parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        lp.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(lp);
    }
}
