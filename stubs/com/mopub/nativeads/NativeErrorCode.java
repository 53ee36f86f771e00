/* Stand-in for the MoPub SDK: the ad service cannot be reached here. Only what MoPub.java calls. */
package com.mopub.nativeads;

/**
 * Holds just two of the MoPub SDK's error codes.
 */
public enum NativeErrorCode {
    /** The ad unit has no ad. */
    NETWORK_NO_FILL,
    /** The ad unit's ad could not be read. */
    INVALID_RESPONSE
}
