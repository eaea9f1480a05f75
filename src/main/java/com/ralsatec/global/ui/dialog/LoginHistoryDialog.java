/*
 * Shows the most recently used saved account, lets the user switch or delete saved accounts from a
 * drop-down list, and logs in with the chosen one. initViews binds the views and calls
 * refreshData, which loads the stored history into the shared static list, picks the entry flagged
 * current, re-sorts the list and rebuilds the adapter the popup reads. The login button dispatches
 * on the account's login type: account and suid logins go through LoginManager2, and the other
 * types go through ThirdController, after first trying a cached third-party token against the
 * THIRD_LOGIN endpoint. Third-party results return through the OnLoginListener callbacks, which
 * report analytics, clear loginPending, cancel the delayed dismissal and finish through
 * completeLogin. loginPending and dismissTask work together: a refresh while a login is pending
 * schedules a close one second later unless a callback cancels it first.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.R;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.ui.adapter.LoginHistoryAdapter;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.manager.LoginManager2;
import com.ralsatec.global.oversea.LoginTimeFormatter;
import com.ralsatec.global.service.SessionService;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.ThirdController;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.HistoryStore;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.utils.StringUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录主界面
 */
public class LoginHistoryDialog extends BaseDialog implements OnLoginListener {

    public TextView nameView;
    public TextView timeView;
    public TextView commonView;
    public LinearLayout moreAccountLayout;
    public FancyButton loginButton;
    public LinearLayout addAccountLayout;

    /**
     * Static, so it is shared by every instance; findSelectedUser replaces it from storage, and
     * refreshUserList and removeUser sort and edit it in place.
     */
    public static ArrayList<HistoryUser> historyUsers = new ArrayList<>();
    /**
     * The account shown in the main row and used by the login button; it stays null until
     * loadAccountData finds an entry flagged current, and deleteUser and removeUser do nothing
     * while it is null.
     */
    public HistoryUser curUser;
    public LinearLayout helpLayout;
    public FrameLayout itemRootLayout;
    public ImageView iconView;

    /**
     * Rebuilt on every refreshUserList call, so the popup always shows the list as of the last
     * refresh.
     */
    public LoginHistoryAdapter adapter;
    /**
     * Set before a login is started and cleared by each listener callback; refreshData reads it to
     * decide whether to schedule dismissTask.
     */
    public boolean loginPending = false;

    public LoginHistoryDialog(Activity context) {
        super(context);
        // Records the showing of the login window for analytics as soon as the dialog is
        // constructed.
        DataAnalyzeUtils.showLoginWindow(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_layout_login_history;
    }

    @Override
    public void readArguments(Map<String, Object> param) {
        super.readArguments(param);
    }

    @Override
    public void initViews() {
        Logger.d("hgsdk.LoginHistoryDialog", "initView");
        this.itemRootLayout = findViewById(R.id.item_root);
        this.helpLayout = findView(R.id.img_help);
        helpLayout.setOnClickListener(this);
        // The help entry is hidden when the global configuration turns the help dialog off.
        if(!Global.getInstance().isShowHelpDialog()) {
            helpLayout.setVisibility(View.GONE);
        }

        this.iconView = findView(R.id.imgAcIcon);
        this.nameView = findView(R.id.txtName);
        this.timeView = findView(R.id.txtTime);
        this.commonView = findView(R.id.txtCommon);
        this.moreAccountLayout = findView(R.id.layout_more_account);
        moreAccountLayout.setVisibility(View.VISIBLE);
        moreAccountLayout.setOnClickListener(this);
        this.loginButton = findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);

        this.addAccountLayout = findView(R.id.layout_add_new_account);
        addAccountLayout.setOnClickListener(this);

        ImageView imageView = findView(R.id.img_logo);
        CommonUtils.setImageLogo(activity, imageView);

        // Must run after the views are bound, because setCurrentUser writes to nameView, iconView,
        // commonView and timeView.
        refreshData();
    }

    public final void doLogin(HistoryUser curUser) {
        // With no account selected, the user gets an invalid-account message and the index dialog
        // is shown as an overlay instead of a login.
        if (curUser == null) {
            Logger.d("hgsdk", "doLogin loginType:null");
            showMessage(getString(ResUtils.id(activity, R.string.hg_str_login_account_invalid)));
            DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
            params.put("key_overlay", true);
            DialogRouter.show(activity, IndexDialog.class, params);
            return;
        }
        int loginType = curUser.loginType;
        Logger.d("hgsdk", "doLogin loginType:" + loginType);
        // Built before the type checks but used only by the last two branches; when it is null and
        // no numbered type matches, only a log line is written.
        ThirdChannel thirdChannel = ThirdChannel.create(loginType);
        // Type 9 logs in with the stored username and password; the dialog closes on any result
        // and hands the intent to onLoginBack with the tag "acount".
        if (loginType == 9) {
            loginPending = true;
            showLoading();
            LoginManager2.loginWithAccount(activity, curUser.username, curUser.password,
                    new OnResultListener() {
                        @Override
                        public void onResult(Intent intent) {
                            close();
                            CommonUtils.onLoginBack(activity, intent, "acount");
                        }
                    });
        } else if (loginType == 6) {
            loginPending = true;
            showLoading();
            LoginManager2.loginWithSuid(activity, curUser.suid, curUser.password,
                    new OnResultListener() {
                        @Override
                        public void onResult(Intent intent) {
                            close();
                            CommonUtils.onLoginBack(activity, intent, "suid");
                        }
                    });
        } else if (loginType == 11) {
            showLoading();
            loginPending = true;
            ThirdController.loginThird(activity, ThirdChannel.OPPO_LOGIN, this);
        } else if (thirdChannel != null) {
            showLoading();
            // A true result means a token login request is already in flight, so loginPending is
            // left as it is here; the failure path of that request sets it and starts the
            // interactive login.
            if (tryThirdAutoLogin(curUser, thirdChannel)) {
                return;
            }
            loginPending = true;
            ThirdController.loginThird(activity, thirdChannel, this);
        } else {
            Logger.d("hgsdk", "doLogin thirdChannel is null");
        }
    }

    public final void loadAccountData() {
        Logger.d("hgsdk.LoginHistoryDialog", "getAccountData");
        // The old list object is emptied first; findSelectedUser then replaces the static
        // reference with a freshly loaded list.
        historyUsers.clear();
        HistoryUser selectedHistoryUser = findSelectedUser();
        if (selectedHistoryUser != null) {
            this.setCurrentUser(selectedHistoryUser);
            this.refreshUserList(curUser);
        } else {
            DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
            params.put("key_overlay", true);
            DialogRouter.show(activity, IndexDialog.class, params);
        }
    }

    /**
     * Recreated each time the more-account row is tapped; onHistoryItemClick dismisses it before
     * acting on the choice.
     */
    public PopupWindow accountPopup = null;
    public final PopupWindow createAccountPopupWindow() {
        Logger.d("hgsdk.LoginHistoryDialog", "getAccountPopupWindow");
        // With more than two accounts the height is capped at two and a half rows so the list
        // scrolls; a 120 px row gives (int)(2.5 * 120) = 300 px. Measured sizes are read here, so
        // this relies on the row having been laid out, which is true once it can be tapped.
        int height = historyUsers.size() > 2 ? (int) (2.5 * itemRootLayout.getMeasuredHeight()) : WindowManager.LayoutParams.WRAP_CONTENT;
        accountPopup = new AccountPopupWindow(this, itemRootLayout, itemRootLayout.getMeasuredWidth(), height, true);
        accountPopup.setClippingEnabled(true);
        accountPopup.setTouchable(true);

        // outside can tap
        accountPopup.setOutsideTouchable(true);
        // A background drawable, even one without a bitmap, lets taps outside the popup dismiss it
        // on older Android versions.
        accountPopup.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));

        View view = View.inflate(activity, ResUtils.id(activity, R.layout.hg_sdk_layout_login_history_popwindow), null);
        accountPopup.setContentView(view);

        ListView listView = view.findViewById(ResUtils.id(activity, R.id.listView));
        listView.setOnItemClickListener((parent, itemView, position, id) -> onHistoryItemClick(parent, itemView, position, id));
        // The adapter's own click callback leads only to the delete confirmation, not to deletion.
        adapter.setItemClickListener(historyUser -> confirmDeleteUser(historyUser));

        listView.setAdapter(adapter);
        accountPopup.setFocusable(true);
        return accountPopup;
}

    private void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryUser historyUser = adapter.getItem(position);
        accountPopup.dismiss();
        // When the adapter returns no user for the tapped position, a login dialog opens with back
        // navigation; otherwise the tapped account becomes current.
        if (historyUser == null) {
            DialogRouter.DialogParams<String, Object> params = newParams();
            params.put("key_overlay", true);
            params.put("dialog_back", true);
            DialogRouter.show(activity, LoginDialog.class, params);
        } else {
            refreshUserList(historyUser);
        }
    }

    /**
     * Orders the list newest first, flags the newest entry as common, builds the display copy with
     * the first entry pinned at the top, creates a new adapter over it and, if a user is given,
     * shows that user as current.
     */
    public final void refreshUserList(HistoryUser historyUser) {
        Logger.d("hgsdk.LoginHistoryDialog", "handleData");
        //最后登录时间降序补充
        Collections.sort(historyUsers, (o1, o2) -> (int) (o2.lastLoginTime - o1.lastLoginTime));
        Logger.d("hgsdk.LoginHistoryDialog", "handleData sdkUsers.size：" + historyUsers.size());
        // The common flag is only ever set here and never cleared.
        if(historyUsers.size() != 0){
            HistoryUser newestUser = historyUsers.get(0);
            newestUser.common = true;
        }
        ArrayList<HistoryUser> temphistoryUsers = new ArrayList<>();
        for (int i = 0; i < historyUsers.size(); i++) {
            if(historyUser != null) {
                // Entries are compared by their toString text, so a different object describing
                // the newest entry also gets the common label for the main row.
                if (historyUsers.get(i).toString().equals(historyUser.toString()) && i == 0) {
                    historyUser.common = true;
                }
            }
            temphistoryUsers.add(historyUsers.get(i));
        }

        if(temphistoryUsers.size() != 0) {
            HistoryUser firstHistoryUser = temphistoryUsers.get(0);
            // Every entry flagged common is skipped in the loop below, and only the first entry is
            // put back at index 0; with 300, 200, 100 and only 300 flagged, the rest sort to 200,
            // 100 and the result is 300, 200, 100.
            if (firstHistoryUser.common) {
                ArrayList<HistoryUser> temphistoryUserSort = new ArrayList<>();
                for (HistoryUser temphistoryUser : temphistoryUsers) {
                    if (temphistoryUser.common) {
                        continue;
                    }
                    temphistoryUserSort.add(temphistoryUser);
                }
                Collections.sort(temphistoryUserSort, new Comparator<HistoryUser>() {
                    @Override
                    public int compare(HistoryUser lhs, HistoryUser rhs) {
                        return (int) (rhs.lastLoginTime - lhs.lastLoginTime);
                    }
                });

                temphistoryUserSort.add(0, temphistoryUsers.get(0));
                temphistoryUsers.clear();
                temphistoryUsers.addAll(temphistoryUserSort);
            } else {
                Collections.sort(temphistoryUsers, new Comparator<HistoryUser>() {
                    @Override
                    public int compare(HistoryUser lhs, HistoryUser rhs) {
                        return (int) (rhs.lastLoginTime - lhs.lastLoginTime);
                    }
                });
            }
        }
        // The adapter wraps the copy, while its elements are the same objects held in
        // historyUsers.
        adapter = new LoginHistoryAdapter(activity, temphistoryUsers);
        if(historyUser != null){
            setCurrentUser(historyUser);
        }
    }

    public final HistoryUser findSelectedUser() {
        // A null store result is replaced by an empty list, so historyUsers is not left null for
        // later size checks.
        historyUsers = CommonUtils.getHistoryUserList(activity);
        if (historyUsers == null) {
            Logger.d("hgsdk", "removeSdkUserCache remove");
            historyUsers = new ArrayList<>();
            return null;
        }
        // Returns the first entry flagged current; with none, loadAccountData falls back to the
        // index dialog.
        for (int i = 0; i < historyUsers.size(); i++) {
            if (historyUsers.get(i).current) {
                return historyUsers.get(i);
            }
        }
        return null;
    }

    /**
     * Edits the persisted list, not the static one; removeUser keeps the in-memory list in step.
     */
    public final void removeUserFromCache(HistoryUser historyUser) {
        Logger.d("hgsdk", "removeSdkUserCache suid:" + historyUser.suid);
        ArrayList<HistoryUser> historyUserList = CommonUtils.getHistoryUserList(getActivity());
        if (historyUserList == null) {
            Logger.d("hgsdk", "removeSdkUserCache remove");
            return;
        }
        Logger.d("hgsdk", "removeSdkUserCache userArrayList size:" + historyUserList.size());
        boolean hasRemove = false;
        for (int i = 0; i < historyUserList.size(); i++) {
            HistoryUser user = historyUserList.get(i);
            // An account matches only when both suid and loginType agree, so the same suid saved
            // under another login type is kept; only the first match is removed.
            if (user.suid.equals(historyUser.suid) && user.loginType == historyUser.loginType) {
                Logger.d("hgsdk", "removeSdkUserCache return");
                hasRemove = true;
                historyUserList.remove(i);
                break;
            }
        }
        // The list is written back under "loginSwitchAccount" only when an entry was actually
        // removed.
        if (hasRemove) {
            HistoryStore historyStore = HistoryStore.getInstance(activity);
            historyStore.saveObject("loginSwitchAccount", historyUserList);
        }
    }

    /**
     * Persisted storage is updated before the in-memory list and screen; nothing happens while no
     * account is current or no account is given.
     */
    private void deleteUser(HistoryUser historyUser) {
        if (curUser == null || historyUser == null) {
            return;
        }
        removeUserFromCache(historyUser);
        removeUser(historyUser);
    }


    private void confirmDeleteUser(HistoryUser historyUser) {
        DialogRouter.DialogParams params  = newParams();
        // Deletion runs only if the confirmation dialog invokes this callback.
        params.put("callback", (DeleteTipDialog.Callback) () -> {
            deleteUser(historyUser);
        });
        DialogRouter.show(activity, DeleteTipDialog.class, params);
    }

    public final void removeUser(HistoryUser historyUser) {
        Logger.d("hgsdk.LoginHistoryDialog", "remove");
        if (curUser == null) {
            return;
        }

        for (int i = 0; i < historyUsers.size(); i++) {
            HistoryUser user = historyUsers.get(i);
            if (user.suid.equals(historyUser.suid) && user.loginType == historyUser.loginType) {
                Logger.d("hgsdk", "remove");
                historyUsers.remove(i);
                break;
            }
        }
        // When the last account is removed there is nothing left to show, so the index dialog
        // opens instead.
        if (historyUsers.size() == 0) {
            DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
            params.put("key_overlay", true);
            DialogRouter.show(activity, IndexDialog.class, params);
        } else {
            // Deleting the current account makes the first remaining entry, the newest one after
            // the last sort, current; deleting any other account keeps curUser.
            HistoryUser toSetUser = historyUser.suid.equals(curUser.suid) && historyUser.loginType == curUser.loginType ? historyUsers.get(0) : curUser;
            refreshUserList(toSetUser);
        }
    }


    public final void setCurrentUser(HistoryUser historyUser) {
        Logger.d("hgsdk.LoginHistoryDialog", "setCurSdkUser");
        this.curUser = historyUser;
        CommonUtils.setUserTypeName(activity, nameView, historyUser);
        CommonUtils.setUserTypeDrawable(iconView, historyUser.loginType);
        // INVISIBLE rather than GONE keeps the label's space in the row, so the layout does not
        // shift between accounts.
        commonView.setVisibility(historyUser.common ? View.VISIBLE : View.INVISIBLE);
        String lastLoginTime = LoginTimeFormatter.format(activity, historyUser.lastLoginTime);
        // An empty formatted time leaves timeView's previous text unchanged.
        if (!TextUtils.isEmpty(lastLoginTime)) {
            timeView.setText(activity.getString(ResUtils.id(activity, R.string.hg_str_last_login)) + "：" + lastLoginTime);
        }
    }

    public final void completeLogin(String channelTag, LoginSession loginResult) {
        // The dialog closes before the success handling runs.
        close();
        CommonUtils.onLoginSuccess(getActivity(), channelTag, loginResult, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back still runs the base handling, then a toast asks the user to log in first.
        CommonUtils.showToast(activity, activity.getString(ResUtils.id(activity, R.string.hg_str_please_login_first)), Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == moreAccountLayout) {
            // The popup is offered only when at least one saved account exists.
            if (historyUsers.size()<1) {
                return;
            }else{
                accountPopup = createAccountPopupWindow();
                // A negative vertical offset of one row height places the popup over the account
                // row instead of below it.
                accountPopup.showAsDropDown(itemRootLayout,0, - itemRootLayout.getMeasuredHeight());
            }
        }else if(v == loginButton){
            doLogin(curUser);
        } else if (v == addAccountLayout) {
            DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
            params.put("key_overlay", true);
            params.put("dialog_back", true);
            DialogRouter.show(activity, IndexDialog.class, params);
        }else if(v == helpLayout){
            DialogRouter.DialogParams params = newParams();
            params.put("key_overlay", true);
            DialogRouter.show(activity, HelpSupportDialog.class, params);
        }
    }

    @Override
    public void onLoginCancel(ThirdChannel channel) {
        DataAnalyzeUtils.loginCallBack(activity, "1", channel.getTag(), "0", "0", "cancel");
        loginPending = false;
        // Cancelling dismissTask keeps a close scheduled by refreshData from firing after this
        // callback has already closed the dialog.
        handler.removeCallbacks(dismissTask);
        showMessage(getString(R.string.hg_str_login_cancle));
        close();
    }

    @Override
    public void onLoginFailed(ThirdChannel channel, String msg) {
        DataAnalyzeUtils.loginCallBack(activity, "1", channel.getTag(), "0", "0", msg);
        loginPending = false;
        handler.removeCallbacks(dismissTask);
        showMessage(msg);
        close();
    }

    @Override
    public void onLoginSucceed(ThirdChannel channel, LoginResult loginResult) {
        DataAnalyzeUtils.loginCallBack(activity, "1", channel.getTag(), "0", "1", "success");
        loginPending = false;
        handler.removeCallbacks(dismissTask);
        // The session service starts before the channel check, so it also runs when a tourist
        // login is redirected to MoreTouristDialog.
        SessionService.getInstance(activity).start();
        if(channel == ThirdChannel.TOURIST){
            LoginSession loginSession = (LoginSession) loginResult.getExtra("login_result");
            // A code of 1 means the tourist login is not finished here: the dialog closes and
            // MoreTouristDialog shows the session message.
            if(loginSession.getCode()==1) {
                close();
                DialogRouter.DialogParams<String, Object> params = newParams();
                params.put("key_overlay", true);
                params.put("more_tourist", loginSession.getMsg());
                DialogRouter.show(activity, MoreTouristDialog.class, params, true);
                return;
            }

            DataAnalyzeUtils.track(activity,"g_l_callcheck");

            LoginSession session = (LoginSession) loginResult.getExtra("login_result");
            String suid = session.getSuid();
            // The configuration is stored per game id for the returned suid before the login is
            // completed.
            ConfigUtil.saveConfigInfo(activity, Global.getInstance().getGameId(), suid);
            session.setUserType(channel.getValueInt());
            completeLogin(channel.getTag(), session);
        }else {
            JSONObject extra = new JSONObject();
            Map<String, Object> resultExtra = loginResult.getExtra();
            // Extras that JSONObject rejects are logged and skipped, so the rest of the extras are
            // still sent.
            for (Map.Entry<String, Object> entry : resultExtra.entrySet()) {
                try {
                    extra.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Keys are built from the channel value; for a value of 3 they are hg.account.type.3,
            // hg.account.type.3openid and hg.account.type.3extra.
            ConfigUtil.writeConfig2SharedPreferences(activity, "hg.account.type." + channel.getValueInt(), loginResult.getAccessToken());
            ConfigUtil.writeConfig2SharedPreferences(activity, "hg.account.type." + channel.getValueInt() + "openid", loginResult.getOpenId());
            ConfigUtil.writeConfig2SharedPreferences(activity, "hg.account.type." + channel.getValueInt() + "extra", extra.toString());

            HashMap<String, Object> params = new HashMap<>();
            params.put("userType", channel.getValueInt());
            params.put("cToken", loginResult.getAccessToken());
            params.put("cUid", loginResult.getOpenId());
            params.put("extra", extra.toString());

            LoginSession loginSession = new LoginSession();
            loginSession.setUserType(channel.getValueInt());
            DataAnalyzeUtils.track(activity, "g_l_callcheck");
            // The callback supplies a LoginSession that already carries the channel's user type as
            // the result object for the THIRD_LOGIN request.
            HttpRequester.request(getActivity(), SdkConfig.ApiPath.THIRD_LOGIN.getFullUrl(), params, new ResponseCallback<LoginSession>() {
                @Override
                public LoginSession getResponseResultObject() {
                    return loginSession;
                }

                @Override
                public void onSuccess(LoginSession session, boolean isCache) {
                    session.setUsername(loginResult.getUsername());
                    session.setThirdLoginResult(loginResult);
                    session.setExtra(extra.toString());
                    completeLogin(channel.getTag(), session);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    DataAnalyzeUtils.loginCheckCallBack(activity, "1", channel.getTag(), "0", "0", msg);
                    showMessage(msg);
                    close();
                }
            });

        }
    }

    /**
     * Looks up the stored copy of the account by suid and, if it holds a non-empty third-party
     * token, sends it to the THIRD_LOGIN endpoint instead of opening the channel's login screen.
     * It returns true when that request is sent and false when there is no stored list or no
     * token. Reassigning the curUser parameter changes only the local, not the field.
     */
    public final boolean tryThirdAutoLogin(HistoryUser curUser, ThirdChannel thirdChannel) {
        DataAnalyzeUtils.track(activity, "thirdAutoLogin");
        ArrayList<HistoryUser> historyUserArrayList = CommonUtils.getHistoryUserList(activity);
        String cToken = "";
        String cUid = "";
        String cExtra = "";
        if (historyUserArrayList != null) {
            int index = 0;
            for (int i = 0; i < historyUserArrayList.size(); i++) {
                HistoryUser user = historyUserArrayList.get(i);
                // If no stored entry has this suid, index stays 0 and the token of the first
                // stored entry is used.
                if (user.suid.equals(curUser.suid)) {
                    index = i;
                    //从缓存获取
                    break;
                }
            }
            curUser = historyUserArrayList.get(index);
            cToken = curUser.thirdToken;
            cUid = curUser.openId;
            cExtra = curUser.extra;
        }

        if (!StringUtils.isEmpty(cToken)) {
            DataAnalyzeUtils.chooseLoginType(activity, "0", thirdChannel.getTag(), "0");

            HashMap<String, Object> params = new HashMap<>();
            params.put("userType", thirdChannel.getValueInt());
            params.put("cToken", cToken);
            params.put("cUid", cUid);
            params.put("extra", cExtra);
            LoginSession loginSession = new LoginSession();
            loginSession.setUserType(thirdChannel.getValueInt());
            HttpRequester.request(getActivity(), SdkConfig.ApiPath.THIRD_LOGIN.getFullUrl(), params, new ResponseCallback<LoginSession>() {
                @Override
                public LoginSession getResponseResultObject() {
                    return loginSession;
                }

                @Override
                public void onSuccess(LoginSession result, boolean isCache) {
                    completeLogin(thirdChannel.getTag(), result);
                }
                @Override
                public void onFailure(int errorCode, String msg) {
                    DataAnalyzeUtils.loginCheckCallBack(activity, "1", thirdChannel.getTag(), "0", "0", msg);
                    // A rejected cached token falls back to the interactive channel login, with
                    // this dialog as the listener.
                    loginPending = true;
                    showLoading();

                    ThirdController.loginThird(activity, thirdChannel, LoginHistoryDialog.this);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void setContentView(View view) {
        // Both the content and the window fill the screen; the visible size
        // is set in adjustLayout.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window attributes are applied after the content is set, so the window itself also
        // fills the screen.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // The root takes the full dialog width and 1.077 times its height; a height of 600 px
        // gives (int)(1.077 * 600) = 646 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getDialogWidth(), (int) (1.077 * getDialogHeight()));
        params.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(params);
    }

    //关闭
    private void dismissSelf() {
        close();
    }

    /**
     * A single bound Runnable is stored, so handler.removeCallbacks in the login callbacks removes
     * exactly the close posted by refreshData.
     */
    public Runnable dismissTask = LoginHistoryDialog.this::dismissSelf;

    /**
     * Reloads the accounts, forwards a resume to ThirdController, and if a login was pending,
     * clears the flag and closes the dialog one second later unless a login callback cancels it
     * first.
     */
    public final void refreshData() {
        Logger.d("hgsdk.LoginHistoryDialog", "refreshData");
        loadAccountData();
        ThirdController.onResume(activity);
        if (loginPending) {
            loginPending = false;
            handler.postDelayed(dismissTask, 1000);
        }
    }

}
