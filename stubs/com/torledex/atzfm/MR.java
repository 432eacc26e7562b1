/* Stand-in for the ad (atzfm) SDK (not available here): a receiver that ignores every broadcast. */
package com.torledex.atzfm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
