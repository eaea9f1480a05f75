/*
 * Shows the Xsolla payment page in a web dialog and turns its outcome into OnPayListener calls.
 * onSuccessUrl reports success or failure and marks the payment as done. onDestroy reports a
 * cancel only when that mark was never set.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.net.Uri;

import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.utils.Logger;

import java.util.Map;

public class XsollaWebDialog extends BaseWebDialog {
    public OnPayListener payListener;
    public boolean isPayDone;

    public XsollaWebDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onSuccessUrl(final String resultUrl) {
        CommonUtils.runOnMainThread(activity, new Runnable() {
            public void run() {
                try {
                    if (payListener != null) {
                        // Only a status query value of exactly done counts as success. A missing
                        // status or any other value is reported as a failure.
                        String stat = Uri.parse(resultUrl).getQueryParameter("status");
                        if ("done".equals(stat))
                            payListener.onPaySucceed(null, null);
                        else {
                            Logger.d("xsolla exit failed.");
                            payListener.onPayFailed(null, null);
                        }
                    }

                    // Set even when there is no listener, so onDestroy never reports a cancel
                    // after a result URL has been handled.
                    isPayDone = true;
                    DialogRouter.back(activity);
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payListener != null && !isPayDone) {
            payListener.onPayCancel(null);
        }
    }

    @Override
    public void readArguments(Map<String, Object> map) {
        super.readArguments(map);
        this.url = (String) getArgument("xsollaUrl");
        this.payListener = (OnPayListener) getArgument("pay_listener");
        Logger.d("xsolla:" + this.url);
    }
}
