/* Stand-in for the push (atzps) SDK (not available here): takes its settings and sends no messages. */
package com.torledex.atzps;

import android.content.Context;

public class PAManager {
    private static PAManager instance;

    public static synchronized PAManager getInstance(Context context) {
        if (instance == null) {
            instance = new PAManager();
        }
        return instance;
    }

    public void setCooId(Context context, String cooId) {
    }

    public void setChannelId(Context context, String channelId) {
    }

    public void receiveMessage(Context context, boolean show) {
    }
}
