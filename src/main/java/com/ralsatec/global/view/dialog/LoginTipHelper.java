package com.ralsatec.global.view.dialog;

import android.content.Context;
import android.widget.Toast;

import com.ralsatec.global.R;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.status.PageStatus;
import com.ralsatec.global.status.StatusManager;
import com.ralsatec.global.utils.ResUtils;

/**
 * The tip after a login through the SDK's screens: a welcome toast with the account's name; the
 * login result then goes to the game. SHOW_LOGIN_TIP is held while the tip is on.
 */
public class LoginTipHelper {

    /**
     * The SHOW_LOGIN_TIP status is removed as soon as the toast is queued, before
     * noticeLoginResult, so the game gets the login result with that status already cleared.
     */
    public void show() {
        StatusManager.getInstance().addStatus(PageStatus.SHOW_LOGIN_TIP);
        Global global = Global.getInstance();
        Context context = global.getApplicationContext();
        LoginSession session = global.getLoginResult();
        if (context != null && session != null) {
            // An empty or null username falls back to the suid. If the suid is also null, the
            // toast shows only the welcome text.
            String name = session.getUsername() == null || session.getUsername().isEmpty() ? session.getSuid() : session.getUsername();
            String text = context.getString(ResUtils.id(context, R.string.hg_str_login_succeed)) + " " + (name == null ? "" : name);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        StatusManager.getInstance().removeStatus(PageStatus.SHOW_LOGIN_TIP);
        // This runs even when there is no context or session, so the game always gets the login
        // result.
        global.noticeLoginResult();
    }
}
