/*
 * Describes one drawer row: either a titled heading, built with the one-argument constructor, or a
 * named entry with a drawable id, built with the two-argument one. AdapterDrawer tells them apart
 * by whether title is null.
 */
package com.valrilio.goa.raynab2b.drawer.setter;

public class DrawerItem {
    private String itemName,title;
    private int imageId;
    private boolean isSpinner;

    /**
     * Leaves title null, which marks the item as a name-and-icon row.
     */
    public DrawerItem(String mItemName, int mImageId) {
        this.itemName = mItemName;
        this.imageId = mImageId;
    }

    public DrawerItem(String mTitle) {
        this.title = mTitle;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSpinner() {
        return isSpinner;
    }

    public void setSpinner(boolean spinner) {
        isSpinner = spinner;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
