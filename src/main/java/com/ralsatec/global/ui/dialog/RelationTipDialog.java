/*
 * Shown after a successful bind, and ends the flow in one of two ways. In the two email-bind
 * modes, onShow caches the session and opens EmailBindDialog. Otherwise the dialog exits by itself
 * after three seconds, or sooner on a close tap. Every exit path first runs cacheLoginResult,
 * which copies Global's session into a HistoryUser for updateSdkUserCache. tipType "pay_layout"
 * makes an exit close only the pay dialog; any other value closes all dialogs.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsatec.global.R;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.core.base.view.DialogRouter.DialogParams;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;

import java.util.Map;

public class RelationTipDialog extends BaseDialog {

    public String tipType;
    public String sourceMode;

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * creates the dialog. It holds the three-second exit posted in initViews.
     */
    public Handler delayHandler = new Handler();

    public ImageView closeButton;

    public RelationTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onShow() {
        super.onShow();

        // forceBind is true only for bindEmailDialogName. bindEmailInterfaceName also opens
        // EmailBindDialog, but with the flag false.
        boolean forceBind = SpKeys.bindEmailDialogName.equals(sourceMode);
        if (forceBind || SpKeys.bindEmailInterfaceName.equals(sourceMode)){
            cacheLoginResult();
            // Removes the timed exit from initViews, so it cannot close dialogs after
            // EmailBindDialog has been opened.
            delayHandler.removeCallbacksAndMessages(null);
            Activity activity = getActivity();
            DialogParams<String, Object> dialogParams = DialogRouter.newParams();
            dialogParams.put("key_overlay", true);
            dialogParams.put(SpKeys.forceBindKey, forceBind);
            DialogRouter.show(activity, EmailBindDialog.class, dialogParams);
        }
    }


    public final void cacheLoginResult(){
        LoginSession loginSession = Global.getInstance().getLoginResult();
        // With no session nothing is cached. thirdToken and openId are filled only when the
        // session carries a third-party result, as the bind in RelationDialog attaches.
        if (loginSession != null){
            HistoryUser historyUser = new HistoryUser();
            historyUser.suid = loginSession.getSuid();
            historyUser.accessToken = loginSession.getAccessToken();
            historyUser.loginType = loginSession.getUserType();
            historyUser.username = loginSession.getUsername();
            if (loginSession.getThirdLoginResult() != null){
                historyUser.thirdToken = loginSession.getThirdLoginResult().getAccessToken();
                historyUser.openId = loginSession.getThirdLoginResult().getOpenId();
            }
            historyUser.accountType = loginSession.getAccountType();
            Global.getInstance().updateSdkUserCache(historyUser);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_relate_tip;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            // The pending timed return is cancelled, so it cannot return a second time.
            delayHandler.removeCallbacksAndMessages(null);
            cacheLoginResult();
            // SaveAccountDialog passes no "type", so its tips get the "" default and take the else
            // branch.
            if (tipType.equals("pay_layout")) {
                DialogRouter.closePayDialog(activity);
            } else {
                // Only the game path dismisses this dialog first.
                close();
                DialogRouter.closeAll(activity);
            }
        }
    }


    @Override
    public void readArguments(Map<String, Object> data) {
        super.readArguments(data);
        tipType = getArgument("type", "");
        sourceMode = getArgument(SpKeys.nextDialogNameKey, "");
    }


    @Override
    public void initViews() {
        closeButton = findView(R.id.img_close);
        closeButton.setOnClickListener(this);

        // After 3000 ms it runs the same steps as a close tap, except that it does not call
        // close() first.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                cacheLoginResult();
                if (tipType.equals("pay_layout")) {
                    DialogRouter.closePayDialog(getActivityForPay(RelationTipDialog.this));
                } else {
                    DialogRouter.closeAll(getActivityForGame(RelationTipDialog.this));
                }
            }
        }, 3000);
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

    public static void cacheLoginResultFor(RelationTipDialog relationTipDialog) {
        relationTipDialog.cacheLoginResult();
    }

    public static String getTipType(RelationTipDialog relationTipDialog) {
        return relationTipDialog.tipType;
    }

    public static Activity getActivityForPay(RelationTipDialog relationTipDialog) {
        return relationTipDialog.activity;
    }

    public static Activity getActivityForGame(RelationTipDialog relationTipDialog) {
        return relationTipDialog.activity;
    }
}
