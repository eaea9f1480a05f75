/*
 * Gives the framework this channel's four service objects through its getters. Pay, Sdk and User
 * each keep one lazily created instance, so repeated calls share their stored state.
 */
package com.ralsatec.channel.ultraglobal;

import com.ralsatec.base.IFactoryBase;
import com.ralsatec.base.ILifecycleBase;
import com.ralsatec.base.IPayBase;
import com.ralsatec.base.ISdkBase;
import com.ralsatec.base.IUserBase;

public class Factory implements IFactoryBase {

    @Override
    public ILifecycleBase getLifecycle() {
        return Lifecycle.getInstance();
    }

    @Override
    public IPayBase getPay() {
        return Pay.getInstance();
    }

    @Override
    public ISdkBase getSdk() {
        return Sdk.getInstance();
    }

    @Override
    public IUserBase getUser() {
        return User.getInstance();
    }

}
