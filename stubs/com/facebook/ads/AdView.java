// Stand-in for the ad service's banner view: no network. loadAd() is answered on the main thread
// by showing a plain "Ad" text (nothing when AudienceNetworkAds.failLoads); the view is as high
// as its AdSize.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        int height = Math.round(adSize.height * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AudienceNetworkAds.failLoads) {
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Ad");
            addView(text);
        });
    }
}
