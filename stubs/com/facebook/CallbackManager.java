// Stand-in for the Facebook SDK (CallbackManager): routes activity results to handlers registered for their request code.
package com.facebook;

import android.content.Intent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    final class Registry implements CallbackManager {
        private final Map<Integer, ResultHandler> handlers = new ConcurrentHashMap<>();

        public void register(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            return handler != null && handler.onActivityResult(resultCode, data);
        }

        public interface ResultHandler {
            boolean onActivityResult(int resultCode, Intent data);
        }
    }
}
