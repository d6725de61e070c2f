// Stand-in for the GeTui push SDK (vendor SDK, not served): only the members this app calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push service the app subclasses (GetTuiService). No push connection is opened. */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
