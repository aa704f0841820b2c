/*
 * Checks FilterType against the random filter roll: the enum must have 96 values starting with
 * ORIGINAL, and every premium name must appear among indices 0 to 94.
 */
package com.torlefen.icamerahd.function.main.filter.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterNameHelperTest {

    /** The dice rolls indices 0 to 94 and knows premium filters by these names. */
    @Test
    public void premiumNamesAreAmongTheFiltersTheDiceRolls() {
        List<String> rolled = new ArrayList<String>();
        for (int index = 0; index < 95; index++) {
            rolled.add(FilterNameHelper.getFilterName(FilterType.values()[index]));
        }
        // With 96 values and a roll of 0 to 94, the last value is never rolled.
        assertEquals(96, FilterType.values().length);
        assertEquals(FilterType.ORIGINAL, FilterType.values()[0]);
        assertTrue(rolled.containsAll(Arrays.asList("Nostalgia", "Pink", "Oslo", "Rococo", "Rise", "Rosy",
                "Romance", "Skin Whiten", "Sweets", "Sakura")));
    }
}
