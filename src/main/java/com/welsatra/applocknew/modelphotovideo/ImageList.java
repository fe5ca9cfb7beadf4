/*
 * One image's file path and a selection flag that can change; it is Serializable so it can travel
 * inside a serialized ModelFolderImage.
 */
package com.welsatra.applocknew.modelphotovideo;

import java.io.Serializable;

public class ImageList implements Serializable {
    private final String path;
    private boolean selected;

    public ImageList(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
