// Stand-in for the media engine's user-agent helper: "name/versionName (Linux;Android release)".
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class Util {
    public static String getUserAgent(Context context, String name) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        // Unlike the engine's helper, no library version is appended.
        return name + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
