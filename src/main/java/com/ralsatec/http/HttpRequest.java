/*
 * Performs one blocking HTTP or HTTPS request on HttpURLConnection and collects the status code,
 * headers and whole body. RequestBuilder checks the URL, picks the protocol from its scheme,
 * appends form params to GET URLs and fills in default timeouts. execute then runs connectHttp or
 * connectHttps, which store their results in instance fields that execute copies into an
 * HttpResponse. POST sends the params as a URL-encoded body, GET sends them in the URL, and any
 * other method throws IllegalArgumentException.
 */
package com.ralsatec.http;

import android.text.TextUtils;

import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.HostConfig;
import com.ralsatec.utils.SdkConstants;
import com.ralsatec.utils.SdkInitializer;
import com.ralsatec.global.httplibrary.StreamUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpRequest {

    /**
     * Ten seconds in milliseconds; build uses it for any timeout at or below zero.
     */
    public static final int DEFAULT_TIMEOUT = 10 * 1000;
    private String url;//请求url
    private String method;//请求方法
    private FormParams params;//请求参数
    private int connectTimeout;//连接超时时间
    private int readTimeout;//读取超时时间
    /**
     * responseBody, responseCode, responseHeaders and responseStream are written by connectHttp or
     * connectHttps and read by execute. The stream is closed before execute builds the response,
     * so only the byte array carries the body.
     */
    private byte[] responseBody;//应答体
    private int responseCode;//应答码
    private Headers headers;//请求头
    private boolean useHttps;//使用https协议
    private Headers responseHeaders;//应答头
    private InputStream responseStream;//应答流


    /**
     * 构造Http请求对象
     *
     * @param builder
     */
    public HttpRequest(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = builder.params;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.useHttps = builder.useHttps;
        this.headers = builder.headers;
    }


    /**
     * 执行htttp请求
     *
     * @throws Exception
     */
    private void connectHttp() throws Exception { //连接HTTP服务器，符合条件之后向服务器发送请求，如果成功对返回字符串进行解析

        HttpURLConnection conn = null;//请求连接URL
        OutputStream out = null; //写操作输出流


        try {

            URL realURL = new URL(url);
            conn = (HttpURLConnection) realURL.openConnection();

            //设置连接超时时间
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);

            //设置请求头
            if (null != headers && null != headers.getHeaders()) {
                // Each header is sent once, with all its values joined by ";" through
                // getHeaderValue.
                Set<String> nameSet = headers.getHeaders().keySet();
                for (String key : nameSet) {
                    conn.setRequestProperty(key, headers.getHeaderValue(key));
                }
            }

            // method is dereferenced without a null check; build has already done the same, so a
            // null method fails there first.
            if (method.equalsIgnoreCase("POST")) {
                conn.setRequestMethod("POST");
                // Content-Type is set after the caller's headers, so it replaces any Content-Type
                // they supplied.
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                conn.setDoInput(true);//准备读入服务器数据
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // With no params, the POST is sent without a body and getOutputStream is never
                // called.
                if (null != params && null != params.getParams() && params.getParams().size() > 0) {
                    // Extract the byte array of the params
                    byte[] bytes = params.toString().getBytes(
                            "UTF-8");
                    // Set the Content-Length in the header
                    conn.setRequestProperty("Content-Length", Integer
                            .toString(bytes.length));

                    // Obtain an output stream from the server
                    out = conn.getOutputStream();

                    // Upload the parameters bytes
                    out.write(bytes);
                    out.flush();
                }

            } else if (method.equalsIgnoreCase("GET")) {
                conn.setRequestMethod("GET");
            } else {
                throw new IllegalArgumentException("unsupported http method:" + method);
            }

            // getResponseCode performs the request. For a status of 400 or higher, getInputStream
            // throws; the catch logs and rethrows that, so execute returns no response for error
            // statuses.
            responseCode = conn.getResponseCode();
            responseStream = conn.getInputStream();
            responseHeaders = new Headers.HeadersBuilder().putAll(conn.getHeaderFields()).build();
            if (null != responseStream) {
                String encoding = conn.getContentEncoding();
                // Only the exact lowercase value "gzip" triggers decompression; any other encoding
                // is returned as received.
                if ("gzip".equals(encoding)) {
                    responseStream = new GZIPInputStream(responseStream);
                }
            }

            // Reads the whole body, decompressed if gzip, into memory before the finally block
            // closes the stream.
            responseBody = StreamUtils.readBytes(responseStream);

        } catch (Exception e) {
            // Logs the failure and rethrows it unchanged, so callers still see the original
            // exception.
            ErrorUtils.printExceptionInfo(e);
            throw e;
        } finally {
            // Releases the connection first, then the upload and response streams. Each close
            // failure is ignored, so the remaining resources are still released.
            if (null != conn) {
                try {
                    conn.disconnect();
                } catch (Exception e) {

                }

            }

            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {

                }

            }
            if (null != responseStream) {
                try {
                    responseStream.close();
                } catch (Exception e) {
                }
            }
        }
    }


    private void connectHttps() throws Exception { //连接HTTP服务器，符合条件之后向服务器发送请求，如果成功对返回字符串进行解析
        HttpsURLConnection conn = null;//请求连接URL
        SSLContext context = null;
        OutputStream out = null; //写操作输出流
        try {

            // Passing null managers and a null random source makes init use the platform's default
            // key managers, trust managers and SecureRandom.
            context = SSLContext.getInstance("SSL");
            context.init(null, null, null);
            URL realURL = new URL(url);
            conn = (HttpsURLConnection) realURL.openConnection();
            conn.setSSLSocketFactory(context.getSocketFactory());
            conn.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

            // Accepts a host only when it is non-empty, passes the platform's default hostname
            // check against the session, and appears in the allowed host list. For example,
            // hostname "a.b" is accepted if any list entry contains "a.b" as a substring, and a
            // null list rejects every host.
            HostnameVerifier hostVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    if (TextUtils.isEmpty(hostname)) {
                        return false;
                    }
                    if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                        return false;
                    }
                    //验证URL中HOST的合法性
                    List<String> hostList = null;
                    // The HostConfig list is used only when the SDK type equals
                    // SdkConstants.sessionIntT and sandbox mode is on; otherwise the host list
                    // from HttpClient is used.
                    if (SdkInitializer.getInstance().getSdkType() == SdkConstants.sessionIntT && SdkInitializer.getInstance().isSandbox()) {
                        hostList = HostConfig.getInstance().getHostList();
                    } else {
                        hostList = HttpClient.getInstance().getHosts();
                    }
                    if (null != hostList) {
                        for (String host : hostList) {
                            if (host.contains(hostname)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            };
            // This verifier is set after the one above, so it is the one the connection uses.
            conn.setHostnameVerifier(hostVerifier);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            //设置请求头
            if (null != headers && null != headers.getHeaders()) {
                Set<String> nameSet = headers.getHeaders().keySet();
                for (String name : nameSet) {
                    conn.setRequestProperty(name, headers.getHeaderValue(name));
                }
            }

            // Same header, method and POST body handling as connectHttp, applied to the HTTPS
            // connection.
            if (method.equalsIgnoreCase("POST")) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                conn.setDoInput(true);//准备读入服务器数据
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                if (null != params && null != params.getParams() && params.getParams().size() > 0) {
                    // Extract the byte array of the params
                    byte[] bytes = params.toString().getBytes(
                            "UTF-8");
                    // Set the Content-Length in the header
                    conn.setRequestProperty("Content-Length", Integer
                            .toString(bytes.length));

                    // Obtain an output stream from the server
                    out = conn.getOutputStream();

                    // Upload the parameters bytes
                    out.write(bytes);
                    out.flush();
                }

            } else if (method.equalsIgnoreCase("GET")) {
                conn.setRequestMethod("GET");
            } else {
                throw new IllegalArgumentException("unsupported http method:" + method);
            }

            responseCode = conn.getResponseCode();
            responseStream = conn.getInputStream();
            responseHeaders = new Headers.HeadersBuilder().putAll(conn.getHeaderFields()).build();
            if (null != responseStream) {
                String encoding = conn.getContentEncoding();
                if ("gzip".equals(encoding)) {
                    responseStream = new GZIPInputStream(responseStream);
                }
            }
            responseBody = StreamUtils.readBytes(responseStream);

        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            throw e;
        } finally {
            // Unlike connectHttp, failures while releasing resources here are logged instead of
            // ignored.
            try {
                conn.disconnect();
            } catch (Exception e) {
                ErrorUtils.printExceptionInfo(e);
            }

            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
            if (null != responseStream) {
                try {
                    responseStream.close();
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }

        }
    }

    /**
     * 执行请求
     *
     * @return
     */
    public HttpResponse execute() throws Exception {
        //建立连接,请求数据
        if (useHttps) {
            connectHttps();
        } else {
            connectHttp();
        }
        // Builds the response from the fields the connect call above just filled; the body is the
        // full byte array, already decompressed when gzip was used.
        return new HttpResponse.Builder()
                .setResponseCode(responseCode).setBody(responseBody)
                .setHeaders(responseHeaders)
                .build();
    }


    /**
     * Its public fields can also be set directly; build validates and adjusts them before the
     * HttpRequest constructor copies them.
     */
    public static class RequestBuilder {
        public String url;//请求url
        public String method;//请求方法
        public FormParams params;//请求参数
        public int connectTimeout;//连接超时时间
        public int readTimeout;//读取超时时间
        public boolean useHttps;//使用https协议
        public Headers headers;//请求头

        /**
         * 设置连接超时
         *
         * @param connectTimeout
         * @return
         */
        public RequestBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * 设置请求头
         *
         * @param headers
         * @return
         */
        public RequestBuilder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        /**
         * 设置请求方法
         *
         * @param method
         * @return
         */
        public RequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * 设置请求参数
         *
         * @param params
         * @return
         */
        public RequestBuilder setParams(FormParams params) {
            this.params = params;
            return this;
        }

        /**
         * 设置读取超时
         *
         * @param readTimeout
         * @return
         */
        public RequestBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * 设置url
         *
         * @param url
         * @return
         */
        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 解析url得到协议
         *
         * @return
         */
        private boolean parseProtocol() {
            boolean ret = false;
            if (this.url.regionMatches(true, 0, "http:", 0, 5)) {
                useHttps = false;
                ret = true;
            } else if (this.url.regionMatches(true, 0, "https:", 0, 6)) {
                useHttps = true;
                ret = true;
            }

            return ret;
        }

        /**
         * 如果是GET,那么在URL后面追加请求参数
         */
        private void appendParams() {

            if (null == params || params.getParams().size() <= 0) {
                return;
            }

            url = url + (url.contains("?") ? "&" : "?");
            url += params.toString();

        }

        /**
         * 创建请求
         *
         * @return
         */
        public HttpRequest build() {
            // Order matters: the URL is checked and its scheme parsed before GET params are
            // appended. method must be set before this point, since it is dereferenced without a
            // null check.
            if (TextUtils.isEmpty(this.url)) {
                throw new IllegalArgumentException("url不能为空");
            }

            if (!parseProtocol()) {
                throw new IllegalArgumentException("url不合法:" + url);
            }
            // POST params are not appended to the URL; the connect methods send them as the body
            // instead.
            if (method.equalsIgnoreCase("GET")) {
                appendParams();
            }
            // Zero is the field's default, so an unset timeout becomes DEFAULT_TIMEOUT; negative
            // values are treated the same way.
            if (this.connectTimeout <= 0) {
                this.connectTimeout = DEFAULT_TIMEOUT;
            }
            if (this.readTimeout <= 0) {
                this.readTimeout = DEFAULT_TIMEOUT;
            }

            return new HttpRequest(this);
        }
    }
}
