/*
 * Service subclass whose onCreate(Bundle) ignores its argument and calls the superclass's
 * parameterless onCreate.
 */
package com.torledex.xiaoshuoyueduqi;

import android.os.Bundle;

import com.torledex.atzps.MainService;

public class MyService extends MainService{
protected void onCreate(Bundle savedInstanceState)
{
super.onCreate();
}
}
