/*
 * Builds a full-screen login chooser that shows one tappable text tile per enabled login channel,
 * sends each tap to the matching third-party, account, SUID or tourist flow, and reports analytics
 * events along the way. initViews calls createLoginWayViews, which calls buildLoginWays to fill
 * loginWays from the Global switches, and tags each tile with its IdMessage so onClick can match
 * it by label. Third-party and tourist flows report back through the OnLoginListener methods,
 * which exchange the channel credential for an SDK session over HttpRequester and finish in
 * completeLogin. A shared handler carries two delayed Runnables: a 20-second window report that
 * any click or onStop cancels, and a one-second dismiss that onResume posts while loginPending is
 * set and that any login callback removes. Every login tap, whatever its channel, passes through
 * isClickThrottled, which shares one lastClickTime.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.R;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.bean.IdMessage;
import com.ralsatec.global.constants.SdkConfig.ApiPath;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.service.SessionService;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.ThirdController;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.ConstantUtils;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.utils.StringUtils;
import com.ralsatec.global.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login dialog that lists every available login channel and, for the
 * tourist login, first tries a cached auto login before the manual flow.
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener, OnLoginListener {

    // region Constants

    /** Clicked-login type for the username/password (account) flow. */
    private static final int ACCOUNT_AUTH_TYPE = 6;

    /** Minimum gap between two accepted login taps; faster taps are ignored. */
    private static final long MIN_LOGIN_TAP_INTERVAL = 3_500L;

    /** Delay before the analytics window report is sent. */
    private static final long WINDOW_REPORT_DELAY_MS = 20_000L;

    // endregion

    // region Localised channel labels (resolved once)

    public final String googleLabel = getString(R.string.hg_str_google);
    /**
     * These labels double as dispatch keys, because onClick compares each tile's IdMessage message
     * against them with equals in the order of its if-else chain. If two channels resolved to the
     * same text, both would route to the earlier branch.
     */
    public final String facebookLabel = getString(R.string.hg_str_facebook);
    public final String twitterLabel = getString(R.string.hg_str_twitter);
    public final String lineLabel = getString(R.string.hg_str_line);
    public final String hmsLabel = getString(R.string.hg_str_hms);
    public final String oppoLabel = getString(R.string.hg_str_oppo);
    public final String accountLabel = getString(R.string.hg_str_account);
    public final String touristLabel = getString(R.string.hg_str_tourist);
    public final String gameWithLabel = getString(R.string.hg_str_gamewith);
    public final String suidLabel = getString(R.string.hg_str_relation_suid_login);

    // endregion

    // region Fields

    /** Help-support button in the dialog header. */
    public LinearLayout helpButton;
    /** Back button in the dialog header. */
    public LinearLayout backButton;
    /** Ordered list of the login channels actually shown to the user. */
    public List<IdMessage> loginWays;

    /** Whether back may close the dialog (taken from the "dialog_back" param). */
    public boolean canGoBack;
    /** Pending one-shot analytics report scheduled in onShow. */
    public Runnable windowTrackRunnable;
    /** Set while a login flow has been started and no result has arrived yet. */
    public boolean loginPending = false;

    /** Timestamp (ms) of the most recent accepted login tap. */
    public long lastClickTime = 0;

    /** Dismisses the dialog; posted when coming back without a login result. */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted from onResume and removed in every OnLoginListener callback, so it only runs
            // when no callback arrives within one second of returning to the dialog.
            LoginDialog.this.dismiss();
        }
    };

    // endregion

    // region Lifecycle

    public LoginDialog(Activity activity) {
        super(activity);
        // Reports the window to analytics as soon as the dialog object is built, using the
        // activity field that is available once the BaseDialog constructor has returned.
        DataAnalyzeUtils.showLoginWindow(this.activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that setContentView set to true, so Global stops treating the login
        // dialog as shown once it is destroyed.
        Global.getInstance().noticeLoginDialogShow(false);
    }

    @Override
    public void onShow() {
        super.onShow();
        DataAnalyzeUtils.track(activity, "g_l_view_end");
        // Report the window if no login way is tapped within the delay.
        windowTrackRunnable = () -> trackDelayedWindow();
        // The Runnable reference is kept so that cancelDelayedTrack can remove exactly this
        // callback; the report fires only if neither a click nor onStop happens within 20,000 ms.
        handler.postDelayed(windowTrackRunnable, WINDOW_REPORT_DELAY_MS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a started login flow: dismiss after one second unless a
        // login callback arrives first and removes this Runnable.
        if (loginPending) {
            // Clearing the flag before posting means a later onResume without a new login attempt
            // does not post a second dismiss.
            loginPending = false;
            handler.postDelayed(dismissRunnable, 1_000L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels the pending window report, so it never fires while the dialog is not
        // visible.
        cancelDelayedTrack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_login;
    }

    @Override
    public void onBackPressed() {
        // canGoBack comes from the "dialog_back" argument; when it is false, back only shows a
        // toast, so the user cannot leave without choosing a login way.
        if (canGoBack) {
            close();
        } else {
            CommonUtils.showToast(activity,
                    activity.getString(ResUtils.id(activity, R.string.hg_str_please_login_first)), Toast.LENGTH_SHORT);
        }
    }

    // endregion

    // region Binding

    @Override
    public void setContentView(View view) {
        // This calls the two-argument overload, not this method again, and forces the content to
        // fill the screen. The window attributes are then widened to match and centred.
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.gravity = Gravity.CENTER;
        getWindow().setAttributes(attrs);

        // Marks the login dialog as shown in Global; the matching false call is in onDestroy.
        Global.getInstance().noticeLoginDialogShow(true);
    }

    @Override
    public void readArguments(Map<String, Object> params) {
        super.readArguments(params);
        DataAnalyzeUtils.track(activity, "g_l_view_init_data");
        // The false passed here is the default, so back stays blocked unless the caller supplies
        // the argument.
        canGoBack = getArgument("dialog_back", false);
    }

    @Override
    public void initViews() {
        DataAnalyzeUtils.track(activity, "g_l_view_init_view");
        TextView userAgreement = findView(R.id.txt_user_agreement);
        StringUtils.setupAgreementText(activity, userAgreement);

        backButton = findView(R.id.img_back);
        backButton.setOnClickListener(this);
        // The back button is only ever made visible here; otherwise it keeps whatever visibility
        // the layout gives it.
        if (canGoBack) {
            backButton.setVisibility(View.VISIBLE);
        }

        helpButton = findView(R.id.img_help);
        helpButton.setOnClickListener(this);
        // The help button is hidden when Global disables the help dialog; its click handling in
        // onClick stays wired either way.
        if (!Global.getInstance().isShowHelpDialog()) {
            helpButton.setVisibility(View.GONE);
        }

        // Show the custom scroll bar only when more than 4 login ways are listed.
        createLoginWayViews(findViewById(R.id.ll_login_way));
        ImageView logo = findViewById(R.id.img_logo);
        CommonUtils.setImageLogo(activity, logo);
        FrameLayout flScrollBar = findViewById(R.id.fl_scroll_bar);
        // loginWays is filled by the createLoginWayViews call above, so that call must come before
        // this size check. With more than 4 tiles, each tile gets a fixed width and the row
        // overflows, which is when the bar is needed. INVISIBLE rather than GONE keeps the bar
        // frame's space reserved.
        if (loginWays.size() > 4) {
            flScrollBar.setVisibility(View.VISIBLE);
        } else {
            flScrollBar.setVisibility(View.INVISIBLE);
        }

        ImageView scrollBar = findViewById(R.id.img_scroll_bar);
        ImageView overscrollFg = findViewById(R.id.backView);
        CustomHorizontalScrollView scrollView = findViewById(R.id.horizontal_scroll_login_way);
        scrollView.setOnScrollListener((cur, max) -> {
            if (flScrollBar.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollBar.getLayoutParams();
                FrameLayout.LayoutParams fgLp = (FrameLayout.LayoutParams) overscrollFg.getLayoutParams();
                // Maps the listener's cur/max fraction onto the free track width. For example, a
                // track width of 300, a thumb width of 60, max 480 and cur 240 give 240*240/480 =
                // 120, placing the thumb halfway. Multiplying before dividing keeps integer
                // precision.
                lp.setMarginStart(cur * (fgLp.width - lp.width) / max);
                scrollBar.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        int width = getScreenWidth();
        // The height is scaled past the screen height and truncated to int; a 1000 px screen gives
        // about 1077. The sizes also become part of the analytics event name.
        int height = (int) (getScreenHeight() * 1.077);
        DataAnalyzeUtils.track(activity, "g_l_view_w_h_" + width + "_" + height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        // Resizes the root to the computed width and height, centred inside the full-screen
        // window.
        findView(R.id.layout_root).setLayoutParams(params);
    }

    // endregion

    // region Click handlers

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click cancels the delayed window report, including a click on the header buttons.
        cancelDelayedTrack();

        Object tag = v.getTag();
        // Login tiles are recognised by the IdMessage tag set in createLoginWayViews; the header
        // buttons are matched by reference further down.
        if (tag instanceof IdMessage) {
            IdMessage idMsg = (IdMessage) tag;
            if (idMsg.getMessage().equals(googleLabel)) {
                // The int argument is stored in ConstantUtils.sClickedLoginType by
                // startThirdLogin; each channel passes its own value.
                startThirdLogin(ThirdChannel.GOOGLE, 2);
            } else if (idMsg.getMessage().equals(facebookLabel)) {
                startThirdLogin(ThirdChannel.FB, 1);
            } else if (idMsg.getMessage().equals(twitterLabel)) {
                startThirdLogin(ThirdChannel.TWITTER, 4);
            } else if (idMsg.getMessage().equals(lineLabel)) {
                startThirdLogin(ThirdChannel.LINE, 3);
            } else if (idMsg.getMessage().equals(hmsLabel)) {
                startThirdLogin(ThirdChannel.HMS_LOGIN, 7);
            } else if (idMsg.getMessage().equals(oppoLabel)) {
                startThirdLogin(ThirdChannel.OPPO_LOGIN, 8);
            } else if (idMsg.getMessage().equals(gameWithLabel)) {
                startThirdLogin(ThirdChannel.GAMEWITH, 9);
            } else if (idMsg.getMessage().equals(accountLabel)) {
                startAccountLogin();
            } else if (idMsg.getMessage().equals(touristLabel)) {
                startTouristLogin();
            } else if (idMsg.getMessage().equals(suidLabel)) {
                startSuidLogin();
            }
        } else if (v == helpButton) {
            DialogRouter.DialogParams<String, Object> params = newParams();
            // Opens the help dialog as an overlay through DialogRouter.
            params.put("key_overlay", true);
            DialogRouter.show(activity, HelpSupportDialog.class, params);
        } else if (v == backButton) {
            // The header back button routes through DialogRouter.back rather than close(), unlike
            // the hardware back key.
            DialogRouter.back(activity);
        }
    }

    /** Launch the third-party login flow for the given channel. */
    public final void startThirdLogin(ThirdChannel channel, int loginTypeCode) {
        // All four start methods share lastClickTime, so a tap on a different channel within 3.5 s
        // of an accepted tap is also ignored.
        if (isClickThrottled(System.currentTimeMillis())) {
            return;
        }
        // Records the chosen way in a static field before the flow starts, so it is already set
        // when results come back.
        ConstantUtils.sClickedLoginType = loginTypeCode;
        resetLoginState();
        // Set before launching the flow. When the user returns from the external login UI,
        // onResume then arms dismissRunnable unless a callback has already arrived.
        loginPending = true;
        // The first argument is "1" here, while tryCachedAutoLogin passes "0" for its silent
        // re-login.
        DataAnalyzeUtils.chooseLoginType(activity, "1", channel.getTag(), "0");
        // Passing this as the listener routes the outcome to onLoginSucceed, onLoginFailed or
        // onLoginCancel.
        ThirdController.loginThird(activity, channel, this);
    }

    /** Launch the username / password (account) input dialog. */
    public final void startAccountLogin() {
        if (isClickThrottled(System.currentTimeMillis())) {
            return;
        }
        ConstantUtils.sClickedLoginType = ACCOUNT_AUTH_TYPE;
        DataAnalyzeUtils.chooseLoginType(activity, "1", "account", "0");
        // The account flow neither sets loginPending nor uses OnLoginListener. Its result is
        // handled by CommonUtils.onLoginBack, so onResume never auto-dismisses for it.
        SDKManager.accountPasswordLogin(activity, new OnResultListener() {
            @Override
            public void onResult(Intent intent) {
                CommonUtils.onLoginBack(activity, intent, "acount");
            }
        });
    }

    /** Launch the SUID sign-in flow. */
    public final void startSuidLogin() {
        if (isClickThrottled(System.currentTimeMillis())) {
            return;
        }
        // SUID uses a literal type value, and, like the account flow, reports its result through
        // onLoginBack rather than the listener methods.
        ConstantUtils.sClickedLoginType = 10;
        DataAnalyzeUtils.chooseLoginType(activity, "1", "SUID", "0");
        SDKManager.suidLogin(activity, false, new OnResultListener() {
            @Override
            public void onResult(Intent intent) {
                CommonUtils.onLoginBack(activity, intent, "suid");
            }
        });
    }

    /** Launch the tourist login, trying cached credentials first. */
    public final void startTouristLogin() {
        if (isClickThrottled(System.currentTimeMillis())) {
            return;
        }
        ConstantUtils.sClickedLoginType = 5;
        resetLoginState();
        ThirdChannel channel = ThirdChannel.TOURIST;
        // If a cached request was issued, the method returns without setting loginPending, so the
        // dialog stays open until that request's callback runs.
        if (tryCachedAutoLogin(channel)) {
            return;
        }
        loginPending = true;
        DataAnalyzeUtils.chooseLoginType(activity, "1", "tourist", "0");
        ThirdController.loginThird(activity, channel, this);
    }

    // endregion

    // region View construction

    /**
     * Build the list of login methods to show. Each entry depends on the
     * {@link com.ralsatec.global.global.Global} switches; the tourist entry is
     * inserted as the 4th item, or appended when at most 3 items are listed.
     */
    public final List<IdMessage> buildLoginWays() {
        // The field is replaced with a fresh list on every call, so stale entries never carry
        // over.
        loginWays = new ArrayList<>();

        // The tourist item is created up front but is added at no more than one of the insertion
        // points below.
        IdMessage touristItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_tourist), touristLabel);
        boolean showQuickLoginButton = true;
        // The tourist tile is hidden only when the Global switch is off and the stored
        // "hgIsShowTourist" value is exactly 0. The -1 default used when the value is absent keeps
        // it shown.
        if (!Global.getInstance().isShowTouristButton()) {
            int spIsShow = ConfigUtil.readConfigFromSharedPreferences(activity, "hgIsShowTourist", -1);
            Log.d("hgsdk", "spIsShow:" + spIsShow);
            if (spIsShow == 0) {
                showQuickLoginButton = false;
            }
        }

        IdMessage googleItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_google), googleLabel);
        // Google, Facebook and Twitter need both a Global switch and channel support. Being first,
        // they fill at most three slots before any tourist check runs.
        if (Global.getInstance().isShowGp() && ThirdChannel.GOOGLE.isSupport()) {
            loginWays.add(googleItem);
        }

        IdMessage fbItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_facebook), facebookLabel);
        if (Global.getInstance().isShowFb() && ThirdChannel.FB.isSupport()) {
            loginWays.add(fbItem);
        }

        IdMessage twitterItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_twitter), twitterLabel);
        if (Global.getInstance().isShowTwitter() && ThirdChannel.TWITTER.isSupport()) {
            loginWays.add(twitterItem);
        }

        IdMessage suidItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_suid), suidLabel);
        if (Global.getInstance().isShowUname()) {
            // When the list holds exactly three entries at this point, the tourist tile goes in as
            // the 4th entry. The list then has at least four entries, so no later check inserts it
            // again. For example, Google, Facebook, Twitter and SUID give [Google, Facebook,
            // Twitter, tourist, SUID]. SUID depends only on its Global switch.
            if (loginWays.size() == 3 && Global.getInstance().isShowQk() && showQuickLoginButton) {
                loginWays.add(touristItem);
            }
            loginWays.add(suidItem);
        }

        IdMessage lineItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_line), lineLabel);
        if (Global.getInstance().isShowLine() && ThirdChannel.LINE.isSupport()) {
            if (loginWays.size() == 3 && Global.getInstance().isShowQk() && showQuickLoginButton) {
                loginWays.add(touristItem);
            }
            loginWays.add(lineItem);
        }

        IdMessage gamewithItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_gamewith), gameWithLabel);
        // GameWith, like SUID and account, has no isSupport check, only its Global switch.
        if (Global.getInstance().isShowGameWith()) {
            if (loginWays.size() == 3 && Global.getInstance().isShowQk() && showQuickLoginButton) {
                loginWays.add(touristItem);
            }
            loginWays.add(gamewithItem);
        }

        IdMessage hmsItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_login_hms), hmsLabel);
        if (Global.getInstance().isShowHmsLogin() && ThirdChannel.HMS_LOGIN.isSupport()) {
            if (loginWays.size() == 3 && Global.getInstance().isShowQk() && showQuickLoginButton) {
                loginWays.add(touristItem);
            }
            loginWays.add(hmsItem);
        }

        IdMessage oppoItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_login_oppo), oppoLabel);
        if (Global.getInstance().isShowOPPOLogin() && ThirdChannel.OPPO_LOGIN.isSupport()) {
            if (loginWays.size() == 3 && Global.getInstance().isShowQk() && showQuickLoginButton) {
                loginWays.add(touristItem);
            }
            loginWays.add(oppoItem);
        }

        IdMessage accountItem = new IdMessage(ResUtils.id(activity, R.drawable.hg_sdk_icon_account), accountLabel);
        if (Global.getInstance().isShowAccount()) {
            if (loginWays.size() == 3 && Global.getInstance().isShowQk() && showQuickLoginButton) {
                loginWays.add(touristItem);
            }
            loginWays.add(accountItem);
        }

        // This is the fallback for short lists. For example, Google plus Account ends with two
        // entries, so tourist is appended as the 3rd entry. An earlier insertion leaves five or
        // more entries, so tourist is never added twice. An empty list yields the tourist tile
        // alone when it is enabled.
        if (loginWays.size() <= 3 && Global.getInstance().isShowQk() && showQuickLoginButton) {
            loginWays.add(touristItem);
        }

        // The final count is embedded in the event name.
        DataAnalyzeUtils.track(activity, "g_l_view_l_size_" + loginWays.size());
        return loginWays;
    }

    /** Inflate one TextView per login method into the given row container. */
    public final void createLoginWayViews(LinearLayout container) {
        DataAnalyzeUtils.track(activity, "g_l_view_createUI");
        List<IdMessage> wayList = buildLoginWays();

        for (IdMessage way : wayList) {
            TextView button = new TextView(activity);

            LinearLayout.LayoutParams params;
            // With more than four tiles, each is sized so that exactly four fit across the screen
            // minus 50 dp, and the rest scroll. For example, a 1080 px screen with dp2px(50f)
            // returning 150 gives (1080-150)/4 = 232. With four or fewer, a zero width and weight
            // 1 share the row evenly.
            if (wayList.size() > 4) {
                int itemWidth = (getScreenWidth() - dp2px(50f)) / 4;
                params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            }
            button.setLayoutParams(params);

            // getCode holds the drawable resource id that buildLoginWays resolved with
            // ResUtils.id.
            Drawable topDrawable = activity.getResources().getDrawable(way.getCode());
            // setCompoundDrawables draws only within the drawable's bounds, so they must be set
            // first; here they use the drawable's minimum size.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            button.setCompoundDrawables(null, topDrawable, null, null);
            // This padding value is in pixels, unlike the dip-based text size below.
            button.setCompoundDrawablePadding(12);
            button.setText(way.getMessage());
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            button.setTextColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_font_color_17)));
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            button.setSingleLine(true);
            container.addView(button);
            button.setOnClickListener(this);
            // The tag is the IdMessage that onClick reads to pick the flow, so every tile must
            // carry one.
            button.setTag(way);
        }
    }

    // endregion

    // region Analytics

    private void trackDelayedWindow() {
        // Runs once, 20 s after onShow, unless cancelDelayedTrack removed it first.
        DataAnalyzeUtils.trackWindow(activity);
    }

    public final void cancelDelayedTrack() {
        // Nulling the field makes repeated calls, from onClick and onStop, harmless no-ops.
        if (windowTrackRunnable != null) {
            handler.removeCallbacks(windowTrackRunnable);
            windowTrackRunnable = null;
        }
    }

    /**
     * Gate that throttles consecutive login taps. Returns true if the tap
     * should be ignored, false if it should be handled and the new
     * timestamp recorded.
     */
    public final boolean isClickThrottled(long now) {
        // Ignored taps do not move lastClickTime. For example, after a tap accepted at 10,000 ms,
        // a tap at 12,000 is ignored (a 2,000 ms gap) and a tap at 13,600 is accepted. Because
        // lastClickTime starts at 0, the first tap always passes.
        if (now - lastClickTime < MIN_LOGIN_TAP_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // endregion

    // region Auto-login (password-less)

    /**
     * Try to log the user in using credentials cached by an earlier login
     * of this channel. Returns true if an auto-login request was issued;
     * false if there is no cached credential and the caller should fall
     * back to a manual login.
     */
    public final boolean tryCachedAutoLogin(ThirdChannel channel) {
        // Uses the same key layout that onLoginSucceed writes to: the "hg.account.type." prefix
        // plus the channel's int value, with "openid" and "extra" suffixes.
        String cachePrefix = "hg.account.type." + channel.getValueInt();
        String accessToken = ConfigUtil.readConfigFromSharedPreferences(activity, cachePrefix);
        String openId = ConfigUtil.readConfigFromSharedPreferences(activity, cachePrefix + "openid");
        String extra = ConfigUtil.readConfigFromSharedPreferences(activity, cachePrefix + "extra");

        // Only the token's presence is logged, never its value.
        Logger.d("hgsdk", "cacheAutoLogin token present:" + !StringUtils.isEmpty(accessToken));
        Logger.d("hgsdk", "cacheAutoLogin openid:" + openId);
        Logger.d("hgsdk", "cacheAutoLogin extra:" + extra);

        // Only the token decides; an empty openid or extra is still sent in the request.
        if (StringUtils.isEmpty(accessToken)) {
            // No cached credential -> caller should fall back to manual login.
            return false;
        }

        DataAnalyzeUtils.chooseLoginType(activity, "0", channel.getTag(), "0");

        // Fire the silent re-login request.
        Map<String, Object> params = new HashMap<>();
        // The parameters mirror those of the exchange in onLoginSucceed, but take their values
        // from the cache instead of a fresh LoginResult.
        params.put("userType", channel.getValueInt());
        params.put("cToken", accessToken);
        params.put("cUid", openId);
        params.put("extra", extra);

        LoginSession responseObj = new LoginSession();
        // The pre-filled response object carries the channel's user type and is handed to the
        // requester through getResponseResultObject.
        responseObj.setUserType(channel.getValueInt());
        HttpRequester.request(getActivity(), ApiPath.THIRD_LOGIN.getFullUrl(), params,
                new ResponseCallback<LoginSession>() {
                    @Override
                    public LoginSession getResponseResultObject() {
                        return responseObj;
                    }

                    @Override
                    public void onSuccess(LoginSession response, boolean isCache) {
                        // A successful silent re-login completes directly, without the username
                        // and third-party result that onLoginSucceed adds.
                        LoginDialog.this.completeLogin(channel.getTag(), response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Silent re-login failed -> fall back to manual login.
                        loginPending = true;
                        LoginDialog.this.resetLoginState();
                        ThirdController.loginThird(activity, channel, LoginDialog.this);
                    }
                });
        // Returns true as soon as the request is issued; the outcome arrives later through the
        // callbacks, so the caller must not start its own flow.
        return true;
    }

    // endregion

    // region OnLoginListener

    @Override
    public void onLoginSucceed(final ThirdChannel channel, LoginResult result) {
        DataAnalyzeUtils.loginCallBack(activity, "1", channel.getTag(), "0", "1", "success");
        loginPending = false;
        // Every listener callback clears the flag and removes dismissRunnable, so a dismiss armed
        // by onResume cannot close the dialog mid-exchange.
        handler.removeCallbacks(dismissRunnable);
        SessionService.getInstance(activity).start();

        if (channel == ThirdChannel.TOURIST) {
            final BaseResponse loginResponse = (LoginSession) result.getExtra("login_result");
            // For the tourist channel, the server response arrives in the "login_result" extra.
            // Code 1 hands its message to MoreTouristDialog; any other code continues the login.
            if (loginResponse.getCode() == 1) {
                // Hand the server message over to the more-tourist dialog.
                dismiss();
                DialogRouter.DialogParams<String, Object> params = newParams();
                params.put("key_overlay", true);
                params.put("more_tourist", loginResponse.getMsg());
                DialogRouter.show(getActivity(), MoreTouristDialog.class, params, true);
            } else {
                DataAnalyzeUtils.track(activity, "g_l_callcheck");
                LoginSession session = (LoginSession) result.getExtra("login_result");
                String suid = session.getSuid();
                // Stores the returned suid keyed by the game id before completing the login.
                ConfigUtil.saveConfigInfo(activity, Global.getInstance().getGameId(), suid);
                session.setUserType(channel.getValueInt());
                completeLogin(channel.getTag(), session);
            }
        } else {
            // Cache the credential for password-less re-login next time.
            JSONObject jsonData = new JSONObject();
            // Every extra is copied into JSON; an entry that fails is skipped and the rest are
            // kept.
            for (Map.Entry<String, Object> entry : result.getExtra().entrySet()) {
                try {
                    jsonData.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    // JSON serialisation failed for this field; keep going so
                    // other extras are still persisted.
                    e.printStackTrace();
                }
            }
            String cachePrefix = "hg.account.type." + channel.getValueInt();
            // Caches the token, openid and extras JSON under the keys that tryCachedAutoLogin
            // reads.
            ConfigUtil.writeConfig2SharedPreferences(activity, cachePrefix, result.getAccessToken());
            ConfigUtil.writeConfig2SharedPreferences(activity, cachePrefix + "openid", result.getOpenId());
            ConfigUtil.writeConfig2SharedPreferences(activity, cachePrefix + "extra", jsonData.toString());

            DataAnalyzeUtils.track(activity, "g_l_callcheck");

            // Exchange the third-party credential for an SDK session.
            Map<String, Object> params = new HashMap<>();
            params.put("userType", channel.getValueInt());
            params.put("cToken", result.getAccessToken());
            params.put("cUid", result.getOpenId());
            params.put("extra", jsonData.toString());

            LoginSession responseObj = new LoginSession();
            responseObj.setUserType(channel.getValueInt());
            HttpRequester.request(getActivity(), ApiPath.THIRD_LOGIN.getFullUrl(), params,
                    new ResponseCallback<LoginSession>() {
                        @Override
                        public LoginSession getResponseResultObject() {
                            return responseObj;
                        }

                        @Override
                        public void onSuccess(LoginSession response, boolean isCache) {
                            // Enriches the server session with the third-party username, the raw
                            // LoginResult and the extras JSON before completing.
                            response.setUsername(result.getUsername());
                            response.setThirdLoginResult(result);
                            response.setExtra(jsonData.toString());
                            LoginDialog.this.completeLogin(channel.getTag(), response);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // A failed exchange reports the server message, shows it and closes
                            // the dialog; no retry or fallback follows.
                            DataAnalyzeUtils.loginCheckCallBack(activity, "1", channel.getTag(), "0", "0", message);
                            LoginDialog.this.showMessage(message);
                            LoginDialog.this.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onLoginFailed(ThirdChannel channel, String failedMessage) {
        // Reports the failure, shows its message and closes the dialog.
        DataAnalyzeUtils.loginCallBack(activity, "1", channel.getTag(), "0", "0", failedMessage);
        loginPending = false;
        handler.removeCallbacks(dismissRunnable);
        showMessage(failedMessage);
        dismiss();
    }

    @Override
    public void onLoginCancel(ThirdChannel channel) {
        // Reports the cancel, shows the localised cancel text and closes the dialog.
        DataAnalyzeUtils.loginCallBack(activity, "1", channel.getTag(), "0", "0", "cancel");
        loginPending = false;
        handler.removeCallbacks(dismissRunnable);
        showMessage(getString(R.string.hg_str_login_cancle));
        dismiss();
    }

    /**
     * Post-success handler for both the third-party login and the silent
     * auto-login: dismiss the dialog and notify the game via
     * {@link CommonUtils#onLoginSuccess}.
     */
    public final void completeLogin(String tag, LoginSession session) {
        // The dialog is dismissed before the game is notified through CommonUtils.onLoginSuccess;
        // this is the single success exit for both the listener and the cached paths.
        dismiss();
        CommonUtils.onLoginSuccess(getActivity(), tag, session, true);
    }

    // endregion
}
