/*
 * Keeps one shared set of hotel filter values: star checkboxes, an offer flag, an availability
 * mode, a numeric range with its outer bounds and slider tick positions, and lists of chosen star
 * ratings and supplier names. The private constructor and the static instance built at class load
 * mean every getInstance caller reads and writes the same object. resetFilterSettings puts
 * everything back in the unfiltered state, so minLimit and maxLimit should be set before a reset
 * if the current range must match them.
 */
package com.valrilio.goa.hotel.setters;

import java.util.ArrayList;
import java.util.List;

public class SetterFilterSettings {

    /**
     * These constants are the values for hotelAvailability. ALL is 0, and the int field also
     * defaults to 0, so a new instance starts with no availability filter.
     */
    public static final int ALL = 0;
    public static final int AVAILABLE = 1;
    public static final int ONREQUEST = 2;
    private int hotelAvailability;
    /**
     * Outer bounds of the range, both 0.0 at first; resetFilterSettings copies them into
     * currentMinLimit and currentMaxLimit.
     */
    private Double minLimit = 0.0;
    private Double maxLimit = 0.0;
    /**
     * Null until set or until resetFilterSettings runs, so unboxing them before either happens
     * throws NullPointerException.
     */
    private Double currentMinLimit;
    private Double currentMaxLimit;
    private LstHotelDetail hotelDetail;
    private boolean cb_oneStar;
    private boolean cb_twoStar;
    private boolean cb_threeStar;
    private boolean cb_fourStar;
    private boolean cb_fiveStar;
    private boolean cb_offer;
    /**
     * Slider positions counted in ticks; after a reset they span 0 to rangeBarTickCount - 1, which
     * is 0 to 99 with the default of 100.
     */
    private int startIndicePosition;
    private int endIndicePosition;
    /**
     * Created eagerly when the class loads, and the same object is returned by every getInstance
     * call.
     */
    private static SetterFilterSettings settings = new SetterFilterSettings();
    private ArrayList<Integer> selectedHotelByStarsList = new ArrayList<>();
    private List<String> selectedHotelBySupplier = new ArrayList<>();
    private List<String> selectedHotelBySupplierSelected = new ArrayList<>();
    /**
     * No setter exists for this value, so it stays 100 and the end position after a reset is
     * always 99.
     */
    private int rangeBarTickCount = 100;

    private SetterFilterSettings() {
    }

    public static SetterFilterSettings getInstance() {
        return settings;
    }

    public ArrayList<Integer> getSelectedHotelByStarsList() {
        return selectedHotelByStarsList;
    }

    public void setSelectedHotelByStarsList(ArrayList<Integer> selectedHotelByStarsList) {
        // Replaces the list reference; a later resetFilterSettings clears this list in place,
        // which also empties it for any other holder of it.
        this.selectedHotelByStarsList = selectedHotelByStarsList;
    }

    public int getRangeBarTickCount() {
        return rangeBarTickCount;
    }

    /**
     * Clears every checkbox flag, moves the slider back to its full span, copies the outer limits
     * into the current ones and sets availability to ALL. Example: with minLimit 500.0 and
     * maxLimit 9000.0, the current range becomes 500.0 to 9000.0 and the ticks become 0 to 99.
     */
    public void resetFilterSettings() {
        setCb_oneStar(false);
        setCb_twoStar(false);
        setCb_threeStar(false);
        setCb_fourStar(false);
        setCb_fiveStar(false);
        setCb_offer(false);
        setStartIndicePosition(0);
        setEndIndicePosition(rangeBarTickCount - 1);
        currentMinLimit = minLimit;
        currentMaxLimit = maxLimit;
        setHotelAvailability(ALL);
        // The lists are cleared in place rather than replaced, so references already handed out by
        // the getters see them empty.
        selectedHotelByStarsList.clear();
        selectedHotelBySupplier.clear();
        selectedHotelBySupplierSelected.clear();
    }

    public int getHotelAvailability() {
        return hotelAvailability;
    }

    public void setHotelAvailability(int hotelAvailability) {
        this.hotelAvailability = hotelAvailability;
    }

    public boolean isCb_offer() {
        return cb_offer;
    }

    public void setCb_offer(boolean cb_offer) {
        this.cb_offer = cb_offer;
    }

    public Double getMinLimit() {
        return minLimit;
    }

    public void setMinLimit(Double minLimit) {
        this.minLimit = minLimit;
    }

    public Double getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(Double maxLimit) {
        this.maxLimit = maxLimit;
    }

    public Double getCurrentMinLimit() {
        return currentMinLimit;
    }

    public void setCurrentMinLimit(Double currentMinLimit) {
        this.currentMinLimit = currentMinLimit;
    }

    public Double getCurrentMaxLimit() {
        return currentMaxLimit;
    }

    public void setCurrentMaxLimit(Double currentMaxLimit) {
        this.currentMaxLimit = currentMaxLimit;
    }

    public LstHotelDetail getHotelDetail() {
        return hotelDetail;
    }

    public void setHotelDetail(LstHotelDetail hotelDetail) {
        this.hotelDetail = hotelDetail;
    }

    public boolean isCb_oneStar() {
        return cb_oneStar;
    }

    public void setCb_oneStar(boolean cb_oneStar) {
        this.cb_oneStar = cb_oneStar;
    }

    public boolean isCb_twoStar() {
        return cb_twoStar;
    }

    public void setCb_twoStar(boolean cb_twoStar) {
        this.cb_twoStar = cb_twoStar;
    }

    public boolean isCb_threeStar() {
        return cb_threeStar;
    }

    public void setCb_threeStar(boolean cb_threeStar) {
        this.cb_threeStar = cb_threeStar;
    }

    public boolean isCb_fourStar() {
        return cb_fourStar;
    }

    public void setCb_fourStar(boolean cb_fourStar) {
        this.cb_fourStar = cb_fourStar;
    }

    public boolean isCb_fiveStar() {
        return cb_fiveStar;
    }

    public void setCb_fiveStar(boolean cb_fiveStar) {
        this.cb_fiveStar = cb_fiveStar;
    }

    public int getStartIndicePosition() {
        return startIndicePosition;
    }

    public void setStartIndicePosition(int startIndicePosition) {
        this.startIndicePosition = startIndicePosition;
    }

    public int getEndIndicePosition() {
        return endIndicePosition;
    }

    public void setEndIndicePosition(int endIndicePosition) {
        this.endIndicePosition = endIndicePosition;
    }

    public List<String> getSelectedHotelBySupplier() {
        return selectedHotelBySupplier;
    }

    public void setSelectedHotelBySupplier(List<String> selectedHotelBySupplier) {
        this.selectedHotelBySupplier = selectedHotelBySupplier;

    }

    public List<String> getSelectedHotelBySupplierSelected() {
        return selectedHotelBySupplierSelected;
    }

    /**
     * The parameter name differs from the field, but the value is stored in
     * selectedHotelBySupplierSelected, not in selectedHotelBySupplier.
     */
    public void setSelectedHotelBySupplierSelected(List<String> selectedHotelBySupplier) {
        this.selectedHotelBySupplierSelected = selectedHotelBySupplier;
    }
}
