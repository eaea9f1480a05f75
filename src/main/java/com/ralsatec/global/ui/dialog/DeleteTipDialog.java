/*
 * Asks the user to confirm a delete. The confirm button closes the dialog and then calls the
 * Callback passed as the "callback" argument, while cancel and back only close. The root is sized
 * to the full dialog width and 65% of the dialog height.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralsatec.global.R;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.Map;

public class DeleteTipDialog extends BaseDialog {
    /**
     * Null when no callback argument was given; onClick checks it before calling.
     */
    public DeleteTipDialog.Callback callback;
    public FancyButton sureButton;
    public FancyButton cancelButton;

    public DeleteTipDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_delete_tip;
    }

    @Override
    public void onBackPressed() {
        close();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sureButton) {
            // Closes first, so onConfirm runs after close() has been called.
            close();
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (v == cancelButton) {
            close();
        }
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        callback = (DeleteTipDialog.Callback) getArgument("callback");
    }

    @Override
    public void initViews() {
        sureButton = findViewById(R.id.btnSure);
        sureButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.btnCancle);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // The height is scaled by 0.65 and truncated by the int cast; a dialog height of 1000
        // gives 650.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getDialogWidth(), (int) (getDialogHeight() * 0.65));
        lp.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(lp);
    }

    /**
     * Supplied by the caller to carry out the action once the user confirms.
     */
    public interface Callback {
        void onConfirm();
    }
}
