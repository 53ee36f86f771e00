/* Stand-in for the MoPub SDK: the ad service cannot be reached here. Only what MoPub.java calls. */
package com.mopub.nativeads;

/**
 * Only holds the view binder, unlike the MoPub SDK's renderer, which also creates and fills ad
 * views.
 */
public class MoPubStaticNativeAdRenderer {
    final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
