/*
 * Shows the signed-in UID and, row by row, whether mail, seven third-party channels and a password
 * login are linked to the account, and lets the user link the missing ones. onShow calls
 * queryBindState with the current access token, and its success callback fills each row with a
 * nickname and a bound or go-to-bind style. Tapping an unbound channel row starts a third-party
 * login with this dialog as listener; onLoginSucceed passes the returned tokens to
 * bindThirdAccount, while failure or cancel marks that row through showChannelBindFailed.
 * waitingThirdLogin and dismissRunnable are shared by onClick, onResume and the listener callbacks
 * to decide when the loading spinner is hidden.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.global.CustomWebActivity;
import com.ralsatec.global.HgActivity;
import com.ralsatec.global.R;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.AccountBindInfo;
import com.ralsatec.global.domain.LoginSession;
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
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已关联账号提示
 * 1、显示当前登陆的账号（uid)
 * 2、显示绑定的其他账号，如果可绑定，显示绑定入口
 */
public class AlreadyRelatedDialog extends BaseDialog implements OnLoginListener {
    /**
     * Views below are assigned in initViews, which must run before queryBindState's callback
     * writes to them; onClick routes taps by comparing the clicked view against these fields by
     * identity.
     */
    public ImageView closeButton;
    public TextView uidText;
    public ImageView uidCopyButton;

    /**
     * Each current icon is made visible only when its channel is bound and matches the login type
     * of the history user flagged as current.
     */
    public ImageView googleCurrentIcon;
    public ImageView fbCurrentIcon;
    public ImageView twitterCurrentIcon;
    public ImageView lineCurrentIcon;
    public ImageView hmsCurrentIcon;
    public ImageView oppoCurrentIcon;
    public ImageView gamewithCurrentIcon;
    /**
     * Each BindTip shows the linked nickname when bound or the channel name when not; the matching
     * StatusText shows the state and is the tap target for linking.
     */
    public TextView mailBindTip;
    public TextView mailStatusText;
    public TextView googleBindTip;
    public TextView googleStatusText;
    public TextView fbBindTip;
    public TextView fbStatusText;
    public TextView lineBindTip;
    public TextView lineStatusText;
    public TextView twitterBindTip;
    public TextView twitterStatusText;
    public TextView gamecenterBindTip;
    public TextView hmsBindTip;
    public TextView hmsStatusText;
    public TextView oppoBindTip;
    public TextView oppoStatusText;
    public TextView gamewithBindTip;
    public TextView gamewithStatusText;
    public TextView accountStatusText;
    public TextView switchAccountButton;
    public TextView deleteAccountButton;


    /**
     * Set from the "type" argument in readArguments, -1 when absent; only the value 1 changes what
     * the switch-account button does.
     */
    public int accountType;

    /**
     * Filled from getMailChangeBind on each successful query; onClick opens mail binding only when
     * it equals "1", and otherwise shows the value itself as a toast.
     */
    public String bindMailReason = "";

    public AlreadyRelatedDialog(Activity activity) {
        super(activity);
    }

    /**
     * Shows the spinner, posts the token to the bind-query endpoint and fills every row in
     * onSuccess; onShow calls it each time the dialog is shown, so the rows are rebuilt from the
     * server state.
     */
    public final void queryBindState(String accessToken) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        // 绑定查询接口
        HttpRequester.post(activity, SdkConfig.ApiPath.QUERY_BIND.getFullUrl(), params, new ResponseCallback<AccountBindInfo>() {
            @Override
            public AccountBindInfo getResponseResultObject() {
                return new AccountBindInfo();
            }

            @Override
            public void onSuccess(AccountBindInfo data, boolean isCache) {
                hideLoading();
                // The same suid feeds the header text and the account row when a password is set.
                String suid = Global.getInstance().getLoginResult().getSuid();
                uidText.setText("UID : " + suid);
                // Looked up once here and reused by every channel block below to decide which row
                // is the current login.
                HistoryUser lastUser = findPrimaryHistoryUser();
                String url = Global.getInstance().getLogoutUrl();
                // The delete-account link is only made visible when a logout URL is set; otherwise
                // it keeps its layout visibility.
                if (!TextUtils.isEmpty(url))
                    deleteAccountButton.setVisibility(View.VISIBLE);
                // mail
                bindMailReason = data.getMailChangeBind();
                // Only the value 1 counts as bound; the mail status always gets the click
                // listener, because both first binding and changing the bound mail start from the
                // same tap.
                if (data.getMailBind() == 1) {
                    mailBindTip.setText(data.getMailNickName());
                    mailStatusText.setText(getString(R.string.ht_str_change_bound));
                } else {
                    mailBindTip.setText(getString(R.string.hg_str_mail));
                    applyUnboundStyle(mailStatusText);
                }
                mailStatusText.setOnClickListener(AlreadyRelatedDialog.this);
                // facebook
                if (data.getFbBind() == 1) {
                    fbBindTip.setText(data.getFbNickName());
                    // Called once for every bound channel, so with three bound channels it runs
                    // three times in one callback.
                    CommonUtils.setHideTourist();
                    // Marks this channel as the current login when the current history user signed
                    // in through it; a bound channel used by another history entry, or with no
                    // current history user, only shows as bound.
                    if (lastUser != null && lastUser.loginType == ThirdChannel.FB.getValueInt()) {
                        fbCurrentIcon.setVisibility(View.VISIBLE);
                        applyBoundStyle(fbStatusText, getString(R.string.hg_sdk_current_login));
                    } else {
                        applyBoundStyle(fbStatusText, getString(R.string.hg_sdk_has_binded));
                    }
                } else {
                    fbBindTip.setText(getString(R.string.hg_str_facebook));
                    fbStatusText.setOnClickListener(AlreadyRelatedDialog.this);
                    applyUnboundStyle(fbStatusText);
                }
                // google
                if (data.getGoogleBind() == 1) {
                    googleBindTip.setText(data.getGoogleNickName());
                    CommonUtils.setHideTourist();
                    if (lastUser != null && lastUser.loginType == ThirdChannel.GOOGLE.getValueInt()) {
                        googleCurrentIcon.setVisibility(View.VISIBLE);
                        applyBoundStyle(googleStatusText, getString(R.string.hg_sdk_current_login));
                    } else {
                        applyBoundStyle(googleStatusText, getString(R.string.hg_sdk_has_binded));
                    }
                } else {
                    googleBindTip.setText(getString(R.string.hg_str_google));
                    googleStatusText.setOnClickListener(AlreadyRelatedDialog.this);
                    applyUnboundStyle(googleStatusText);
                }
                // line
                if (data.getLineBind() == 1) {
                    lineBindTip.setText(data.getLineNickName());
                    CommonUtils.setHideTourist();
                    if (lastUser != null && lastUser.loginType == ThirdChannel.LINE.getValueInt()) {
                        lineCurrentIcon.setVisibility(View.VISIBLE);
                        applyBoundStyle(lineStatusText, getString(R.string.hg_sdk_current_login));
                    } else {
                        applyBoundStyle(lineStatusText, getString(R.string.hg_sdk_has_binded));
                    }
                } else {
                    lineBindTip.setText(getString(R.string.hg_str_line));
                    lineStatusText.setOnClickListener(AlreadyRelatedDialog.this);
                    applyUnboundStyle(lineStatusText);
                }
                // twitter
                if (data.getTwitterBind() == 1) {
                    twitterBindTip.setText(data.getTwitterNickName());
                    CommonUtils.setHideTourist();
                    if (lastUser != null && lastUser.loginType == ThirdChannel.TWITTER.getValueInt()) {
                        twitterCurrentIcon.setVisibility(View.VISIBLE);
                        applyBoundStyle(twitterStatusText, getString(R.string.hg_sdk_current_login));
                    } else {
                        applyBoundStyle(twitterStatusText, getString(R.string.hg_sdk_has_binded));
                    }
                } else {
                    twitterBindTip.setText(getString(R.string.hg_str_twitter));
                    twitterStatusText.setOnClickListener(AlreadyRelatedDialog.this);
                    applyUnboundStyle(twitterStatusText);
                }
                // huawei
                if (data.getHuaweiBind() == 1) {
                    hmsBindTip.setText(data.getHuaweiNickName());
                    CommonUtils.setHideTourist();
                    if (lastUser != null && lastUser.loginType == ThirdChannel.HMS_LOGIN.getValueInt()) {
                        hmsCurrentIcon.setVisibility(View.VISIBLE);
                        applyBoundStyle(hmsStatusText, getString(R.string.hg_sdk_current_login));
                    } else {
                        applyBoundStyle(hmsStatusText, getString(R.string.hg_sdk_has_binded));
                    }
                } else {
                    hmsBindTip.setText(getString(R.string.hg_str_hms));
                    hmsStatusText.setOnClickListener(AlreadyRelatedDialog.this);
                    applyUnboundStyle(hmsStatusText);
                }
                // oppo
                if (data.getOppoBind() == 1) {
                    oppoBindTip.setText(data.getOppoNickName());
                    CommonUtils.setHideTourist();
                    if (lastUser != null && lastUser.loginType == ThirdChannel.OPPO_LOGIN.getValueInt()) {
                        oppoCurrentIcon.setVisibility(View.VISIBLE);
                        applyBoundStyle(oppoStatusText, getString(R.string.hg_sdk_current_login));
                    } else {
                        applyBoundStyle(oppoStatusText, getString(R.string.hg_sdk_has_binded));
                    }
                } else {
                    oppoBindTip.setText(getString(R.string.hg_str_oppo));
                    oppoStatusText.setOnClickListener(AlreadyRelatedDialog.this);
                    applyUnboundStyle(oppoStatusText);
                }
                // gamewith
                if (data.getGameWithBind() == 1) {
                    gamewithBindTip.setText(data.getGameWithNickName());
                    CommonUtils.setHideTourist();
                    if (lastUser != null && lastUser.loginType == ThirdChannel.GAMEWITH.getValueInt()) {
                        gamewithCurrentIcon.setVisibility(View.VISIBLE);
                        applyBoundStyle(gamewithStatusText, getString(R.string.hg_sdk_current_login));
                    } else {
                        applyBoundStyle(gamewithStatusText, getString(R.string.hg_sdk_has_binded));
                    }
                } else {
                    gamewithBindTip.setText(getString(R.string.hg_str_gamewith));
                    gamewithStatusText.setOnClickListener(AlreadyRelatedDialog.this);
                    applyUnboundStyle(gamewithStatusText);
                }
                // account
                if (Global.getInstance().getLoginResult().getPwdStatus() == 1) {
                    gamecenterBindTip.setText(suid);
                    applyBoundStyle(accountStatusText, getString(R.string.hg_str_suid_modify_psd));
                } else {
                    gamecenterBindTip.setText(getString(R.string.hg_str_relation_suid_login));
                    accountStatusText.setText(getString(R.string.hg_sdk_account_center_set_pwd));
                }
                // Runs after both branches, so the account status text ends up in the not-bound
                // color in either case, replacing the color applyBoundStyle set above.
                accountStatusText.setTextColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_not_bind_text_color)));
                accountStatusText.setOnClickListener(AlreadyRelatedDialog.this);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only the spinner is hidden; the rows keep their layout defaults and the UID
                // header is not filled.
                hideLoading();
            }
        });
    }

    /**
     * Returns the first history entry whose current flag is set; it returns null when the list is
     * null, empty or has no flagged entry, and callers then treat every bound channel as merely
     * bound.
     */
    public final HistoryUser findPrimaryHistoryUser() {
        ArrayList<HistoryUser> users = CommonUtils.getHistoryUserList(activity);
        if (users != null) {
            for (HistoryUser user : users) {
                if (user.current)
                    return user;
            }
        }
        return null;
    }

    /**
     * Status view now showing the bind-failed text; null until the first failure, then replaced on
     * each later one.
     */
    public TextView failedBindText;

    /**
     * Only one row shows the failure text at a time: the row that failed before, if another one, is
     * reset to the normal go-to-bind look before the new one is remembered.
     */
    public final void setBindFailedText(TextView failedView) {
        // For example, a failure on fbStatusText followed by one on googleStatusText turns the
        // first back into the go-to-bind text and leaves the failure text only on the second.
        failedView.setText(getString(R.string.hg_sdk_bind_failed_call_again));
        failedView.setTextColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_bind_failed_text_color)));
        if (failedBindText != null && failedBindText != failedView) {
            applyUnboundStyle(failedBindText);
        }
        failedBindText = failedView;
    }

    /**
     * Sets the given status text and the bound color; used for both the current-login and
     * already-bound labels.
     */
    public final void applyBoundStyle(TextView view, String status) {
        view.setText(status);
        view.setTextColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_has_bind_text_color)));
    }

    /**
     * Restores the go-to-bind text and the not-bound color, the same look unbound rows get after a
     * query.
     */
    public final void applyUnboundStyle(TextView view) {
        view.setText(getString(R.string.hg_sdk_go_to_bind));
        view.setTextColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_not_bind_text_color)));
    }

    /**
     * Copies the login result's extra map into JSON, skipping any entry that fails to put, then
     * posts the channel number, the game account's access token, the channel token as cToken and
     * the open id as cUid. The spinner started in onClick stays up until this request answers.
     * Bind results are recorded through saveBindResult with 0 for success, -2 for failure and -1
     * for cancel in onLoginCancel.
     */
    public final void bindThirdAccount(ThirdChannel channel, String accessToken, LoginResult result) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : result.getExtra().entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userType", channel.getValueInt());
        params.put("accessToken", accessToken);
        params.put("cToken", result.getAccessToken());
        params.put("cUid", result.getOpenId());
        params.put("extra", json.toString());
        // 绑定第三方账号接口
        HttpRequester.post(activity, SdkConfig.ApiPath.THIRD_BIND.getFullUrl(), params, new ResponseCallback<LoginSession>() {
            @Override
            public LoginSession getResponseResultObject() {
                return new LoginSession();
            }

            @Override
            public void onSuccess(LoginSession data, boolean isCache) {
                // The third-party result is attached before updateLoginResult receives the session
                // together with the same extra JSON sent to the server.
                data.setThirdLoginResult(result);
                // 更新 suid 及绑定信息
                Global.getInstance().updateLoginResult(data, json.toString());
                hideLoading();
                // The config for the current game id is cleared after a successful bind, before
                // the success tip dialog opens.
                ConfigUtil.clear(activity, Global.getInstance().getGameId());
                DialogRouter.DialogParams<String, Object> dialogParams = newParams();
                dialogParams.put("key_overlay", true);
                DialogRouter.show(activity, RelationTipDialog.class, dialogParams, true);
                CommonUtils.setHideTourist();
                // Tourist cache is removed using the suid from the new session, not the one shown
                // in the header.
                CommonUtils.removeTouristCacheAfterBind(activity, data.getSuid());
                Global.getInstance().saveBindResult(0, data.getMsg(), channel.getValueInt());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                hideLoading();
                // Marks the row of the channel that failed before opening the failure dialog,
                // which receives the server message under "error_msg".
                showChannelBindFailed(channel);
                DialogRouter.DialogParams<String, Object> dialogParams = newParams();
                dialogParams.put("key_overlay", true);
                dialogParams.put("error_msg", msg);
                DialogRouter.show(activity, RelationFailedDialog.class, dialogParams);
                Global.getInstance().saveBindResult(-2, msg, channel.getValueInt());
            }
        });
    }


    @Override
    public void onShow() {
        super.onShow();
        // Without a login result no query is made, so every row keeps its layout defaults.
        if (Global.getInstance().getLoginResult() != null)
            queryBindState(Global.getInstance().getLoginResult().getAccessToken());
    }

    /**
     * Compares integer values in a fixed chain; for example OPPO_LOGIN selects oppoStatusText, and
     * any channel not among the seven falls through to accountStatusText.
     */
    public final void showChannelBindFailed(ThirdChannel channel){
        setBindFailedText(channel.getValueInt() == ThirdChannel.FB.getValueInt() ?
                fbStatusText : channel.getValueInt() == ThirdChannel.GOOGLE.getValueInt() ?
                googleStatusText : channel.getValueInt() == ThirdChannel.LINE.getValueInt() ?
                lineStatusText : channel.getValueInt() == ThirdChannel.TWITTER.getValueInt() ?
                twitterStatusText : channel.getValueInt() == ThirdChannel.HMS_LOGIN.getValueInt() ?
                hmsStatusText : channel.getValueInt() == ThirdChannel.OPPO_LOGIN.getValueInt() ?
                oppoStatusText : channel.getValueInt() == ThirdChannel.GAMEWITH.getValueInt() ?
                gamewithStatusText : accountStatusText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_already_relate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult..requestCode:" + requestCode);
        // 567890 is the request code the delete-account tap passes to startActivityForResult; only
        // an OK result from that activity closes every router dialog.
        if ((requestCode == 567890) && resultCode == Activity.RESULT_OK) {
            DialogRouter.closeAll(activity);
        }
    }

    @Override
    public void onBackPressed() {
        // close() runs before the base back handling.
        close();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            dismiss();
        } else if (v == switchAccountButton) {
            // With type 1 this dialog is dismissed and HgActivity started with 10; otherwise it
            // stays open and a history-login dialog is shown over it when any history users exist,
            // or the index dialog when the list is null or empty.
            if (accountType == 1) {
                dismiss();
                HgActivity.start(activity, 10);
            } else {
                ArrayList<HistoryUser> listUser = CommonUtils.getHistoryUserList(activity);
                Class<? extends BaseDialog> clazz;
                if (listUser != null && listUser.size() > 0)
                    clazz = LoginHistoryDialog.class;
                else
                    clazz = IndexDialog.class;
                DialogRouter.DialogParams<String, Object> dialogParams = DialogRouter.newParams();
                dialogParams.put("key_overlay", true);
                DialogRouter.show(activity, clazz, dialogParams, true);
            }
        } else if (v == mailStatusText) {
            // User type 0 is refused first; only then is the server's change-bind value checked,
            // and the mail dialog is opened without force binding.
            if (Global.getInstance().getLoginResult().getUserType() == 0) {
                Log.i("AlreadyRelatedDialog", "tourists can not bind mail.");
                CommonUtils.showToast(activity, getString(R.string.hg_str_tourists_can_not_bind_mail), Toast.LENGTH_SHORT);
                return;
            }
            if(!bindMailReason.equals("1")) {
                Log.i("AlreadyRelatedDialog", "reason:" + bindMailReason);
                CommonUtils.showToast(activity, bindMailReason, Toast.LENGTH_SHORT);
                return;
            }
            Log.i("AlreadyRelatedDialog", "start to bind mail.");
            DialogRouter.DialogParams<String, Object> dialogParams = DialogRouter.newParams();
            dialogParams.put("key_overlay", true);
            dialogParams.put(SpKeys.forceBindKey, false);
            DialogRouter.show(activity, EmailBindDialog.class, dialogParams);
        } else if (v == fbStatusText) {
            // The flag is set before the login starts so onResume can tell that the user came back
            // from the third-party login screen; this branch passes getActivity() while the other
            // channels pass the activity field.
            waitingThirdLogin = true;
            showLoading();
            ThirdController.loginThird(getActivity(), ThirdChannel.FB, this);
        } else if (v == googleStatusText) {
            waitingThirdLogin = true;
            showLoading();
            ThirdController.loginThird(activity, ThirdChannel.GOOGLE, this);
        } else if (v == lineStatusText) {
            waitingThirdLogin = true;
            showLoading();
            ThirdController.loginThird(activity, ThirdChannel.LINE, this);
        } else if (v == twitterStatusText) {
            waitingThirdLogin = true;
            showLoading();
            ThirdController.loginThird(activity, ThirdChannel.TWITTER, this);
        } else if (v == hmsStatusText) {
            waitingThirdLogin = true;
            showLoading();
            ThirdController.loginThird(activity, ThirdChannel.HMS_LOGIN, this);
        } else if (v == oppoStatusText) {
            waitingThirdLogin = true;
            showLoading();
            ThirdController.loginThird(activity, ThirdChannel.OPPO_LOGIN, this);
        } else if (v == gamewithStatusText) {
            waitingThirdLogin = true;
            showLoading();
            ThirdController.loginThird(activity, ThirdChannel.GAMEWITH, this);
        } else if (v == accountStatusText) {
            DialogRouter.DialogParams<String, Object> dialogParams = newParams();
            dialogParams.put("key_overlay", true);
            DialogRouter.show(activity, AccountBindDialog.class, dialogParams);
        } else if (v == deleteAccountButton) {
            // The analytics event is sent before the web activity starts; its result comes back to
            // onActivityResult under the same request code.
            DataAnalyzeUtils.buriedPoint(activity, "g_click_close_account", "0", "", "");
            activity.startActivityForResult(new Intent(activity, CustomWebActivity.class), 567890);
        } else if (v == uidCopyButton) {
            // Copies the whole displayed text, including the "UID : " prefix, not only the suid.
            copyToClipboard(uidText.getText().toString());
        }

    }

    @Override
    public void onLoginSucceed(ThirdChannel channel, LoginResult loginResult) {
        // Clears the flag and cancels any pending dismissRunnable so the spinner stays up during
        // the bind request; bindThirdAccount's callbacks hide it.
        waitingThirdLogin = false;
        handler.removeCallbacks(dismissRunnable);
        bindThirdAccount(channel, Global.getInstance().getLoginResult().getAccessToken(), loginResult);
    }

    @Override
    public void onLoginFailed(ThirdChannel channel, String msg) {
        // On failure the spinner is hidden at once, the message shown, the row marked and the
        // result recorded as -2.
        waitingThirdLogin = false;
        handler.removeCallbacks(dismissRunnable);
        hideLoading();
        showMessage(msg);
        showChannelBindFailed(channel);
        Global.getInstance().saveBindResult(-2, msg, channel.getValueInt());
    }

    @Override
    public void onLoginCancel(ThirdChannel channel) {
        // Cancel is handled like failure but shows the cancel text and records -1 with no message.
        waitingThirdLogin = false;
        handler.removeCallbacks(dismissRunnable);
        hideLoading();
        showMessage(getString(R.string.hg_str_login_cancle));
        showChannelBindFailed(channel);
        Global.getInstance().saveBindResult(-1, null, channel.getValueInt());
    }


    /**
     * True from a channel tap until onResume or a login callback clears it.
     */
    public boolean waitingThirdLogin = false;

    @Override
    public void onResume() {
        super.onResume();
        // For example, after tapping the google row and returning from its login screen, the
        // spinner is hidden 1000 ms later unless onLoginSucceed arrives first and removes the
        // pending hide.
        if (waitingThirdLogin) {
            waitingThirdLogin = false;
            handler.postDelayed(dismissRunnable, 1000);
        }
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        // Read here so accountType is set before any switch-account tap is handled.
        accountType = getArgument("type", -1);
    }

    /**
     * Only hides the spinner; posted from onResume and removed by each login callback.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    /**
     * A channel row stays visible only when both its Global show flag and its channel's isSupport
     * are true; the mail and account rows depend only on their Global flag.
     */
    @Override
    public void initViews() {
        closeButton = findView(R.id.img_close);
        closeButton.setOnClickListener(this);
        uidCopyButton = findView(R.id.img_uid_copy);
        uidCopyButton.setOnClickListener(this);
        uidText = findView(R.id.txt_uid);

        switchAccountButton = findView(R.id.txt_switch_account);
        // A rounded background with a #666666 border, a transparent fill and radius 30.
        Drawable drawable = CommonUtils.createRoundDrawable(activity, "#666666", "#00000000", 30);
        switchAccountButton.setBackground(drawable);
        switchAccountButton.setOnClickListener(this);

        googleCurrentIcon = findView(R.id.google_img_current);
        fbCurrentIcon = findView(R.id.fb_img_current);
        twitterCurrentIcon = findView(R.id.twitter_img_current);
        lineCurrentIcon = findView(R.id.line_img_current);
        hmsCurrentIcon = findView(R.id.hms_img_current);
        oppoCurrentIcon = findView(R.id.oppo_img_current);
        gamewithCurrentIcon = findView(R.id.gamewith_img_current);
        ImageView accountCurrentIcon = findView(R.id.account_img_current);

        LinearLayout layoutBind = findView(R.id.layout_bind);
        // Same helper as above, here a transparent border, a #F4F6F8 fill and radius 15 for the
        // bind list background.
        Drawable bgDrawable = CommonUtils.createRoundDrawable(activity, "#00000000", "#F4F6F8", 15);
        layoutBind.setBackground(bgDrawable);
        mailBindTip = findView(R.id.txt_isRelation_mail);
        LinearLayout mailLayout = findView(R.id.layout_relate_mail);
        // Hidden rows still have their views looked up, so queryBindState can write to them
        // whether shown or not.
        if (!Global.getInstance().isShowMailBindCenter()) {
            mailLayout.setVisibility(View.GONE);
        }
        mailStatusText = findView(R.id.txt_relation_mail_status);
        fbBindTip = findView(R.id.txt_isRelation_fb);
        LinearLayout fbLayout = findView(R.id.layout_relate_fb);
        if (!Global.getInstance().isShowFb() || !ThirdChannel.FB.isSupport()) {
            fbLayout.setVisibility(View.GONE);
        }
        fbStatusText = findView(R.id.txt_relation_fb_status);
        googleBindTip = findView(R.id.txt_isRelation_google);
        LinearLayout googleLayout = findView(R.id.layout_relate_google);
        if (!Global.getInstance().isShowGp() || !ThirdChannel.GOOGLE.isSupport())
            googleLayout.setVisibility(View.GONE);
        googleStatusText = findView(R.id.txt_relation_google_status);
        lineBindTip = findView(R.id.txt_isRelation_line);
        LinearLayout lineLayout = findView(R.id.layout_relate_line);
        if (!Global.getInstance().isShowLine() || !ThirdChannel.LINE.isSupport()) {
            lineLayout.setVisibility(View.GONE);
        }
        lineStatusText = findView(R.id.txt_relation_line_status);
        twitterBindTip = findView(R.id.txt_isRelation_twitter);
        LinearLayout twitterLayout = findView(R.id.layout_relate_twitter);
        if (!Global.getInstance().isShowTwitter() || !ThirdChannel.TWITTER.isSupport()) {
            twitterLayout.setVisibility(View.GONE);
        }
        twitterStatusText = findView(R.id.txt_relation_twitter_status);
        hmsBindTip = findView(R.id.txt_isRelation_hms);
        LinearLayout hmsLayout = findView(R.id.layout_relate_hms);
        if (!Global.getInstance().isShowHmsLogin() || !ThirdChannel.HMS_LOGIN.isSupport()) {
            hmsLayout.setVisibility(View.GONE);
        }
        hmsStatusText = findView(R.id.txt_relation_hms_status);
        oppoBindTip = findView(R.id.txt_isRelation_oppo);
        LinearLayout oppoLayout = findView(R.id.layout_relate_oppo);
        if (!Global.getInstance().isShowOPPOLogin() || !ThirdChannel.OPPO_LOGIN.isSupport()) {
            oppoLayout.setVisibility(View.GONE);
        }
        oppoStatusText = findView(R.id.txt_relation_oppo_status);
        gamewithBindTip = findView(R.id.txt_isRelation_gamewith);
        LinearLayout gamewithLayout = findView(R.id.layout_relate_gamewith);
        if (!Global.getInstance().isShowGameWith() || !ThirdChannel.GAMEWITH.isSupport()) {
            gamewithLayout.setVisibility(View.GONE);
        }
        gamewithStatusText = findView(R.id.txt_relation_gamewith_status);
        gamecenterBindTip = findView(R.id.txt_isRelation_gamecenter);
        LinearLayout accountLayout = findView(R.id.layout_relate_suid);
        if (!Global.getInstance().isShowUname()) {
            accountLayout.setVisibility(View.GONE);
        }
        accountStatusText = findView(R.id.txt_relation_account_status);

        deleteAccountButton = findView(R.id.txt_delete_account);
        // Underlines the delete-account link text.
        deleteAccountButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        deleteAccountButton.setOnClickListener(this);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        int width = getDialogWidth();
        // Height is scaled by 1.077 while width is unchanged; for example a base height of 650
        // gives (int) 700.05, that is 700, centered in the frame.
        int height = (int) (getDialogHeight() * 1.077);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(params);
    }

}
