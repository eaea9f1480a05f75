/*
 * Drives Google Play in-app billing through one BillingClient held in a static field. querySku
 * caches the game's goods list and fetches SKU details for it. queryTicket and the repeating timer
 * look up the in-app purchases the user already owns. Each entry point creates the client if it is
 * null, connects it if it is not ready, and continues only once setup reports OK. Purchases found
 * by the timer go through handleNotifyOrder for server verification, and a purchase is consumed
 * only after that check answers "success". All state is static, so every caller shares the cached
 * goods list, the client and the timer.
 */
package com.ralsatec.global.third.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralsatec.global.R;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.bean.GoodsIdBean;
import com.ralsatec.global.bean.SkuDetailBean;
import com.ralsatec.global.listener.IResultListener;
import com.ralsatec.global.listener.ISkuDetailsListener;
import com.ralsatec.global.reflect.GoogleUtil;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ThirdGoogleUtil {
    private static final String TAG = "hgsdk.plugin." + ThirdGoogleUtil.class.getSimpleName();

    /**
     * Kept from the last querySku call so that SKU results can be mapped back to game goods ids.
     * Each call overwrites it.
     */
    private static List<GoodsIdBean> mGameGoogleGoodsList;
    /**
     * Holds the Google ids from the same list, in the same order. querySkuDetails reads this field
     * instead of taking a parameter, so querySku must fill it first.
     */
    private static String[] mGameGoodsArray;
    // 计时器
    private static Timer queryTimer = null;

    /**
     * Shared by every entry point. Its purchase-update listener does nothing, so purchases are
     * only picked up by the queries in this class.
     */
    private static BillingClient billingClient = null;

    /**
     * 处理订单回调
     *
     * @param purchase       订单结果
     * @param resultListener 结果回调
     */
    public static void handleNotifyOrder(Context context, Purchase purchase, final IResultListener resultListener) {

        // Builds the verification payload. The signature and original JSON let the server check
        // the receipt. The account identifier carried by the purchase goes under hgOrderNum, and
        // the Google order id goes under orderId.
        HashMap<String, Object> notifyParams = new HashMap<>();
        // Computed as 0 for PURCHASED and 1 for any other state, such as PENDING. Only the log
        // below uses it; the payload's status is a fixed 0.
        int purchaseStatus = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ? 0 : 1;

        Log.d(TAG, "handleNotifyOrder...purchase.getPurchaseState:" + purchaseStatus);

        //公共通知参数
        notifyParams.put("status", 0);
        notifyParams.put("signature", purchase.getSignature());//签名数据
        notifyParams.put("data", purchase.getOriginalJson());//JSON object
        // Amount and currency are sent as 0 and an empty string; the original JSON under data
        // carries the purchase details.
        notifyParams.put("amount", 0);
        notifyParams.put("currency", "");
        notifyParams.put("hgOrderNum", purchase.getAccountIdentifiers().getObfuscatedAccountId());
        notifyParams.put("orderId", purchase.getOrderId());

        // Reports the Google order id to the analysis side before verification starts.
        DataAnalyzeUtils.sendTicketToServer(context, null,null,
                 purchase.getOrderId(), "Google");
        // The result listener receives the server's answer. startQueryPurchase consumes a purchase
        // only when that answer is "success".
        GoogleUtil.verifyGoogleReceipts(context, notifyParams, resultListener);
    }

    /**
     * 查询 GooglePlay 物品详情，此方法是异步的
     */
    public static void querySku(Activity activity, List<GoodsIdBean> gameGoogleGoodsList,
                                final ISkuDetailsListener skuDetailsListener) {
        try {
            Logger.d(TAG, "ThirdGoogleUtil...querySku");

            // With no listener there is nothing to report to, so the call ends without any query.
            if (skuDetailsListener == null) {
                Logger.d(TAG, "null skuDetailsListener");
                return;
            }

            if (activity == null) {
                Logger.d(TAG, "null activity");
                skuDetailsListener.onFailed("null activity");
                return;
            }

            if (gameGoogleGoodsList == null || gameGoogleGoodsList.size() <= 0) {
                Logger.d(TAG, "null gameGoogleGoodsList, or gameGoogleGoodsList's length is zero");
                skuDetailsListener.onFailed("null gameGoogleGoodsList, or gameGoogleGoodsList's length is zero");
                return;
            }

            // Copies the Google ids into an array. For example, goods with Google ids a and b give
            // mGameGoodsArray {a, b}.
            mGameGoodsArray = new String[gameGoogleGoodsList.size()];

            for (int i = 0; i < gameGoogleGoodsList.size(); i++) {
                mGameGoodsArray[i] = gameGoogleGoodsList.get(i).getGoogleGoodsId();
            }

            ThirdGoogleUtil.mGameGoogleGoodsList = gameGoogleGoodsList;

            // The client is created lazily and then reused. The activity passed here matters only
            // when no client exists yet.
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(activity)
                        .setListener((billingResult, list) -> {
                        })
                        .enablePendingPurchases()
                        .build();
            }

            // Connecting is asynchronous, so the query runs from the setup callback. A client that
            // is already ready queries at once.
            if (!billingClient.isReady()) {
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult == null) {
                            skuDetailsListener.onFailed("onBillingSetupFinished...null billingResult");
                            return;
                        }

                        int responseCode = billingResult.getResponseCode();
                        String msg = billingResult.getDebugMessage();
                        Logger.d(TAG, "onBillingSetupFinished responseCode:" + responseCode + ",msg:" + msg);
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            querySkuDetails(skuDetailsListener);
                        } else {
                            skuDetailsListener.onFailed("onBillingSetupFinished responseCode:" + responseCode + ",msg:" + msg);
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // A dropped connection is reported as a failure; no reconnect is tried
                        // here.
                        skuDetailsListener.onFailed("querySku...onBillingServiceDisconnected");
                    }
                });
            } else {
                querySkuDetails(skuDetailsListener);
            }
        } catch (Exception e) {
            // Exceptions are only logged here; the listener is not told about them.
            ErrorUtils.printExceptionInfo(e);
            e.printStackTrace();
            Logger.d("ex:" + e.getMessage());
        }
    }

    /**
     * Requires a connected billingClient and an mGameGoodsArray filled by querySku. It asks for
     * INAPP details of every cached id and hands the reply to handleSkuDetailResult.
     */
    private static void querySkuDetails(final ISkuDetailsListener skuDetailsListener) {
        try {
            Logger.d(TAG, "querySkuDetails");
            if (mGameGoodsArray == null || mGameGoodsArray.length <= 0) {
                skuDetailsListener.onFailed("mGameGoodsArray's length is zero");
                return;
            }

            List<String> skuList = Arrays.asList(mGameGoodsArray);
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.INAPP)
                    .setSkusList(skuList)
                    .build();

            // The reply arrives in the billing library's callback, not before this method returns.
            billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> handleSkuDetailResult(billingResult, skuDetailsList, skuDetailsListener));
        } catch (Exception e) {
            Logger.d(TAG, "querySkuDetails　Exception" + e.getMessage());
        }
    }

    /**
     * 处理获取sku结果
     */
    private static void handleSkuDetailResult(BillingResult billingResult, List<SkuDetails> skuDetailsList, ISkuDetailsListener skuDetailsListener) {
        // Maps the response code onto the listener. Only OK with a non-null list calls onSuccess.
        // Every other code, and OK with a null list, calls onFailed with the code and debug
        // message.
        int responseCode = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        Logger.d(TAG, "handleSkuDetailResult responseCode:" + responseCode + ",msg:" + msg);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Logger.d(TAG, "handleSkuDetailResult ERROR: " + responseCode + " " + msg);
                if (skuDetailsListener != null) {
                    skuDetailsListener.onFailed("handleSkuDetailResult ERROR:" + responseCode + " " + msg);
                }
                break;
            case BillingClient.BillingResponseCode.OK:
                if (skuDetailsList == null) {
                    Logger.d(TAG, "handleSkuDetailResult ok: null SkuDetails list");
                    if (skuDetailsListener != null) {
                        skuDetailsListener.onFailed("handleSkuDetailResult:null SkuDetails list");
                    }

                    return;
                }

                // Each SkuDetails becomes one bean. The amount is the price in micros, so a price
                // of 0.99 arrives as 990000.
                List<SkuDetailBean> skuDetailBeanList = new ArrayList<>();

                for (SkuDetails skuDetails : skuDetailsList) {
                    SkuDetailBean skuDetailBean = new SkuDetailBean();
                    skuDetailBean.setGoogleGoodsId(skuDetails.getSku());
                    skuDetailBean.setPrice(skuDetails.getPrice());
                    skuDetailBean.setCurrency(skuDetails.getPriceCurrencyCode());
                    skuDetailBean.setAmount(skuDetails.getPriceAmountMicros());
                    skuDetailBean.setTitle(skuDetails.getTitle());
                    skuDetailBean.setDescription(skuDetails.getDescription());
                    skuDetailBean.setType(skuDetails.getType());

                    //设置GameGoodsId
                    for (GoodsIdBean goodsIdBean : mGameGoogleGoodsList) {
                        if (skuDetailBean.getGoogleGoodsId().equals(goodsIdBean.getGoogleGoodsId())) {
                            skuDetailBean.setGameGoodsId(goodsIdBean.getGameGoodsId());
                            break;
                        }
                    }

                    skuDetailBeanList.add(skuDetailBean);
                }

                if (skuDetailsListener != null) {
                    skuDetailsListener.onSuccess(skuDetailBeanList);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Logger.d(TAG, "handleSkuDetailResult USER_CANCELED:" + responseCode + " " + msg);
                if (skuDetailsListener != null) {
                    skuDetailsListener.onFailed("handleSkuDetailResult USER_CANCELED:" + responseCode + " " + msg);
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                //已拥有该商品
                if (skuDetailsListener != null) {
                    skuDetailsListener.onFailed("handleSkuDetailResult ITEM_ALREADY_OWNED:" + responseCode + " " + msg);
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                if (skuDetailsListener != null) {
                    skuDetailsListener.onFailed("handleSkuDetailResult ITEM_NOT_OWNED:" + responseCode + " " + msg);
                }
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                if (skuDetailsListener != null) {
                    skuDetailsListener.onFailed("handleSkuDetailResult FEATURE_NOT_SUPPORTED:" + responseCode + " " + msg);
                }
                break;
            default:
                Logger.d(TAG, "handleSkuDetailResult failed, responseCode: " + responseCode + " " + msg);
                if (skuDetailsListener != null) {
                    skuDetailsListener.onFailed("handleSkuDetailResult failed, responseCode:" + responseCode + " " + msg);
                }
                break;
        }
    }

    /**
     * 查询支付凭证
     */
    public static void queryTicket(Context context) {
        Log.d(TAG, "ThirdGoogleUtil...queryTicket");

        // Same lazy creation as querySku, but from a Context. Whichever entry point runs first
        // decides which context the shared client is built with.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .setListener((billingResult, list) -> {
                    })
                    .enablePendingPurchases()
                    .build();
        }

        if (billingClient.isReady()) {
            Logger.d("ThirdGoogleUtil...ready");
            // Passing true means found purchases are only counted for the result dialog; they are
            // neither verified nor consumed.
            startQueryPurchase(context, true);
        } else {
            Logger.d("ThirdGoogleUtil...billing client not ready");
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult == null) {
                        Logger.d("ThirdGoogleUtil...onBillingSetupFinished... null billingResult");
                    }

                    Logger.d("ThirdGoogleUtil...onBillingSetupFinished");

                    int responseCode = billingResult.getResponseCode();
                    String msg = billingResult.getDebugMessage();

                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        startQueryPurchase(context, true);
                    } else {
                        // A failed setup is reported to the server with the code and message
                        // joined as one string. For example, code 3 with message x gives "3x".
                        DataAnalyzeUtils.getTicketFromServer(context, null, null, "error", "Google", "0", responseCode + msg);

                        Logger.d("ThirdGoogleUtil...onBillingSetupFinished,responseCode:" + responseCode + ",msg:" + msg);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Logger.d("ThirdGoogleUtil...onBillingServiceDisconnected");
                }
            });
        }
    }

    /**
     * Queries the owned INAPP purchases. With isShowResultDialog true, it passes 1 to the dialog
     * when any purchase exists and 0 when none does. With false, it sends each PURCHASED purchase
     * to handleNotifyOrder.
     */
    private static void startQueryPurchase(Context context, boolean isShowResultDialog) {
        Logger.d("isShowResultDialog: " + isShowResultDialog);
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> {
            Logger.d("ThirdGoogleUtil...list.size:" + list.size());

            if (list.size() > 0) {
                if (isShowResultDialog) {
                    GoogleUtil.showTicketResultDialog(context, 1);
                } else {
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                            // A purchase is consumed only after verification answers success. One
                            // that is not verified stays owned and is found again on the next
                            // timer run.
                            handleNotifyOrder(context, purchase, status -> {
                                if (status.equals("success")) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        doConsume(context, purchase);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                if (isShowResultDialog) {
                    GoogleUtil.showTicketResultDialog(context, 0);
                }
            }
        });
    }

    /**
     * 消耗商品
     *
     * @param purchase 订单
     */
    private static void doConsume(Context context, Purchase purchase) {


        // Consumes by purchase token, which frees the product to be bought again. The outcome is
        // only logged.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> {
            String errMsg = "";
            String logMsg = "";
            int responseCode = billingResult.getResponseCode();
            String msg = billingResult.getDebugMessage();
            Logger.d(TAG, "doConsume consumeAsync Billing responseCode:" + responseCode + ",msg:" + msg);
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchase.getPurchaseState() == 1) {
                    Logger.d(TAG, "doConsume consumeAsync getPurchaseState:" + purchase.getPurchaseState());
                    logMsg = "doConsume consumeAsync success";
                } else {
                    logMsg = "doConsume consumeAsync failed";
                }
            } else {
                // Starts from a localized error string and replaces it with the billing library's
                // debug message when that message is non-empty.
                String serverErrMsg = context.getString(ResUtils.id(context,R.string.hg_str_recharge_gg_err_pay));
                if (!TextUtils.isEmpty(msg)) {
                    serverErrMsg = "consumeAsync failed:" + msg;
                }
                errMsg = "doConsume consumeAsync failed, errMsg:" + serverErrMsg;
            }

            // Any error text takes priority over the success or failure message as the single line
            // logged.
            if (!TextUtils.isEmpty(errMsg))
                logMsg = errMsg;

            Logger.d(TAG, logMsg);
        });
    }

    public static void startQueryTimer(Context context) {
        try {
            Log.d(TAG, "ThirdGoogleUtil...startQueryTimer");

            // Stopping any earlier timer first keeps at most one polling task running.
            stopQueryTimer();

            TimerTask queryTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's own thread, so the shared client may be created and
                    // connected off the main thread.
                    try {
                        Log.d(TAG, "ThirdGoogleUtil...startQueryTimer...TimerTask...run()");

                        if (billingClient == null) {
                            billingClient = BillingClient.newBuilder(context)
                                    .setListener((billingResult, list) -> {
                                    })
                                    .enablePendingPurchases()
                                    .build();
                        }

                        if (billingClient.isReady()) {
                            Logger.d("ThirdGoogleUtil...ready");
                            // Passing false makes found purchases go through server verification
                            // and consumption instead of the dialog.
                            startQueryPurchase(context, false);
                        } else {
                            Logger.d("ThirdGoogleUtil...billing client not ready");
                            billingClient.startConnection(new BillingClientStateListener() {
                                @Override
                                public void onBillingSetupFinished(BillingResult billingResult) {
                                    if (billingResult == null) {
                                        Logger.d("ThirdGoogleUtil...onBillingSetupFinished... null billingResult");
                                    }

                                    Logger.d("ThirdGoogleUtil...onBillingSetupFinished");

                                    int responseCode = billingResult.getResponseCode();
                                    String msg = billingResult.getDebugMessage();

                                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                                        startQueryPurchase(context, false);
                                    } else {
                                        DataAnalyzeUtils.getTicketFromServer(context, null, null, "error", "Google", "0", responseCode + msg);

                                        Logger.d("ThirdGoogleUtil...onBillingSetupFinished,responseCode:" + responseCode + ",msg:" + msg);
                                    }
                                }

                                @Override
                                public void onBillingServiceDisconnected() {
                                    Logger.d("ThirdGoogleUtil...onBillingServiceDisconnected");
                                }
                            });
                        }
                    } catch (Exception e) {
                        ErrorUtils.printExceptionInfo(e);
                        e.printStackTrace();
                    }
                }
            };

            queryTimer = new Timer();
            // The first run starts at once, then repeats every 10 * 60 * 1000 = 600000 ms, which
            // is ten minutes.
            queryTimer.schedule(queryTimerTask, 0, 10 * 60 * 1000);
        } catch (Exception e) {
            Logger.d(TAG, "ThirdGoogleUtil exception:" + e.getMessage());
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public static void stopQueryTimer() {
        try {
            if (queryTimer != null) {
                Logger.d("ThirdGoogleUtil...stopQueryTimer");
                // purge drops cancelled tasks and cancel stops the timer thread. Clearing the
                // field lets a later start know that no timer is running.
                queryTimer.purge();
                queryTimer.cancel();
                queryTimer = null;
            }
        } catch (Exception exception) {
            ErrorUtils.printExceptionInfo(exception);
            exception.printStackTrace();
        }
    }
}
