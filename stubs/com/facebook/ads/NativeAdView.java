// Stand-in for the ad service's ready-made native ad view: a plain vertical list of the ad's
// title and body texts.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, NativeAd ad) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getAdvertiserName());
        layout.addView(title);
        TextView body = new TextView(context);
        body.setText(ad.getAdBodyText());
        layout.addView(body);
        return layout;
    }
}
