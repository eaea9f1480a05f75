/*
 * Runs the game shell: onCreate registers ad, init, login, switch-account, logout, pay and exit
 * listeners on the RalsaTec and AdSdk singletons, then starts SDK init. Init success starts login,
 * and login success, login cancel or switch-account success call onRunEgret, which builds the
 * Egret player and registers the handlers the game's JS calls. Those handlers parse role or order
 * data from the JS message and pass it to RalsaTec report and pay calls. The uid, username and
 * token fields are shared: login listeners write them and hideLoadingView sends them to JS.
 */
package com.sy.fanti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.AdSdk;
import com.ralsatec.RalsaTec;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.listener.IAdBannerListener;
import com.ralsatec.listener.IAdVideoListener;
import com.ralsatec.listener.IExitListener;
import com.ralsatec.listener.IInitListener;
import com.ralsatec.listener.ILoginListener;
import com.ralsatec.listener.ILogoutListener;
import com.ralsatec.listener.IPayListener;
import com.ralsatec.listener.ISwitchAccountListener;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts both the RalsaTec account, pay and ad flow and the Egret native player; the player is
 * built only after login succeeds or is cancelled, never in onCreate.
 */
public class MainActivity extends Activity {

    private final String TAG = "MainActivity";
    /**
     * Created anew on each onRunEgret call and null before the first one; hideLoadingView only
     * runs from a handler registered on it, so it always has a player to call.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * Set only after initialize succeeds; showLoadingView adds the splash image to it and
     * hideLoadingView removes it from the same frame.
     */
    private FrameLayout rootLayout = null;
    /**
     * Non-null only while the splash image is on screen; showLoadingView tests it for null so a
     * second call adds no second image, and hideLoadingView sets it back to null.
     */
    private ImageView launchScreenImageView = null;
    /**
     * Same object as this, kept in a field so the anonymous listener classes can hand the activity
     * to SDK calls.
     */
    private Activity mActivity;
    private TextView mTvMsg;

    // 保存登录请求的参数
    private RoleInfo mRoleInfo;
    /**
     * Written by the login and switch-account success listeners and read by hideLoadingView;
     * logout success resets only uid, to an empty string.
     */
    private String uid;
    private int channel_id;
    private String token;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = MainActivity.this;

        // Listeners go in before init, so the init result, which is what starts login, has a
        // listener to reach.
        initListener();

        Log.d(TAG, "RalsaTec 开始初始化ProductId" + "YOUR_PRODUCT_ID" + "  ProductKey " + "YOUR_PRODUCT_KEY");
        // Startup goes on in the init listener, not here, so no content view is set in onCreate.
        RalsaTec.getInstance().init(MainActivity.this, "YOUR_PRODUCT_ID", "YOUR_PRODUCT_KEY");
        RalsaTec.getInstance().onCreate(this);
    }

    /**
     * Registers every SDK callback; the RalsaTec setters are chained, each returning the object
     * the next setter is called on.
     */
    private void initListener() {
        // The ad callbacks only log; no game state or field changes on play, failure, click or
        // close.
        AdSdk.getInstance().setAdVideoListener(new IAdVideoListener() {
            @Override
            public void onPlayComplete() {
                // 播放完成
                Log.d("plugin", "播放完成");
            }

            @Override
            public void onPlayFailed(String msg) {
                // 播放失败，msg为具体的错误信息
                Log.e("plugin", "播放失败，msg --> " + msg);
            }

            @Override
            public void onClicked() {
                // 被点击
                Log.d("plugin", "被点击");
            }

            @Override
            public void onClosed() {
                // 被关闭
                Log.d("plugin", "被关闭");
            }
        });
        AdSdk.getInstance().setAdBannerListener(new IAdBannerListener() {
            @Override
            public void onShowSuccess(String extra) {
                Log.d("plugin", "onShowSuccess");
            }

            @Override
            public void onShowFailed(String msg) {
                Log.d("plugin", "onShowFailed");
            }

            @Override
            public void onClicked() {
                Log.d("plugin", "onClicked");
            }

            @Override
            public void onClosed() {
                Log.d("plugin", "onClosed");
            }
        });

        RalsaTec.getInstance()
                // 初始化成功后开始登录
                .setInitListener(new IInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "init onSuccess");
                        // The only place login starts, so when init fails neither login nor
                        // onRunEgret is reached.
                        RalsaTec.getInstance().login(mActivity);
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.d(TAG, "init onFailed:" + error);
                    }
                })
                // 登录成功或取消后启动游戏
                .setLoginListener(new ILoginListener() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        RalsaTec.getInstance().enterGame(mActivity, mRoleInfo);
                        Log.d(TAG, "登录成功\n" + getUserInfoContent(userInfo) + "\n");
                        // Copies the account into the fields that hideLoadingView later sends to
                        // the game as uid, username and token.
                        uid = userInfo.getUid();
                        channel_id = RalsaTec.getInstance().getChannelId();
                        token = userInfo.getToken();
                        username = userInfo.getUsername();
                        // Each onRunEgret call builds a new player and replaces the content view,
                        // so a later switch-account success starts the game over.
                        onRunEgret();
                    }

                    @Override
                    public void onFailed(String error) {
                        // A failed login only logs; the game is not started on this path.
                        Log.d(TAG, "登录失败 " + error + "\n");
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "登录取消\n");
                        // The game still starts, with the login fields holding their previous
                        // values, which are null if no login has succeeded since the activity was
                        // created.
                        onRunEgret();
                    }
                })
                .setSwitchAccountListener(new ISwitchAccountListener() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        Log.d(TAG, "切换账号成功\n" + getUserInfoContent(userInfo) + "\n");
                        uid = userInfo.getUid();
                        channel_id = RalsaTec.getInstance().getChannelId();
                        token = userInfo.getToken();
                        username = userInfo.getUsername();
                        // Same steps as login success: the new account's fields are stored, then
                        // the player is rebuilt.
                        onRunEgret();
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.d(TAG, "切换账号失败 " + error + "\n");
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "切换账号取消\n");
                    }
                })
                .setLogoutListener(new ILogoutListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "注销成功\n");
                        // Only uid is reset; the player is neither rebuilt nor sent new login
                        // data.
                        uid = "";
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.d(TAG, "注销失败 " + error + "\n");
                    }
                })
                .setPayListener(new IPayListener() {
                    @Override
                    public void onSuccess(String fusedOrderId, String gameOrderId, String extra) {
                        // Pay results are only logged; nothing is forwarded to the player.
                        Log.d(TAG, "支付成功\n融合订单id:" + fusedOrderId + "\n游戏订单id:" + gameOrderId + "\n");
                    }

                    @Override
                    public void onFailed(String gameOrderId, String error) {
                        Log.d(TAG, "支付失败\n游戏订单id:" + gameOrderId + "\n原因：" + error + "\n");
                    }

                    @Override
                    public void onCancel(String gameOrderId) {
                        Log.d(TAG, "支付取消\n");
                    }
                })
                .setExitListener(new IExitListener() {
                    @Override
                    public void onSuccess() {
                        finish();
                        // finish only asks for the activity to close, while System.exit then ends
                        // the whole process at once.
                        System.exit(0);
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.d(TAG, "退出失败\n");
                    }
                });
    }


    /**
     * Builds a three-line log text from the user and the SDK's current channel id, and returns an
     * empty string for a null user. Example: uid u1, username bob and channel 7 give
     * "uid=u1\nusername=bob\n渠道id=7".
     */
    public static String getUserInfoContent(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        return "uid=" + userInfo.getUid() + "\n"
                + "username=" + userInfo.getUsername() + "\n"
                + "渠道id=" + RalsaTec.getInstance().getChannelId();
    }


    /**
     * Builds and configures a player, loads the game page and registers the JS-to-native handlers.
     * It returns early, with no content view set and no handlers, if the GLES check or initialize
     * fails.
     */
    private void onRunEgret() {
        Log.i(TAG, "=============onRunEgret==========");
        nativeAndroid = new EgretNativeAndroid(this);

        if (!nativeAndroid.checkGlEsVersion()) {
            return;
        }

        /**
         * config配置属性，请根据自己需要进行配置
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = true;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        /**
         * 初始化Native平台对象，并传入游戏地址
         */
        if (!nativeAndroid.initialize("https://game.example/haiwai.html")) {
            return;
        }

        // The content view changes only after initialize succeeds, and the same root is kept in
        // rootLayout so the splash image can sit on top of the player.
        setContentView(nativeAndroid.getRootFrameLayout());
        rootLayout = nativeAndroid.getRootFrameLayout();
        // The splash image covers the player until the game calls hideloading.
        showLoadingView();

        /**
         * 定义游戏中调用Native的方法
         */
        // 1、隐藏启动UI（LoadingUI）
        nativeAndroid.setExternalInterface("hideloading", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "---------------------------egert------hideloading: message=" + message);
                // The message content is ignored; one call both pushes the login data to JS and
                // removes the splash image.
                hideLoadingView();
            }
        });

        // 2、提取订单
        nativeAndroid.setExternalInterface("pickOrder", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Only logs; no order is read or forwarded here.
                Log.d(TAG, "---------------------------提取订单------pickOrder: message=" + message);
            }
        });

        // 3、进入游戏上报
        nativeAndroid.setExternalInterface("entergame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "---------------------------egert------进入游戏上报=" + message);
                try {
                    // A message that is not a JSON object, or that lacks one of the six keys, is
                    // caught here, so the report is skipped and the player callback does not
                    // throw.
                    enterGame(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 4、创角上报
        nativeAndroid.setExternalInterface("createRoleUp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "---------------------------egert------创角上报=" + message);
                try {
                    // Same catch as for entergame: malformed role JSON skips the create-role
                    // report.
                    createNewRole(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 4、升级上报
        nativeAndroid.setExternalInterface("roleLevelUp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "---------------------------egert------升级上报=" + message);
                try {
                    // Same catch again: a bad message skips the level-up report.
                    roleLevelUp(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 4、sdk支付
        nativeAndroid.setExternalInterface("hwsdkpay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "---------------------------egert------sdkpay: message=" + message);
                // The pay message is an &-separated key=value string, not JSON, and sdkPay has no
                // catch, so a parse error leaves this callback.
                sdkPay(message);
            }
        });

        // 5、游戏状态 onState
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "---------------------------egert------@onState: message=" + message);

                try {
                    // getString throws JSONException when state is absent, which the catch below
                    // logs; the starting and running cases take no action.
                    String state = new JSONObject(message).getString("state");

                    switch (state) {
                        case "starting":
                            // game is starting
                            break;
                        case "running":
                            // game is running
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 6、游戏错误回调 onError
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "---------------------------egert------@onError: message=" + message);

                // JSON, {error: 'load', url: 'egret/core.js'}
                try {
                    JSONObject data = new JSONObject(message);
                    String error = data.getString("error");
                    // Only a parse failure returns early; every parsed message, including errors
                    // other than load, still reaches the final log. Example: {error:'load',
                    // url:'egret/core.js'} logs the load failure for egret/core.js and then the
                    // whole message.
                    switch (error) {
                        case "load":
                            Log.e(TAG, "Load " + data.optString("url") + " failed");
                            break;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onError message failed to analyze");
                    return;
                }
                Log.e(TAG, "Native get onError message: " + message);
            }
        });

        // 7、游戏JS错误回调 onJSError
        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // JS errors are only logged; the player keeps running.
                Log.d(TAG, "---------------------------egert------@onJSError: message=" + message);
            }
        });
    }


    /**
     * Needs rootLayout already set, as onRunEgret does before calling this; the image is stretched
     * to fill the whole root frame.
     */
    private void showLoadingView() {
        if (launchScreenImageView == null) {
            launchScreenImageView = new ImageView(this);
            Resources resources = getResources();
            // Looks the drawable up by name at run time; the log prints both this id and the
            // compile-time R id of the same drawable.
            int resId = getResources().getIdentifier("houlang_welcome", "drawable", getPackageName());
            Drawable drawable = resources.getDrawable(resId);
            Log.d(TAG, "---------------------------------drawable===" + R.drawable.houlang_welcome + "resId==" + resId);
            launchScreenImageView.setImageDrawable(drawable);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            rootLayout.addView(launchScreenImageView, params);

            Log.d(TAG, "---------------------------------launchScreenImageView=======" + launchScreenImageView);
        }
    }

    /**
     * Runs each time the game calls hideloading: it always sends the login data, but the image is
     * removed only on the first call, since later calls find the field null.
     */
    private void hideLoadingView() {
        Log.d(TAG, "--------------------hideLoadingView----uid=" + uid);
        Log.d(TAG, "--------------------hideLoadingView----name=" + username);
        // Values are concatenated as they stand: uid 42, username bob and token t9 give
        // "uid=42&username=bob&token=t9", and a null field appears as the text null.
        nativeAndroid.callExternalInterface("sdkloginData", "uid=" + uid + "&username=" + username + "&token=" + token);
        if (launchScreenImageView != null) {
            rootLayout.removeView(launchScreenImageView);
            Drawable background = launchScreenImageView.getDrawable();
            // Clearing the image and the drawable's callback cuts the drawable's link back to the
            // removed view.
            launchScreenImageView.setImageDrawable(null);
            background.setCallback(null);
            launchScreenImageView = null;
        }
    }

    /**
     * The message must be a JSON object with RoleId, RoleName, ServerId, ServerName, RoleLevel and
     * VipLevel; any missing key throws JSONException, which the caller logs, and nothing is reported.
     */
    private void enterGame(String messageStr) throws JSONException {
        String[] parts = messageStr.split(",");
        RoleInfo roleInfo = new RoleInfo();
        JSONObject roleJson = new JSONObject(messageStr);
        roleInfo.setRoleId(roleJson.getString("RoleId"));
        roleInfo.setRoleName(roleJson.getString("RoleName"));
        roleInfo.setServerId(roleJson.getString("ServerId"));
        roleInfo.setServerName(roleJson.getString("ServerName"));
        roleInfo.setRoleLevel(roleJson.getString("RoleLevel"));
        roleInfo.setVipLevel(roleJson.getString("VipLevel"));
        Log.d(TAG, "=========createNewRole UP INFO " + roleInfo.getRoleId());
        // Reports the role entering the game; createNewRole and roleLevelUp read the same six keys
        // but call different report methods.
        RalsaTec.getInstance().enterGame(mActivity, roleInfo);
    }

    /**
     * Needs the same six keys as enterGame and reports a new role. getString turns non-string JSON
     * values into text, so "RoleLevel": 5 is stored as "5".
     */
    private void createNewRole(String messageStr) throws JSONException {
        String[] parts = messageStr.split(",");

        RoleInfo roleInfo = new RoleInfo();

        JSONObject json = new JSONObject(messageStr);
        roleInfo.setRoleId(json.getString("RoleId"));
        roleInfo.setRoleName(json.getString("RoleName"));
        roleInfo.setServerId(json.getString("ServerId"));
        roleInfo.setServerName(json.getString("ServerName"));
        roleInfo.setRoleLevel(json.getString("RoleLevel"));
        roleInfo.setVipLevel(json.getString("VipLevel"));
        Log.d(TAG, "=========createNewRole UP INFO " + roleInfo.getRoleId());
        RalsaTec.getInstance().createNewRole(mActivity, roleInfo);
    }

    /**
     * Parses the same six keys and reports a level-up; the log line runs only after the report
     * call returns, so a missing key logs nothing here.
     */
    private void roleLevelUp(String message) throws JSONException {
        String[] parts = message.split(",");

        JSONObject roleLevelUp = null;
        roleLevelUp = new JSONObject(message);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleLevelUp.getString("RoleId"));
        roleInfo.setRoleName(roleLevelUp.getString("RoleName"));
        roleInfo.setServerId(roleLevelUp.getString("ServerId"));
        roleInfo.setServerName(roleLevelUp.getString("ServerName"));
        roleInfo.setRoleLevel(roleLevelUp.getString("RoleLevel"));
        roleInfo.setVipLevel(roleLevelUp.getString("VipLevel"));
        RalsaTec.getInstance().roleLevelUp(mActivity, roleInfo);
        Log.d(TAG, "=========ROLE UP INFO " + roleInfo.getRoleId());
    }

    /**
     * Turns an &-separated key=value message into the order and role for pay; unknown keys are
     * ignored and a repeated key keeps its last value. Example:
     * "CpOrderId=o1&GoodsId=g2&RoleId=r3" sets order o1, goods g2 and role r3 and leaves the other
     * fields as constructed.
     */
    private void sdkPay(String message) {
        String[] parts = message.split("&");
        OrderInfo orderInfo = new OrderInfo();
        RoleInfo roleInfo = new RoleInfo();
        for (int i = 0; i < parts.length; i++) {
            // A pair without '=' gives a one-element array, so ends[1] throws
            // ArrayIndexOutOfBoundsException for a recognised key; an empty value stays "" and a
            // value containing '=' is kept whole, as only the first '=' splits.
            String[] ends = parts[i].split("=", 2);
            if (ends[0].equals("CpOrderId")) {
                orderInfo.setCpOrderId(ends[1]);
            }
            if (ends[0].equals("GoodsId")) {
                orderInfo.setGoodsId(ends[1]);
            }
            if (ends[0].equals("ExtraParams")) {
                orderInfo.setExtraParams(ends[1]);
            }

            if (ends[0].equals("ServerId")) {
                roleInfo.setServerId(ends[1]);
            }
            if (ends[0].equals("ServerName")) {
                roleInfo.setServerName(ends[1]);
            }
            if (ends[0].equals("RoleId")) {
                roleInfo.setRoleId(ends[1]);
            }
            if (ends[0].equals("RoleName")) {
                roleInfo.setRoleName(ends[1]);
            }
        }
        // Pay is called even when no recognised key appeared, with both objects as constructed.
        RalsaTec.getInstance().pay(mActivity, orderInfo, roleInfo);
    }

    private void logout() {
        RalsaTec.getInstance().logout(mActivity);
    }

    /**
     * Every lifecycle override forwards to RalsaTec after calling super, so the SDK sees the same
     * lifecycle as the activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        RalsaTec.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RalsaTec.getInstance().onPause(this);
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        RalsaTec.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "      =====onResume=======            ");
        RalsaTec.getInstance().onResume(this);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        RalsaTec.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        RalsaTec.getInstance().onDestroy(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Activity and permission results reach the SDK with the same arguments the activity
        // received.
        RalsaTec.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RalsaTec.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });
    }


    /**
     * 渠道有自己的退出框时交给渠道处理，否则弹出游戏自己的退出框
     */
    private void exit() {
        if (RalsaTec.getInstance().isChannelHasExitDialog()) {
            RalsaTec.getInstance().exit(mActivity);
        } else {
            new AlertDialog.Builder(mActivity)
                    .setTitle("退出")
                    .setMessage("确定退出游戏？")
                    .setCancelable(true)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Hands off to the SDK exit, whose success callback in initListener
                            // finishes the activity and ends the process.
                            RalsaTec.getInstance().exit(mActivity);
                        }
                    })
                    .setNeutralButton("取消", null)
                    .show();
        }

    }


    @Override
    public void onBackPressed() {
        Log.e(TAG, "          onBackPressed    ");
        // Back never closes the activity itself; it always goes through exit().
        exit();
    }
}
