/*
 * Collects named form values through a builder and renders them as a URL-encoded query string,
 * which the request code sends as a POST body or appends to a GET URL. The built object keeps the
 * builder's own map, so later puts on that builder change it too.
 */
package com.ralsatec.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class FormParams {
    public HashMap<String, Object> params;


    public static class FormParamsBuilder {

        public HashMap<String, Object> params = new HashMap<String, Object>();

        public FormParamsBuilder() {

        }

        public FormParamsBuilder put(String name, Object value) {
            params.put(name, value);
            return this;
        }

        public FormParams build() {
            return new FormParams(this);
        }
    }

    public FormParams(FormParamsBuilder builder) {
        this.params = builder.params;
    }

    public HashMap<String, Object> getParams() {
        return this.params;
    }

    @Override
    public String toString() {
        // Pairs come out in HashMap iteration order, so their order is not defined, and an empty
        // map gives an empty string. For example, {"a b"="x&y"} becomes "a+b=x%26y".
        StringBuffer result = new StringBuffer();
        Set<String> set = params.keySet();
        List<String> nameList = new ArrayList<String>(set);

        for (int i = 0, size = nameList.size(); i < size; i++) {
            String name = nameList.get(i);
            // String.valueOf turns a null value into the text "null" rather than dropping the
            // pair.
            String value = String.valueOf(params.get(name));
            if (i != 0) {
                result.append("&");
            }
            try {
                result.append(URLEncoder.encode(name, "UTF-8")).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                // Panic! UTF is essential to building our queries
            }
        }
        return result.toString();
    }
}
