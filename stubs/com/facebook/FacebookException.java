// Stand-in for the Facebook SDK (facebook-core / facebook-login): an SDK error.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
