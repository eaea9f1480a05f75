/*
 * Starts a tourist login with no visible layout of its own: when shown it displays a cancelable
 * loading indicator, records a quick-login analytics event and asks LoginManager2 to log in with
 * the tourist user type.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.ralsatec.global.analyze.TrackHelper;
import com.ralsatec.global.manager.LoginManager2;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;

/**
 * 一键登录，闪一下
 */
public class LoginQuicklyDialog extends BaseDialog implements DialogInterface.OnCancelListener {

    public LoginQuicklyDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onShow() {
        super.onShow();
        showLoading(null, true, LoginQuicklyDialog.this);
        TrackHelper.track(activity,"g_l_quickly","v_end");
        LoginManager2.loginWithUserType(getActivity(), ThirdChannel.TOURIST.getValueInt());
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
