/*
 * Keeps the login history dialog and the anchor view for the account drop-down. The constructor
 * takes its context from the dialog and applies the given width, height and focusability.
 */
package com.ralsatec.global.ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

/** The drop-down list of remembered accounts shown under LoginHistoryDialog's account row. */
public class AccountPopupWindow extends PopupWindow {

    public final LoginHistoryDialog owner;
    public final View anchor;

    public AccountPopupWindow(LoginHistoryDialog owner, View anchor, int width, int height, boolean focusable) {
        super(owner.getContext());
        this.owner = owner;
        this.anchor = anchor;
        setWidth(width);
        setHeight(height);
        setFocusable(focusable);
    }
}
