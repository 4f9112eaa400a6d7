/*
 * Recalculates shopping-cart prices off the UI thread from a SetterUpdatedRates snapshot and hands
 * the result back through a Handler. onPreExecute shows a progress dialog, doInBackground walks
 * the tour combo carts, then the visa carts, then the hotel carts, and onPostExecute packs the
 * results into a SetterUpdatedSaveData and posts it as Message.obj. Per-category totals and the
 * built LstShoppingCart lists are kept in instance fields that doInBackground fills and
 * onPostExecute reads. The Double that doInBackground returns is not used by onPostExecute. Tours
 * are priced per cityTourID group using transfer mode "2" (per-vehicle pricing), "1" or "0"
 * (per-person pricing); hotel rooms are merged per user cart ID.
 */
package com.valrilio.goa.shoppingcart.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.checkupdatedrate.HotelCart;
import com.valrilio.goa.checkupdatedrate.RoomDetail;
import com.valrilio.goa.checkupdatedrate.SetterUpdatedRates;
import com.valrilio.goa.checkupdatedrate.SetterUpdatedSaveData;
import com.valrilio.goa.checkupdatedrate.TourComboCart;
import com.valrilio.goa.checkupdatedrate.Tourdatum;
import com.valrilio.goa.checkupdatedrate.VisaCart;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.shoppingcart.setters.LstShoppingCart;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Object parameter and progress types are unused; the Double result is only forwarded to
 * super.onPostExecute. An AsyncTask instance can be executed only once, so the totals below start
 * from zero for each run.
 */
public class ThreadGetUpdatedRates extends AsyncTask<Object, Object, Double> {

    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Holds the tour combo, visa and hotel carts that doInBackground reads; this task reads no
     * other cart input.
     */
    private SetterUpdatedRates setterUpdatedRates;

    /**
     * Pre-markup running totals written by doInBackground. onPostExecute applies markup to the
     * tour and hotel totals and uses the visa total unchanged.
     */
    private double totalTourPrice, totalHotelPrice, totalVisaPrice;
    /**
     * Collects one entry per tour group and one per visa cart, in that order of processing.
     */
    private ArrayList<LstShoppingCart> listShoppingCart;
    /**
     * Collects one entry per distinct hotel user cart ID, with each room of that cart added as a
     * detail.
     */
    private ArrayList<LstShoppingCart> listShoppingCartHotel;

    /**
     * Receives a single Message whose obj is the SetterUpdatedSaveData built in onPostExecute.
     */
    private Handler handler;

    /**
     * Only stores its arguments; nothing is computed until the task is executed.
     */
    public ThreadGetUpdatedRates(Context context, SetterUpdatedRates setterUpdatedRates, Handler handler) {
        this.context = context;
        this.setterUpdatedRates = setterUpdatedRates;
        this.handler = handler;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the dialog is already visible while the
        // rates are being computed.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("checking for updated rates...");
        progressDialog.show();
        // The dialog can be dismissed by the user, but no cancel listener is set, so dismissing it
        // does not stop the task or the message that onPostExecute sends.
        progressDialog.setCancelable(true);
    }

    @Override
    protected Double doInBackground(Object... objects) {

        double totalPrice = 0;
        // Recreated on every run, so tour entries and visa entries from this run are the only
        // entries it holds.
        listShoppingCart = new ArrayList<>();

        //tour
        for (int i = 0; i < setterUpdatedRates.getTourComboCart().size(); i++) {

            // Each combo cart supplies one adult count and one child count, and every tour group
            // inside that cart is priced for the whole party.
            TourComboCart comboCart = setterUpdatedRates.getTourComboCart().get(i);
            int totalNoOfAdult;
            int totalNoOfChild;

            totalNoOfAdult = comboCart.getNoOfAdult();
            totalNoOfChild = comboCart.getNoOfChild();

            // totalAmount holds the pre-markup price of the current group; perticularTourPrice
            // sums those group prices for the current combo cart.
            double totalAmount = 0;
            double perticularTourPrice = 0;

            //because there can be multiple object of same tour [with different modes(SIC Pick-1 or PVT-2)] , create hashmap with key = cityTourId and value = list of object

            HashMap<String, List<Tourdatum>> hasMapTourData = new HashMap<>();
            // Groups the rates by cityTourID so that the several rate rows of one tour produce a
            // single cart entry. For example, rows with IDs A, A, B give two groups: A with two
            // rows and B with one. Row order inside each group is kept.
            for (int j = 0; j < comboCart.getTourdata().size(); j++) {
                String key = comboCart.getTourdata().get(j).getCityTourID();
                if (!hasMapTourData.containsKey(key)) {
                    List<Tourdatum> tourdatumList = new ArrayList<>();
                    tourdatumList.add(comboCart.getTourdata().get(j));
                    hasMapTourData.put(key, tourdatumList);
                } else {
                    List<Tourdatum> tourdatumList = hasMapTourData.get(key);
                    tourdatumList.add(comboCart.getTourdata().get(j));
                    hasMapTourData.put(key, tourdatumList);

                }
            }
            //iterate hashmap
            int totalNoOFPeople = totalNoOfAdult + totalNoOfChild;
            // HashMap iteration order is unspecified, so the groups of one combo cart are added to
            // listShoppingCart in no guaranteed order.
            for (Map.Entry<String, List<Tourdatum>> entryOfList : hasMapTourData.entrySet()) {

                String cityTourIdKey = entryOfList.getKey();
                List<Tourdatum> tourdatumList = entryOfList.getValue();

                LstShoppingCart shoppingCart = new LstShoppingCart();
                // Each group entry takes the agent ID from preferences and the combo ID and
                // discount from the combo cart. It takes the user cart ID from the group's first
                // row.
                shoppingCart.setAgentId(Pref.getInstance(context).getAgentId());
                shoppingCart.setComboId(comboCart.getComboID() + "");
                shoppingCart.setDiscount(comboCart.getDiscount());
                shoppingCart.setServiceId(cityTourIdKey);
                shoppingCart.setUserCartId(tourdatumList.get(0).getUserCartId());
                // Every tour entry is stored with updateFinal "1" and service type "City Tour".
                shoppingCart.setUpdateFinal("1");
                shoppingCart.setServiceType("City Tour");

                /*
                PVT combination
                 */
                if (tourdatumList.get(0).getTransferPax().equalsIgnoreCase("2")) {

                    //for single vehicle ---------------------
                    Tourdatum singleVehicalTourdatum = null;

                    // Tracks the largest toPax among the rows examined before the loop stops, and
                    // it is used later as the capacity of each vehicle.
                    int MaxOccupancyInCar = 0;

                    // Finds the first row whose fromPax..toPax range contains the whole party. For
                    // rows 1-3 and 4-6 with 5 people, row one only raises MaxOccupancyInCar to 3;
                    // row two matches, sets the capacity to 6 and ends the loop.
                    for (int j = 0; j < tourdatumList.size(); j++) {
                        int MaxNoOFOccupancy = Integer.parseInt(tourdatumList.get(j).getToPax());
                        int minNoOfOccupancy = Integer.parseInt(tourdatumList.get(j).getFromPax());

                        // A toPax of 0 is replaced by transferMinPax, and the new value is written
                        // back into the row. The later per-vehicle search, which reads getToPax
                        // again, therefore sees the replaced value.
                        if (MaxNoOFOccupancy == 0) {
                            MaxNoOFOccupancy = Integer.parseInt(tourdatumList.get(j).getTransferMinPax());
                            tourdatumList.get(j).setToPax(MaxNoOFOccupancy + "");
                        }
                        if (MaxOccupancyInCar < Integer.parseInt(tourdatumList.get(j).getToPax())) {
                            MaxOccupancyInCar = Integer.parseInt(tourdatumList.get(j).getToPax());
                        }

                        if (minNoOfOccupancy <= totalNoOFPeople && MaxNoOFOccupancy >= totalNoOFPeople) {
                            singleVehicalTourdatum = tourdatumList.get(j);
                            break;
                        }

                    }

                    //vehicl count if occupancy exceeds
                    double noOfvehicals;
                    // Vehicle count is ceil(people / capacity) when the party is at least as large
                    // as the capacity, otherwise 1. For example, 10 people with capacity 6 gives
                    // 10/6 = 1.67, so 2 vehicles; 6 people with capacity 6 gives exactly 1. When a
                    // single matching row was found, its toPax is not below the party size, so the
                    // count is 1.
                    if (totalNoOFPeople >= MaxOccupancyInCar) {
                        double dd = (double) totalNoOFPeople / MaxOccupancyInCar;
                        noOfvehicals = Math.ceil(dd);
                    } else {
                        noOfvehicals = Math.ceil(1.00);
                    }
                    //arrays for multivechial condition
                    double MainPvtAdultAmount[] = new double[(int) noOfvehicals];
                    double MainPvtChildAmount[] = new double[(int) noOfvehicals];
                    double DiscountedPvtAdultAmount[] = new double[(int) noOfvehicals];
                    double DiscountedPvtChildAmount[] = new double[(int) noOfvehicals];

                    //No of people in each vehicle
                    Double NoOfPeopleInEachVehicle[] = new Double[(int) noOfvehicals];
                    // Fills each vehicle up to the capacity and puts the remainder in the last
                    // vehicle. For example, 10 people with capacity 6 gives [6, 4].
                    int tempTotalNoOfPeople = totalNoOFPeople;
                    for (int j = 0; j < (int) noOfvehicals; j++) {
                        //if total people is more than occupancy

                        if (tempTotalNoOfPeople >= MaxOccupancyInCar) {

                            NoOfPeopleInEachVehicle[j] = (double) MaxOccupancyInCar;
                            tempTotalNoOfPeople = tempTotalNoOfPeople - MaxOccupancyInCar;

                        } else {
                            NoOfPeopleInEachVehicle[j] = (double) tempTotalNoOfPeople;
                        }
                    }

                    // No single row covered the whole party, so each vehicle is priced separately
                    // using the row that covers its own headcount.
                    if (singleVehicalTourdatum == null) {

                        //for multiple vehicles
                        for (int j = 0; j < (int) noOfvehicals; j++) {
                            //setter position of array list
                            int index = 0;
                            // Reset for every vehicle, so the child option-discount choice further
                            // down depends only on this vehicle's minimum-price check.
                            boolean isMinimumAmountApplicable = false;
                            // Picks the first row whose range covers this vehicle's headcount. If
                            // no row matches, index stays 0 and the group's first row is used.
                            for (int k = 0; k < tourdatumList.size(); k++) {
                                int MaxNoOFOccupancy = Integer.parseInt(tourdatumList.get(k).getToPax());
                                int minNoOfOccupancy = Integer.parseInt(tourdatumList.get(k).getFromPax());
                                if (minNoOfOccupancy <= NoOfPeopleInEachVehicle[j] && MaxNoOFOccupancy >= NoOfPeopleInEachVehicle[j]) {
                                    index = k;
                                    break;
                                }
                            }

                            // The adult selling price is treated as the price of the whole vehicle
                            // and spread per head. The child amount starts from the same adult
                            // selling price.
                            double tempAdultAmount = Double.parseDouble(tourdatumList.get(index).getAdultSellingPrice());
                            MainPvtAdultAmount[j] = tempAdultAmount / NoOfPeopleInEachVehicle[j];
                            MainPvtChildAmount[j] = tempAdultAmount / NoOfPeopleInEachVehicle[j];

                            // A per-head price below minimumPrice is replaced by minimumPrice
                            // minus minimumPriceDiscount for both adults and children.
                            if (MainPvtAdultAmount[j] < Double.parseDouble(tourdatumList.get(index).getMinimumPrice())) {
                                MainPvtAdultAmount[j] = Double.parseDouble(tourdatumList.get(index).getMinimumPrice()) - Double.parseDouble(tourdatumList.get(index).getMinimumPriceDiscount());
                                MainPvtChildAmount[j] = Double.parseDouble(tourdatumList.get(index).getMinimumPrice()) - Double.parseDouble(tourdatumList.get(index).getMinimumPriceDiscount());

                            }

                            //minus trandfer discount
                            MainPvtAdultAmount[j] = (MainPvtAdultAmount[j] * NoOfPeopleInEachVehicle[j] - Double.parseDouble(tourdatumList.get(index).getTransferDiscount())) / NoOfPeopleInEachVehicle[j];
                            MainPvtChildAmount[j] = (MainPvtChildAmount[j] * NoOfPeopleInEachVehicle[j] - Double.parseDouble(tourdatumList.get(index).getTransferDiscount())) / NoOfPeopleInEachVehicle[j];
                            //add service price
                            MainPvtAdultAmount[j] = (MainPvtAdultAmount[j] + Double.parseDouble(tourdatumList.get(index).getAdultServicePrice())) * NoOfPeopleInEachVehicle[j];
                            MainPvtChildAmount[j] = (MainPvtChildAmount[j] + Double.parseDouble(tourdatumList.get(index).getChildServicePrice())) * NoOfPeopleInEachVehicle[j];


                            //if combo is available
                            if (comboCart.getComboID() > 0) {
                            /*
                            for combo discounts will be there
                             */
                                if (comboCart.getDiscount() != null && comboCart.getDiscount() > 0) {
                                    DiscountedPvtAdultAmount[j] = MainPvtAdultAmount[j] - ((comboCart.getDiscount() * MainPvtAdultAmount[j]) / 100.00);
                                    DiscountedPvtChildAmount[j] = MainPvtChildAmount[j] - ((comboCart.getDiscount() * MainPvtChildAmount[j]) / 100.00);
                                }

                            } else {
                                /*
                                for normal tour Discounts
                                 */
                                if (tourdatumList.get(index).getIsDiscount().equalsIgnoreCase("1") || Double.parseDouble(tourdatumList.get(index).getTransferDiscount()) > 0
                                        || Double.parseDouble(tourdatumList.get(index).getOptionDiscount()) > 0) {

                                    Tourdatum tourdatum1 = tourdatumList.get(index);
                                    DiscountedPvtAdultAmount[j] = Double.parseDouble(tourdatum1.getAdultSellingPrice());
                                    DiscountedPvtAdultAmount[j] = DiscountedPvtAdultAmount[j] / NoOfPeopleInEachVehicle[j];

                                    DiscountedPvtChildAmount[j] = Double.parseDouble(tourdatum1.getAdultSellingPrice());
                                    DiscountedPvtChildAmount[j] = DiscountedPvtChildAmount[j] / NoOfPeopleInEachVehicle[j];

                                    // A zero minimumPriceDiscount is overwritten with minimumPrice
                                    // on the row itself. This stored value persists, so a later
                                    // vehicle that reaches the main minimum-price check with this
                                    // row subtracts the full minimum price there.
                                    if (Double.parseDouble(tourdatumList.get(index).getMinimumPriceDiscount()) == 0) {
                                        tourdatumList.get(index).setMinimumPriceDiscount(tourdatumList.get(index).getMinimumPrice());
                                    }


                                    // In this branch the floor is minimumPrice with no discount
                                    // subtracted. The flag records that the floor was used for
                                    // this vehicle.
                                    if (DiscountedPvtAdultAmount[j] < Double.parseDouble(tourdatumList.get(index).getMinimumPrice())) {

                                        isMinimumAmountApplicable = true;
                                        DiscountedPvtAdultAmount[j] = Double.parseDouble(tourdatumList.get(index).getMinimumPrice());
                                        DiscountedPvtChildAmount[j] = Double.parseDouble(tourdatumList.get(index).getMinimumPrice());
                                    }

                                    //minus trandfer discount
                                    DiscountedPvtAdultAmount[j] = (DiscountedPvtAdultAmount[j] * NoOfPeopleInEachVehicle[j] - Double.parseDouble(tourdatumList.get(index).getTransferDiscount())) / NoOfPeopleInEachVehicle[j];
                                    DiscountedPvtChildAmount[j] = (DiscountedPvtChildAmount[j] * NoOfPeopleInEachVehicle[j] - Double.parseDouble(tourdatumList.get(index).getTransferDiscount())) / NoOfPeopleInEachVehicle[j];
                                    //add service price and minus discount

                                    DiscountedPvtAdultAmount[j] = (DiscountedPvtAdultAmount[j] + Double.parseDouble(tourdatum1.getAdultServicePrice()) - Double.parseDouble(tourdatum1.getOptionDiscount())) * NoOfPeopleInEachVehicle[j];
                                    //if only one rate and minimum price applied
                                    if (tourdatumList.size() == 1 && isMinimumAmountApplicable) {
                                        DiscountedPvtChildAmount[j] = (DiscountedPvtChildAmount[j] + Double.parseDouble(tourdatum1.getChildServicePrice()) - Double.parseDouble(tourdatum1.getOptionChildDiscount())) * NoOfPeopleInEachVehicle[j];
                                    } else {
                                        DiscountedPvtChildAmount[j] = (DiscountedPvtChildAmount[j] + Double.parseDouble(tourdatum1.getChildServicePrice()) - Double.parseDouble(tourdatum1.getOptionDiscount())) * NoOfPeopleInEachVehicle[j];
                                    }

                                }
                            }
                        }

                    } else {

                        // for single vechial
                        MainPvtAdultAmount[0] = Double.parseDouble(singleVehicalTourdatum.getAdultSellingPrice());
                        MainPvtAdultAmount[0] = MainPvtAdultAmount[0] / totalNoOFPeople;

                        MainPvtChildAmount[0] = Double.parseDouble(singleVehicalTourdatum.getAdultSellingPrice());
                        MainPvtChildAmount[0] = MainPvtChildAmount[0] / totalNoOFPeople;

                        //check minimum price
                        if (MainPvtAdultAmount[0] < Double.parseDouble(singleVehicalTourdatum.getMinimumPrice())) {
                            MainPvtAdultAmount[0] = Double.parseDouble(singleVehicalTourdatum.getMinimumPrice()) - Double.parseDouble(singleVehicalTourdatum.getMinimumPriceDiscount());
                            MainPvtChildAmount[0] = Double.parseDouble(singleVehicalTourdatum.getMinimumPrice()) - Double.parseDouble(singleVehicalTourdatum.getMinimumPriceDiscount());

                        }

                        // add Service Price
                        MainPvtAdultAmount[0] += Double.parseDouble(singleVehicalTourdatum.getAdultServicePrice());
                        MainPvtChildAmount[0] += Double.parseDouble(singleVehicalTourdatum.getChildServicePrice());

                        if (comboCart.getComboID() > 0) {
                            /*
                            calculating discounts
                             */
                            if (comboCart.getDiscount() != null && comboCart.getDiscount() > 0) {

                                DiscountedPvtAdultAmount[0] = MainPvtAdultAmount[0] - ((comboCart.getDiscount() * MainPvtAdultAmount[0]) / 100.00);

                                DiscountedPvtChildAmount[0] = MainPvtChildAmount[0] - ((comboCart.getDiscount() * MainPvtChildAmount[0]) / 100.00);

                            }


                        } else {
                            if (singleVehicalTourdatum.getIsDiscount().equalsIgnoreCase("1") ||
                                    Double.parseDouble(singleVehicalTourdatum.getTransferDiscount()) > 0
                                    || Double.parseDouble(singleVehicalTourdatum.getOptionDiscount()) > 0) {
                                // Here the transfer discount is taken from the vehicle price
                                // before it is spread, and children use transferChildDiscount. For
                                // example, a price of 300, a discount of 30 and 3 people gives 90
                                // per head.
                                DiscountedPvtAdultAmount[0] = (Double.parseDouble(singleVehicalTourdatum.getAdultSellingPrice()) - Double.parseDouble(singleVehicalTourdatum.getTransferDiscount())) / totalNoOFPeople;

                                DiscountedPvtChildAmount[0] = (Double.parseDouble(singleVehicalTourdatum.getAdultSellingPrice()) - Double.parseDouble(singleVehicalTourdatum.getTransferChildDiscount())) / totalNoOFPeople;

                                // The floor is minimumPriceDiscount, falling back to minimumPrice
                                // when that is 0. This uses a local value, so the row itself is
                                // not changed.
                                double minimumPriceDiscount = Double.parseDouble(singleVehicalTourdatum.getMinimumPriceDiscount());
                                if (minimumPriceDiscount == 0) {
                                    minimumPriceDiscount = Double.parseDouble(singleVehicalTourdatum.getMinimumPrice());
                                }

                                if (DiscountedPvtAdultAmount[0] < minimumPriceDiscount) {

                                    DiscountedPvtAdultAmount[0] = minimumPriceDiscount;

                                    DiscountedPvtChildAmount[0] = minimumPriceDiscount;

                                }

                                //add Service Price
                                DiscountedPvtAdultAmount[0] = DiscountedPvtAdultAmount[0] + Double.parseDouble(singleVehicalTourdatum.getAdultServicePrice()) - Double.parseDouble(singleVehicalTourdatum.getOptionDiscount());

                                DiscountedPvtChildAmount[0] = DiscountedPvtChildAmount[0] + Double.parseDouble(singleVehicalTourdatum.getChildServicePrice()) - Double.parseDouble(singleVehicalTourdatum.getOptionChildDiscount());

                            }

                        }


                    }
                    double tempAdultPrice, tempAdultDiscountedPrice, tempChildPrice, tempChildDiscountedPrice;

                    //for multiple vehicles
                    if (singleVehicalTourdatum == null) {

                        // For several vehicles, the vehicle totals are summed with RaynaUtils.sum,
                        // divided by the whole party to get one average per-head rate, and then
                        // multiplied by the adult and child counts.
                        double totalMAinAmount = 0, totalDiscountedAmount = 0;
                        double totalMainChild = 0, totalDiscountedChild = 0;

                        //adult
                        totalMAinAmount = RaynaUtils.sum(MainPvtAdultAmount);
                        // For example, adult slots [600, 400] for 10 people give 100 per head;
                        // with 6 adults the adult price is 600.
                        totalMAinAmount = totalMAinAmount / totalNoOFPeople;// total person adult rate
                        tempAdultPrice = totalMAinAmount * totalNoOfAdult;//rate for no of adult

                        totalDiscountedAmount = RaynaUtils.sum(DiscountedPvtAdultAmount);
                        totalDiscountedAmount = totalDiscountedAmount / totalNoOFPeople;
                        tempAdultDiscountedPrice = totalDiscountedAmount * totalNoOfAdult;

                        //child
                        totalMainChild = RaynaUtils.sum(MainPvtChildAmount);
                        totalMainChild = totalMainChild / totalNoOFPeople;// total person child rate
                        tempChildPrice = totalMainChild * totalNoOfChild;//rate for no of child

                        totalDiscountedChild = RaynaUtils.sum(DiscountedPvtChildAmount);
                        totalDiscountedChild = totalDiscountedChild / totalNoOFPeople;
                        tempChildDiscountedPrice = totalDiscountedChild * totalNoOfChild;

                    } else {
                        // For a single vehicle, the per-head prices are simply multiplied by the
                        // counts.
                        tempAdultPrice = MainPvtAdultAmount[0] * totalNoOfAdult;
                        tempChildPrice = MainPvtChildAmount[0] * totalNoOfChild;

                        tempAdultDiscountedPrice = DiscountedPvtAdultAmount[0] * totalNoOfAdult;
                        tempChildDiscountedPrice = DiscountedPvtChildAmount[0] * totalNoOfChild;

                    }

                    double  finalAdultTourPrice, finalChildTourPrice;

                    //if combo is available
                    if (comboCart.getComboID() > 0) {
                        /*
                        for combo discounts will be there
                         */
                        if (comboCart.getDiscount() != null && comboCart.getDiscount() > 0) {

                                finalAdultTourPrice = tempAdultDiscountedPrice;
                                finalChildTourPrice = tempChildDiscountedPrice;

                                totalAmount = finalAdultTourPrice + finalChildTourPrice;
                        } else {
                                finalAdultTourPrice = tempAdultPrice;
                                finalChildTourPrice = tempChildPrice;

                                totalAmount = finalAdultTourPrice + finalChildTourPrice;

                        }

                    } else {
                        /*
                     * for tour discounts
                     */
                        if (tourdatumList.get(0).getIsDiscount().equalsIgnoreCase("1") || Double.parseDouble(tourdatumList.get(0).getTransferDiscount()) > 0
                                || Double.parseDouble(tourdatumList.get(0).getOptionDiscount()) > 0) {

                                finalAdultTourPrice = tempAdultDiscountedPrice;
                                finalChildTourPrice = tempChildDiscountedPrice;

                                totalAmount = finalAdultTourPrice + finalChildTourPrice;
                        } else {

                                finalAdultTourPrice = tempAdultPrice;
                                finalChildTourPrice = tempChildPrice;

                                totalAmount = finalAdultTourPrice + finalChildTourPrice;
                        }
                    }

                    // The adult, child and total prices are each passed separately through
                    // Markup.getTotalMarkup before being stored on the entry. totalAmount itself
                    // stays pre-markup and is what goes into the running totals.
                    double priceAfterMarkup=Markup.getTotalMarkup(finalAdultTourPrice);
                    shoppingCart.setAdultRate(priceAfterMarkup);

                    priceAfterMarkup=Markup.getTotalMarkup(finalChildTourPrice);
                    shoppingCart.setChildRate(priceAfterMarkup);

                    priceAfterMarkup=Markup.getTotalMarkup(totalAmount);
                    shoppingCart.setServiceTotal(priceAfterMarkup + "");

                } else {//if = 1 for Sic Pick else 0 for SIC Static

                    // Per-person modes: one price per adult and one per child, taken from the
                    // group's first row and multiplied by the party counts.
                    double adultPriceAfterDiscount = 0;
                    double childPriceAfterDiscount = 0;

                    // Mode "1": the per-person price is the selling price plus the service price.
                    // Any transferPax value other than "1" or "0" reaches neither branch, and no
                    // rates are set on the entry.
                    if (tourdatumList.get(0).getTransferPax().equalsIgnoreCase("1")) {

                        if (comboCart.getComboID() == 0) {
                            // Without a combo, the transfer and option discounts are subtracted
                            // once any discount flag applies. Children use the child variants of
                            // both discounts.
                            if (tourdatumList.get(0).getIsDiscount().equalsIgnoreCase("1") || Double.parseDouble(tourdatumList.get(0).getOptionDiscount()) > 0 || Double.parseDouble(tourdatumList.get(0).getTransferDiscount()) > 0) {

                                childPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getChildSellingPrice()) + Double.parseDouble(tourdatumList.get(0).getChildServicePrice());
                                childPriceAfterDiscount = childPriceAfterDiscount - (Double.parseDouble(tourdatumList.get(0).getTransferChildDiscount()) + Double.parseDouble(tourdatumList.get(0).getOptionChildDiscount()));

                                adultPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getAdultSellingPrice()) + Double.parseDouble(tourdatumList.get(0).getAdultServicePrice());
                                adultPriceAfterDiscount = adultPriceAfterDiscount - (Double.parseDouble(tourdatumList.get(0).getTransferDiscount()) + Double.parseDouble(tourdatumList.get(0).getOptionDiscount()));
                            } else {
                                childPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getChildSellingPrice()) + Double.parseDouble(tourdatumList.get(0).getChildServicePrice());
                                adultPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getAdultSellingPrice()) + Double.parseDouble(tourdatumList.get(0).getAdultServicePrice());
                            }
                        } else {
                            childPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getChildSellingPrice()) + Double.parseDouble(tourdatumList.get(0).getChildServicePrice());
                            adultPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getAdultSellingPrice()) + Double.parseDouble(tourdatumList.get(0).getAdultServicePrice());

                            // With a combo, a percentage comes off the per-person price. For
                            // example, adult 50 + 10 = 60 with a discount of 10 gives 60 - 6 = 54.
                            if (comboCart.getDiscount() != null && comboCart.getDiscount() > 0) {

                                double discountOfAdult = (comboCart.getDiscount() * adultPriceAfterDiscount) / 100;
                                double discountOfChild = (comboCart.getDiscount() * childPriceAfterDiscount) / 100;

                                adultPriceAfterDiscount = adultPriceAfterDiscount - discountOfAdult;
                                childPriceAfterDiscount = childPriceAfterDiscount - discountOfChild;

                            }

                        }

                        double tempAdultPrice = totalNoOfAdult * adultPriceAfterDiscount;
                        double tempChildPrice = totalNoOfChild * childPriceAfterDiscount;

                        totalAmount = tempAdultPrice + tempChildPrice;

                        //after markup
                        double priceAfterMarkup=Markup.getTotalMarkup(tempAdultPrice);
                        shoppingCart.setAdultRate(priceAfterMarkup);

                        priceAfterMarkup=Markup.getTotalMarkup(tempChildPrice);
                        shoppingCart.setChildRate(priceAfterMarkup);

                        priceAfterMarkup=Markup.getTotalMarkup(totalAmount);
                        shoppingCart.setServiceTotal(priceAfterMarkup + "");

                    } else if (tourdatumList.get(0).getTransferPax().equalsIgnoreCase("0")) {

                        // Mode "0" prices only the service price; the selling price is not added.
                        // Without a combo, only isDiscount "1" triggers the option discounts, and
                        // transfer discounts are not used in this mode.
                        if (comboCart.getComboID() == 0) {
                            if (tourdatumList.get(0).getIsDiscount().equalsIgnoreCase("1")) {
                                childPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getChildServicePrice()) - Double.parseDouble(tourdatumList.get(0).getOptionChildDiscount());
                                adultPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getAdultServicePrice()) - Double.parseDouble(tourdatumList.get(0).getOptionDiscount());

                            } else {
                                childPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getChildServicePrice());
                                adultPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getAdultServicePrice());

                            }

                        } else {
                            childPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getChildServicePrice());
                            adultPriceAfterDiscount = Double.parseDouble(tourdatumList.get(0).getAdultServicePrice());

                            // The combo percentage works the same way as in mode "1", but applied
                            // to the service price alone.
                            if (comboCart.getDiscount() != null && comboCart.getDiscount() > 0) {

                                double discountOfAdult = (comboCart.getDiscount() * adultPriceAfterDiscount) / 100;
                                double discountOfChild = (comboCart.getDiscount() * childPriceAfterDiscount) / 100;

                                adultPriceAfterDiscount = adultPriceAfterDiscount - discountOfAdult;
                                childPriceAfterDiscount = childPriceAfterDiscount - discountOfChild;

                            }
                        }

                        double tempAdultPrice = totalNoOfAdult * adultPriceAfterDiscount;
                        double tempChildPrice = totalNoOfChild * childPriceAfterDiscount;

                        totalAmount = tempAdultPrice + tempChildPrice;

                        //markup price
                        double priceAfterMarkup=Markup.getTotalMarkup(tempAdultPrice);
                        shoppingCart.setAdultRate(priceAfterMarkup);

                        priceAfterMarkup=Markup.getTotalMarkup(tempChildPrice);
                        shoppingCart.setChildRate(priceAfterMarkup);

                        priceAfterMarkup=Markup.getTotalMarkup(totalAmount);
                        shoppingCart.setServiceTotal(priceAfterMarkup + "");

                    }
                }

                // Accumulates the group's pre-markup amount. The entry is added whatever branch
                // was taken, so every group yields one entry.
                perticularTourPrice += totalAmount;
                listShoppingCart.add(shoppingCart);

            }

            // The tour total stays pre-markup; onPostExecute applies Markup.getTotalMarkup once to
            // this sum.
            totalTourPrice += perticularTourPrice;


        }
        //visa
        double visaTotalPrice = 0;

        for (int i = 0; i < setterUpdatedRates.getVisaCart().size(); i++) {

            // Each visa cart becomes one entry with combo ID "0". Its adult rate is the per-adult
            // service total and its child rate is 0.
            LstShoppingCart shoppingCart = new LstShoppingCart();
            VisaCart visaCart = setterUpdatedRates.getVisaCart().get(i);
            shoppingCart.setAdultRate(visaCart.getServiceTotal());
            shoppingCart.setChildRate(0.00);
            shoppingCart.setAgentId(Pref.getInstance(context).getAgentId());
            shoppingCart.setComboId("0");
            shoppingCart.setServiceType("Visa");
            shoppingCart.setServiceId(visaCart.getServiceID() + "");

            // The stored service total is per-adult price × number of adults, with no discount
            // subtracted.
            shoppingCart.setServiceTotal((visaCart.getServiceTotal() * visaCart.getNoOfAdult()) + "");

            shoppingCart.setUserCartId(visaCart.getUserCartId());
            shoppingCart.setUpdateFinal("1");
            shoppingCart.setDiscount(visaCart.getDiscount());
            listShoppingCart.add(shoppingCart);
            // The running visa total does subtract the discount per adult. For example, 100 with a
            // discount of 10 for 2 adults adds 180, while the entry itself stores "200.0".
            visaTotalPrice = visaTotalPrice + ((visaCart.getServiceTotal() -
                    (shoppingCart.getDiscount())) * visaCart.getNoOfAdult());
        }
        // onPostExecute uses the visa total without applying any markup.
        totalVisaPrice = visaTotalPrice;
        Log.d("test", "total amount:" + visaTotalPrice);

        //hotel

        //get shopping cart object list
        listShoppingCartHotel = new ArrayList<>();
        //make hashmap with key = UserCartID & Value = LstShoppingCart
        HashMap<String, LstShoppingCart> hashMap = new HashMap<>();
        for (HotelCart hotelCart : setterUpdatedRates.getHotelCart()) {
            // This runs outside the try, so a null user cart ID throws out of doInBackground
            // instead of skipping the row.
            String userCartId = hotelCart.getUserCartId().toString();
            LstShoppingCart lstShoppingCart;
            if (hashMap.containsKey(userCartId)) {
                //using the same object as it is
                lstShoppingCart = hashMap.get(userCartId);
            } else {
                //making new object
                lstShoppingCart = new LstShoppingCart();
            }
            List<ShoppingCartDetail> listShoppingCartDetails;
            // A new entry has no detail list yet, so one is created; an entry already in the map
            // keeps adding to its existing list.
            if(lstShoppingCart.getShoppingCartDetails()==null){
                listShoppingCartDetails = new ArrayList<>();
            }else {
                listShoppingCartDetails = lstShoppingCart.getShoppingCartDetails();
            }
            ShoppingCartDetail shoppingCartDetail = new ShoppingCartDetail();
            shoppingCartDetail.setUserCartDetailId(hotelCart.getUserCartDetailId().toString());


            //only the first room detail of the hotel cart object is used
            try {
                shoppingCartDetail.setRoomNo(hotelCart.getRoomDetails().get(0).getRoomNo());
                // The room name is the room type name and the meal ID joined by "-".
                shoppingCartDetail.setRoomName(hotelCart.getRoomDetails().get(0).getRoomTypeName() + "-" + hotelCart.getRoomDetails().get(0).getMealId());
                shoppingCartDetail.setNoofAdults(hotelCart.getNoofAdults().toString());
                shoppingCartDetail.setNoofChild(hotelCart.getNoofChild().toString());
                shoppingCartDetail.setChild1Age(hotelCart.getChild1Age().toString());
                shoppingCartDetail.setChild2Age(hotelCart.getChild2Age().toString());
                // Exactly one adult is "Single"; every other count, including 0 or more than 2, is
                // "Double".
                switch (hotelCart.getNoofAdults()){
                    case 1:shoppingCartDetail.setOccupancy("Single");
                        break;
                    case 2:shoppingCartDetail.setOccupancy("Double");
                        break;
                    default:shoppingCartDetail.setOccupancy("Double");
                        break;
                }
                shoppingCartDetail.setSupplierName(hotelCart.getRoomDetails().get(0).getSupplierName());
                shoppingCartDetail.setRoomTypeId(hotelCart.getRoomDetails().get(0).getRoomTypeId());

                // Null agent and sub-agent prices are stored as "0" so the detail never carries a
                // null price.
                if(hotelCart.getRoomDetails().get(0).getAgentBuyingPrice()!=null)
                    shoppingCartDetail.setAgentBuyingPrice(hotelCart.getRoomDetails().get(0).getAgentBuyingPrice());
                else
                    shoppingCartDetail.setAgentBuyingPrice("0");

                if(hotelCart.getRoomDetails().get(0).getAgentSellingPrice()!=null)
                    shoppingCartDetail.setAgentSellingPrice(hotelCart.getRoomDetails().get(0).getAgentSellingPrice());
                else
                    shoppingCartDetail.setAgentSellingPrice("0");

                if(hotelCart.getRoomDetails().get(0).getSubAgentBuyingPice()!=null)
                    shoppingCartDetail.setSubAgentBuyingPice(hotelCart.getRoomDetails().get(0).getSubAgentBuyingPice());
                else
                    shoppingCartDetail.setSubAgentBuyingPice("0");

                shoppingCartDetail.setMealPlanCode(hotelCart.getRoomDetails().get(0).getMealId());
                shoppingCartDetail.setFinalSellingPrice(hotelCart.getRoomDetails().get(0).getFinalSellingPrice());

                listShoppingCartDetails.add(shoppingCartDetail);

                lstShoppingCart.setUpdateFinal("1");
                lstShoppingCart.setServiceType("Hotel");
                // Hotel entries carry no per-person rates; their price lives only in the service
                // total.
                lstShoppingCart.setAdultRate(0.0);
                lstShoppingCart.setChildRate(0.0);
                // The running total is kept as a string on the entry: it is parsed, this room's
                // final selling price is added, and the result is written back. For example, rooms
                // of 250 and 300 under one cart ID give "550.0".
                double tempAmount = 0;
                if (lstShoppingCart.getServiceTotal() != null && !lstShoppingCart.getServiceTotal().isEmpty()) {
                    tempAmount = Double.parseDouble(lstShoppingCart.getServiceTotal());

                }


                tempAmount += Double.parseDouble(hotelCart.getRoomDetails().get(0).getFinalSellingPrice());

                lstShoppingCart.setServiceTotal(String.valueOf(tempAmount));
                lstShoppingCart.setUserCartId(hotelCart.getUserCartId().toString());
                lstShoppingCart.setShoppingCartDetails(listShoppingCartDetails);
                hashMap.put(userCartId, lstShoppingCart);
                //complete shopping cart object created
                totalHotelPrice += Double.parseDouble(hotelCart.getRoomDetails().get(0).getFinalSellingPrice());
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Flattens the merged entries into the hotel list in HashMap iteration order, which is
        // unspecified.
        for (Map.Entry<String, LstShoppingCart> entry : hashMap.entrySet()) {
            LstShoppingCart value = entry.getValue();
            listShoppingCartHotel.add(value);
        }



        // totalPrice is still 0 here, so the returned value is the visa total plus the hotel
        // total.
        return totalPrice + visaTotalPrice + totalHotelPrice;
    }

    @Override
    protected void onPostExecute(Double aDouble) {
        super.onPostExecute(aDouble);
        SetterUpdatedSaveData setterUpdatedSaveData = new SetterUpdatedSaveData();
        // Tour totals use Markup.getTotalMarkup and hotel totals use
        // Markup.getTotalMarkupForHotel. Visa stays as computed, net of its discounts.
        setterUpdatedSaveData.setTotalTourPrice(Markup.getTotalMarkup(totalTourPrice));
        setterUpdatedSaveData.setTotalVisaPrice(totalVisaPrice);
        setterUpdatedSaveData.setTotalHotelPrice(Markup.getTotalMarkupForHotel(totalHotelPrice));
        setterUpdatedSaveData.setListShoppingCart(listShoppingCart);
        setterUpdatedSaveData.setListShoppingCartHotel(listShoppingCartHotel);
        // The updated total is the sum of the same three figures set just above, recomputed with
        // the same markup calls.
        setterUpdatedSaveData.setUpdatedtotal(Markup.getTotalMarkup(totalTourPrice) + totalVisaPrice + Markup.getTotalMarkupForHotel(totalHotelPrice));

        Message msg = new Message();
        msg.obj = setterUpdatedSaveData;
        // The dialog is dismissed before the message is sent. The receiver gets a Message with
        // what left at 0 and the result in obj.
        progressDialog.dismiss();
        handler.sendMessage(msg);
    }
}
