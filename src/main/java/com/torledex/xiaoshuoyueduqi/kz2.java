/*
 * Subclasses the library activity and adds no behaviour beyond calling super.onCreate.
 */
package com.torledex.xiaoshuoyueduqi;

import android.os.Bundle;

import com.torledex.atzkz.KActivity;

public class kz2 extends KActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
