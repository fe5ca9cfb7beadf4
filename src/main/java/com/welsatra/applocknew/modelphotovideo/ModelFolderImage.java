/*
 * A folder name with its images. Both this class and ImageList are Serializable, so the whole
 * image list goes along when the object is put in an Intent.
 */
package com.welsatra.applocknew.modelphotovideo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A gallery folder with its images; it travels to the folder screen in an Intent.
 */
public class ModelFolderImage implements Serializable {
    private final String folderName;
    /**
     * PhotoValutAdapter reads the first entry, so this list must not be empty when the folder is
     * shown.
     */
    private ArrayList<ImageList> imageLists;
    /**
     * Written by setPosition; no getter here reads it.
     */
    private int position;

    public ModelFolderImage(String folderName, ArrayList<ImageList> imageLists) {
        this.folderName = folderName;
        this.imageLists = imageLists;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<ImageList> getImageLists() {
        return imageLists;
    }

    public void setImageLists(ArrayList<ImageList> imageLists) {
        this.imageLists = imageLists;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
