package com.ralsatec.base;

import android.app.Activity;

import com.ralsatec.bean.RoleInfo;

public interface IUserBase {
    void login(Activity act);

    void logout(Activity act);

    /**
     * RalsaTec itself does not call this method.
     */
    String getChannelLoginParams();

    /**
     * state is the role event: RalsaTec.STATE_CREATE_ROLE, STATE_ENTER_GAME or STATE_LEVEL_UP.
     */
    void submitRoleInfo(Activity act, RoleInfo roleInfo, int state);
}
