/*
 * One selfie's name, file path and selected flag, all fixed at construction; only the path has a
 * getter.
 */
package com.welsatra.applocknew.model;

public class SelfieGetTakeList {
    private final String name;
    private final String path;
    private final boolean selected;

    public SelfieGetTakeList(String name, String path, boolean selected) {
        this.name = name;
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }
}
