/*
 * Checks the MoPub adapter against the stub SDK, which serves each ad unit from a properties file.
 * Each test points the stub at a fresh temporary folder, writes the ad files it needs, and fetches
 * through a listener that records received or failed in order. It then checks those events and the
 * adapter's fields or behaviour. One test reloads the adapter and the SDK in a class loader that
 * hides the com.mopub.volley classes and expects the fetch to fail.
 */
package com.jalreza.nativead.mediationadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MoPubTest {
    /**
     * One ad unit's file in properties form, one key=value per line; starRating must parse as a
     * number, and clickDestinationUrl is where a click leads.
     */
    private static final String FULL_AD = "title=Game\ntext=Play it\niconImageUrl=https://ads.test/i.png\n"
            + "mainImageUrl=https://ads.test/m.png\ncallToAction=Get\nstarRating=3.5\n"
            + "clickDestinationUrl=https://ads.test/go\n";

    /**
     * JUnit makes a new empty folder before each test and deletes it afterwards, so ad files never
     * carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder ads = new TemporaryFolder();

    private Activity activity;
    /**
     * Callbacks are recorded in order so a test can check both which callback came and that it
     * came only once.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The stub reads this property on every request, so it must be set before any fetch; an ad
        // unit with no file in this folder then gets no fill.
        System.setProperty("mopub.ads", ads.getRoot().getPath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared so later tests go back to the stub's default folder.
        System.clearProperty("mopub.ads");
    }

    private void writeAd(String adUnitId, String content) throws IOException {
        // ISO 8859-1 is the encoding Properties.load uses for a byte stream, so the text reads
        // back exactly as written.
        Files.write(new File(ads.getRoot(), adUnitId + ".properties").toPath(),
                content.getBytes(StandardCharsets.ISO_8859_1));
    }

    private MoPub fetch(Map<String, String> parameters) {
        MoPub adapter = new MoPub(parameters);
        adapter.setListener(new AdapterBase.Listener() {
            @Override
            public void onReceived(AdapterBase ad) {
                // The adapter must hand the listener itself, not some other object.
                assertSame(adapter, ad);
                events.add("received");
            }

            @Override
            public void onFailed(AdapterBase ad) {
                assertSame(adapter, ad);
                events.add("failed");
            }
        });
        // The tests check events as soon as this returns, so they count on the result being
        // reported before fetch returns, as the stub's request does.
        adapter.fetch(activity);
        return adapter;
    }

    private MoPub fetch(String adUnitId) {
        return fetch(Collections.singletonMap("adUnitId", adUnitId));
    }

    @Test
    public void fetchCarriesEveryFieldOfTheAd() throws IOException {
        writeAd("full", FULL_AD);
        MoPub adapter = fetch("full");
        assertEquals(Collections.singletonList("received"), events);
        assertEquals("Game", adapter.getTitle());
        assertEquals("Play it", adapter.getDescription());
        assertEquals("https://ads.test/i.png", adapter.getIcon());
        assertEquals("https://ads.test/m.png", adapter.getImage());
        assertEquals("Get", adapter.getCta());
        // A delta of 0 works because 3.5 is exact as a double; getRate is unboxed here.
        assertEquals(3.5, adapter.getRate(), 0);
    }

    @Test
    public void adWithoutStarRatingSetsNoRate() throws IOException {
        // There is no starRating key, so the stub leaves the rating null and the adapter must
        // leave getRate null too.
        writeAd("unrated", "title=Plain\nclickDestinationUrl=https://ads.test/plain\n");
        MoPub adapter = fetch("unrated");
        assertEquals(Collections.singletonList("received"), events);
        assertEquals("Plain", adapter.getTitle());
        assertNull(adapter.getRate());
    }

    @Test
    public void fetchFailsWithoutAdUnitIdOrAd() {
        // Three failures in turn: no adUnitId entry at all, an empty id, and an id with no ad
        // file, which the stub answers with no fill.
        fetch(new HashMap<>());
        fetch("");
        fetch("unfilled");
        assertEquals(List.of("failed", "failed", "failed"), events);
    }

    /** Loads the adapter and the SDK again, without the SDK's com.mopub.volley classes. */
    @Test
    public void fetchFailsWithoutTheSdksNetworkClasses() throws Exception {
        // Defines com.mopub and com.jalreza classes itself from the parent's class files, so they
        // are fresh copies that link only through this loader, and it refuses every
        // com.mopub.volley class.
        ClassLoader withoutVolley = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Checked first so a volley class can't be found by any route, not even through
                // the parent.
                if (name.startsWith("com.mopub.volley.")) {
                    throw new ClassNotFoundException(name);
                }
                // Everything else, Android and the JDK included, comes from the parent, so
                // Activity and Map are the same classes the test uses and the reflective lookups
                // below match.
                if (!name.startsWith("com.mopub.") && !name.startsWith("com.jalreza.")) {
                    return super.loadClass(name, resolve);
                }
                // The lock and the loaded-class check stop a class from being defined twice, which
                // would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        writeAd("full", FULL_AD);
        // These classes are unrelated to the test's own MoPub and AdapterBase, so the adapter can
        // only be built and driven by reflection.
        Class<?> adapterClass = withoutVolley.loadClass(MoPub.class.getName());
        Class<?> listenerClass = withoutVolley.loadClass(AdapterBase.Listener.class.getName());
        Object adapter = adapterClass.getConstructor(Map.class)
                .newInstance(Collections.singletonMap("adUnitId", "full"));
        // A proxy stands in for the listener because the test's Listener is a different interface
        // from the one this loader defined; it records the name of each callback.
        adapterClass.getMethod("setListener", listenerClass).invoke(adapter, Proxy.newProxyInstance(withoutVolley,
                new Class<?>[] {listenerClass}, (proxy, method, args) -> events.add(method.getName())));
        adapterClass.getMethod("fetch", Activity.class).invoke(adapter, activity);
        // Fetch must report onFailed once rather than throw; an exception would surface from
        // invoke and fail the test.
        assertEquals(Collections.singletonList("onFailed"), events);
    }

    @Test
    public void impClickAndDestroyPassOnToTheLoadedAd() throws IOException {
        writeAd("full", FULL_AD);
        MoPub adapter = fetch("full");

        adapter.imp();
        // The stub logs each impression under the tag MoPub and Robolectric keeps the log, so
        // exactly one entry means imp reached the ad once.
        assertEquals(1, ShadowLog.getLogsForTag("MoPub").size());
        adapter.click();
        // The click opens the ad's clickDestinationUrl through the activity, which Robolectric
        // records.
        assertEquals("https://ads.test/go",
                shadowOf(activity).getNextStartedActivity().getDataString());

        adapter.destroy();
        // After destroy, a click must start nothing.
        adapter.click();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
