/*
 * Shows a full-screen help panel with the support phone, support email and fan page from Global,
 * each with a copy icon, plus links to the user agreement and to log upload. initViews fills in
 * and wires the views, hiding any row whose value is empty. onClick dispatches on the clicked
 * view: back and close both call close, each copy icon copies its row's text, and the two links
 * open ProtocolDialog or UploadLogcatDialog through DialogRouter.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.business.BusinessManager;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.StringUtils;

public class HelpSupportDialog extends BaseDialog {

    public LinearLayout backButton, phoneLayout, emailLayout, fansLayout, closeButton;
    public TextView phoneText, emailText, fansPageText, userAgreementText, uploadLogText;
    public ImageView phoneCopyButton, emailCopyButton, fansCopyButton;

    public HelpSupportDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_help_support;
    }

    @Override
    public void setContentView(View view) {
        // The content and the window attributes both match the parent so the window covers the
        // screen; adjustLayout sizes the visible panel inside it.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initViews() {
        backButton = findView(R.id.img_back);
        backButton.setOnClickListener(this);
        closeButton = findView(R.id.img_close);
        closeButton.setOnClickListener(this);
        userAgreementText = findView(R.id.txt_user_agreement);
        // StringUtils prepares the agreement text, and onClick opens the protocol dialog when it
        // is tapped.
        StringUtils.setupAgreementText(activity, userAgreementText);
        userAgreementText.setOnClickListener(this);
        phoneText = findView(R.id.txt_custom_phone);
        phoneText.setText(Global.getInstance().getHelpTell());
        emailText = findView(R.id.txt_custom_email);
        emailText.setText(Global.getInstance().getHelpEmail());
        fansPageText = findView(R.id.txt_fb_page);
        fansPageText.setText(Global.getInstance().getFbFansPage());
        phoneLayout = findView(R.id.layout_phone);
        emailLayout = findView(R.id.layout_email);
        fansLayout = findView(R.id.layout_fans);
        //如果都不存在直接将该项给隐藏掉
        if (StringUtils.isEmpty(Global.getInstance().getHelpTell())) {
            // A hidden row's copy icon is still wired, but it cannot be tapped while the row is
            // gone.
            phoneLayout.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(Global.getInstance().getHelpEmail())) {
            emailLayout.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(Global.getInstance().getFbFansPage())) {
            fansLayout.setVisibility(View.GONE);
        }
        phoneCopyButton = findView(R.id.img_phone_copy);
        phoneCopyButton.setOnClickListener(this);
        emailCopyButton = findView(R.id.img_email_copy);
        emailCopyButton.setOnClickListener(this);
        fansCopyButton = findView(R.id.img_fans_copy);
        fansCopyButton.setOnClickListener(this);
        uploadLogText = findView(R.id.txt_upload_log);
        // Underlines the upload link. setFlags replaces the paint's whole flag set instead of
        // adding to it.
        uploadLogText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        uploadLogText.setOnClickListener(this);
        BusinessManager.getInstance().setLogcatButtonVisibility(uploadLogText); // 是否显示日志上传按钮
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // The root panel uses the base dialog's computed width and height and is centred in the
        // full-screen window.
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        rootLayoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(rootLayoutParams);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity against the fields set in initViews; other views only
        // reach super.onClick.
        if (v == backButton) {
            close();
        } else if (v == closeButton) {
            close();
        } else if (v == userAgreementText) {
            DialogRouter.DialogParams<String, Object> params = newParams();
            // Both links pass key_overlay true to DialogRouter.show, and ProtocolDialog also
            // receives protocol_type 0.
            params.put("key_overlay", true);
            params.put("protocol_type", 0);
            DialogRouter.show(activity, ProtocolDialog.class, params);
        } else if (v == phoneCopyButton) {
            // The copied text is whatever the row shows, which is the Global value set in
            // initViews.
            copyToClipboard(phoneText.getText().toString());
        } else if (v == emailCopyButton) {
            copyToClipboard(emailText.getText().toString());
        } else if (v == fansCopyButton) {
            copyToClipboard(fansPageText.getText().toString());
        } else if (v == uploadLogText) {
            DialogRouter.DialogParams<String, Object> params = newParams();
            params.put("key_overlay", true);
            DialogRouter.show(activity, UploadLogcatDialog.class, params);
        }
    }

    @Override
    public void onBackPressed() {
        close();
        super.onBackPressed();
    }

}
