/*
 * Carries the status, raw body bytes and headers of one finished call, filled in through
 * ResponseBuilder.
 */
package com.ralsatec.global.httplibrary;

import android.util.Log;

import java.net.HttpURLConnection;

public class HttpResponse {

  public int statusCode; // 响应状态码
  public byte[] body;
  public HttpHeaders headers;

  public HttpResponse(ResponseBuilder builder){
    this.statusCode = builder.statusCode;
    this.body = builder.body;
    this.headers = builder.headers;
  }

  public String getBodyString(){
    try {
      // The body is decoded twice, once for the log line and once for the result; an exception
      // from either yields "".
      Log.d("http","HttpResponse:"+StreamUtils.bytesToString(body));
      return StreamUtils.bytesToString(body);
    } catch (Exception e) {
      return "";
    }
  }

  public HttpHeaders getHeaders() {
    return headers;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public boolean isSuccessful(){
    // Only status 200 counts; e.g. 201 or 204 return false.
    return this.statusCode == HttpURLConnection.HTTP_OK;
  }


  public static class ResponseBuilder {
    /**
     * Remains -1 when no status is set, which isSuccessful reports as not successful.
     */
    public int statusCode = -1; // 响应状态码
    public byte[] body;
    public HttpHeaders headers;

    public ResponseBuilder(){

    }

    public HttpResponse build(){

      return new HttpResponse(this);
    }
    public ResponseBuilder setStatusCode(int statusCode) {
      this.statusCode = statusCode;
      return this;
    }

    public ResponseBuilder setHeaders(HttpHeaders headers) {
      this.headers = headers;
      return this;
    }

    public ResponseBuilder setBody(byte[] body) {
      this.body = body;
      return this;
    }
  }
}
