/*
 * Maps header names to lists of values, filled in bulk through the builder or one value at a time,
 * and flattens a name's values into one string. The request code builds one from the connection's
 * response fields and writes request headers from getHeaderValue.
 */
package com.ralsatec.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Headers {
    private HashMap<String, List<String>> headers;

    public Headers(HeadersBuilder builder) {
        this.headers = builder.headers;
    }

    public static class HeadersBuilder {
        public HashMap<String, List<String>> headers = new HashMap<String, List<String>>();

        public HeadersBuilder() {

        }

        public HeadersBuilder putAll(Map<String, List<String>> headers) {
            Set<String> nameList = headers.keySet();
            for (String name : nameList) {
                // Puts the source's list references themselves, so the built Headers shares those
                // lists with the source map.
                this.headers.put(name, headers.get(name));
            }
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }


    /**
     * Appends to the name's existing list, or starts a new one when the name is absent or mapped
     * to null; setHeader instead replaces all values.
     */
    public void addHeader(String name, String value) {
        List<String> values = null;
        if (headers.containsKey(name)) {
            values = headers.get(name);
        }

        if (null == values) {
            values = new ArrayList<String>();
        }

        values.add(value);
        headers.put(name, values);
    }

    public HashMap<String, List<String>> getHeaders() {
        return headers;
    }


    /**
     * 获取请求头的值
     *
     * @param name
     * @return
     */
    public String getHeaderValue(String name) {
        // Values are joined with ";" in list order, so ["a","b"] gives "a;b"; an unknown or
        // null-mapped name gives an empty string.
        StringBuilder value = new StringBuilder();

        if (null != this.headers && this.headers.containsKey(name) && null != this.headers.get(name)) {
            for (int i = 0, size = this.headers.get(name).size(); i < size; i++) {
                value.append(this.headers.get(name).get(i));
                if (i < (this.headers.get(name).size() - 1)) {
                    value.append(";");
                }
            }
        }
        return value.toString();
    }

    /**
     * Returns null for a name that was never added.
     */
    public List<String> getHeaderValues(String name) {
        return headers.get(name);
    }

    public void setHeader(String name, String value) {
        List<String> values = new ArrayList<String>();
        values.add(value);
        headers.put(name, values);
    }


}
