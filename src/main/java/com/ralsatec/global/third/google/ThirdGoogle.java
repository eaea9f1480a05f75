/*
 * Connects Google Sign-In and Google Play Billing as one third-party login and payment channel.
 * For login, init builds a sign-in client from manifest metadata, login launches the sign-in
 * intent, and onActivityResult passes the returned account to the login listener. For payment, pay
 * stores the order and listener and connects the billing client; a successful setup starts both a
 * product-details query and an owned-purchases query. Product details launch the purchase screen,
 * and purchases go to server verification and are then consumed (one-time items) or acknowledged
 * (subscriptions). Every pay outcome is posted to the main thread before it reaches the listener.
 */
package com.ralsatec.global.third.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralsatec.global.R;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.bean.NotifyOrderFailPurchase;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as its own listener for purchase updates, connection state, product details
 * and purchase queries. The order and listener stored by pay are therefore shared by every
 * callback that follows it.
 */
public class ThirdGoogle extends BaseThird implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, PurchasesResponseListener {
    private static final String TAG = "hgsdk." + ThirdGoogle.class.getSimpleName();

    /**
     * Compared against mOrderResult.getSubscribe(): 0 routes a purchase to consumption, and 1
     * routes it to acknowledgement and a "subs" query.
     */
    private static final int PAY_TYPE_IN_APP = 0;
    private static final int PAY_TYPE_SUBS = 1;

    private OnLoginListener mOnLoginListener;
    private OnPayListener mOnPayListener;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Status copied into every PayResult. It starts at PURCHASED, and doAcknowledge sets it to 0
     * for a purchased subscription. Nothing shown resets it, so a later consume success reports 0
     * once any acknowledgement has run.
     */
    private int mPurchaseState = Purchase.PurchaseState.PURCHASED;

    /**
     * Built lazily by startSetup or queryPurchases, with this object as the purchases listener and
     * pending purchases enabled. onDestroy closes it only if it is connected.
     */
    private BillingClient billingClient;

    /**
     * Copied from mOrderResult in doConsume and doAcknowledge just before the PayResult is built.
     * They keep 0 and "" when no order has been set.
     */
    private double amount = 0;
    private String currency = "";

    /**
     * Time of the last onPurchasesUpdated call that got past the debounce check with a non-null
     * result. Example: a call accepted at t=5000 ms means a call at 5600 is dropped and a call at
     * 6000 is handled.
     */
    private long lastOnPurchaseUpdateTimestamp;

    private static final long ON_PURCHASE_UPDATE_INTERVAL = 1000;
    /**
     * Set by pay and never cleared. Before the first pay it is null, so processPurchases and
     * queryPurchases fall back to the in-app type.
     */
    private OrderResult mOrderResult;


    /**
     * Gate for queryPurchases. It starts at 0, so the first call always runs; after that, at most
     * one query runs per 10000 ms.
     */
    private long lastQueryPurchasesTimestamp;
    private static final long DEFAULT_INTERVAL = 10000;

    /**
     * Request code for the sign-in intent; onActivityResult handles only results that carry it.
     */
    private static final int ACCOUNT_REQUEST_CODE = 1004;

    public ThirdGoogle(Activity activity) {
        super(activity);
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.GOOGLE;
    }

    @Override
    public void init(Map<String, Object> configMap) {
        Logger.d(TAG, "init");
        String clientId = CommonUtils.getMetaData(mActivity, "com.google.hr.services.web.client.id");
        if (TextUtils.isEmpty(clientId)) {
            Logger.d(TAG, "googleAuthInit...client id is empty, return");
            return;
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
    }

    @Override
    public void login(OnLoginListener listener) {
        Logger.d(TAG, "login");
        this.mOnLoginListener = listener;
        // If Play services are not ready, it asks the platform to resolve the problem and reports
        // failure at once. Only SERVICE_VERSION_UPDATE_REQUIRED gets its own message; every other
        // code is reported as unavailable.
        int errCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
        if (ConnectionResult.SUCCESS != errCode) {
            // 如果是 UI 上的调用，可以处理那些可修正的错误
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(mActivity);
            if (null != listener) {
                if (ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED == errCode) {
                    listener.onLoginFailed(getChannel(), "google play service need update, errCode: " + errCode);
                } else {
                    listener.onLoginFailed(getChannel(), "google play service is unavailable, errCode: " + errCode);
                }
            }
            return;
        }

        // A cached account is signed out first, so each login goes through the sign-in intent
        // instead of reusing it. Either branch delivers its result to onActivityResult with
        // ACCOUNT_REQUEST_CODE.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        if (account == null) {
            Logger.d(TAG, "googleAuthLogin...if");
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            mActivity.startActivityForResult(signInIntent, ACCOUNT_REQUEST_CODE);
        } else {
            Logger.d(TAG, "googleAuthLogin...else");
            // 已有登录账号时先登出，再重新发起登录
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                            mActivity.startActivityForResult(signInIntent, ACCOUNT_REQUEST_CODE);
                        }
                    });
        }
    }

    @Override
    public void pay(OrderResult orderResult, final OnPayListener l) {
        Logger.d(TAG, "pay");
        this.mOnPayListener = l;
        this.mOrderResult = orderResult;

        //结束点击支付时的定时查询
        ThirdGoogleUtil.stopQueryTimer();

        // Connect with Billing client.
        startSetup();
    }

    @Override
    public boolean isSessionValid() {
        // Always false, whatever the sign-in state.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "google destroy");
        // The connection is ended only when it is ready. Afterwards, periodic purchase querying is
        // handed to ThirdGoogleUtil using this activity; the next pay stops it again.
        if (billingClient != null && billingClient.isReady()) {
            Logger.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }

        ThirdGoogleUtil.startQueryTimer(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Exceptions are logged and swallowed here, so the login listener gets no callback in that
        // case.
        try {
            Logger.e(TAG, "onActivityResult...requestCode:" + resultCode);
            //当返回码为ACCOUNT_REQUEST_CODE时为登录
            if (requestCode == ACCOUNT_REQUEST_CODE) {
                // The Task returned from this call is always completed, no need to attach a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result);
                // Only sign-in results are handled; other request codes pass through unhandled.
                handleSignInResult(task);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            Logger.e(TAG, "onActivityResult Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // getResult throws ApiException when sign-in failed. That failure is reported on the
        // calling thread, while a successful account's outcome is posted to the main thread. Any
        // other Throwable is only logged, with no listener call.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            final String token = account.getIdToken();
            final String name = account.getDisplayName();
            final String email = account.getEmail();

            CommonUtils.runOnMainThread(mActivity, new Runnable() {
                public void run() {
                    if (null == mOnLoginListener) {
                        return;
                    }
                    // An empty token counts as failure. A token starting with "error -" also
                    // fails, with an empty message if it contains the checked word and the token
                    // itself otherwise. Any other token becomes a LoginResult with name and email.
                    if (TextUtils.isEmpty(token)) {
                        mOnLoginListener.onLoginFailed(ThirdChannel.GOOGLE, "auth token is empty");
                    } else if (token.startsWith("error -")) {
                        // 以 "error -" 开头的 token 视为登录失败
                        mOnLoginListener.onLoginFailed(ThirdChannel.GOOGLE, token.contains("Autorization") ? "" : token);
                    } else {
                        LoginResult loginResult = new LoginResult(getChannel());
                        loginResult.setAccessToken(token);
                        loginResult.setUsername(name);
                        loginResult.setEmail(email);
                        mOnLoginListener.onLoginSucceed(getChannel(), loginResult);
                    }
                }
            });
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            ErrorUtils.printExceptionInfo(e);
            Logger.d(TAG, "handleSignInResult ApiException:" + e.toString());
            if (null != mOnLoginListener) {
                mOnLoginListener.onLoginFailed(getChannel(), "login fail: ApiException" + e.getStatusCode());
            }
        } catch (Throwable t) {
            ErrorUtils.printExceptionInfo(t);
            Logger.d(TAG, "handleSignInResult Exception:" + t.toString());
        }
    }

    // Establish a connection to Google Play.

    private void startSetup() {
        Logger.d(TAG, "startSetup");
        // The client is built once and reused by later pay calls and by queryPurchases.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        }
        // The connection outcome arrives in onBillingSetupFinished, which starts the product
        // query.
        if (!billingClient.isReady()) {
            Logger.d(TAG, "BillingClient: Start connection...");   //服务连接
            billingClient.startConnection(this);
        } else {
            // When the client is already connected, no new query is started and the pay call ends
            // in payFailed.
            Logger.d("billingClient isn't ready");
            payFailed("billingClient isn't ready");
        }
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                     @Nullable List<SkuDetails> skuDetailsList) {
        Logger.d(TAG, "onSkuDetailsResponse");
        // A null result is treated as a failed payment.
        if (billingResult == null) {
            Logger.d(TAG, "onSkuDetailsResponse: null BillingResult");
            payFailed("onSkuDetailsResponse:null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.d(TAG, "onSkuDetailsResponse responseCode:" + responseCode + " " + debugMessage);


        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (skuDetailsList == null) {
                    debugMessage = "onSkuDetailsResponse:null SkuDetails list";
                    Logger.d(TAG, "onSkuDetailsResponse ok: null SkuDetails list");
                } else {
                    // The loop breaks after its first element, so only the first SkuDetails builds
                    // flow params and the map holds at most one entry. Example: a list of A and B
                    // launches the flow for A and logs count 1.
                    Map<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>();
                    BillingFlowParams flowParams = null;
                    for (SkuDetails skuDetails : skuDetailsList) {
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                        if (skuDetailsList.size() > 0) {
                            flowParams = BillingFlowParams.newBuilder()
                                    .setObfuscatedAccountId(mOrderResult.getHgOrderNum())
                                    .setSkuDetails(skuDetails)
                                    .build();
                        }

                        break;
                    }
                    Logger.d(TAG, "onSkuDetailsResponse ok: count " + skuDetailsMap.size());
                    if (flowParams != null) {
                        launchBillingFlow(mActivity, flowParams);
                    }
                    // No listener call is made here; the purchase outcome arrives later in
                    // onPurchasesUpdated.
                    return;
                }

                break;
            // Returns silently, so the pay listener is not notified for this code.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Logger.d(TAG, "onSkuDetailsResponse:ITEM_ALREADY_OWNED");
                return;
            // These codes only build a message; the fall-through to the final payFailed reports
            // it.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Logger.d(TAG, "onSkuDetailsResponse ERROR: " + responseCode + " " + debugMessage);
                debugMessage = "onSkuDetailsResponse ERROR:" + responseCode + ",msg:" + debugMessage;
                break;
            // Cancellation goes to payCanceled instead of payFailed.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Logger.d(TAG, "onSkuDetailsResponse USER_CANCELED:" + responseCode + " " + debugMessage);
                debugMessage = "onSkuDetailsResponse USER_CANCELED:" + responseCode + ",msg:" + debugMessage;
                payCanceled(debugMessage);
                return;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                debugMessage = "onSkuDetailsResponse ITEM_NOT_OWNED:" + responseCode + ",msg:" + debugMessage;
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                debugMessage = "onSkuDetailsResponse FEATURE_NOT_SUPPORTED:" + responseCode + ",msg:" + debugMessage;
                break;
            default:
                Logger.d(TAG, "onSkuDetailsResponse failed, responseCode: " + responseCode + " " + debugMessage);
                debugMessage = "onSkuDetailsResponse failed, responseCode: " + responseCode + ",msg:" + debugMessage;
                break;
        }
        // Reached by every branch that did not return, including OK with a null list.
        payFailed(debugMessage);
    }

    /**
     * 消耗型商品，提供道具获取服务
     */
    private void doConsume(final Purchase purchase) {
        Logger.d(TAG, "doConsume");
        // Returns without a listener call when the current order is not a one-time item. With no
        // order, it continues and amount and currency stay as they were.
        if (mOrderResult != null) {
            amount = mOrderResult.getAmount();
            currency = mOrderResult.getCurrency();
            if (mOrderResult.getSubscribe() != PAY_TYPE_IN_APP) {
                return;
            }
        }
        //判断丢进来的订单是不是已成功的订单
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Consuming by purchase token lets the same product be bought again.
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // The consume callback is forwarded to onConsumeAsyncResult, which moves the
                    // handling onto the main thread.
                    onConsumeAsyncResult(purchase, billingResult, purchaseToken);
                }
            };

            billingClient.consumeAsync(consumeParams, listener);
        } else {
            // A purchase in any other state, such as pending, fails the payment.
            payFailed("purchase state isn't purchased");
        }
    }

    /**
     * 消耗型商品消耗结果返回。
     */
    private void onConsumeAsyncResult(final Purchase purchase, final BillingResult billingResult, final String purchaseToken) {
        // Posts to the main thread before the result is built and passed on.
        CommonUtils.runOnMainThread(mActivity, new Runnable() {
            @Override
            public void run() {
                handleConsumeResult(billingResult, purchase);
            }
        });
    }

    private void handleConsumeResult(BillingResult billingResult, final Purchase purchase) {
        int BillingResponseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.d("doConsume consumeAsync BillingResponseCode:" + BillingResponseCode + " " + debugMessage);
        // On OK the PayResult carries the current mPurchaseState, the purchase data, and the
        // amount and currency cached in doConsume. On failure the localized error string is used
        // unless the debug message is non-empty.
        if (BillingResponseCode == BillingClient.BillingResponseCode.OK) {
            Logger.d(TAG, "doConsume consumeAsync getPurchaseState:" + mPurchaseState);
            PayResult payResult = new PayResult();
            payResult.setStatus(mPurchaseState)
                    .setOrderId(purchase.getOrderId())
                    .setSignature(purchase.getSignature())
                    .setData(purchase.getOriginalJson())
                    .setAmount(amount)
                    .setHgOrderNum(purchase.getAccountIdentifiers().getObfuscatedAccountId())
                    .setCurrency(currency);
            Logger.d("doConsume consumeAsync success");
            paySucceed(payResult);
        } else {
            Logger.d("doConsume consumeAsync failed！");
            String errMsg = mActivity.getString(ResUtils.id(mActivity, R.string.hg_str_recharge_gg_err_pay));
            if (!TextUtils.isEmpty(debugMessage)) {
                errMsg = "consumeAsync failed:" + debugMessage;
            }
            payFailed(errMsg);
        }
    }

    /**
     * 非消耗型商品，账单确认
     */
    private void doAcknowledge(final Purchase purchase) {
        Logger.d(TAG, "doAcknowledge");
        // Returns without a listener call when the current order is not a subscription. With no
        // order, it continues.
        if (mOrderResult != null) {
            amount = mOrderResult.getAmount();
            currency = mOrderResult.getCurrency();
            if (mOrderResult.getSubscribe() != PAY_TYPE_SUBS) {
                return;
            }
        }
        Logger.d(TAG, "doAcknowledge purchase.getPurchaseState:" + purchase.getPurchaseState());
        // 状态 0 表示确认后可按成功返回
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Setting 0 is what later allows handleAcknowledgeResult to report success.
            mPurchaseState = 0;
        }


        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // An already-acknowledged purchase gets no acknowledge call, so no listener callback
            // follows from this path.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                //确认订单
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        // The acknowledgement callback is handled directly, with no explicit post
                        // to the main thread.
                        handleAcknowledgeResult(purchase, billingResult);
                    }
                });
            }
        }
    }

    private void handleAcknowledgeResult(Purchase purchase, BillingResult billingResult) {
        PayResult payResult;
        int BillingResponseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        String errMsg = "";
        Logger.d("doAcknowledge BillingResponseCode:" + BillingResponseCode + " " + debugMessage);
        // OK with state 0 succeeds. OK with any other state fails with a message that names the
        // state. A non-OK code fails with the localized string, or with the debug message under
        // the same "consumeAsync failed:" prefix that the consume path uses.
        if (BillingResponseCode == BillingClient.BillingResponseCode.OK) {
            if (mPurchaseState == 0) {
                Logger.d(TAG, "doAcknowledge getPurchaseState:" + mPurchaseState);
                payResult = new PayResult();
                payResult.setStatus(mPurchaseState)
                        .setOrderId(purchase.getOrderId())
                        .setSignature(purchase.getSignature())
                        .setData(purchase.getOriginalJson())
                        .setAmount(amount)
                        .setHgOrderNum(purchase.getAccountIdentifiers().getObfuscatedAccountId())
                        .setCurrency(currency);
                Logger.d("doAcknowledge success");
                paySucceed(payResult);
                return;
            }
            Logger.d("doAcknowledge failed");
            errMsg = "doAcknowledge failed, purchaseState:" + mPurchaseState + ",msg:" + debugMessage;
        } else {
            Logger.d("doAcknowledge failed！");
            String purchFailed = mActivity.getString(ResUtils.id(mActivity, R.string.hg_str_recharge_gg_err_pay));
            if (!TextUtils.isEmpty(debugMessage)) {
                purchFailed = "consumeAsync failed:" + debugMessage;
            }
            errMsg = purchFailed;
        }
        payFailed(errMsg);
    }

    /**
     * 订单校验
     */
    private void notifyOrder(Purchase purchase, int type) {
        // Only purchased purchases are sent to analytics and server verification; others are
        // dropped with no listener call.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            DataAnalyzeUtils.getTicketFromSDK(mActivity, purchase.getOrderId(), mOrderResult,null,"Google Pay");
            // The verification result string comes back through this lambda and decides the next
            // step.
            ThirdGoogleUtil.handleNotifyOrder(mActivity, purchase, verifyResult -> {
                //如果订单校验成功，再进行下一步：发放货物
                onVerifyReceiptResult(purchase, type, verifyResult);
            });
        }
    }

    private void onVerifyReceiptResult(final Purchase purchase, final int type, String verifyResult) {

        // Only the exact string "success" passes. Both outcomes are logged to analytics with "1"
        // or "0". After a pass, type chooses consume or acknowledge, and any other type value does
        // nothing further.
        if (verifyResult.equals("success")) {
            DataAnalyzeUtils.getTicketFromServer(mActivity, mOrderResult, null, purchase.getOrderId(), "Google Pay", "1", "success");
            if (type == PAY_TYPE_IN_APP) {
                doConsume(purchase);
            } else if (type == PAY_TYPE_SUBS) {
                doAcknowledge(purchase);
            }
        } else {
            DataAnalyzeUtils.getTicketFromServer(mActivity, mOrderResult, null, purchase.getOrderId(), "Google Pay", "0", verifyResult);
            payFailed("verify receipt fail");
        }
    }


    /**
     * 处理已购列表
     */
    private void processPurchases(List<Purchase> purchases) {
        Logger.d(TAG, "processPurchases");
        // Each purchase is verified on its own, using the current order's type, or in-app when
        // there is no order. A null or empty list fails the payment.
        if (purchases != null && purchases.size() > 0) {
            Logger.d(TAG, "processPurchases: " + purchases.size() + " purchase(s)");
            for (Purchase nextPurchase : purchases) {
                Logger.d(TAG, "processPurchases...for");
                int payType = PAY_TYPE_IN_APP;
                if (mOrderResult == null) {
                    Logger.d(TAG, "processPurchases...for, null mOrderResult");
                } else {
                    payType = mOrderResult.getSubscribe();
                }
                notifyOrder(nextPurchase, payType);
            }
        } else {
            Logger.d(TAG, "processPurchases: with no purchases");
            payFailed("processPurchases: with no purchases");
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        try {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            Logger.d(TAG, "onBillingSetupFinished responseCode:" + responseCode + " " + debugMessage);
            // On OK, two queries start together: product details to launch a new purchase, and
            // owned purchases to pick up ones still unconsumed.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                querySkuDetails();
                queryPurchases();
            } else {
                payFailed("onBillingSetupFinished code:" + responseCode + ",msg:" + debugMessage);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            e.printStackTrace();
            // Exceptions thrown during setup handling are reported as a failed payment.
            payFailed("onBillingSetupFinished ex:" + e.getMessage());
        }
    }


    @Override
    public void onBillingServiceDisconnected() {
        Logger.d(TAG, "onBillingServiceDisconnected");
        // A disconnect fails the current payment; no reconnect is attempted here.
        payFailed("onBillingServiceDisconnected");
    }

    public void queryPurchases() {

        // The method is public and works without pay having run, building the client if needed.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        }

        //每10s允许查询一次
        if (System.currentTimeMillis() - lastQueryPurchasesTimestamp < DEFAULT_INTERVAL) {
            Logger.d("needn't queryPurchases, timestamp too short");
            return;
        }

        Logger.d(TAG, "queryPurchases");
        // The timestamp is stored before connecting, so a failed connection still uses up the 10 s
        // window. Example: a run at t=20000 ms means a call at 25000 is skipped and a call at
        // 30000 runs.
        lastQueryPurchasesTimestamp = System.currentTimeMillis();

        if (!billingClient.isReady()) {
            Logger.d(TAG, "queryPurchases: BillingClient is not ready");
            //连接GooglePlay的服务器
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // No order or type 0 queries "inapp", type 1 queries "subs", and any other
                    // value queries nothing; the answer arrives in onQueryPurchasesResponse.
                    if (mOrderResult == null) {
                        billingClient.queryPurchasesAsync("inapp", ThirdGoogle.this);
                    } else {
                        if (mOrderResult.getSubscribe() == PAY_TYPE_IN_APP) {
                            billingClient.queryPurchasesAsync("inapp", ThirdGoogle.this);
                        } else if (mOrderResult.getSubscribe() == PAY_TYPE_SUBS) {
                            billingClient.queryPurchasesAsync("subs", ThirdGoogle.this);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Logger.d(TAG, "queryPurchases: onBillingServiceDisconnected");
                }
            });
        } else {
            // Same type choice as the connected-later branch above.
            if (mOrderResult == null) {
                billingClient.queryPurchasesAsync("inapp", ThirdGoogle.this);
            } else {
                if (mOrderResult.getSubscribe() == PAY_TYPE_IN_APP) {
                    billingClient.queryPurchasesAsync("inapp", ThirdGoogle.this);
                } else if (mOrderResult.getSubscribe() == PAY_TYPE_SUBS) {
                    billingClient.queryPurchasesAsync("subs", ThirdGoogle.this);
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Calls within 1000 ms of the last accepted one are ignored. A null result reports failure
        // without updating the timestamp.
        if (System.currentTimeMillis() - lastOnPurchaseUpdateTimestamp < ON_PURCHASE_UPDATE_INTERVAL) {
            Logger.d(TAG, "onPurchasesUpdated too short, return");
            return;
        }
        if (billingResult == null) {
            Logger.d(TAG, "onPurchasesUpdated: null BillingResult");
            payFailed("onPurchasesUpdated: null BillingResult");
            return;
        } else {
            lastOnPurchaseUpdateTimestamp = System.currentTimeMillis();
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.d(TAG, "onPurchasesUpdated responseCode:" + responseCode + " " + debugMessage);
        String err = "";
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // OK with a null list is reported with the same message as an empty list in
                // processPurchases.
                if (null == purchases) {
                    err = "processPurchases: with no purchases";
                    Logger.d(TAG, "onPurchasesUpdated: null purchase list");
                } else {
                    Logger.d(TAG, "onPurchasesUpdated processPurchases");
                    processPurchases(purchases);
                    return;
                }
                break;
            // Cancellation returns early through payCanceled, so payFailed is not also called.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                err = "onPurchasesUpdated: User canceled the purchase";
                Logger.d(TAG, err);
                payCanceled(err);
                return;
            // Here an already-owned item fails the payment, while the product-details path returns
            // silently.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                err = "ITEM_ALREADY_OWNED";
                Logger.d(TAG, "onPurchasesUpdated:ITEM_ALREADY_OWNED");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                String errDeveloper = "Developer error means that Google Play does not recognize the " +
                        "configuration. If you are just getting started, make sure you have configured the " +
                        "application correctly in the Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys.";
                err = errDeveloper;
                Logger.d(TAG, "onPurchasesUpdated DEVELOPER_ERROR: " + errDeveloper);
                break;
            default:
                Logger.d(TAG, "onPurchasesUpdated failed, responseCode:" + responseCode + " " + debugMessage);
                err = "onPurchasesUpdated failed, responseCode:" + responseCode + ",msg:" + debugMessage;
                break;
        }
        // Reached by every branch except successful processing and cancellation.
        payFailed(err);

    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        // An empty list returns silently, so a query with nothing owned never notifies the
        // listener. A non-empty list is processed whatever the result code is.
        Logger.d("onQueryPurchasesResponse, list.size:" + list.size());
        if (list.size() <= 0) {
            return;
        }
        processPurchases(list);
    }

    public void querySkuDetails() {
        // Reads mOrderResult without a null check; any exception is only logged, and no listener
        // call follows. Type 1 queries subscriptions, and every other value queries one-time
        // products, for a single goods id.
        try {
            Logger.d(TAG, "querySkuDetails");
            String skuType = BillingClient.SkuType.INAPP;
            if (mOrderResult.getSubscribe() == PAY_TYPE_SUBS) {
                skuType = BillingClient.SkuType.SUBS;
            }
            Logger.d(TAG, "querySkuDetails skuType:" + skuType);
            List<String> skuList = Arrays.asList(new String[]{mOrderResult.getGoodsId()});
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuList).build();
            billingClient.querySkuDetailsAsync(params, this);
        } catch (Exception e) {
            Logger.d(TAG, "querySkuDetails　Exception" + e.getMessage());
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public int launchBillingFlow(final Activity activity, final BillingFlowParams params) {
        // Returns the launch response code; the purchase itself is reported later through
        // onPurchasesUpdated.
        Logger.d(TAG, "launchBillingFlow");
        if (!billingClient.isReady()) {
            Logger.d(TAG, "launchBillingFlow: BillingClient is not ready");
            payFailed("launchBillingFlow: BillingClient is not ready");
        }
        // The flow is launched even after the not-ready failure above.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int response = billingResult.getResponseCode();
        Logger.d(TAG, "launchBillingFlow BillingResponse:" + response + " " + billingResult.getDebugMessage());
        return response;
    }

    private void payCanceled(final String err) {
        // Posts to the main thread; the listener receives only the channel, not err.
        CommonUtils.runOnMainThread(mActivity, new Runnable() {
            @Override
            public void run() {
                notifyPayCanceled();
            }
        });
    }

    private void notifyPayCanceled() {
        // Does nothing when no pay listener is set.
        if (mOnPayListener != null) {
            mOnPayListener.onPayCancel(getChannel());
        }
    }

    private void payFailed(final String err) {
        // Posts the failure to the main thread, so callers on billing threads can use it.
        CommonUtils.runOnMainThread(mActivity, new Runnable() {
            @Override
            public void run() {
                notifyPayFailed(err);
            }
        });
    }

    private void notifyPayFailed(String err) {
        // Does nothing when no pay listener is set.
        if (mOnPayListener != null) {
            mOnPayListener.onPayFailed(getChannel(), err);
        }
    }

    private void paySucceed(final PayResult payResult) {
        // Posts the success to the main thread before the listener is called.
        CommonUtils.runOnMainThread(mActivity, new Runnable() {
            @Override
            public void run() {
                notifyPaySucceed(payResult);
            }
        });
    }

    private void notifyPaySucceed(PayResult payResult) {
        // Does nothing when no pay listener is set.
        if (mOnPayListener != null) {
            mOnPayListener.onPaySucceed(getChannel(), payResult);
        }
    }

    private NotifyOrderFailPurchase createGlobalPurchase(Purchase purchase) {
        NotifyOrderFailPurchase nofp = new NotifyOrderFailPurchase();
        nofp.setOrderId(purchase.getOrderId());
        nofp.setSignature(purchase.getSignature());
        nofp.setOriginalJson(purchase.getOriginalJson());
        nofp.setPurchaseState(purchase.getPurchaseState());
        nofp.setPurchaseToken(purchase.getPurchaseToken());
        nofp.setObfuscatedAccountId(purchase.getAccountIdentifiers().getObfuscatedAccountId());
        return nofp;
    }
}
