package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Part of the xUtils 2 HTTP replacement (not served here): the form fields of a POST.
 */
public class RequestParams {
    private final StringBuilder formBody = new StringBuilder();

    /**
     * Only text body fields; xUtils also takes files, headers and query parameters.
     */
    public void addBodyParameter(String name, String value) {
        try {
            if (formBody.length() > 0) {
                formBody.append('&');
            }
            formBody.append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toFormBody() {
        return formBody.toString();
    }
}
