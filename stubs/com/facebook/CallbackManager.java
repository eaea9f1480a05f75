// Stand-in for the Facebook SDK (facebook-core / facebook-login): hands activity results to the callback registered for
// their request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Callbacks are registered by request code (used by LoginManager). */
    interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        private final SparseArray<ResultHandler> handlers = new SparseArray<>();

        public void registerCallback(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            return handler != null && handler.onActivityResult(resultCode, data);
        }
    }
}
