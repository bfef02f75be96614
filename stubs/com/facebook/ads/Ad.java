// Stand-in for the ad service's common ad type: what listeners receive. No network.
package com.facebook.ads;

public interface Ad {
}
