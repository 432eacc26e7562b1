/*
 * Broadcast receiver whose onReceive only passes each intent on to MR's onReceive unchanged.
 */
package com.torledex.xiaoshuoyueduqi;

import android.content.Context;
import android.content.Intent;

import com.torledex.atzfm.MR;

public class MyMR extends MR
{
public void onReceive(Context context, Intent intent)
{
super.onReceive(context, intent);
}
}
