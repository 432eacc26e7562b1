/*
 * Overrides onReceive only to pass each context and intent unchanged to the superclass.
 */
package com.torledex.xiaoshuoyueduqi;

import android.content.Context;
import android.content.Intent;

import com.torledex.atzkz.KR;

public class kz3 extends KR {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}
}
