/*
 * Forwards analytics calls to com.hu.plugin.data.all.DataSDK through reflection, so that class
 * only needs to be present at run time. Each public method looks the class up again and finds a
 * declared method by name and parameter types. It then invokes that method with the Class object
 * as receiver, which suits static targets because reflection ignores the receiver for them. If the
 * class is absent the call does nothing; any other reflection failure is logged through
 * ErrorUtils. The singleton holds no state of its own.
 */
package com.ralsatec.utils;

import android.os.Bundle;
import android.util.Log;

import com.ralsatec.error.ErrorUtils;

import java.lang.reflect.Method;

public class ThirdDataProxy {
    private final static String TAG = "frameLib.MarketUtil";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static ThirdDataProxy instance = null;
    private ThirdDataProxy(){}

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static ThirdDataProxy getInstance(){
        if (null == instance){
            synchronized (ThirdDataProxy.class){
                if(null == instance){
                    instance = new ThirdDataProxy();
                }
            }
        }
        return instance;
    }
    /**
     * Returns null when the class cannot be loaded, and each caller here checks for null before
     * using it.
     */
    public static Class<?> loadDataSdkClass() {
        Class aClass = null;
        try {
            Log.d(TAG, "getThirdDataUtil");
            aClass = Class.forName("com.hu.plugin.data.all.DataSDK");
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "getThirdDataUtil...return null");
        } catch (Exception e){

        }
        return aClass;
    }


    public void logPurchase(String currency, double usdValue, String idSlave) {
        try {
            final Class<?> clazz = loadDataSdkClass();
            if (null != clazz) {
                // The lookup asks for a boxed Double parameter, and usdValue is autoboxed at
                // invoke. A target declared with a primitive double would not match, and the
                // resulting NoSuchMethodException is logged.
                Method method = clazz.getDeclaredMethod("logPurchase",String.class,Double.class,String.class);
                method.invoke(clazz,currency,usdValue,idSlave);
            }

        } catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void sendAdjustEvent(String token, Bundle params) {
        try {
            final Class<?> clazz = loadDataSdkClass();
            if (null != clazz) {
                Method method = clazz.getDeclaredMethod("sendAdjustEvent",String.class,Bundle.class);
                method.invoke(clazz,token,params);
            }

        } catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void sendEventById(int id, Bundle param) {
        try {
            final Class<?> clazz = loadDataSdkClass();
            if (null != clazz) {
                // This method and sendEvent below both call a target named sendEvent; the first
                // parameter type, int versus String, decides which overload is found.
                Method method = clazz.getDeclaredMethod("sendEvent",int.class,Bundle.class);
                method.invoke(clazz,id,param);
            }

        } catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void sendEvent(String customId, Bundle param) {
        try {
            final Class<?> clazz = loadDataSdkClass();
            if (null != clazz) {
                Method method = clazz.getDeclaredMethod("sendEvent",String.class,Bundle.class);
                method.invoke(clazz,customId,param);
            }

        } catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void setEventDisabled(Bundle disabledAll) {
        try {
            final Class<?> clazz = loadDataSdkClass();
            if (null != clazz) {
                // The target method's name, setDisableEvent, differs from this method's name.
                Method method = clazz.getDeclaredMethod("setDisableEvent",Bundle.class);
                method.invoke(clazz,disabledAll);
            }

        } catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
