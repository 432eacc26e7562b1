/*
 * Extends MainActivity without adding behaviour; onCreate only hands off to the parent.
 */
package com.torledex.xiaoshuoyueduqi;

import android.os.Bundle;

import com.torledex.atzps.MainActivity;

public class mytxactivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this super call, otherwise the activity fails to start.
        super.onCreate(savedInstanceState);
    }
}
