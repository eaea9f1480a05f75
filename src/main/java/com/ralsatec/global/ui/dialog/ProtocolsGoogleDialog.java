/*
 * Has no layout (id 0) and no views. Reading its arguments immediately starts third-party login
 * for the "K_THIRD" type.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;

import com.ralsatec.global.manager.LoginManager2;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;

import java.util.Map;

/**
 * 按三方登录类型发起登录
 * <p>
 */
public class ProtocolsGoogleDialog extends BaseDialog {
    public int thirdPartyType;//三方登录类型

    public ProtocolsGoogleDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        // Any exception from reading the argument or starting login is printed, and login is not
        // started.
        try{
            super.readArguments(arguments);
            thirdPartyType = (int) arguments.get("K_THIRD");
            LoginManager2.loginWithUserType(activity, thirdPartyType);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
    }
}
