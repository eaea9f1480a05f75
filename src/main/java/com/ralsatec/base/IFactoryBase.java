package com.ralsatec.base;

/**
 * Entry of a channel: RalsaTec loads com.ralsatec.channel.&lt;ccn&gt;.Factory and asks it for the
 * channel's parts.
 */
public interface IFactoryBase {
    /**
     * Any getter may return null; RalsaTec then skips that part's calls.
     */
    ILifecycleBase getLifecycle();

    IPayBase getPay();

    ISdkBase getSdk();

    IUserBase getUser();
}
