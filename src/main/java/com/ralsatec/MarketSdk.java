/*
 * A process-wide singleton that apps call to report marketing and analytics events. Each reporting
 * method logs under TAG and passes its arguments unchanged to the ThirdDataProxy singleton, which
 * does the actual dispatch. The string constants name the standard events a caller can pass to
 * sendEvent(String, Bundle). It also reports its own fixed version name and code.
 */
package com.ralsatec;

import android.os.Bundle;
import android.util.Log;

import com.ralsatec.utils.ThirdDataProxy;

public class MarketSdk {

    private final static String TAG = "frameLib.MarketSdk";

    public final static String MARKET_ALL = "market_all" ;   //所有事件


    //--------------用户登录---------------

    public final static String MARKET_LOGIN_SUCCESS = "market_login_success" ;  //用户登录成功
    public final static String MARKET_LOGIN_FAILED = "market_login_failed" ;    //用户登录失败
    public final static String MARKET_LOGIN_CANCEL = "market_login_cancel" ;    //用户取消登录

    //--------------用户登出---------------

    public final static String MARKET_LOGOUT_SUCCESS = "market_logout_success" ;    //用户登出成功

    //--------------用户支付---------------

    public final static String MARKET_BEFORE_PAY = "market_before_pay" ;    //用户支付前
    public final static String MARKET_PAY_SUCCESS = "market_pay_success" ;  //用户购买成功
    public final static String MARKET_PAY_FAILED = "market_pay_failed" ;    //用户购买失败
    public final static String MARKET_PAY_CANCEL = "market_pay_cancel" ;    //用户取消购买

    //--------------用户注册---------------

    public final static String MARKET_REGISTER_SUCCESS = "market_register_success" ;    //用户注册成功

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a partly built instance.
     */
    private static volatile MarketSdk instance = null;

    private MarketSdk(){

    }

    public static MarketSdk getInstance() {

        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized(MarketSdk.class) {
                if (instance == null) {
                    instance = new MarketSdk();
                }
            }
        }

        return instance;
    }

    public String getVersionName(){
        return "4.1.0.e";
    }

    public int getVersionCode(){
        return 410;
    }

    public String getVersionDesc(){
        // Joins the name and the code with underscores and appends a fixed build suffix, giving
        // "4.1.0.e_410_" followed by that suffix.
        return getVersionName() + "_" + getVersionCode() + "_20221115_1529";
    }

    /**
     * Numeric ids take the proxy's sendEventById path, which is separate from the name-based path
     * below.
     */
    public void sendEvent(int eventId, Bundle bundle){
        Log.d(TAG, "sendEvent...eventId:" + eventId);
        ThirdDataProxy.getInstance().sendEventById(eventId, bundle);
    }
    public void sendEvent(String eventName, Bundle bundle){
        Log.d(TAG, "sendEvent...customEvent:" + eventName);
        ThirdDataProxy.getInstance().sendEvent(eventName, bundle);
    }

    /**
     * The bundle is not inspected here. The proxy decides which events it disables.
     */
    public void setDisableEvent(Bundle bundle){
        Log.d(TAG, "setDisableEvent...");
        ThirdDataProxy.getInstance().setEventDisabled(bundle);
    }

    public void sendAdjustEvent(String customEvent, Bundle extra){
        Log.d(TAG, "sendAdjustEvent...customEvent:" + customEvent);
        ThirdDataProxy.getInstance().sendAdjustEvent(customEvent, extra);
    }

    /**
     * The price is logged and forwarded as a raw double, with no rounding or currency check at
     * this level.
     */
    public void logPurchase(String currencyType, double price,  String productId){
        Log.d(TAG, "logPurchase...:" + currencyType + "," + price + "," + productId);
        ThirdDataProxy.getInstance().logPurchase(currencyType, price, productId);
    }

}
