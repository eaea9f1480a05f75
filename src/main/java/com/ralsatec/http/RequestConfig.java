/*
 * Holds one request for HttpClient2. Method and params are fixed at construction; only the url has
 * a setter and can be replaced afterward.
 */
package com.ralsatec.http;

/**
 * What HttpClient2 sends: method ("GET" or "POST"), url and form parameters.
 */
public class RequestConfig {
    private final String method;
    private String url;
    private final FormParams params;

    public RequestConfig(String method, String url, FormParams params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FormParams getParams() {
        return params;
    }
}
