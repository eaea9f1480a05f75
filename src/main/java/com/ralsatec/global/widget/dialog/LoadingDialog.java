/*
 * Builds in code a title-less dialog on a transparent window, with a progress spinner above a
 * white message line. The line stays hidden until a non-empty message is set. setTitle is routed
 * to the same line, so a title never shows as a window title.
 */
package com.ralsatec.global.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small spinner, with an optional message, shown while the SDK waits for work. */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside the dialog don't close it, but cancelable keeps the Dialog default, so
        // the back key still can.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
        // null or "" hides the line so the spinner stays centered on its own; any other text shows
        // it.
        messageView.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title becomes a null message, which hides the line.
        setMessage(title == null ? null : title.toString());
    }
}
