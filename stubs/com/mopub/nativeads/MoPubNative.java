/* Stand-in for the MoPub SDK: the ad service cannot be reached here. Only what MoPub.java calls. */
package com.mopub.nativeads;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Requests the ad of an ad unit. The ad server's part is played by a folder of ads, the one that
 * the system property mopub.ads names (default stubs/ads): one file, adUnitId.properties, an ad unit.
 */
public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd ad);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private Context context;
    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private MoPubStaticNativeAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    /** Lets go of the context and the listener; a request made after this does nothing. */
    public void destroy() {
        context = null;
        listener = null;
    }

    /**
     * Calls the listener before returning, unlike the MoPub SDK, which requests the ad over the
     * network and answers later; the registered renderer is never used.
     */
    public void makeRequest() {
        if (listener == null) {
            return;
        }
        File file = new File(System.getProperty("mopub.ads", "stubs/ads"), adUnitId + ".properties");
        if (!file.isFile()) {
            listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            return;
        }
        StaticNativeAd ad;
        try (InputStream in = new FileInputStream(file)) {
            Properties properties = new Properties();
            properties.load(in);
            ad = new StaticNativeAd(context, properties);
        } catch (IOException | NumberFormatException e) {
            listener.onNativeFail(NativeErrorCode.INVALID_RESPONSE);
            return;
        }
        listener.onNativeLoad(new NativeAd(ad));
    }
}
