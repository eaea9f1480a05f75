package com.ralsatec.global.listener;

import com.ralsatec.global.bean.SkuDetailBean;

import java.util.List;

/**
 * Result of a store price query.
 */
public interface ISkuDetailsListener {
    /**
     * onSuccess gets the prices that were found. onFailed gets the reason for the failure.
     */
    void onSuccess(List<SkuDetailBean> skuDetails);

    void onFailed(String msg);
}
