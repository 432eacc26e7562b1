/*
 * Subclasses the library activity and adds no behaviour beyond calling super.onCreate.
 */
package com.torledex.xiaoshuoyueduqi;

import android.os.Bundle;

import com.torledex.atzkz.BActivity;

public class kz1 extends BActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
