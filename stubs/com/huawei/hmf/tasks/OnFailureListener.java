// Stand-in for Huawei HMS tasks (hmf-tasks).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
