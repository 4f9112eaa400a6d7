/*
 * Shows the itinerary summary for a holiday package and books it. The hotel and tour prices are
 * read from the shared HolidayTourModel, ModelRoomData and HolidayManager singletons and the two
 * PackagePref stores, and the screen shows a grand total in the current currency along with the
 * chosen hotel, the chosen room and the tours grouped by day. On Book Now, SendCallAddtoCart
 * builds one hotel cart entry and then one city-tour entry per tour option. It serialises that
 * request with Gson, and addToCart posts it. HandelrAddCart reads the reply and opens the shopping
 * cart when it reports success. initviews must run before any booking, because it sets the date
 * field and the stored END_DATE that the cart request reads.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOProduct;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.adapter.PackageItineraryListAdapter;
import com.valrilio.goa.holiday.adapter.PackageItineraryListHotelXmlAdapter;
import com.valrilio.goa.holiday.model.HolidayLstShoppingCartDatum;
import com.valrilio.goa.holiday.model.HolidayShoppingCartDetail;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.PackageHotelXmlTourObject;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.PackageXmlHotelRoomSerarchbject;
import com.valrilio.goa.holiday.model.PkgRoomDetailList;
import com.valrilio.goa.holiday.model.SetterPackageXmlHotelAddToCart;
import com.valrilio.goa.holiday.model.SetterPackageXmlHotelRoomSearch;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;
import com.valrilio.goa.holiday.model.XmlHotelTourDetail;
import com.valrilio.goa.holiday.modelvoucher.lstTour;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.holiday.payloadSetter.RoomDatum;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageXmlHoteAddToCartlPayload;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageXmlHotelPayload;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class HolidayDetailItineraryActivity extends Activity implements View.OnClickListener {

    /**
     * Indexed by Calendar.MONTH, which counts from zero, so index 0 gives "Jan" and index 11 gives
     * "Dec".
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final String TAG = HolidayCategoryActivity.class.getSimpleName();
    private Button btnEnquire;
    /**
     * Ten day labels passed unchanged to the itinerary adapter in initviews.
     */
    private String[] dayArray = {"Day 1", "Day 2", "Day 3", "Day 4", "Day 5", "Day 6", "Day 7", "Day 8", "Day 9", "Day 10"};

    private android.support.v7.widget.Toolbar toolbar;

    private ProgressBar mProgressBar;
    private TextView headItenerary,titleTxt,applyButton,txtAdultCount,txtCalenderdate;

    private ListView mHolidayItinerayList;
    private PackageItineraryListAdapter mItineraryListAdapter;
    private PackageItineraryListHotelXmlAdapter mPackageItineraryListHotelXmlAdapter;
    private List<lstTour> mLstPackageItinerary;
    private String date;
    private TextView txt_complete_itirnery;
    private Button grandTotal_btn;
    private int packageId,cityId,countryId;
    private String packageName,cityName,CountryCode;
    private String  travelersFrom;
    private PackageTourObject mHolidayHotelTourListObject;
    private PackageHotelXmlTourObject mPackageHotelXmlTourObject;
    private PackageXmlHotelRoomSerarchbject mPackageXmlHotelRoomSerarchbject;
    private ArrayList<XmlHotelTourDetail> CheckedTourList=new ArrayList<XmlHotelTourDetail>();
    /**
     * Holds the grand total in AED before any currency conversion. initviews sets it and also
     * saves it to HolidayTourModel. After a successful booking, HandelrAddCart uses it as the
     * product price and then adds the cart totals to it.
     */
    Double btouPckPrice;
    private Pref pref = Pref.getInstance(HolidayDetailItineraryActivity.this);
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
    private SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            int size = HolidayTourModel.getInstance().getOptionDetailListForCart().size();
            String s = new String();
            s = s + size;
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // mobileMode sets the layout before it calls initviews, so every findViewById there finds
        // its view.
        mobileMode();

    }

    /**
     * This method is responsible for mobile view
     */

    public void mobileMode(){

        // Must come before initviews. Without the content view, each findViewById in initviews
        // returns null and the first method call on a view throws.
        setContentView(R.layout.holiday_detail_itinerary);
        initviews();
    }

    private void initviews(){
        CheckedTourList.clear();
        btnEnquire = (Button) findViewById(R.id.review_book_now);
        Fonts.getInstance().setButtonFont(btnEnquire, Fonts.MUSEO_1);
        btnEnquire.setText("Book Now");
        btnEnquire.setOnClickListener(this);

        grandTotal_btn = (Button) findViewById(R.id.grandTotal_btn);
        Fonts.getInstance().setButtonFont(grandTotal_btn, Fonts.MUSEO_1);

        // Adds the adult and child totals of every tour option in the cart list. For example,
        // options priced 100/50 and 80/0 give 230. The prices are strings, so a non-numeric value
        // makes Double.valueOf throw NumberFormatException and onCreate fails.
        double totalTourAmount=0;

        for (int i=0;i<HolidayTourModel.getInstance().getOptionDetailListForCart().size();i++)
        {
            double adultPrice=Double.valueOf(HolidayTourModel.getInstance().getOptionDetailListForCart().get(i).getTotalAdultPrice());
            double childPrice=Double.valueOf(HolidayTourModel.getInstance().getOptionDetailListForCart().get(i).getTotalChildPrice());
            totalTourAmount=totalTourAmount+adultPrice+childPrice;
        }

        // Saves the tour-only total as text, such as "230.0", separately from the grand total.
        PackagePref.getInstance(this).setPACKAE_TOUR_PRICE(totalTourAmount + "");
        // amountPrice is never changed in this method, so the grand total is the hotel amount plus
        // the tour amount.
        Double amountPrice=0.0;
        Double amountHotel=0.0;
        // The rule here matches the one SendCallAddtoCart uses for serviceTotal. For example, a
        // selling price of 400 with two rooms gives 400 for these two suppliers and 800 for any
        // other supplier.
        if(HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("gta") || HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds")) {
            // price already covers all rooms
             amountHotel = Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());
        }else{
            // multiply the total rooms price
            amountHotel = Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice()) * ModelRoomData.getInstance().getRoomData().getRoomData().size();
        }

        // Continuing the examples, 800 for the hotel plus 230 for the tours gives 1030.
        Double amount = amountHotel + amountPrice + totalTourAmount;

        Log.d("ItinerryAmount", "amountHotel:" + amountHotel);
        Log.d("ItinerryAmount", "totalTourAmount:" + totalTourAmount);
        Log.d("ItinerryAmount", "amountPrice:" + amountPrice);
        // "#.##" keeps at most two decimals and drops trailing zeros, so 1030.0 formats as "1030".
        DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        btouPckPrice = amount;
        // For a non-AED currency, the AED total is divided by the exchange value and rounded to
        // two decimals, so 367.25 at 3.6725 gives 100. DecimalFormat uses English symbols, so
        // the text always parses with Double.valueOf.
        if(!RaynaCurrencyManager.currentCurrency.equals("AED"))
            amount = Double.valueOf(newFormat.format(amount / RaynaCurrencyManager.currentCurrencyExchangeValue));
        else
            amount = Double.valueOf(newFormat.format(amount));

        // The stored grand total is the AED figure, not the converted amount shown on the button.
        HolidayTourModel.getInstance().setPackagepriceGrandotal("" + btouPckPrice);
        // The button shows the converted, rounded amount with the currency code in front, for
        // example "GRAND TOTAL" followed by "USD 280.46" on the next line.
        grandTotal_btn.setText("GRAND TOTAL\n" + RaynaCurrencyManager.currentCurrency + " " + RaynaUtils.displayCurrency(amount) + "");

        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        // The toolbar's drawer icon becomes a back arrow. Its click goes to the sliding_drawer
        // case in onClick, which finishes this activity.
        ImageView drawerIamge=(ImageView)toolbar.findViewById(R.id.sliding_drawer);
         titleTxt=(TextView)toolbar.findViewById(R.id.toolbar_text);
        Fonts.getInstance().setTextViewFont(titleTxt, Fonts.MUSEO_1);

        drawerIamge.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));

        drawerIamge.setVisibility(View.VISIBLE);
        drawerIamge.setOnClickListener(this);
        // The toolbar's apply view is relabelled EDIT. Its click goes to the
        // checkout_userinfo_apply case, which returns to the search screen.
        applyButton = (TextView) toolbar.findViewById(R.id.checkout_userinfo_apply);
        Fonts.getInstance().setTextViewFont(applyButton, Fonts.MUSEO_1);
        applyButton.setBackgroundColor(getResources().getColor(R.color.app_toolbar));
        applyButton.setText("EDIT");
        applyButton.setVisibility(View.VISIBLE);
        applyButton.setOnClickListener(this);
        txtAdultCount=(TextView)findViewById(R.id.txtAdultCount);
        txtCalenderdate=(TextView)findViewById(R.id.txtCalenderdate);

        headItenerary=(TextView)findViewById(R.id.head_Itinerary);
        Fonts.getInstance().setTextViewFont(txtAdultCount, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtCalenderdate, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(headItenerary, Fonts.MUSEO_1);
        txt_complete_itirnery=(TextView)findViewById(R.id.txt_complete_itirnery);
        Fonts.getInstance().setTextViewFont(titleTxt, Fonts.MUSEO_1);



        mProgressBar=(ProgressBar) findViewById(R.id.holiday_itinerary_progressBar);


        txt_complete_itirnery.setOnClickListener(this);
        // packageId and cityId are parsed without a guard, so a non-numeric stored value throws
        // here. countryId is guarded, so a bad value leaves it at its default of 0.
        packageId=Integer.parseInt(PackagePrefPassingDeatail.getInstance(this).getPACKAGE_ID());
        packageName=PackagePrefPassingDeatail.getInstance(this).getPACKAGE_NAME();
        cityId=Integer.parseInt(PackagePrefPassingDeatail.getInstance(this).getCITY_ID());
        try {
            countryId = Integer.parseInt(PackagePrefPassingDeatail.getInstance(this).getCOUNTRY_ID());
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The travel date is expected as yyyy/MM/dd, the pattern used below and in
        // getTravelDateFOrCart. The cart request reformats it for check-in.
        date=PackagePrefPassingDeatail.getInstance(this).getKEY_TRAVEL_DATE_a();
        cityName =PackagePrefPassingDeatail.getInstance(this).getCITY_Name();
        CountryCode =PackagePrefPassingDeatail.getInstance(this).getCOUNTRY_Name();

        mHolidayItinerayList = (ListView)findViewById(R.id.holiday_itinerary_listview);
        try {
            // If either lookup throws, the fields keep their earlier values. selectedHotelList
            // reads the package tour object again before it uses it.
            mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
            mPackageHotelXmlTourObject=HolidayManager.getInstance().getPackageHotelXmlTourObject();
        }catch (Exception e) {
            e.printStackTrace();
        }

        mHolidayItinerayList=(ListView)findViewById(R.id.holiday_itinerary_listview);
        // Stores the tours grouped by day in the shared model. The complete-itinerary click reads
        // entry 0 of this list, so it needs at least one tour.
        HolidayTourModel.getInstance().setItinerayperdayList(checkedTourList1(HolidayTourModel.getInstance().getCheckedTourList()));

        // checkedTourList1 runs a second time here, building a new list for the adapter. Both
        // calls change the concatenated tour names on the same shared tour objects.
        mPackageItineraryListHotelXmlAdapter = new PackageItineraryListHotelXmlAdapter(HolidayDetailItineraryActivity.this,selectedHotelList(),checkedTourList1(HolidayTourModel.getInstance().getCheckedTourList()),selectedRoomList(),dayArray,packageId);
        mHolidayItinerayList.setAdapter(mPackageItineraryListHotelXmlAdapter);

        // Builds a title such as "Itinerary: 3 Nights 4 Days" from the stored night and day
        // counts.
        String desc=PackagePref.getInstance(this).getNO_NIGHTS() + " Nights " + PackagePref.getInstance(this).getNO_DAYS() + " Days";
        titleTxt.setText("Itinerary: " + desc);

        String startDay="",startMonth="";
        String endDay="",endMonth="";

        // Works out the day and month labels for both ends of the stay. Calendar.add carries over
        // month and year ends, so a start on the 30th of a 31-day month plus 3 nights ends on the
        // 2nd of the next month.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(date));
            startDay=""+c.get(Calendar.DAY_OF_MONTH);
            startMonth=MONTHS[c.get(Calendar.MONTH)];

            // The number of nights, not days, is added. A 3-night stay that starts on day 10
            // therefore ends on day 13.
            c.add(Calendar.DATE, Integer.parseInt(PackagePref.getInstance(this).getNO_NIGHTS()));
            Date resultdate = new Date(c.getTimeInMillis());
            String newdateInString = sdf.format(resultdate);

            Log.d("EndDate", "EndDate:" + newdateInString);
            // END_DATE is saved in yyyy/MM/dd form. SendCallAddtoCart uses it as the checkout
            // date, getHotelSearchData uses it for the hotel search, and HandelrAddCart uses it
            // for the reported checkout date.
            PackagePref.getInstance(this).setEND_DATE(newdateInString);

            Calendar c2 = Calendar.getInstance();
            c2.setTime(sdf.parse(newdateInString));
            endDay=""+c2.get(Calendar.DAY_OF_MONTH);
            endMonth=MONTHS[c.get(Calendar.MONTH)];

        }catch (ParseException e) {
            e.printStackTrace();
            PackagePref.getInstance(this).setEND_DATE(date);
        }





        // The result looks like "10 Mar - 13 Mar".
        txtCalenderdate.setText(startDay + " " + startMonth + " " + "-" + " " + endDay + " " + endMonth);

        // The plural "Children" is used only for two or more children, so 0 or 1 gives "Child". A
        // non-numeric child count throws NumberFormatException.
        if(Integer.parseInt(PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD())>=2){
            txtAdultCount.setText(PackagePref.getInstance(this).getPACKAE_TOTAL_ADULT() + " " + "Adults," + " " + PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD() + " " + "Children");
        }else{
            txtAdultCount.setText(PackagePref.getInstance(this).getPACKAE_TOTAL_ADULT() + " " + "Adults," + " " + PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD() + " " + "Child");
        }




        // Copies the values back into PackagePref, because SendCallAddtoCart reads PACKAGE_ID and
        // the booking handler reads TRAVEL_DATE from this store.
        PackagePref.getInstance(HolidayDetailItineraryActivity.this).setPACKAGE_ID("" + packageId);
        PackagePref.getInstance(HolidayDetailItineraryActivity.this).setPACKAGE_NAME(packageName);
        PackagePref.getInstance(HolidayDetailItineraryActivity.this).setCOUNTRY_ID("" + countryId);
        PackagePref.getInstance(HolidayDetailItineraryActivity.this).setTRAVEL_DATE("" + date);

    }


    @Override
    public void onClick(View v) {
        // The four listeners set in initviews all arrive here, and each case is chosen by the
        // clicked view's id.
        switch (v.getId()){
            case  R.id.review_book_now:

                // Book Now builds the cart request and posts it. The result is handled later, in
                // HandelrAddCart.
                SendCallAddtoCart();
                break;

            case R.id.txt_complete_itirnery:

                // Opens the per-day details at the first day. It passes the package id as an int
                // and the position as the string "0".
                Intent intentnew = new Intent(HolidayDetailItineraryActivity.this, HolidayItinerayPerDayDetails.class);
                intentnew.putExtra("PACKAGEID", packageId);
                // Opens the first day of the itinerary list (index 0 of the per-day list).
                intentnew.putExtra("itineraryId", HolidayTourModel.getInstance().getItinerayperdayList().get(0).getUniqueDayId());
                intentnew.putExtra("position", "0");
                startActivity(intentnew);
                break;

            case R.id.sliding_drawer:
                finish();

                break;

            case R.id.checkout_userinfo_apply:
                // Sets the edit flag to "1" before returning to the search screen. CLEAR_TOP
                // closes the activities above an existing search screen, so the user goes back to
                // it instead of opening a new copy on top.
                PackagePrefPassingDeatail.getInstance(HolidayDetailItineraryActivity.this).setITNERYEDIT_STATUS("1");
                Intent intent=new Intent(HolidayDetailItineraryActivity.this, HolidaySearch.class);
                intent.putExtra("COUNTRYID", countryId);
                intent.putExtra("CITYID", cityId);
                intent.putExtra("CITYNAME", PackagePref.getInstance(HolidayDetailItineraryActivity.this).getPACKAE_CITY_NAME());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns one tour per day, ordered by day, and sets a combined name on each kept tour. A
     * TreeSet with a day-string comparator keeps the first tour met for each day. A nested loop
     * then compares each kept tour with every tour in originalList. For example, A on day 1, B on
     * day 1 and C on day 2 give [A, C]. A is first named "A" when it meets itself and then "A/B"
     * when it meets B, and C is named "C". The kept items are the same objects as those in
     * originalList, so the names change on the shared list too.
     */
    public ArrayList<XmlHotelTourDetail> checkedTourList1(List<XmlHotelTourDetail> originalList) {
        ArrayList<XmlHotelTourDetail> tempCheckedTourList = new ArrayList<XmlHotelTourDetail>();
        tempCheckedTourList.clear();
        tempCheckedTourList.addAll(originalList);
        Set<XmlHotelTourDetail> toursByDay = new TreeSet<XmlHotelTourDetail>(new Comparator<XmlHotelTourDetail>(){
            @Override
            public int compare(XmlHotelTourDetail o1, XmlHotelTourDetail o2) {
                // Entries whose day strings match ignoring case compare equal, so the set rejects
                // such an entry when it meets one with that day. Other pairs are ordered by the
                // length of the day string, then by its text.
                int diff = o1.getDay().length() - o2.getDay().length();
                return diff != 0 ? diff : o1.getDay().compareToIgnoreCase(o2.getDay());
            }});
        // addAll goes through originalList in order, so the first tour seen for each day is the
        // one that stays.
        toursByDay.addAll(tempCheckedTourList);
        tempCheckedTourList.clear();
        // The list now follows the set's order, which places day "2" before day "10" because the
        // shorter string sorts first.
        tempCheckedTourList.addAll(toursByDay);


        // Each match in the inner loop overwrites the combined name, so the final value comes from
        // the last tour in originalList that matches.
        for(int i=0; i<tempCheckedTourList.size();i++){
            XmlHotelTourDetail item_1=tempCheckedTourList.get(i);
            for(int j=0;j<originalList.size();j++){
                XmlHotelTourDetail item_2=originalList.get(j);
                if(!item_1.getTourName().equalsIgnoreCase(item_2.getTourName())){


                // Both days are parsed as integers. A non-numeric day string throws
                // NumberFormatException.
                if(Integer.parseInt(item_1.getDay())==Integer.parseInt(item_2.getDay())){
                    item_1.setTourConncatName(item_1.getTourName()+"/"+item_2.getTourName());
                }
                }
                else {
                    // A tour with the same name, which always includes the tour itself, resets the
                    // combined name to the plain tour name.
                    item_1.setTourConncatName(item_1.getTourName());
                }
            }
        }



        return tempCheckedTourList;

    }

    /**
     * Returns a list of at most one hotel, the one at the current selected position in the
     * package's hotel list. An empty hotel list gives an empty result. A position outside the list
     * throws IndexOutOfBoundsException.
     */
    public ArrayList<HotelDetail> selectedHotelList(){
        ArrayList<HotelDetail> hotel = new ArrayList<>();
        hotel.clear();
       // Reads the package object again, so this method does not depend on the guarded lookup in
       // initviews. It also sets the field that HandelrAddCart later uses for the product details.
       mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
        if (mHolidayHotelTourListObject.getHotelDetails().size() > 0) {
            int selctedPosItion=HolidayTourModel.getInstance().getCurrentSelectedHotelPostion();
            HotelDetail packageHotelXmlTourList = mHolidayHotelTourListObject.getHotelDetails().get(selctedPosItion);
            hotel.add(packageHotelXmlTourList) ;
        }
        return hotel;
    }

    /**
     * Wraps the selected room in a one-item list for the adapter. If getting the room throws, the
     * exception is printed and an empty list is returned.
     */
    public List<PkgRoomDetailList> selectedRoomList(){
        List<PkgRoomDetailList> roomDetaillist = new ArrayList<>();
        roomDetaillist.clear();
        try {
            PkgRoomDetailList item=HolidayTourModel.getInstance().getSelectedRoom();
            roomDetaillist.add(item);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return roomDetaillist;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns the travel date moved forward by nodays days and reformatted from FORMAT1_Holiday to
     * FORMAT12_Holiday. For example, "2" gives two days after the start. If the start date does
     * not parse, the result is "". A non-numeric nodays throws NumberFormatException, which is not
     * caught.
     */
    String getTravelDateFOrCart(String nodays) {

        String resultDay = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(date));
            c.add(Calendar.DATE, Integer.parseInt(nodays));
            Date resultdate = new Date(c.getTimeInMillis());
            String newdateInString = sdf.format(resultdate);
            Log.d("EndDate", "EndDate:" + newdateInString);

            resultDay = newdateInString;

            resultDay =RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT12_Holiday, newdateInString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resultDay;

    }


    /**
     * Builds the cart request. The hotel entry is built first, with one detail per room, and then
     * one city-tour entry is added per tour option. The finished model goes to addToCart. It reads
     * the selected room, the selected hotel, the room data and the stored dates, all set before
     * this screen or in initviews.
     */
    void SendCallAddtoCart() {

        String url = NetworkManager.getInstance().getPackageItenararyDetailByDay();
        url.replace("%252F", "/");
        Log.d("TAG1", url);

        SetterPackageXmlHotelAddToCart model = new SetterPackageXmlHotelAddToCart();

        // The API name and the saved token travel in the outer model, and every booking field goes
        // in the payload.
        model.setAPIName("saveshoppingcartpackage");
        model.setToken(Pref.getInstance(HolidayDetailItineraryActivity.this).getToken());

        SetterPackageXmlHoteAddToCartlPayload payload = new SetterPackageXmlHoteAddToCartlPayload();
        // The agent id comes from the first home entry of the white-label details, so that list
        // must not be empty.
        payload.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId().toString());
        payload.setUrl("www.holiday-portal.example");
        payload.setPercentage("0");

        // IsB2B is true only when the current white-label URL matches one fixed host, ignoring
        // case. IsB2C is set to true below in every case.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.agent-portal.example")) {
            payload.setIsB2B(true);
        } else {
            payload.setIsB2B(false);
        }


        // This later call replaces the "0" set above, so the payload carries "0.0".
        payload.setPercentage("0.0");
        payload.setRateCategoryId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId());
        payload.setIsB2C(true);
        payload.setPackageId(PackagePref.getInstance(HolidayDetailItineraryActivity.this).getPACKAGE_ID());
        AppPreference appPref = new AppPreference(HolidayDetailItineraryActivity.this);
        String userID = appPref.getUserId();
        // Adding "" turns a null user id into the text "null".
        payload.setGuestUserId(userID + "");
        payload.setIsSubAgent("false");
        payload.setParentId("0");

        List<HolidayLstShoppingCartDatum> lstShoppingCartDatumList = new ArrayList<HolidayLstShoppingCartDatum>();

        HolidayLstShoppingCartDatum shoppingCartDatum = new HolidayLstShoppingCartDatum();
        // The adult rate field carries the room's final selling price as given, not a per-adult
        // amount.
        shoppingCartDatum.setAdultRate(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());
        // Check-in comes from the start date and checkout from the stored END_DATE. Both are
        // converted from FORMAT1_Holiday to FORMAT5.
        shoppingCartDatum.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, date));
        shoppingCartDatum.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(this).getEND_DATE()));

        shoppingCartDatum.setChildRate("0");

        // Hotel fields come from the first selected hotel, so the selected hotel list must not be
        // empty.
        HotelDetail model1 = HolidayTourModel.getInstance().getSelectedHotelList().get(0);

        shoppingCartDatum.setContractId(model1.getContractID() + "");
        shoppingCartDatum.setCountryId(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());

        shoppingCartDatum.setMappingId(model1.getMappingId());
        shoppingCartDatum.setCityId(PackagePrefPassingDeatail.getInstance(this).getCITY_ID());
        shoppingCartDatum.setHotelType(model1.getBookingStatus());
        shoppingCartDatum.setContractName(model1.getContractName());

        shoppingCartDatum.setOfficeID(model1.getOfficeID());
        shoppingCartDatum.setImagePath(model1.getHotelFrontImage());

        shoppingCartDatum.setInfant("0");
        shoppingCartDatum.setIsGuestUser("0");
        shoppingCartDatum.setNationality(PackagePrefPassingDeatail.getInstance(this).getCOUNTRY_Name());
        shoppingCartDatum.setNoOfAdults(PackagePref.getInstance(this).getPACKAE_TOTAL_ADULT());
        shoppingCartDatum.setNoOfChild(PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD());
        shoppingCartDatum.setOwnsystemHotelId(model1.getOwnsystemHotelId());
        shoppingCartDatum.setPercentage("0.0");
        shoppingCartDatum.setServiceId(model1.getOwnsystemHotelId());
        shoppingCartDatum.setServiceName(model1.getHotelName());


        ArrayList<HolidayShoppingCartDetail> shoppingCartDetailList = new ArrayList<HolidayShoppingCartDetail>();

        Double serviceTotal = 0.0;
        // Builds one detail per room. Prices come from the single selected room, and occupancy
        // counts and child ages come from each room's own data.
        for (int i = 0; i < ModelRoomData.getInstance().getRoomData().getRoomData().size(); i++) {
            RoomDatum model2 = new RoomDatum();
            model2 = ModelRoomData.getInstance().getRoomData().getRoomData().get(i);

            HolidayShoppingCartDetail shoppingCartDetail = new HolidayShoppingCartDetail();
            shoppingCartDetail.setTotalSurcharge("0.0");
            shoppingCartDetail.setAgentBuyingPrice(HolidayTourModel.getInstance().getSelectedRoom().getAgentBuyingPrice() + "");
            shoppingCartDetail.setAgentSellingPrice(HolidayTourModel.getInstance().getSelectedRoom().getAgentSellingPrice() + "");
            // Both child ages are converted with toString, so each must be non-null, even for
            // rooms without children.
            shoppingCartDetail.setChild1Age(model2.getChild1Age().toString());
            shoppingCartDetail.setChild2Age(model2.getChild2Age().toString());
            shoppingCartDetail.setCityId(HolidayTourModel.getInstance().getSelectedRoom().getCityId());
            shoppingCartDetail.setCompanyBuyingPrice(HolidayTourModel.getInstance().getSelectedRoom().getCompanyBuyingPrice());
            shoppingCartDetail.setCompanySellingPrice(HolidayTourModel.getInstance().getSelectedRoom().getCompanySellingPrice());
            shoppingCartDetail.setCountryId(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
            shoppingCartDetail.setContractId("0");
            shoppingCartDetail.setContractName(HolidayTourModel.getInstance().getSelectedRoom().getContractName());

            // The discount is the percentage of the gross price that the final price saves. For
            // example, a final price of 80 on a gross price of 100 gives 100 - 80 = 20.0. A null
            // or empty gross price gives 0.0.
            double discType = 0.0;
            if (HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount() == null || HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount().isEmpty())
                discType = 0.0;
            else
                discType = 100 - ((Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice()) * 100) / Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount()));

            shoppingCartDetail.setDiscountPer(String.valueOf(discType));
            // The label repeats the raw double, for example "Save 20.0% in discounts*".
            shoppingCartDetail.setDiscountPerText("Save " + String.valueOf(discType) + "% in discounts*");

            if (model1.getEssentialInformation() == null)
                shoppingCartDetail.setEssentialInformation("");
            else
                shoppingCartDetail.setEssentialInformation(model1.getEssentialInformation());


            // Unlike AdultRate above, the per-room FinalSellingPrice comes from the hotel, not the
            // room. It must be non-null for toString. For two of the suppliers, rooms after the
            // first have it reset to "0" further down.
            shoppingCartDetail.setFinalSellingPrice(model1.getFinalSellingPrice().toString());
            shoppingCartDetail.setEachoToken(HolidayTourModel.getInstance().getSelectedRoom().getEchoToken());

            // A null or empty gross price is sent as "0.0", so the field always holds a number in
            // text form.
            if (HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount() != null) {
                if (!HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount().isEmpty()) {
                    shoppingCartDetail.setGrossWitohutDiscount(HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount());
                } else {
                    shoppingCartDetail.setGrossWitohutDiscount("0.0");
                }
            } else {
                shoppingCartDetail.setGrossWitohutDiscount("0.0");
            }

            if (HolidayTourModel.getInstance().getSelectedRoom().getIncudedOfferDiscount() != null && !HolidayTourModel.getInstance().getSelectedRoom().getIncudedOfferDiscount().equalsIgnoreCase("")) {
                shoppingCartDetail.setIncudedOfferDiscount(HolidayTourModel.getInstance().getSelectedRoom().getIncudedOfferDiscount());
            } else {
                shoppingCartDetail.setIncudedOfferDiscount("0.0");
            }

            shoppingCartDetail.setMealPlanCode(HolidayTourModel.getInstance().getSelectedRoom().getMealId());
            shoppingCartDetail.setNoofAdults(model2.getNoofAdults() + "");
            shoppingCartDetail.setNoofChild(model2.getNoofChild() + "");

            // An adult occupancy of 1 maps to "Single", and every other number maps to "Double". A
            // non-numeric value throws NumberFormatException.
            switch (Integer.parseInt(HolidayTourModel.getInstance().getSelectedRoom().getAdultsOccupancy())) {
                case 1:
                    shoppingCartDetail.setOccupancy("Single");
                    break;
                case 2:
                    shoppingCartDetail.setOccupancy("Double");
                    break;
                default:
                    shoppingCartDetail.setOccupancy("Double");
                    break;

            }


            if (HolidayTourModel.getInstance().getSelectedRoom().getOfferDescription() == null)
                shoppingCartDetail.setOfferDescription("");
            else
                shoppingCartDetail.setOfferDescription(HolidayTourModel.getInstance().getSelectedRoom().getOfferDescription());

            shoppingCartDetail.setOwnsystemHotelId(model1.getOwnsystemHotelId());
            // Both the room name and the room type are sent as the room type name and the meal id
            // joined by a hyphen.
            shoppingCartDetail.setRoomName(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName() + "-" + HolidayTourModel.getInstance().getSelectedRoom().getMealId());
            // Room numbers start at 1, so the third room is "3".
            shoppingCartDetail.setRoomNo((i + 1) + "");
            shoppingCartDetail.setRoomType(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName() + "-" + HolidayTourModel.getInstance().getSelectedRoom().getMealId());
            shoppingCartDetail.setRoomTypeId(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeId());
            shoppingCartDetail.setSPUI("");

            shoppingCartDetail.setPurchaseToken(model1.getSessionId());

            if (HolidayTourModel.getInstance().getSelectedRoom().getSubAgentBuyingPice() != null) {
                if (!HolidayTourModel.getInstance().getSelectedRoom().getSubAgentBuyingPice().isEmpty())
                    shoppingCartDetail.setSubAgentBuyingPice(HolidayTourModel.getInstance().getSelectedRoom().getSubAgentBuyingPice());
                else
                    shoppingCartDetail.setSubAgentBuyingPice("0.0");

            } else {
                shoppingCartDetail.setSubAgentBuyingPice("0.0");
            }

            // A sub-agent selling price that is present is passed through the hotel markup before
            // it is sent. A missing or empty one is sent as 0.0.
            double sub_sellingprice = 0.0;

            if (HolidayTourModel.getInstance().getSelectedRoom().getSubAgentSellingPrice() != null) {
                if (!HolidayTourModel.getInstance().getSelectedRoom().getSubAgentSellingPrice().isEmpty()) {
                    sub_sellingprice = Markup.getTotalMarkupForHotel(Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getSubAgentSellingPrice()));
                }
            }

            shoppingCartDetail.setSubAgentSellingPrice(sub_sellingprice + "");
            shoppingCartDetail.setSupplierName(model1.getSupplierName());


            // For these two suppliers, the hotel-level fields and the hotel search list are
            // written inside the room loop. Each room therefore writes the same values again, and
            // the last write stays. Any other supplier gets an empty hotel search list.
            if (HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds") || HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("trvaco")) {


                shoppingCartDatum.setAvailableToken(HolidayTourModel.getInstance().getSelectedRoom().getAvailToken());
                shoppingCartDatum.setBoard(HolidayTourModel.getInstance().getSelectedRoom().getBoard());
                shoppingCartDatum.setBoardType(HolidayTourModel.getInstance().getSelectedRoom().getBoardType());
                shoppingCartDatum.setCharacteristic(HolidayTourModel.getInstance().getSelectedRoom().getCharacteristic());
                shoppingCartDatum.setCityCode(HolidayTourModel.getInstance().getSelectedRoom().getXmlHotelCity());

                shoppingCartDatum.setRoomprice(HolidayTourModel.getInstance().getSelectedRoom().getAgentSellingPrice());
                shoppingCartDatum.setRoomTypeCode(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeCode().toString());
                shoppingCartDatum.setSessionId(HolidayTourModel.getInstance().getSelectedRoom().getSessionId());
                shoppingCartDatum.setShortName(HolidayTourModel.getInstance().getSelectedRoom().getMealId());


                shoppingCartDatum.setSupplierName(HolidayTourModel.getInstance().getSelectedRoom().getSupplierName());
                shoppingCartDatum.setType(HolidayTourModel.getInstance().getSelectedRoom().getType());

                shoppingCartDatum.setIspackage("1");
                shoppingCartDatum.setsHRUI(HolidayTourModel.getInstance().getSelectedRoom().getSHRUI());
                payload.setHotelSearch(getHotelSearchData());
            } else {
                List<SetterPackageXmlHotelRoomSearch> getHotelSearchData = new ArrayList<SetterPackageXmlHotelRoomSearch>();
                payload.setHotelSearch(getHotelSearchData);

            }

            if (HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("gta") || HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds")) {
                shoppingCartDetail.setRoomNo((i+1) + "");
            } else {
                shoppingCartDetail.setRoomNo((i + 1) + "");
            }

            // For these two suppliers, the selling price already covers every room. So only room 1
            // adds to serviceTotal, and later rooms have their prices zeroed. For example, a price
            // of 400 with three rooms gives 400 here and 1200 for any other supplier, the same
            // rule initviews uses for the total.
            if (HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("gta") || HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds")) {
                if (i == 0)
                    serviceTotal += Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());
                else {
                    shoppingCartDetail.setAgentBuyingPrice("0");
                    shoppingCartDetail.setFinalSellingPrice("0");
                    shoppingCartDetail.setTotalSurcharge("0");
                }
            } else {
                serviceTotal += Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());
            }

            shoppingCartDetailList.add(shoppingCartDetail);
        }

        // The total is sent as a double string, for example "1200.0".
        shoppingCartDatum.setServiceTotal(serviceTotal.toString());
        Log.d("Test", "service total " + shoppingCartDatum.getServiceTotal());
        shoppingCartDatum.setShoppingCartDetails(shoppingCartDetailList);
        shoppingCartDatum.setServiceType("Hotel");
        shoppingCartDatum.setPackageRoomNo(HolidayTourModel.getInstance().getPackageRoomNo());
        shoppingCartDatum.setTotalSurcharge("0.0");
        shoppingCartDatum.setVisaReqFor(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
        shoppingCartDatum.setXMLCountryId(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
        shoppingCartDatum.setXMLHotelId(model1.getXMLHotelCode());
        shoppingCartDatum.setXMLCityId(HolidayTourModel.getInstance().getSelectedRoom().getXmlHotelCity());
        shoppingCartDatum.setXmlHotelCity(model1.getXmlHotelCity());
        // The hotel entry always comes first in the list, ahead of the tour entries.
        lstShoppingCartDatumList.add(shoppingCartDatum);

        // city tours
        int count = HolidayTourModel.getInstance().getOptionDetailListForCart().size();
        // Adds one City Tour entry per tour option, in the order of the cart option list.
        for (int i = 0; i < HolidayTourModel.getInstance().getOptionDetailListForCart().size(); i++) {
            HolidayLstShoppingCartDatum shoppingCartDatumTour = new HolidayLstShoppingCartDatum();
            XmlHotelOptionDetail itemOption = HolidayTourModel.getInstance().getOptionDetailListForCart().get(i);
            TimeSlot itemSlot = null;

            // Uses the option's first time slot. If there are no slots, or the list is missing,
            // the exception is printed and itemSlot stays null.
            try {
                itemSlot = HolidayTourModel.getInstance().getOptionDetailListForCart().get(i).gettimeSlotListForCart().get(0);
            }catch (Exception e) {
                e.printStackTrace();
            }

            // One named supplier keeps its own name in lowercase. "oth" in any case becomes "oth",
            // and every other supplier is also sent as "oth".
            if (itemOption.getSupplierName().equalsIgnoreCase("BurjKhalifa")) {
                shoppingCartDatumTour.setProvider(itemOption.getSupplierName().toLowerCase());
            } else {
                if (itemOption.getSupplierName().equalsIgnoreCase("oth")) {
                    shoppingCartDatumTour.setProvider(itemOption.getSupplierName().toLowerCase());
                } else {
                    shoppingCartDatumTour.setProvider("oth");
                }

            }

            try {
                // The checkout field carries the current time, not the end of the stay.
                shoppingCartDatumTour.setStrCheckOutDate(checkInOutDateFormat() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only options with multiple time slots, where the flag is 1, send the slot's event id
            // and its own slot id, parsed as an int. Other options, and options without a slot,
            // send "0" and 0. The flag must be non-null for intValue.
            if (itemOption.getMultipletimeslot().intValue() == 1) {

                if (String.valueOf(itemOption.getIsXMLSupplier()).equalsIgnoreCase("1")) {
                    // XML suppliers need no separate handling here
                }

                if (itemSlot != null) {
                    shoppingCartDatumTour.setXMLHotelId(itemSlot.getEventID());
                } else {
                    shoppingCartDatumTour.setXMLHotelId("0");
                }

                if (itemSlot != null) {
                    shoppingCartDatumTour.setOwnTourTimeSlotId(Integer.parseInt(itemSlot.getOwnTourTimeSlotId()));
                } else {
                    shoppingCartDatumTour.setOwnTourTimeSlotId(0);
                }
            } else {
                shoppingCartDatumTour.setXMLHotelId("0");
                shoppingCartDatumTour.setOwnTourTimeSlotId(0);
            }

            shoppingCartDatumTour.setComboId("0");
            shoppingCartDatumTour.setCityId(PackagePrefPassingDeatail.getInstance(this).getCITY_ID());
            shoppingCartDatumTour.setCountryId(PackagePrefPassingDeatail.getInstance(this).getCOUNTRY_ID());


            shoppingCartDatumTour.setDiscount(0);

            shoppingCartDatumTour.setNoOfAdults(PackagePref.getInstance(this).getPACKAE_TOTAL_ADULT());
            shoppingCartDatumTour.setNoOfChilds(PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD());
            shoppingCartDatumTour.setPickUp("Hotel lobby");

            shoppingCartDatumTour.setServiceId(itemOption.getTourId() + "");

            shoppingCartDatumTour.setServiceName(itemOption.getTourOptionName());
            shoppingCartDatumTour.setInfant("0");
            // The service total is the option's adult total plus its child total, for example 100
            // and 50 give "150.0".
            shoppingCartDatumTour.setServiceTotal((Double.valueOf(itemOption.getTotalAdultPrice()) + Double.valueOf(itemOption.getTotalChildPrice())) + "");
            shoppingCartDatumTour.setServiceType("City Tour");
            ArrayList<HolidayShoppingCartDetail> shoppingCartDataListTour = new ArrayList<HolidayShoppingCartDetail>();
            shoppingCartDatumTour.setShoppingCartDetails(shoppingCartDataListTour);

            shoppingCartDatumTour.setTourDuration(itemOption.getDuration());
            shoppingCartDatumTour.setTourOptionId(itemOption.getTourOptionId());
            shoppingCartDatumTour.setTourStartTime(itemOption.getStartTime());
            shoppingCartDatumTour.setTransferType(itemOption.getTransferId() + "");
            // The day is read from the checked tour list at the same index as the option, so the
            // two lists must be in the same order and the checked list must be at least as long.
            // Day n is sent as n - 1 days after the start, so day 1 is the start date and day 3 is
            // two days later.
            String noDays = HolidayTourModel.getInstance().getCheckedTourList().get(i).getDay();

            if (noDays.equalsIgnoreCase("1")) {
                noDays = "0";
                shoppingCartDatumTour.setTravelDate(getTravelDateFOrCart(noDays));
            } else {
                noDays = "" + (Integer.parseInt(noDays) - 1);
                shoppingCartDatumTour.setTravelDate(getTravelDateFOrCart(noDays));
            }

            shoppingCartDatumTour.setTravelDate(getTravelDateFOrCart(noDays));
            shoppingCartDatumTour.setBookingStatusLive(itemOption.getTransferPax());

            lstShoppingCartDatumList.add(shoppingCartDatumTour);

        }

        payload.setLstShoppingCartData(lstShoppingCartDatumList);

        model.setPayload(payload);

        // The request goes to the common web API URL, not to the URL read at the top of this
        // method.
        addToCart(model);
    }

    /**
     * Serialises the request with Gson and unescapes HTML entities. It then removes every
     * character outside printable ASCII, so accented letters and line breaks are dropped. If
     * serialisation throws, an empty body is posted. The reply comes back to HandelrAddCart.
     */
    private void addToCart(SetterPackageXmlHotelAddToCart setterPackageXmlAddToCart) {
        String url = getResources().getString(R.string.urlCommonAPIWeb);

        Gson gson = new Gson();

        String json = "";

        try {
            json = gson.toJson(setterPackageXmlAddToCart);
            json = (StringEscapeUtils.unescapeHtml4(json)).replaceAll("[^\\x20-\\x7e]", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Handler() binds to the looper of the calling thread. Here that is the UI thread, so
        // handleMessage can show toasts and start activities.
        Handler handler = new HandelrAddCart();
        new WebServicePOST(this, handler, url, json).execute();

    }

    /**
     * Expects msg.obj to be the reply text, a JSON object with "Message" and "Status". It shows a
     * toast, or, on success, opens the cart and reports the product and cart.
     */
    private class HandelrAddCart extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;


            Log.d("test", "Response:" + response);

            // A null reply does nothing, with no toast and no navigation.
            if (response != null) {

                String message = "";
                String staus = "";

                JSONObject jsonObject = null;
                // If the reply does not parse or lacks a key, that value stays "". An empty status
                // is not "0", so the else branch shows a toast with the message, which may be
                // empty.
                try {
                    jsonObject = new JSONObject(response);
                    message = jsonObject.getString("Message");
                    staus = jsonObject.getString("Status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A duplicate-package reply is shown as it is, whatever the status.
                if (message.equalsIgnoreCase("This Package has already exist in cart.")) {
                    Toast.makeText(HolidayDetailItineraryActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {

                    if (staus.equals("0"))
                    {
                        // The weekday refusal is replaced by a general message about the date.
                        if (message.equalsIgnoreCase("You cannot book this tour for Friday")) {
                            Toast.makeText(HolidayDetailItineraryActivity.this, "Package can not book for this date", Toast.LENGTH_SHORT).show();
                        } else {

                            // Success is detected by the word "successful" anywhere in the
                            // message, ignoring case. Only then is the cart screen opened, with
                            // the holiday flag set.
                            if (message.toLowerCase().contains("successful")){
                                Intent intent = new Intent(HolidayDetailItineraryActivity.this, ActivityShoppingCart.class);
                                intent.putExtra("IS_FROM_HOLIDAY",true);
                                startActivity(intent);

                                //Branoza
                                BOProduct product = BOProduct.create(""+mHolidayHotelTourListObject.getPackageDetails().get(0).getPackageId(), btouPckPrice);
                                product.setName(mHolidayHotelTourListObject.getPackageDetails().get(0).getPackageName());
                                product.setProductImageUrl(mHolidayHotelTourListObject.getPackageDetails().get(0).getImagePath());
                                // The quantity is adults plus children, for example 2 + 1 = 3.
                                // Both are parsed from the stored text.
                                int totalQty=Integer.parseInt(PackagePref.getInstance(HolidayDetailItineraryActivity.this).getPACKAE_TOTAL_ADULT())+Integer.parseInt(PackagePref.getInstance(HolidayDetailItineraryActivity.this).getPACKAE_TOTAL_CHILD());
                                product.setQuantity(totalQty);

                                Hashtable<String, String> hashtable = new Hashtable<>();

                                 // Both dates are converted from FORMAT1_Holiday to FORMAT5 and
                                 // then parsed as MM-dd-yyyy. The two puts run only after both
                                 // dates parse, so either both timestamp keys are added or neither
                                 // is.
                                 String checkinDate = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(HolidayDetailItineraryActivity.this).getTRAVEL_DATE());
                                    String checkOutDate = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(HolidayDetailItineraryActivity.this).getEND_DATE());
                                 try {
                                     SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
                                     Date parsedDate_checkin = dateFormat.parse(checkinDate);
                                     Date parsedDate_checkout = dateFormat.parse(checkOutDate);
                                     // Dividing milliseconds by 1000 gives Unix seconds, for
                                     // example 1700000000000 becomes 1700000000.
                                     long unixtimestamp_checkin = parsedDate_checkin.getTime() / 1000;
                                     hashtable.put("checkindate", unixtimestamp_checkin + "");
                                     long unixtimestamp_checkOut = parsedDate_checkout.getTime() / 1000;
                                     hashtable.put("checkoutdate", unixtimestamp_checkOut + "");
                                 }catch(Exception ex){
                                     Log.d("test","exception "+ex.toString());
                                 }

                                hashtable.put("service", "Packages");
                                // Hashtable throws NullPointerException on a null value, so every
                                // value put here, including the name and email, must be non-null.
                                hashtable.put("Adult", PackagePref.getInstance(HolidayDetailItineraryActivity.this).getPACKAE_TOTAL_ADULT());
                                hashtable.put("Child", PackagePref.getInstance(HolidayDetailItineraryActivity.this).getPACKAE_TOTAL_CHILD());
                                hashtable.put("Des_ city", PackagePref.getInstance(HolidayDetailItineraryActivity.this).getCITY_Name());
                                hashtable.put("Room Type", HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName());
                                hashtable.put("Meal Type",HolidayTourModel.getInstance().getSelectedRoom().getMealName());
                                AppPreference apppref=new AppPreference(HolidayDetailItineraryActivity.this);
                                // The customer name and email are added only for a logged-in user.
                                if(apppref.getLoginFlag()) {
                                    hashtable.put("Cust_Name", apppref.getUserName());
                                    hashtable.put("Email",apppref.getEmail());
                                }

                                // Adds the tour, visa, hotel, package-hotel and package-tour
                                // totals kept by the cart manager.
                                double totalAmount =ShoppingCartManger.getShoppingCartManager().getTotalTourPrice()+
                                        ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice()+
                                        ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice()+
                                        ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice()+
                                        ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();
                                // The field keeps growing. With a package total of 1030 and cart
                                // totals of 500, the cart value becomes 1530, and the same figure
                                // is reported for both cart amounts in AED.
                                btouPckPrice=btouPckPrice+totalAmount;
                                final BOCart mboCart = BOCart.create(btouPckPrice, btouPckPrice, "AED");
                                Log.d("test","Branoza addProductsToCartWithProperties");
                                BranoZa.getInstance().addProductsToCartWithProperties(product, mboCart,hashtable);


                            }else {
                                // Other messages with status "0" are shown after "Package For",
                                // with no space in between.
                                Toast.makeText(HolidayDetailItineraryActivity.this, "Package For" + message, Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        // Any status other than "0" shows the server message unchanged.
                        Toast.makeText(HolidayDetailItineraryActivity.this, message, Toast.LENGTH_SHORT).show();


                    }

                }
            }
        }
    }

    /**
     * Returns a list with one search entry for the selected hotel, using the stored stay dates,
     * the city and country, the nationality, the night count and a copy of each room. The star
     * range is fixed at 1 to 5, and the current date is included. Only the two suppliers handled
     * in SendCallAddtoCart send this list.
     */
    private List<SetterPackageXmlHotelRoomSearch> getHotelSearchData() {
        List<SetterPackageXmlHotelRoomSearch> hotelSearchList = new ArrayList<SetterPackageXmlHotelRoomSearch>();
        SetterPackageXmlHotelRoomSearch hotelRoomm = new SetterPackageXmlHotelRoomSearch();
        SetterPackageXmlHotelPayload payload = new SetterPackageXmlHotelPayload();
        hotelRoomm.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        hotelRoomm.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(this).getEND_DATE()));

        hotelRoomm.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, date));
        hotelRoomm.setCityID(PackagePrefPassingDeatail.getInstance(this).getCITY_ID());
        hotelRoomm.setCountryID(PackagePrefPassingDeatail.getInstance(this).getCOUNTRY_ID());
        hotelRoomm.setCityName(cityName);
        hotelRoomm.setCountryCode(CountryCode);
        hotelRoomm.setHotelID(HolidayTourModel.getInstance().getSelectedHotelList().get(0).getOwnsystemHotelId());
        hotelRoomm.setHotelName(HolidayTourModel.getInstance().getSelectedHotelList().get(0).getHotelName());
        hotelRoomm.setIsPackage("1");
        hotelRoomm.setIsAvailable("1");
        hotelRoomm.setIsB2BOrB2C("0");
        hotelRoomm.setIsMobile("1");
        hotelRoomm.setLocation("");
        hotelRoomm.setNationality(CountryCode);
        hotelRoomm.setResidency(CountryCode);
        hotelRoomm.setMappingId(HolidayTourModel.getInstance().getSelectedHotelList().get(0).getMappingId());

        hotelRoomm.setIsSearchFor(HolidayTourModel.getInstance().getSelectedHotelList().get(0).getSupplierName());

        // Parsing and turning the night count back into text removes leading zeros, so "03"
        // becomes "3". A non-numeric value throws.
        hotelRoomm.setNoofNights(Integer.parseInt(PackagePref.getInstance(HolidayDetailItineraryActivity.this).getNO_NIGHTS()) + "");
        List<RoomDatum> roomsList = new ArrayList<RoomDatum>();
        // Each room is copied field by field into a new RoomDatum, so the request does not hold
        // the shared room objects.
        for (int i = 0; i < ModelRoomData.getInstance().getRoomData().getRoomData().size(); i++) {
            RoomDatum roomDatum = new RoomDatum();
            roomDatum.setRoomNo((ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomNo()));
            roomDatum.setRoomName((ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomName()));
            roomDatum.setRoomType((ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomType()));
            roomDatum.setNoofAdults(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofAdults());
            roomDatum.setNoofChild(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofChild());
            roomDatum.setChild1Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild1Age());
            roomDatum.setChild2Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild2Age());
            roomsList.add(roomDatum);
        }
        hotelRoomm.setRooms(roomsList);
        hotelRoomm.setStarEnd("5");
        hotelRoomm.setStarStart("1");
        hotelRoomm.setUserName("");
        hotelRoomm.setHotelType("available");

        hotelRoomm.setCurrentDate(checkInOutDateFormat());
        hotelRoomm.setIsPackage("1");

        hotelSearchList.add(hotelRoomm);


        return hotelSearchList;
    }


    /**
     * Formats the current time as yyyy/MM/dd/hh/mm. hh is the 12-hour clock with no AM/PM mark, so
     * 3 PM gives "03". setLenient affects only parsing, not formatting. If formatting throws, the
     * result is "".
     */
    private String checkInOutDateFormat() {
        String returnCheckinDate = "";
        DateFormat dateFormatter;
        try {
            dateFormatter = new SimpleDateFormat("yyyy/MM/dd/hh/mm");
            dateFormatter.setLenient(false);
            Date today = new Date();
            returnCheckinDate = dateFormatter.format(today);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnCheckinDate;


    }



}
