/* Stand-in for the ad (atzkz) SDK (not available here): a plain activity with nothing of the SDK's own. */
package com.torledex.atzkz;

import android.app.Activity;

public class BActivity extends Activity {
}
