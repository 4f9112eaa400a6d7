/*
 * Shows the rate options of one tour in a multi-tour booking and lets the user pick one, then
 * either moves on to the next tour or saves every chosen tour to the shopping cart. The tour index
 * and transfer type come from the shared TourModel singleton when the activity is constructed.
 * loadData keeps only the options that have rates for that transfer type and hands them to
 * AdapterTourOptions. A pick goes through onItemClick, or through the time-slot screen's callBack,
 * into proceedToSelect and then proceedToSelect1. On the last tour, addToShoppingCart1 builds the
 * cart request and the analytics objects, posts the request, then reloads the cart and opens the
 * cart screen.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOProduct;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.valrilio.goa.ActivityConnectionFailed;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.parser.ShoppingCartParser;
import com.valrilio.goa.shoppingcart.setters.AllServiceType;
import com.valrilio.goa.shoppingcart.setters.LstShoppingCart;
import com.valrilio.goa.shoppingcart.setters.RoomType;
import com.valrilio.goa.shoppingcart.setters.SetterGetShoppingCartResponse;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.adapters.AdapterTourOptions;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourRateOption;
import com.valrilio.goa.visamodule.visasetter.SetterVisaPayload;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the time-slot screen's callback, so a slot choice made there comes back through
 * callBack on this instance.
 */
public class ActivityTourOptions extends AppCompatActivity implements TimeSlotInterface, AdapterView.OnItemClickListener {

    private TextView titleTextView;

    private TextView txtTourName;

    private TextView txtTourTypename;

    private Toolbar toolbar;

    private ImageView actionBarBackButton;

    private ListView listView;

    /**
     * currentTour indexes SetterTourDetail.getTours(); currentTransferType selects which rate list
     * (sharing, private or without transfer) an option must have to be listed.
     */
    private int currentTour, currentTransferType;

    /**
     * Holds only the options that have rates for currentTransferType, in their original order, so
     * a list row is not the same as an index into the tour's full option list.
     */
    private List<TourRateOption> rateOptions;

    private ProgressBar progressBar;

    private String transferName;

    private TextView toolbar_subtext;

    private AppPreference appPreference;

    private boolean isAddtoCart;

    /**
     * The analytics objects are built by addToShoppingCart1 and read later by
     * trackBranoZaAddTourToShoopingCart, so that method must run only after a cart request has
     * been built.
     */
    Hashtable addToCartProperties;

    List<BOProduct> boProductList;

    BOCart mBoCart;

    /**
     * Reads the model when the activity object is created, so setCurrentTour in proceedToSelect1
     * affects only the next screen and never this instance's currentTour.
     */
    public ActivityTourOptions() {
        currentTour = TourModel.getInstance().getCurrentTour();
        currentTransferType = TourModel.getInstance().getCurrentSelectedTransferType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_tour_options);
        // The uncaught-exception handler is installed for the whole process, not just this screen,
        // and only when the controller flag is set.
        if(RaynaController.isHandleException)
        {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        // Toolbar and views must be looked up before loadData, which writes into them and attaches
        // the adapter.
        initToolbar();
        initViews();
        setTypeFace();
        loadData();
        // appPreference is assigned after loadData; it is first read in addToShoppingCart1, which
        // runs only after a user action.
        ClassCallbackFromTimeSlotActivity.getInstance().registerCallback(this);
        appPreference = new AppPreference(this);

    }

    /**
     * Builds the filtered rateOptions for the chosen transfer type, fills the title and subtitle,
     * and attaches the adapter. Each branch keeps an option only when its rate list for that type
     * is non-null and non-empty. transferName takes the first rate's transfer name of each kept
     * option, so the last kept option wins, and it stays null when none qualify. A transfer type
     * matching no case leaves rateOptions unset.
     */
    private void loadData() {
        SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
        // To set Current Tour
        if (setterTourDetail.getTours() != null) {
            // Stores the tour at currentTour as the model's current tour; later code in this class
            // reads getCurrentTour() to get the tour name.
            setterTourDetail.setCurrentTour(setterTourDetail.getTours().get(currentTour));
        }
        if (setterTourDetail.getCurrentTour() != null) {
            // The title shows the tour's one-based number, so index 0 appears as "Tour 1".
            titleTextView.setText("Tour " + (currentTour + 1) + " - " + setterTourDetail.getCurrentTour().getTourName());
            switch (currentTransferType) {
                case TourModel.SHAIRING: {
                    rateOptions = new ArrayList<>();
                    for (int i = 0; i < setterTourDetail.getCurrentTour().getTourRateOptions().size(); i++) {
                        TourRateOption tourRateOption = setterTourDetail.getCurrentTour().getTourRateOptions().get(i);
                        if (tourRateOption.getSharingRate() != null && tourRateOption.getSharingRate().size() > 0) {
                            rateOptions.add(setterTourDetail.getCurrentTour().getTourRateOptions().get(i));
                            transferName = tourRateOption.getSharingRate().get(0).getTransferName();
                        }
                    }
                }
                break;
                case TourModel.PRIVATE: {
                    rateOptions = new ArrayList<>();
                    for (int i = 0; i < setterTourDetail.getCurrentTour().getTourRateOptions().size(); i++) {
                        TourRateOption tourRateOption = setterTourDetail.getCurrentTour().getTourRateOptions().get(i);
                        if (tourRateOption.getPrivateRate() != null && tourRateOption.getPrivateRate().size() > 0) {
                            rateOptions.add(setterTourDetail.getCurrentTour().getTourRateOptions().get(i));
                            transferName = tourRateOption.getPrivateRate().get(0).getTransferName();
                        }
                    }
                }
                break;
                case TourModel.WITHOUTTRANSFER: {
                    rateOptions = new ArrayList<>();
                    for (int i = 0; i < setterTourDetail.getCurrentTour().getTourRateOptions().size(); i++) {
                        TourRateOption tourRateOption = setterTourDetail.getCurrentTour().getTourRateOptions().get(i);
                        if (tourRateOption.getWithoutTransfer() != null && tourRateOption.getWithoutTransfer().size() > 0) {
                            rateOptions.add(setterTourDetail.getCurrentTour().getTourRateOptions().get(i));
                            transferName = tourRateOption.getWithoutTransfer().get(0).getTransferName();
                        }
                    }
                }
                break;
            }
            txtTourName.setText("Select Tour Option");
            // The subtitle joins the travel date, formatted with FORMAT9, and the transfer name
            // with " | ".
            toolbar_subtext.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT9, setterTourDetail.getTours().get(currentTour).getDateForTravellDate().getTime()) + " | " + transferName);
            toolbar_subtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        if (setterTourDetail.getTours() != null) {
            // The adapter gets the filtered options together with the tour and its travel date,
            // which it needs to price and show each row.
            AdapterTourOptions adapterTourOptions = new AdapterTourOptions(this, rateOptions, setterTourDetail.getTours().get(currentTour).getDateForTravellDate(), setterTourDetail.getTours().get(currentTour));
            listView.setAdapter(adapterTourOptions);
            // Called after setAdapter, because the height is computed from the adapter's rows.
            setListViewHeightBasedOnItems();
        }
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtTourName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtTourTypename, Fonts.MUSEO_1);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this screen, returning to the previous screen with no
                // model change.
                finish();
            }
        });
        toolbar_subtext = (TextView) toolbar.findViewById(R.id.toolbar_subtext);
        toolbar_subtext.setVisibility(View.VISIBLE);
        Fonts.getInstance().setTextViewFont(toolbar_subtext, Fonts.MUSEO);
        // Makes the title scroll, since it holds "Tour N - name" and may be longer than the
        // toolbar.
        RaynaController.getInstance().marqueeTextView(titleTextView);
        setSupportActionBar(toolbar);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listViewSelectOption);
        txtTourName = (TextView) findViewById(R.id.txtTourOptionTourName);
        txtTourTypename = (TextView) findViewById(R.id.txtTourTypeName);
        progressBar = (ProgressBar) findViewById(R.id.touroption_progressBar);
        // Row taps go to onItemClick below.
        listView.setOnItemClickListener(this);
    }



    /**
     * Builds one cart line per tour in the model, wraps them in a common payload and posts it
     * through addToShoppingCat. NORMAL mode uses the save API and EDIT mode uses the update API.
     * The same pass sums the marked-up prices into totalPrice, which then feeds the analytics
     * products and cart that are kept in fields for the later tracking call.
     */
    public void addToShoppingCart1() {
        SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
        List<Tour> listTours = setterTourDetail.getTours();
        CommonPayload setterTourCategoriesPayload = new CommonPayload();

        if(TourModel.getInstance().getCurrentMode()==TourModel.NORMAL) {
            setterTourCategoriesPayload.setApiname("SaveShoppingCartv1");
            isAddtoCart=true;
        }else {
            setterTourCategoriesPayload.setApiname("UpdateUserShoppingCartItemv1");
            isAddtoCart=false;
        }
        setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setUrl(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl());
        payload.setRateCategoryId(""+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId());
        payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        payload.setUrl(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl());
        ArrayList<LstShoppingCart> lisShoppingCart = new ArrayList<LstShoppingCart>();
        // B2B or B2C is chosen only by comparing the current white-label URL with two fixed hosts,
        // ignoring case. Any other URL is handled as B2C with a markup percentage of 0.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.agentportal.example")||ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().
                equalsIgnoreCase("concierge.portal.example")) {
            // if B2B
            payload.setB2B(true);
            payload.setIsB2C(false);
            // Both B2B branches first set the agent markup, and for the concierge host it is
            // replaced with the concierge markup. The sub-agent branch also sends the parent id
            // from the login details.
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().isSubagentTrue()) {
                payload.setSubAgent(true);
                payload.setPercentage(TourModel.getInstance().getAgentMarkup());
                payload.setParentId("" + ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId());
                if(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.portal.example"))
                {
                    // set the concierge markup
                    payload.setPercentage(TourModel.getInstance().getConciergeMarkup());
                }
            } else {
                payload.setPercentage(TourModel.getInstance().getAgentMarkup());
                if(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.portal.example"))
                {
                    // set the concierge markup
                    payload.setPercentage(TourModel.getInstance().getConciergeMarkup());
                }
            }
        } else {
            // if B2C
            payload.setSubAgent(false);
            payload.setIsB2C(true);
            payload.setPercentage(0.0);
            payload.setB2B(false);
        }


        double totalPrice=0.0;
        boProductList=new ArrayList<BOProduct>();

        // Each tour in the model gives one LstShoppingCart, and all of them share the payload's
        // B2B and markup settings.
        for (int i = 0; i < listTours.size(); i++) {
            LstShoppingCart lstShoppingCart = new LstShoppingCart();

            // The provider is set only when the supplier name is non-empty, otherwise it is never
            // set. The name is lowercased, and one value is rewritten to the XML variant before
            // the switch. The four recognised names keep the supplier's original casing as the
            // provider, and any other name becomes "oth".
            if (!Strings.isNullOrEmpty(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getSupplierName())) {
                String suppliers=listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getSupplierName().toLowerCase();
                if (suppliers.equalsIgnoreCase("bigbustours")) {
                    suppliers = "bigbusxmltour";
                }
                switch (suppliers) {
                    case "bigbustours":
                        lstShoppingCart.setProvider(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getSupplierName());
                        break;
                    case "bigbusxmltour":
                        lstShoppingCart.setProvider(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getSupplierName());
                        break;
                    case "dprxml":
                        lstShoppingCart.setProvider(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getSupplierName());
                        break;
                    case "burjkhalifa":
                        lstShoppingCart.setProvider(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getSupplierName());
                        break;
                    default:
                        lstShoppingCart.setProvider("oth");
                        break;
                }
            }
            // A multi-slot tour sends the chosen slot's event id and slot id. Integer.parseInt
            // throws NumberFormatException if the slot id is not numeric. Single-slot tours send
            // the supplier option id for XML suppliers or "0" otherwise, with a slot id of 0.
            if(listTours.get(i).getMultipletimeslot()) {
                lstShoppingCart.setXMLHotelId(listTours.get(i).getCurrentTourRateOption().getSelectedTimeSlot().getEventID());
                lstShoppingCart.setOwnTourTimeSlotId(Integer.parseInt(listTours.get(i).getCurrentTourRateOption().getSelectedTimeSlot().getOwnTourTimeSlotId()));
            }else {
                if(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getXMLSupplier()) {
                    lstShoppingCart.setXMLHotelId(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getSupplierTourOptionId());
                    lstShoppingCart.setOwnTourTimeSlotId(0);
                }else {
                    lstShoppingCart.setXMLHotelId("0");
                }
                lstShoppingCart.setOwnTourTimeSlotId(0);
            }

            AppPreference appPreference = new AppPreference(this);
            String userID = appPreference.getUserId();
            lstShoppingCart.setGuestUserId(userID);
            lstShoppingCart.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
            lstShoppingCart.setCityId(listTours.get(i).getCityID() + "");
            lstShoppingCart.setCountryId(listTours.get(i).getCountryID() + "");
            // For a normal tour the service id and name come from the model's current tour, so
            // every line gets the same service. For a combo each line uses its own tour's id and
            // name, carries the combo id and discount, and flags the payload as a combo.
            if (TourModel.getInstance().getSelectedTourType() != TourModel.COMBO) {
                lstShoppingCart.setComboId("0");
                lstShoppingCart.setDiscount(0.0);
                lstShoppingCart.setServiceId(TourModel.getInstance().getCurrentTourNormal().getCityTourID() + "");
                String tourName=TourModel.getInstance().getSetterTourDetail().getCurrentTour().getTourName();
                lstShoppingCart.setServiceName(tourName);
            } else {
                // if it is combo tour
                lstShoppingCart.setComboId(TourModel.getInstance().getCurrentComboNormal().getComboId() + "");
                lstShoppingCart.setDiscount(TourModel.getInstance().getCurrentComboDiscount());
                lstShoppingCart.setServiceId(listTours.get(i).getCityTourID());
                TourModel.getInstance().getCurrentComboNormal().getComboName();
                lstShoppingCart.setServiceName(listTours.get(i).getTourName());
                payload.setIsCombo(true);
            }
            // EDIT mode takes the cart id of the i-th tour of the cart object being edited. This
            // requires that object to list the tours in the same order and at least as many as
            // listTours, otherwise get(i) throws.
            if(TourModel.getInstance().getCurrentMode()==TourModel.NORMAL)
            {
                lstShoppingCart.setUserCartId("0");
            }else {
                Log.d("test","edit:");
                lstShoppingCart.setUpdateFinal("0");
                if(ShoppingCartManager.getInstance().getCurrentShoppinCartObject() !=null)
                    lstShoppingCart.setUserCartId(ShoppingCartManager.getInstance().getCurrentShoppinCartObject().getListTours().get(i).getShoppingCartId());
            }

            lstShoppingCart.setNoOfAdults(TourModel.getInstance().getNoOfAdult());
            lstShoppingCart.setNoOfChilds(TourModel.getInstance().getNoOfChild());
            lstShoppingCart.setInfant(TourModel.getInstance().getNoOfInfant());

            // The line total is the option's total price after Markup.getTotalMarkup, and the same
            // marked-up value is added to totalPrice for analytics.
            double tourPriceAfterMarkup=Markup.getTotalMarkup((listTours.get(i).getCurrentTourRateOption().getTotalPrice()));
            lstShoppingCart.setServiceTotal(tourPriceAfterMarkup + "");
            totalPrice=totalPrice+tourPriceAfterMarkup;
            lstShoppingCart.setBookingStatusLive(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getTransferPax());
            lstShoppingCart.setSupplierTourOptionId(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getSupplierTourOptionId());
            lstShoppingCart.setServiceType("City Tour");
            // The travel date is stored as text in the "EEE dd MMM yyyy" English pattern and
            // resent as "yyyy/MM/dd/HH/mm". Because the input has no time, hour and minute come
            // out as 00.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
            try {
                Date date = simpleDateFormat.parse(setterTourDetail.getTours().get(i).getTravellDate());
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
                lstShoppingCart.setTravelDate(simpleDateFormat1.format(date));

                // set the current date and time as the checkout date
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
                String currentDateandTime = sdf.format(new Date());
                lstShoppingCart.setStrCheckOutDate(currentDateandTime);

                // These fields sit inside the try, so a travel date that fails to parse also
                // leaves the option id, transfer type, pickup, duration and start time unset. The
                // line is still added to the cart.
                lstShoppingCart.setTourOptionId(Integer.parseInt(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getTourTimeOptionId()));
                lstShoppingCart.setTransferType(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getTransferId());

                // Pickup and duration are taken only from the first city-tour time, and only when
                // one exists.
                if (listTours.get(i).getCityTourTime().size() > 0) {
                    lstShoppingCart.setPickUp(listTours.get(i).getCityTourTime().get(0).getReportingTime());
                    lstShoppingCart.setTourDuration(listTours.get(i).getCityTourTime().get(0).getDuration());
                }
                lstShoppingCart.setTourStartTime(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getTourOptionDepartureTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            lisShoppingCart.add(lstShoppingCart);
            payload.setLstShoppingCart(lisShoppingCart);

        }

        // Builds the analytics products. The normal branch adds one product per tour, each with
        // the summed totalPrice, the current tour's id and name, and a quantity of adults plus
        // children plus infants, for example 2 + 1 + 0 = 3. The combo branch adds a single product
        // for the combo and then stops the loop with break.
        for(int i=0;i<listTours.size();i++) {
            if (TourModel.getInstance().getSelectedTourType() != TourModel.COMBO) {
                BOProduct product = BOProduct.create(TourModel.getInstance().getCurrentTourNormal().getCityTourID() + "", totalPrice);
                product.setName(TourModel.getInstance().getSetterTourDetail().getCurrentTour().getTourName());// title of the product
                product.setProductImageUrl(TourModel.getInstance().getCurrentTourNormal().getImagePath());
                product.setQuantity(Integer.parseInt(TourModel.getInstance().getNoOfAdult()) + Integer.parseInt(TourModel.getInstance().getNoOfChild()) + Integer.parseInt(TourModel.getInstance().getNoOfInfant()));// product quantity
                product.setBrand("Wanderway");
                boProductList.add(product);
                product.setSku("7100083");
            } else {
                BOProduct product = BOProduct.create(TourModel.getInstance().getCurrentComboNormal().getComboId() + "", totalPrice);
                product.setName(TourModel.getInstance().getCurrentComboNormal().getComboName());// title of the product
                product.setProductImageUrl(TourModel.getInstance().getCurrentComboNormal().getImagePath());
                product.setSku("7100083");
                product.setQuantity(Integer.parseInt(TourModel.getInstance().getNoOfAdult()) + Integer.parseInt(TourModel.getInstance().getNoOfChild()) + Integer.parseInt(TourModel.getInstance().getNoOfInfant()));// product quantity
                product.setBrand("Wanderway");
                boProductList.add(product);
                break;
            }
        }
        // Passenger counts are stored as the model's strings. Name and email are added only when
        // the preference says the user is logged in.
        addToCartProperties = new Hashtable<String,String>();
        addToCartProperties.put("Adults", TourModel.getInstance().getNoOfAdult());
        addToCartProperties.put("Child", TourModel.getInstance().getNoOfChild());
        addToCartProperties.put("Infant", TourModel.getInstance().getNoOfInfant());

        if(appPreference.getLoginFlag()) {
            addToCartProperties.put("cust_name", appPreference.getUserName());
            addToCartProperties.put("EmailId", appPreference.getEmail());
        }

        // The cart total adds the cart manager's existing totals to this booking's totalPrice.
        // NORMAL mode includes the stored tour total, while EDIT mode leaves it out and adds only
        // the visa, hotel and package totals.
        if(TourModel.getInstance().getCurrentMode()==TourModel.NORMAL) {
            double price=ShoppingCartManger.getShoppingCartManager().getTotalTourPrice()+ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice()+ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice()+ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice()+ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();
            totalPrice+=price;
        }
        else {
            double price=ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice()+ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice()+ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice()+ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();
            totalPrice+=price;
        }
        mBoCart=BOCart.create(totalPrice, totalPrice, "AED");
        // The abandon-cart deep link carries the tour id for a normal tour and the combo id for a
        // combo.
        if (TourModel.getInstance().getSelectedTourType() != TourModel.COMBO)
            mBoCart.setAbandon_cart_deeplink_android("app://com.valrilio.goa/100/tour/cart?id="+TourModel.getInstance().getCurrentTourNormal().getCityTourID()+"");
        else
            mBoCart.setAbandon_cart_deeplink_android("app://com.valrilio.goa/100/tour/cart?id="+TourModel.getInstance().getCurrentComboNormal().getComboId());

        setterTourCategoriesPayload.setPayload(payload);
        addToShoppingCat(setterTourCategoriesPayload);
    }

    /**
     * The visible progress bar acts as an in-flight flag: while a request is pending, further
     * calls are ignored, so repeated taps do not send duplicate cart requests. The payload is
     * serialised with Gson and posted on ThreadGetResponsePost, whose result arrives in
     * HandlerSaveShoingCart.
     */
    public void addToShoppingCat(CommonPayload setterTourCategoriesPayload)
    {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            String url = getResources().getString(R.string.urlCommonAPIWeb);
            Gson gson = new Gson();
            String payload = gson.toJson(setterTourCategoriesPayload);
            new ThreadGetResponsePost(this, new HandlerSaveShoingCart(), url, payload).execute();
        }
    }

    /**
     * Handles the save or update response. A null response opens the connection-failed screen.
     * Otherwise the server's Message is shown, and a Status of 0 goes on to reload the cart.
     */
    public class HandlerSaveShoingCart extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hidden first so that any response, including a failed one, lets addToShoppingCat
            // send again.
            progressBar.setVisibility(View.GONE);

            String response = (String) msg.obj;
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when Status is absent, so such a response also goes on to
                    // reload the cart. If Message is missing, getString throws, the JSONException
                    // is caught, and nothing further happens.
                    int Status = jsonObject.optInt("Status");
                    Toast.makeText(ActivityTourOptions.this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    if (Status == 0) {
                        getShoppingCart();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent(ActivityTourOptions.this, ActivityConnectionFailed.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Sets the list's height to the sum of its rows so it can sit inside a scrolling layout. Rows
     * whose measured height is 0 count as 215. The total adds dividers and one extra 215, is
     * multiplied by the screen density, and is rounded. For example, three rows measured as 0 with
     * a divider of 2 give 645 + 4 + 215 = 864, and at density 2.0 that becomes (int)(1728 + 0.5) =
     * 1728 px. Returns false only when no adapter is set.
     */
    public boolean setListViewHeightBasedOnItems() {

        boolean bPlayListHeightWrapped = false;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            int totalItemsHeight = 0;
            int sept_height=215;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                if (item != null) {
                    item.setLayoutParams(new ViewGroup.LayoutParams(0,0));
                    if(item.getMeasuredHeight()==0)
                        totalItemsHeight+=215;
                    else
                        totalItemsHeight+=item.getMeasuredHeight();
                }

            }
            // With zero rows this becomes -1 divider height. The subtraction assumes at least one
            // row.
            final int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);
            final ViewGroup.LayoutParams params = listView.getLayoutParams();
            final float scale = listView.getResources().getDisplayMetrics().density;
            final int pixels = (int) ((totalItemsHeight + totalDividersHeight + sept_height) * scale + 0.5f);
            params.height = pixels;
            listView.setLayoutParams(params);
            listView.requestLayout();

            bPlayListHeightWrapped = true;
        }
        return bPlayListHeightWrapped;
    }


    /**
     * Called back from the time-slot screen with the index that onItemClick put in
     * "tourRatePosition", which is an index into the tour's full option list.
     */
    @Override
    public void callBack(Integer currentTourRatePosition) {
        proceedToSelect(currentTourRatePosition);
    }

    /**
     * Maps the tapped row to the option in the full list, then checks the party against the
     * option. Children or infants are refused when the option's disable flag equals "true",
     * ignoring case. Multi-slot options open the time-slot screen, and other options go straight
     * to proceedToSelect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
        Tour tour;
        List<TourRateOption> list = setterTourDetail.getTours().get(currentTour).getTourRateOptions();
        // The list shows only the options of the chosen transfer: its row becomes the option's
        // index in the tour's full option list, which the rest of the booking uses.
        int row = position;
        // For example, with full options [A, B, C] where only B and C have private rates, row 0 is
        // B and maps to index 1. indexOf uses the options' equals, and a row that cannot be found
        // gives -1.
        position = list.indexOf(rateOptions.get(row));
        if (Integer.parseInt(TourModel.getInstance().getNoOfChild()) > 0 && list.get(position).getDisableChild().equalsIgnoreCase("true")) {
            Toast.makeText(this, "Child is not Allowed for this Tour Option", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(TourModel.getInstance().getNoOfInfant()) > 0 && list.get(position).getDisableInfant().equalsIgnoreCase("true")) {
            Toast.makeText(this, "Infant is not Allowed for this Tour Option", Toast.LENGTH_SHORT).show();
        } else {

            if (list.get(position).getTimeSlot().getMultipletimeslot()) {
                // The adapter supplies the tour and a per-row amount array, so the amount must be
                // read with the row, not with the mapped position.
                tour = ((AdapterTourOptions) parent.getAdapter()).getTour();
                Double[] totalAmaount= ((AdapterTourOptions) parent.getAdapter()).getAmountForTour();
                Intent intent = new Intent(ActivityTourOptions.this, ActivityTourTimeSlot.class);
                intent.putExtra("isXMLSupplier", list.get(position).getTimeSlot().getXMLSupplier());
                intent.putExtra("resourceId", list.get(position).getTimeSlot().getResourceId());
                intent.putExtra("transferId", list.get(position).getCurrentSelectedRate().getTransferId());
                intent.putExtra("supplierName", list.get(position).getTimeSlot().getSupplierName());
                intent.putExtra("supplierTourOptionId", list.get(position).getTimeSlot().getSupplierTourOptionId());
                intent.putExtra("tourOptionName", list.get(position).getTourOptionName());
                intent.putExtra("tourId", list.get(position).getCityTourID());
                intent.putExtra("tourTimeOptionId", list.get(position).getTourTimeOptionId());
                intent.putExtra("travelDate", tour.getDateForTravellDate().getTime());
                intent.putExtra("title", list.get(position).getTourOptionName());
                intent.putExtra("tourRatePosition", position);
                // The amount passed is the adapter's amount of the row.
                intent.putExtra("totalPrice", totalAmaount[row]);
                startActivity(intent);
            } else {
                proceedToSelect(position);
            }
        }
    }

    /**
     * Takes an index into the tour's full option list. A multi-slot option needs a selected time
     * slot, and any other option must report isAvailable. Either way the option becomes the
     * current tour's rate option, otherwise a toast explains the refusal and nothing changes.
     */
    public void proceedToSelect(int currentTourRatePosition)
    {
        SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
        List<TourRateOption> list = setterTourDetail.getTours().get(currentTour).getTourRateOptions();
        if(list.get(currentTourRatePosition).getTimeSlot().getMultipletimeslot()) {
            if(list.get(currentTourRatePosition).getSelectedTimeSlot()!=null) {
                TourModel.getInstance().getSetterTourDetail().getCurrentTour().setCurrentTourRateOption(list.get(currentTourRatePosition));
                proceedToSelect1();
            }else
            {
                Toast.makeText(this, "please select tour time", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            if (list.get(currentTourRatePosition).isAvailable()) {
                TourModel.getInstance().getSetterTourDetail().getCurrentTour().setCurrentTourRateOption(list.get(currentTourRatePosition));
                proceedToSelect1();
            }
            else
            {
                Toast.makeText(this,"This tour is not available. Please select another date", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On the last tour the whole booking is sent to the cart. Otherwise the model moves to the
     * next tour and the transfer screen opens for it; that new screen reads the advanced index.
     */
    public void proceedToSelect1()
    {
        if (currentTour == TourModel.getInstance().getSetterTourDetail().getTours().size() - 1) {
            addToShoppingCart1();
        } else {
            TourModel.getInstance().setCurrentTour(currentTour + 1);
            startActivity(new Intent(this, ActivityTourTransfers.class));
        }
    }

    /**
     * Reloads the user's cart after a successful save or update, using the visa module's payload
     * types with the GetShoppingCartList API and isHotel "true". The reply goes to
     * HandelrShoppingCart.
     */
    public void getShoppingCart() {
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("GetShoppingCartList");

        setterVisaPayload.setToken(Pref.getInstance(this).getToken());
        com.valrilio.goa.visamodule.visaobject.Payload payload = new com.valrilio.goa.visamodule.visaobject.Payload();
        AppPreference appPreference = new AppPreference(this);
        appPreference.getUserName();
        String guestUserID = appPreference.getUserId();
        payload.setGuestUserId(guestUserID);
        payload.setAgentId(""+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        payload.setRateCategoryId(""+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId());
        payload.setIsHotel("true");
        setterVisaPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterVisaPayload);
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        // Unlike addToShoppingCat, this request does not use the progress bar guard.
        new ThreadGetResponsePost(this, new HandelrShoppingCart(), url, sPayload).execute();
    }

    /**
     * Parses the cart and sorts its services by logical flag and its rooms by cart id. When at
     * least one service is present it tracks the add, switches EDIT mode back to NORMAL, opens the
     * cart screen and clears the time-slot selections. A null response or an empty service list
     * does nothing.
     */
    private class HandelrShoppingCart extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                SetterGetShoppingCartResponse setter = ShoppingCartParser.getUserShoppingCartList(response);
                List<AllServiceType> allServiceTypeList = setter.getAllServiceType();

                List<RoomType> roomTypeArrayList = setter.getRoomType();

                Collections.sort(allServiceTypeList, new Comparator<AllServiceType>() {
                    @Override
                    public int compare(AllServiceType o1, AllServiceType o2) {
                        return o1.getLogicalFlag().compareTo(o2.getLogicalFlag());
                    }
                });
                Collections.sort(roomTypeArrayList, new Comparator<RoomType>() {
                    @Override
                    public int compare(RoomType o1, RoomType o2) {
                        return o1.getUserCartId().compareTo(o2.getUserCartId());
                    }
                });
                if (allServiceTypeList.size() != 0) {

                    // Tracking must run before the mode reset below, because it chooses between
                    // add and update by reading the current mode.
                    trackBranoZaAddTourToShoopingCart();
                    if(TourModel.getInstance().getCurrentMode()==TourModel.EDIT)
                        TourModel.getInstance().setCurrentMode(TourModel.NORMAL);

                    Intent intent = new Intent(ActivityTourOptions.this, ActivityShoppingCart.class);
                    intent.putExtra("IS_FROM_TOUR", true);
                    // CLEAR_TOP together with NEW_TASK brings the cart screen forward and drops
                    // the booking screens above it in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    TourModel.getInstance().setTimeSlotSelectionHashMap(null);
                }
            }
        }
    }

    /**
     * Sends the products, cart and properties built by addToShoppingCart1 to the analytics SDK, as
     * an add in NORMAL mode and as an update in any other mode.
     */
    void trackBranoZaAddTourToShoopingCart(){

        if(TourModel.getInstance().getCurrentMode()==TourModel.NORMAL) {
            Log.d("test","Branoza addProductsToCartWithProperties");
            BranoZa.getInstance().addProductsToCartWithProperties(boProductList, mBoCart, addToCartProperties);
        }else {
            Log.d("test","Branoza updateProductsForCartWithProperties");
            BranoZa.getInstance().updateProductsForCartWithProperties(boProductList, mBoCart, addToCartProperties);
        }
    }

}
