/*
 * Sends the request described by a RequestConfig through HttpRequest, using timeouts fixed at
 * construction, and follows at most one 301 or 302 redirect. setRequest must be called before
 * execute. When redirected, execute rewrites the stored request's URL, so that config afterwards
 * points at the new location.
 */
package com.ralsatec.http;

import java.net.HttpURLConnection;

public class HttpClient2 {

    private RequestConfig request;//请求信息
    private int connectTimeout;//连接超时时间
    private int readTimeout;//读取超时时间

    public HttpClient2 setRequest(RequestConfig request) {
        this.request = request;
        return this;
    }

    public HttpClient2() {
        this(new ClientBuilder());
    }

    public HttpClient2(ClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;

    }

    /**
     * Timeouts of 0, the builder's default, are replaced with HttpRequest's ten-second default
     * when the request is built.
     */
    public HttpResponse execute() throws Exception {
        HttpResponse response = new HttpRequest.RequestBuilder()
                .setConnectTimeout(this.connectTimeout)
                .setReadTimeout(this.readTimeout)
                .setMethod(request.getMethod())
                .setUrl(request.getUrl())
                .setParams(request.getParams())
                .build()
                .execute();


        // 重定向时按Location重新请求一次
        if (response.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || response.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            // A missing Location gives an empty string, which makes the second build throw
            // IllegalArgumentException, and several Location values would be joined with ";". The
            // second request repeats the same method and params. Its response is returned as is,
            // even if it redirects again.
            String location = response.getHeaders().getHeaderValue("Location");
            request.setUrl(location);
            response = new HttpRequest.RequestBuilder()
                    .setConnectTimeout(this.connectTimeout)
                    .setReadTimeout(this.readTimeout)
                    .setMethod(request.getMethod())
                    .setUrl(location)
                    .setParams(request.getParams())
                    .build()
                    .execute();
        }
        return response;
    }


    public static class ClientBuilder {
        public int connectTimeout = 0;
        public int readTimeout = 0;

        public ClientBuilder() {

        }

        public ClientBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public ClientBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public HttpClient2 build() {
            return new HttpClient2(this);
        }

    }


    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }


}
