/*
 * Checks DeviceInfo under Robolectric. A set ANDROID_ID must come back as a name-based UUID of its
 * UTF-8 bytes, and later calls must return that stored value. Without IMEI or OAID, the device id
 * is the hash of a fixed concatenation of values. A granted subscriber id must be returned, while
 * no captured log line may contain it.
 */
package com.ralsatec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralsatec.global.listener.IResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void androidIdIsStoredAndDeviceIdComputed() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's secure settings hold this value, and getAndroidId reads it on the first
        // call.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DeviceInfo info = DeviceInfo.getInstance(app);

        // nameUUIDFromBytes builds a type-3, MD5-based UUID from the string's UTF-8 bytes.
        String expected = UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(expected, info.getAndroidId(app));
        // the second call reads the stored value back
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ffff0000ffff0000");
        assertEquals(expected, info.getAndroidId(app));

        // no IMEI (no phone permission) and no OAID plugin: the id is the hash of the device code
        final String[] result = new String[1];
        // The assertion right after this call expects onRet to have run before computeDeviceId
        // returns.
        info.computeDeviceId(app, new IResultListener() {
            @Override
            public void onRet(String ret) {
                result[0] = ret;
            }
        });
        // The order is key, adid, serial, then brand, board, product and manufacturer; changing
        // the order changes the hash.
        String code = HashUtils.getKey() + info.getAdid(app) + info.getSerialNo(app)
                + Build.BRAND + Build.BOARD + Build.PRODUCT + Build.MANUFACTURER;
        assertEquals(HashUtils.hash(code), result[0]);
        // The computed id is expected to be kept as the identifier.
        assertEquals(result[0], info.getIdentifier());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), info.getSdkVersion());
    }

    @Test
    public void phoneIdentifiersAreReadButNotLogged() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // READ_PHONE_STATE is granted first, and the value is set on the shadow TelephonyManager.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("310150123456789");
        DeviceInfo info = DeviceInfo.getInstance(app);
        assertEquals("310150123456789", info.getSubscriberId(app));
        // Reading a second time must give the same value.
        assertEquals("310150123456789", info.getSubscriberId(app));
        // ShadowLog holds the messages logged during the test; none may contain the subscriber id.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("310150123456789")));
    }
}
