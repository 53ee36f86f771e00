/*
 * Adapts a MoPub static native ad to the AdapterBase contract. fetch first checks that the MoPub
 * classes are present, the Android version and a non-empty adUnitId, then builds a MoPubNative
 * with the shared listener and requests an ad. On load, the listener copies the ad's fields into
 * the base through its setters and calls onReceived; every failure path calls onFailed instead.
 * click, imp and destroy act on the loaded ad, so they expect a successful load first.
 */
package com.jalreza.nativead.mediationadapter;

import android.app.Activity;
import android.os.Build;

import com.jalreza.common.Log;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.Map;

public class MoPub extends AdapterBase {
    private StaticNativeAd staticNativeAd;
    private MoPubNative moPubNative;
    private String adUnitId;

    public MoPub(Map<String, String> parameters) {
        super(parameters);
    }

    @Override
    public void click() {
        staticNativeAd.handleClick(null);
    }

    @Override
    public void imp() {
        staticNativeAd.recordImpression(null);
    }

    @Override
    public void destroy() {
        // staticNativeAd is set only in onNativeLoad and moPubNative only inside fetch, so destroy
        // expects both to have run.
        staticNativeAd.destroy();
        moPubNative.destroy();
    }

    @Override
    public void fetch(Activity activity) {
        Log.d("Start Mediation Adapter For MoPub Native");

        // The MoPub SDK's bundled Volley classes must be on the classpath
        try  {
            Class.forName("com.mopub.volley.NetworkResponse");
        } catch(ClassNotFoundException e) {
            Log.e("Please check the document for MoPub");
            onFailed();
            return;
        }
        // Devices below ICE_CREAM_SANDWICH_MR1 are turned away before any MoPub object is built.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Log.d("MoPub supports Android 4.1 or higher");
            onFailed();
            return;
        }
        adUnitId = getParameters().get("adUnitId");
        // A missing or empty adUnitId ends the fetch at once, and no request is sent.
        if(adUnitId == null || adUnitId.equals("")) {
            onFailed();
            return;
        }

        try {
            moPubNative = new MoPubNative(activity, adUnitId, moPubNativeNetworkListener);
            // The binder uses layout id 0 because the ad's fields are read in onNativeLoad rather
            // than bound to views here.
            ViewBinder viewBinder = new ViewBinder.Builder(0).build();
            MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
            moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
            moPubNative.makeRequest();
        } catch(NoClassDefFoundError e) {
            Log.e("NoClassDefFoundError for MoPub");
            onFailed();
        } catch (Exception e) {
            onFailed();
        }
    }

    MoPubNative.MoPubNativeNetworkListener
        moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
        @Override
        public void onNativeLoad(NativeAd ad) {
            // The cast relies on the static renderer registered in fetch, and this field is what
            // click, imp and destroy later use.
            staticNativeAd = (StaticNativeAd) ad.getBaseNativeAd();
            setTitle(staticNativeAd.getTitle());
            setIcon(staticNativeAd.getIconImageUrl());
            setImage(staticNativeAd.getMainImageUrl());
            setCta(staticNativeAd.getCallToAction());
            setDescription(staticNativeAd.getText());
            // The star rating is optional, so when it is null the rate is left unset.
            if(staticNativeAd.getStarRating() != null) {
                setRate(staticNativeAd.getStarRating());
            }
            onReceived();
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            onFailed();
        }
    };
}
