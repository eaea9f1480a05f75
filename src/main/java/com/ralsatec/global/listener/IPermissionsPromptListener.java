package com.ralsatec.global.listener;

/**
 * Result of a share that needed a storage permission (the code says which way it ended).
 */
public interface IPermissionsPromptListener {
    /**
     * code tells how the share ended, including a refused permission.
     */
    void onResult(int code);
}
