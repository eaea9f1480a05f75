package com.ralsatec.global.listener;

/**
 * Told when the SDK login dialog is shown (true) or closed (false).
 */
public interface LoginDlgShowListener {
    /**
     * Called with true when the dialog opens and with false when it closes.
     */
    void onResult(Boolean show);
}
