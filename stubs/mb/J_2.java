// Stand-in for the media engine's user-agent helper: "name/versionName (Linux;Android release)".
package mb;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class J_2 {
    public static String a(Context context, String name) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return name + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
