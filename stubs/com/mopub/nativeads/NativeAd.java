/* Stand-in for the MoPub SDK: the ad service cannot be reached here. Only what MoPub.java calls. */
package com.mopub.nativeads;

/**
 * Only wraps the base ad, unlike the MoPub SDK's NativeAd, which also prepares, renders and
 * destroys ad views.
 */
public class NativeAd {
    private final StaticNativeAd baseNativeAd;

    NativeAd(StaticNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public StaticNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }
}
