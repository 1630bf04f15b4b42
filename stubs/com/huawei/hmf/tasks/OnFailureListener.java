// Stand-in for HMS hmf tasks (OnFailureListener): called with the exception of a failed Task.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
