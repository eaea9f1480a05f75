/*
 * Runs CompatManager.init twice on the same Robolectric application, first with no manifest
 * meta-data and then after injecting com.ralsatec.business = 1. It checks that isBusiness and the
 * static session values in SdkConstants switch from the standard set to the business set.
 */
package com.ralsatec.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.ralsatec.utils.SdkConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompatManagerTest {

    @Test
    public void businessMetaDataPicksBusinessValuesElseStandard() {
        Application app = RuntimeEnvironment.getApplication();

        CompatManager.getInstance().init(app);
        assertFalse(CompatManager.getInstance().isBusiness());
        assertEquals(160, SdkConstants.sessionIntT);
        assertEquals(18, SdkConstants.sessionIntO);

        Bundle metaData = new Bundle();
        metaData.putInt("com.ralsatec.business", 1);
        // Edits the shadow's package info in place, so the second init sees the new meta-data
        // without the package being reinstalled.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        CompatManager.getInstance().init(app);
        assertTrue(CompatManager.getInstance().isBusiness());
        assertEquals(4, SdkConstants.sessionIntT);
        assertEquals(6, SdkConstants.sessionIntN);
    }
}
