package com.lidroid.xutils.http;

/**
 * Part of the xUtils 2 HTTP replacement (not served here): the body of a successful answer.
 */
public class ResponseInfo<T> {
    /**
     * Only the body; xUtils' ResponseInfo also holds the status code and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
