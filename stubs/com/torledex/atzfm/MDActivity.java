/* Stand-in for the ad (atzfm) SDK (not available here): a plain activity with nothing of the SDK's own. */
package com.torledex.atzfm;

import android.app.Activity;

public class MDActivity extends Activity {
}
