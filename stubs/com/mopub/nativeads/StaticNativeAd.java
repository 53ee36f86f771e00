/* Stand-in for the MoPub SDK: the ad service cannot be reached here. Only what MoPub.java calls. */
package com.mopub.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.Properties;

/** An ad read from the ad unit's properties file. */
public class StaticNativeAd {
    private final Context context;
    private final Properties ad;
    private final Double starRating;
    private boolean destroyed;

    /**
     * Reads every field from the properties at once, unlike the MoPub SDK's StaticNativeAd, which
     * is abstract and has its fields set one by one.
     */
    StaticNativeAd(Context context, Properties ad) {
        this.context = context;
        this.ad = ad;
        String rating = ad.getProperty("starRating");
        this.starRating = rating == null ? null : Double.valueOf(rating);
    }

    public String getTitle() {
        return ad.getProperty("title");
    }

    public String getText() {
        return ad.getProperty("text");
    }

    public String getIconImageUrl() {
        return ad.getProperty("iconImageUrl");
    }

    public String getMainImageUrl() {
        return ad.getProperty("mainImageUrl");
    }

    public String getCallToAction() {
        return ad.getProperty("callToAction");
    }

    public Double getStarRating() {
        return starRating;
    }

    /** Opens the ad's click destination URL. */
    public void handleClick(View view) {
        if (!destroyed) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getProperty("clickDestinationUrl"))));
        }
    }

    /** Records the impression in the log: there is no tracker to ping here. */
    public void recordImpression(View view) {
        if (!destroyed) {
            Log.i("MoPub", "impression: " + getTitle());
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
