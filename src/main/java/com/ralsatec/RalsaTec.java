/*
 * Routes the game's SDK calls to a channel implementation picked at runtime from configuration.
 * The first call that needs the channel loads its factory by reflection once. sdk(), user(),
 * payBase() and lifecycle() then hand out the factory's parts. Each public call quietly does
 * nothing when its part is null, except init, which reports the failure to the init listener.
 * Config values come from SdkInitializer and the current user from SdkCore. Listeners are only
 * stored here, and init reads initListener at the moment it fails, so it has to be set beforehand.
 */
package com.ralsatec;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatec.base.IFactoryBase;
import com.ralsatec.browser.Browser;
import com.ralsatec.base.ILifecycleBase;
import com.ralsatec.base.IPayBase;
import com.ralsatec.base.ISdkBase;
import com.ralsatec.base.IUserBase;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.listener.IAccountDeleteListener;
import com.ralsatec.listener.IAccountUnCancellationListener;
import com.ralsatec.listener.IExitListener;
import com.ralsatec.listener.IInitListener;
import com.ralsatec.listener.ILoginListener;
import com.ralsatec.listener.ILogoutListener;
import com.ralsatec.listener.IPayListener;
import com.ralsatec.listener.IPreTokenListener;
import com.ralsatec.listener.ISwitchAccountListener;
import com.ralsatec.utils.SdkConstants;
import com.ralsatec.utils.SdkCore;
import com.ralsatec.utils.SdkInitializer;

/**
 * The game's entry to the SDK. It loads the channel named by the config's channel code (ccn) as
 * com.ralsatec.channel.&lt;ccn&gt;.Factory, hands each call to the channel's parts and keeps the
 * game's listeners, which the channel reads back.
 */
public class RalsaTec {
    private static final String TAG = "RalsaTec";

    /** Role events passed to IUserBase.submitRoleInfo. The channel sends only a new role on. */
    public static final int STATE_CREATE_ROLE = 1;
    public static final int STATE_ENTER_GAME = 2;
    public static final int STATE_LEVEL_UP = 3;

    private static volatile RalsaTec instance;

    private IFactoryBase factory;
    /**
     * Set before the load attempt, so a missing channel is looked up once per process. Every later
     * call then just sees a null factory instead of retrying the reflection.
     */
    private boolean factoryLoaded;

    private IInitListener initListener;
    private ILoginListener loginListener;
    private ISwitchAccountListener switchAccountListener;
    private ILogoutListener logoutListener;
    private IPayListener payListener;
    private IExitListener exitListener;
    private IPreTokenListener preTokenListener;
    private IAccountDeleteListener accountDeleteListener;
    private IAccountUnCancellationListener accountUnCancellationListener;

    private RalsaTec() {
    }

    /**
     * Double-checked locking: the volatile field lets the lock-free first read see a fully
     * constructed object, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static RalsaTec getInstance() {
        if (instance == null) {
            synchronized (RalsaTec.class) {
                if (instance == null) {
                    instance = new RalsaTec();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls build a single factory. With ccn "ultraglobal"
     * the class is com.ralsatec.channel.ultraglobal.Factory, while a null ccn yields
     * com.ralsatec.channel.null.Factory, which fails to load. newInstance needs an accessible
     * no-argument constructor.
     */
    private synchronized IFactoryBase getFactory() {
        if (!factoryLoaded) {
            factoryLoaded = true;
            String className = "com.ralsatec.channel." + getCcn() + ".Factory";
            try {
                factory = (IFactoryBase) Class.forName(className).newInstance();
            } catch (Throwable t) {
                Log.e(TAG, "no channel " + className);
                ErrorUtils.printExceptionInfo(t);
            }
        }
        return factory;
    }

    /**
     * getFactory() runs first for its loading side effect, which is why the field can then be read
     * directly. The part a factory returns may itself be null, and every caller checks for that as
     * well.
     */
    private ISdkBase sdk() {
        return getFactory() == null ? null : factory.getSdk();
    }

    private IUserBase user() {
        return getFactory() == null ? null : factory.getUser();
    }

    private IPayBase payBase() {
        return getFactory() == null ? null : factory.getPay();
    }

    private ILifecycleBase lifecycle() {
        return getFactory() == null ? null : factory.getLifecycle();
    }

    // ---- config ----

    public String getCustomParams(String key) {
        return SdkInitializer.getInstance().getString(key);
    }

    public String getCcn() {
        return getCustomParams("ccn");
    }

    /**
     * Null, empty or unparseable ids all give 0. For example " 42 " is trimmed to 42, while "4a"
     * or a value beyond int range throws NumberFormatException and gives 0.
     */
    public int getChannelId() {
        String id = getCustomParams("channel_id");
        try {
            return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getChannelName() {
        return getCustomParams("channel_name");
    }

    public String getProjectId(Activity activity) {
        return getCustomParams("project_id");
    }

    /**
     * Returns the numeric versionCode as text, so versionCode 7 yields "7".
     */
    public String getRalsaTecVersionName() {
        return String.valueOf(SdkConstants.versionCode);
    }

    public String getChannelSdkVersionName() {
        ISdkBase sdk = sdk();
        return sdk == null ? null : sdk.getChannelVersion();
    }

    public UserInfo getUserInfo() {
        return SdkCore.getInstance().getUserInfo();
    }

    /**
     * Records the user the channel logged in and reports it to the login or switch-account
     * listener given.
     */
    public static void huLogin(Activity activity, UserInfo userInfo, ILoginListener listener) {
        // The user is stored before the callback, so a listener that calls getUserInfo inside
        // onSuccess already sees this user. With a null listener the user is only recorded.
        SdkCore.getInstance().setUserInfo(userInfo);
        if (listener != null) {
            listener.onSuccess(userInfo);
        }
    }

    // ---- calls handed to the channel ----

    public void init(Activity activity, String productId, String productKey) {
        // productId only reaches the log; the channel's init receives just the activity.
        Log.d(TAG, "init " + productId);
        ISdkBase sdk = sdk();
        if (sdk != null) {
            sdk.init(activity);
        } else if (initListener != null) {
            initListener.onFailed("no channel: " + getCcn());
        }
    }

    public void login(Activity activity) {
        // Without a channel, nothing here calls the login listener.
        IUserBase user = user();
        if (user != null) {
            user.login(activity);
        }
    }

    public void logout(Activity activity) {
        IUserBase user = user();
        if (user != null) {
            user.logout(activity);
        }
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        submitRoleInfo(activity, roleInfo, STATE_ENTER_GAME);
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        submitRoleInfo(activity, roleInfo, STATE_CREATE_ROLE);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        submitRoleInfo(activity, roleInfo, STATE_LEVEL_UP);
    }

    /**
     * All three role events funnel here with their STATE_ constant. Without a channel the report
     * is dropped.
     */
    private void submitRoleInfo(Activity activity, RoleInfo roleInfo, int state) {
        IUserBase user = user();
        if (user != null) {
            user.submitRoleInfo(activity, roleInfo, state);
        }
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        // With no channel the order is dropped, and payListener is not told from here.
        IPayBase pay = payBase();
        if (pay != null) {
            pay.pay(activity, orderInfo, roleInfo);
        }
    }

    public boolean isChannelHasExitDialog() {
        // Returns false both when no channel loaded and when the channel has no exit dialog; the
        // caller cannot tell the two apart.
        ISdkBase sdk = sdk();
        return sdk != null && sdk.isChannelHasExitDialog();
    }

    public void exit(Activity activity) {
        ISdkBase sdk = sdk();
        if (sdk != null) {
            sdk.exit(activity);
        }
    }

    /**
     * Runs a channel extension by id (e.g. 3 switch account); false when the channel lacks it.
     */
    public boolean callExtendApi(Activity activity, int id) {
        // Ids are defined by the channel. False covers both no channel and an id the channel
        // rejects.
        ISdkBase sdk = sdk();
        return sdk != null && sdk.callExtendApi(activity, id);
    }

    // ---- lifecycle ----

    public void onCreate(Activity activity) {
        // Each lifecycle hook forwards the host callback unchanged. Whichever hook runs first may
        // be the call that loads the factory.
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onDestroy(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The browser gets the result first and regardless of the channel, so activities started
        // by the browser report back even when no channel loaded.
        Browser.dispatchActivityResult(activity, requestCode, resultCode, data);
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ILifecycleBase lifecycle = lifecycle();
        if (lifecycle != null) {
            lifecycle.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    // ---- listeners ----

    public RalsaTec setInitListener(IInitListener listener) {
        // Setters return this so they chain, e.g.
        // getInstance().setInitListener(a).setLoginListener(b). Each call replaces the previous
        // listener, and passing null clears it.
        this.initListener = listener;
        return this;
    }

    public IInitListener getInitListener() {
        return initListener;
    }

    public RalsaTec setLoginListener(ILoginListener listener) {
        this.loginListener = listener;
        return this;
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public RalsaTec setSwitchAccountListener(ISwitchAccountListener listener) {
        this.switchAccountListener = listener;
        return this;
    }

    public ISwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public RalsaTec setLogoutListener(ILogoutListener listener) {
        this.logoutListener = listener;
        return this;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public RalsaTec setPayListener(IPayListener listener) {
        this.payListener = listener;
        return this;
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    public RalsaTec setExitListener(IExitListener listener) {
        this.exitListener = listener;
        return this;
    }

    public IExitListener getExitListener() {
        return exitListener;
    }

    public RalsaTec setPreTokenListener(IPreTokenListener listener) {
        this.preTokenListener = listener;
        return this;
    }

    public IPreTokenListener getPreTokenListener() {
        return preTokenListener;
    }

    public RalsaTec setAccountDeleteListener(IAccountDeleteListener listener) {
        this.accountDeleteListener = listener;
        return this;
    }

    public IAccountDeleteListener getAccountDeleteListener() {
        return accountDeleteListener;
    }

    public RalsaTec setAccountUnCancellationListener(IAccountUnCancellationListener listener) {
        this.accountUnCancellationListener = listener;
        return this;
    }

    public IAccountUnCancellationListener getAccountUnCancellationListener() {
        return accountUnCancellationListener;
    }
}
