/*
 * Stand-in for the ad (atzfm) SDK (not available here): startAd shows no ad; showExitDialog is a
 * plain dialog asking whether to leave, whose confirm finishes the calling activity.
 */
package com.torledex.atzfm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MediaManager {
    public static void startAd(Context context, int type, String cooId, String channelId, boolean test) {
    }

    public static void showExitDialog(final Activity activity, int type, String cooId, String channelId) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
