package com.ralsatec.global.httplibrary;

/**
 * A ResponseCallback that builds the result object from its class (public no-argument
 * constructor).
 */
public abstract class HttpCallback<T> implements ResponseCallback<T> {

    private final Class<T> resultClass;

    public HttpCallback(Class<T> resultClass) {
        this.resultClass = resultClass;
    }

    @Override
    public T getResponseResultObject() {
        try {
            // This throws when the class is abstract or has no accessible no-argument constructor.
            // The original error is kept as the cause.
            return resultClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + resultClass.getName(), e);
        }
    }
}
