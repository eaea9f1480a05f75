package com.sy.fanti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.ralsatec.RalsaTec;
import com.ralsatec.listener.IExitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /** Back opens the exit dialog; its cancel keeps the game, its exit reaches IExitListener. */
    @Test
    public void backAsksThenExitReachesTheListener() {
        AppDriver app = new AppDriver().loginAsGuest();
        MainActivity main = app.find(MainActivity.class);
        main.onBackPressed();
        // The idle lets the exit dialog show.
        app.idle(500);
        assertTrue(app.dialog() instanceof AlertDialog);
        app.click("取消");
        // Cancel closes the dialog and calls no exit.
        assertNull(app.dialog());

        // The app's own listener ends the process (System.exit), so the test listens in its place.
        final List<String> seen = new ArrayList<>();
        // Set before the second back, so the exit button reaches this listener.
        RalsaTec.getInstance().setExitListener(new IExitListener() {
            public void onSuccess() {
                seen.add("exit");
            }

            public void onFailed(String msg) {
                seen.add("failed " + msg);
            }
        });
        main.onBackPressed();
        app.idle(500).click("退出");
        // Exactly one onSuccess and no onFailed.
        assertEquals(Collections.singletonList("exit"), seen);
    }
}
