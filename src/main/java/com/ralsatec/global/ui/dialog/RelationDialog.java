/*
 * Lets a signed-in player link a third-party account to the current SDK account. initViews shows
 * only the channel buttons that both Global's switches and the channel's support allow, and shows
 * a scroll indicator when more than four are visible. Tapping a channel sets loginInProgress,
 * shows loading and starts ThirdController.loginThird with this dialog as the listener. On
 * success, bindThirdAccount posts the session's current token and the third-party token to the
 * bind endpoint, then opens RelationTipDialog; on failure it opens RelationFailedDialog.
 * sourceMode and dialogType, read in readArguments, decide how the close button, back press and
 * exitFlow behave.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.core.base.view.DialogRouter.DialogParams;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.ThirdController;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.widget.CustomHorizontalScrollView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationDialog extends BaseDialog implements OnLoginListener {

    /**
     * Value of the nextDialogNameKey argument. When it equals bindEmailDialogName, the close
     * button is hidden and back press does not exit the flow. It is also forwarded to
     * RelationTipDialog.
     */
    public String sourceMode;
    /**
     * Value of the "type" argument. "pay_layout" makes exits close only the pay dialog; it is also
     * forwarded to both result dialogs.
     */
    public String dialogType;
    /**
     * Set when a channel tap starts a third-party login. Cleared by every listener callback and by
     * onResume, so a login counts as pending only until the first of these runs.
     */
    public boolean loginInProgress = false;
    /**
     * Counted once in initViews from the children of ll_login_way; it is never reset, so a second
     * initViews on the same instance would add to the old count.
     */
    public int visibleLoginCount;

    public ImageView closeButton;
    public LinearLayout googleLayout;
    public LinearLayout facebookLayout;
    public LinearLayout twitterLayout;
    public LinearLayout lineLayout;
    public LinearLayout hmsLayout;
    public LinearLayout oppoLayout;
    public LinearLayout gamewithLayout;

    /**
     * Posted by onResume one second after returning from a login. Each login callback removes it,
     * so it hides loading only when no callback arrives within that second.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    public RelationDialog(Activity activity) {
        super(activity);
    }


    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_relate;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In the forced email-bind mode back press only runs super, and the dialog router flow is
        // left open.
        if (!SpKeys.bindEmailDialogName.equals(sourceMode)) {
            exitFlow();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            exitFlow();
        } else {
            Activity activity;
            ThirdChannel thirdChannel;
            // Every channel branch does the same three steps and differs only in the channel it
            // picks.
            if (v == facebookLayout) {
                loginInProgress = true;
                showLoading();
                activity = this.activity;
                thirdChannel = ThirdChannel.FB;
            } else if (v == googleLayout) {
                loginInProgress = true;
                showLoading();
                activity = this.activity;
                thirdChannel = ThirdChannel.GOOGLE;
            } else if (v == twitterLayout) {
                loginInProgress = true;
                showLoading();
                activity = this.activity;
                thirdChannel = ThirdChannel.TWITTER;
            } else if (v == lineLayout) {
                loginInProgress = true;
                showLoading();
                activity = this.activity;
                thirdChannel = ThirdChannel.LINE;
            } else if (v == hmsLayout) {
                loginInProgress = true;
                showLoading();
                activity = this.activity;
                thirdChannel = ThirdChannel.HMS_LOGIN;
            } else if (v == oppoLayout) {
                loginInProgress = true;
                showLoading();
                activity = this.activity;
                thirdChannel = ThirdChannel.OPPO_LOGIN;
            } else if (v == gamewithLayout) {
                loginInProgress = true;
                showLoading();
                activity = this.activity;
                thirdChannel = ThirdChannel.GAMEWITH;
            } else {
                // A click on any other view returns here, so loginThird starts only for the seven
                // channel buttons.
                return;
            }
            // Passing this dialog as the listener routes the result to onLoginSucceed,
            // onLoginFailed or onLoginCancel.
            ThirdController.loginThird(activity, thirdChannel, this);
        }
    }

    /**
     * 返回处理
     */
    public final void exitFlow() {
        // Any type other than "pay_layout", including the "" default, takes the closeAll path.
        if (dialogType.equals("pay_layout")) {
            DialogRouter.closePayDialog(activity);
        } else {
            DialogRouter.closeAll(activity);
        }
    }

    @Override
    public void onLoginSucceed(ThirdChannel thirdChannel, final LoginResult loginResult) {

        loginInProgress = false;
        handler.removeCallbacks(dismissRunnable);
        // userType is the channel's int value and accessToken is the token of the session already
        // held by Global. loginResult carries the third-party token and open id to bind.
        bindThirdAccount(thirdChannel.getValueInt(), Global.getInstance().getLoginResult().getAccessToken(), loginResult);

    }

    /**
     * 绑定第三方账号
     */
    public final void bindThirdAccount(int userType, String accessToken, final LoginResult loginResult) {

        // Copies the channel's extra map into JSON. A key whose put throws is logged and skipped,
        // and the rest are still sent. The same string is later stored through updateLoginResult.
        final JSONObject extra = new JSONObject();
        for (Map.Entry<String, Object> entry : loginResult.getExtra().entrySet()) {
            try {
                extra.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userType", userType);            // 账号类型
        params.put("accessToken", accessToken);      // 游客token
        params.put("cToken", loginResult.getAccessToken());             // (被绑定的)第三方token
        params.put("cUid", loginResult.getOpenId());
        params.put("extra", extra.toString());

        // getResponseResultObject supplies the empty LoginSession that the response is read into.
        HttpRequester.post(activity, SdkConfig.ApiPath.THIRD_BIND.getFullUrl(), params, new ResponseCallback<LoginSession>() {
            @Override
            public LoginSession getResponseResultObject() {
                return new LoginSession();
            }

            @Override
            public void onSuccess(LoginSession loginSession, boolean fromCache) {
                // The third-party result is attached before updateLoginResult so the stored
                // session carries it. RelationTipDialog.cacheLoginResult later reads it to fill
                // thirdToken and openId.
                loginSession.setThirdLoginResult(loginResult);
                Global.getInstance().updateLoginResult(loginSession, extra.toString());
                hideLoading();

                // Cached config for this game id is cleared. Further down, the guest cache is
                // removed using the suid returned by the bind.
                ConfigUtil.clear(getActivityForCache(RelationDialog.this), Global.getInstance().getGameId());
                Activity activity = getActivityForOverlay(RelationDialog.this);
                DialogParams<String, Object> params = newParams();
                params.put("key_overlay", true);
                params.put("type", getDialogType(RelationDialog.this));
                params.put(SpKeys.nextDialogNameKey, getSourceMode(RelationDialog.this));
                // Forwarding type and sourceMode lets RelationTipDialog choose between closing the
                // pay dialog or all dialogs, and decide whether to open EmailBindDialog.
                DialogRouter.show(activity, RelationTipDialog.class, params, true);
                CommonUtils.setHideTourist();
                CommonUtils.removeTouristCacheAfterBind(getActivityForTourist(RelationDialog.this), loginSession.getSuid());
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                // On failure this code does not close RelationDialog; the failure notice is shown
                // over it with the server's message.
                Activity activity = getActivityForFailure(RelationDialog.this);
                DialogParams<String, Object> params = newParams();
                params.put("key_overlay", true);
                params.put("error_msg", msg);
                params.put("type", getDialogType(RelationDialog.this));
                DialogRouter.show(activity, RelationFailedDialog.class, params);
            }
        });

    }

    @Override
    public void onLoginFailed(ThirdChannel thirdChannel, String errorMsg) {
        loginInProgress = false;
        // The callback already hides loading itself, so the delayed hide from onResume is dropped.
        handler.removeCallbacks(dismissRunnable);
        hideLoading();
        showMessage(errorMsg);
    }

    @Override
    public void onLoginCancel(ThirdChannel thirdChannel) {
        loginInProgress = false;
        handler.removeCallbacks(dismissRunnable);
        hideLoading();
        showMessage(getString(R.string.hg_str_login_cancle));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles returning to the activity while a login started here has produced no callback
        // yet. For example, if the user leaves the third-party screen and no callback arrives,
        // loading hides 1000 ms after resume. If a callback arrives within that time, it removes
        // the runnable.
        if (loginInProgress) {
            loginInProgress = false;
            handler.postDelayed(dismissRunnable, 1000);
        }
    }

    @Override
    public void readArguments(Map<String, Object> data) {
        super.readArguments(data);
        // The "" defaults keep the equals calls in exitFlow and onBackPressed off null.
        dialogType = getArgument("type", "");
        sourceMode = getArgument(SpKeys.nextDialogNameKey, "");
    }


    @Override
    public void initViews() {
        closeButton = findView(R.id.img_close);
        closeButton.setOnClickListener(this);

        if (SpKeys.bindEmailDialogName.equals(sourceMode)) {
            closeButton.setVisibility(View.GONE);
        }

        LoginSession session = Global.getInstance().getLoginResult();
        TextView uidText = findView(R.id.txt_uid);
        // Shows "UID: " plus the session uid, a comma and the prompt string. It reads the session
        // from Global without a null check.
        uidText.setText("UID: " + session.getUid() + ", " + getString(R.string.hg_sdk_select_mode_to_save));

        googleLayout = findView(R.id.layout_google);
        googleLayout.setOnClickListener(this);
        // Either check failing hides the button. The same pattern repeats for each channel below.
        if (!Global.getInstance().isShowGp() || !ThirdChannel.GOOGLE.isSupport()) {
            googleLayout.setVisibility(View.GONE);
        }

        facebookLayout = findView(R.id.layout_facebook);
        facebookLayout.setOnClickListener(this);
        if (!Global.getInstance().isShowFb() || !ThirdChannel.FB.isSupport()) {
            facebookLayout.setVisibility(View.GONE);
        }

        twitterLayout = findView(R.id.layout_twitter);
        twitterLayout.setOnClickListener(this);
        if (!Global.getInstance().isShowTwitter() || !ThirdChannel.TWITTER.isSupport()) {
            twitterLayout.setVisibility(View.GONE);
        }

        lineLayout = findView(R.id.layout_line);
        lineLayout.setOnClickListener(this);
        if (!Global.getInstance().isShowLine() || !ThirdChannel.LINE.isSupport()) {
            lineLayout.setVisibility(View.GONE);
        }

        hmsLayout = findView(R.id.layout_hms);
        hmsLayout.setOnClickListener(this);
        if (!Global.getInstance().isShowHmsLogin() || !ThirdChannel.HMS_LOGIN.isSupport()) {
            hmsLayout.setVisibility(View.GONE);
        }

        oppoLayout = findView(R.id.layout_oppo);
        oppoLayout.setOnClickListener(this);
        if (!Global.getInstance().isShowOPPOLogin() || !ThirdChannel.OPPO_LOGIN.isSupport()) {
            oppoLayout.setVisibility(View.GONE);
        }

        gamewithLayout = findView(R.id.layout_gamewith);
        gamewithLayout.setOnClickListener(this);
        if (!Global.getInstance().isShowGameWith() || !ThirdChannel.GAMEWITH.isSupport()) {
            gamewithLayout.setVisibility(View.GONE);
        }

        LinearLayout loginWayLayout = findViewById(R.id.ll_login_way);
        // Only children that are exactly VISIBLE are counted; GONE and INVISIBLE buttons add
        // nothing.
        for (int i = 0; i < loginWayLayout.getChildCount(); i++) {
            if (loginWayLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleLoginCount++;
            }
        }

        FrameLayout frameScrollBar = findViewById(R.id.fl_scroll_bar);
        // For example, five visible channels show the bar, and four hide it.
        if (visibleLoginCount > 4) { // 可见登录方式 > 4 显示滚动条
            frameScrollBar.setVisibility(View.VISIBLE);
        } else {
            frameScrollBar.setVisibility(View.GONE);
        }

        final ImageView imageScrollBar = findViewById(R.id.img_scroll_bar);
        final ImageView backView = findViewById(R.id.backView);
        CustomHorizontalScrollView horizontalScrollLoginWay = findViewById(R.id.horizontal_scroll_login_way);
        // l is the current scroll offset and maxX the largest one. The thumb's start margin is
        // (track width − thumb width) × l / maxX in integer math. For example, a 200-wide track,
        // 50-wide thumb, l = 60 and maxX = 120 give 150 × 60 / 120 = 75. The listener changes
        // nothing while the bar is hidden.
        horizontalScrollLoginWay.setOnScrollListener((l, maxX) -> {
            if (frameScrollBar.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageScrollBar.getLayoutParams();
                int scrollDistance = (((FrameLayout.LayoutParams) backView.getLayoutParams()).width - params.width) * l / maxX;
                params.setMarginStart(scrollDistance);
                imageScrollBar.setLayoutParams(params);
            }
        });
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // Sizes layout_root to the dialog's width and height and centres it in its FrameLayout
        // parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getDialogWidth(), getDialogHeight());
        params.gravity = Gravity.CENTER;
        View layoutRoot = findView(R.id.layout_root);
        layoutRoot.setLayoutParams(params);
    }


    /**
     * These static accessors return the dialog's own fields. The anonymous bind callback reaches
     * them through RelationDialog.this.
     */
    public static Activity getActivityForCache(RelationDialog relationDialog) {
        return relationDialog.activity;
    }

    public static Activity getActivityForOverlay(RelationDialog relationDialog) {
        return relationDialog.activity;
    }

    public static String getSourceMode(RelationDialog relationDialog) {
        return relationDialog.sourceMode;
    }

    public static String getDialogType(RelationDialog relationDialog) {
        return relationDialog.dialogType;
    }

    public static Activity getActivityForTourist(RelationDialog relationDialog) {
        return relationDialog.activity;
    }

    public static Activity getActivityForFailure(RelationDialog relationDialog) {
        return relationDialog.activity;
    }
}
