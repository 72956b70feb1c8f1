/*
 * Listeners run synchronously on the adding thread, while the SDK's tasks usually complete later.
 */
package com.huawei.hmf.tasks;

/** Stand-in for the HMS SDK's Task: already completed, so listeners run when they are added. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }
}
