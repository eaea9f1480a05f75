/*
 * Describes one request; method, headers and parameters are fixed when it is built, and only the
 * URL can change afterwards.
 */
package com.ralsatec.global.httplibrary;

/**
 * What HttpClient.withRequest sends: method ("GET" or "POST"), URL, headers and parameters.
 */
public class RequestSpec {

    private final String method;
    private String url;
    private final HttpHeaders headers;
    private final QueryParams params;

    public RequestSpec(String method, String url, HttpHeaders headers, QueryParams params) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only setter, since the other fields are final, so the same spec can be pointed at
     * another URL without being rebuilt.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public QueryParams getParams() {
        return params;
    }
}
