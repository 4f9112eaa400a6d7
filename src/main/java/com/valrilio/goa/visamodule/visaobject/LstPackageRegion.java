/*
 * Plain holder for one package sub-region: an id, a name, a count, an image path and a minimum and
 * maximum rate, each read and written through a matching getter and setter.
 */
package com.valrilio.goa.visamodule.visaobject;

public class LstPackageRegion {


    /**
     * Boxed Integer fields stay null until set, so unboxing any of them to int, such as the ID or
     * Count, throws when no value was supplied.
     */
    private Integer PackageSubRegionID;
    private String PackagesubRegionName;
    private Integer Count;
    private String ImagePath;
    /**
     * MinRate and MaxRate are whole numbers, and the setters do not enforce any ordering between
     * them.
     */
    private Integer MinRate;
    private Integer MaxRate;

    public Integer getPackageSubRegionID() {
        return PackageSubRegionID;
    }

    public void setPackageSubRegionID(Integer packageSubRegionID) {
        this.PackageSubRegionID = packageSubRegionID;
    }

    public String getPackagesubRegionName() {
        return PackagesubRegionName;
    }

    public void setPackagesubRegionName(String packagesubRegionName) {
        this.PackagesubRegionName = packagesubRegionName;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        this.Count = count;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        this.ImagePath = imagePath;
    }

    public Integer getMinRate() {
        return MinRate;
    }

    public void setMinRate(Integer minRate) {
        this.MinRate = minRate;
    }

    public Integer getMaxRate() {
        return MaxRate;
    }

    public void setMaxRate(Integer maxRate) {
        this.MaxRate = maxRate;
    }

}
