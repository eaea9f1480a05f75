// Stand-in for Google Play services advertising id (play-services-ads-identifier). The id is derived
// from the device's ANDROID_ID (or the package name), so it is stable on one device.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AdvertisingIdClient {

    /**
     * Never throws in this stub; Play services throws when this is called on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (seed == null) {
            seed = context.getPackageName();
        }
        return new Info(UUID.nameUUIDFromBytes(("gaid:" + seed).getBytes(StandardCharsets.UTF_8)).toString());
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
