/*
 * Carries a purchase between SDK screens. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: nine strings, then the promotion int. Adding, removing or reordering
 * a field on only one side shifts every later value, so that cpOrder would land in roleId. Only
 * goodsId, customMsg, cpOrder, role and server fields can be set directly; callbackUrl, gameUserId
 * and promotionApplicable enter only through a parcel.
 */
package com.ralsatec.global;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game's purchase request (goods, role, server, CP order number, callback URL) as the SDK
 * pay screens get it; Parcelable so that it travels in the host activity's intent.
 */
public class OrderInfo implements Parcelable {
    private String goodsId;
    private String customMsg;
    private String cpOrder;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String callbackUrl;
    private String gameUserId;
    /**
     * Defaults to 0 and has no setter; only a parcel can bring another value in.
     */
    private int promotionApplicable;

    public OrderInfo() {
    }

    /**
     * Protected, so code outside the package and subclasses rebuilds instances through CREATOR.
     */
    protected OrderInfo(Parcel in) {
        goodsId = in.readString();
        customMsg = in.readString();
        cpOrder = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        callbackUrl = in.readString();
        gameUserId = in.readString();
        promotionApplicable = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsId);
        dest.writeString(customMsg);
        dest.writeString(cpOrder);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(callbackUrl);
        dest.writeString(gameUserId);
        dest.writeInt(promotionApplicable);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android finds CREATOR by this exact public static name when unparceling. Without it, reading
     * an OrderInfo from an intent fails.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCustomMsg() {
        return customMsg;
    }

    public void setCustomMsg(String customMsg) {
        this.customMsg = customMsg;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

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

    /**
     * callbackUrl and gameUserId are assigned only by the Parcel constructor in this class, so an
     * object made with new OrderInfo() returns null for both.
     */
    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    /** 1 = the store may apply a promotion to this purchase. */
    public int getPromotionApplicable() {
        return promotionApplicable;
    }
}
