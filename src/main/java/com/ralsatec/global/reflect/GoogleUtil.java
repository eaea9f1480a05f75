/*
 * Bridges the SDK core to an optional Google Play module that is reached only by reflection, so
 * the core runs whether or not that module is packaged. getThirdGoogle and getThirdGoogleUtil look
 * its classes up by name and return null when they are absent. querySku, queryTicket and
 * startQueryTimer then call methods on the util class and print or report any failure.
 * getSkuDetailsList first asks the server which goods ids to use, then hands them to querySku.
 * isGooglePlayValid caches one Play Services check per process, and verifyGoogleReceipts posts a
 * purchase to the server and reduces the reply to a string for the listener.
 */
package com.ralsatec.global.reflect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.ralsatec.global.bean.GoodsIdBean;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.GoodsInfo;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.httplibrary.HttpCallback;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.listener.IResultListener;
import com.ralsatec.global.listener.ISkuDetailsListener;
import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.ui.dialog.QueryTicketDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * 支持gp功能的工具类
 */
public class GoogleUtil {

    private static final String TAG = "gamesdk." + GoogleUtil.class.getSimpleName();
    /**
     * Tri-state cache: null means not yet checked or the last check threw, and true or false is
     * the cached answer; volatile so the double-checked read in isGooglePlayValid sees a fully
     * published value.
     */
    private static volatile Boolean isGpValid = null;

    /**
     * 谷歌支付
     */
    public static void getSkuDetailsList(final Activity activity
            , List<String> ids, final ISkuDetailsListener listener) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            // The raw product ids go to the server under propIds; querySku later receives the
            // goods ids from the server's reply, not this list.
            params.put("propIds", ids);

            String url = SdkConfig.ApiPath.PAY_GP_LIST.getFullUrl();
            // The reply is parsed as the GoodsInfo class passed to the callback.
            HttpRequester.request(activity, url, params, new HttpCallback<GoodsInfo>(GoodsInfo.class) {
                @Override
                public void onSuccess(GoodsInfo goodsInfo, boolean isFromCache) {
                    // 查询商品
                    querySku(activity, goodsInfo.getGoodsIds(), listener);
                }

                @Override
                public void onFailure(int code, String err) {
                    Intent intent = new Intent();
                    intent.putExtra("state", -2);
                    intent.putExtra("msg", err);
                    // The listener may be null, and then the failure is dropped.
                    if (listener != null) {
                        listener.onFailed("getSkuDetailsList ERROR:" + code + "," + err);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the util class is absent this returns without calling the listener, so a caller waiting
     * on it gets no callback; every lookup or invocation failure, including an exception thrown
     * inside the target, is reported through onFailed with the exception text.
     */
    private static void querySku(Activity activity, List<GoodsIdBean> ids, final ISkuDetailsListener listener) {
        try {
            Logger.d(TAG, "querySku");
            Class clazz = getThirdGoogleUtil();
            if (clazz == null) return;
            // The parameter types here must match the target signature exactly, or
            // NoSuchMethodException is thrown, printed and reported to the listener.
            Method method = clazz.getDeclaredMethod("querySku", Activity.class,
                    List.class,
                    Class.forName("com.ralsatec.global.listener.ISkuDetailsListener"));
            // The Class object is passed as the receiver, which reflection ignores only when the
            // target method is static.
            method.invoke(clazz, activity, ids, listener);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            if (listener != null) listener.onFailed("querySku ERROR:" + e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (listener != null) listener.onFailed("querySku ERROR:" + e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            if (listener != null) listener.onFailed("querySku ERROR:" + e);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onFailed("querySku ERROR:" + e);
        }
    }

    /**
     * Returns true only if Play Services reported SUCCESS; the first completed check is cached for
     * the process, so later changes on the device are not seen.
     */
    public static boolean isGooglePlayValid(final Context context) {
        if (null == isGpValid) {
            synchronized (GoogleUtil.class) {
                if (null == isGpValid) {
                    try {
                        GoogleApiAvailabilityLight apiAvailability = GoogleApiAvailabilityLight.getInstance();
                        int status = apiAvailability.isGooglePlayServicesAvailable(context);
                        if (status != ConnectionResult.SUCCESS) {
                            Logger.w(TAG, "googlePlay invalid: status=" + status);
                            isGpValid = false;
                        } else {
                            isGpValid = true;
                        }
                    } catch (Exception e) {
                        // isGpValid is left null here, so the next call repeats the check instead
                        // of caching the failure.
                        Logger.w(GoogleUtil.TAG, "googlePlay invalid: " + e.getMessage());
                    }
                }
            }
        }

        // Still null when the check above threw: counts as invalid for this call.
        return Boolean.TRUE.equals(isGpValid);
    }

    /**
     * 查询google单据
     */
    public static void queryTicket(Context context) {
        // A missing class returns quietly and exceptions are only printed, so callers cannot tell
        // whether the query ran.
        try {
            Logger.d(TAG, "queryTicket");
            Class clazz = getThirdGoogleUtil();
            if (clazz == null) return;
            Method method = clazz.getDeclaredMethod("queryTicket",
                    Context.class);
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
     * 显示结果弹框
     */
    public static void showTicketResultDialog(final Context context, final int state) {
        Logger.d(TAG, "showTicketResultDialog");
        // The context must be an Activity, because the cast inside this Runnable would otherwise
        // throw a ClassCastException.
        CommonUtils.runOnMainThread(context, new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) context;
                DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                // The state value is passed through unchanged as order_status for
                // QueryTicketDialog.
                params.put("key_overlay", true);
                params.put("order_status", state);
                DialogRouter.show(activity, QueryTicketDialog.class, params);
            }
        });
    }

    /**
     * 开始查询交易结果
     */
    public static void startQueryTimer(Context context) {
        // Failure handling matches queryTicket: nothing is reported back to the caller.
        try {
            Logger.d(TAG, "startQueryTimer");
            Class clazz = getThirdGoogleUtil();
            if (clazz == null) return;
            Method method = clazz.getDeclaredMethod("startQueryTimer",
                    Context.class);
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
     * 验证google receipts
     */
    public static void verifyGoogleReceipts(final Context context, HashMap<String, Object> params, final IResultListener resultListener) {
        // resultListener is called without a null check, so it must be non-null.
        String url = SdkConfig.ApiPath.NOTIFY_ORDER.getFullUrl();

        HttpRequester.request(context, url, params, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String error) {
                Logger.d(TAG, "handleConsumeSuccess...notifyOrder onFailure code=" + code + ", err=" + error);
                // Request failure gives text starting with statusCode:, for example code 500 with
                // error timeout gives statusCode:500 msg:timeout.
                resultListener.onRet("statusCode:" + code + " msg:" + error);
            }

            @Override
            public void onSuccess(BaseResponse t, boolean isFromCache) {
                Logger.d(TAG, "verifyGoogleReceipts...notifyOrder onSuccess code=" + t.getCode() + ", msg=" + t.getMsg());
                // Only server code 0 counts as verified; any other code, for example 3 with msg
                // dup, yields code:3 msg:dup, which callers can tell apart from the statusCode:
                // form.
                if (t.getCode() == 0) {
                    resultListener.onRet("success");
                } else {
                    resultListener.onRet("code:" + t.getCode() + " msg:" + t.getMsg());
                }
            }

            @Override
            public BaseResponse getResponseResultObject() {
                return new BaseResponse();
            }
        });
    }


    /**
     * 反射获取 google支持类
     */
    public static Class<? extends BaseThird> getThirdGoogle() {
        // ClassNotFoundException means the Google module is not packaged; any other exception also
        // ends in null, without a log line. The cast is unchecked, so a class that does not extend
        // BaseThird would only fail where it is used.
        try {
            Logger.d(TAG, "getThirdGoogle");
            return (Class<? extends BaseThird>) Class.forName("com.ralsatec.global.third.google.ThirdGoogle");
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, "getThirdGoogle...return null");
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same lookup for the helper class that querySku, queryTicket and startQueryTimer call into;
     * null tells them to do nothing.
     */
    public static Class<?> getThirdGoogleUtil() {
        try {
            Logger.d(TAG, "getThirdGoogleUtil");
            return Class.forName("com.ralsatec.global.third.google.ThirdGoogleUtil");
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, "getThirdGoogleUtil...return null");
            return null;
        } catch (Exception e) {
        }
        return null;
    }
}
