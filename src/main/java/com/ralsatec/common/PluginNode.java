package com.ralsatec.common;

/**
 * Application lifecycle points at which plugins run; each names the plugin method called there.
 */
public enum PluginNode {
    /**
     * Plugins are matched by this exact string, so renaming it stops every plugin that defines the
     * old name from being called.
     */
    ON_APPLICATION_ATTACH("onApplicationAttach"),
    ON_APPLICATION_CREATE("onApplicationCreate");

    private final String methodName;

    PluginNode(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
