package com.ralsatec.global;

/**
 * Result of a Facebook share.
 */
public interface FBShareListener {
    void onSuccess(String postId);

    void onCancel();

    /**
     * The error arrives as text only; no exception or code is passed.
     */
    void onError(String msg);
}
