package com.huawei.hmf.tasks;

/** Stand-in for the HMS SDK's failure listener. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
