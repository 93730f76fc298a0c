// Stand-in for Huawei's HMS SDK (stubs/, see README): a task's failure callback.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
