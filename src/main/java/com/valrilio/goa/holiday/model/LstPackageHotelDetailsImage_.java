/*
 * Holds one image record linked to a package and a package hotel, with a path, a caption and a
 * front-image marker. All fields are boxed Integers or Strings with no annotations, so each starts
 * null. Any mapper that relies on field names sees the capitalised names, such as ImagePath.
 */
package com.valrilio.goa.holiday.model;

public class LstPackageHotelDetailsImage_ {
    private Integer Srno;
    private Integer ImageID;

    private Integer PackageID;
    private Integer PkgHotelID;
    private String ImagePath;
    private String ImageCaptionName;
    /**
     * The front-image marker is an Integer, not a Boolean, so tests must handle null first and
     * then compare its numeric value.
     */
    private Integer IsFrontImage;

    public Integer getSrno() {
        return Srno;
    }

    public void setSrno(Integer srno) {
        Srno = srno;
    }

    public Integer getImageID() {
        return ImageID;
    }

    public void setImageID(Integer imageID) {
        ImageID = imageID;
    }

    public Integer getPackageID() {
        return PackageID;
    }

    public void setPackageID(Integer packageID) {
        PackageID = packageID;
    }

    public Integer getPkgHotelID() {
        return PkgHotelID;
    }

    public void setPkgHotelID(Integer pkgHotelID) {
        PkgHotelID = pkgHotelID;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getImageCaptionName() {
        return ImageCaptionName;
    }

    public void setImageCaptionName(String imageCaptionName) {
        ImageCaptionName = imageCaptionName;
    }

    public Integer getIsFrontImage() {
        return IsFrontImage;
    }

    public void setIsFrontImage(Integer isFrontImage) {
        IsFrontImage = isFrontImage;
    }
}
