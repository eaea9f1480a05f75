package com.ralsatec.global.ui.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ralsatec.RalsaTec;
import com.ralsatec.global.R;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.utils.CommonUtils;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryTest {

    @Test
    public void explore() {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.find(MainActivity.class);
        RalsaTec.getInstance().callExtendApi(main, 3);
        app.idle(1000);
        System.out.println("EXPLORE 3 " + app.describe());
        app.click("Add another account");
        System.out.println("EXPLORE 4 " + app.describe());
        googleSignIn(app, "gid-1", "Ann");
        System.out.println("EXPLORE 5 " + app.describe());
        app.click("New game");
        System.out.println("EXPLORE 5b " + app.describe());
        System.out.println("EXPLORE hist " + CommonUtils.getHistoryUserList(main) + " cur " + Global.getInstance().getLoginResult().getSuid());
        ShadowLog.stream = System.out;
        RalsaTec.getInstance().callExtendApi(main, 3);
        app.idle(1000);
        System.out.println("EXPLORE 6 " + app.describe());
        app.click("layout_more_account");
        LoginHistoryDialog d = (LoginHistoryDialog) app.dialog();
        ListView list = d.accountPopup.getContentView().findViewById(R.id.listView);
        System.out.println("EXPLORE popup " + d.accountPopup.isShowing() + " " + list.getAdapter().getCount() + " " + d.adapter.items);
        list.performItemClick(null, 1, 1);
        app.idle(500);
        System.out.println("EXPLORE 7 " + app.describe());
        app.click("Log in").idle(1000);
        System.out.println("EXPLORE 8 " + app.describe());
        System.out.println("EXPLORE hist " + CommonUtils.getHistoryUserList(main) + " cur " + Global.getInstance().getLoginResult().getSuid());
        RalsaTec.getInstance().callExtendApi(main, 3);
        app.idle(1000);
        app.click("layout_more_account");
        d = (LoginHistoryDialog) app.dialog();
        list = d.accountPopup.getContentView().findViewById(R.id.listView);
        d.adapter.getView(1, null, list).findViewById(R.id.layout_del_account).performClick();
        app.idle(500);
        System.out.println("EXPLORE 9 " + app.describe());
        app.click("btnSure");
        System.out.println("EXPLORE 10 " + app.describe());
        System.out.println("EXPLORE hist " + CommonUtils.getHistoryUserList(main) + " cur " + Global.getInstance().getLoginResult().getSuid());
    }

    /** Clicks Google on the login screen and answers the sign-in screen it opens with this account. */
    private static void googleSignIn(AppDriver app, String id, String name) {
        View v = find(app.screen(), "Google");
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(app.top()).receiveResult(asked, Activity.RESULT_OK, GoogleSignIn.createTestResult("token-" + id, name, id + "@mail.test"));
        app.idle(1000);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
