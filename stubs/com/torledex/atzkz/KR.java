/* Stand-in for the ad (atzkz) SDK (not available here): a receiver that ignores every broadcast. */
package com.torledex.atzkz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
