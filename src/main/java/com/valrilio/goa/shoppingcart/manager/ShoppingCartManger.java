/*
 * Holds shopping cart state shared across screens in one lazily created instance: item lists per
 * category, per-category counts and prices, the overall buying price, the discount and the
 * selected position. Callers reach it through getShoppingCartManager and change the returned lists
 * directly, because the getters hand back the stored list objects. Each count setter recomputes
 * totalCount from the five counts and then notifies Observable observers. Price, list and discount
 * setters only store the value and notify no one. Every list except the two package accumulators
 * stays null until its setter supplies one.
 */
package com.valrilio.goa.shoppingcart.manager;

import com.valrilio.goa.shoppingcart.ShoppingCartObject;
import com.valrilio.goa.shoppingcart.setters.LstVisaCart;
import com.valrilio.goa.shoppingcart.setters.ObjectUpdatedRatesDetail;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartHotelObject;
import com.valrilio.goa.visamodule.setters.Visa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

/**
 * Extends Observable so registered observers get update calls when a count changes; price changes
 * reach them only when a count setter fires afterwards.
 */
public class ShoppingCartManger extends Observable {

    /**
     * Shared instance, null until the first getShoppingCartManager call creates it.
     */
    private static ShoppingCartManger shoppingCartManger;

    private ArrayList<ShoppingCartObject> listShoppingCartTours;
    private ArrayList<Visa> listShoppingCartVisa;

    // For package shopping cart items
    private ArrayList<ShoppingCartHotelObject> pkg_listShoppingCartHotel;

    /**
     * Visa cart entries; the visa fragment removes items from this same list and then writes its
     * new size back through setVisaCount.
     */
    private ArrayList<LstVisaCart> listVisaShoopingCart;

    private ArrayList<ShoppingCartObject> pkg_listShoppingCartTours;

    /**
     * Created eagerly, unlike most lists here, so the add and clear methods for package tours work
     * without any earlier setter call.
     */
    private ArrayList<ShoppingCartObject> allpkgActiviesTours=new ArrayList<>();

    private ArrayList<ShoppingCartHotelObject> allholtelpkgHotel=new ArrayList<>();

    private HashMap<String,ObjectUpdatedRatesDetail> updatedRatesDetailHashMap;

    public ArrayList<ShoppingCartHotelObject> getPkg_listShoppingCartHotel() {
        return pkg_listShoppingCartHotel;
    }

    public void setPkg_listShoppingCartHotel(ArrayList<ShoppingCartHotelObject> pkg_listShoppingCartHotel) {
        this.pkg_listShoppingCartHotel = pkg_listShoppingCartHotel;
    }

    public ArrayList<ShoppingCartObject> getPkg_listShoppingCartTours() {
        return pkg_listShoppingCartTours;
    }

    public void setPkg_listShoppingCartTours(ArrayList<ShoppingCartObject> pkg_listShoppingCartTours) {
        this.pkg_listShoppingCartTours = pkg_listShoppingCartTours;
    }

    public HashMap<String, ObjectUpdatedRatesDetail> getUpdatedRatesDetailHashMap() {
        return updatedRatesDetailHashMap;
    }

    public void setUpdatedRatesDetailHashMap(HashMap<String, ObjectUpdatedRatesDetail> updatedRatesDetailHashMap) {
        this.updatedRatesDetailHashMap = updatedRatesDetailHashMap;
    }

    /**
     * Per-category counts whose sum is cached in totalCount.
     */
    private int tourCount;
    private int hotelCount;
    private int packageTourCount;
    private int packageHotelCount;

    private int visaCount;
    /**
     * Derived value written only by updateTotalCount, which every count setter calls, so it stays
     * current as long as counts change through those setters.
     */
    private int totalCount;

    // For each items
    private double totalTourPrice;
    private double totalHotelPrice;
    private double totalVisaPrice;
    // For each items
    private double totalPkgTourPrice;
    private double totalPkgHotelPrice;
    private double totalPkgBuingPrice;




    // for Shoping Cart All items sum price
    private double totalBuingPrice;
    private double discountedAmount;

    // for Activity Shoping Cart current Selected Index (Item selected by user)
    private int currentSelectedPosotion;

    /**
     * Private, so the static accessor is the only way to obtain an instance.
     */
    private ShoppingCartManger() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShoppingCartManger getShoppingCartManager() {
        if (shoppingCartManger == null) {
            shoppingCartManger = new ShoppingCartManger();
        }
        return shoppingCartManger;
    }

    /**
     * Null until setListShoppingCartHotel runs; addAllListShoppingCartHotel dereferences it, so
     * that setter must be called first or the add throws NullPointerException.
     */
    private ArrayList<ShoppingCartHotelObject> listShoppingCartHotel;

    public double getTotalPkgTourPrice() {
        return totalPkgTourPrice;
    }

    public void setTotalPkgTourPrice(double totalPkgTourPrice) {
        this.totalPkgTourPrice = totalPkgTourPrice;
    }

    public double getTotalPkgHotelPrice() {
        return totalPkgHotelPrice;
    }

    public void setTotalPkgHotelPrice(double totalPkgHotelPrice) {
        this.totalPkgHotelPrice = totalPkgHotelPrice;
    }

    public double getTotalPkgBuingPrice() {
        return totalPkgBuingPrice;
    }

    public void setTotalPkgBuingPrice(double totalPkgBuingPrice) {
        this.totalPkgBuingPrice = totalPkgBuingPrice;
    }

    public int getPackageHotelCount() {
        return packageHotelCount;
    }

    public void setPackageHotelCount(int packageHotelCount) {
        this.packageHotelCount = packageHotelCount;
        // totalCount is refreshed before notifying so observers reading getTotalCount see the new
        // sum; setChanged is required because notifyObservers does nothing unless the changed flag
        // is set.
        updateTotalCount();
        setChanged();
        notifyObservers();
    }

    public int getPackageTourCount() {
        return packageTourCount;
    }

    public void setPackageTourCount(int packageTourCount) {
        this.packageTourCount = packageTourCount;
        updateTotalCount();
        setChanged();
        notifyObservers();
    }

    public ArrayList<ShoppingCartObject> getAllpkgActiviesTours() {
        return allpkgActiviesTours;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list adds those items twice
     * unless clearAllpkgActiviesTours runs in between.
     */
    public void AdddAllpkgActiviesTours(ArrayList<ShoppingCartObject> pkgActiviesTours) {
      this.allpkgActiviesTours.addAll(pkgActiviesTours);
    }
    public void clearAllpkgActiviesTours() {
        this.allpkgActiviesTours.clear();
    }

    public ArrayList<ShoppingCartHotelObject> getAllholtelpkgHotel() {
        return allholtelpkgHotel;
    }

    /**
     * Appends to the eagerly created package hotel list; clearAllholtelList empties it again.
     */
    public void addallholtelpkgHotel(ArrayList<ShoppingCartHotelObject> allholtelList) {
        this.allholtelpkgHotel.addAll(allholtelList);
    }
    public void clearAllholtelList() {
    this.allholtelpkgHotel.clear();
}
    public double getTotalHotelPrice() {
        return totalHotelPrice;
    }

    public void setTotalHotelPrice(double totalHotelPrice) {
        this.totalHotelPrice = totalHotelPrice;
    }

    /**
     * Sums all five counts, e.g. tours 2, visas 1, hotels 0, package tours 3, package hotels 1
     * gives 7. Calling it alone does not notify observers.
     */
    public void updateTotalCount() {
        this.totalCount = tourCount + visaCount + hotelCount + packageTourCount + packageHotelCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getHotelCount() {
        return hotelCount;
    }

    public void setHotelCount(int hotelCount) {
        this.hotelCount = hotelCount;
        updateTotalCount();
        setChanged();
        notifyObservers();
    }

    public ArrayList<ShoppingCartHotelObject> getListShoppingCartHotel() {
        return listShoppingCartHotel;
    }

    public void setListShoppingCartHotel(ArrayList<ShoppingCartHotelObject> listShoppingCartHotel) {
        this.listShoppingCartHotel = listShoppingCartHotel;
    }

    /**
     * Adds into the stored list object, so any other holder of that list sees the new items too.
     */
    public void addAllListShoppingCartHotel(ArrayList<ShoppingCartHotelObject> listShoppingCartHotel) {
        this.listShoppingCartHotel.addAll(listShoppingCartHotel);
    }

    public double getTotalConciergePrice() {
        return totalConciergePrice;
    }

    public void setTotalConciergePrice(double totalConciergePrice) {
        this.totalConciergePrice = totalConciergePrice;
    }

    /**
     * Starts at 0.0 like the other numeric fields until set.
     */
    private double totalConciergePrice;

    public double getTotalBuingPrice() {
        return totalBuingPrice;
    }

    public void setTotalBuingPrice(double totalBuingPrice) {
        this.totalBuingPrice = totalBuingPrice;
    }

    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    /**
     * Returns the stored list itself, so a caller's removal changes the cart; null until
     * setListVisaShoopingCart runs.
     */
    public ArrayList<LstVisaCart> getListVisaShoopingCart() {
        return listVisaShoopingCart;
    }

    public void setListVisaShoopingCart(ArrayList<LstVisaCart> listVisaShoopingCart) {
        this.listVisaShoopingCart = listVisaShoopingCart;
    }

    public int getCurrentSelectedPosotion() {
        return currentSelectedPosotion;
    }

    /**
     * Stored only; observers are not notified of selection changes.
     */
    public void setCurrentSelectedPosotion(int currentSelectedPosotion) {
        this.currentSelectedPosotion = currentSelectedPosotion;
    }

    public int getTourCount() {
        return tourCount;
    }

    public void setTourCount(int tourCount) {

        this.tourCount = tourCount;
        updateTotalCount();

        setChanged();
        notifyObservers();
    }

    public int getVisaCount() {
        return visaCount;
    }

    /**
     * The visa fragment calls this with the list size after a change, e.g. 0 after deleting the
     * last visa, which lowers totalCount by the previous visa count and notifies observers.
     */
    public void setVisaCount(int visaCount) {
        this.visaCount = visaCount;

        updateTotalCount();
        setChanged();
        notifyObservers();
    }

    public double getTotalTourPrice() {
        return totalTourPrice;
    }

    public void setTotalTourPrice(double totalTourPrice) {
        this.totalTourPrice = totalTourPrice;
    }

    public double getTotalVisaPrice() {
        return totalVisaPrice;
    }

    /**
     * Does not notify; the visa fragment sets this before setVisaCount, so observers reacting to
     * that count already see the updated visa price.
     */
    public void setTotalVisaPrice(double totalVisaPrice) {
        this.totalVisaPrice = totalVisaPrice;
    }

    public ArrayList<Visa> getListShoppingCartVisa() {
        return listShoppingCartVisa;
    }

    public void setListShoppingCartVisa(ArrayList<Visa> listShoppingCartVisa) {
        this.listShoppingCartVisa = listShoppingCartVisa;
    }

    public ArrayList<ShoppingCartObject> getListShoppingCartTours() {
        return listShoppingCartTours;
    }

    public void setListShoppingCartTours(ArrayList<ShoppingCartObject> listShoppingCartTours) {
        // Stores the given list reference; the getter returns this same object.
        this.listShoppingCartTours = listShoppingCartTours;
    }
}
