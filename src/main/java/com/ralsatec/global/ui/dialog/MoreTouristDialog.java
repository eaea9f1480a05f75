/*
 * readArguments fills message from the "more_tourist" argument, and initViews puts it into the
 * shared public-tips layout with a reminder title. initViews also hides that layout's agreement
 * text and labels the two buttons. All exits go through DialogRouter: confirm opens LoginDialog,
 * while back, cancel and the close icon each call closeAll for the activity.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.Map;

/**
 * Shown when a tourist login is refused with code 1 (no more tourist accounts here): shows the
 * server's message ("more_tourist"); confirm goes back to the choice of login ways, close ends the
 * login flow.
 */
public class MoreTouristDialog extends BaseDialog {

    public String message;
    public View closeView;
    public FancyButton cancelButton;
    public FancyButton confirmButton;

    public MoreTouristDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_public_tips;
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        // A missing argument gives an empty message, not null.
        message = getArgument("more_tourist", "");
    }

    @Override
    public void initViews() {
        ((TextView) findView(R.id.txt_title)).setText(getString(R.string.hg_str_reminder));
        ((TextView) findView(R.id.txt_content_gravity_left_default)).setText(message);
        // The public-tips layout is shared, and its agreement text does not apply here.
        findView(R.id.txt_user_agreement).setVisibility(View.GONE);
        closeView = findView(R.id.img_close);
        closeView.setOnClickListener(this);
        cancelButton = findView(R.id.btn_cancel);
        cancelButton.setText(getString(R.string.hg_str_cancel));
        cancelButton.setOnClickListener(this);
        confirmButton = findView(R.id.btn_confirm);
        confirmButton.setText(getString(R.string.hg_str_confirm));
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // Width and height both come from the base dialog's size, centred in the root frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        lp.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel and close, ending every dialog rather than only this one.
        DialogRouter.closeAll(activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirmButton) {
            DialogRouter.DialogParams<String, Object> params = newParams();
            // LoginDialog is opened with key_overlay set, and this dialog is not dismissed in this
            // branch.
            params.put("key_overlay", true);
            DialogRouter.show(activity, LoginDialog.class, params, true);
        } else if (v == cancelButton || v == closeView) {
            DialogRouter.closeAll(activity);
        }
    }
}
