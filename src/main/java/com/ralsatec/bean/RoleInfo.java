/*
 * Holds every role attribute as a String, so levels, balances and totals arrive as text and must
 * be parsed before any arithmetic. Only the id, name, server id, server name, role level and VIP
 * level have setters. The remaining five fields have getters only, and nothing in this class
 * assigns them.
 */
package com.ralsatec.bean;

/**
 * The game role the game reports (enter game, new role, level up, pay).
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Level as text, such as "12"; comparing these as strings would put "9" after "12", so parse
     * them first.
     */
    private String roleLevel;
    private String vipLevel;
    private String roleBalance;
    private String partyName;
    private String balanceLevelOne;
    private String balanceLevelTwo;
    private String sumPay;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getBalanceLevelOne() {
        return balanceLevelOne;
    }

    public String getBalanceLevelTwo() {
        return balanceLevelTwo;
    }

    public String getSumPay() {
        return sumPay;
    }
}
