/*
 * Plain mutable holder for one itinerary entry: two integer ids, a name, a day label, a
 * description and two image paths, with no checks or derived values. The ids are primitive ints
 * that read 0 until set, while every text field starts null. The fields have package access, so
 * same-package code can change them without going through the setters.
 */
package com.valrilio.goa.holiday.model;

public class Itenerarylst {
    int PackageId;
    int ItenararyId;
    String ItenararyName;
    /**
     * The day is text, so sorting entries by it is lexical and "10" sorts before "2".
     */
    String ItenararyDay;
   String Description ;
   String ImagePath;
   String ImagePath1;

    public int getPackageId() {
        return PackageId;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    public int getItenararyId() {
        return ItenararyId;
    }

    public void setItenararyId(int itenararyId) {
        ItenararyId = itenararyId;
    }

    public String getItenararyName() {
        return ItenararyName;
    }

    public void setItenararyName(String itenararyName) {
        ItenararyName = itenararyName;
    }

    public String getItenararyDay() {
        return ItenararyDay;
    }

    public void setItenararyDay(String itenararyDay) {
        ItenararyDay = itenararyDay;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getImagePath1() {
        return ImagePath1;
    }

    public void setImagePath1(String imagePath1) {
        ImagePath1 = imagePath1;
    }
}
