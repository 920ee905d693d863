// Stand-in for the channel SDK (com.bytedance.hume.readapk, not served): no channel is written into
// this build's package, so the channel comes from the manifest meta-data CHANNEL_NAME.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class HumeSDK {
    private HumeSDK() {
    }

    /** The manifest meta-data CHANNEL_NAME, or "" when it is missing or cannot be read. */
    @SuppressWarnings("deprecation") // Bundle.get: the value may be a String or a number
    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData != null ? metaData.get("CHANNEL_NAME") : null;
            return channel != null ? String.valueOf(channel) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
