// Stands in for com.dashen.dependencieslib.lookpicture.ImageModel (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.lookpicture;

/** One picture of the viewer: its path or URL and the size it is loaded at. */
public class ImageModel {
    private String imagePath;
    private int width;
    private int height;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
