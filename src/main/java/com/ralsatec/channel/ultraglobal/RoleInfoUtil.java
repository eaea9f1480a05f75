package com.ralsatec.channel.ultraglobal;

import com.ralsatec.bean.RoleInfo;
import com.ralsatec.utils.SdkCore;

/**
 * The last role the game submitted; kept as the framework's current role (SdkCore), so the
 * channel's pay and the framework's reports read the same role.
 */
public class RoleInfoUtil {

    public static RoleInfo getRoleInfo() {
        return SdkCore.getInstance().getRoleInfo();
    }

    /**
     * Stores into SdkCore, so every getter below reads the new role from the next call on.
     */
    public static void setRoleInfo(RoleInfo roleInfo) {
        SdkCore.getInstance().setRoleInfo(roleInfo);
    }

    /**
     * Returns null both when no role is stored and when the stored role has no id.
     */
    public static String getRoleId() {
        RoleInfo roleInfo = getRoleInfo();
        return roleInfo == null ? null : roleInfo.getRoleId();
    }

    public static String getRoleName() {
        RoleInfo roleInfo = getRoleInfo();
        return roleInfo == null ? null : roleInfo.getRoleName();
    }

    public static String getServerId() {
        RoleInfo roleInfo = getRoleInfo();
        return roleInfo == null ? null : roleInfo.getServerId();
    }

    public static String getServerName() {
        RoleInfo roleInfo = getRoleInfo();
        return roleInfo == null ? null : roleInfo.getServerName();
    }
}
