package com.ralsatec.listener;

/**
 * Result of a switch of account. It has the login listener's shape, so RalsaTec.huLogin takes
 * either one.
 */
public interface ISwitchAccountListener extends ILoginListener {
}
