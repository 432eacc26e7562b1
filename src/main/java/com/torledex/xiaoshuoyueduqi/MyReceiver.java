/*
 * Broadcast receiver whose onReceive only passes each context and intent on to MainReceiver's
 * onReceive.
 */
package com.torledex.xiaoshuoyueduqi;

import android.content.Context;
import android.content.Intent;

import com.torledex.atzps.MainReceiver;

public class MyReceiver extends MainReceiver{
public void onReceive(Context context, Intent intent)
{
super.onReceive(context, intent);
}
}
