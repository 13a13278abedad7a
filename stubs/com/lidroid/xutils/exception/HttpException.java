package com.lidroid.xutils.exception;

/**
 * Part of the xUtils 2 HTTP replacement (not served here): a failed request.
 */
public class HttpException extends Exception {
    /**
     * Only a message is kept; xUtils' HttpException also carries an exception code.
     */
    public HttpException(String message) {
        super(message);
    }
}
