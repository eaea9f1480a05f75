/*
 * Picks between a business and a standard configuration and exposes the choice through one lazily
 * created shared instance. init reads an integer meta-data entry from the app's manifest, stores
 * it as the business flag and then writes the matching values into the static fields of
 * SdkConstants. Until init runs the flag stays false, so isBusiness and resolveHost answer as if
 * in standard mode. resolveHost and loadClass both turn encoded strings into plain ones through
 * HashUtils.decode with the shared decode key.
 */
package com.ralsatec.compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.HashUtils;
import com.ralsatec.utils.SdkConstants;
import com.ralsatec.utils.SdkInitializer;

public class CompatManager {
    private static final String LOG_TAG = "frameLib.cmp";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CompatManager instance;

    /**
     * Set only by init; stays false before that.
     */
    private boolean business;

    private CompatManager() {
    }

    // Fills the shared SDK values for either the business or the standard build.
    private void applyConfig(boolean isBusiness) {
        String sessionMValue;
        // Both branches write the same set of fields, so calling this again overwrites every
        // value. They differ only in N, O, T and the strings: business gets 6, 7, 4 and empty
        // strings, while standard gets 0, 18, 160 and the StandardConfig values.
        if (isBusiness) {
            SdkConstants.sessionIntN = 6;
            SdkConstants.sessionIntO = 7;
            SdkConstants.sessionIntP = 75;
            SdkConstants.sessionIntQ = 100;
            SdkConstants.sessionIntR = 95;
            SdkConstants.sessionIntS = 96;
            SdkConstants.sessionIntT = 4;
            SdkConstants.sessionIntU = 11;
            SdkConstants.sessionIntV = 35;
            SdkConstants.sessionIntW = 46;
            SdkConstants.sessionIntX = 67;
            SdkConstants.sessionIntY = 85;
            SdkConstants.sessionIntZ = 116;
            SdkConstants.loginState = 193;
            SdkConstants.sessionC = "";
            SdkConstants.sessionD = "";
            SdkConstants.sessionE = "";
            SdkConstants.sessionF = "";
            SdkConstants.sessionH = "";
            SdkConstants.sessionJ = "";
            SdkConstants.sessionK = "";
            SdkConstants.sessionL = "";
            sessionMValue = "";
        } else {
            SdkConstants.sessionIntN = 0;
            SdkConstants.sessionIntO = 18;
            SdkConstants.sessionIntP = 75;
            SdkConstants.sessionIntQ = 100;
            SdkConstants.sessionIntR = 95;
            SdkConstants.sessionIntS = 96;
            SdkConstants.sessionIntT = 160;
            SdkConstants.sessionIntU = 11;
            SdkConstants.sessionIntV = 35;
            SdkConstants.sessionIntW = 46;
            SdkConstants.sessionIntX = 67;
            SdkConstants.sessionIntY = 85;
            SdkConstants.sessionIntZ = 116;
            SdkConstants.loginState = 193;
            SdkConstants.sessionC = StandardConfig.sessionC;
            SdkConstants.sessionD = StandardConfig.sessionD;
            SdkConstants.sessionE = StandardConfig.sessionE;
            SdkConstants.sessionF = StandardConfig.sessionF;
            SdkConstants.sessionH = StandardConfig.sessionH;
            SdkConstants.sessionJ = StandardConfig.sessionJ;
            SdkConstants.sessionK = StandardConfig.sessionK;
            SdkConstants.sessionL = StandardConfig.sessionL;
            sessionMValue = StandardConfig.sessionM;
        }
        SdkConstants.sessionM = sessionMValue;
    }

    // Loads the class named by the decoded primary name, falling back to the decoded backup name.
    public static Class<?> loadClass(String primary, String backup) throws ClassNotFoundException {
        try {
            // Only a ClassNotFoundException sends control to the backup name.
            return Class.forName(HashUtils.decode(primary, HashUtils.getDecodeKey()));
        } catch (ClassNotFoundException ex) {
            try {
                Class<?> c = Class.forName(HashUtils.decode(backup, HashUtils.getDecodeKey()));
                return c;
            } catch (ClassNotFoundException ep) {
                Log.d(LOG_TAG, "nt fd cls");
                // The caller sees the failure for the backup name, not for the primary one.
                throw ep;
            }
        }
    }

    public static CompatManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a thread that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (CompatManager.class) {
                if (instance == null) {
                    instance = new CompatManager();
                }
            }
        }
        return instance;
    }

    private boolean readBusinessFlag(Context context) {
        try {
            // GET_META_DATA asks for meta-data; without it metaData is null and the containsKey
            // call throws, which the catch turns into false.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The entry must be an Integer equal to 1, so 1 gives true and 0 gives false. A
            // missing key falls through to false, and any other type makes the cast throw, which
            // also ends in false.
            if (metaData.containsKey("com.ralsatec.business")) {
                return ((Integer) metaData.get("com.ralsatec.business")).intValue() == 1;
            }
        } catch (Exception exception) {
            // Any failure, such as a missing package, null meta-data or a wrong type, is logged,
            // and the method falls back to standard mode.
            ErrorUtils.printExceptionInfo(exception);
        }
        return false;
    }

    public String resolveHost() {
        String inner;
        // Business mode always uses the BusinessConfig host and ignores any host from
        // SdkInitializer.
        if (isBusiness()) {
            inner = BusinessConfig.encodedHost;
        } else {
            String secondaryHost = SdkInitializer.getInstance().getHost();
            // A non-empty host from SdkInitializer is returned as is, without decoding; only the
            // built-in fallback passes through decode.
            if (!TextUtils.isEmpty(secondaryHost)) {
                return secondaryHost;
            }
            inner = StandardConfig.encodedHost;
        }
        return HashUtils.decode(inner, HashUtils.getDecodeKey());
    }

    public void init(Context context) {
        // The flag is stored before applyConfig so that isBusiness and resolveHost agree with the
        // constants just written. A second init call re-reads the manifest and rewrites every
        // constant.
        this.business = readBusinessFlag(context);
        applyConfig(this.business);
    }

    public boolean isBusiness() {
        return this.business;
    }
}
