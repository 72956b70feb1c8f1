package com.huawei.hms.common;

/** Stand-in for the HMS SDK's ApiException: a failure with an HMS status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super("HMS status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
