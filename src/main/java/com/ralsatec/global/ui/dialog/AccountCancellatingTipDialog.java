/*
 * Shows a reminder that the logged-in account is pending cancellation, with its suid and last
 * login time, and asks the user to tick a checkbox before the continue button works. Continue
 * posts the session's access token with type 1 to the ACTION_LOGOUT endpoint. On a zero response
 * code it marks the shared Global session as not logged in and routes by nextDialogName: to
 * SaveAccountDialog, to the login listener with a success Intent, to EmailBindDialog, or it closes
 * every dialog. Change-account either pushes LoginHistoryDialog or restarts HgActivity.
 * readArguments must run before any click so that nextDialogName is set.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.global.HgActivity;
import com.ralsatec.global.R;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.core.base.view.ActivityMarker;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AccountCancellatingTipDialog extends BaseDialog {
    public FancyButton cancelButton;
    public FancyButton confirmButton;
    public LinearLayout closeView;
    /**
     * Read from the arguments with an empty default; in onSuccess it selects the next step, and
     * any value matching none of the three SpKeys names closes all dialogs.
     */
    public String nextDialogName;
    /**
     * Passed on as the next dialog's own nextDialogNameKey, so SaveAccountDialog or
     * EmailBindDialog can continue the chain one more step.
     */
    public String afterNextDialogName;
    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_public_tips;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeView) {
            DialogRouter.closeAll(activity);

        } else if (v == cancelButton) {
            // Inside an ActivityMarker host the history dialog is stacked over this one
            // (key_overlay true); any other host has all dialogs closed and HgActivity started
            // with 10.
            if (activity instanceof ActivityMarker) {
                DialogRouter.DialogParams<String, Object> datas = DialogRouter.newParams();
                datas.put("key_overlay", true);

                DialogRouter.show(activity, LoginHistoryDialog.class, datas, true);
            } else {
                DialogRouter.closeAll(activity);
                HgActivity.start(activity, 10);
            }


        } else if (v == confirmButton) {
            LoginSession loginResult = Global.getInstance().getLoginResult();
            // With no session in Global the click does nothing: no loading, no request.
            if (null != loginResult) {
                // Loading is shown before the request and hidden first in both onFailure and
                // onSuccess.
                showLoading();

                HashMap<String, Object> params = new HashMap<>();
                params.put("accessToken", Global.getInstance().getLoginResult().getAccessToken());
                params.put("type", 1);
                HttpRequester.post(getActivity(), SdkConfig.ApiPath.ACTION_LOGOUT.getFullUrl(), params, new ResponseCallback<BaseResponse>() {
                    @Override
                    public BaseResponse getResponseResultObject() {
                        return new BaseResponse();
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        hideLoading();
                        CommonUtils.showToast(activity, message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(BaseResponse res, boolean resultCache) {
                        // Stays false except in the save-account and bind-email branches, which
                        // both pass true as key_overlay.
                        boolean isOverlay = false;
                        hideLoading();
                        // A nonzero code only toasts the server message, and this dialog stays
                        // open so the user can tick and retry.
                        if (res.getCode() == 0) {
                            LoginSession loginResult = Global.getInstance().getLoginResult();
                            if (null != loginResult) {
                                // The flag is written back to Global before routing, so the
                                // dialogs and listener that follow read the updated session.
                                loginResult.setLoggedIn(false);
                                DataAnalyzeUtils.buriedPoint(activity, "g_close_account_finish", "2", "1", "success");
                                Global.getInstance().setLoginResult(loginResult);
                                // SaveAccountDialog receives the suid and token of the same
                                // session, plus afterNextDialogName as its own next step.
                                if (nextDialogName.equals(SpKeys.saveAccountDialogName)) {
                                    isOverlay = true;
                                    DialogRouter.DialogParams<String, Object> datas = DialogRouter.newParams();
                                    datas.put("key_overlay", isOverlay);
                                    datas.put("suid", loginResult.getSuid());
                                    datas.put("accessToken", loginResult.getAccessToken());
                                    datas.put(SpKeys.nextDialogNameKey, afterNextDialogName);
                                    DialogRouter.show(activity, SaveAccountDialog.class, datas, true);
                                } else if (nextDialogName.equals(SpKeys.loginSuccessName)) {
                                    // Dialogs close first, then the session is stored as a
                                    // HistoryUser and reported, and only then is the Intent with
                                    // state 0, uid, token and userType delivered to the login
                                    // listener.
                                    DialogRouter.closeAll(activity);

                                    Intent data = new Intent();
                                    data.putExtra("state", 0);
                                    data.putExtra("uid", loginResult.getSuid());
                                    data.putExtra("token", loginResult.getAccessToken());
                                    data.putExtra("userType", loginResult.getUserType());
                                    HistoryUser historyUser = new HistoryUser();
                                    historyUser.suid = loginResult.getSuid();
                                    historyUser.accessToken = loginResult.getAccessToken();
                                    historyUser.loginType = loginResult.getUserType();
                                    historyUser.username = loginResult.getUsername();
                                    // The third-party token and openId are copied only when a
                                    // third-party login result exists; otherwise those HistoryUser
                                    // fields keep their defaults.
                                    if (null != loginResult.getThirdLoginResult()) {
                                        historyUser.thirdToken = loginResult.getThirdLoginResult().getAccessToken();
                                        historyUser.openId = loginResult.getThirdLoginResult().getOpenId();
                                    }
                                    historyUser.loginType = loginResult.getUserType();
                                    Global.getInstance().updateSdkUserCache(historyUser);
                                    DataAnalyzeUtils.loginUserAccount(activity, "1", ThirdChannel.getLoginType(loginResult.getUserType()), "0", "1", "success");
                                    Global.getInstance().getLoginListener().onResult(data);
                                } else if (nextDialogName.equals(SpKeys.bindEmailDialogName)) {
                                    isOverlay = true;
                                    DialogRouter.DialogParams<String, Object> datas = DialogRouter.newParams();
                                    datas.put("key_overlay", isOverlay);
                                    // The same true value is used for both the overlay flag and
                                    // forceBindKey.
                                    datas.put(SpKeys.forceBindKey, isOverlay);
                                    datas.put(SpKeys.nextDialogNameKey, afterNextDialogName);
                                    DialogRouter.show(activity, EmailBindDialog.class, datas);
                                }  else {
                                    DialogRouter.closeAll(activity);
                                }
                            } else {
                                DialogRouter.closeAll(activity);
                            }

                        } else {
                            CommonUtils.showToast(activity, res.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });


            }
        }
    }

    public AccountCancellatingTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> intentData) {
        super.readArguments(intentData);
        // Both names default to an empty string when the argument is absent.
        nextDialogName = getArgument(SpKeys.nextDialogNameKey, "");
        afterNextDialogName = getArgument(SpKeys.nextNextDialogNameKey, "");
        LoginSession loginResult = getArgument("global_login_result", null);

    }

    @Override
    public void initViews() {
        closeView = findView(R.id.img_close);
        // The close control is hidden, leaving change-account and continue as the visible choices.
        closeView.setVisibility(View.INVISIBLE);
        closeView.setOnClickListener(this);

        TextView titleTextView = findView(R.id.txt_title);
        titleTextView.setText(getString(R.string.hg_str_reminder));

        LinearLayout contentLayout = findView(R.id.layout_content);

        // Requires Global to hold a login session, because getLoginResult() is dereferenced here
        // without a check; the login time is taken as epoch milliseconds and rendered in the
        // device locale, for example "2023-04-05 14:30".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String time = simpleDateFormat.format(new Date(Global.getInstance().getLoginResult().getLoginTime()));

        // replaceAll treats "%uid" and "%time" as regex patterns and the suid and time as
        // replacement strings, so a '$' or '\' in those values has special meaning.
        String content = getString(R.string.hg_sdk_account_cancellating_tip).replaceAll("%uid", Global.getInstance().getLoginResult().getSuid())
                .replaceAll("%time", time);

        TextView textView = findView(R.id.txt_content_gravity_left_default);
        textView.setText(content);

        CheckBox checkBox = findView(R.id.check);
        checkBox.setVisibility(View.VISIBLE);
        // Every toggle of the checkbox re-runs updateConfirmButtonState, which is the only place
        // the continue button is enabled.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateConfirmButtonState(buttonView, isChecked));


        cancelButton = findView(R.id.btn_cancel);
        cancelButton.setText(getString(R.string.hg_str_change_account));
        cancelButton.setOnClickListener(this);

        confirmButton = findView(R.id.btn_confirm);
        confirmButton.setText(getString(R.string.hg_sdk_continue_login));
        // The button starts disabled with disabled colours, matching the unticked checkbox, so no
        // logout can be sent before the box is ticked.
        confirmButton.setEnabled(false);
        confirmButton.setDisableBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        confirmButton.setDisableBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        confirmButton.setOnClickListener(this);

    }

    /**
     * Checked enables the button and applies the normal and pressed main colours; unchecked
     * disables it and reapplies the disabled background and border.
     */
    private void updateConfirmButtonState(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            confirmButton.setEnabled(true);
            confirmButton.setBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_normal)));
            confirmButton.setBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_normal)));
            confirmButton.setFocusBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_pressed)));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setDisableBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
            confirmButton.setDisableBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        }
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // Width stays at the dialog width and height grows by 7.7 percent, truncated by the int
        // cast: a height of 600 gives 646 (646.2).
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDialogWidth(), (int) (getDialogHeight() * 1.077));
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);
    }


}
