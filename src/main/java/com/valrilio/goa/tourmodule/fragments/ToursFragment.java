/*
 * Shows the tours or combo deals of one tour category in a list, with a grid of tour categories as
 * the other layout, inside a TourCategoryActivity that it calls back for titles and the filter
 * view. When opened normally, onActivityCreated takes the current category straight from the
 * TourModel singleton. When opened from a notification, it posts a request and the
 * TourListResponse handler groups the reply into subcategories, then picks the one whose id
 * matches the TourTypeId argument. showTourlist and showComboList build a fresh adapter for each
 * list they display. The filter dialog sorts through those adapters by price, and the share dialog
 * lists apps that accept plain text and launches the chosen one. State is shared through
 * TourManager static fields, the TourModel singleton and the fields title, isGridVisible and
 * hasRequestedMore.
 */
package com.valrilio.goa.tourmodule.fragments;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyChangeListener;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.sharelist.ShareListAdapter;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.TourCategoryActivity;
import com.valrilio.goa.tourmodule.TourManager;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.TourParser;
import com.valrilio.goa.tourmodule.adapters.AdapterComboList;
import com.valrilio.goa.tourmodule.adapters.AdapterTourList;
import com.valrilio.goa.tourmodule.adapters.ExpandableFilterListAdapter;
import com.valrilio.goa.tourmodule.setters.ExpPositon;
import com.valrilio.goa.tourmodule.setters.LstSubCategory;
import com.valrilio.goa.tourmodule.setters.SetterTourFilterPreference;
import com.valrilio.goa.tourmodule.setters.SetterTourLists;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener: currency changes redraw the list, clicks handle the reload button,
 * scroll events track the list end, and item clicks handle the share dialog's list.
 */
public class ToursFragment extends Fragment implements
        RaynaCurrencyChangeListener, OnClickListener,
        OnScrollListener, OnItemClickListener {
    private View view;
    private TextView mEmptyText;
    private boolean toogledView;
    /**
     * These labels are the child rows of the single "Sort Type" group that prepareListData builds.
     */
    public static String FilterSortLtoH = "Price:Low to High";
    public static String FilterSortHtoL = "Price:High to Low";
    public static String FilterTransferSharing = "Sharing Transfers";
    public static String FilterTransferPrivate = "Private Transfers";
    public static String FilterTransferWithoutTransfer = "Without transfers";

    private ProgressBar mProgressBar;

    /**
     * isGridVisible is written only by toggleLayouts and is true while the category grid is
     * showing. When it is true, the subtitle with the tour count is not set and the filter view is
     * updated with true.
     */
    private boolean isGridVisible, isTabletView;
    private ListView mToursListView;
    private RelativeLayout mToursLayout;
    private GridView mGridViewTourType;
    private List<TourList> mToursList;
    private ImageButton tourReloadButton;

    private TextView subtitleTxt,titleTxt;
    private String title;

    private List<ResolveInfo> list;

    private ListView shareListView;
    private ShareListAdapter adapter;
    private View mFooterView;
    /**
     * Set by onScroll once the last row is on screen. Cleared only when showTourlist or
     * showComboList replace an existing adapter.
     */
    private boolean hasRequestedMore;
    private ExpandableFilterListAdapter expandableFilterListAdapter;
    ArrayList<LstSubCategory> listCategory;
    Dialog dialog;

    /**
     * Replaced by a new empty map each time showFilterDialog opens.
     */
    private HashMap<String, ExpPositon> selectedList;

    /**
     * Parallel lists: entry i of expandableListDetail holds the child labels of group title i.
     */
    private List<String> expandableListTitle;
    private ArrayList<ArrayList<String>> expandableListDetail;
    /**
     * Grid clicks at a position equal to or above this value are ignored.
     */
    private int actualCategorySize;
    private ExpandableListView expListView;

    private String TAG = ToursFragment.class.getSimpleName();

    public ToursFragment() {

    }

    public AdapterTourList adapterTourList;
    public AdapterComboList adapterCombolist;
    /**
     * Stays -1 until a grid cell is clicked; getTourList() sends it as the tour type id.
     */
    int tourCatID = -1;
    /**
     * Taken from the "TourTypeId" argument before any request is posted, so the response handler
     * can pick the matching subcategory.
     */
    String CityTourTypeID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Thread.setDefaultUncaughtExceptionHandler is process-wide, so this replaces whatever
        // handler was installed before, for every thread.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(
                    getActivity()));
        }

        // Inflation and view lookup happen on phones and on tablets in either orientation.
        if(Utility.isTablet(getActivity())){
                // The tablet branch inflates the same layout and wires the same listeners as the
                // phone branch. It only differs in setting isTabletView and in not tinting the
                // progress bar.
                isTabletView = true;
                view = inflater.inflate(R.layout.tour_fragment, container, false);
                mToursListView = (ListView) view.findViewById(R.id.tours_listview);
                mToursLayout = (RelativeLayout) view.findViewById(R.id.tour_fragment_outer_layout);
                mGridViewTourType = (GridView) view.findViewById(R.id.gridViewTourType);
                mToursList = new ArrayList<TourList>();

                // Selecting a category makes it the only selected tour type, restarts paging at 1,
                // builds the request for that category's tour type id, shows the spinner, sets the
                // title, then switches to the list layout.
                mGridViewTourType.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions at or beyond actualCategorySize are ignored.
                        if (position < actualCategorySize) {
                            if (parent.getId() == mGridViewTourType.getId()) {
                                TourManager.currentTourType = position;
                                TourManager.clearAllTourType = position;

                                // A new list drops earlier selections. What it stores is the grid
                                // position from currentTourType, not the category's tour type id.
                                TourManager.tourTypeIds = new ArrayList<Integer>();
                                TourManager.tourTypeIds.add(TourManager.currentTourType);
                                TourManager.isTourTypeIdChanged = true;
                                mPageIndex = 1;
                                // listCategory must be non-null and must hold an entry at this
                                // position; the position is then mapped to the id sent in the
                                // request.
                                tourCatID = listCategory.get(position).getTourTypeId();
                                getTourList();

                                // List and empty text are hidden so only the spinner shows while
                                // the new category loads.
                                mToursListView.setVisibility(View.GONE);
                                mEmptyText.setVisibility(View.GONE);
                                mProgressBar.setVisibility(View.VISIBLE);

                                title = listCategory.get(position).getTourTypeName();
                                ((TourCategoryActivity) getActivity()).setTitleText(listCategory.get(position).getTourTypeName());

                                // Passing false hides the grid and shows mToursLayout.
                                toggleLayouts(false);
                            }
                        }

                    }
                });

                ((TourCategoryActivity) getActivity())
                        .setTitleText("Tour Categories");
                mProgressBar = (ProgressBar) view
                        .findViewById(R.id.tourlist_progressBar);
                tourReloadButton = (ImageButton) view
                        .findViewById(R.id.tour_reload_button);
                mEmptyText = (TextView) view.findViewById(R.id.tour_emptyText);

                // Stores the screen width in dp minus 30 as a string in TourManager.ROW_WIDTH.
                // Example: 1080 px at density 3.0 gives 1080 / 3 - 30 = 330. The density is
                // truncated to an int first, so a density of 2.625 becomes 2 and 1080 px gives
                // 510.
                Display display = getActivity().getWindowManager()
                        .getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int density = (int) getResources().getDisplayMetrics().density;
                int dpWidth = (width / density) - 30;
                TourManager.ROW_WIDTH = String.valueOf(dpWidth);
                tourReloadButton.setOnClickListener(this);

        }else{



        /*
         * to show all the categories of tour
         */

        view = inflater.inflate(R.layout.tour_fragment, container, false);
        mToursListView = (ListView) view.findViewById(R.id.tours_listview);
        mToursLayout = (RelativeLayout) view
                .findViewById(R.id.tour_fragment_outer_layout);
        mGridViewTourType = (GridView) view
                .findViewById(R.id.gridViewTourType);
        mToursList = new ArrayList<TourList>();

        // Same handler as the tablet branch: it resets the TourManager selection, sets tourCatID,
        // shows the spinner and switches to the list layout.
        mGridViewTourType.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position < actualCategorySize) {
                    if (parent.getId() == mGridViewTourType.getId()) {
                        TourManager.currentTourType = position;
                        TourManager.clearAllTourType = position;

                        TourManager.tourTypeIds = new ArrayList<Integer>();
                        TourManager.tourTypeIds.add(TourManager.currentTourType);
                        TourManager.isTourTypeIdChanged = true;
                        mPageIndex = 1;
                        tourCatID = listCategory.get(position).getTourTypeId();
                        getTourList();

                        mToursListView.setVisibility(View.GONE);
                        mEmptyText.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);

                        title = listCategory.get(position).getTourTypeName();
                        ((TourCategoryActivity) getActivity()).setTitleText(listCategory.get(position).getTourTypeName());

                        toggleLayouts(false);
                    }
                }

            }
        });

        ((TourCategoryActivity) getActivity())
                .setTitleText("Tour Categories");
        mProgressBar = (ProgressBar) view
                .findViewById(R.id.tourlist_progressBar);
        // The phone layout tints the spinner's drawable with a fixed color. toggleProgress(true)
        // later replaces the tint with light grey.
        mProgressBar.getIndeterminateDrawable().setColorFilter(0xFFcc0000, android.graphics.PorterDuff.Mode.SRC_ATOP);
        tourReloadButton = (ImageButton) view
                .findViewById(R.id.tour_reload_button);
        mEmptyText = (TextView) view.findViewById(R.id.tour_emptyText);

        // Same dp width calculation as the tablet branch; for example, 720 px at density 2.0 gives
        // 720 / 2 - 30 = 330.
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int density = (int) getResources().getDisplayMetrics().density;
        int dpWidth = (width / density) - 30;
        TourManager.ROW_WIDTH = String.valueOf(dpWidth);
        tourReloadButton.setOnClickListener(this);

    }
        // Only the views are wired here; data is loaded in onActivityCreated, after the activity
        // exists.
        return view;
    }

    /**
     * get complete tour list with specific cityID
     */

    private void getTourList(String cityId) {
        // Builds a "getTourlist" request holding the saved token, the given city id and subAgent
        // false, then serializes it with Gson. It posts the request on ThreadGetResponsePost,
        // which hands the reply to a new TourListResponse handler.
        String url = getResources().getString(R.string.urlTourDetailMB);
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("getTourlist");
        setterTourCategoriesPayload.setToken(Pref.getInstance(getActivity()).getToken());
        Payload payload = new Payload();
        payload.setCityId(cityId);
        setterTourCategoriesPayload.setPayload(payload);
        payload.setSubAgent(false);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterTourCategoriesPayload);

        new ThreadGetResponsePost(getActivity(), new TourListResponse(), url, sPayload).execute();
    }


    /**
     * Builds a "GetAllToursFromCache" request for the current preferred city from TourModel and
     * the current tourCatID. It always asks for combos with showCombo "1", then serializes the
     * request and logs it.
     */
    private void getTourList() {

        String url = getResources().getString(R.string.urlTourDetail);
        Log.d(TAG, "URL: http://xmlapi.tours.example/api/tour/Gettourapidetails");
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("GetAllToursFromCache");
        setterTourCategoriesPayload.setToken(Pref.getInstance(getActivity()).getToken());

        Payload payload = new Payload();

        // When tourCatID equals 11693, "0" is sent as the tour type id; any other value is sent as
        // its decimal string. For example 42 becomes "42", and -1 becomes "-1" if no category was
        // clicked yet.
        if (!(tourCatID == 11693)) {
            payload.setCityId(TourModel.getInstance().getCurrentPrefferCity().getCityId() + "");
            payload.setTourTypeId(tourCatID + "");

            Log.d("test","Tour Cat ID:" + tourCatID);
            payload.setShowCombo("1");
            setterTourCategoriesPayload.setPayload(payload);
        } else {
            payload.setCityId(TourModel.getInstance().getCurrentPrefferCity().getCityId() + "");
            payload.setTourTypeId("0");

            Log.d("test","Tour Cat ID:0");
            payload.setShowCombo("1");
            setterTourCategoriesPayload.setPayload(payload);
        }

        Gson gson = new Gson();
        String sPayload = gson.toJson(setterTourCategoriesPayload);
        // log only the inner payload so the session token stays out of the log
        Log.d(TAG, "payload:" + gson.toJson(payload));

    }



    /**
     * getArguments() must be non-null here, because containsKey is called on it directly. A normal
     * open shows the current category from TourModel at once, as combos when the selected type is
     * COMBO and as tours otherwise. A notification open fetches by city id and lets the response
     * handler choose the category.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called before the lists are shown so isGridVisible is false and showTourlist or
        // showComboList set the "N Tours" subtitle.
        toggleLayouts(false);
        // set title
        boolean isFromNotifiction = false;
        // A missing "FromNotification" key counts as a normal open.
        if (getArguments().containsKey("FromNotification")) {
            isFromNotifiction = getArguments().getBoolean("FromNotification");
        }

        String cityId = getArguments().getString("CityId");
        // When opened from a notification this argument must be present, since the response
        // handler calls equals on it.
        CityTourTypeID = getArguments().getString("TourTypeId");
        if (!isFromNotifiction) {
            ((TourCategoryActivity) getActivity()).setTitleText(TourModel.getInstance().getCurrentCategory().getTourTypeName());
            title = TourModel.getInstance().getCurrentCategory().getTourTypeName();
            if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                showComboList(TourModel.getInstance().getCurrentCategory().getListOfCombos());

            } else {
                showTourlist(TourModel.getInstance().getCurrentCategory().getListOfTours());
            }
        } else {
            getTourList(cityId);
        }
    }

    // Toggle Layouts (Grid – List) (Toursand Packages)
    private void toggleLayouts(boolean toggle) {
        isGridVisible = toggle;
        ((TourCategoryActivity) getActivity()).upDateFilterView(toggle);
        mToursLayout.setVisibility(toggle ? View.GONE : View.VISIBLE);
        mGridViewTourType.setVisibility(toggle ? View.VISIBLE : View.GONE);

    }

    /**
     * Handles the back pressed and returns true if back press has been
     * consumed.
     */
    public boolean handleBackPressed() {
        // The spinner is hidden before either branch, so a pending load no longer shows progress
        // after back.
        toggleProgress(false);
        if (mGridViewTourType.getVisibility() == View.VISIBLE) {
            TourManager.getInstance().clearAllFilters();
            ((TourCategoryActivity) getActivity()).setTitleText("Tour Categories");
            return false;
        } else if (mToursLayout.getVisibility() == View.VISIBLE) {
            TourManager.getInstance().clearAllFilters();
            toggleLayouts(true);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void toggleProgress(boolean flag) {
        // true tints the spinner light grey with MULTIPLY and shows it; false only hides it.
        toogledView = flag;
        if (flag) {
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_grey), android.graphics.PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the reload button is handled here: it hides itself and shows the spinner.
        if (v.getId() == R.id.tour_reload_button) {
            tourReloadButton.setVisibility(View.GONE);
            toggleProgress(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created in getTourList(String) on the UI thread, so handleMessage runs there and may touch
     * views. It expects msg.obj to be the response String; a null response is ignored and the
     * spinner state is left unchanged.
     */
    private class TourListResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply can arrive after the fragment is detached; getActivity() is then null and
            // nothing is touched.
            if (getActivity() == null) {
                return;
            }
            String response = (String) msg.obj;
            int matchingIndex = 0;
            if (null != response) {
                try {
                    // Parsing into a JSONObject and back rejects a malformed body before
                    // TourParser sees it. Such a body raises the JSONException caught at the end,
                    // which only prints the stack trace.
                    JSONObject jsonObject = new JSONObject(response);
                    SetterTourLists setterTourList = TourParser.getToursCache(jsonObject.toString());

                    ArrayList<LstSubCategory> listSubCategories = new ArrayList<LstSubCategory>();
                    // Sorts all items by compareTo on their final adult amount. Items are appended
                    // to subcategories in this order, so each subcategory keeps the same relative
                    // order.
                    java.util.Collections.sort(setterTourList.getTourList(), new Comparator<com.valrilio.goa.tourmodule.setters.TourList>() {
                        @Override
                        public int compare(com.valrilio.goa.tourmodule.setters.TourList o1, com.valrilio.goa.tourmodule.setters.TourList o2) {
                            return o1.getFinalAdultAmount().compareTo(o2.getFinalAdultAmount());
                        }
                    });

                    // Each parsed item is converted into the display TourList from the
                    // setters.tour package. Numeric fields arrive as strings and go through
                    // Integer.parseInt or Double.parseDouble, which throw NumberFormatException on
                    // non-numeric text; the JSONException catch does not handle that.
                    for (int i = 0; i < setterTourList.getTourList().size(); i++) {
                        TourList tourList = new TourList();
                        com.valrilio.goa.tourmodule.setters.TourList tourListAct = setterTourList.getTourList().get(i);
                        tourList.setCityTourTypeId(Integer.parseInt(tourListAct.getCityTourTypeId()));
                        tourList.setCityTourTypeName(tourListAct.getCityTourTypeName());
                        tourList.setCityTourID(Integer.parseInt(tourListAct.getCityTourID()));
                        tourList.setTourName(tourListAct.getTourName());
                        tourList.setDuration(tourListAct.getDuration());
                        tourList.setFinalAdultAmount(tourListAct.getFinalAdultAmount());
                        tourList.setFinalAdultAmountWithoutDiscount(tourListAct.getFinalAdultAmountWithoutDiscount());
                        // An image path that starts with "http" is kept as is. Any other path is
                        // prefixed with the CDN path from ModelWhiteLableAPIDetails. Spaces then
                        // become %20, so "img/a b.jpg" becomes the CDN path followed by
                        // "img/a%20b.jpg".
                        if(tourListAct.getMainImage().startsWith("http")){
                            tourList.setMainImage(tourListAct.getMainImage().replaceAll(" ", "%20"));
                        }else{
                            tourList.setMainImage((ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path()+tourListAct.getMainImage()).replaceAll(" ", "%20"));
                        }

                        tourList.setReviewCount(Integer.parseInt(tourListAct.getReviewCount()));
                        if (tourListAct.getIsPercentage().equalsIgnoreCase("1"))
                            tourList.setIsPercentage(1.0);
                        else
                            tourList.setIsPercentage(0.0);
                        // An empty rating string leaves the rating at TourList's default instead
                        // of being parsed.
                        if (!tourListAct.getRating().isEmpty())
                            tourList.setRating(Double.parseDouble(tourListAct.getRating()));
                        tourList.setType(tourListAct.getType());
                        tourList.setBookingCode(tourListAct.getBookingCode());
                        tourList.setDiscountName(tourListAct.getDiscountName());
                        // This parse runs after the "1"-check above and sets isPercentage to the
                        // parsed value.
                        tourList.setIsPercentage(Double.parseDouble(tourListAct.getIsPercentage()));
                        tourList.setIsDiscount(Double.parseDouble(tourListAct.getIsDiscount()));
                        tourList.setDiscountType(tourListAct.getDiscountType());
                        tourList.setDiscount(Double.parseDouble(tourListAct.getDiscount()));


                        // Groups items into subcategories by CityTourTypeId. Type "tour" goes into
                        // listOfTours and type "combo" goes into listOfCombos. An item with no
                        // matching subcategory starts a new one. Example: (tour, 5), (combo, 9),
                        // (tour, 5) gives subcategory 5 with two tours and subcategory 9 with one
                        // combo.
                        if (listSubCategories.size() != 0) {
                            boolean isfound = false;
                            for (int j = 0; j < listSubCategories.size(); j++) {
                                // An item whose type is neither "tour" nor "combo" matches no
                                // subcategory, so isfound stays false and a new subcategory is
                                // created with neither list set.
                                if (tourListAct.getType().equalsIgnoreCase("tour")) {
                                    if ((listSubCategories.get(j).getTourTypeId() + "")
                                        .equalsIgnoreCase(tourList.getCityTourTypeId() + "")) {
                                        listSubCategories.get(j).getListOfTours().add(tourList);
                                        isfound = true;
                                        break;
                                    } else {
                                        isfound = false;
                                    }
                                } else if (tourListAct.getType().equalsIgnoreCase("combo")) {
                                    if ((listSubCategories.get(j).getTourTypeId() + "")
                                        .equalsIgnoreCase(tourList.getCityTourTypeId() + "")) {
                                        listSubCategories.get(j).getListOfCombos().add(tourList);
                                        isfound = true;
                                        break;
                                    } else {
                                        isfound = false;
                                    }
                                }
                            }
                            // Only ids are compared, so a tour and a combo with the same type id
                            // land in the same subcategory, which keeps the name given when it was
                            // created.
                            if (!isfound) {
                                LstSubCategory lstSubCategory = new LstSubCategory();
                                lstSubCategory.setTourTypeId(tourList.getCityTourTypeId());

                                ArrayList<TourList> listTours = new ArrayList<TourList>();
                                listTours.add(tourList);

                                // set data to list of types
                                if (tourListAct.getType().equalsIgnoreCase("tour")) {
                                    lstSubCategory.setTourTypeName(tourList.getCityTourTypeName());
                                    lstSubCategory.setListOfTours(listTours);
                                    lstSubCategory.setListOfCombos(new ArrayList<TourList>());
                                } else if (tourListAct.getType().equalsIgnoreCase("combo")) {
                                    // Every subcategory started by a combo gets the fixed name
                                    // "Super Saver Deals" instead of the type name.
                                    lstSubCategory.setTourTypeName("Super Saver Deals");
                                    lstSubCategory.setListOfTours(new ArrayList<TourList>());
                                    lstSubCategory.setListOfCombos(listTours);
                                }

                                listSubCategories.add(lstSubCategory);

                            }
                        } else {
                            LstSubCategory lstSubCategory = new LstSubCategory();
                            lstSubCategory.setTourTypeId(tourList.getCityTourTypeId());

                            ArrayList<TourList> listTours = new ArrayList<TourList>();
                            listTours.add(tourList);

                            // set data to list of types
                            if (tourListAct.getType().equalsIgnoreCase("tour")) {
                                lstSubCategory.setListOfTours(listTours);
                                lstSubCategory.setListOfCombos(new ArrayList<TourList>());
                                lstSubCategory.setTourTypeName(tourList.getCityTourTypeName());
                            } else if (tourListAct.getType().equalsIgnoreCase("combo")) {
                                lstSubCategory.setListOfCombos(listTours);
                                lstSubCategory.setListOfTours(new ArrayList<TourList>());
                                lstSubCategory.setTourTypeName("Super Saver Deals");
                            }

                            listSubCategories.add(lstSubCategory);
                        }

                    }

                    // Keeps the last subcategory whose id string equals CityTourTypeID; with no
                    // match the index stays 0, the first subcategory. Example: CityTourTypeID "9"
                    // with subcategory ids [5, 9] selects index 1.
                    for (int i = 0; i < listSubCategories.size(); i++) {
                        if (CityTourTypeID.equals(listSubCategories.get(i).getTourTypeId().toString())) {
                            matchingIndex = i;
                        }
                    }

                    // If the response has no tours, listSubCategories is empty and the empty text
                    // is shown instead.
                    if (listSubCategories.isEmpty()) {
                        toggleProgress(false);
                        showWmptyTextView();
                        return;
                    }
                    // Reached only with at least one subcategory, so matchingIndex is a valid
                    // index.
                    LstSubCategory category = listSubCategories.get(matchingIndex);

                    ((TourCategoryActivity) getActivity()).setTitleText(category.getTourTypeName());

                    title = category.getTourTypeName();

                    // A subcategory with any combos is shown as a combo list, and its tours are
                    // not displayed.
                    if (category.getListOfCombos().size() > 0) {
                        showComboList(category.getListOfCombos());
                    } else {
                        showTourlist(category.getListOfTours());
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reset to 1 by a grid click and by both filter buttons.
     */
    private int mPageIndex = 1;

    /**
     * queryIntentActivities matches on action and MIME type, so this returns every activity that
     * accepts ACTION_SEND with text/plain. The extra text takes no part in the match.
     */
    private List<ResolveInfo> showAllShareApp() {

        Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");

        // Initializing package manager
        PackageManager mPackageManager = getActivity().getPackageManager();
        // Queries all the activities of the device with the above
        // intent configuration
        List<ResolveInfo> mApps = mPackageManager.queryIntentActivities(intent,
                0);

        return mApps;
    }

    /**
     * Builds the share dialog, but shows it only when at least one app can receive text. The
     * dialog is two thirds of the screen in each direction, pinned top right with no dimming; a
     * 1080 x 1920 screen gives 720 x 1280. The dialog and list fields set here are what
     * onItemClick later reads and dismisses.
     */
    public void getShareList() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog_layout);

        shareListView = (ListView) dialog.findViewById(R.id.shareListView);
        shareListView.setOnItemClickListener(this);

        list = showAllShareApp();

        if (list != null && !list.isEmpty()) {
            adapter = new ShareListAdapter(getActivity(), list);
            shareListView.setAdapter(adapter);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();

            dialog.getWindow().setLayout(width * 2 / 3, height * 2 / 3);

            wlp.gravity = Gravity.TOP | Gravity.RIGHT;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            dialog.show();
        }
    }

    /**
     * Display pooup window for apply filter in tour Catagory
     */
    public void showFilterDialog() {
        selectedList = new HashMap<String, ExpPositon>();
        final Dialog dialog = new Dialog(getActivity(),
                android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_layout);

        // prepare the list data
        prepareListData();

        expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);

        expandableFilterListAdapter = new ExpandableFilterListAdapter(
            getActivity(), expandableListTitle, expandableListDetail);
        expListView.setAdapter(expandableFilterListAdapter);
        // Works as an accordion: expanding one group collapses every other group.
        expListView.setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < expandableListTitle.size(); i++) {
                    if (i != groupPosition) {
                        expListView.collapseGroup(i);
                    }
                }
            }
        });

        Button resetFilterBtn = (Button) dialog
                .findViewById(R.id.filterResetBtn);
        // Reset closes the dialog, clears the adapter's choices and the saved
        // SetterTourFilterPreference, then restores the unsorted list of the current type. The
        // matching adapter must already exist, which means showComboList or showTourlist has run.
        resetFilterBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                expandableFilterListAdapter.clearAllFilters();
                mToursListView.setVisibility(View.VISIBLE);
                mEmptyText.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);

                mPageIndex = 1;
                SetterTourFilterPreference.resetPreference();

                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                    adapterCombolist.resetFilter();
                } else {
                    adapterTourList.resetFilter();
                }
            }
        });

        Button applyFilterBtn = (Button) dialog
                .findViewById(R.id.filterApplayBtn);
        // Apply first restores the adapter's unsorted list, then sorts it: low to high when
        // SetterTourFilterPreference.isPriceLtoH() is true, high to low otherwise.
        applyFilterBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mToursListView.setVisibility(View.VISIBLE);
                mEmptyText.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);

                mPageIndex = 1;

                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                    adapterCombolist.resetFilter();
                } else {
                    adapterTourList.resetFilter();
                }

                Log.d(TAG,
                    "Sort Type: "
                        + expandableFilterListAdapter.mSortType);

                boolean isPrivate = SetterTourFilterPreference
                    .isTransferPrivate();
                boolean isSharing = SetterTourFilterPreference
                    .isTransferSharing();
                boolean isWithoutTransfer = SetterTourFilterPreference
                    .isTransferWithout();
                // Selecting no transfer type counts as selecting all three. Here the flags are
                // only logged.
                if (!isPrivate && !isSharing && !isWithoutTransfer) {
                    isPrivate = isSharing = isWithoutTransfer = true;
                }

                Log.d(TAG, "isPrivate: " + isPrivate);
                Log.d(TAG, "isSharing: " + isSharing);
                Log.d(TAG, "isWithoutTransfer: "
                    + isWithoutTransfer);

                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {

                    if (expandableFilterListAdapter != null) {
                        if (SetterTourFilterPreference.isPriceLtoH()) {
                            adapterCombolist.filterLtoH();
                        } else {
                            adapterCombolist.filterHtoL();
                        }

                    }

                } else {

                    if (adapterTourList != null && expandableFilterListAdapter != null) {
                        if (SetterTourFilterPreference.isPriceLtoH()) {
                            adapterTourList.filterLtoH();
                        } else {
                            adapterTourList.filterHtoL();
                        }
                    }
                }

            }

        });

        dialog.show();

    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        expandableListTitle = new ArrayList<String>();
        expandableListDetail = new ArrayList<ArrayList<String>>();

        // Adding child data
        expandableListTitle.add("Sort Type");

        ArrayList<String> child = new ArrayList<String>();
        child.add(FilterSortLtoH);
        child.add(FilterSortHtoL);

        expandableListDetail.add(child);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Marks the list end once the row after the last visible one reaches the total. Example:
        // first 10, visible 5, total 15 gives 15 >= 15, so the flag is set; it stays set until an
        // adapter is replaced.
        if (!hasRequestedMore) {
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if (lastInScreen >= totalItemCount) {
                hasRequestedMore = true;
            }
        }

    }

    @Override
    public void onCurrencyChangeListener() {
        // The rows convert their prices as they are drawn, so a currency change draws the list
        // again in the new currency.
        toggleLayouts(false);
        mToursListView.invalidateViews();

    }

    /**
     * Passes the current layout state to the activity's filter view, true while the grid shows.
     */
    private void updateView() {
        if (isGridVisible) {
            ((TourCategoryActivity) getActivity()).upDateFilterView(true);
        } else {
            ((TourCategoryActivity) getActivity()).upDateFilterView(false);
        }
    }

    /**
     * called with the positon of the share_dialog_layout list
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String url = null;
        ResolveInfo info = list.get(position);
        ActivityInfo activity = info.activityInfo;
        ComponentName name = new ComponentName(
            activity.applicationInfo.packageName, activity.name);
        sendIntent.setType("text/plain");

        if (url != null && !url.isEmpty()) {
            AppPreference appPreference = new AppPreference(getActivity());
            String refName = appPreference.getUserName();
            if (!Utility.isEmpty(refName)) {
                sendIntent.putExtra(Intent.EXTRA_TEXT, refName + " wants you to see this link at tourshop.example \n\nhttps://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName());
            } else {
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Link shared from tourshop.example\n\nhttps://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName());
            }
        } else {
            if (isGridVisible)
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Link shared from tourshop.example\n\n https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName());
            else
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Link shared from tourshop.example\n\n https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName());

        }

        // An explicit component sends the intent straight to the selected app. The share dialog is
        // closed afterwards.
        sendIntent.setComponent(name);
        getActivity().startActivity(sendIntent);
        dialog.dismiss();

    }

    /**
     * Hides the spinner and reload button, shows the list and installs a new AdapterTourList. The
     * scroll listener is registered only the first time. Unless the grid is visible, the subtitle
     * shows the count, so 12 tours give "12 Tours". The replace path calls size() without a null
     * check, so listOfTours must be non-null once an adapter exists.
     */
    private void showTourlist(ArrayList<TourList> listOfTours) {

        toggleProgress(false);
        mToursListView.setVisibility(View.VISIBLE);
        tourReloadButton.setVisibility(View.GONE);
        if (adapterTourList == null) {
            Log.d("TAG", "If List Is Null");
            adapterTourList = new AdapterTourList(getActivity(), listOfTours,this);
            mToursListView.setAdapter(adapterTourList);
            mToursListView.setOnScrollListener(this);
            if (listOfTours != null) {
                Integer totalCount = listOfTours.size();
                Log.d("TAG", "size===" + totalCount);

                // The first display also requires a known title, so the subtitle is not set with a
                // null title.
                if (!isGridVisible && getActivity() != null && title != null) {

                    ((TourCategoryActivity) getActivity())
                        .setTitleAndSubTitleText(title, totalCount
                            + " Tours");

                }
            }
        } else {

            adapterTourList = new AdapterTourList(getActivity(), listOfTours,this);
            mToursListView.setAdapter(adapterTourList);
            Log.d("TAG", "else List Is Null");
            Integer totalCount = listOfTours.size();
            Log.d("TAG", "size===" + totalCount);

            if (!isGridVisible) {
                ((TourCategoryActivity) getActivity()).setTitleAndSubTitleText(title, totalCount + " Tours");
            }
            adapterTourList.notifyDataSetChanged();
            // Clearing the flag lets onScroll detect the end of the new list.
            hasRequestedMore = false;
        }
    }


    /**
     * Same flow as showTourlist but with AdapterComboList. The subtitle still reads "N Tours", and
     * listOfCombos must be non-null once an adapter exists.
     */
    private void showComboList(ArrayList<TourList> listOfCombos) {

        toggleProgress(false);
        mToursListView.setVisibility(View.VISIBLE);
        tourReloadButton.setVisibility(View.GONE);
        if (adapterCombolist == null) {
            Log.d("TAG", "If List Is Null");
            adapterCombolist = new AdapterComboList(getActivity(), listOfCombos);
            mToursListView.setAdapter(adapterCombolist);
            mToursListView.setOnScrollListener(this);
            if (listOfCombos != null) {

                Integer totalCount = listOfCombos.size();
                Log.d("TAG", "size===" + totalCount);

                if (!isGridVisible) {
                    ((TourCategoryActivity) getActivity())
                        .setTitleAndSubTitleText(title, totalCount
                            + " Tours");
                }
            }
        } else {

            adapterCombolist = new AdapterComboList(getActivity(), listOfCombos);
            mToursListView.setAdapter(adapterCombolist);
            Log.d("TAG", "else List Is Null");
            Integer totalCount = listOfCombos.size();
            Log.d("TAG", "size===" + totalCount);

            if (!isGridVisible) {
                ((TourCategoryActivity) getActivity())
                    .setTitleAndSubTitleText(title, totalCount
                        + " Tours");
            }
            adapterCombolist.notifyDataSetChanged();
            hasRequestedMore = false;
        }
    }

    /**
     * Shown when the response has no tours; the list and spinner are left as they are.
     */
    public void showWmptyTextView() {
        mEmptyText.setVisibility(View.VISIBLE);


    }

    /**
     * Hides only the empty text; list visibility is not changed.
     */
    public void hideWmptyTextView() {

        mEmptyText.setVisibility(View.GONE);

    }


}
