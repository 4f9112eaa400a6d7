/*
 * Holds one image path, which the gallery adapter passes unchanged to Volley as the URL to load.
 */
package com.valrilio.goa.holiday.model;

/**
 * Gallery image of a package detail reply (key "Images"); the path is relative to the CDN.
 */
public class Images {
    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
