// Stand-in for Huawei's HMS SDK (stubs/, see README): a task's success callback.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
