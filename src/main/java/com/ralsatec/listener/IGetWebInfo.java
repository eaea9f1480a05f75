package com.ralsatec.listener;

import com.ralsatec.browser.PageConfig;

/**
 * Result of HttpClient.getWebInfo: the page config of a browser page.
 */
public interface IGetWebInfo {
    /**
     * code is the server's non-zero code, or -1 for no host, a bad response or an exception.
     */
    void onFailed(int code, String msg);

    void onSuccess(PageConfig config);
}
