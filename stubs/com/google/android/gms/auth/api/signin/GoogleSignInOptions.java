// Stand-in for Google Sign-In (play-services-auth): the options the SDK builds.
package com.google.android.gms.auth.api.signin;

/**
 * Keeps only the id-token client id and email flag; the client id goes into the sign-in intent.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    String idTokenClientId;
    boolean email;

    public static final class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            options.idTokenClientId = base.idTokenClientId;
            options.email = base.email;
        }

        public Builder requestIdToken(String serverClientId) {
            options.idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            options.email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
