/*
 * Covers login history across restarts. A guest and a Google account log in, and a fresh start
 * must log in the last one by itself. The test then uses the history list from the switch screen:
 * picking the guest and logging in must fire the switch listener with the guest's uid. Deleting
 * the Google account must leave only the guest in stored history. The helpers find views by text,
 * climb to the clickable parent, and answer the Google sign-in intent.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ralsatec.RalsaTec;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.global.R;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.listener.ISwitchAccountListener;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryTest {

    /** The current user logs in by itself on the next start; switching offers the history to choose from or delete. */
    @Test
    public void nextStartLogsInCurrentUserAndHistoryChoosesAndDeletes() {
        AppDriver app = new AppDriver().loginAsGuest();
        String guest = Global.getInstance().getLoginResult().getSuid();
        RalsaTec.getInstance().callExtendApi(app.find(MainActivity.class), 3);
        // The pause lets the screen opened by extend-API call 3 appear before its button is
        // clicked.
        app.idle(1000).click("Add another account");
        googleSignIn(app, "gid-1", "Ann");
        // "New game" makes the Google login a new account, which is why its suid must differ from
        // the guest's.
        app.click("New game");
        String ann = Global.getInstance().getLoginResult().getSuid();
        assertNotEquals(guest, ann);

        // A second driver starts the app again over the stored state, so the saved-account dialog
        // appears without any clicks.
        AppDriver next = new AppDriver().launch();
        assertTrue(next.dialog() instanceof SaveAccountDialog);
        next.click("New game").fromGame("hideloading", "");
        // Only the uid field of the first login message is compared; the token changes with each
        // login.
        assertEquals("uid=" + ann, EgretNativeAndroid.getCurrent().getSentMessages("sdkloginData").get(0).split("&")[0]);

        // One-element array so the anonymous listener can write a value the test reads afterwards.
        final String[] switched = new String[1];
        RalsaTec.getInstance().setSwitchAccountListener(new ISwitchAccountListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                switched[0] = userInfo.getUid();
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onCancel() {
            }
        });
        Activity main = next.find(MainActivity.class);
        RalsaTec.getInstance().callExtendApi(main, 3);
        LoginHistoryDialog history = openHistoryList(next);
        ListView list = history.accountPopup.getContentView().findViewById(R.id.listView);
        // The position comes from indexOf, which gives -1 if the guest is not in the list.
        list.performItemClick(null, indexOf(history, guest), 0);
        next.idle(500).click("Log in").idle(1000);
        assertEquals(guest, switched[0]);

        RalsaTec.getInstance().callExtendApi(main, 3);
        history = openHistoryList(next);
        // Builds a fresh row view for Ann's position and clicks its delete control; the row is not
        // taken from the list on screen.
        history.adapter.getView(indexOf(history, ann), null, list).findViewById(R.id.layout_del_account).performClick();
        next.idle(500).click("Confirm");
        // Reads history back from storage, so the delete must have been saved and not only removed
        // from the adapter.
        List<HistoryUser> left = CommonUtils.getHistoryUserList(main);
        assertEquals(1, left.size());
        assertEquals(guest, left.get(0).suid);
        assertTrue(next.dialog() instanceof LoginHistoryDialog);
    }

    /**
     * Waits for the switch screen, then opens the history list and returns it as the current
     * dialog.
     */
    private static LoginHistoryDialog openHistoryList(AppDriver app) {
        app.idle(1000).click("layout_more_account");
        return (LoginHistoryDialog) app.dialog();
    }

    /**
     * Linear search by suid; returns -1 when no item matches.
     */
    private static int indexOf(LoginHistoryDialog history, String suid) {
        for (int i = 0; i < history.adapter.getCount(); i++) {
            if (history.adapter.getItem(i).suid.equals(suid)) {
                return i;
            }
        }
        return -1;
    }

    /** Clicks Google on the login screen and answers the sign-in screen it opens with this account. */
    private static void googleSignIn(AppDriver app, String id, String name) {
        // Climbs from the "Google" label to the nearest ancestor with a click listener, since the
        // label itself need not be clickable; if no view has that text, v is null and the call
        // fails.
        View v = find(app.screen(), "Google");
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Takes the intent the click started and sends the test Google account back to it as an OK
        // result.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(app.top()).receiveResult(asked, Activity.RESULT_OK, GoogleSignIn.createTestResult("token-" + id, name, id + "@mail.test"));
        app.idle(1000);
    }

    /**
     * Depth-first and parent first, returning the first TextView whose whole text equals the given
     * text; contentEquals accepts any CharSequence, including styled text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check sits in the loop condition, so leaf views skip the loop and a null
        // result falls through to the end.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
