/*
 * Reaches an optional HMS module by reflection so the core works without it. getThirdHms and
 * getThirdHmsUtil resolve the module's classes by name and return null when they are absent, and
 * initAGConnect uses the util class to call its initAGConnect(Context) method.
 */
package com.ralsatec.global.reflect;

import android.content.Context;

import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HmsUtil {

    private static final String TAG = "gamesdk." + HmsUtil.class.getSimpleName();

    /**
     * 初始化agcp
     */
    public static void initAGConnect(Context context) {
        // A missing module makes this a no-op, and every failure is only printed, so callers get
        // no signal that initialization did not happen.
        try {
            Class clazz = getThirdHmsUtil();
            if (clazz == null) return;
            Method method = clazz.getDeclaredMethod("initAGConnect", Context.class);
            method.invoke(clazz, context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反射获取 hms支持类
     */
    public static Class<? extends BaseThird> getThirdHms() {
        // Any exception yields null, but only the not-found case is logged.
        try {
            Logger.d(TAG, "getThirdHms");
            return (Class<? extends BaseThird>) Class.forName("com.ralsatec.global.third.hms.ThirdHMS");
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, "getThirdHms...return null");
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    public static Class<?> getThirdHmsUtil() {
        try {
            Logger.d(TAG, "getThirdHmsUtil");
            return Class.forName("com.ralsatec.global.third.hms.ThirdHmsUtil");
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, "getThirdHmsUtil...return null");
            return null;
        } catch (Exception e) {
        }
        return null;
    }
}
