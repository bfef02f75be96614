// Stand-in for the ad service's entry point: no network, nothing to set up.
// failLoads is the one switch a test flips to make every following load fail with "No fill".
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean failLoads = false;

    public static void initialize(Context context) {
    }
}
