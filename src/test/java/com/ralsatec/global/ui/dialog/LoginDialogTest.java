package com.ralsatec.global.ui.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.ralsatec.global.global.Global;
import com.sy.fanti.AppDriver;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    /** Clicks a login way that opens an outside sign-in screen and answers it with the given data. */
    private static void signIn(AppDriver app, String way, Intent data) {
        find(app.screen(), way).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity host = app.top();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("EXPLORE request " + request);
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, data);
        app.idle(1000);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void explore() {
        ShadowLog.stream = System.out;
        AppDriver app = new AppDriver().loginAsGuest();
        app.fromGame("hideloading", "");
        Activity main = app.top();
        String suid = Global.getInstance().getLoginResult().getSuid();
        System.out.println("EXPLORE guest " + suid + " " + app.describe());
        com.ralsatec.global.SDKManager.setAccountPassword(main, "pw123", r -> System.out.println("EXPLORE setpwd " + r.getExtras()));
        app.idle(1000);
        com.ralsatec.RalsaTec.getInstance().logout(main);
        app.idle(1000);
        System.out.println("EXPLORE after logout " + app.describe());
        com.ralsatec.RalsaTec.getInstance().login(main);
        app.idle(1500);
        System.out.println("EXPLORE relogin " + app.describe());
        try {
            app.click("UID Login");
            System.out.println("EXPLORE uid " + app.describe());
            app.type("et_id", suid).type("et_psd", "wrong").click("Log in").idle(1000);
            System.out.println("EXPLORE wrong " + app.describe() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } catch (Throwable e) {
            System.out.println("EXPLORE " + e);
        }
    }
}
