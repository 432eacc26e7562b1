/* Stand-in for the ad (atzkz) SDK (not available here): takes its settings and shows no ad. */
package com.torledex.atzkz;

import android.content.Context;

public class KAM {
    private static KAM instance;

    public static synchronized KAM getInstance() {
        if (instance == null) {
            instance = new KAM();
        }
        return instance;
    }

    public void setCooId(Context context, String cooId) {
    }

    public void setChannelId(Context context, String channelId) {
    }

    public void showKuguoSprite(Context context, int type) {
    }
}
