/*
 * One theme's name and background drawable, plus a selected flag that can change and that
 * ThemeAdapter shows as the cell's tick.
 */
package com.welsatra.applocknew.model;

import android.graphics.drawable.Drawable;

public class ThemModel {
    private final String themeName;
    private final Drawable themeBg;
    private boolean selected;

    public ThemModel(String themeName, Drawable themeBg, boolean selected) {
        this.themeName = themeName;
        this.themeBg = themeBg;
        this.selected = selected;
    }

    public String getThemeName() {
        return themeName;
    }

    public Drawable getThemeBg() {
        return themeBg;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A change shows in the grid only once the adapter is notified and rebinds.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
