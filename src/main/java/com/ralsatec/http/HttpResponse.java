/*
 * Holds one answer, filled through its Builder: set the code, body and headers, then build copies
 * those references into a response with no setters.
 */
package com.ralsatec.http;

/**
 * Answer of one HttpRequest: status code, body bytes and response headers.
 */
public class HttpResponse {
    private final int responseCode;
    private final byte[] body;
    private final Headers headers;

    private HttpResponse(Builder builder) {
        this.responseCode = builder.responseCode;
        // The body array is stored as given, not copied, so changing that array later changes what
        // getBody returns.
        this.body = builder.body;
        this.headers = builder.headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getBody() {
        return body;
    }

    public Headers getHeaders() {
        return headers;
    }

    public static class Builder {
        /**
         * Unset fields stay 0 or null, and build doesn't check them, so getBody or getHeaders may
         * return null.
         */
        private int responseCode;
        private byte[] body;
        private Headers headers;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(this);
        }
    }
}
