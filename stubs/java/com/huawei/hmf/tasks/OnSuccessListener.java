package com.huawei.hmf.tasks;

/** Stand-in for the HMS SDK's success listener. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
