/*
 * Collects an email address to bind to the logged-in account and asks the server to send a
 * verification code to it. The next button stays disabled until the text watcher sees an address
 * that passes isValidEmail. Clicking it runs requestEmailCode, which posts the address, the app
 * name and the session's access token to the EMAIL_VERIFY endpoint. On a result code of 0 it opens
 * EmailVerifyDialog with the force flag, the agreement choice, the next-dialog name and the
 * address. When forceBind is set, initViews hides the close image and back press does not report a
 * cancelled bind.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralsatec.global.R;
import com.ralsatec.global.analyze.TrackHelper;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.device.DeviceUtils;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.HttpCallback;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailBindDialog extends BaseDialog {
    public static String TAG = "hgsdk.email.bind";
    public ImageView closeImage;
    public EditText emailInput;
    public FancyButton nextButton;
    public CheckBox agreeCheckBox;
    /**
     * When true the close image is hidden and back press sends no cancel result.
     */
    public boolean forceBind;
    /**
     * Passed unchanged to EmailVerifyDialog as the next dialog name; defaults to "".
     */
    public String bindType;


    public EmailBindDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_email_bind;
    }

    /**
     * Null and empty input fail without running the regex; otherwise the whole string must match,
     * with surrounding whitespace allowed. "a.b@mail-x.com" passes, while "a@b" fails because it
     * does not end in a dot followed by letters.
     */
    public final boolean isValidEmail(String email) {
        if (email == null || "".equals(email)) {
            return false;
        }
        try {
            Pattern pattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
            Matcher matcher = pattern.matcher(email);
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }
    }

    public final void onBindCancelled() {
        // Reports the cancelled bind to Global with result -1 and an empty message before closing
        // every dialog.
        Global.getInstance().noticeBindEmailResult(-1, "");
        Logger.d(TAG, "email...bind..call...close");
        DialogRouter.closeAll(activity);
    }

    /**
     * 请求邮箱验证码
     */
    public final void requestEmailCode() {
        showLoading();
        TrackHelper.track(activity, "g_email_bind_call_code");
        // Captured once as a final local, so the verify dialog gets the address that was sent even
        // if the field changes while the request is running.
        final String email = emailInput.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        params.put(SpKeys.mailAddressKey, email);
        params.put(SpKeys.gameName, DeviceUtils.getAppName(activity));
        LoginSession loginResult = Global.getInstance().getLoginResult();
        // Without a login session there is no access token to send. Loading is hidden, a
        // login-first toast is shown and all dialogs close without making a request.
        if (loginResult == null) {
            hideLoading();
            Logger.d(TAG, "bindEmail...loginResult...is..null");
            CommonUtils.showToast(activity, activity.getString(ResUtils.id(activity, R.string.hg_str_login_before)), Toast.LENGTH_SHORT);
            DialogRouter.closeAll(activity);
            return;
        }
        params.put(SpKeys.accessTokenKey, loginResult.getAccessToken());
        HttpRequester.post(activity, SdkConfig.ApiPath.EMAIL_VERIFY.getFullUrl(), params, new HttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onFailure(int statusCode, String err) {
                // Both reply callbacks hide the loading indicator before handling the result.
                hideLoading();
                TrackHelper.track(activity, "g_email_bind_code_failed", "msg", err, "code", statusCode);
                Logger.d(TAG, "bindEmail...onFailure...statusCode:" + statusCode + "..err:" + err);
                CommonUtils.showToast(activity, "code:" + statusCode + " msg:" + err, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(BaseResponse result, boolean isCache) {
                Logger.d(TAG, "bindEmail...onSuccess...result.code:" + result.getCode() + "..result.msg:" + result.getMsg());
                hideLoading();
                // Only code 0 counts as success. Any other code is shown as a toast with the
                // server's code and message, and no dialog opens.
                if (result.getCode() == 0) {
                    TrackHelper.track(activity, "g_email_bind_code_succ");
                    DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                    params.put("key_overlay", Boolean.TRUE);
                    params.put(SpKeys.forceBindKey, forceBind);
                    // The checkbox is read when the reply arrives and is sent as the string "1" or
                    // "0".
                    params.put(SpKeys.isAgreeKey, agreeCheckBox.isChecked() ? "1" : "0");
                    params.put(SpKeys.nextDialogNameKey, bindType);
                    params.put("email", email);
                    DialogRouter.show(activity, EmailVerifyDialog.class, params);
                } else {
                    TrackHelper.track(activity, "g_email_bind_code_failed", "msg", result.getMsg(), "code", result.getCode());
                    CommonUtils.showToast(activity, "code:" + result.getCode() + " msg:" + result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In force mode no cancel result is sent and closeAll is skipped; super.onBackPressed runs
        // in both cases.
        if (!forceBind){
            onBindCancelled();
        }
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeImage) {
            onBindCancelled();
        } else if (v == nextButton) {
            Logger.d(TAG, "email...bind..call...next");
            requestEmailCode();
        }
    }

    @Override
    public void setContentView(View view) {
        // Stretches the content and the window to MATCH_PARENT and centers them, so the root sized
        // in adjustLayout sits in the middle of a full-screen area.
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
        // initViews reads this value to decide whether to hide the close image, so it must be set
        // before the views are built.
        forceBind = (Boolean) getArgument(SpKeys.forceBindKey);
        bindType = getArgument(SpKeys.nextDialogNameKey, "");
        Logger.d(TAG, "initData...force_bind:" + forceBind);
    }

    @Override
    public void initViews() {
        TrackHelper.track(activity, "g_email_bind_show");
        agreeCheckBox = findView(R.id.cb_agree);
        closeImage = findView(R.id.img_close);
        closeImage.setOnClickListener(this);
        if (forceBind) {
            closeImage.setVisibility(View.GONE);
        }

        nextButton = findView(R.id.btn_next);
        // Starts disabled with the disabled colors; only the text watcher below enables it.
        nextButton.setEnabled(false);
        nextButton.setDisableBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        nextButton.setDisableBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        nextButton.setOnClickListener(this);

        emailInput = findView(R.id.et_email);
        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field again and trims it, so input of only spaces counts as empty and
                // keeps the button disabled.
                String email = emailInput.getText().toString().trim();
                if (!TextUtils.isEmpty(email) && isValidEmail(email)) {
                    // Enabling also switches the border, background and pressed colors to the main
                    // visual colors; the else branch restores the disabled colors.
                    nextButton.setEnabled(true);
                    nextButton.setBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_normal)));
                    nextButton.setBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_normal)));
                    nextButton.setFocusBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_pressed)));
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setDisableBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
                    nextButton.setDisableBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
                }
            }
        });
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
