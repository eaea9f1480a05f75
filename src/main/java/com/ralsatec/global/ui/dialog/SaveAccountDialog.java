/*
 * Asks a guest player whether to save progress by binding the guest account or to start a new
 * game. "New game", the close image and back press all go through handleBack. The relation button
 * posts the cached guest suid and the session token to the tourist-bind endpoint. On success it
 * updates Global, clears the guest caches and shows RelationTipDialog; on failure it shows
 * RelationFailedDialog with the server's message.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.core.base.view.DialogRouter.DialogParams;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.HttpCallback;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.StringUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.HashMap;
import java.util.Map;

public class SaveAccountDialog extends BaseDialog {

    /**
     * Value of the nextDialogNameKey argument. It decides what handleBack does and is forwarded to
     * RelationTipDialog after a successful bind.
     */
    public String sourceMode;

    public LinearLayout closeLayout;
    public TextView titleText;
    public TextView contentText;
    public FancyButton newGameButton;
    public FancyButton relationButton;
    public TextView agreementText;

    public SaveAccountDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_public_tips;
    }

    @Override
    public void onBackPressed() {
        // handleBack runs before the base back handling.
        handleBack();
        super.onBackPressed();
    }

    public final void handleBack() {
        // In the forced email-bind mode, EmailBindDialog is reopened as an overlay with
        // forceBindKey true. Any other sourceMode, including the "" default, closes all dialogs.
        if (SpKeys.bindEmailDialogName.equals(sourceMode)){
            Activity activity = getActivity();
            DialogParams<String, Object> dialogParams = DialogRouter.newParams();
            dialogParams.put("key_overlay", true);
            dialogParams.put(SpKeys.forceBindKey, true);
            DialogRouter.show(activity, EmailBindDialog.class, dialogParams);
        }else {
            DialogRouter.closeAll(activity);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == newGameButton || v == closeLayout) {
            handleBack();
        } else if (v == relationButton) {
            showLoading();
            // The suid comes from ConfigUtil's cache for the current game id, which the success
            // path clears afterwards. The token comes from the session held by Global.
            bindTourist(ConfigUtil.getSuid(activity, Global.getInstance().getGameId()), Global.getInstance().getLoginResult().getAccessToken());
        }
    }

    /**
     * 设置全屏内容视图
     */
    @Override
    public void setContentView(View view) {
        // Both the content view and the window are stretched to full screen; adjustLayout sizes
        // layout_root inside it.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;

        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
    }

    @Override
    public void readArguments(Map<String, Object> data) {
        super.readArguments(data);
        sourceMode = getArgument(SpKeys.nextDialogNameKey, "");
    }

    @Override
    public void initViews() {

        titleText = findView(R.id.txt_title);
        titleText.setText(getString(R.string.hg_str_save_account));

        contentText = findView(R.id.txt_content_gravity_left_default);
        contentText.setText(getString(R.string.hg_str_save_content));

        closeLayout = findView(R.id.img_close);
        // INVISIBLE keeps the view's space in the layout. While it stays invisible it gets no
        // taps, so its listener matters only once it is shown.
        closeLayout.setVisibility(View.INVISIBLE);
        closeLayout.setOnClickListener(this);

        newGameButton = findView(R.id.btn_cancel);
        newGameButton.setText(getString(R.string.hg_str_new_game));
        newGameButton.setOnClickListener(this);

        relationButton = findView(R.id.btn_confirm);
        relationButton.setText(getString(R.string.hg_str_relation));
        relationButton.setOnClickListener(this);

        agreementText = findView(R.id.txt_user_agreement);
        // The agreement text's content and behaviour come from StringUtils.setupAgreementText;
        // this dialog adds no click handling for it.
        StringUtils.setupAgreementText(activity, agreementText);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getDialogWidth(), getDialogHeight());
        params.gravity = Gravity.CENTER;
        View layoutRoot = findView(R.id.layout_root);
        layoutRoot.setLayoutParams(params);
    }

    public final void bindTourist(String suid, String accessToken) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("suid", suid);        // 游客uid
        params.put("accessToken", accessToken);  // 游客token

        // HttpCallback is given LoginSession.class as the type to read the response into.
        HttpRequester.post(getActivity(), SdkConfig.ApiPath.TOURIST_BIND.getFullUrl(), params, new HttpCallback<LoginSession>(LoginSession.class) {

            @Override
            public void onSuccess(LoginSession session, boolean isCache) {
                hideLoading();

                // The config cache is cleared and the guest hidden before the new session is
                // stored. removeTouristCacheAfterBind then uses the suid the server returned.
                ConfigUtil.clear(getActivityForCache(SaveAccountDialog.this), Global.getInstance().getGameId());
                CommonUtils.setHideTourist();
                // 更新SDK、游戏方返回的登录结果
                Global.getInstance().updateLoginResult(session, "");

                CommonUtils.removeTouristCacheAfterBind(SaveAccountDialog.this.getActivity(), session.getSuid());
                Activity activity = getActivityForOverlay(SaveAccountDialog.this);
                DialogParams<String, Object> dialogParams = newParams();
                dialogParams.put("key_overlay", true);
                // No "type" is forwarded, so RelationTipDialog takes its non-pay exit path.
                dialogParams.put(SpKeys.nextDialogNameKey, getSourceMode(SaveAccountDialog.this));
                DialogRouter.show(activity, RelationTipDialog.class, dialogParams,true);
            }

            @Override
            public void onFailure(int ret, String msg) {
                hideLoading();
                Activity activity = getActivityForFailure(SaveAccountDialog.this);
                DialogParams<String, Object> dialogParams = newParams();
                dialogParams.put("key_overlay", true);
                // The failure notice shows the server's message. When that is null or empty,
                // RelationFailedDialog shows its generic text.
                dialogParams.put("error_msg", msg);
                DialogRouter.show(activity, RelationFailedDialog.class, dialogParams);
            }
        });
    }


    public static Activity getActivityForCache(SaveAccountDialog saveAccountDialog) {
        return saveAccountDialog.activity;
    }

    public static Activity getActivityForOverlay(SaveAccountDialog saveAccountDialog) {
        return saveAccountDialog.activity;
    }

    public static String getSourceMode(SaveAccountDialog saveAccountDialog) {
        return saveAccountDialog.sourceMode;
    }

    public static Activity getActivityForFailure(SaveAccountDialog saveAccountDialog) {
        return saveAccountDialog.activity;
    }
}
