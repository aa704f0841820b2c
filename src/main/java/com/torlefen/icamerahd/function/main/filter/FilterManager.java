/*
 * Holds the chosen filter, starting at ORIGINAL, and forwards every change to the renderer.
 * getFilter stays on the user's choice even while the compare button sets the renderer to ORIGINAL
 * directly.
 */
package com.torlefen.icamerahd.function.main.filter;

import com.torlefen.icamerahd.function.main.filter.helper.FilterType;
import com.torlefen.icamerahd.function.main.glessential.GLRender;

/**
 * Keeps the chosen filter and hands it to the renderer.
 */
public class FilterManager {
    /**
     * A plain public flag that other classes set and read; FilterManager never consults it.
     */
    public boolean isManualMode;
    private final GLRender render;
    private FilterType filter = FilterType.ORIGINAL;

    public FilterManager(GLRender render) {
        this.render = render;
    }

    public void setFilter(FilterType filter) {
        this.filter = filter;
        render.setFilter(filter);
    }

    public FilterType getFilter() {
        return filter;
    }
}
