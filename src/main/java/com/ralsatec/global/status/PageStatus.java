package com.ralsatec.global.status;

/**
 * Flows that can be running at a time; StatusManager keeps which of them are on.
 */
public enum PageStatus {
    /**
     * Each value is on or off independently; being on does not exclude any other value.
     */
    PAGE_PROTOCOL,
    START_LOGIN,
    SHOW_LOGIN_TIP,
    PRE_TOKEN,
    URL_INIT
}
