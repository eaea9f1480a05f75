package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;

import com.ralsatec.global.SDKManager;
import com.sy.fanti.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogShowTest {

    /** The game hears the login screen open, then close once a guest login ends it. */
    @Test
    public void gameHearsTheLoginScreenOpenAndClose() {
        // A list keeps the order of the calls and any repeats.
        List<Boolean> heard = new ArrayList<>();
        SDKManager.setLoginDlgShowListener(heard::add);
        new AppDriver().loginAsGuest();
        // Exactly one open then one close; a second show or a missing hide fails.
        assertEquals(Arrays.asList(true, false), heard);
    }
}
