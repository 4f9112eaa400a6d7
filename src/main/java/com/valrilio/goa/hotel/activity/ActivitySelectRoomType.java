/*
 * Shows the room offers for each requested room of a chosen hotel, lets the user fetch further
 * offers, and posts the chosen rooms to a hotel shopping-cart web API. On creation it restores the
 * requested rooms from preferences. getRoomsList then groups the shared room-offer list by room
 * number and by room type plus supplier, and builds lookup maps of cancellation policies and rate
 * details keyed by joined ids, storing them in the shared hotel-data singleton for the pager
 * adapter. The show-more action posts a room search; its handler appends the results to the shared
 * model singletons and reruns getRoomsList. prepareShoppingCartData turns the selection for each
 * room slot into one cart entry with per-room details and a marked-up total and posts it. On a
 * zero status the reply handler opens the shopping cart and clears the shared hotel selection.
 */
package com.valrilio.goa.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOProduct;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.adapters.AdapterPagerSelectRoom;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.model.ModelComplementaryDetail;
import com.valrilio.goa.hotel.model.ModelHotelAllocation;
import com.valrilio.goa.hotel.model.ModelHotelCommonInfo;
import com.valrilio.goa.hotel.model.ModelHotelData;
import com.valrilio.goa.hotel.model.ModelHotelRoomsCancellationPolicy;
import com.valrilio.goa.hotel.model.ModelHotelRoomsList;
import com.valrilio.goa.hotel.model.ModelRoomRateDetail;
import com.valrilio.goa.hotel.model.ModelSearchCriteria;
import com.valrilio.goa.hotel.payload.LstShoppingCartDatum;
import com.valrilio.goa.hotel.payload.Payload;
import com.valrilio.goa.hotel.payload.ResponsePayload;
import com.valrilio.goa.hotel.payload.RoomDetails;
import com.valrilio.goa.hotel.payload.SetterSearchCriteria;
import com.valrilio.goa.hotel.payload.ShoppingCartDetail;
import com.valrilio.goa.hotel.setters.ComplementaryDetail;
import com.valrilio.goa.hotel.setters.HotelAllocation;
import com.valrilio.goa.hotel.setters.HotelCommonInfo;
import com.valrilio.goa.hotel.setters.LstHotelDetail;
import com.valrilio.goa.hotel.setters.LstRoomDetail;
import com.valrilio.goa.hotel.setters.RoomRateDetail;
import com.valrilio.goa.hotel.setters.SetterAllRoomDetails;
import com.valrilio.goa.hotel.setters.SetterCancellationPolicy;
import com.valrilio.goa.hotel.setters.SetterChildren;
import com.valrilio.goa.hotel.setters.SetterCommonRoomDetails;
import com.valrilio.goa.hotel.setters.SetterHotelData;
import com.valrilio.goa.hotel.setters.SetterHotelDetail;
import com.valrilio.goa.hotel.setters.SetterRoom;
import com.valrilio.goa.views.slidingtab.SlidingTabLayout;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.setters.HotelSearchlst;
import com.valrilio.goa.shoppingcart.setters.Room;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.views.WrapContentHeightViewPager;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener only for the toolbar back arrow; the show-more button gets its own
 * anonymous listener in initViews.
 */
public class ActivitySelectRoomType extends AppCompatActivity implements View.OnClickListener {

    private static final DecimalFormat newFormat = new DecimalFormat("#.##");
    /**
     * Marked-up total of the last cart request, kept in a field so the add-to-cart success handler
     * can pass the same figure to the tracking call after the web request returns.
     */
    double serviceTotalHotel=0.0;
    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    private WrapContentHeightViewPager wrapContentHeightViewPager;
    private SlidingTabLayout tabs;
    private AdapterPagerSelectRoom adapterPagerSelectRoom;
    private TextView txt_checkInCheckOutDate;
    private SpinKitView progressBar;
    private Button showMoreButton;
    /**
     * Count of known room offers taken just before a show-more request. The value -1 means no such
     * request has been made yet, and it makes getRoomsList skip the "New rooms added" check.
     */
    private int preCount = -1;
    /**
     * Month-first pattern used for the dates sent in the cart request and the tracking event;
     * format1 below is the day-first form shown on screen.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
    private SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

    private int selectedRoomsArraySize;
    private Pref pref = Pref.getInstance(this);
    /**
     * Checked before a show-more request and before getRoomsList adjusts room numbers. While it is
     * true, neither runs and getRoomsList hides the show-more button.
     */
    private boolean isHit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room);
        // The app-wide uncaught exception handler is replaced only when the controller flag is
        // set.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        // Order matters. initViews restores the requested-room list into HotelModel and finds the
        // show-more button, and getRoomsList needs both: it may hide the button and passes the
        // list to the pager adapter.
        initToolbar();
        initViews();
        setTypeFace();
        getRoomsList();
    }

    /**
     * Builds the add-to-cart request from the hotel held in HotelModel and the room chosen for
     * each slot, then posts it. Selected rooms and requested rooms are matched by index. Each
     * selected room needs a numeric final selling price and adults-occupancy value, or parsing
     * throws.
     */
    public void prepareShoppingCartData() {
        SetterSearchCriteria objSetterSearchCriteria = new SetterSearchCriteria();
        objSetterSearchCriteria.setToken(Pref.getInstance(this).getToken());
        objSetterSearchCriteria.setAPIName("SaveHotelShoppingInCartXMLV1");
        Payload objPayload = new Payload();
        ArrayList<LstShoppingCartDatum> lstShoppingCartData = new ArrayList<>();
        LstShoppingCartDatum objLstShoppingCartDatum = new LstShoppingCartDatum();

        // The agent id always comes from the first home entry of the white-label details.
        objLstShoppingCartDatum.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId().toString());

        LstHotelDetail selectedHotelDetail = HotelModel.getInstance().getSelectedHotelDetails();
        String userId = new AppPreference(ActivitySelectRoomType.this).getUserId();
        objLstShoppingCartDatum.setGuestUserId(userId);
        objLstShoppingCartDatum.setServiceType("Hotel");
        objLstShoppingCartDatum.setServiceName(selectedHotelDetail.getHotelName());
        objLstShoppingCartDatum.setImagePath(selectedHotelDetail.getHotelFrontImage());
        // Stay dates, guest counts and nationality come from the last search saved in preferences,
        // not from the selected rooms.
        objLstShoppingCartDatum.setCheckInDate(format.format(pref.getLastSelectedCheckin()));
        objLstShoppingCartDatum.setCheckOutDate(format.format(pref.getLastSelectedCheckout()));
        objLstShoppingCartDatum.setNoOfAdults(String.valueOf(pref.getLastSelectedAdults()));
        objLstShoppingCartDatum.setNoOfChild(String.valueOf(pref.getLastSelectedChild()));
        // Placeholder rates. The adult rate is later replaced by the computed service total once
        // all rooms are summed.
        objLstShoppingCartDatum.setAdultRate("0");
        objLstShoppingCartDatum.setChildRate("0");
        objLstShoppingCartDatum.setVisaReqFor(selectedHotelDetail.getCountryId());
        objLstShoppingCartDatum.setNationality(pref.getLastSelectedNationality());
        objLstShoppingCartDatum.setGiataId(selectedHotelDetail.getMappingId());
        objLstShoppingCartDatum.setXMLHotelId(selectedHotelDetail.getxMLHotelCode());
        objLstShoppingCartDatum.setCityId(selectedHotelDetail.getCityId());
        objLstShoppingCartDatum.setCountryId(selectedHotelDetail.getCountryId());
        objLstShoppingCartDatum.setHotelType(selectedHotelDetail.getBookingStatus());
        objLstShoppingCartDatum.setIsGuestUser("0");

        // The B2B flag depends only on the current white-label URL, matched case-insensitively.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.b2b-portal.example")) {
            objLstShoppingCartDatum.setIsB2B("true");
        } else {
            objLstShoppingCartDatum.setIsB2B("false");
        }
        objLstShoppingCartDatum.setPercentage("0.0");
        objLstShoppingCartDatum.setXMLCountryId(HotelModel.getInstance().getSelectedHotelDetails().getxMLCountry());
        // Falls back to the hotel's own country id when the XML country is missing.
        if (objLstShoppingCartDatum.getXMLCountryId() == null) {
            objLstShoppingCartDatum.setXMLCountryId(selectedHotelDetail.getCountryId());
        }
        objLstShoppingCartDatum.setOfficeId(selectedHotelDetail.getOfficeID());
        objLstShoppingCartDatum.setContractId(HotelModel.getInstance().getSelectedHotelDetails().getContractID().toString());
        objLstShoppingCartDatum.setContractName(selectedHotelDetail.getContractName());
        // With no contract name, the contract id is used; concatenating it with an empty string
        // turns a non-string id into text.
        if (objLstShoppingCartDatum.getContractName() == null) {
            objLstShoppingCartDatum.setContractName("" + selectedHotelDetail.getContractID());
        }
        double serviceTotal = 0.0;

        ArrayList<ShoppingCartDetail> listShoppingCartDetail = new ArrayList<>();
        SetterRoom objSetterRoom;

        // A missing hotel-data object is replaced by an empty one, which is stored back after the
        // loop so later readers of the singleton find a non-null value.
        SetterHotelData hotelData = ModelHotelData.getInstance().getHotelData();
        if (hotelData == null)
            hotelData = new SetterHotelData();

        // Sum of the per-room calculated surcharges. After rounding, it is subtracted from the
        // service total and sent as the header's total surcharge.
        double totalSurcharge = 0.0;
        // Walks the selected rooms by index and reads the requested room at the same index. The
        // requested-room list must therefore be at least as long as the selection.
        for (int i = 0; i < HotelModel.getInstance().getSelectedRoomDetailsArrayList().size(); i++) {
            LstRoomDetail roomDetail = HotelModel.getInstance().getSelectedRoomDetailsArrayList().get(i);
            objSetterRoom = HotelModel.getInstance().getSetterRoomArrayList().get(i);

            ShoppingCartDetail objShoppingCartDetail = new ShoppingCartDetail();
            // The first room's ids replace the service id, contract and office taken from the
            // hotel above, so the cart header describes the first room's offer.
            if (i == 0) {
                objLstShoppingCartDatum.setServiceId(roomDetail.getOwnsystemHotelId());
                objLstShoppingCartDatum.setContractId(roomDetail.getContractID());
                objLstShoppingCartDatum.setOfficeId(roomDetail.getOfficeID());
                objLstShoppingCartDatum.setContractName(roomDetail.getContractName());
            }
            // Room name and room type get the same label, the room type name and meal name joined
            // by a hyphen.
            objShoppingCartDetail.setRoomName(roomDetail.getRoomTypeName() + "-" + roomDetail.getMealName());
            objShoppingCartDetail.setRoomType(roomDetail.getRoomTypeName() + "-" + roomDetail.getMealName());
            objShoppingCartDetail.setNoofAdults(String.valueOf(objSetterRoom.getNoOfAdults()));
            objShoppingCartDetail.setNoofChild(String.valueOf(objSetterRoom.getListSetterChildren().size()));
            objShoppingCartDetail.setTotalSurcharge(String.valueOf(roomDetail.getCalculatedSurcharge()));
            objShoppingCartDetail.setCityId(roomDetail.getCityId());
            objShoppingCartDetail.setCountryId(roomDetail.getCountryId());
            objShoppingCartDetail.setAllocationId(roomDetail.getAllocationDetails());
            objShoppingCartDetail.setEachoToken(roomDetail.getEchoToken());
            objShoppingCartDetail.setSPUI(roomDetail.getsHRUI());
            objShoppingCartDetail.setContractName(roomDetail.getContractName());
            objShoppingCartDetail.setContractId(roomDetail.getContractID());
            // A null contract name is replaced by the contract id on both the detail and the
            // header. A later room without a name therefore overwrites the header's name again.
            if (objShoppingCartDetail.getContractName() == null) {
                objShoppingCartDetail.setContractName(roomDetail.getContractID());
                objLstShoppingCartDatum.setContractName(roomDetail.getContractID());
            }

            objShoppingCartDetail.setGiataId(selectedHotelDetail.getMappingId());
            objShoppingCartDetail.setOwnsystemHotelId(roomDetail.getOwnsystemHotelId());
            objShoppingCartDetail.setPurchaseToken("");
            totalSurcharge += roomDetail.getCalculatedSurcharge();
            // Only the first two children's ages are carried, and a missing child gets age 0. One
            // child aged 7 gives ages 7 and 0.
            if (objSetterRoom.getListSetterChildren() != null) {
                if (objSetterRoom.getListSetterChildren().size() > 0)
                    objShoppingCartDetail.setChild1Age(String.valueOf(objSetterRoom.getListSetterChildren().get(0).getChildAge()));
                else
                    objShoppingCartDetail.setChild1Age(String.valueOf(0));

                if (objSetterRoom.getListSetterChildren().size() > 1)
                    objShoppingCartDetail.setChild2Age(String.valueOf(objSetterRoom.getListSetterChildren().get(1).getChildAge()));
                else
                    objShoppingCartDetail.setChild2Age(String.valueOf(0));
            } else {
                objShoppingCartDetail.setChild1Age(String.valueOf(0));
                objShoppingCartDetail.setChild2Age(String.valueOf(0));
            }

            // Adults occupancy must parse as an integer, or NumberFormatException is thrown. The
            // value 1 maps to Single; every other value, including 3, maps to Double.
            switch (Integer.parseInt(roomDetail.getAdultsOccupancy())) {
                case 1:
                    objShoppingCartDetail.setOccupancy("Single");
                    break;
                case 2:
                    objShoppingCartDetail.setOccupancy("Double");
                    break;
                default:
                    objShoppingCartDetail.setOccupancy("Double");
                    break;
            }
            objShoppingCartDetail.setSupplierName(roomDetail.getSupplierName());
            objShoppingCartDetail.setRoomTypeId(String.valueOf(roomDetail.getRoomTypeId()));
            // Replaces the allocation id set from the allocation details above, so the rate slab
            // id is the value sent.
            objShoppingCartDetail.setAllocationId(roomDetail.getRoomRateSlabId());

            // Each raw price string is copied when it is present and non-empty; otherwise it is
            // sent as 0.0. The same pattern repeats for the other buying prices, the offer
            // discount and the gross price.
            if (roomDetail.getCompanyBuyingPrice() != null) {
                if (!roomDetail.getCompanyBuyingPrice().isEmpty()) {
                    objShoppingCartDetail.setCompanyBuyingPrice(roomDetail.getCompanyBuyingPrice());
                } else {
                    objShoppingCartDetail.setCompanyBuyingPrice("0.0");
                }
            } else {
                objShoppingCartDetail.setCompanyBuyingPrice("0.0");
            }
            if (roomDetail.getCompanySellingPrice() != null) {
                if (!roomDetail.getCompanySellingPrice().isEmpty()) {
                    objShoppingCartDetail.setCompanySellingPrice(roomDetail.getCompanySellingPrice());
                } else {
                    objShoppingCartDetail.setCompanySellingPrice("0.0");
                }
            } else {
                objShoppingCartDetail.setCompanySellingPrice("0.0");
            }

            if (roomDetail.getAgentBuyingPrice() != null) {
                if (!roomDetail.getAgentBuyingPrice().isEmpty()) {
                    objShoppingCartDetail.setAgentBuyingPrice(roomDetail.getAgentBuyingPrice());
                } else {
                    objShoppingCartDetail.setAgentBuyingPrice("0.0");
                }
            } else {
                objShoppingCartDetail.setAgentBuyingPrice("0.0");
            }

            // Agent and sub-agent selling prices go through the hotel markup before sending. Null
            // or empty values stay 0 and are not marked up.
            double agentSellingPrice = 0;
            if (roomDetail.getAgentSellingPrice() != null && !roomDetail.getAgentSellingPrice().isEmpty()) {
                agentSellingPrice = Markup.getTotalMarkupForHotel(Double.parseDouble(roomDetail.getAgentSellingPrice()));
            }
            objShoppingCartDetail.setAgentSellingPrice(String.valueOf(agentSellingPrice));

            if (roomDetail.getSubAgentBuyingPice() != null) {
                if (!roomDetail.getSubAgentBuyingPice().isEmpty()) {
                    objShoppingCartDetail.setSubAgentBuyingPice(roomDetail.getSubAgentBuyingPice());
                } else {
                    objShoppingCartDetail.setSubAgentBuyingPice("0.0");
                }
            } else {
                objShoppingCartDetail.setSubAgentBuyingPice("0.0");
            }

            double sub_agentSellingPrice = 0;
            if (roomDetail.getSubAgentSellingPrice() != null && !roomDetail.getSubAgentSellingPrice().isEmpty()) {
                sub_agentSellingPrice = Markup.getTotalMarkupForHotel(Double.parseDouble(roomDetail.getSubAgentSellingPrice()));
            }
            objShoppingCartDetail.setSubAgentSellingPrice(String.valueOf(sub_agentSellingPrice));

            // The final selling price must be a parseable number. It is marked up the same way as
            // the amounts added to the service total below.
            objShoppingCartDetail.setFinalSellingPrice(String.valueOf(Markup.getTotalMarkupForHotel(Double.parseDouble(roomDetail.getFinalSellingPrice()))));
            objShoppingCartDetail.setEssentialInformation(roomDetail.getEssentialInfo());
            objShoppingCartDetail.setOfferCode(roomDetail.getOfferCode());
            if (roomDetail.getIncudedOfferDiscount() != null) {
                if (!roomDetail.getIncudedOfferDiscount().isEmpty()) {
                    objShoppingCartDetail.setIncudedOfferDiscount(roomDetail.getIncudedOfferDiscount());
                } else {
                    objShoppingCartDetail.setIncudedOfferDiscount("0.0");
                }
            } else {
                objShoppingCartDetail.setIncudedOfferDiscount("0.0");
            }
            if (roomDetail.getGrossWitohutDiscount() != null) {
                if (!roomDetail.getGrossWitohutDiscount().isEmpty()) {
                    objShoppingCartDetail.setGrossWitohutDiscount(roomDetail.getGrossWitohutDiscount());
                } else {
                    objShoppingCartDetail.setGrossWitohutDiscount("0.0");
                }
            } else {
                objShoppingCartDetail.setGrossWitohutDiscount("0.0");
            }

            // Discount percent is how far the unmarked-up final price sits below the gross price.
            // A final price of 80 against a gross of 100 gives 100 - 80*100/100 = 20, shown as
            // "Save 20.0% in discounts*".
            double discountPercentage = 0;
            if (roomDetail.getGrossWitohutDiscount() != null && !roomDetail.getGrossWitohutDiscount().isEmpty()) {
                discountPercentage = 100 - (Double.parseDouble(roomDetail.getFinalSellingPrice()) * 100 / Double.parseDouble(roomDetail.getGrossWitohutDiscount()));
            }
            objShoppingCartDetail.setDiscountPer(String.valueOf(discountPercentage));
            objShoppingCartDetail.setDiscountPerText("Save " + String.valueOf(discountPercentage) + "% in discounts*");
            // These replace the purchase token, echo token and SPUI set earlier in the loop. The
            // detail therefore carries the hotel-level session id and echo token and an empty
            // SPUI.
            objShoppingCartDetail.setPurchaseToken(selectedHotelDetail.getSessionId());
            objShoppingCartDetail.setEachoToken(selectedHotelDetail.getEchoToken());
            objShoppingCartDetail.setSPUI("");
            objShoppingCartDetail.setMealPlanCode(roomDetail.getMealId());
            objShoppingCartDetail.setOfferDescription(roomDetail.getOfferDescription());
            listShoppingCartDetail.add(objShoppingCartDetail);

            // The first room is always summed. For later rooms of the two suppliers matched by
            // name the price is skipped, so three such rooms priced 100 each add up to 100, while
            // three rooms from any other supplier give 300.
            if (i == 0) {
                serviceTotal += Markup.getTotalMarkupForHotel(Double.parseDouble(roomDetail.getFinalSellingPrice()));
            } else {
                if (!roomDetail.getSupplierName().equalsIgnoreCase("gta") && !roomDetail.getSupplierName().equalsIgnoreCase("hotelbeds"))
                    serviceTotal += Markup.getTotalMarkupForHotel(Double.parseDouble(roomDetail.getFinalSellingPrice()));
            }

            // A missing XML hotel id is filled from the room under both setter spellings.
            if (objLstShoppingCartDatum.getXMLHotelId() == null) {
                objLstShoppingCartDatum.setXMLHotelId("" + roomDetail.getxMLHotelCode());
                objLstShoppingCartDatum.setxMLHotelId("" + roomDetail.getxMLHotelCode());
            }
            if (objLstShoppingCartDatum.getXmlHotelCity() == null) {
                objLstShoppingCartDatum.setXMLCityId("" + roomDetail.getXmlHotelCity());
            }
            // Supplier-specific header fields come from the first room for one of the named
            // suppliers and from every room for the other. With several rooms of the latter, the
            // last room's values remain. This branch also attaches the search copy built by
            // getHotelSearchData.
            if ((i == 0 && roomDetail.getSupplierName().equalsIgnoreCase("hotelbeds")) || roomDetail.getSupplierName().equalsIgnoreCase("trvaco")){
                objLstShoppingCartDatum.setAvailableToken(roomDetail.getAvailToken());
                objLstShoppingCartDatum.setBoard(roomDetail.getBoard());
                objLstShoppingCartDatum.setBoardType(roomDetail.getBoardType());
                objLstShoppingCartDatum.setCharacteristic(roomDetail.getCharacteristic());
                objLstShoppingCartDatum.setCityCode(roomDetail.getXmlHotelCity());
                objLstShoppingCartDatum.setRoomprice(roomDetail.getAgentSellingPrice());
                objLstShoppingCartDatum.setCompanyBuy(roomDetail.getCompanyBuyingPrice());
                objLstShoppingCartDatum.setRoomTypeCode(roomDetail.getRoomTypeCode());
                objLstShoppingCartDatum.setSessionId(roomDetail.getSessionId());
                objLstShoppingCartDatum.setShortName(roomDetail.getMealId());
                objLstShoppingCartDatum.setsHRUI(roomDetail.getsHRUI());
                objLstShoppingCartDatum.setSupplierName(roomDetail.getSupplierName());
                objLstShoppingCartDatum.setType(roomDetail.getType());
                objLstShoppingCartDatum.setIspackage("0");
                objPayload.setHotelSearch(getHotelSearchData());
            }

            // Other suppliers keep the room's own number. The two suppliers matched by name are
            // numbered by position: 1 for index 0, 2 for index 1, and so on.
            if (!roomDetail.getSupplierName().equalsIgnoreCase("gta") && !roomDetail.getSupplierName().equalsIgnoreCase("hotelbeds"))
                objShoppingCartDetail.setRoomNo(roomDetail.getRoomNo().toString());
            else {
                objShoppingCartDetail.setRoomNo("" + (i + 1));
                // For later rooms of those suppliers, prices, surcharge and offer code are zeroed.
                // The detail object is already in the list, so the change reaches the request.
                if (i > 0) {
                    objShoppingCartDetail.setFinalSellingPrice("0");
                    objShoppingCartDetail.setTotalSurcharge("0");
                    objShoppingCartDetail.setSubAgentSellingPrice("0");
                    objShoppingCartDetail.setAgentBuyingPrice("0");
                    objShoppingCartDetail.setOfferCode("0");
                }
            }
        }
        objLstShoppingCartDatum.setTotalSurcharge(String.valueOf(totalSurcharge));
        ModelHotelData.getInstance().setHotelData(hotelData);
        objLstShoppingCartDatum.setShoppingCartDetails(listShoppingCartDetail);
        Log.d("test", "Add to cart  serviceTotal : " + mRound(serviceTotal) + " totalSurcharge : " + mRound(totalSurcharge));
        // Both values are rounded before subtracting. A total of 250.004 with surcharges of 15.0
        // gives 250.0 - 15.0 = 235.0, sent as both the service total and the adult rate.
        objLstShoppingCartDatum.setServiceTotal(String.valueOf(mRound(serviceTotal) - mRound(totalSurcharge)));
        objLstShoppingCartDatum.setAdultRate(String.valueOf(mRound(serviceTotal) - mRound(totalSurcharge)));
        lstShoppingCartData.add(objLstShoppingCartDatum);
        objPayload.setLstShoppingCartData(lstShoppingCartData);

        objSetterSearchCriteria.setPayload(objPayload);

        //Tracking Code add to cart start
        if (Pref.getInstance(ActivitySelectRoomType.this).getIsMoengage() == 0) {
            // Runs only when the preference flag is 0. The called method only serialises the event
            // and writes it to the log.
            TrackingMoEngageEvent(serviceTotal);
        }
        //Tracking Code add to cart end

        serviceTotalHotel = serviceTotal;
        // serviceTotalHotel is set just above so the success handler can report the same total
        // once the request returns.
        addToCart(objSetterSearchCriteria);
    }

    /**
     * Rounds to two decimals with Math.round. For 10.456 the scaled value 1045.6 rounds to 1046,
     * giving 10.46.
     */
    private double mRound(double value) {
        double scale = Math.pow(10, 2);
        return Math.round(value * scale) / scale;
    }

    /**
     * Copies the stored search criteria into a one-element list for the cart request. It reads the
     * shared search payload that getMoreRoomDetails also edits, so after a show-more request it
     * carries the hotel id and mapping id set there.
     */
    private List<HotelSearchlst> getHotelSearchData() {
        Payload objPayload = ModelSearchCriteria.getInstance().getSetterSearchCriteria().getPayload();
        HotelSearchlst objHotelSearchlst = new HotelSearchlst();

        objHotelSearchlst.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        objHotelSearchlst.setCheckInDate(objPayload.getCheckInDate());
        objHotelSearchlst.setCheckOutDate(objPayload.getCheckOutDate());
        objHotelSearchlst.setCityID(objPayload.getCityID());
        objHotelSearchlst.setCityName(objPayload.getCityName());
        objHotelSearchlst.setCountryCode(objPayload.getCountryCode());
        objHotelSearchlst.setCountryID(objPayload.getCountryID());
        objHotelSearchlst.setCurrentDate(objPayload.getCurrentDate());
        objHotelSearchlst.setResidency(objPayload.getResidency());
        objHotelSearchlst.setHotelID(objPayload.getHotelID());
        objHotelSearchlst.setHotelName("");
        // The availability, B2B/B2C, mobile and star-range values are fixed here rather than read
        // from the search.
        objHotelSearchlst.setIsAvailable("1");
        objHotelSearchlst.setIsB2BOrB2C("0");
        objHotelSearchlst.setIsMobile("1");
        objHotelSearchlst.setLocation("");
        objHotelSearchlst.setNationality(objPayload.getNationality());
        objHotelSearchlst.setNoofNights("" + objPayload.getNoofNights());
        objHotelSearchlst.setStarEnd("5");
        objHotelSearchlst.setStarStart("1");
        objHotelSearchlst.setUserName("");
        objHotelSearchlst.setMappingId(objPayload.getMappingId());

        objHotelSearchlst.setSuppilerName(objPayload.getSupplierName());
        List<Room> roomList = new ArrayList<>();

        // Creates one cart room per searched room. Child ages and counts become strings by
        // concatenation, so a null value would become the text null.
        for (int i = 0; i < objPayload.getRooms().size(); i++) {
            RoomDetails objRoomDetails = objPayload.getRooms().get(i);

            Room objRoom = new Room();
            objRoom.setChild1Age("" + objRoomDetails.getChild1Age());
            objRoom.setChild2Age("" + objRoomDetails.getChild2Age());
            objRoom.setNoOfChild("" + objRoomDetails.getNoOfChild());
            objRoom.setNoofAdults(objRoomDetails.getNoofAdults());
            objRoom.setRoomNo(objRoomDetails.getRoomNo());
            objRoom.setRoomName(objRoomDetails.getRoomName());
            objRoom.setRoomType(objRoomDetails.getRoomType());

            roomList.add(objRoom);
        }
        objHotelSearchlst.setRooms(roomList);
        List<HotelSearchlst> objHotelSearchlstList = new ArrayList<>();
        objHotelSearchlstList.add(objHotelSearchlst);
        return objHotelSearchlstList;
    }

    /**
     * Reports the add-to-cart to the tracking SDK. The hotel is one product priced at the given
     * total, with a quantity of adults plus children. The cart value adds that total to the
     * amounts the cart manager already holds.
     */
    private void branoZaTrackHotel(Double totlePrice) {
        AppPreference appPreference = new AppPreference(ActivitySelectRoomType.this);
        BOProduct product = BOProduct.create("" + HotelModel.getInstance().getSelectedHotelDetails().getOwnsystemHotelId(), totlePrice);
        product.setBrand("Tripline");
        product.setName(HotelModel.getInstance().getSelectedHotelDetails().getHotelName());
        int totalQty = HotelModel.getInstance().getTotalNoOfAdults() +
                HotelModel.getInstance().getTotalNoOfChildren();
        product.setQuantity(totalQty);
        product.setSku("7000080");
        Hashtable<String, String> tableAddtoCartTrackHotel = new Hashtable<>();
        tableAddtoCartTrackHotel.put("service", "Hotel");
        long checkindate = 0;
        long checkoutdate = 0;
        try {
            // Stored millisecond times become whole seconds, so 86,400,000 ms gives 86,400. If the
            // division fails, both values stay 0.
            long unixtimestamp_checkout = HotelModel.getInstance().getCheckOutDate() / 1000L;
            checkoutdate = unixtimestamp_checkout;
            long unixtimestamp_checkin = HotelModel.getInstance().getCheckInDate() / 1000L;
            checkindate = unixtimestamp_checkin;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Pref pref = Pref.getInstance(ActivitySelectRoomType.this);
        tableAddtoCartTrackHotel.put("CheckInDate", "" + checkindate);
        tableAddtoCartTrackHotel.put("CheckOutDate", "" + checkoutdate);
        tableAddtoCartTrackHotel.put("Adult", "" + HotelModel.getInstance().getTotalNoOfAdults());
        tableAddtoCartTrackHotel.put("Child", "" + HotelModel.getInstance().getTotalNoOfChildren());
        tableAddtoCartTrackHotel.put("Des_country", "");
        tableAddtoCartTrackHotel.put("Des_ city", "" + pref.getLastSelectedDestintion());

        // Customer name and email are added only when the user is logged in.
        if (appPreference.getLoginFlag()) {
            tableAddtoCartTrackHotel.put("cust_name", appPreference.getUserName());
            tableAddtoCartTrackHotel.put("Email", appPreference.getEmail());
        }

        // Sums the totals already in the cart across the tour, visa, hotel and two package
        // categories. With 300 already in the cart and a hotel price of 235, the cart value is
        // 535.
        double previesPrice = ShoppingCartManger.getShoppingCartManager().getTotalTourPrice() +
                ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice() +
                ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice() +
                ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice() +
                ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();

        Double priceFinal = totlePrice + previesPrice;

        BOCart mBoCart = BOCart.create(priceFinal, priceFinal, "AED");
        Log.d("test", "Branoza addProductsToCartWithProperties");
        BranoZa.getInstance().addProductsToCartWithProperties(product, mBoCart, tableAddtoCartTrackHotel);
    }

    /**
     * Builds the add-to-cart event from the selected hotel and the last search preferences, then
     * only writes it to the log as JSON.
     */
    private void TrackingMoEngageEvent(Double totlePrice) {
        AppPreference appPreference = new AppPreference(ActivitySelectRoomType.this);

        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();
        setterMoEnginTrack.setService("Hotel");
        setterMoEnginTrack.setHotelName(HotelModel.getInstance().getSelectedHotelDetails().getHotelName());
        setterMoEnginTrack.setHotelId(HotelModel.getInstance().getSelectedHotelDetails().getOwnsystemHotelId());
        setterMoEnginTrack.setPrice(totlePrice);
        setterMoEnginTrack.setCurrancy("AED");
        setterMoEnginTrack.setChild(pref.getLastSelectedChild());
        setterMoEnginTrack.setAdult(pref.getLastSelectedAdults());
        setterMoEnginTrack.setCheckindate(format.format(pref.getLastSelectedCheckin()));
        setterMoEnginTrack.setCheckoutdate(format.format(pref.getLastSelectedCheckout()));

        if (appPreference.getLoginFlag()) {
            setterMoEnginTrack.setEmail(appPreference.getEmail());
        }

        // The Gson output is parsed again into a JSONObject only to log it; a parse failure is
        // printed and otherwise ignored.
        Gson gson = new Gson();
        String jsonString = gson.toJson(setterMoEnginTrack);
        try {
            JSONObject json = new JSONObject(jsonString);
            Log.d("test", "Track Event: Hotel Add Cart: " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises the whole criteria object with Gson and posts it to the hotel web API URL held in
     * resources; HandlerAddToCart receives the reply.
     */
    private void addToCart(SetterSearchCriteria objSetterSearchCriteria) {
        String mUrl = getResources().getString(R.string.urlHotelWebAPI);
        Gson mGson = new Gson();
        String mPayLoad = mGson.toJson(objSetterSearchCriteria);
        WebServicePOST objWebServicePOST = new WebServicePOST(ActivitySelectRoomType.this, new HandlerAddToCart(), mUrl, mPayLoad);
        objWebServicePOST.execute();
    }

    @Override
    protected void onDestroy() {
        // Drops the per-room selection from the shared model when the screen is destroyed, and
        // sets the hotel detail screen's static flag back to true.
        super.onDestroy();
        HotelModel.getInstance().setSelectedRoomDetailsArrayList(null);
        ActivityHotelDetail.swapLinear = true;
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_checkInCheckOutDate, Fonts.MUSEO);
    }

    /**
     * The toolbar's drawer icon view is reused as a back arrow; its click reaches onClick below.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(this);
        titleTextView.setText("Select Rooms");
        setSupportActionBar(toolbar);
    }

    private void initViews() {
        wrapContentHeightViewPager = (WrapContentHeightViewPager) findViewById(R.id.wrapContentViewPager);
        tabs = (SlidingTabLayout) findViewById(R.id.activitySelectRoomslidingTab);
        tabs.setSelectedIndicatorColors(ContextCompat.getColor(ActivitySelectRoomType.this, R.color.tango));
        txt_checkInCheckOutDate = (TextView) findViewById(R.id.txt_checkInCheckOutDate);
        progressBar = (SpinKitView) findViewById(R.id.progressBar);
        showMoreButton = (Button) findViewById(R.id.showMoreButton);
        // The isHit guard is checked on every tap. When it is clear, the button hides and the
        // spinner shows until HandlerHotelDetail hides it.
        showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHit) {
                    showMoreButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    getMoreRoomDetails();
                }
            }
        });
        String checkingDate = "Check in: " + format1.format(pref.getLastSelectedCheckin()) + " \t Checkout: " + format1.format(pref.getLastSelectedCheckout());
        txt_checkInCheckOutDate.setText(checkingDate);
        Gson gson = new Gson();
        // Requested rooms are restored from preferences as JSON. A TypeToken lets Gson build
        // SetterRoom elements, and the result replaces the list in HotelModel.
        String jsonData = pref.getLastSelectedRoomList();
        Type listType = new TypeToken<ArrayList<SetterRoom>>() {
        }.getType();
        ArrayList<SetterRoom> roomArrayList = gson.fromJson(jsonData, listType);
        HotelModel.getInstance().setSetterRoomArrayList(roomArrayList);
        int size = HotelModel.getInstance().getSetterRoomArrayList().size();
        Log.d("test", "" + size);
    }

    /**
     * Asks the web API for further room offers of the selected hotel. It records the current offer
     * count first so getRoomsList can tell whether rooms were added.
     */
    private void getMoreRoomDetails() {
        preCount = ModelHotelRoomsList.getInstance().getLstRoomDetailArrayList().size();
        LstHotelDetail selectedHotelDetail = HotelModel.getInstance().getSelectedHotelDetails();
        String hotelId = selectedHotelDetail.getOwnsystemHotelId();
        String giataId = selectedHotelDetail.getMappingId();
        // Copies the selected hotel's fields into the room-search section of the shared search
        // criteria.
        SetterHotelDetail objSetterHotelDetail = new SetterHotelDetail();
        objSetterHotelDetail.setAddress(selectedHotelDetail.getAddress());
        objSetterHotelDetail.setEchoToken(selectedHotelDetail.getEchoToken());
        objSetterHotelDetail.setFinalSellingPrice(selectedHotelDetail.getFinalSellingPrice());
        objSetterHotelDetail.setHotelFrontImage(selectedHotelDetail.getHotelFrontImage());
        objSetterHotelDetail.setHotelName(selectedHotelDetail.getHotelName());
        objSetterHotelDetail.setLatitude(selectedHotelDetail.getLatitude());
        objSetterHotelDetail.setLocation(selectedHotelDetail.getLocation());
        objSetterHotelDetail.setLongitute(selectedHotelDetail.getLongitute());
        objSetterHotelDetail.setOwnsystemHotelId(selectedHotelDetail.getOwnsystemHotelId());
        objSetterHotelDetail.setRating(selectedHotelDetail.getRating());
        objSetterHotelDetail.setRaynaId(selectedHotelDetail.getRaynaId());
        objSetterHotelDetail.setSessionId(selectedHotelDetail.getSessionId());
        objSetterHotelDetail.setSupplierName(selectedHotelDetail.getSupplierName());
        ModelSearchCriteria.getInstance().getSetterSearchCriteria().setHotelRoomSearch(objSetterHotelDetail);

        // These edits remain in the shared criteria singleton after the call, including the API
        // name and the hit-other flag.
        ModelSearchCriteria.getInstance().getSetterSearchCriteria().getPayload().setHotelID(hotelId);
        ModelSearchCriteria.getInstance().getSetterSearchCriteria().getPayload().setMappingId(giataId);
        ModelSearchCriteria.getInstance().getSetterSearchCriteria().getPayload().setHitOther(true);
        ModelSearchCriteria.getInstance().getSetterSearchCriteria().setAPIName("GetHotelRoomDetailsDataNew");

        try {
            Gson objGson = new Gson();
            SetterSearchCriteria objSetterSearchCriteria = ModelSearchCriteria.getInstance().getSetterSearchCriteria();
            String body = objGson.toJson(objSetterSearchCriteria);
            String mUrl = getResources().getString(R.string.urlHotelWebAPI);
            // HandlerHotelDetail handles the reply. An exception while building or starting the
            // request is only logged.
            ThreadGetResponsePost objThreadGetResponsePost = new ThreadGetResponsePost(ActivitySelectRoomType.this, new HandlerHotelDetail(), mUrl, body);
            objThreadGetResponsePost.execute();
        } catch (Exception e) {
            Log.e("TEST", " VVI " + e.toString());
        }
    }

    /**
     * Rebuilds all per-room data the pager needs from the shared model singletons and installs a
     * new adapter. It runs on creation and again after each show-more reply that returns offers.
     */
    private void getRoomsList() {
        SetterHotelData hotelData = ModelHotelData.getInstance().getHotelData();
        // Stays true only if every offer comes from the two suppliers matched by name. It also
        // stays true when the list is empty or isHit is set. The adapter receives it.
        boolean isOnlyGTAORHotelBeds = true;
        if (hotelData == null)
            hotelData = new SetterHotelData();

        ArrayList<LstRoomDetail> roomDetailArrayList = ModelHotelRoomsList.getInstance().getLstRoomDetailArrayList();
        if (roomDetailArrayList.size() > 0 && !isHit) {
            for (int i = 0; i < roomDetailArrayList.size(); i++) {
                // Offers from those two suppliers that have no room number are put in room 1, so
                // they join the first room's grouping below.
                if (roomDetailArrayList.get(i).getRoomNo() == null && (roomDetailArrayList.get(i).getSupplierName().equalsIgnoreCase("gta") || roomDetailArrayList.get(i).getSupplierName().equalsIgnoreCase("hotelbeds")))
                    roomDetailArrayList.get(i).setRoomNo(1);
                else if (!roomDetailArrayList.get(i).getSupplierName().equalsIgnoreCase("gta") && !roomDetailArrayList.get(i).getSupplierName().equalsIgnoreCase("hotelbeds"))
                    isOnlyGTAORHotelBeds = false;
            }
        } else {
            // With no offers, or while isHit is set, the show-more button is hidden.
            showMoreButton.setVisibility(View.GONE);
        }
        ArrayList<SetterAllRoomDetails> allRoomDetailArrayList = new ArrayList<>();
        int noOfRooms = pref.getLastSelectedTotalRooms();
        ArrayList<LstRoomDetail> selectedRooms = new ArrayList<>();
        ArrayList<ArrayList<String>> allRoomTypeIdArrayList = new ArrayList<>();
        // Creates one empty bucket, one empty key list and one blank selection per requested room,
        // using the saved total room count. The new selection list replaces any earlier choice in
        // HotelModel.
        for (int i = 0; i < noOfRooms; i++) {
            SetterAllRoomDetails objSetterAllRoomDetails = new SetterAllRoomDetails();
            ArrayList<SetterCommonRoomDetails> commonRoomDetailArrayList = new ArrayList<>();
            objSetterAllRoomDetails.setCommonRoomDetailsArrayList(commonRoomDetailArrayList);
            allRoomDetailArrayList.add(objSetterAllRoomDetails);
            selectedRooms.add(new LstRoomDetail());
            ArrayList<String> arrayList = new ArrayList<>();
            allRoomTypeIdArrayList.add(arrayList);
        }
        HotelModel.getInstance().setSelectedRoomDetailsArrayList(selectedRooms);

        // Sorted in place by LstRoomDetail's natural order, so the groups and the offers inside
        // each group follow that order.
        Collections.sort(roomDetailArrayList);

        // Group the rooms of each room number by room type name and supplier
        for (int i = 0; i < roomDetailArrayList.size(); i++) {
            for (int j = 0; j < noOfRooms; j++) {
                // An offer goes to bucket j only when its room number equals j + 1. Numbers
                // outside 1 to the room count land in no bucket.
                if (roomDetailArrayList.get(i).getRoomNo() == (j + 1)) {
                    SetterCommonRoomDetails objSetterCommonRoomDetails;
                    // The grouping key is the room type name plus the upper-cased supplier name.
                    // Type Deluxe with supplier abc gives "Deluxe - ABC".
                    String roomTypeName = roomDetailArrayList.get(i).getRoomTypeName() + " - " + roomDetailArrayList.get(i).getSupplierName().toUpperCase();
                    Log.d("Test", "Room No :" + roomDetailArrayList.get(i).getRoomNo() + " Supplier : " + roomDetailArrayList.get(i).getSupplierName() + " room type id : " + roomDetailArrayList.get(i).getRoomTypeId() + " room type Name : " + roomDetailArrayList.get(i).getRoomTypeName() + " MealName " + roomDetailArrayList.get(i).getMealName());
                    // The key list for bucket j holds keys in the same order as that bucket's
                    // groups, so indexOf finds the group to append to. The first offer with a new
                    // key also becomes that group's current offer.
                    if (allRoomTypeIdArrayList.get(j).contains(roomTypeName)) {
                        objSetterCommonRoomDetails = allRoomDetailArrayList.get(j).getCommonRoomDetailsArrayList().get(allRoomTypeIdArrayList.get(j).indexOf(roomTypeName));
                        objSetterCommonRoomDetails.getListRoomDetail().add(roomDetailArrayList.get(i));
                    } else {
                        allRoomTypeIdArrayList.get(j).add(roomTypeName);
                        objSetterCommonRoomDetails = new SetterCommonRoomDetails();
                        objSetterCommonRoomDetails.setCurrenRoomDetail(roomDetailArrayList.get(i));
                        ArrayList<LstRoomDetail> listRoomDetail = new ArrayList<>();
                        listRoomDetail.add(roomDetailArrayList.get(i));
                        objSetterCommonRoomDetails.setListRoomDetail(listRoomDetail);
                        allRoomDetailArrayList.get(j).getCommonRoomDetailsArrayList().add(objSetterCommonRoomDetails);
                    }
                }
            }
        }

        hotelData.setAllRoomDetailsArrayList(allRoomDetailArrayList);

        // Cancellation policies are grouped by hotel id, room number, room type id and meal id
        // joined as text. Hotel 12, room 1, type 5 and meal 3 give the key 12153. A null or empty
        // list leaves the map empty.
        ArrayList<SetterCancellationPolicy> setterCancellationPolicyArrayList = ModelHotelRoomsCancellationPolicy.getInstance().getSetterCancellationPolicyArrayList();
        HashMap<String, ArrayList<SetterCancellationPolicy>> canPolicyMap = new HashMap<>();
        String canPolicyKey;
        if (setterCancellationPolicyArrayList != null && setterCancellationPolicyArrayList.size() != 0) {
            for (int i = 0; i < setterCancellationPolicyArrayList.size(); i++) {
                SetterCancellationPolicy objSetterCancellationPolicy = setterCancellationPolicyArrayList.get(i);
                canPolicyKey = objSetterCancellationPolicy.getOwnsystemHotelId() + objSetterCancellationPolicy.getRoomNo() + objSetterCancellationPolicy.getRoomTypeId() + objSetterCancellationPolicy.getMealId();
                if (canPolicyMap.containsKey(canPolicyKey)) {
                    ArrayList<SetterCancellationPolicy> canPolicyArrayList = canPolicyMap.get(canPolicyKey);
                    canPolicyArrayList.add(objSetterCancellationPolicy);
                    canPolicyMap.put(canPolicyKey, canPolicyArrayList);
                } else {
                    ArrayList<SetterCancellationPolicy> canPolicyArrayList = new ArrayList<>();
                    canPolicyArrayList.add(objSetterCancellationPolicy);
                    canPolicyMap.put(canPolicyKey, canPolicyArrayList);
                }
            }
        }

        hotelData.setAllPolicyDetailsHashMap(canPolicyMap);

        ArrayList<RoomRateDetail> roomRateDetailArrayList = ModelRoomRateDetail.getInstance().getRoomRateDetails();
        HashMap<String, ArrayList<RoomRateDetail>> rateDetailHashMap = new HashMap<>();
        String rateDetailKey;
        if (roomRateDetailArrayList.size() != 0) {
            for (int i = 0; i < roomRateDetailArrayList.size(); i++) {
                RoomRateDetail objRoomRateDetail = roomRateDetailArrayList.get(i);
                // Rate details use the same kind of key, with a null room number counted as 1.
                // When the supplier name contains the text checked below (case-sensitive), the
                // contract id is appended, so that supplier's rates are split per contract.
                rateDetailKey = objRoomRateDetail.getOwnsystemHotelId() + (objRoomRateDetail.getRoomNo() != null ? objRoomRateDetail.getRoomNo() : 1) + objRoomRateDetail.getRoomTypeId() + objRoomRateDetail.getMealId();
                if(objRoomRateDetail.getSupplierName().contains("Trvaco")){
                    rateDetailKey = objRoomRateDetail.getOwnsystemHotelId() + (objRoomRateDetail.getRoomNo() != null ? objRoomRateDetail.getRoomNo() : 1) + objRoomRateDetail.getRoomTypeId() + objRoomRateDetail.getMealId() + objRoomRateDetail.getContractID();
                    Log.d("test", "Trvaco supplier key X : " + rateDetailKey);
                }
                Log.d("test", "key X : " + rateDetailKey);
                if (rateDetailHashMap.containsKey(rateDetailKey)) {
                    ArrayList<RoomRateDetail> rateDetails = rateDetailHashMap.get(rateDetailKey);
                    rateDetails.add(objRoomRateDetail);
                    rateDetailHashMap.put(rateDetailKey, rateDetails);
                } else {
                    ArrayList<RoomRateDetail> rateDetails = new ArrayList<>();
                    rateDetails.add(objRoomRateDetail);
                    rateDetailHashMap.put(rateDetailKey, rateDetails);
                }
            }
        }

        hotelData.setRoomRateDetailMap(rateDetailHashMap);
        ModelHotelData.getInstance().setHotelData(hotelData);

        // The toast appears only after a show-more request, and only when the offer count has
        // grown since it was taken.
        if (preCount != -1) {
            int newCount = ModelHotelRoomsList.getInstance().getLstRoomDetailArrayList().size();
            if (preCount < newCount) {
                Toast.makeText(ActivitySelectRoomType.this, "New rooms added", Toast.LENGTH_LONG).show();
            }
        }
        // A new adapter is built on every call with the requested rooms and the supplier flag, and
        // the tabs are then bound to the pager.
        adapterPagerSelectRoom = new AdapterPagerSelectRoom(ActivitySelectRoomType.this, HotelModel.getInstance().getSetterRoomArrayList(), wrapContentHeightViewPager, isOnlyGTAORHotelBeds);
        wrapContentHeightViewPager.setAdapter(adapterPagerSelectRoom);
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(wrapContentHeightViewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back arrow is handled.
        switch (v.getId()) {
            case R.id.sliding_drawer:
                onBackPressed();
                break;
        }
    }

    /**
     * Handles the add-to-cart reply. The server's Message is always shown as a toast, and a Status
     * of 0 counts as success.
     */
    private class HandlerAddToCart extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("test", "response: " + response);
                    Toast.makeText(ActivitySelectRoomType.this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    int Status = jsonObject.getInt("Status");
                    if (Status == 0) {
                        // Tracking runs before the shared hotel fields are cleared below, because
                        // it reads the selected hotel and the traveller counts from HotelModel.
                        branoZaTrackHotel(serviceTotalHotel);
                        finish();
                        // The cart screen opens with clear-top and new-task flags, plus an extra
                        // marking the hotel flow.
                        Intent shoppingCart = new Intent(ActivitySelectRoomType.this, ActivityShoppingCart.class);
                        shoppingCart.putExtra("IS_FROM_HOTEL", true);
                        shoppingCart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        shoppingCart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(shoppingCart);
                        // Resets the shared search and selection so the next hotel search starts
                        // from empty values.
                        HotelModel.getInstance().setTotalNoOfTravellers(0);
                        HotelModel.getInstance().setTotalNoOfAdults(0);
                        HotelModel.getInstance().setTotalNoOfChildren(0);
                        HotelModel.getInstance().setCheckInDate(0L);
                        HotelModel.getInstance().setCheckOutDate(0L);
                        HotelModel.getInstance().setNumberOfNights(0);
                        HotelModel.getInstance().setNationality(null);
                        HotelModel.getInstance().setSelectedHotelDetails(null);
                        HotelModel.getInstance().setSetterRoomArrayList(null);
                        HotelModel.getInstance().setSelectedRoomDetailsArrayList(null);
                    } else {
                        // A non-zero status is only logged, and the screen stays open.
                        Log.d("test", "addtocart: " + jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A reply missing Message or Status throws JSONException here, which is only
                    // printed.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the show-more reply. The spinner is hidden first, whatever the reply contains.
     */
    public class HandlerHotelDetail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                try {
                    Gson gson = new Gson();
                    ResponsePayload roomDetailsPayload = gson.fromJson(response, ResponsePayload.class);

                    if (roomDetailsPayload != null) {

                        ArrayList<LstRoomDetail> listRoomDetail = roomDetailsPayload.getRoomDetails();
                        ArrayList<SetterCancellationPolicy> listCancellationPolicy = roomDetailsPayload.getCancellationDetails();
                        ArrayList<ComplementaryDetail> listComplimentaryDetail = roomDetailsPayload.getComplementaryDetails();
                        ArrayList<RoomRateDetail> listRoomRateDetail = roomDetailsPayload.getRoomRateDetails();
                        ArrayList<HotelCommonInfo> listCommonInfo = roomDetailsPayload.getHotelCommonInfo();
                        ArrayList<HotelAllocation> listHotelAllocation = roomDetailsPayload.getHotelAllocations();

                        if (listRoomDetail != null) {
                            // Results are merged into the shared model singletons only when at
                            // least one room offer came back; the other lists are appended as
                            // received.
                            if (listRoomDetail.size() > 0) {

                                ModelHotelRoomsList.getInstance().addMoreRoomDetailsArrayList(listRoomDetail);
                                ModelHotelRoomsCancellationPolicy.getInstance().addMoreSetterCancellationPolicyArrayList(listCancellationPolicy);
                                ModelHotelAllocation.getInstance().addMoreHotelAllocations(listHotelAllocation);
                                ModelComplementaryDetail.getInstance().addMoreComplementaryDetails(listComplimentaryDetail);
                                ModelRoomRateDetail.getInstance().addMoreRoomRateDetails(listRoomRateDetail);
                                ModelHotelCommonInfo.getInstance().addMoreHotelCommonInfos(listCommonInfo);

                                // Rebuilds groups, maps and the adapter from the enlarged lists.
                                getRoomsList();
                                adapterPagerSelectRoom.notifyDataSetChanged();
                            }
                        }
                    }


                } catch (Exception e) {
                    // Any failure while parsing the reply or rebuilding the data closes the
                    // screen.
                    e.printStackTrace();
                    finish();
                }

            }

        }
    }
}
