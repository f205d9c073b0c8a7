/*
 * Checks whether a URL begins with an entry from one of two fixed prefix lists: one of accepted
 * schemes and one holding a single page address.
 */
package com.jaltavia.library.utils;

public class WebAddressUtils {
    /**
     * Scheme prefixes accepted by {@link #urlHasAcceptableScheme(String)}.
     */
    private static final String[] acceptableSchemes = {
            "http:",
            "https:",
            "file:",
    };

    private static final String[] backGameSchemes = {
            "https://lobby.example/web/lobby/core/index.aspx",
    };

    private static boolean urlHasScheme(String[] schemes, String url) {
        if (url == null) return false;
        for (int i = 0; i < schemes.length; i++) {
            if (url.startsWith(schemes[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean urlHasAcceptableScheme(String url) {
        return urlHasScheme(acceptableSchemes, url);
    }

    public static boolean urlHasBackGameScheme(String url) {
        return urlHasScheme(backGameSchemes, url);
    }
}
