/*
 * Tells the user about an order's status and shows a customer-service contact that can be copied.
 * It reuses the public tips layout, hides its cancel button and left-aligned text, and shows
 * centred text instead. The "order_status" argument picks the message: 0 means not yet delivered,
 * 1 asks whether the item was received, and any other value leaves the layout's own text. The
 * close icon and the "got it" button both close all routed dialogs.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.utils.StringUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.Map;

public class QueryTicketDialog extends BaseDialog {
    public LinearLayout closeLayout;
    public FancyButton cancelButton;
    public FancyButton confirmButton;
    /**
     * Read from "order_status" and unboxed to an int. Only 0 and 1 select a message.
     */
    public int orderStatus;

    public QueryTicketDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_public_tips;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // closeAll closes every dialog routed on the activity, not only this one.
        if (v == closeLayout || v == confirmButton) {
            DialogRouter.closeAll(activity);
        }
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        orderStatus = (int) getArgument("order_status");
    }

    @Override
    public void initViews() {
        closeLayout = findView(R.id.img_close);
        closeLayout.setOnClickListener(this);

        TextView titleText = findView(R.id.txt_title);
        titleText.setText(getString(R.string.hg_str_reminder));
        LinearLayout contentLayout = findView(R.id.layout_content);

        // The left-aligned default text is hidden and the centred text is shown, so the message
        // always appears centred.
        View contentTextDefault = findView(R.id.txt_content_gravity_left_default);
        contentTextDefault.setVisibility(View.GONE);
        TextView contentText = findView(R.id.txt_content_gravity_center);
        contentText.setVisibility(View.VISIBLE);
        if (orderStatus == 0) {
            contentText.setText(getString(R.string.hg_sdk_order_success_not_deliver_goods));
        } else if (orderStatus == 1) {
            contentText.setText(getString(R.string.hg_sdk_order_success_whether_get_it));
        }

        // The contact box is added below the message inside the content layout.
        contentLayout.addView(buildContactView());

        cancelButton = findView(R.id.btn_cancel);
        cancelButton.setVisibility(View.GONE);

        confirmButton = findView(R.id.btn_confirm);
        confirmButton.setText(getString(R.string.hg_sdk_got_it));
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();

        // The height is 1.077 times the base height, so a base of 400 gives 430.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                getDialogWidth(),
                (int) (getDialogHeight() * 1.077));
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);
    }

    /**
     * 构建联系客服相关视图
     */
    public final LinearLayout buildContactView() {
        // Builds a rounded box that holds a grey title, a 1dp divider and a row with the contact
        // text and a copy icon.
        LinearLayout contactLayout = new LinearLayout(activity);
        contactLayout.setOrientation(LinearLayout.VERTICAL);
        contactLayout.setBackground(CommonUtils.createRoundDrawable(activity, "#EDEDED", "#F9F9F9", 10f));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins and the paddings below are raw pixel values. Only the divider height goes
        // through dp2px.
        params.setMargins(10, 60, 10, 10);
        contactLayout.setLayoutParams(params);

        TextView contactTitle = new TextView(activity);
        contactTitle.setText(getString(R.string.hg_sdk_order_fail_contact_cs));
        contactTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        contactTitle.setTextColor(Color.parseColor("#999999"));
        contactTitle.setPadding(20, 20, 20, 20);

        contactLayout.addView(contactTitle);

        View lineView = new View(activity);
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(1)));
        lineView.setBackgroundColor(Color.parseColor("#EDEDED"));
        contactLayout.addView(lineView);

        LinearLayout contactRow = new LinearLayout(activity);
        contactRow.setOrientation(LinearLayout.HORIZONTAL);

        contactRow.setPadding(20, 20, 20, 20);
        LinearLayout.LayoutParams contactRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contactRowParams.gravity = Gravity.CENTER;
        contactRow.setLayoutParams(contactRowParams);
        contactLayout.addView(contactRow);


        TextView contactText = new TextView(activity);
        // A phone number is preferred to an email address. If both are empty the whole box is set
        // to GONE, but it is still returned and added.
        if (!StringUtils.isEmpty(Global.getInstance().getHelpTell())) {
            contactText.setText(Global.getInstance().getHelpTell());
        } else if (!StringUtils.isEmpty(Global.getInstance().getHelpEmail())) {
            contactText.setText(Global.getInstance().getHelpEmail());
        } else {
            contactLayout.setVisibility(View.GONE);
        }
        contactText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        contactText.setTextColor(Color.parseColor("#666666"));
        // Zero width with weight 1 makes the text take all the row width the copy icon leaves.
        LinearLayout.LayoutParams contactTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        contactText.setLayoutParams(contactTextParams);
        contactRow.addView(contactText);

        ImageView copyIcon = new ImageView(activity);
        copyIcon.setBackgroundResource(ResUtils.id(activity, R.drawable.hg_sdk_icon_copy));
        // Copies whatever the contact text holds at the time of the tap.
        copyIcon.setOnClickListener(v -> copyToClipboard(contactText, v));
        contactRow.addView(copyIcon);
        return contactLayout;
    }

    /**
     * 将文本内容拷贝到剪切板
     */
    private void copyToClipboard(TextView textView, View view) {
        // The text is trimmed and passed to the single-argument copyToClipboard overload.
        String copyText = textView.getText().toString().trim();
        copyToClipboard(copyText);
    }
}
