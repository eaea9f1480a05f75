/*
 * Exercises the bind centre that extend API 21 opens and the binding entry points of SDKManager.
 * Facebook and Twitter sign-in screens are answered with canned results through Robolectric's
 * started-activity queues. The helpers find a view by its text with a breadth-first walk and
 * deliver a sign-in result to the activity that started the screen, then idle the app for a
 * simulated second.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.ralsatec.RalsaTec;
import com.ralsatec.global.HgActivity;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.global.Global;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindCentreTest {

    /** Extend API 21 opens the bind centre; binding Facebook there shows in the bind state. */
    @Test
    public void bindCentreBindsFacebookAndReportsTheBindState() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.find(MainActivity.class);
        String suid = Global.getInstance().getLoginResult().getSuid();
        assertTrue(RalsaTec.getInstance().callExtendApi(main, 21));
        app.idle(1000);
        AlreadyRelatedDialog centre = (AlreadyRelatedDialog) app.dialog();
        assertEquals("UID : " + suid, centre.uidText.getText().toString());

        // Clicking the Facebook row starts the sign-in screen, which is answered with user fb-ann,
        // a token and the name Ann.
        signIn(app, centre.fbStatusText, LoginManager.createTestResult("fb-ann", "fb-token", "Ann"));
        assertTrue(app.describe(), app.dialog() instanceof RelationTipDialog);
        // reopened before the tip has saved the bound account, the centre shows the bound row
        assertTrue(RalsaTec.getInstance().callExtendApi(main, 21));
        // Reads the reopened centre only after a simulated second, once its request has been
        // answered.
        assertEquals("Bound", ((AlreadyRelatedDialog) app.idle(1000).dialog()).fbStatusText.getText().toString());

        List<Intent> results = new ArrayList<>();
        SDKManager.getBindState(main, results::add);
        app.idle(1000);
        // The bind state arrives as a JSON string extra. fbBind 1 and the nickname fb-ann come
        // from the binding done above.
        JSONObject state = new JSONObject(results.get(0).getStringExtra("bindState"));
        assertEquals(1, state.getInt("fbBind"));
        assertEquals("fb-ann", state.getString("fbNickName"));
        // Binding adds a channel to the current account rather than switching accounts, so the
        // suid is unchanged.
        assertEquals(suid, Global.getInstance().getLoginResult().getSuid());
    }

    /** Closing the bind tip cancels its timed return, so that cannot run a second time. */
    @Test
    public void closingTheBindTipCancelsItsTimer() {
        AppDriver app = new AppDriver().loginAsGuest();
        RalsaTec.getInstance().callExtendApi(app.find(MainActivity.class), 21);
        signIn(app.idle(1000), ((AlreadyRelatedDialog) app.dialog()).fbStatusText, LoginManager.createTestResult("fb-bo", "fb-token", "Bo"));
        RelationTipDialog tip = (RelationTipDialog) app.dialog();
        app.click("img_close");
        // Closing the tip has to remove its pending message, or the handler could still run the
        // timed return later.
        assertFalse(tip.delayHandler.hasMessages(0));
    }

    /** SDKManager.startBind with a channel binds that channel and reports to the bind listener. */
    @Test
    public void startBindWithAChannelBindsIt() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.find(MainActivity.class);
        List<Intent> results = new ArrayList<>();
        SDKManager.bindTwitter(main, results::add);
        // bindTwitter's started intent is taken off the queue and HgActivity is built from it, so
        // the activity runs with the extras that bindTwitter set.
        Activity host = Robolectric.buildActivity(HgActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The Twitter result carries token tw-token, secret tw-secret, user id 42 and name bob.
        answer(app, host, TwitterAuthClient.createTestResult("tw-token", "tw-secret", 42L, "bob"));
        assertEquals(app.describe(), 1, results.size());
        assertEquals(0, results.get(0).getIntExtra("state", -1));
        // For this Twitter bind the listener reports userType 5.
        assertEquals(5, results.get(0).getIntExtra("userType", -1));
    }

    /** The shown view whose text is the given one. */
    static View view(AppDriver app, String text) {
        // The list also serves as the queue: the index loop visits children that are appended
        // during the walk, which makes the search breadth-first.
        List<View> views = new ArrayList<>();
        views.add(app.screen());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                // A label without its own click listener falls back to its parent, for rows where
                // the listener sits on the container.
                return v.hasOnClickListeners() ? v : (View) v.getParent();
            }
            // The loop condition checks for ViewGroup, so leaf views add nothing.
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                views.add(((ViewGroup) v).getChildAt(c));
            }
        }
        // Reached only when no text in the whole tree matches; the message includes the driver's
        // description of what was on screen.
        throw new AssertionError("no \"" + text + "\" on " + app.describe());
    }

    /** Clicks a row that opens a third-party sign-in screen and answers that screen with result. */
    static void signIn(AppDriver app, View row, Intent result) {
        row.performClick();
        answer(app, app.top(), result);
    }

    /** Answers the sign-in screen host opened (AppDriver starts only the app's own activities). */
    static void answer(AppDriver app, Activity host, Intent result) {
        // Idling first lets the click post the sign-in request before the queues are read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult screen = shadowOf(host).getNextStartedActivityForResult();
        // The same start also sits in the application-wide queue. Popping it here keeps later
        // reads of that queue from returning this stale intent.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sends the result back to host with the intent the screen was started for, so its request
        // code matches.
        shadowOf(host).receiveResult(screen.intent, Activity.RESULT_OK, result);
        // Gives the app a simulated second to finish the binding request that follows the sign-in.
        app.idle(1000);
    }
}
