/*
 * Fetches the holiday tour list for one preferred city and shows it in a list, or shows a "no
 * holiday" message when the list is empty. onCreateView inflates the layout and looks up its views
 * only once per fragment instance. onActivityCreated then calls getTourList, which stores the city
 * in TourModel, shows the progress bar, blocks touches on the host window and posts a JSON request
 * on a background thread. The inner TourListResponse handler receives the reply string, restores
 * touches, parses and sorts the tours by adult price, and converts each tour into the list item
 * type. It stores the converted list in TourModel and passes it to setData, which chooses between
 * the list and the empty message.
 */
package com.valrilio.goa.tourmodule;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.adapters.AdapterHomeTourList;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.SetterTourLists;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentTour extends Fragment{
    private ProgressBar progressBar;
    private ListView listView;
    private View view;
    private TextView txtNoHoliday;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the RaynaController flag is set, the default uncaught-exception handler is replaced
        // on every call, bound to the current activity.
        if(RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(getActivity()));
        }
        // The inflated view is kept in a field, so a later onCreateView call on the same instance
        // returns that view with its list state intact instead of inflating again; the layout is
        // inflated without attaching it to the container.
        if(view==null){
            view = inflater.inflate(R.layout.layout_home_tours,container,false);
            listView=(ListView)view.findViewById(R.id.liastViewHomeTourFrag);
            progressBar = (ProgressBar) view.findViewById(R.id.toutProgressHome);
            txtNoHoliday = (TextView) view.findViewById(R.id.txt_no_holiday_avail);
        }
        return view;
    }

    /**
     * This runs each time the host activity is created, so each run posts a new tour list request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTourList();
    }

    private void getTourList() {

        // The progress bar stays visible until TourListResponse hides it, whether or not the reply
        // carries data.
        progressBar.setVisibility(View.VISIBLE);

        String url = getResources().getString(R.string.urlTourDetailMB);

        SetterPrefferdCity city = new SetterPrefferdCity();

        // Each test compares two string literals, and "dubaivisa" equals none of the other names,
        // so every test is false and only the final else runs; the city is then id 18867, country
        // "15399", name "Goa".
        if("dubaivisa".equalsIgnoreCase("kerala")){

            city.setCityId(19880);
            city.setCountryId("15399");
            city.setCityName("Kerala");

        }else if("dubaivisa".equalsIgnoreCase("kutch")){

            city.setCityId(43254);
            city.setCountryId("15399");
            city.setCityName("kutch");

        }else if("dubaivisa".equalsIgnoreCase("bangkok")){

            city.setCityId(16424);
            city.setCountryId("15486");
            city.setCityName("Bangkok");

        }else if("dubaivisa".equalsIgnoreCase("andaman")){

            city.setCityId(43358);
            city.setCountryId("15399");
            city.setCityName("Andaman");

        }else if("dubaivisa".equalsIgnoreCase("singapore")){

            city.setCityId(23726);
            city.setCountryId("15474");
            city.setCityName("Singapore City");

        }else if("dubaivisa".equalsIgnoreCase("lehladakh")){

            city.setCityId(43312);
            city.setCountryId("15399");
            city.setCityName("Leh Ladakh");

        }else if("dubaivisa".equalsIgnoreCase("kualalumpur")){

            city.setCityId(20097);
            city.setCountryId("15442");
            city.setCityName("Kuala Lumpur");

        }else if("dubaivisa".equalsIgnoreCase("himachalpradesh")){

            city.setCityId(39014);
            city.setCountryId("15399");
            city.setCityName("Himachal Pradesh");

        }else if("dubaivisa".equalsIgnoreCase("nepal")){

            city.setCityId(20085);
            city.setCountryId("15451");
            city.setCityName("Nepal");

        }else if("dubaivisa".equalsIgnoreCase("northeast")){

            city.setCityId(17727);
            city.setCountryId("15399");
            city.setCityName("Darjeeling");

        }else if("dubaivisa".equalsIgnoreCase("chardham")){

            city.setCityId(43374);
            city.setCountryId("15399");
            city.setCityName("Chardham Yatra");

        }else if("dubaivisa".equalsIgnoreCase("tamilnadu")){

            city.setCityId(38827);
            city.setCountryId("15399");
            city.setCityName("Tamilnadu");

        }else if("dubaivisa".equalsIgnoreCase("lonavala")){

            city.setCityId(43376);
            city.setCountryId("15399");
            city.setCityName("Lonavala");

        }else if("dubaivisa".equalsIgnoreCase("bhutan")){

            city.setCityId(43367);
            city.setCountryId("25774");
            city.setCityName("Bhutan");

        }else if("dubaivisa".equalsIgnoreCase("mauritius")){

            city.setCityId(21439);
            city.setCountryId("15438");
            city.setCityName("Mauritius");

        }else if("dubaivisa".equalsIgnoreCase("srilanka")){

            city.setCityId(43379);
            city.setCountryId("15420");
            city.setCityName("Sri Lanka");

        }else{

            city.setCityId(18867);
            city.setCountryId("15399");
            city.setCityName("Goa");
        }

        // The request payload below reads the city id back from TourModel, so the city must be
        // stored before the payload is built.
        TourModel.getInstance().setCurrentPrefferCity(city);

        // Touches on the whole window are ignored from here until TourListResponse clears this
        // flag.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        CommonPayload payloadTourType = new CommonPayload();
        payloadTourType.setApiname("getTourlist");
        payloadTourType.setToken(Pref.getInstance(getActivity()).getToken());

        Payload payload = new Payload();
        // The numeric city id is sent as a string, for example 18867 becomes "18867".
        payload.setCityId( "" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
        payload.setCategoryType("Holidays");
        payloadTourType.setPayload(payload);

        // The sub-agent fields are added only when the current white-label host matches one of
        // these two names, ignoring case; for any other host the payload carries neither field.
        if(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.b2bportal.example")
                    || ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.tourportal.example")){

                if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().isSubagentTrue()){
                    payload.setSubAgent(true);
                    // Sub-agent requests also carry the parent id from the logged-in user's
                    // details, turned into a string.
                    payload.setParentId(""+ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId());
                }else{
                    payload.setSubAgent(false);
                }
        }

        Gson gson = new Gson();
        String sPayload = gson.toJson(payloadTourType);

        Log.d("test","url: "+url);

        // The handler is constructed here on the calling thread, so its messages are handled on
        // that thread's Looper, which is the main thread when called from onActivityCreated; it
        // reads the reply string from msg.obj.
        new ThreadGetResponsePost(getActivity(),new TourListResponse(),url,sPayload).execute();

    }

    /**
     * A non-empty list gets a new adapter on every call; an empty list hides the ListView and
     * shows the message text in the MUSEO_1 font.
     */
    private void setData(ArrayList<TourList> listTourList) {
        if(listTourList.size() > 0) {
            txtNoHoliday.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            AdapterHomeTourList adapterHomeTourList = new AdapterHomeTourList(getActivity(), listTourList);
            listView.setAdapter(adapterHomeTourList);
        }
        else {
            listView.setVisibility(View.GONE);
            txtNoHoliday.setVisibility(View.VISIBLE);
            Fonts.getInstance().setTextViewFont(txtNoHoliday, Fonts.MUSEO_1);
        }
    }

    public class TourListResponse extends Handler{
        // The activity whose window was blocked when the request was posted.
        private final FragmentActivity activity = getActivity();

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The progress bar is hidden and touches are restored before the null checks, so the
            // screen is unblocked even when the reply is null or the fragment has been detached.
            progressBar.setVisibility(View.GONE);

            // Clears the flag on the activity that set it; the list is not shown if the reply
            // comes after the fragment has been detached.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if(getActivity() == null) {
                return;
            }
            String res = (String)msg.obj;

            // A null reply leaves the list and the empty message as they were.
            if(res != null) {

                try {
                    JSONObject jsonObject = new JSONObject(res);

                    // The reply is turned into a JSONObject and back to a string before parsing,
                    // so text that is not a JSON object fails here with a JSONException and falls
                    // into the catch.
                    SetterTourLists setterTourList = TourParser.getToursCache(jsonObject.toString());
                    // The parsed list is sorted in place, ascending by final adult amount under
                    // that value's own compareTo, so the converted list below comes out in the
                    // same order.
                    Collections.sort(setterTourList.getTourList(), new Comparator<com.valrilio.goa.tourmodule.setters.TourList>() {
                        @Override
                        public int compare(com.valrilio.goa.tourmodule.setters.TourList o1, com.valrilio.goa.tourmodule.setters.TourList o2) {
                            return o1.getFinalAdultAmount().compareTo(o2.getFinalAdultAmount());
                        }
                    });
                    ArrayList<TourList> listTourList = new ArrayList<>();

                    for (int i= 0; i<setterTourList.getTourList().size();i++){

                        // Two types share the simple name TourList: the imported one in the tour
                        // package is the item the adapter shows, and the fully qualified one in
                        // setters is the parsed source.
                        TourList tourListHome = new TourList();
                        com.valrilio.goa.tourmodule.setters.TourList tourListAct = setterTourList.getTourList().get(i);

                        // The ids and review count arrive as strings and go through
                        // Integer.parseInt; only JSONException is caught below, so a
                        // NumberFormatException from these parses leaves handleMessage.
                        tourListHome.setCityTourTypeId(Integer.parseInt(tourListAct.getCityTourTypeId()));
                        tourListHome.setCityTourTypeName(tourListAct.getCityTourTypeName());
                        tourListHome.setCityTourID(Integer.parseInt(tourListAct.getCityTourID()));
                        tourListHome.setTourName(tourListAct.getTourName());
                        tourListHome.setDuration(tourListAct.getDuration());
                        tourListHome.setFinalAdultAmount(tourListAct.getFinalAdultAmount());
                        tourListHome.setFinalAdultAmountWithoutDiscount(tourListAct.getFinalAdultAmountWithoutDiscount());
                        tourListHome.setCouponCount(tourListAct.getCouponCount());
                        // Image paths that start with "http" are used as given, and other paths
                        // get the white-label CDN path prepended; either way spaces become "%20",
                        // so "img/a b.jpg" turns into the CDN path followed by "img/a%20b.jpg".
                        if(tourListAct.getMainImage().startsWith("http")){
                            tourListHome.setMainImage(tourListAct.getMainImage().replaceAll(" ", "%20"));
                        }else{
                            tourListHome.setMainImage((ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + tourListAct.getMainImage()).replaceAll(" ", "%20"));
                        }
                        tourListHome.setReviewCount(Integer.parseInt(tourListAct.getReviewCount()));

                        // "1" in any case gives 1.0 and any other text gives 0.0, but isPercentage
                        // is set again further down from Double.parseDouble of the same string,
                        // and that later value is the one kept.
                        if(tourListAct.getIsPercentage().equalsIgnoreCase("1")){
                            tourListHome.setIsPercentage(1.0);
                        }else{
                            tourListHome.setIsPercentage(0.0);
                        }

                        // An empty rating string leaves the item's rating at whatever TourList
                        // sets by default.
                        if(!tourListAct.getRating().isEmpty()){
                            tourListHome.setRating(Double.parseDouble(tourListAct.getRating()));
                        }

                        tourListHome.setType(tourListAct.getType());
                        tourListHome.setBookingCode(tourListAct.getBookingCode());
                        tourListHome.setDiscountName(tourListAct.getDiscountName());
                        tourListHome.setIsPercentage(Double.parseDouble(tourListAct.getIsPercentage()));
                        tourListHome.setIsDiscount(Double.parseDouble(tourListAct.getIsDiscount()));
                        tourListHome.setDiscountType(tourListAct.getDiscountType());
                        tourListHome.setDiscount(Double.parseDouble(tourListAct.getDiscount()));

                        listTourList.add(tourListHome);
                        // The model gets the list being built after every item is added, so when
                        // the loop ends it holds the full converted list.
                        TourModel.getInstance().setListTourList(listTourList);
                    }

                    // setData runs only when parsing and conversion finish without an exception.
                    setData(listTourList);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        }
    }
}
