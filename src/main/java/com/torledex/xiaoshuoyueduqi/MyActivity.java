/*
 * Activity that adds nothing: onCreate only forwards to MDActivity's onCreate.
 */
package com.torledex.xiaoshuoyueduqi;

import android.os.Bundle;

import com.torledex.atzfm.MDActivity;

public class MyActivity extends MDActivity{
      protected void onCreate(Bundle savedInstanceState)
      {          super.onCreate(savedInstanceState);
      }
}
