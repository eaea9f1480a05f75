/*
 * Wraps AlertDialog.Builder with chained setters. init must run first, because every setter and
 * show use the builder it creates. show keeps the created dialog so that dismiss can close it
 * later.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A plain alert with a message and a cancel and a confirm button; not cancelable by back. */
public class CustomDialog {

    private final Activity activity;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public CustomDialog(Activity activity) {
        this.activity = activity;
    }

    public CustomDialog init() {
        builder = new AlertDialog.Builder(activity).setCancelable(false);
        return this;
    }

    public CustomDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public CustomDialog setCancelButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public CustomDialog setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public void show() {
        // Showing on a finishing activity is skipped, so the dialog field keeps its earlier value
        // and dismiss may find nothing to close.
        if (activity.isFinishing()) {
            return;
        }
        // Each show builds a new dialog from the same builder, and only the latest one is kept for
        // dismiss.
        dialog = builder.create();
        dialog.show();
    }

    public void dismiss() {
        // Safe to call repeatedly or before show, since it acts only on a dialog that is currently
        // showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
