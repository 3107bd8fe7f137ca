// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
// calls, under the names it calls them by. It has no inventory, so every load answers no fill.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/** The banner view's settings: listener, size and ad unit id. */
public class ny2 {
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdListener b() {
        return adListener;
    }

    public AdSize c() {
        return adSize;
    }

    public String e() {
        return adUnitId;
    }

    public void m(AdListener adListener) {
        this.adListener = adListener;
    }

    public void n(AdSize adSize) {
        this.adSize = adSize;
    }

    public void o(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
