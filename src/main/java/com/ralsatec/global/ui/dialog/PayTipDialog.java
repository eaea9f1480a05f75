package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

/**
 * Asked when back is pressed on the pay page: continue paying (stay) or leave; leaving ends the
 * pay activity, which reports the payment as cancelled.
 */
public class PayTipDialog extends BaseDialog {

    public View closeView;
    public FancyButton continueButton;
    public FancyButton exitButton;

    public PayTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_public_tips;
    }

    @Override
    public void initViews() {
        ((TextView) findView(R.id.txt_title)).setText(getString(R.string.hg_str_reminder));
        ((TextView) findView(R.id.txt_content_gravity_left_default)).setText(getString(R.string.hg_str_pay_exit_message));
        findView(R.id.txt_user_agreement).setVisibility(View.GONE);
        closeView = findView(R.id.img_close);
        closeView.setOnClickListener(this);
        continueButton = findView(R.id.btn_cancel);
        continueButton.setText(getString(R.string.hg_str_pay_contiue_pay));
        continueButton.setOnClickListener(this);
        exitButton = findView(R.id.btn_confirm);
        exitButton.setText(getString(R.string.hg_str_pay_sure_exit));
        exitButton.setOnClickListener(this);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        lp.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == exitButton) {
            close();
            activity.finish();
        } else if (v == continueButton || v == closeView) {
            close();
        }
    }
}
