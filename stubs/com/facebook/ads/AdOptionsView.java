// Stand-in for the ad service's ad-choices badge: a plain empty view of the icon's size.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    private final int sizePx;

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        this(context, ad, layout, Orientation.HORIZONTAL, 20);
    }

    /**
     * The ad, layout and orientation are ignored, and only the icon size sets the measured size.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout, Orientation orientation, int iconSizeDp) {
        super(context);
        sizePx = Math.round(iconSizeDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(sizePx, widthMeasureSpec), resolveSize(sizePx, heightMeasureSpec));
    }

    public enum Orientation {
        HORIZONTAL
    }
}
