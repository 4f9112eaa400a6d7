/*
 * Lets the user pick a tour option for the current tour of a holiday package. That pick then opens
 * the time-slot screen, the next tour's transfer screen, or the itinerary. onCreate finds the
 * views before loadData fills them. loadData shows the tour's computed date and transfer type, and
 * fills the list from optionDetailList_, which filters the current tour's options by the stored
 * transfer type and writes the filtered lists back into the shared HolidayTourModel. onItemClick
 * records the picked option in that model, both per tour and in the cart list. A second path,
 * proceedToSelect through addToShoppingCart1, reads the TourModel singleton, builds a cart request
 * and posts it in the background, and HandlerSaveShoingCart reads the reply.
 */
package com.valrilio.goa.holiday;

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

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.adapter.HolidayAdapterTourOptions11;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.HolidayTourModule;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;
import com.valrilio.goa.holiday.model.XmlHotelTourDetail;
import com.valrilio.goa.listners.FinishPreviousActivities;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.shoppingcart.setters.LstShoppingCart;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.ActivityTourTransfers;
import com.valrilio.goa.tourmodule.ClassCallbackFromTimeSlotActivity;
import com.valrilio.goa.tourmodule.TimeSlotInterface;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.CityTourTime;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourRateOption;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayActivityTourOptions extends AppCompatActivity implements TimeSlotInterface, FinishPreviousActivities, AdapterView.OnItemClickListener {
    private Toolbar toolbar;
    /**
     * Read once from HolidayTourModel when the activity object is constructed. optionDetailList_
     * and both filters index the checked tour list with this value, while onItemClick rereads the
     * model into a local of the same name.
     */
    int CurrentTour=HolidayTourModel.getInstance().getCurrentTour();
    private TextView titleTextView,txtTourName,txtTourTypename,txt_noTourOption;
    /**
     * Taken from HolidayTourModule, a separate singleton, also once at construction.
     * proceedToSelect and proceedToSelect1 use it to index TourModel's tours and to detect the
     * last tour.
     */
    private int currentTour= HolidayTourModule.getInstance().getCurrentTour();
    private int currentTransferType=HolidayTourModule.getInstance().getCurrentSelectedTransferType();
    private ImageView actionBarBackButton;
    private TextView toolbar_subtext;
    /**
     * Indexed by Calendar.MONTH, which runs 0 to 11, so index 0 gives "Jan" and index 11 gives
     * "Dec".
     */
    public static final String[] MONTHS={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. Calendar numbers Sunday 1 and Saturday 7, giving
     * indexes 0 ("Sun") through 6 ("Sat").
     */
    public static final String[] DAY={"Sun","Mon","Tue","Wed","Thurs","Fri","Sat"};

    private ListView listView;
    /**
     * Transfer type name read in loadData and appended to the toolbar subtitle after the date.
     */
    private String transferName;
    private ProgressBar progressBar;
    /**
     * initToolbar and initViews must run before setTypeFace and loadData, because both of those
     * dereference the view fields they fill. The finish listener registered here is removed in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_tour_options);
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        // Registration lets CallbackManager reach onFinishListener, which closes this screen.
        CallbackManager.getInstance().registerRequestFinishListener(this);
        CallbackManager.getInstance().registerRequestFinishListener(this);
        initToolbar();
        initViews();
        setTypeFace();
        loadData();

        // Lets the time-slot flow report back through callBack, which this screen leaves empty.
        ClassCallbackFromTimeSlotActivity.getInstance().registerCallback(this);
    }

    /**
     * Fills the title, the date subtitle and the option list for the tour at HolidayTourModel's
     * current index.
     */
    private void loadData() {

        // The title shows a 1-based tour number: current index 0 gives "Tour 1 - " followed by
        // that checked tour's name.
        titleTextView.setText("Tour " + (HolidayTourModel.getInstance().getCurrentTour() + 1) + " - " + HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).getTourName());
        transferName= PackagePrefPassingDeatail.getInstance(HolidayActivityTourOptions.this).getCURRENT_TRANSFER_TYPE();
        txtTourName.setText("Select Tour Option");

        try {

            // The tour's date is the package travel date plus (tour day − 1) days, so a tour on
            // day 3 shows two days after the travel date. Calendar.add carries past month and year
            // ends. The result is formatted and parsed back into a second Calendar, which supplies
            // the weekday, day, month and year parts.
            String date_= PackagePref.getInstance(this).getTRAVEL_DATE();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(date_));
                String s=c.get(Calendar.DAY_OF_MONTH)+"";
                String s1=MONTHS[c.get(Calendar.MONTH)];
                // The tour's day must be numeric text. Otherwise a NumberFormatException lands in
                // the outer catch and the subtitle keeps its layout text.
                int tourdaycalculate=Integer.parseInt(HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).getDay())-1;
                c.add(Calendar.DATE, Integer.parseInt(tourdaycalculate+""));
                Date resultdate = new Date(c.getTimeInMillis());
                String newdateInString=sdf.format(resultdate);
                Log.d("EndDate","EndDate:"+newdateInString);
                Calendar c2 = Calendar.getInstance();
                c2.setTime(sdf.parse(newdateInString));
                String targetDate=c2.get(Calendar.DAY_OF_MONTH)+"";
                String targetMonth=MONTHS[c2.get(Calendar.MONTH)];
                // DAY_OF_WEEK is 1-based with Sunday first, hence the minus one before indexing
                // DAY.
                int dayInt=(c2.get(Calendar.DAY_OF_WEEK)-1);
                String targetDay=DAY[dayInt];

                String targetYear=c2.get(Calendar.YEAR)+"";

                // Pads single-digit days, so day 7 prints as "07" while day 12 is unchanged.
                if (Integer.parseInt(targetDate)<10) {
                    targetDate="0"+targetDate;
                }
                // Subtitle layout is weekday, month, day and year, then a bar and the transfer
                // type name.
                toolbar_subtext.setText(targetDay+" "+targetMonth+" "+targetDate+" "+targetYear+" | "+transferName);
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Set outside both try blocks, so the subtitle is 12sp even when date parsing failed.
        toolbar_subtext.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

        // Each optionDetailList_ call builds a fresh list and rewrites the model's stored list, so
        // the adapter receives a second fresh list. This call sits outside the try, so a
        // non-numeric pax count from the private filter propagates out of onCreate. With no
        // options, no adapter is set and the list is not resized.
        if (optionDetailList_().size()>0){
            HolidayAdapterTourOptions11 adapterTourOptions=new HolidayAdapterTourOptions11(HolidayActivityTourOptions.this,optionDetailList_());
            listView.setAdapter(adapterTourOptions);
             // Runs after setAdapter because the sizing reads the rows through the list's adapter.
             setListViewHeightBasedOnItems();
        }


    }
    /**
     * Three header views get MUSEO_1; the subtitle gets MUSEO separately in initToolbar.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtTourName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtTourTypename, Fonts.MUSEO_1);

    }

    /**
     * Finds the title, back button and subtitle inside the toolbar, then installs the toolbar as
     * the action bar.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Back only finishes this activity, leaving the model and cart lists as they are.
                finish();
            }
        });

        toolbar_subtext = (TextView) toolbar.findViewById(R.id.toolbar_subtext);
        // The subtitle is made visible here, so it shows even if loadData fails to set its date
        // text.
        toolbar_subtext.setVisibility(View.VISIBLE);
        Fonts.getInstance().setTextViewFont(toolbar_subtext, Fonts.MUSEO);
        RaynaController.getInstance().marqueeTextView(titleTextView);
        setSupportActionBar(toolbar);
    }


    /**
     * Finds the list, the header texts and the progress bar; list taps go to onItemClick.
     */
    private void initViews() {
        listView=(ListView) findViewById(R.id.listViewSelectOption);
        txtTourName=(TextView) findViewById(R.id.txtTourOptionTourName);
        txtTourTypename=(TextView) findViewById(R.id.txtTourTypeName);
        // The progress bar's visibility also serves as the in-flight flag that addToShoppingCat
        // checks.
        progressBar=(ProgressBar) findViewById(R.id.touroption_progressBar);
        listView.setOnItemClickListener(this);
    }

    /**
     * Builds a cart request from TourModel's current tour detail, with one LstShoppingCart per
     * tour, and hands it to addToShoppingCat. In NORMAL mode it uses the save API; in any other
     * mode it uses the update API for the user's existing entries.
     */
    public void addToShoppingCart1() {


        SetterTourDetail setterTourDetail= TourModel.getInstance().getSetterTourDetail();
        List<Tour> listTours=setterTourDetail.getTours();
        CommonPayload setterTourCategoriesPayload=new CommonPayload();
        if(TourModel.getInstance().getCurrentMode()==TourModel.NORMAL) {
            setterTourCategoriesPayload.setApiname("SaveShoppingCartv1");
        }
        else{
            setterTourCategoriesPayload.setApiname("UpdateUserShoppingCartItemv1");
        }
        setterTourCategoriesPayload.setToken(Pref.getInstance(HolidayActivityTourOptions.this).getToken());
        // The rate category and agent come from the white-label details, and the agent is taken
        // from the first Home entry, so that list needs at least one item.
        Payload payload=new Payload();
        payload.setUrl(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl());
        payload.setRateCategoryId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId()+"");
        payload.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId()+"");
        payload.setUrl(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl());
        ArrayList<LstShoppingCart> lisShoppingCart=new ArrayList<>();

        // The two portal hosts mark the request as B2B with the agent markup percentage. On the
        // second host the concierge markup replaces it, and a sub-agent also sends its parent id.
        // Every other host is sent as B2C with a 0.00 percentage and no sub-agent.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.agentportal.example")||ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.travelsite.example")){
            payload.setB2B(true);
            payload.setIsB2C(false);
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().isSubagentTrue()){
                payload.setSubAgent(true);
                payload.setPercentage(TourModel.getInstance().getAgentMarkup());
                payload.setParentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId()+"");
                if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.travelsite.example")){
                    payload.setPercentage(TourModel.getInstance().getConciergeMarkup());
                }
            }
            else {
                payload.setPercentage(TourModel.getInstance().getAgentMarkup());
                if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.travelsite.example")){
                    payload.setPercentage(TourModel.getInstance().getConciergeMarkup());
                }
            }

        }
        else {
            payload.setSubAgent(false);
            payload.setIsB2C(true);
            payload.setPercentage(0.00);
            payload.setB2B(false);

        }
        SetterMoEnginTrack setterMoEnginTrack=new SetterMoEnginTrack();
        // Running total of the marked-up tour prices, reported later as the tracking price.
        double totalPrice=0;
        for (int i = 0; i <listTours.size() ; i++) {
            LstShoppingCart lstShoppingCart=new LstShoppingCart();

            // Two supplier names are kept as the provider, lowercased; any other supplier is sent
            // as "oth".
            if (listTours.get(i).getSupplierName().equalsIgnoreCase("BurjKhalifa")){
                lstShoppingCart.setProvider(listTours.get(i).getSupplierName().toLowerCase());
            }else if(listTours.get(i).getSupplierName().equalsIgnoreCase("oth")){
                lstShoppingCart.setProvider(listTours.get(i).getSupplierName().toLowerCase());
            }else {
                lstShoppingCart.setProvider("oth");
            }
            // With multiple time slots, the chosen slot's own slot id is parsed as an integer.
            // Only XML suppliers send the slot's event id as XMLHotelId. Tours without multiple
            // slots send "0" and 0.
            if(listTours.get(i).getMultipletimeslot()){

                if(listTours.get(i).getXMLSupplier()) {
                    lstShoppingCart.setXMLHotelId(listTours.get(i).getCurrentTourRateOption().getSelectedTimeSlot().getEventID());
                }
                else
                {
                    lstShoppingCart.setXMLHotelId("0");
                }
                lstShoppingCart.setOwnTourTimeSlotId(Integer.parseInt(listTours.get(i).getCurrentTourRateOption().getSelectedTimeSlot().getOwnTourTimeSlotId()));

            }else {
                lstShoppingCart.setXMLHotelId("0");
                lstShoppingCart.setOwnTourTimeSlotId(0);
            }


            // The guest user id from app preferences is attached to every item, whether or not the
            // user is logged in.
            AppPreference appPreference=new AppPreference(HolidayActivityTourOptions.this);
            String userID=appPreference.getUserId();
            lstShoppingCart.setGuestUserId(userID);
            lstShoppingCart.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId()+"");
            lstShoppingCart.setCityId(listTours.get(i).getCityID()+"");
            lstShoppingCart.setCountryId(listTours.get(i).getCountryID()+"");
            // A single tour takes its service id and name from TourModel's current tour, with
            // combo id "0" and no discount. A combo sends the combo id and discount, but each
            // tour's own id and name, and marks the whole payload as a combo.
            if (TourModel.getInstance().getSelectedTourType()!=TourModel.COMBO) {
                lstShoppingCart.setComboId("0");
                lstShoppingCart.setDiscount(0.0);
                lstShoppingCart.setServiceId(TourModel.getInstance().getCurrentTourNormal().getCityTourID()+"");
                String tourName=TourModel.getInstance().getSetterTourDetail().getCurrentTour().getTourName();
                lstShoppingCart.setServiceName(tourName);
                setterMoEnginTrack.setId(TourModel.getInstance().getCurrentTourNormal().getCityTourID()+"");
                setterMoEnginTrack.setService("Tours");
                setterMoEnginTrack.setName(tourName);

            }
            else {
                lstShoppingCart.setComboId(TourModel.getInstance().getCurrentComboNormal().getComboId()+"");
                lstShoppingCart.setDiscount(TourModel.getInstance().getCurrentComboDiscount());
                lstShoppingCart.setServiceId(listTours.get(i).getCityTourID());
                String comboName=TourModel.getInstance().getCurrentComboNormal().getComboName();
                lstShoppingCart.setServiceName(listTours.get(i).getTourName());
                payload.setIsCombo(true);
                setterMoEnginTrack.setId(TourModel.getInstance().getCurrentComboNormal().getComboId()+"");
                setterMoEnginTrack.setService("Combo Tours");
                setterMoEnginTrack.setName(comboName);
                if (TourModel.getInstance().getCurrentComboNormal().getImagePath()!=null){
                    setterMoEnginTrack.setName(TourModel.getInstance().getCurrentComboNormal().getImagePath());
                }
            }

            // NORMAL mode sends cart id "0" for a new entry. Edit mode takes each tour's existing
            // cart id from the current cart object by the same index i, so both lists must list
            // tours in the same order.
            if (TourModel.getInstance().getCurrentMode()==TourModel.NORMAL) {
                lstShoppingCart.setUserCartId("0");
            }
            else {

                Log.d("test", "edit:");
                lstShoppingCart.setUpdateFinal("0");
                if (ShoppingCartManager.getInstance().getCurrentShoppinCartObject()!=null){
                    lstShoppingCart.setUserCartId(ShoppingCartManager.getInstance().getCurrentShoppinCartObject().getListTours().get(i).getShoppingCartId());
                }
            }
            lstShoppingCart.setNoOfAdults(TourModel.getInstance().getNoOfAdult());
            lstShoppingCart.setNoOfChilds(TourModel.getInstance().getNoOfChild());
            lstShoppingCart.setInfant(TourModel.getInstance().getNoOfInfant());
            // Markup is applied per tour before summing. Two tours marked up to 100 and 150 give a
            // service total of 100 and 150 respectively and a running total of 250.
            double tourPriceAfterMarkup=Markup.getTotalMarkup(listTours.get(i).getCurrentTourRateOption().getTotalPrice());
            lstShoppingCart.setServiceTotal(tourPriceAfterMarkup+"");
            totalPrice=totalPrice+tourPriceAfterMarkup;
            lstShoppingCart.setBookingStatusLive(listTours.get(i).getTransferPax());
            lstShoppingCart.setServiceType("City Tour");
            // The tour's date text in "EEE dd MMM yyyy" is reformatted as "yyyy/MM/dd/HH/mm". The
            // text carries no time, so hour and minute come out as 00. The checkout date is the
            // current moment in the same format.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "EEE dd MMM yyyy",Locale.ENGLISH);
            try {
                Date date = simpleDateFormat.parse(setterTourDetail.getTours().get(i).getTravellDate());
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
                lstShoppingCart.setTravelDate(simpleDateFormat1.format(date));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
                String currentDateandTime = sdf.format(new Date());
                lstShoppingCart.setStrCheckOutDate(currentDateandTime);
                lstShoppingCart.setTourOptionId(Integer.parseInt(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getTourTimeOptionId()));
                lstShoppingCart.setTransferType(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getTransferId());
                // Pickup and duration come from the first city tour time only and stay unset when
                // the tour has none.
                if (listTours.get(i).getCityTourTime().size()>0) {
                    lstShoppingCart.setPickUp(listTours.get(i).getCityTourTime().get(0).getReportingTime());
                    lstShoppingCart.setTourDuration(listTours.get(i).getCityTourTime().get(0).getDuration());
                }
                lstShoppingCart.setTourStartTime(listTours.get(i).getCurrentTourRateOption().getCurrentSelectedRate().getTourOptionDepartureTime());
                setterMoEnginTrack.setTravelDate(simpleDateFormat1.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            lisShoppingCart.add(lstShoppingCart);
            // The same list object is set on every pass, so after the loop the payload holds every
            // item.
            payload.setLstShoppingCart(lisShoppingCart);
        }



        // Adult and child counts are stored as text in TourModel and must parse as integers here;
        // the currency is fixed to AED.
        setterMoEnginTrack.setAdult(Integer.parseInt(TourModel.getInstance().getNoOfAdult()));
        setterMoEnginTrack.setChild(Integer.parseInt(TourModel.getInstance().getNoOfChild()));
        setterMoEnginTrack.setPrice(totalPrice);
        setterMoEnginTrack.setCurrancy("AED");

        // Only new saves are tracked. The tracking object goes through Gson into a JSONObject,
        // with the email added for logged-in users, and is logged only when the IsMoengage
        // preference is 0.
        if (TourModel.getInstance().getCurrentMode()==TourModel.NORMAL) {
            Gson gson = new Gson();
            AppPreference appPreference=new AppPreference(this);
            if (appPreference.getLoginFlag()){
                setterMoEnginTrack.setEmail(appPreference.getEmail());
            }

            String sPayload = gson.toJson(setterMoEnginTrack);
            JSONObject jsonObject= null;
            try {
                jsonObject = new JSONObject(sPayload);
                if (Pref.getInstance(HolidayActivityTourOptions.this).getIsMoengage()==0){
                    Log.d("test", "track event:"+jsonObject.toString());
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }



        setterTourCategoriesPayload.setPayload(payload);

        addToShoppingCat(setterTourCategoriesPayload);

    }

    /**
     * A visible progress bar means a request is already running, so a second call is ignored until
     * HandlerSaveShoingCart hides the bar. The request is serialized with Gson and posted to the
     * common API URL from resources.
     */
    public void addToShoppingCat(CommonPayload setterTourCategoriesPayload){
        if (progressBar.getVisibility()!= View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            String url = HolidayActivityTourOptions.this.getResources().getString(R.string.urlCommonAPIWeb);
            Gson gson = new Gson();
            String payload = gson.toJson(setterTourCategoriesPayload);
            // A Handler built without arguments binds to the calling thread's Looper, so the reply
            // is processed on the thread that started the request.
            new ThreadGetResponsePost(HolidayActivityTourOptions.this, new HandlerSaveShoingCart(), url, payload).execute();
        }
    }
    /**
     * Required by TimeSlotInterface; this screen ignores the rate position reported back.
     */
    @Override
    public void callBack(Integer currentTourRatePosition) {}

    /**
     * Sets the list's height to the total of its row heights, dividers and a fixed extra. Returns
     * false, changing nothing, when no adapter has been set.
     */
    public boolean setListViewHeightBasedOnItems() {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is built fresh with no recycled view and given 0 by 0 layout params
                // before its height is read.
                View item = listAdapter.getView(itemPos, null, listView);
                if(item !=null){
                item.setLayoutParams(new ViewGroup.LayoutParams(0,0));
                // A row that reports no measured height is counted as 215.
                if(item.getMeasuredHeight()==0){
                    totalItemsHeight +=215;
                }else {
                    totalItemsHeight += item.getMeasuredHeight();
                }}
            }
            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);
            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            float scale = listView.getResources().getDisplayMetrics().density;
            // The sum plus 215 is scaled by screen density and rounded by adding 0.5. For example,
            // three zero-height rows with 1-pixel dividers give 645 + 2 + 215 = 862, which at
            // density 2.0 becomes 1724.
            int pixels = (int) ((totalItemsHeight + totalDividersHeight+215) * scale+0.5f);
            params.height=pixels;
            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Receives the reply text from ThreadGetResponsePost in msg.obj. It hides the progress bar
     * first, so a new request can start whatever the outcome.
     */
    public class HandlerSaveShoingCart extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response=(String)msg.obj;
            // A null reply ends here. Otherwise the server message is toasted for every status,
            // and only status 0 continues; a JSON error skips both the toast and the navigation.
            if (response!=null){
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int Status=jsonObject.getInt("Status");
                    String Message=jsonObject.getString("Message");
                    Toast.makeText(HolidayActivityTourOptions.this,Message,Toast.LENGTH_LONG).show();
                    if (Status==0){
                        // A successful update ends edit mode, so the next cart action saves a new
                        // entry instead of updating one.
                        if (TourModel.getInstance().getCurrentMode()==TourModel.EDIT) {
                            TourModel.getInstance().setCurrentMode(TourModel.NORMAL);
                        }

                        Intent intent=new Intent(HolidayActivityTourOptions.this, ActivityShoppingCart.class);
                        intent.putExtra("IS_FROM_TOUR",true);
                        // CLEAR_TOP removes any screens above an existing cart screen in the task
                        // before showing it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Stored time-slot choices are dropped only after a successful save or
                        // update.
                        TourModel.getInstance().setTimeSlotSelectionHashMap(null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Picks the rate option at position from TourModel's tour at currentTour. An option with
     * multiple time slots is accepted only after a slot has been chosen for it; otherwise a toast
     * asks for a time and nothing changes. An accepted option becomes the current tour's rate
     * option before proceedToSelect1 runs.
     */
    public void proceedToSelect(int position){

        SetterTourDetail setterTourDetail= TourModel.getInstance().getSetterTourDetail();
        List<TourRateOption> list= setterTourDetail.getTours().get(currentTour).getTourRateOptions();

        if(list.get(position).getTimeSlot().getMultipletimeslot()){
            if ( list.get(position).getSelectedTimeSlot()!=null) {
                TourModel.getInstance().getSetterTourDetail().getCurrentTour().setCurrentTourRateOption(list.get(position));
                proceedToSelect1();
            }
            else
            {
                Toast.makeText(this,"please select tour time",Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            TourModel.getInstance().getSetterTourDetail().getCurrentTour().setCurrentTourRateOption(list.get(position));
            proceedToSelect1();
        }


    }

    /**
     * At the last index (tour count − 1) the whole selection goes to the cart; otherwise TourModel
     * advances one tour and the transfer screen opens. With three tours, indexes 0 and 1 advance
     * and index 2 adds to the cart.
     */
    public void proceedToSelect1() {
        if (currentTour==TourModel.getInstance().getSetterTourDetail().getTours().size()-1){
            addToShoppingCart1();
        }
        else {
            TourModel.getInstance().setCurrentTour(currentTour + 1);
            Intent intent = new Intent(HolidayActivityTourOptions.this, ActivityTourTransfers.class);
            startActivity(intent);
        }
    }

    /**
     * Called through CallbackManager to close this screen when another screen asks for it.
     */
    @Override
    public void onFinishListener() {
        finish();
    }

    /**
     * Unregisters so CallbackManager stops holding this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        CallbackManager.getInstance().unregisterRequestFinishListener(this);
        super.onDestroy();
    }

    /**
     * Picks the source list by the stored transfer type text, compared ignoring case. "Sharing
     * Transfers" and "Private Transfers" go through their filters; any other value uses the tour's
     * without-transfer list as stored. A new list is returned on every call, but both filters also
     * replace the model's stored lists.
     */
    private List<XmlHotelOptionDetail> optionDetailList_(){
        List<XmlHotelOptionDetail> optionDetailList= new ArrayList<XmlHotelOptionDetail>();
        optionDetailList.clear();
        if( PackagePrefPassingDeatail.getInstance(this).getCURRENT_TRANSFER_TYPE().equalsIgnoreCase("Sharing Transfers")) {
           optionDetailList.addAll(filteredSharingList());

        }
        else if( PackagePrefPassingDeatail.getInstance(this).getCURRENT_TRANSFER_TYPE().equalsIgnoreCase("Private Transfers")) {

            optionDetailList.addAll(filteredpaxPrivateList());
        }
        else {
           optionDetailList.addAll(HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getWithoutoptionDetailList());

        }
        return optionDetailList;
    }
    /**
     * Keeps private options whose pax range covers adults plus children; infants are not counted.
     * With 2 adults and 1 child the total is 3, so an option from 1 to 4 stays and one from 4 to 6
     * is dropped. Non-numeric pax strings throw NumberFormatException out of this method.
     */
    private List<XmlHotelOptionDetail> filteredpaxPrivateList(){

        List<XmlHotelOptionDetail> filteredpaxPrivateList=new ArrayList<XmlHotelOptionDetail>();
        filteredpaxPrivateList.clear();
        int totalNoOfAdult= Integer.parseInt(PackagePref.getInstance(HolidayActivityTourOptions.this).getPACKAE_TOTAL_ADULT());
        int totalNoOfChild= Integer.parseInt(PackagePref.getInstance(HolidayActivityTourOptions.this).getPACKAE_TOTAL_CHILD());
        int totalPax=totalNoOfAdult+totalNoOfChild;
        for(int i=0;i<HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getPrivateoptionDetailList().size();i++) {
            int toPax = Integer.parseInt(HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getPrivateoptionDetailList().get(i).getToPax());
            int fromPax = Integer.parseInt(HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getPrivateoptionDetailList().get(i).getFromPax());
            if (totalPax >= fromPax) {
                if (totalPax <= toPax) {
                    HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getPrivateoptionDetailList().get(i).getAdultServicePrice();
                    XmlHotelOptionDetail itemOpton=HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getPrivateoptionDetailList().get(i);
                    // DefaultTransfer "1" reassigns each price to itself, leaving it unchanged.
                    // "0" replaces both service prices with the final amounts, and any other value
                    // leaves the prices alone. The entries are the model's own objects, so these
                    // changes persist in HolidayTourModel.
                    if(itemOpton.getDefaultTransfer().equalsIgnoreCase("1")){
                        itemOpton.setAdultSellingPrice(itemOpton.getAdultSellingPrice());
                        itemOpton.setChildSellingPrice(itemOpton.getChildSellingPrice());
                        itemOpton.setAdultServicePrice(itemOpton.getAdultServicePrice());
                        itemOpton.setChildServicePrice(itemOpton.getChildServicePrice());


                    }
                    else if(itemOpton.getDefaultTransfer().equalsIgnoreCase("0")){
                        itemOpton.setAdultSellingPrice(itemOpton.getAdultSellingPrice());
                        itemOpton.setChildSellingPrice(itemOpton.getChildSellingPrice());
                        itemOpton.setAdultServicePrice(itemOpton.getFinalAdultAmount());
                        itemOpton.setChildServicePrice(itemOpton.getFinalChildAmount());
                    }
                    filteredpaxPrivateList.add(itemOpton);
                }
            }
        }
        // The stored private list is replaced by the filtered one, so later calls see only kept
        // options; the same range test then keeps the same set again.
        HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).clearPrivateoptionDetailLis();
        HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).addPrivateoptionDetailLis(filteredpaxPrivateList);
        return filteredpaxPrivateList;
    }

    /**
     * Keeps every sharing option, applies the same DefaultTransfer price rule as the private
     * filter, then writes the list back into the model.
     */
    private List<XmlHotelOptionDetail> filteredSharingList(){

        List<XmlHotelOptionDetail> filteredSharingList=new ArrayList<XmlHotelOptionDetail>();
        filteredSharingList.clear();
        for(int i=0;i<HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getSharingoptionDetailList().size();i++) {
            XmlHotelOptionDetail itemOpton=HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getSharingoptionDetailList().get(i);
            if(itemOpton.getDefaultTransfer().equalsIgnoreCase("1")){
                itemOpton.setAdultSellingPrice(itemOpton.getAdultSellingPrice());
                itemOpton.setChildSellingPrice(itemOpton.getChildSellingPrice());
                itemOpton.setAdultServicePrice(itemOpton.getAdultServicePrice());
                itemOpton.setChildServicePrice(itemOpton.getChildServicePrice());


            }
            else if(itemOpton.getDefaultTransfer().equalsIgnoreCase("0")){
                itemOpton.setAdultSellingPrice(itemOpton.getAdultSellingPrice());
                itemOpton.setChildSellingPrice(itemOpton.getChildSellingPrice());
                itemOpton.setAdultServicePrice(itemOpton.getFinalAdultAmount());
                itemOpton.setChildServicePrice(itemOpton.getFinalChildAmount());
            }
            filteredSharingList.add(itemOpton);

        }
        HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).clearSharingoptionDetailList();
        HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).addSharingoptionDetailList(filteredSharingList);
        return  filteredSharingList;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Records the tapped option for the current tour, then branches on its multiple-time-slot
     * flag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reread here so the click follows the model's current tour rather than the field captured
        // at construction.
        int CurrentTour=HolidayTourModel.getInstance().getCurrentTour();
        // Rebuilding with the same filters keeps the positions aligned with the adapter's rows.
        XmlHotelOptionDetail xmlHotelOptionDetailitem=optionDetailList_().get(position);
        List<XmlHotelOptionDetail> list=new ArrayList<>();
        list.add(xmlHotelOptionDetailitem);
        // The picked option is stored on its own as the model's current option list.
        HolidayTourModel.getInstance().setCurrentOptionDetailList(list);
        int size_=HolidayTourModel.getInstance().getOptionDetailListForCart().size();
        try {
            // Entries already stored for this tour or a later one are dropped first, so a new tap
            // replaces the earlier choice. The option is then appended while the cart list holds
            // fewer entries than there are checked tours.
            if (HolidayTourModel.getInstance().getOptionDetailListForCart().size() > CurrentTour) {
                HolidayTourModel.getInstance().getOptionDetailListForCart().subList(CurrentTour, HolidayTourModel.getInstance().getOptionDetailListForCart().size()).clear();
            }
            if (HolidayTourModel.getInstance().getOptionDetailListForCart().size() != HolidayTourModel.getInstance().getCheckedTourList().size()) {
                HolidayTourModel.getInstance().addOptionDetailListForCart(list);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // The option is also kept on the tour itself, independent of the cart list above.
        HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).setXmlHotelOptionDetailitem(xmlHotelOptionDetailitem);
        int size=HolidayTourModel.getInstance().getOptionDetailListForCart().size();


        // Both flags are compared as text to "1"; only that value opens the time-slot screen.
        if(String.valueOf(xmlHotelOptionDetailitem.getMultipletimeslot()).equalsIgnoreCase("1")){
            boolean isXMLSupplier = false;
            if(String.valueOf(xmlHotelOptionDetailitem.getIsXMLSupplier()).equalsIgnoreCase("1")){
                isXMLSupplier=true;
            }


            String noDays=HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getDay();
            String travaeldate="";
            // Day "1" uses offset 0 and any other day n uses n − 1, so day 4 is three days after
            // the travel date.
            if(noDays.equalsIgnoreCase("1")){
                noDays="0";
                String dtStart= PackagePref.getInstance(HolidayActivityTourOptions.this).getTRAVEL_DATE();
                travaeldate=getTravelDateFOrCart(noDays,dtStart);
            }
            else
            {
                noDays=""+(Integer.parseInt(noDays)-1);
                String dtStart= PackagePref.getInstance(HolidayActivityTourOptions.this).getTRAVEL_DATE();
                travaeldate=getTravelDateFOrCart(noDays,dtStart);
            }


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "EEE MMM dd yyyy");
            SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("yyyy/MM/dd",Locale.US);
            try {

                // The date from getTravelDateFOrCart is parsed as yyyy/MM/dd; if parsing fails, no
                // screen opens. The saved position and the extras describe the chosen option, and
                // the travel date is passed as epoch milliseconds.
                Date date = simpleDateFormatNew.parse(travaeldate);
                String dateInString = RaynaUtils.getDateInLong(RaynaUtils.DATE_FORMAT.FORMAT1, travaeldate).longValue() +"";
                long d2=date.getTime();
                PackagePref.getInstance(HolidayActivityTourOptions.this).setPOSITION_SELETED_OPTION(position+"");
                Intent intent=new Intent(HolidayActivityTourOptions.this,HolidayActivityTourTimeSlot.class);
                intent.putExtra("isXMLSupplier", isXMLSupplier);
                intent.putExtra("resourceId",xmlHotelOptionDetailitem.getResourceId());
                intent.putExtra("supplierName",xmlHotelOptionDetailitem.getSupplierName());
                intent.putExtra("supplierTourOptionId",xmlHotelOptionDetailitem.getSupplierTourOptionId());
                intent.putExtra("tourOptionName",xmlHotelOptionDetailitem.getTourOptionName());
                intent.putExtra("tourId",xmlHotelOptionDetailitem.getTourId());
                intent.putExtra("tourTimeOptionId",xmlHotelOptionDetailitem.getTourOptionId());
                intent.putExtra("travelDate",d2);
                intent.putExtra("tourRatePosition",position);
                startActivity(intent);
            } catch (ParseException e) {
                e.printStackTrace();
            }



        }
        else {

            // Options without time slots move on directly. The last tour index opens the
            // itinerary; otherwise the model advances one tour, the finish callback is sent, the
            // next transfer screen opens and this one finishes.
            if(CurrentTour==HolidayTourModel.getInstance().getCheckedTourList().size()-1){
                // last tour: proceed to the itinerary details
                Intent intent=new Intent(HolidayActivityTourOptions.this,HolidayDetailItineraryActivity.class);
                startActivity(intent);
            }
            else{
                // proceed to transfer selection for the next tour
                CurrentTour++;
                HolidayTourModel.getInstance().setCurrentTour(CurrentTour);
                CallbackManager.getInstance().sendFinishLoginCallback();
                Intent intent=new Intent(HolidayActivityTourOptions.this,HolidayActivityTourTransfer.class);
                startActivity(intent);
                finish();
            }

        }


    }
    /**
     * Adds nodays days to a yyyy/MM/dd date, with Calendar carrying month ends; 3 days after the
     * 30th of a 31-day month gives the 2nd of the next month. The result is converted between two
     * RaynaUtils holiday formats. Unparseable input returns the initial empty text, and nodays
     * must be numeric.
     */
    String getTravelDateFOrCart(String nodays,String date){
        String resultDay="";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(date));
            c.add(Calendar.DATE, Integer.parseInt(nodays));
            Date resultdate = new Date(c.getTimeInMillis());
            String newdateInString=sdf.format(resultdate);
            Log.d("EndDate","EndDate:"+newdateInString);
            resultDay=newdateInString;
            resultDay = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT12_Holiday, newdateInString);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDay;
    }

}
