package com.ralsatec.listener;

/**
 * Callback type of DeviceInfo's package-size query; the code declares no call through it.
 */
public interface IQueryPackageSizeListener {
}
