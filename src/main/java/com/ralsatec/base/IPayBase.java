/*
 * Channel payment part; RalsaTec.pay hands it the order and the role.
 */
package com.ralsatec.base;

import android.app.Activity;

import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;

public interface IPayBase {
    void pay(Activity act, OrderInfo orderInfo, RoleInfo roleInfo);

    String getChannelPayParams();
}
