/*
 * Shows a centred notice that linking an account failed, reusing the public tips layout with the
 * cancel button and the agreement text hidden. The message comes from the "error_msg" argument and
 * falls back to the generic relation-failed string. The close image, the confirm button and back
 * press all close the dialog.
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
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.core.base.view.DialogRouter.DialogParams;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.utils.StringUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.Map;

public class RelationFailedDialog extends BaseDialog {

    public String errorMessage;
    public LinearLayout closeLayout;
    public FancyButton confirmButton;
    public FancyButton cancelButton;
    public TextView agreementText;

    public TextView contentText;

    public RelationFailedDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_public_tips;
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
        // agreementText is hidden in initViews, so this branch runs only if the text is shown again
        // elsewhere.
        if (v == agreementText) {
            Activity activity = this.activity;
            DialogParams<String, Object> params = newParams();
            params.put("key_overlay", true);
            params.put("protocol_type", 0);
            DialogRouter.show(activity, ProtocolDialog.class, params);
            return;
        }
        if (v == closeLayout || v == confirmButton) {
            close();
        }
    }


    /**
     * 设置全屏内容视图
     */
    @Override
    public void setContentView(View view) {
        // Both the content view and the window are stretched to MATCH_PARENT, so the window covers
        // the screen. adjustLayout then sizes and centres layout_root inside it.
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
        // Read straight from the map without a default; a missing key leaves null, which
        // adjustLayout treats as empty.
        errorMessage = (String) data.get("error_msg");
    }

    @Override
    public void initViews() {
        TextView titleText = findView(R.id.txt_title);
        titleText.setText(getString(R.string.hg_str_relation_failed));
        // The title colour is resolved through ResUtils.id from the colour resource before being
        // looked up in the activity's resources.
        titleText.setTextColor(getActivity().getResources().getColor(ResUtils.id(activity, R.color.hg_sdk_font_color_10)));

        // The img_close view is bound into a LinearLayout field; taps on it close the dialog.
        closeLayout = findView(R.id.img_close);
        closeLayout.setOnClickListener(this);

        cancelButton = findView(R.id.btn_cancel);
        cancelButton.setVisibility(View.GONE);

        confirmButton = findView(R.id.btn_confirm);
        confirmButton.setText(getString(R.string.hg_str_confirm));
        confirmButton.setOnClickListener(this);

        contentText = findView(R.id.txt_content_gravity_left_default);
        // Centres the text, whatever gravity the layout gives this view.
        contentText.setGravity(Gravity.CENTER);

        agreementText = findView(R.id.txt_user_agreement);
        agreementText.setVisibility(View.GONE);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getDialogWidth(), getDialogHeight());
        params.gravity = Gravity.CENTER;
        View layoutRoot = findView(R.id.layout_root);
        layoutRoot.setLayoutParams(params);
        // The text is set here and not in initViews, so contentText must already be bound when this
        // runs.
        if (!StringUtils.isEmpty(errorMessage)) {
            contentText.setText(errorMessage);
        } else {
            contentText.setText(getString(R.string.hg_str_relation_failed));
        }
    }
}
