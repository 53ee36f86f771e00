/*
 * Runs one fetch of the MoPub adapter inside Robolectric and prints what comes back, with no
 * assertions. On success the listener prints every field, records an impression, clicks, and
 * reports the address the click opened. It then destroys the ad. On failure it prints the ad unit
 * that failed.
 */
package com.jalreza.nativead.mediationadapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Loads the MoPub adapter as the mediation layer would. Start it with
 * mvn -q test -Dtest=MoPubExample [-DadUnitId=example] [-Dmopub.ads=stubs/ads]
 */
@RunWith(RobolectricTestRunner.class)
public class MoPubExample {

    @Test
    public void run() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String adUnitId = System.getProperty("adUnitId", "example");
        // The ad unit id is the only parameter this adapter is given.
        MoPub adapter = new MoPub(Collections.singletonMap("adUnitId", adUnitId));
        adapter.setListener(new AdapterBase.Listener() {
            @Override
            public void onReceived(AdapterBase ad) {
                System.out.println("title: " + ad.getTitle());
                System.out.println("description: " + ad.getDescription());
                System.out.println("cta: " + ad.getCta());
                System.out.println("icon: " + ad.getIcon());
                System.out.println("image: " + ad.getImage());
                System.out.println("rate: " + ad.getRate());
                ad.imp();
                ad.click();
                // Robolectric records activities started from this activity instead of launching
                // them, so the click's intent can be read back here; null means the click started
                // nothing.
                Intent opened = shadowOf(activity).getNextStartedActivity();
                System.out.println("click opened: " + (opened == null ? "nothing" : opened.getData()));
                // Destroy comes after imp and click because MoPubTest shows that a click after
                // destroy starts nothing.
                ad.destroy();
            }

            @Override
            public void onFailed(AdapterBase ad) {
                System.out.println("the request for ad unit '" + adUnitId + "' failed");
            }
        });
        adapter.fetch(activity);
    }
}
