/*
 * A view group that shows at most one child, the one at index 0, centred, and sizes itself from
 * that child. When there is no visible child, it sizes itself from the configured ad size.
 * Listener, size and ad unit id are not kept here: every getter and setter forwards to the ny2
 * instance made in the constructor. So the measuring fallback reads its size through the same
 * object that setAdSize writes to.
 */
package app.ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.ny2;
import com.google.android.gms.internal.ads.um;

public final class BannerAdView extends ViewGroup {
    /**
     * Created once in the constructor and never replaced; every accessor goes through it, so it
     * must exist before any of them runs.
     */
    private ny2 adView;

    
    public final AdListener getAdListener() {
        return this.adView.b();
    }

    
    public final AdSize getAdSize() {
        return this.adView.c();
    }

    
    public final String getAdUnitId() {
        return this.adView.e();
    }

    
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        // A gone child is neither laid out nor given space.
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Center the child inside this view.
            int childLeft = (right - left - measuredWidth) / 2;
            int childTop = (bottom - top - measuredHeight) / 2;
            // Coordinates are relative to this view, so left and top only serve to get its size;
            // e.g. width 400 and child width 320 give childLeft 40 and a right edge of 360, and an
            // odd remainder is cut off by integer division.
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight;
        int measuredWidth = 0;
        View childAt = getChildAt(0);
        // With no visible child, the ad size converted to pixels for this context's screen density
        // decides the size, and with no ad size it is 0 by 0.
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            AdSize adSize = null;
            // A NullPointerException while reading the size is caught, which yields a zero size
            // instead of failing measure.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                um.c("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                measuredWidth = adSize.getWidthInPixels(context);
                measuredHeight = adSize.getHeightInPixels(context);
            } else {
                measuredHeight = 0;
            }
        } else {
            // measureChild takes this view's padding off the parent specs before measuring the
            // child.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            measuredWidth = childAt.getMeasuredWidth();
            measuredHeight = childAt.getMeasuredHeight();
        }
        // The suggested minimum can only enlarge the size; resolveSize then caps it under an
        // AT_MOST spec or replaces it under EXACTLY, e.g. 320 under AT_MOST 300 becomes 300.
        int width = Math.max(measuredWidth, getSuggestedMinimumWidth());
        int height = Math.max(measuredHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(AdListener adListener) {
        this.adView.m(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        this.adView.n(adSize);
    }

    public final void setAdUnitId(String str) {
        this.adView.o(str);
    }

    protected BannerAdView() {
        super(null);
        this.adView = new ny2();
    }
}
