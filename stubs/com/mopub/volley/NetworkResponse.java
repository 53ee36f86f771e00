/* Stand-in for the MoPub SDK: the ad service cannot be reached here. Only what MoPub.java calls. */
package com.mopub.volley;

/** Its presence on the class path is what the adapter checks for. */
public class NetworkResponse {
}
