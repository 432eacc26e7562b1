/* Stand-in for the push (atzps) SDK (not available here): a plain activity with nothing of the SDK's own. */
package com.torledex.atzps;

import android.app.Activity;

public class MainActivity extends Activity {
}
