/*
 * Account-and-password login dialog that fills the window. It pre-fills both fields from stored
 * preferences or else from the first saved account. On confirm it checks that neither field is
 * empty, shows loading, and calls SDKManager.startLoginWithAccount; the returned Intent's "state"
 * picks a toast and is forwarded to Global.noticeAccountPasswordResult. The OnLoginListener
 * callbacks and onResume share the waitingForResume flag and timeoutRunnable: a pending timeout
 * hides loading one second after resume unless a callback cancels it first.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.R;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.oversea.AccountHistoryUtils;
import com.ralsatec.global.oversea.SavedAccount;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CacheUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.List;

public class AccountPsdLogin extends BaseDialog implements OnLoginListener {


    public FancyButton confirmButton;
    public EditText accountInput;
    public EditText passwordInput;
    public LinearLayout backButton;
    public String account;
    public String password;
    /**
     * Kept apart from the base class's activity and used for preferences, saved accounts, the
     * login call and result toasts.
     */
    public Activity ownerActivity;
    public AccountPsdLogin(Activity activity) {
        super(activity);
        ownerActivity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_account_psd_login;
    }

    @Override
    public void setContentView(View view) {
        // Both the content view and the window are forced to MATCH_PARENT; the visible card is
        // sized and centred later in adjustLayout.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 确保占满整个宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

    }

    @Override
    public void initViews() {
        backButton = findView(R.id.img_account_back);
        backButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.btn_account_confirm);
        confirmButton.setOnClickListener(this);
        accountInput = findViewById(R.id.et_account);
        // These locals shadow the account and password fields, which are only assigned when
        // confirm is pressed.
        String account = ConfigUtil.readConfigFromSharedPreferences(ownerActivity, SpKeys.accountNameKey);
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);
        } else {
            // Fallback when the preference is empty: only the first saved account is used, and
            // only if it has a non-empty account.
            List<SavedAccount> savedUsers = AccountHistoryUtils.getAccounts(ownerActivity);
            if (null != savedUsers && savedUsers.size() > 0) {
                SavedAccount sdkUser = savedUsers.get(0);
                if (null != sdkUser && !TextUtils.isEmpty(sdkUser.account)) {
                    accountInput.setText(sdkUser.account);
                }
            }
        }

        passwordInput = findViewById(R.id.et_account_psd);
        passwordInput.setTypeface(Typeface.DEFAULT);
        String password = ConfigUtil.readConfigFromSharedPreferences(ownerActivity, SpKeys.accountPasswordKey);
        if (!TextUtils.isEmpty(password)) {
            passwordInput.setText(password);
        } else {
            // The password uses the same order, preference first and then the first saved account;
            // the two fields can therefore come from different sources.
            List<SavedAccount> savedUsers = AccountHistoryUtils.getAccounts(ownerActivity);
            if (null != savedUsers && savedUsers.size() > 0) {
                SavedAccount sdkUser = savedUsers.get(0);
                if (null != sdkUser && !TextUtils.isEmpty(sdkUser.password)) {
                    passwordInput.setText(sdkUser.password);
                }
            }
        }
        // The LOGIN cache target is reset each time the views are built, after the fields have
        // been filled.
        CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);

    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // Same sizing as the other dialogs: width kept and height scaled by 1.077 with truncation.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDialogWidth(), (int) (getDialogHeight() * 1.077));
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        close();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            close();
        } else if (v == confirmButton) {
            account = accountInput.getText().toString();
            // The checks run in order, so an empty account toasts and returns before the password
            // is read; no loading is shown on either early return.
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(activity, getString(ResUtils.id(activity, R.string.hg_str_input_account_hint)), Toast.LENGTH_LONG).show();
                return;
            }
            password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(activity, getString(ResUtils.id(activity, R.string.hg_str_input_password_hint)), Toast.LENGTH_LONG).show();
                return;
            }
            Logger.d("hgsdk", "onClick");
            showLoading();
            SDKManager.startLoginWithAccount(ownerActivity, account, password, new OnResultListener() {
                @Override
                public void onResult(Intent data) {
                    try {
                        hideLoading();
                        Logger.d("hgsdk", "startLoginWithAccount onResult");
                        // A null Intent gets the failure toast but still falls through to
                        // noticeAccountPasswordResult(null) and close().
                        if (null == data) {
                            Toast.makeText(ownerActivity, getString(ResUtils.id(activity, R.string.hg_str_login_failed)), Toast.LENGTH_LONG).show();
                        } else {
                            // A missing "state" reads as -1 and is handled as a wrong account or
                            // password. For example, state 0 gives the success toast, then forward
                            // and close; state 2 gives the error toast and forward but no close;
                            // state 3 forwards and closes without a toast.
                            int status = data.getIntExtra("state", -1);
                            // state 3 is passed on without a toast
                            if (status != 3) {
                                if (status != 0) {
                                    Toast.makeText(ownerActivity, getString(ResUtils.id(activity, R.string.hg_str_account_psd_error)), Toast.LENGTH_LONG).show();
                                    Global.getInstance().noticeAccountPasswordResult(data);
                                    // The early return leaves the dialog open so the user can
                                    // correct the input and retry.
                                    return;
                                }
                                Toast.makeText(ownerActivity, getString(ResUtils.id(activity, R.string.hg_str_login_success)), Toast.LENGTH_LONG).show();
                            }
                        }

                        Global.getInstance().noticeAccountPasswordResult(data);
                        close();
                    } catch (Exception err) {
                        // An exception anywhere in the handling is only printed and loading
                        // hidden; the result is not forwarded and the dialog stays open.
                        err.printStackTrace();
                        hideLoading();
                    }

                }
            });
        }
    }

    /**
     * When true, the next onResume clears it and schedules timeoutRunnable one second later; it is
     * cleared in every login callback below.
     */
    public boolean waitingForResume = false;

    @Override
    public void onResume() {
        super.onResume();
        if (waitingForResume) {
            waitingForResume = false;
            handler.postDelayed(timeoutRunnable, 1000);
        }
    }

    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    /**
     * Success only cancels the pending timeout and clears the flag; unlike failure and cancel, it
     * leaves loading as it is and shows no message.
     */
    @Override
    public void onLoginSucceed(ThirdChannel channel, LoginResult loginResult) {
        waitingForResume = false;
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onLoginFailed(ThirdChannel channel, String message) {
        waitingForResume = false;
        handler.removeCallbacks(timeoutRunnable);
        hideLoading();
        showMessage(message);
    }

    @Override
    public void onLoginCancel(ThirdChannel channel) {
        waitingForResume = false;
        handler.removeCallbacks(timeoutRunnable);
        hideLoading();
        showMessage(getString(R.string.hg_str_login_cancle));
    }
}
