// Stand-in for WeakHandler of the author's own com.ralvavo.arrow library (no registry serves it):
// only the members this app calls. A Handler on the main looper that holds its callback weakly,
// so a pending message does not keep an Activity alive.
package com.ralvavo.arrow;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class WeakHandler {
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        handler = new Handler(Looper.getMainLooper(), msg -> {
            Handler.Callback cb = ref.get();
            return cb != null && cb.handleMessage(msg);
        });
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
