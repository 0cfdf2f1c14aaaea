/*
 * Builds one form string as pairs are added; toString returns it as the body that
 * HttpDownloader.post sends.
 */
package com.mimeno.sdkimpl.json.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Form parameters, encoded as application/x-www-form-urlencoded in UTF-8.
 */
public class RequestParams {

    private final StringBuilder form = new StringBuilder();

    public void put(String key, String value) {
        // The '&' goes only between pairs, so the first pair has none.
        if (form.length() > 0) {
            form.append('&');
        }
        // A null value is sent as empty: put("a","x y") then put("b",null) gives "a=x+y&b=".
        // Repeated keys are all kept.
        form.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return form.toString();
    }
}
