/*
 * Exposes the app's C2D_MESSAGE permission name as one string constant.
 */
package com.google.android.exoplayer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "jp.createra.katiku.permission.C2D_MESSAGE";
    }
}
