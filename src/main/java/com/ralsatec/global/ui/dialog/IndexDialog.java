/*
 * A dialog with no layout of its own that, once dismissed, sends the user on to the login dialog.
 * Dismissal records an end event and calls openLoginDialog, which either uses init config already
 * loaded or requests it from the server again first. Both success paths record the comma-joined
 * list of enabled login channels, start a one-time device registration and show LoginDialog with
 * an overlay and the back flag. A failed or null init response closes every dialog for the
 * activity instead.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatec.global.analyze.TrackHelper;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.ControlInfo;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.global.StartupTracker;
import com.ralsatec.global.httplibrary.InitRequester;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.HttpRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexDialog extends BaseDialog {

    /**
     * Read from the "dialog_back" argument (false when absent) and passed unchanged to LoginDialog
     * under the same key, so readArguments must run before dismissal.
     */
    public boolean canBack;

    public IndexDialog(Activity activity) {
        super(activity);
        TrackHelper.trackEvent(activity, "g_l_getlogtype", "v_start");
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        canBack = getArgument("dialog_back", false);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        TrackHelper.trackEvent(activity, "g_l_getlogtype", "v_end", "can_back", canBack);
        // The login dialog opens only after this dialog has gone and its end event has been
        // recorded.
        openLoginDialog();
    }

    /**
     * Channels are appended in this fixed order, so with only Google and account enabled the
     * result is "google,account", and with none enabled it is an empty string.
     */
    public final String buildLoginList() {
        Global global = Global.getInstance();
        List<String> loginList = new ArrayList<>();
        if (global.isShowGp()) {
            loginList.add("google");
        }
        if (global.isShowFb()) {
            loginList.add("facebook");
        }
        if (global.isShowTwitter()) {
            loginList.add("twitter");
        }
        if (global.isShowLine()) {
            loginList.add("line");
        }
        if (global.isShowHmsLogin()) {
            loginList.add("hms");
        }
        if (global.isShowOPPOLogin()) {
            loginList.add("oppo");
        }
        if (global.isShowAccount()) {
            loginList.add("account");
        }
        if (global.isShowQk()) {
            loginList.add("tourist");
        }
        if (global.isShowGameWith()) {
            loginList.add("gamewith");
        }
        return TextUtils.join(",", loginList);
    }

    public final void openLoginDialog() {
        // Skips the network round trip when the Config startup step is already marked done.
        if (!StartupTracker.isStepDone(StartupTracker.StartupStep.Config)) {
            // requires request init url
            Log.i("IndexDialog", "re request init url to boot login dialog");
            showLoading();
            InitRequester.getInstance().requestInit(activity, new ResponseCallback<ControlInfo>() {
                @Override
                public ControlInfo getResponseResultObject() {
                    return new ControlInfo();
                }

                @Override
                public void onSuccess(ControlInfo response, boolean isCache) {
                    // A null response is tracked and ends like a failure: the loading indicator is
                    // hidden and every dialog for the activity is closed.
                    if (response == null) {
                        TrackHelper.trackEvent(activity, "g_l_getlogtype", "req_null");
                        hideLoading();
                        DialogRouter.closeAll(activity);
                        return;
                    }
                    // The response is applied before the login list is built and recorded.
                    CommonUtils.setInitFlags(response);
                    TrackHelper.track(activity, "g_l_getlogtype", "login_list", buildLoginList());
                    registerDevice();
                    // The loading indicator is hidden before LoginDialog is shown so that the two
                    // never appear together.
                    hideLoading();
                    // show login dialog
                    DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                    params.put("key_overlay", true);
                    params.put("dialog_back", canBack);
                    DialogRouter.show(activity, LoginDialog.class, params, true);

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Both the message and the error code are recorded before the user sees the
                    // message and all dialogs close.
                    TrackHelper.trackEvent(activity, "g_l_getlogtype", "req_err", "req_err", msg, "req_code", errorCode);
                    hideLoading();
                    showMessage(msg);
                    DialogRouter.closeAll(activity);
                }
            });
        } else {
            // This path never calls showLoading, so it has no hideLoading call to pair with.
            Log.i("IndexDialog", "user cache to boot login dialog");
            // use cache init responses
            TrackHelper.track(activity, "g_l_getlogtype", "login_list", buildLoginList());
            registerDevice();
            DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
            params.put("key_overlay", true);
            params.put("dialog_back", canBack);
            DialogRouter.show(activity, LoginDialog.class, params, true);
        }
    }

    public final void registerDevice() {
        try {
            // A stored value of 1 is the only one that skips the request; the default 0 or any
            // other value sends it.
            int isRegister = ConfigUtil.readConfigFromSharedPreferences(activity, "register", 0);
            if (isRegister == 1) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            HttpRequester.request(activity, SdkConfig.ApiPath.DEVICE_REGISTER.getFullUrl(), params, new ResponseCallback<BaseResponse>() {
                @Override
                public BaseResponse getResponseResultObject() {
                    return new BaseResponse();
                }

                @Override
                public void onSuccess(BaseResponse response, boolean isCache) {
                    // The flag is written only on success, so after a failure the next call to
                    // registerDevice sends the request again.
                    ConfigUtil.writeConfig2SharedPreferences(activity, "register", 1);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }
            });
        } catch (Throwable e) {
            // Any exception from reading preferences or starting the request is printed and
            // swallowed, so opening the login dialog goes ahead.
            e.printStackTrace();
        }
    }
}
