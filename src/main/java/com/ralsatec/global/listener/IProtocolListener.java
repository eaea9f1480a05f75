package com.ralsatec.global.listener;

/**
 * The agreement URLs from the init config; state 0 = success, -1 = the request failed.
 */
public interface IProtocolListener {
    /**
     * Check state before using the URLs. -1 means the config request failed.
     */
    void onResult(int state, String userAgreementUrl, String privacyAgreementUrl, String ruleAgreementUrl);
}
