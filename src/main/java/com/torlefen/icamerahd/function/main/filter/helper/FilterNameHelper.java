/*
 * Turns a FilterType constant name into a display label by splitting it on underscores and
 * title-casing each word.
 */
package com.torlefen.icamerahd.function.main.filter.helper;

import java.util.Locale;

public final class FilterNameHelper {

    private FilterNameHelper() {
    }

    /** The filter's words in title case: SKIN_WHITEN is "Skin Whiten". */
    public static String getFilterName(FilterType type) {
        StringBuilder name = new StringBuilder();
        for (String word : type.name().split("_")) {
            if (name.length() > 0) {
                name.append(' ');
            }
            // Every word must be non-empty, since charAt(0) is taken unconditionally. Locale.US
            // keeps the device locale from changing the lowercased letters.
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.US));
        }
        return name.toString();
    }
}
