/*
 * Shows the terms-of-service consent dialog and decides where the user goes next. The accept
 * button stays disabled until the checkbox is ticked. Accepting posts an agreement update to the
 * server. On success the dialog clears the PAGE_PROTOCOL status that initViews set, stores the
 * consent time and routes onward according to the "type" argument. Refusing opens a confirmation
 * whose exit button ends the process. If the startup Config step is not done yet, initViews first
 * fetches the three agreement URLs and only then wires the links in the checkbox text. Every link
 * tap opens ProtocolsDialog with the tapped URL.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ralsatec.global.HgActivity;
import com.ralsatec.global.R;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.ControlInfo;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.global.StartupTracker;
import com.ralsatec.global.httplibrary.InitRequester;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.status.PageStatus;
import com.ralsatec.global.status.StatusManager;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CacheUtils;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.PrefsUtils;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.utils.StringUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 服务协议确认弹窗
 */
public class ProtocolNewDialog extends BaseDialog {
    /**
     * Routing key read from the "type" argument and checked after a successful accept: "ui",
     * "login_history" and "exit_dialog" each have their own branch, and any other value starts
     * third-party login.
     */
    public String type;
    public CheckBox protocolCheckBox;
    public FancyButton refuseButton;
    public FancyButton acceptButton;
    /**
     * Read from "K_THIRD" and forwarded unchanged under the same key to ProtocolsGoogleDialog in
     * the fallback branch of the accept success.
     */
    public int thirdPartyType;

    public ProtocolNewDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_protocol_new;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Refusing does not exit at once. It shows a second dialog whose continue button has no
        // listener of its own, and only its exit button calls exitApp.
        if (v == refuseButton) {
            //退出客户端处理流程
            CustomDialog customDialog = new CustomDialog(activity);
            customDialog.init();
            customDialog.setMessage(getString(R.string.hg_str_protocol_refuse_prompt));
            customDialog.setCancelButton(getString(R.string.hg_str_protocol_continue), null);
            customDialog.setConfirmButton(getString(R.string.hg_str_protocol_exit), (dialog, which) -> exitApp(dialog, which));
            customDialog.show();
        } else if (v == acceptButton) {
            // The loading indicator shown here is hidden in both onSuccess and onFailure.
            showLoading("", true);
            // The map is sent empty, so the request carries no fields added by this dialog.
            HashMap<String, Object> params = new HashMap<>();
            HttpRequester.post(activity, SdkConfig.ApiPath.UPDATE_AGREEMENT.getFullUrl(), params, new ResponseCallback<BaseResponse>() {

                @Override
                public BaseResponse getResponseResultObject() {
                    return new BaseResponse();
                }

                @Override
                public void onSuccess(BaseResponse entity, boolean fromCache) {
                    // Removes the status that initViews added, so the protocol page is no longer
                    // marked as showing once the server accepts the agreement.
                    StatusManager.getInstance().removeStatus(PageStatus.PAGE_PROTOCOL);
                    hideLoading();
                    //隐私协议同意时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    PrefsUtils.saveAgreeTime(activity, "" + sdf.format(date));
                    if (type.equals("ui")) {
                        DialogRouter.show(activity, IndexDialog.class, newParams());
                    } else if (type.equals("login_history")) {
                        // Closes this dialog before starting HgActivity with the request code 10.
                        close();
                        HgActivity.start(activity, 10);
                    } else if (type.equals("exit_dialog")) {
                        // Closes every routed dialog. Login is restarted only if START_LOGIN
                        // status is set, and the login cache is reset first.
                        DialogRouter.closeAll(activity);
                        if (StatusManager.getInstance().hasStatus(PageStatus.START_LOGIN)) {
                            CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);
                            SDKManager.startLogin(activity, Global.getInstance().getLoginListener());
                        }
                    } else {
                        // The fallback branch opens ProtocolsGoogleDialog, whose readArguments
                        // starts login for thirdPartyType. It also passes key_overlay as true.
                        DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                        params.put("key_overlay", true);
                        params.put("K_THIRD", thirdPartyType);
                        DialogRouter.show(activity, ProtocolsGoogleDialog.class,
                                params, true);

                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    Toast.makeText(activity, msg,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void setContentView(View view) {
        // MATCH_PARENT both ways, so the window fills the screen and adjustLayout centres the visible
        // panel inside it.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window attributes are set to fill the screen as well, because the content view's
        // MATCH_PARENT alone does not size the dialog window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }


    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        // Both values come straight from the raw argument map. K_THIRD is unboxed to an int.
        type = (String) arguments.get("type");
        thirdPartyType = (int) arguments.get("K_THIRD");
    }

    @Override
    public void initViews() {
        // Marks the protocol page as active. The mark is removed only on a successful accept.
        StatusManager.getInstance().addStatus(PageStatus.PAGE_PROTOCOL);
        protocolCheckBox = findView(R.id.cb_protocol_and_policy);
        // Every change of the checkbox re-runs updateAcceptButton, which is the only code that
        // enables the accept button.
        protocolCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> updateAcceptButton(compoundButton, isChecked));
        refuseButton = findView(R.id.btn_refuse);
        refuseButton.setOnClickListener(this);

        //设置不能继续按钮
        acceptButton = findView(R.id.btn_accept);
        acceptButton.setEnabled(false);

        // The disabled colours are set here as well as in updateAcceptButton, so the button looks
        // disabled before the checkbox is first touched.
        acceptButton.setDisableBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        acceptButton.setDisableBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        acceptButton.setOnClickListener(this);
        // If the Config step is not done, the loading indicator is hidden by requestProtocolInfo's
        // callbacks. Otherwise it is hidden at once and the links are set from URLs that are
        // already known.
        showLoading("", true);
        if (!StartupTracker.isStepDone(StartupTracker.StartupStep.Config)) {
            requestProtocolInfo();
        } else {
            hideLoading();
            //三个协议点击响应
            StringUtils.setProtocolLinks(activity,
                    protocolCheckBox,
                    ResUtils.id(activity, R.string.hg_sdk_protocol_and_policy_pre),
                    (v, span) -> openProtocolLink(v, span));
        }
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // The visible panel is given the base dialog size and centred inside the full-screen
        // window set up in setContentView.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);
    }

    /**
     * 获取服务协议控制信息，更新协议链接
     */
    public final void requestProtocolInfo() {
        // Exceptions thrown while starting the init request are printed and not rethrown.
        try {
            InitRequester.getInstance().requestInit(activity, new ResponseCallback<ControlInfo>() {
                @Override
                public ControlInfo getResponseResultObject() {
                    return new ControlInfo();
                }

                @Override
                public void onSuccess(ControlInfo entity, boolean fromCache) {
                    hideLoading();
                    // A null entity hides the loading indicator but leaves the checkbox text
                    // without links.
                    if (entity == null) {
                        return;
                    }
                    // Stores the three agreement URLs in the shared Global singleton before the
                    // links are built.
                    Global global = Global.getInstance();
                    global.setUserAgrUrl(entity.getUserAgrUrl());
                    global.setPrivacyAgrUrl(entity.getPrivacyAgrUrl());
                    global.setRuleAgrUrl(entity.getRuleAgrUrl());
                    StringUtils.setProtocolLinks(activity,
                            protocolCheckBox,
                            ResUtils.id(activity, R.string.hg_sdk_protocol_and_policy_pre),
                            (v, span) -> openLink(v, span));
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    // On failure the checkbox text keeps no links and the server message is shown.
                    showMessage(msg);
                }

                // Does the same as openProtocolLink: it passes the span's URL as protocol_url to
                // ProtocolsDialog.
                private void openLink(View v, URLSpan span) {
                    DialogRouter.DialogParams<String, Object> params = newParams();
                    params.put("protocol_url", span.getURL());
                    DialogRouter.show(activity, ProtocolsDialog.class, params);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据选框状态更新条款继续按钮
     *
     * @param compoundButton 按钮
     * @param isChecked      状态
     */
    private void updateAcceptButton(CompoundButton compoundButton, boolean isChecked) {
        // Checked: the button is enabled with the normal colour and a pressed-state colour.
        // Unchecked: it is disabled and the disabled colours are restored.
        if (isChecked) {
            acceptButton.setEnabled(true);
            acceptButton.setBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_normal)));
            acceptButton.setBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_normal)));
            acceptButton.setFocusBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_main_visual_color_pressed)));
        } else {
            acceptButton.setEnabled(false);
            acceptButton.setDisableBackgroundColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
            acceptButton.setDisableBorderColor(activity.getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_disable_visual_color)));
        }
    }

    /**
     * The span's URL is passed unchanged. ProtocolsDialog adds the language parameter itself.
     */
    private void openProtocolLink(View v, URLSpan span) {
        DialogRouter.DialogParams<String, Object> params = newParams();
        params.put("protocol_url", span.getURL());
        DialogRouter.show(activity, ProtocolsDialog.class, params);
    }

    /**
     * Finishes the activity, then System.exit(0) ends the whole process. The dialog and button
     * arguments are not used.
     */
    private void exitApp(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
