package com.lidroid.xutils.http.client;

/**
 * Part of the xUtils 2 HTTP replacement (not served here): the request methods the app sends.
 */
public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only POST here, unlike xUtils, which also defines GET and others.
         */
        POST
    }
}
