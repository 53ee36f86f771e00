/*
 * Holds what every native ad adapter shares: the parameters it was built with, one listener, and
 * the loaded ad's six fields. A subclass fills the fields through the protected setters and then
 * calls onReceived or onFailed to pass the result to the listener. The caller then drives the
 * loaded ad through imp, click and destroy. Any field the subclass never set reads as null.
 */
package com.jalreza.nativead.mediationadapter;

import android.app.Activity;

import java.util.Map;

/**
 * Base of a native ad mediation adapter. The code that loads an adapter creates it with its
 * parameters, sets a listener and calls fetch; the adapter keeps the loaded ad's fields here and
 * reports through the listener whether the ad was received or the request failed.
 */
public abstract class AdapterBase {

    /** Told by the adapter whether its ad has loaded or its request failed. */
    public interface Listener {
        void onReceived(AdapterBase adapter);

        void onFailed(AdapterBase adapter);
    }

    /**
     * Kept as the very map passed in, not a copy, so changes the caller makes later show through
     * getParameters.
     */
    private final Map<String, String> parameters;
    /**
     * Only one listener is held; calling setListener again replaces the earlier one.
     */
    private Listener listener;
    private String title;
    private String icon;
    private String image;
    private String cta;
    private String description;
    /**
     * Boxed so it can stay null when the ad has no rating; setRate takes a primitive, so once a
     * rating is set it cannot go back to null.
     */
    private Double rate;

    public AdapterBase(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public abstract void fetch(Activity activity);

    public abstract void click();

    public abstract void imp();

    public abstract void destroy();

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set, so setListener must be called before fetch or the
     * result is lost.
     */
    protected void onReceived() {
        if (listener != null) {
            listener.onReceived(this);
        }
    }

    protected void onFailed() {
        if (listener != null) {
            listener.onFailed(this);
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * The setters are protected so only a subclass can fill in the ad; each field stays null until
     * its setter runs.
     */
    protected void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    protected void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    protected void setImage(String image) {
        this.image = image;
    }

    public String getCta() {
        return cta;
    }

    protected void setCta(String cta) {
        this.cta = cta;
    }

    public String getDescription() {
        return description;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

    /** The star rating, or null when the ad has none. */
    public Double getRate() {
        return rate;
    }

    protected void setRate(double rate) {
        this.rate = rate;
    }
}
