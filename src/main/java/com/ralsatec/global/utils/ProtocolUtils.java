package com.ralsatec.global.utils;

import android.app.Activity;
import android.content.Context;

import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.ControlInfo;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.global.StartupTracker;
import com.ralsatec.global.httplibrary.InitRequester;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.listener.IProtocolListener;
import com.ralsatec.global.status.PageStatus;
import com.ralsatec.global.status.StatusManager;
import com.ralsatec.global.ui.dialog.ProtocolNewDialog;

/**
 * The protocol (user agreement, privacy policy, rules) entry points of SDKManager.
 */
public class ProtocolUtils {

    /**
     * Shows the protocol dialog with the given entry type when the init config asks for the
     * protocol, it is not agreed yet and no protocol dialog is open; returns whether it was shown.
     */
    public static boolean showProtocolDialog(Activity activity, String userTypeLogin) {
        // A null activity returns false before any check. The PAGE_PROTOCOL check keeps a second
        // protocol dialog from opening.
        if (activity == null || !Global.getInstance().isShowProtocol() || PrefsUtils.isProtocolAgreed(activity)
                || StatusManager.getInstance().hasStatus(PageStatus.PAGE_PROTOCOL)) {
            return false;
        }
        DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
        params.put("key_overlay", true);
        params.put("type", userTypeLogin);
        params.put("K_THIRD", 0);
        DialogRouter.show(activity, ProtocolNewDialog.class, params, false);
        return true;
    }

    /**
     * Answers the agreement URLs: at once when the init config is loaded, otherwise after the
     * init request (state 0 = success, -1 = failure).
     */
    public static void getProtocolInfo(Context context, final IProtocolListener listener) {
        if (listener == null) {
            return;
        }
        // Once the config step is done, the URLs are already in Global and no request is made.
        if (StartupTracker.isStepDone(StartupTracker.StartupStep.Config)) {
            answer(listener);
            return;
        }
        // Otherwise one init request is made. The URLs go into Global before answering, so later
        // calls answer at once.
        InitRequester.getInstance().requestInit(context, new ResponseCallback<ControlInfo>() {
            @Override
            public ControlInfo getResponseResultObject() {
                return new ControlInfo();
            }

            @Override
            public void onSuccess(ControlInfo info, boolean fromCache) {
                // A null info is reported like a failed request.
                if (info == null) {
                    listener.onResult(-1, null, null, null);
                    return;
                }
                Global global = Global.getInstance();
                global.setUserAgrUrl(info.getUserAgrUrl());
                global.setPrivacyAgrUrl(info.getPrivacyAgrUrl());
                global.setRuleAgrUrl(info.getRuleAgrUrl());
                answer(listener);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure reports state -1 with all three URLs null.
                listener.onResult(-1, null, null, null);
            }
        });
    }

    private static void answer(IProtocolListener listener) {
        Global global = Global.getInstance();
        // State 0 even when some of the URLs are null or empty.
        listener.onResult(0, global.getUserAgrUrl(), global.getPrivacyAgrUrl(), global.getRuleAgrUrl());
    }
}
