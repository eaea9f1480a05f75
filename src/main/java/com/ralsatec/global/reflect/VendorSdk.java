package com.ralsatec.global.reflect;

import com.ralsatec.global.utils.Logger;

import java.lang.reflect.Method;

/**
 * Calls a static method of an optional vendor SDK by name; a vendor SDK that is not in the build
 * is only logged.
 */
class VendorSdk {

    private static final String TAG = "gamesdk." + VendorSdk.class.getSimpleName();

    static Object invokeStatic(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            // getMethod finds only public methods. The types must match the declared parameters
            // exactly, for example boolean.class rather than Boolean.class.
            Method method = Class.forName(className).getMethod(methodName, types);
            return method.invoke(null, args);
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, className + " is not in this build");
        } catch (Exception e) {
            Logger.e(TAG, className + "." + methodName + " failed: " + e);
        }
        // Returns null after any failure and also for void methods.
        return null;
    }
}
