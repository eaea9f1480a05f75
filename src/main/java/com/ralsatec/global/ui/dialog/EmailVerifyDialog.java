/*
 * Shows a full-screen dialog in which the user enters the code sent to the email address passed in
 * the arguments, then binds that email to the logged-in account. readArguments sets the email, the
 * force-bind flag, the consent state and the name of the flow that opened the dialog. initViews
 * starts a 60-second resend countdown and keeps the finish button disabled until the trimmed code
 * is non-empty. Tapping the countdown label asks for a new code, and tapping finish cancels the
 * countdown and posts the code, consent state and session token to the bind endpoint. A successful
 * bind marks the session as bound, may report a login result, and closes every dialog; a failed
 * bind re-enables the resend label.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.global.R;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.analyze.TrackHelper;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.device.DeviceUtils;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.HttpCallback;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.HashMap;
import java.util.Map;

public class EmailVerifyDialog extends BaseDialog {

    public static String LOG_TAG = "hgsdk.email.verify";

    public ImageView closeImage, backImage;
    public TextView countDownText;
    public EditText codeInput;
    public FancyButton finishButton;

    public String email;
    /**
     * When true, initViews hides the close icon, but the back icon stays usable.
     */
    public boolean forceBind;
    public String agreeState;
    /**
     * Name of the flow that opened this dialog, read with an empty-string default; bindEmail sends
     * a login result only when it equals the login-success name.
     */
    public String fromType;
    /**
     * Holds the running resend timer or null; startCountDown and cancelCountDown keep at most one
     * timer alive.
     */
    public CountDownTimer countDownTimer;

    public EmailVerifyDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_email_verify;
    }

    @Override
    public void setContentView(View view) {
        // The content and the window attributes are both set to match the parent so the window
        // fills the screen; adjustLayout sizes the visible panel separately.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void readArguments(Map<String, Object> map) {
        super.readArguments(map);
        email = (String) getArgument("email");
        Logger.d(LOG_TAG, "initData...email:" + email);
        forceBind = (Boolean) getArgument(SpKeys.forceBindKey);
        Logger.d(LOG_TAG, "initData...force_bind:" + forceBind);
        // The consent state ("1" or "0") stored under isAgreeKey is sent back under the
        // same key in bindEmail, so both ends must keep using that key.
        agreeState = (String) getArgument(SpKeys.isAgreeKey);
        fromType = getArgument(SpKeys.nextDialogNameKey, "");
    }

    @Override
    public void initViews() {
        TrackHelper.track(activity, "g_email_verify_show");
        closeImage = findView(R.id.img_close);
        closeImage.setOnClickListener(this);
        // Force-bind hides only the close icon, so the user cannot close the whole dialog stack
        // from here, though back still pops this dialog.
        if (forceBind) {
            closeImage.setVisibility(View.GONE);
        }
        backImage = findView(R.id.img_back);
        backImage.setOnClickListener(this);
        TextView verifyDetailText = findView(R.id.t_verify_detail);
        verifyDetailText.setText(email);
        countDownText = findView(R.id.count_down);
        countDownText.setOnClickListener(this);
        // The resend label is disabled and counting from the moment the dialog opens, so no new
        // code can be requested in the first 60 seconds.
        startCountDown();
        finishButton = findView(R.id.btn_finish);
        // Finish starts disabled with the grey disabled colours; the watcher below switches it on
        // and off as the field changes.
        finishButton.setEnabled(false);
        finishButton.setDisableBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        finishButton.setDisableBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        finishButton.setOnClickListener(this);
        codeInput = findView(R.id.et_verify_code);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace alone counts as empty. For example, "  " keeps finish disabled, while
                // " 12 " enables it, and bindEmail then sends "12".
                if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    finishButton.setEnabled(false);
                    finishButton.setDisableBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
                    finishButton.setDisableBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
                } else {
                    finishButton.setEnabled(true);
                    finishButton.setBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_normal)));
                    finishButton.setBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_normal)));
                    finishButton.setFocusBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_pressed)));
                }
            }
        });
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // The root panel takes the base dialog's computed width and height and is centred in the
        // full-screen window.
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        rootLayoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(rootLayoutParams);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity against the fields set in initViews; a click on any other
        // view only reaches super.onClick.
        if (v == closeImage) {
            Logger.d(LOG_TAG, "email...verify..call...close");
            DialogRouter.closeAll(activity);
        } else if (v == backImage) {
            Logger.d(LOG_TAG, "email...verify..call...back");
            DialogRouter.back(activity);
        } else if (v == countDownText) {
            Logger.d(LOG_TAG, "email...verify..call...verify..email..again");
            sendVerifyCode();
        } else if (v == finishButton) {
            Logger.d(LOG_TAG, "email...verify..call...btn..finish");
            // The countdown stops before the bind request. If the bind fails, enableResend makes
            // the label tappable at once instead of resuming the timer.
            cancelCountDown();
            bindEmail();
        }
    }

    @Override
    public void onBackPressed() {
        close();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from writing to the label after the dialog is
        // destroyed.
        cancelCountDown();
    }

    public final void startCountDown() {
        // Any earlier timer is cancelled first, so repeated successful resends never leave two
        // timers updating the same label.
        cancelCountDown();
        countDownText.setEnabled(false);
        // The grey colour marks the label as unavailable; onFinish and enableResend restore the
        // not-bound colour.
        countDownText.setTextColor(Color.parseColor("#999999"));
        // 60 seconds with 1-second ticks; millisUntilFinished / 1000 truncates, so the label reads
        // e.g. "(59s)" on the first tick after start and never shows 60.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setText(getString(R.string.hg_sdk_email_edit_verify_again) + " (" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                // When the 60 seconds are up, the label drops its seconds suffix, takes the
                // not-bound colour and accepts clicks again.
                countDownText.setText(getString(R.string.hg_sdk_email_edit_verify_again));
                countDownText.setTextColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_not_bind_text_color)));
                countDownText.setEnabled(true);
            }
        }.start();
    }

    /**
     * Nulling the field makes a second cancel a no-op, so it can be called from onClick,
     * startCountDown and onDestroy freely.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 不倒计时，直接恢复为可重新获取验证码的状态
     */
    public final void enableResend() {
        // This repeats the timer's onFinish state. Any running timer must be cancelled first, or
        // its next tick would overwrite this text.
        countDownText.setText(getString(R.string.hg_sdk_email_edit_verify_again));
        countDownText.setTextColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_not_bind_text_color)));
        countDownText.setEnabled(true);
    }

    /**
     * 重新发送邮箱验证码
     */
    public final void sendVerifyCode() {
        TrackHelper.track(activity, "g_email_verify_call_code");
        showLoading();
        // The resend request carries the address, the app name read from the device, and the
        // current session's access token.
        Map<String, Object> params = new HashMap<>();
        params.put(SpKeys.mailAddressKey, email);
        params.put(SpKeys.gameName, DeviceUtils.getAppName(activity));
        // The access token is read straight from the session, so this request needs a logged-in
        // session.
        final LoginSession loginSession = Global.getInstance().getLoginResult();
        params.put(SpKeys.accessTokenKey, loginSession.getAccessToken());
        HttpRequester.request(activity, SdkConfig.ApiPath.EMAIL_VERIFY.getFullUrl(), params, new HttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse result, boolean isCache) {
                hideLoading();
                Logger.d(LOG_TAG, "bindEmail.again.onSuccess...result.code:" + result.getCode() + "..result.msg:" + result.getMsg());
                // Code 0 is the only success. The countdown restarts only then, so after a failed
                // resend the label stays enabled for another try.
                if (result.getCode() == 0) {
                    TrackHelper.track(activity, "g_email_verify_code_succ");
                    startCountDown();
                } else {
                    TrackHelper.track(activity, "g_email_verify_code_failed", "msg", result.getMsg(), "code", result.getCode());
                    CommonUtils.showToast(activity, "code:" + result.getCode() + " msg:" + result.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, String err) {
                // Both callbacks hide the loading view, so every result of the request ends the
                // loading state.
                hideLoading();
                TrackHelper.track(activity, "g_email_verify_code_failed", "msg", err, "code", statusCode);
                Logger.d(LOG_TAG, "verifyEmail.again.onFailure...statusCode:" + statusCode + "..err:" + err);
                CommonUtils.showToast(activity, "code:" + statusCode + " msg:" + err, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 绑定邮箱
     */
    public final void bindEmail() {
        TrackHelper.track(activity, "g_email_verify_call_bind");
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put(SpKeys.mailAddressKey, email);
        params.put(SpKeys.isAgreeKey, agreeState);
        // The code is trimmed the same way as in the text watcher's emptiness check.
        params.put(SpKeys.mailVerifyCodeKey, codeInput.getText().toString().trim());
        // The session is kept in a final local so the callback can update the same object the
        // token was read from.
        final LoginSession loginSession = Global.getInstance().getLoginResult();
        params.put(SpKeys.accessTokenKey, loginSession.getAccessToken());
        HttpRequester.request(activity, SdkConfig.ApiPath.EMAIL_BIND.getFullUrl(), params, new HttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse result, boolean isCache) {
                hideLoading();
                Logger.d(LOG_TAG, "verifyEmail..onSuccess...result.code:" + result.getCode() + "..result.msg:" + result.getMsg());
                if (result.getCode() == 0) {
                    TrackHelper.track(activity, "g_email_verify_bind_succ");
                    CommonUtils.showToast(activity, activity.getString(ResUtils.id(activity, R.string.hg_sdk_email_bind_success)), Toast.LENGTH_SHORT);
                    // The session is marked bound (1) before Global is notified of result 0 with
                    // an empty message.
                    loginSession.setEmailBindStatus(1);
                    Global.getInstance().noticeBindEmailResult(0, "");
                    // Only the login-success flow reports a login result. With an empty fromType,
                    // for example, the code goes straight to closing all dialogs.
                    if (fromType.equals(SpKeys.loginSuccessName)) {
                        Intent intent = new Intent();
                        intent.putExtra("state", 0);
                        intent.putExtra("uid", loginSession.getSuid());
                        intent.putExtra("token", loginSession.getAccessToken());
                        intent.putExtra("userType", loginSession.getUserType());
                        // A history record is rebuilt from the session and stored with
                        // updateSdkUserCache; the third-party token and open id are copied only
                        // when a third-party login result exists.
                        HistoryUser user = new HistoryUser();
                        user.suid = loginSession.getSuid();
                        user.accessToken = loginSession.getAccessToken();
                        user.loginType = loginSession.getUserType();
                        user.username = loginSession.getUsername();
                        if (loginSession.getThirdLoginResult() != null) {
                            user.thirdToken = loginSession.getThirdLoginResult().getAccessToken();
                            user.openId = loginSession.getThirdLoginResult().getOpenId();
                        }
                        user.extra = loginSession.getExtra();
                        Global.getInstance().updateSdkUserCache(user);

                        DataAnalyzeUtils.loginUserAccount(activity, "1", ThirdChannel.getLoginType(loginSession.getUserType()), "0", "1", "success");

                        // The login listener receives the intent only after the user cache and the
                        // login analytics have been updated.
                        Global.getInstance().getLoginListener().onResult(intent);
                    }
                    // Every successful bind closes all dialogs, whichever flow opened this one.
                    DialogRouter.closeAll(activity);
                } else {
                    TrackHelper.track(activity, "g_email_verify_bind_failed", "msg", result.getMsg(), "code", result.getCode());

                    // The typed code is left in place, and the resend label is enabled so the user
                    // can ask for a fresh code.
                    enableResend();
                    CommonUtils.showToast(activity, "code:" + result.getCode() + " msg:" + result.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int statusCode, String err) {
                hideLoading();
                TrackHelper.track(activity, "g_email_verify_bind_failed", "msg", err, "code", statusCode);
                Logger.d(LOG_TAG, "verifyEmail..onFailure...statusCode:" + statusCode + "..err:" + err);
                enableResend();
                CommonUtils.showToast(activity, "code:" + statusCode + " msg:" + err, Toast.LENGTH_SHORT);
            }
        });
    }

}
