// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// the app calls. It has no inventory, so every load answers no fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public enum Orientation { HORIZONTAL, VERTICAL }

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout,
                         Orientation orientation, int iconSizeDp) {
        super(context);
        setOrientation(orientation == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
    }

    public void setIconColor(int color) {
    }
}
