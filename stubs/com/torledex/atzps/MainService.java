/* Stand-in for the push (atzps) SDK (not available here): a service that does nothing and binds to none. */
package com.torledex.atzps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MainService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
