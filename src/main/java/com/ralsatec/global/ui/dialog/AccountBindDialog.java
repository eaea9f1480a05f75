/*
 * Collects a new password twice for the logged-in account and submits it through
 * LoginManager2.setPassword. The title and the success text switch on whether the session already
 * has a password (pwdStatus 1). Empty or mismatched entries are caught locally and only show a
 * message, with no request. A failed attempt reports -2 and leaves the dialog open for a retry, so
 * the listener can hear several outcomes; once any result has been reported, dismissal no longer
 * sends the -1 cancel.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.listener.IStatusListener;
import com.ralsatec.global.manager.LoginManager2;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

/**
 * Sets, or changes when one is set, the password of the logged-in SUID account (SET_PWD through
 * LoginManager2.setPassword). The outcome goes to the status listener SDKManager.setSuidPassword
 * registered: 0 done, -2 failed, -1 closed without a change.
 */
public class AccountBindDialog extends BaseDialog {

    public View closeView;
    public EditText firstPsdEdit;
    public EditText secondPsdEdit;
    public FancyButton confirmButton;
    /**
     * Set by every report, so onDismiss sends -1 only when nothing was reported before.
     */
    private boolean reported;

    public AccountBindDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_account_bind;
    }

    @Override
    public void initViews() {
        LoginSession session = Global.getInstance().getLoginResult();
        // A missing session counts as having no password, and in that case the suid shown below is
        // empty.
        boolean hasPwd = session != null && session.getPwdStatus() == 1;
        ((TextView) findView(R.id.txtTitle)).setText(getString(hasPwd ? R.string.hg_str_suid_modify_psd : R.string.hg_sdk_setting_pwd));
        String suid = session == null ? "" : session.getSuid();
        ((TextView) findView(R.id.tv_suid)).setText(String.format(getString(R.string.hg_str_relation_account_bind_id), suid));
        firstPsdEdit = findView(R.id.et_psd_first);
        secondPsdEdit = findView(R.id.et_psd_second);
        closeView = findView(R.id.img_close);
        closeView.setOnClickListener(this);
        confirmButton = findView(R.id.btn_modify_psd);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getDialogWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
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
        if (v == closeView) {
            close();
        } else if (v == confirmButton) {
            submit();
        }
    }

    public final void submit() {
        // Both entries are trimmed, so leading and trailing spaces are never part of the password
        // sent.
        String first = firstPsdEdit.getText().toString().trim();
        String second = secondPsdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(first)) {
            showMessage(getString(R.string.hg_str_relation_account_bind_psd_hint));
            return;
        }
        // Checked after the emptiness test, so for example "abc" and "abd" stop here without any
        // request.
        if (!first.equals(second)) {
            showMessage(getString(R.string.hg_str_suid_psd_difference));
            return;
        }
        LoginSession session = Global.getInstance().getLoginResult();
        // Captured before the request, so the success text matches the password state at the
        // moment confirm was pressed.
        final boolean hadPwd = session != null && session.getPwdStatus() == 1;
        showLoading();
        LoginManager2.setPassword(activity, first, intent -> {
            hideLoading();
            // A reply without a state extra defaults to -2 and is handled as a failure. On
            // failure, the msg from the reply is both shown and reported.
            int state = intent.getIntExtra("state", -2);
            String msg = intent.getStringExtra("msg");
            if (state == 0) {
                msg = getString(hadPwd ? R.string.hg_str_suid_modify_psd_success : R.string.hg_str_suid_set_psd_success);
                showMessage(msg);
                // The report comes before close, so the dismissal that follows finds reported set
                // and sends no -1.
                report(0, msg);
                close();
            } else {
                showMessage(msg);
                report(-2, msg);
            }
        });
    }

    /**
     * When no status listener is registered, only the flag is set.
     */
    private void report(int state, String msg) {
        reported = true;
        IStatusListener listener = Global.getInstance().getStatusListener();
        if (listener != null) {
            listener.onStatus(state, msg);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (!reported) {
            report(-1, "cancel");
        }
    }
}
