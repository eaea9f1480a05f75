package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.ralsatec.global.R;

import java.util.Map;

/**
 * Asked when back is pressed on the pay page, on MoreTouristDialog's reminder panel: continue
 * paying (stay) or leave; leaving ends the pay activity, which reports the payment as cancelled.
 */
public class PayTipDialog extends MoreTouristDialog {

    public PayTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        // The message is fixed here; nothing the opener passed in the arguments is read.
        message = getString(R.string.hg_str_pay_exit_message);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Cancel keeps the user on the pay page and confirm leaves it; onClick depends on this
        // pairing.
        cancelButton.setText(getString(R.string.hg_str_pay_contiue_pay));
        confirmButton.setText(getString(R.string.hg_str_pay_sure_exit));
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            close();
            // The dialog is closed first so the router drops it before the host activity ends.
            activity.finish();
        } else if (v == cancelButton || v == closeView) {
            close();
        }
    }
}
