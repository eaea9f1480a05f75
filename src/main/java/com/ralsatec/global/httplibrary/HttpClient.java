/*
 * Holds timeouts and a RequestSpec, turns them into an HttpRequest on each execute call, and
 * follows a single 301 or 302 redirect by rebuilding the request with the Location header as the
 * new URL.
 */
package com.ralsatec.global.httplibrary;

import java.net.HttpURLConnection;

public class HttpClient {

  public int connectTimeout;
  public int readTimeout;
  public RequestSpec request;


  public HttpClient() {
    this(new HttpClient.ClientBuilder());
  }
  public HttpClient(ClientBuilder clientBuilder){
    this.connectTimeout = clientBuilder.connectTimeout;
    this.readTimeout = clientBuilder.readTimeout;
  }

  /**
   * Returns a new client with the same timeouts and the given spec; this client is left unchanged.
   */
  public HttpClient withRequest(RequestSpec request ){
    HttpClient newHttpClient = new HttpClient();
    newHttpClient.connectTimeout = this.connectTimeout;
    newHttpClient.readTimeout = this.readTimeout;
    newHttpClient.request = request;
    return newHttpClient;
  }

  public HttpResponse execute() throws Exception {

    HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();
    // Timeouts of 0, the ClientBuilder default, become 10000 ms inside RequestBuilder.build.
    requestBuilder.setConnectTimeout(this.connectTimeout);
    requestBuilder.setReadTimeout(this.readTimeout);
    requestBuilder.setMethod(this.request.getMethod());
    requestBuilder.setHeaders(this.request.getHeaders());
    requestBuilder.setParams(this.request.getParams());
    requestBuilder.setUrl(this.request.getUrl());
    HttpResponse response = requestBuilder.build().execute();
    // 重定向时按 Location 再请求一次
    if (response.getStatusCode() == HttpURLConnection.HTTP_MOVED_PERM || response.getStatusCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
      // Several Location values would be joined with ";". The spec's URL is updated too, so the
      // caller's RequestSpec ends up pointing at the redirect target. For GET, build appends the
      // params again to the new URL, and a second redirect is returned without being followed.
      String newUrl = response.getHeaders().getJoinedValue("Location");
      this.request.setUrl(newUrl);
      requestBuilder.setUrl(newUrl);
      response = requestBuilder.build().execute();
    }
    return response;
  }


  public static class ClientBuilder {
    public int connectTimeout = 0;
    public int readTimeout = 0;

    public HttpClient build() {
      return new HttpClient(this);
    }

    public ClientBuilder setConnectTimeout(int connectTimeout) {
      this.connectTimeout = connectTimeout;
      return this;
    }

    public ClientBuilder setReadTimeout(int readTimeout) {
      this.readTimeout = readTimeout;
      return this;
    }
  }

}
