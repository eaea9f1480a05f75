/*
 * Hosts the SDK's login, binding, payment and related screens in one activity, choosing what to
 * show from an integer type passed in the launch intent. The static start methods build that
 * intent on the main thread. onCreate reads the type and extras, then opens a dialog through
 * DialogRouter, opens a payment layout through ChargeActionConfig, or hands off to LoginManager2
 * or CommonUtils. Lifecycle and result callbacks are forwarded to DialogRouter, ThirdController
 * and ChargeActionConfig. onDestroy uses the same type to decide which login or bind result to
 * announce through Global.
 */
package com.ralsatec.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.Toast;

import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.view.dialog.LoginTipHelper;
import com.ralsatec.global.core.base.view.ActivityMarker;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.view.layout.router.ChargeActionConfig;
import com.ralsatec.global.global.ConfigHolder;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.manager.LoginManager2;
import com.ralsatec.global.status.PageStatus;
import com.ralsatec.global.status.StatusManager;
import com.ralsatec.global.third.ThirdController;
import com.ralsatec.global.ui.dialog.AccountBindDialog;
import com.ralsatec.global.ui.dialog.AccountPsdLogin;
import com.ralsatec.global.ui.dialog.AlreadyRelatedDialog;
import com.ralsatec.global.ui.dialog.IndexDialog;
import com.ralsatec.global.ui.dialog.LoginHistoryDialog;
import com.ralsatec.global.ui.dialog.ProtocolNewDialog;
import com.ralsatec.global.ui.dialog.SuidPsdLogin;
import com.ralsatec.global.ui.dialog.XsollaIndexDialog;
import com.ralsatec.global.ui.layout.PayIndexLayout;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConstantUtils;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.PrefsUtils;
import com.ralsatec.global.utils.ResUtils;

import java.util.ArrayList;

public class HgActivity extends Activity implements ActivityMarker {

    //作为 "isLogin" 参数传给 SuidPsdLogin
    public static boolean isLogin;


    /**
     * Screen selector read from the intent extra type in onCreate; -1 means none was given.
     * onDestroy branches on it again, so it must keep its value for the activity's lifetime.
     */
    public int type;

    /**
     * Launches with only the type; the data passed on is null, so no data extra is set.
     */
    public static void start(Context context, int type) {
        startWithData(context, type, null);
    }

    /**
     * Builds and fires the intent straight away when already on the main thread; from any other
     * thread it is posted to a Handler on the context's main looper. The third extra is read by
     * types 0, 3, 4, 5 and 6.
     */
    public static void startWithThird(final Context context, final int type, final int thirdType) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, HgActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("third", thirdType);
                context.startActivity(intent);
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            new Handler(context.getMainLooper()).post(runnable);
        }
    }

    /**
     * Follows the same threading rule as startWithThird. The data extra is added only when
     * non-null, and onCreate then reads it back as null.
     */
    public static void startWithData(final Context context, final int type, final Parcelable data) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, HgActivity.class);
                intent.putExtra("type", type);
                if (data != null) {
                    intent.putExtra("data", data);
                }
                context.startActivity(intent);
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            new Handler(context.getMainLooper()).post(runnable);
        }
    }

    /**
     * Also carries isOut and cpUid, which only type 12 reads and passes on to its dialog.
     */
    public static void startWithOutData(final Context context, final int type, final Parcelable data, final String cpUid, final boolean isOut) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, HgActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("isOut", isOut);
                intent.putExtra("cpUid", cpUid);
                if (data != null) {
                    intent.putExtra("data", data);
                }
                context.startActivity(intent);
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            new Handler(context.getMainLooper()).post(runnable);
        }
    }

    /**
     * Without a login session, it records a failed bind result, finishes and shows a toast instead
     * of the dialog. Otherwise the current type goes into the params, so types 1 and 11 reach the
     * same dialog but can be told apart.
     */
    public final void showAlreadyRelatedDialog(Parcelable data) {
        if (Global.getInstance().getLoginResult() == null) {
            Global.getInstance().saveBindResult(OnResultListener.V_STATE_FAILED, getString(ResUtils.id(this, R.string.hg_str_login_before)), 0);
            finish();
            Toast.makeText(this, getString(ResUtils.id(this,R.string.hg_str_login_before)), Toast.LENGTH_SHORT).show();
            return;
        }
        DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
        params.put("key_overlay", true);
        params.put("data", data);
        params.put("type", type);
        DialogRouter.show(this, AlreadyRelatedDialog.class, params);
    }

    /**
     * Each of the three controllers sees every result, whichever one started the request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DialogRouter.onActivityResult(this, requestCode, resultCode, data);
        ThirdController.onActivityResult(this, requestCode, resultCode, data);
        ChargeActionConfig.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Gives ChargeActionConfig first refusal: when it returns true the back press is consumed;
     * otherwise the activity finishes without calling the superclass.
     */
    @Override
    public void onBackPressed() {
        if (ChargeActionConfig.onBackPressed(this))
            return;
        finish();
    }

    /**
     * Only DialogRouter is told of configuration changes; ThirdController and ChargeActionConfig
     * are not.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogRouter.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A missing intent or type finishes at once, so no dialog opens and onDestroy sees type
        // -1, which matches none of its cases.
        type = intent.getIntExtra("type", -1);
        if (type == -1) {
            finish();
            return;
        }
        DataAnalyzeUtils.callHgActivityType(this,""+type);

        Parcelable data = intent.getParcelableExtra("data");
        Class dlgClz;
        DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
        // A type with no case here leaves the switch without effect, and the activity stays up
        // with nothing shown.
        switch (type) {
            case 0:
                boolean isNeedAutoLogin = false;
                HistoryUser user = null;

                // Types 0, 3 and 6 share this gate: until the protocol is agreed, the protocol
                // dialog opens instead, with "ui" or "noui" telling it which path was requested.
                // If a protocol page is already marked in StatusManager, the method returns
                // without opening anything, leaving this activity open with no dialog.
                if (Global.getInstance().isShowProtocol() && !PrefsUtils.isProtocolAgreed(this)) {
                    if (StatusManager.getInstance().hasStatus(PageStatus.PAGE_PROTOCOL)) return;
                    dlgClz = ProtocolNewDialog.class;
                    params.put("key_overlay", true);
                    params.put("data", data);
                    params.put("type", "ui");
                    params.put("K_THIRD", intent.getIntExtra("third", 0));
                    DialogRouter.show(this, dlgClz, params);
                    return;
                }

                // The first history user marked current is logged in without any dialog; later
                // matches are ignored.
                ArrayList<HistoryUser> list = CommonUtils.getHistoryUserList(this);
                if (list != null) {
                    for (HistoryUser historyUser : list) {
                        if (historyUser.current) {
                            isNeedAutoLogin = true;
                            user = historyUser;
                            break;
                        }
                    }
                }

                Logger.d("hgsdk", "V_TYPE_LOGIN isNeedAutoLogin:" + isNeedAutoLogin);
                // Auto login hands the chosen user to CommonUtils.cacheAutoLogin and returns
                // without showing any dialog. The static sIsAutoLogin flag is set on both paths,
                // so a value from an earlier launch never lingers.
                if (isNeedAutoLogin) {
                    ConstantUtils.sIsAutoLogin = true;
                    CommonUtils.cacheAutoLogin(this, user);
                    return;
                } else {
                    ConstantUtils.sIsAutoLogin = false;
                }

                dlgClz = IndexDialog.class;
                params.put("key_overlay", true);
                params.put("data", data);
                DialogRouter.show(this, dlgClz, params);
                break;

            case 1:
                showAlreadyRelatedDialog(data);
                break;
            case 2:

                // Without a session, payment is skipped silently and the activity stays open with
                // nothing shown.
                if (Global.getInstance().getLoginResult() == null) {
                    //如果没有登录
                    return;
                }
                ChargeActionConfig.Params<String, Object> chargeParams = ChargeActionConfig.newParams();
                chargeParams.put("key_overlay", true);
                chargeParams.put("data", data);
                ChargeActionConfig.show(this, PayIndexLayout.class, chargeParams);
                break;
            case 3:
                if (Global.getInstance().isShowProtocol() && !PrefsUtils.isProtocolAgreed(this)) {
                    if (StatusManager.getInstance().hasStatus(PageStatus.PAGE_PROTOCOL)) return;
                    dlgClz = ProtocolNewDialog.class;
                    params.put("key_overlay", true);
                    params.put("data", data);
                    params.put("type", "noui");
                    params.put("K_THIRD", intent.getIntExtra("third", 0));
                    DialogRouter.show(this, dlgClz, params);
                    return;
                }
                LoginManager2.loginWithUserType(this, intent.getIntExtra("third", 0));
                break;
            case 7:
                dlgClz = SuidPsdLogin.class;
                params.put("key_overlay", true);
                params.put("isLogin", isLogin);
                DialogRouter.show(this, dlgClz, params);
                return;
            case 9:
                dlgClz = AccountPsdLogin.class;
                params.put("key_overlay", true);
                DialogRouter.show(this, dlgClz, params);
                return;
            case 8:
                dlgClz = AccountBindDialog.class;
                params.put("key_overlay", true);
                DialogRouter.show(this, dlgClz, params);
                return;
            case 6:
                if (Global.getInstance().isShowProtocol() && !PrefsUtils.isProtocolAgreed(this)) {
                    if (StatusManager.getInstance().hasStatus(PageStatus.PAGE_PROTOCOL)) return;
                    dlgClz = ProtocolNewDialog.class;
                    params.put("key_overlay", true);
                    params.put("data", data);
                    params.put("type", "ui");
                    params.put("K_THIRD", intent.getIntExtra("third", 0));
                    DialogRouter.show(this, dlgClz, params);
                    return;
                }
                dlgClz = IndexDialog.class;
                params.put("key_overlay", true);
                params.put("data", data);
                DialogRouter.show(this, dlgClz, params);
                break;

            case 10:
                // Two stored history users open LoginHistoryDialog, while a null or empty list
                // falls back to IndexDialog.
                ArrayList<HistoryUser> historyUserArrayList = CommonUtils.getHistoryUserList(this);
                if (historyUserArrayList != null && historyUserArrayList.size() > 0) {
                    dlgClz = LoginHistoryDialog.class;
                } else dlgClz = IndexDialog.class;
                params.put("key_overlay", true);
                DialogRouter.show(this, dlgClz, params);
                break;
            case 4:
                LoginManager2.loginThirdChannel(this, intent.getIntExtra("third", 0));
                break;

            case 5:
                LoginManager2.bindThirdChannel(this, intent.getIntExtra("third", 0));
                break;

            // Unlike the other dialogs, this one also gets isOut, defaulting to false, and cpUid,
            // which is null when the launch used another start method.
            case 12:
                dlgClz = XsollaIndexDialog.class;
                params.put("key_overlay", true);
                params.put("data", data);
                params.put("isOut", intent.getBooleanExtra("isOut", false));
                params.put("cpUid", intent.getStringExtra("cpUid"));
                DialogRouter.show(this, dlgClz, params);
                break;
            case 11:
                showAlreadyRelatedDialog(data);
                break;
            case 13:
                CommonUtils.bindEmail(this, Global.getInstance().getOnBindEmailListener());
                break;
        }
    }

    /**
     * Lifecycle cleanup runs before result delivery. Type 1 announces the bind result. Login types
     * 0, 6, 10 and 11 clear START_LOGIN and, only when a session exists, refresh the user cache
     * and announce the login.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogRouter.onDestroy(this);
        ThirdController.onDestroy(this);
        ChargeActionConfig.onDestroy(this);

        LoginSession loginResult = Global.getInstance().getLoginResult();

        switch (type) {
            case 1:
                Global.getInstance().noticeBindResult();
                break;
            case 0:
            case 6:
            case 10:
            case 11:
                StatusManager.getInstance().removeStatus(PageStatus.START_LOGIN);
                if (loginResult != null) {
                    Global.getInstance().updateLoginUserCache();
                    // With silent login off and no SHOW_LOGIN_TIP status, the tip is shown and the
                    // break skips noticeLoginResult here. With the status present, it is removed
                    // and the result announced. With silent login on, the result is announced
                    // directly.
                    if (!ConfigHolder.getConfig().isSilentLogin()) {
                        if (!StatusManager.getInstance().hasStatus(PageStatus.SHOW_LOGIN_TIP)) {
                            new LoginTipHelper().show();
                            break;
                        } else
                            StatusManager.getInstance().removeStatus(PageStatus.SHOW_LOGIN_TIP);
                    }
                    Global.getInstance().noticeLoginResult();
                }
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DialogRouter.onNewIntent(this, intent);
        ThirdController.onNewIntent(this, intent);
        ChargeActionConfig.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        DialogRouter.onPause(this);
        ThirdController.onPause(this);
        ChargeActionConfig.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DialogRouter.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        ThirdController.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        ChargeActionConfig.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogRouter.onResume(this);
        ThirdController.onResume(this);
        ChargeActionConfig.onResume(this);
    }
}
