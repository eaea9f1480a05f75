/*
 * Gives the SDK core reflective access to an optional oneStore module and posts oneStore purchase
 * receipts to the server for verification. getThirdOneStore returns null when the module class is
 * absent, so callers must check for null before using it.
 */
package com.ralsatec.global.reflect;

import android.content.Context;

import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.listener.IResultListener;
import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;

import java.util.HashMap;

/**
 * 支持oneStore功能的工具类
 */

public class OneStoreUtil {

    private static final String TAG = "gamesdk." + OneStoreUtil.class.getSimpleName();

    /**
     * 反射获取 onestore支持类
     */
    public static Class<? extends BaseThird> getThirdOneStore() {
        // Any exception yields null, but only the not-found case is logged.
        try {
            Logger.d(TAG, "getThirdOneStore");
            return (Class<? extends BaseThird>) Class.forName("com.ralsatec.global.third.onestore.ThirdOneStore");
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, "getThirdOneStore...return null");
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 验证Onestore receipts
     */
    public static void verifyOneStoreReceipts(final Context context, HashMap<String, Object> params, final IResultListener resultListener) {
        String url = SdkConfig.ApiPath.NOTIFY_ONE_STORE_ORDER.getFullUrl();

        // The listener only ever receives success or fail: request failures and non-zero server
        // codes both collapse to fail, unlike verifyGoogleReceipts, which passes code and message
        // through. resultListener is called without a null check, so it must be non-null.
        HttpRequester.request(context, url, params, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String error) {
                Logger.d(TAG, "NotifyOrder onFailure code=" + code + ", err=" + error);
                resultListener.onRet("fail");
            }

            @Override
            public void onSuccess(BaseResponse t, boolean isFromCache) {
                Logger.d(TAG, "NotifyOrder onSuccess code=" + t.getCode() + ", msg=" + t.getMsg());
                if (t.getCode() == 0) {
                    resultListener.onRet("success");
                } else {
                    resultListener.onRet("fail");
                }
            }

            @Override
            public BaseResponse getResponseResultObject() {
                return new BaseResponse();
            }
        });
    }
}
