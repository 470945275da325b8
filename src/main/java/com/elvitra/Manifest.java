/*
 * Holds this app's custom permission names as string constants for code that needs them.
 */
package com.elvitra;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.elvitra.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.elvitra.permission.MAPS_RECEIVE";
    }
}
