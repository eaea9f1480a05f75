// Stand-in for Huawei HMS tasks (hmf-tasks).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
