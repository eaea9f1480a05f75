/*
 * Performs one HTTP or HTTPS call with HttpURLConnection. RequestBuilder validates the URL, picks
 * the scheme, appends GET params and fills in timeouts. execute then runs sendHttp or sendHttps,
 * which store the status, headers and body in fields that execute packs into an HttpResponse. Both
 * send methods share the header, method, body and gzip steps, and sendHttps adds a hostname check
 * against configured and known servers. Status codes of 400 or above make getInputStream throw, so
 * they surface as exceptions rather than responses.
 */
package com.ralsatec.global.httplibrary;

import android.text.TextUtils;

import com.ralsatec.global.SDKManager;
import com.ralsatec.global.serverselect.ServerSelector;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpRequest {


  public String url;
  public String method;
  public QueryParams params;
  public HttpHeaders headers;

  /**
   * Set by RequestBuilder.isValidUrl from the URL's scheme; decides which send method execute
   * uses.
   */
  public boolean useHttps;
  public int connectTimeout;
  public int readTimeout;
  /**
   * The response fields are written by the send methods and hold nothing until execute has run;
   * each execute overwrites them.
   */
  public InputStream responseStream;
  public int responseCode;
  public byte[] responseBody;
  public HttpHeaders responseHeaders;



  public HttpRequest(RequestBuilder builder){
    this.url  = builder.url;
    this.method = builder.method;
    this.params = builder.params;
    this.connectTimeout = builder.connectTimeout;
    this.readTimeout = builder.readTimeout;
    this.useHttps = builder.useHttps;
    this.headers = builder.headers;
  }

  public HttpResponse execute() throws Exception {
    if (useHttps) {
      sendHttps();
    }else {
      sendHttp();
    }
    // Status, body and headers are read from the fields the send method just wrote.
    HttpResponse.ResponseBuilder builder = new HttpResponse.ResponseBuilder();
    builder.setStatusCode(responseCode);
    builder.setBody(responseBody);
    builder.setHeaders(responseHeaders);
    return builder.build();
  }

  public final void sendHttp() throws Exception{

    HttpURLConnection urlConnection = null;
    OutputStream out = null;
        try {

      URL urlToRequest = new URL(this.url);
      urlConnection = (HttpURLConnection) urlToRequest.openConnection();
      urlConnection.setConnectTimeout(connectTimeout);
      urlConnection.setReadTimeout(readTimeout);

      // Each header name is sent once with its values joined by ";", so ["a", "b"] goes out as
      // "a;b".
      if (headers != null && headers.getValues() != null) {
        Set<String> keySet = headers.getValues().keySet();
        for (String key : keySet) {
          String headerString = headers.getJoinedValue(key);
          urlConnection.setRequestProperty(key, headerString);
        }
      }



      if (this.method.equalsIgnoreCase("POST")) {
        urlConnection.setRequestMethod("POST");
        // Set after the custom headers, so it replaces any Content-Type they carried.
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);

        // A POST with no params sends no body and no Content-Length.
        if (params != null && params.getValues() != null && params.getValues().size() > 0) {
          byte[] entry = params.toString().getBytes("UTF-8");
          // params.toString yields URL-encoded ASCII text, so its UTF-8 byte count equals its
          // length.
          urlConnection.setRequestProperty("Content-Length", Integer.toString(entry.length));
          out = urlConnection.getOutputStream();
          out.write(entry);
          out.flush();
        }
      } else if (this.method.equalsIgnoreCase("GET")) {
        urlConnection.setRequestMethod("GET");
      } else {
        // Any method other than GET or POST, in any letter case, fails here before the request is
        // sent.
        throw new IllegalArgumentException("unsupported http method:" + this.method);
      }

      // getResponseCode sends the request and reads the status; getInputStream then throws an
      // IOException for status 400 and above, which propagates to the caller.
      this.responseCode = urlConnection.getResponseCode();
      this.responseStream = urlConnection.getInputStream();
      HttpHeaders.HeadersBuilder headerBuilder = new HttpHeaders.HeadersBuilder();
      // Copies the connection's header map, whose null key holds the status line.
      headerBuilder.putAll(urlConnection.getHeaderFields());
      this.responseHeaders = headerBuilder.build();


      if (responseStream != null) {
        String encoding = urlConnection.getContentEncoding();
        // Only an exact lowercase "gzip" Content-Encoding is unwrapped; other encodings are read
        // as raw bytes.
        if ("gzip".equals(encoding)) {
          responseStream = new GZIPInputStream(responseStream);

        }
      }
      this.responseBody = StreamUtils.readBytes(responseStream);

    }
    catch (Exception ex){
      throw ex;
    }
    finally {
      // Cleanup runs on success and failure alike; failures while closing are ignored so they
      // cannot hide the original exception or a result.
      if (urlConnection != null) {
        try {
          urlConnection.disconnect();
        } catch (Exception e) {

        }
      }
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
        }
      }
      try {
        if (this.responseStream != null)
          this.responseStream.close();
      } catch (Exception e) {
      }

    }

  }

  public final void sendHttps() throws Exception{

    HttpsURLConnection urlConnection = null;
    OutputStream out = null;

    try {

      // Passing null to init makes the context use the platform's default key managers, trust
      // managers and random source.
      SSLContext sslContext = SSLContext.getInstance("SSL");
      sslContext.init(null, null, null);


      URL urlToRequest = new URL(this.url);
      urlConnection = (HttpsURLConnection) urlToRequest.openConnection();

      // 只接受配置中或已知服务器中的主机名
      urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
      urlConnection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
      final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
      // This verifier replaces the one set just above. It admits a host only when the host is
      // known and the platform's default verifier also accepts the certificate for it.
      urlConnection.setHostnameVerifier(new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
          if (TextUtils.isEmpty(hostname)){
            return false;
          }

          boolean known = false;
          String[] urlServers = SDKManager.getConfig().getUrlServer();
          if (urlServers != null) {

            for (String url: urlServers) {
              if (url != null && url.contains(hostname)){
                known = true;
                break;
              }
            }
          }

          // 检查这个hostname是不是存在于已知的服务器中
          if (!known && ServerSelector.hasServerUrl(hostname)) {
            known = true;
          }

          if (!known) {
            return false;
          }

          // A known host must still pass the default check of its certificate against the name.
          return defaultVerifier.verify(hostname, session);
        }
      });

      urlConnection.setConnectTimeout(connectTimeout);
      urlConnection.setReadTimeout(readTimeout);

      if (headers != null && headers.getValues() != null) {
        Set<String> keySet = headers.getValues().keySet();
        for (String key : keySet) {
          String headerString = headers.getJoinedValue(key);
          urlConnection.setRequestProperty(key, headerString);
        }
      }

      if (this.method.equalsIgnoreCase("POST")) {
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);

        if (params != null && params.getValues() != null && params.getValues().size() > 0) {
          byte[] entry = params.toString().getBytes("UTF-8");
          urlConnection.setRequestProperty("Content-Length", Integer.toString(entry.length));
          out = urlConnection.getOutputStream();
          out.write(entry);
          out.flush();
        }

      } else if (this.method.equalsIgnoreCase("GET")) {
        urlConnection.setRequestMethod("GET");
      } else {
        throw new IllegalArgumentException("unsupported http method:" + this.method);
      }

      // As in sendHttp, a status of 400 or above makes getInputStream throw.
      this.responseCode = urlConnection.getResponseCode();
      this.responseStream = urlConnection.getInputStream();
      HttpHeaders.HeadersBuilder headerBuilder = new HttpHeaders.HeadersBuilder();
      headerBuilder.putAll(urlConnection.getHeaderFields());
      this.responseHeaders = headerBuilder.build();


      // 解压
      if (responseStream != null) {
        String encoding = urlConnection.getContentEncoding();
        if ("gzip".equals(encoding)) {
          responseStream = new GZIPInputStream(responseStream);

        }
      }

      this.responseBody = StreamUtils.readBytes(responseStream);

    } catch (Exception ex) {
      throw ex;
    } finally {
      if (urlConnection != null) {
        try {
          urlConnection.disconnect();
        } catch (Exception e) {

        }
      }
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
        }
      }
      try {
        if (this.responseStream != null)
          this.responseStream.close();
      } catch (Exception e) {
      }
    }
  }


  /**
   * Fields are filled by setters and finalized by build; HttpClient reuses one builder for a
   * redirect, calling build again after changing the URL.
   */
  public static class RequestBuilder {
    public String url;
    public String method;
    public QueryParams params;
    public HttpHeaders headers;
    public boolean useHttps;
    public int connectTimeout;
    public int readTimeout;





    public HttpRequest build(){
      // Checked first, so a null or empty URL fails before the scheme test.
      if (TextUtils.isEmpty(url)){
        throw new IllegalArgumentException("url不能为空");
      }
      if (!isValidUrl()){
        throw new IllegalArgumentException("url不合法:" + url);
      }

      // 如果是get请求拼装参数
      if (this.method.equalsIgnoreCase("GET")){
        appendParams();
      }

      // Zero or negative timeouts become 10000 ms; e.g. 0 gives 10000, while 5000 stays 5000.
      if (connectTimeout <= 0){
        connectTimeout = 10 * 1000;
      }
      if (readTimeout <= 0) {
        readTimeout = 10 * 1000;
      }
      return new HttpRequest(this);
    }

    public final boolean isValidUrl() {
      if (url.regionMatches(true, 0, "http:", 0, 5)) {
        useHttps = false;
      } else if (url.regionMatches(true, 0, "https:", 0, 6)){
        useHttps = true;
      } else {
        return false;
      }
      return true;
    }

    public RequestBuilder() {
    }

    public RequestBuilder setConnectTimeout(int connectTimeout) {
      this.connectTimeout = connectTimeout;
      return this;
    }

    public RequestBuilder setHeaders(HttpHeaders headers) {
      this.headers = headers;
      return this;
    }

    public RequestBuilder setMethod(String method) {
      this.method = method;
      return this;
    }

    public RequestBuilder setParams(QueryParams params) {
      this.params = params;
      return this;
    }

    public final void appendParams() {
      if (params != null && params.getValues().size() > 0) {
        this.url = this.url + (this.url.contains("=") ? "&" : "?");
        this.url = this.url + params.toString();
      }
    }

    public RequestBuilder setReadTimeout(int readTimeout) {
      this.readTimeout = readTimeout;
      return this;
    }

    public RequestBuilder setUrl(String url) {
      this.url = url;
      return this;
    }
  }
}
