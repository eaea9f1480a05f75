package com.ralsatec.global.httplibrary;

/**
 * Result of a request sent through HttpRequester: the reply is parsed into the object that
 * getResponseResultObject returns; a reply with code 0 reaches onSuccess, any other code or a
 * transport error reaches onFailure. Both run on the main thread.
 */
public interface ResponseCallback<T> {

    /**
     * Returns the object the reply is parsed into before onSuccess receives it.
     */
    T getResponseResultObject();

    /**
     * @param fromCache true when the result comes from a cache rather than the server
     */
    void onSuccess(T result, boolean fromCache);

    /**
     * code is the server's non-zero reply code, or the code of a transport error.
     */
    void onFailure(int code, String msg);
}
