/* Stand-in for the push (atzps) SDK (not available here): a receiver that ignores every broadcast. */
package com.torledex.atzps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
