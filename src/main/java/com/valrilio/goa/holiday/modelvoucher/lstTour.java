/*
 * Plain holder for one itinerary entry: two image paths plus an id, a name and a day, each read
 * and written straight through its getter and setter with no annotations or checks.
 */
package com.valrilio.goa.holiday.modelvoucher;

public class lstTour {

    String ImagePath;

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

    String ImagePath1;



    /**
     * A primitive int, so an id that was never set reads back as 0 rather than null.
     */
    int ItenararyId;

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

    String ItenararyName;

    public String getItenararyDay() {
        return ItenararyDay;
    }

    public void setItenararyDay(String itenararyDay) {
        ItenararyDay = itenararyDay;
    }

    String ItenararyDay;
}
