/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.obbevel.SpeakEnglishEasilypro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.obbevel.SpeakEnglishEasilypro.permission.C2D_MESSAGE";
    }
}
