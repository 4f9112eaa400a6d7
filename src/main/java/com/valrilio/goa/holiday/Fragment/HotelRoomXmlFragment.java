/*
 * Shows the hotels of a holiday package as groups of an expandable list and loads, caches and
 * displays the rooms and cancellation policies of the hotel the user picks. The hotel list comes
 * from HolidayManager's package tour object, and the fragment registers with HolidayManager so
 * room-search and cancellation results come back through its listener callbacks. Choosing a hotel
 * runs setdaat, which either reuses the room result cached on that HotelDetail or requests one and
 * caches it when the response arrives. Choosing a room runs callActivitesTOur, which records the
 * selection in HolidayTourModel and moves the pager to page 1. The current hotel index,
 * room-cancellation index and selected room live in the HolidayTourModel singleton and are read
 * throughout.
 */
package com.valrilio.goa.holiday.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.adapter.HotelRoomXmlExpandableListAdapter;
import com.valrilio.goa.holiday.adapter.XmlHolidayCancelListAdapter;
import com.valrilio.goa.holiday.listener.FirstPageFragmentListener;
import com.valrilio.goa.holiday.listener.InterfaceXmlHotelRoomCancellationListener;
import com.valrilio.goa.holiday.listener.InterfaceXmlHotelRoomSearchHolidayListener;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.PackageHotelRoomCancellst;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.PackageXmlHotelRoomCancellationPolicy;
import com.valrilio.goa.holiday.model.PackageXmlHotelRoomSerarchbject;
import com.valrilio.goa.holiday.model.PkgHotelAllocationList;
import com.valrilio.goa.holiday.model.PkgRoomDetailList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint flags the ViewPager constructor because the system recreates fragments through the
 * no-argument one; when that happens viewPager starts null and onCreateView recovers it from the
 * container.
 */
@SuppressLint("ValidFragment")
public class HotelRoomXmlFragment extends Fragment implements InterfaceXmlHotelRoomSearchHolidayListener, InterfaceXmlHotelRoomCancellationListener {

    private ProgressBar mProgressBar;
   /**
    * Static, so the list view is shared by every instance and keeps the view from the most recent
    * onCreateView.
    */
   public static ExpandableListView tours_review_reclistview;
    boolean isViewDetail = false;
    int previousGroup = -1;
    ViewPager viewPager; private PackageTourObject mHolidayHotelTourListObject;
    /**
     * Sixteen labels handed to the adapter unchanged.
     */
    private String[] dayArray = {"Day 1", "Day 2", "Day 3", "Day 4", "Day 5", "Day 6", "Day 7", "Day 8","Day 9","Day 10","Day 11","Day 12","Day 13","Day 14","Day 15","Day 16"};
    /**
     * Filled from the host activity's intent extras in onCreateView; without extras they stay 0 or
     * null and are still sent as request parameters.
     */
    private int packageId,cityId,countryId; private String packageName,cityName,countryCode,date;
    /**
     * Stays null when the package has no hotels, so the list view then gets a null adapter.
     */
    HotelRoomXmlExpandableListAdapter   adapter2; private PackageXmlHotelRoomSerarchbject mPackageXmlHotelRoomSerarchbject;
    /**
     * Rooms of the currently selected hotel only; each refill clears it first, except
     * addRoomDetail, which appends.
     */
    private List<PkgRoomDetailList> roomDetaillist;
  static  FirstPageFragmentListener firstPageListener;
    Context conn;
    TextView txt_emptyhotel;
    RelativeLayout relativemaillayout;

    /**
     * Used when the system recreates the fragment; viewPager is then recovered in onCreateView.
     */
    public HotelRoomXmlFragment() {
    }

    /**
     * Keeps the pager so a room choice can switch pages in callActivitesTOur.
     */
    public HotelRoomXmlFragment(ViewPager mviewPager) {
        viewPager = mviewPager; }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // From here HolidayManager's room-search and cancellation results are delivered to the
        // callbacks of this instance.
        HolidayManager.getInstance().registerXmlHotelRoomHolidayListener(this);
        HolidayManager.getInstance().registerXmlHotelRoomCancellationListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotelroomxml, container, false);
        // Recovers the pager after a recreation through the no-argument constructor, as long as
        // the fragment sits directly inside a ViewPager.
        if (viewPager == null && container instanceof ViewPager) {
            viewPager = (ViewPager) container;
        }
        tours_review_reclistview = (ExpandableListView) view.findViewById(R.id.tours_review_reclistview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.holiday_hotelroomxml_progressBar);
        txt_emptyhotel=(TextView)view.findViewById(R.id.txt_emptyhotel);

        relativemaillayout=(RelativeLayout)view.findViewById(R.id.relativemaillayout);
        try {
            // A failure is only printed, so the hotel object stays null and the size check below
            // would then throw.
            mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();

        }catch (Exception e){
            e.printStackTrace();
        }
        // The extras come from the activity's intent, not from fragment arguments, so every
        // fragment in that activity sees the same values.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            packageId = (bundle.getInt("PACKAGEID"));
            packageName = bundle.getString("com.valrilio.goa");
            cityId = (bundle.getInt("CITYID"));
            countryId = (bundle.getInt("COUNTRYID"));
            cityName = bundle.getString("CITYNAME");
            countryCode = bundle.getString("COUNTRYCODE");
            date = bundle.getString("Date");
        }
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        roomDetaillist = new ArrayList<>();
        try {
            // Seeds the list with the latest room search held by HolidayManager; if there is none,
            // the exception is printed and the list stays empty.
            mPackageXmlHotelRoomSerarchbject = HolidayManager.getInstance().getPackageXmlHotelRoomSerarchbject();
            roomDetaillist.addAll( mPackageXmlHotelRoomSerarchbject.getRoomDetails());
        }catch (Exception e){
            e.printStackTrace();
        }


        // With no hotels only the empty-state text is shown and no adapter is built.
        if(mHolidayHotelTourListObject.getHotelDetails().size()>0){
            txt_emptyhotel.setVisibility(View.GONE);
         adapter2 = new HotelRoomXmlExpandableListAdapter(getActivity(), mHolidayHotelTourListObject.getHotelDetails(),roomDetaillist,dayArray,packageId,packageName,cityId,countryId,date, this);
        }else {
            txt_emptyhotel.setVisibility(View.VISIBLE);

        }

        // Returning true consumes every group click, so the list never expands or collapses on its
        // own; setdaat and the search callback decide which group is open.
        tours_review_reclistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; // This way the expander cannot be collapsed
            }
        });
        tours_review_reclistview.setAdapter(adapter2);
        tours_review_reclistview.setVisibility(View.VISIBLE);

        return view;
    }


    private void toggleProgress(boolean isVisible) {
        if (isVisible) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the hotel at the model's current index in a one-element list for the room-search
     * request; index 2 gives [hotelDetails[2]], and an out-of-range index throws.
     */
    public   ArrayList<HotelDetail> selectedHotelList(){
        ArrayList<HotelDetail> selectedTourList = new ArrayList<>();
        selectedTourList.clear();
        int selctedPosItion=  HolidayTourModel.getInstance().getCurrentSelectedHotelPostion();
        HotelDetail packageHotelXmlTourList = mHolidayHotelTourListObject.getHotelDetails().get(selctedPosItion);
        selectedTourList.add(packageHotelXmlTourList);
        return  selectedTourList;
    }

    private void collapseAll() {
        int count = roomDetaillist.size();
        for (int i = 0; i < count; i++)
            tours_review_reclistview.collapseGroup(i);
    }
    /**
     * Runs after callRoomApi's request succeeds and caches the result on the selected hotel, so a
     * later setdaat for that hotel skips the network.
     */
    @Override
    public void onXmlHotelRoomHolidayResponseReceived() {
        toggleProgress(false);
        mPackageXmlHotelRoomSerarchbject = HolidayManager.getInstance().getPackageXmlHotelRoomSerarchbject();
        if(mPackageXmlHotelRoomSerarchbject!=null){
            mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).setHotelRoomDetailObj(mPackageXmlHotelRoomSerarchbject);
            roomDetaillist.clear();
            if(mPackageXmlHotelRoomSerarchbject.getRoomDetails()!=null){
                roomDetaillist.addAll(mPackageXmlHotelRoomSerarchbject.getRoomDetails());
                // Rate details go to the model together with the rooms, so both always describe
                // the same hotel.
                HolidayTourModel.getInstance().setRoomRateDetails(mPackageXmlHotelRoomSerarchbject.getRoomRateDetails());
                if(roomDetaillist.size()>0){
                    // A new adapter is built here and insertItem is called on it.
                    adapter2 = new HotelRoomXmlExpandableListAdapter(getActivity(), mHolidayHotelTourListObject.getHotelDetails(),roomDetaillist,dayArray,packageId,packageName,cityId,countryId,date, this);
                    adapter2.insertItem();
                    // The fragment may have been detached while the request ran, and then there is
                    // no activity to post to.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // callRoomApi collapsed every group before sending, so normally the
                            // selected group is closed here and gets expanded; if it is already
                            // open, it is collapsed instead.
                            int selctedPosItion=  HolidayTourModel.getInstance().getCurrentSelectedHotelPostion();
                            if(  tours_review_reclistview.isGroupExpanded(selctedPosItion)){
                                tours_review_reclistview.collapseGroup(selctedPosItion);
                            }else {
                                tours_review_reclistview.expandGroup(selctedPosItion);
                            }
                        }
                    });
                }else {
                    // The search succeeded but the hotel has no rooms.
                    Toast.makeText(getActivity(),"Room Detail Not Avalible",Toast.LENGTH_SHORT).show();
                }
            }

        }else {
            // HolidayManager holds no search object, so nothing is cached on the hotel.
            Toast.makeText(getActivity(),"Room not avaliabele",Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * Only hides the progress bar and shows a toast; the hotel keeps no cached result, so the next
     * selection requests again.
     */
    @Override
    public void onXmlHotelRoomHolidayResponseFailed() {

        toggleProgress(false);
        Toast.makeText(getActivity(),"Room  Detail Not Avalible",Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as the failure case: nothing is cached, so choosing the hotel again repeats the
     * request.
     */
    @Override
    public void onXmlHotelRoomHolidayEmptyResponseReceived() {

        toggleProgress(false);
        Toast.makeText(getActivity(),"Room Detail Not Avalible",Toast.LENGTH_SHORT).show();
    }
    /**
     * Points the field at a fresh copy of newlist, so anyone holding the previous list object
     * keeps its old contents.
     */
    public void updateReceiptsList(List<PkgRoomDetailList> newlist) {

        roomDetaillist = new ArrayList<>();
        roomDetaillist.clear();
        roomDetaillist.addAll(newlist);
    }
    int groupPositionGlobal;
    /**
     * Handles the choice of hotel groupPosition: it clears the selected room, stores the index in
     * HolidayTourModel, marks the hotel selected and saves its formatted price in PackagePref.
     * Without a cached room result it shows progress and requests one, leaving the rest to the
     * search callback. With a cached result it refills the room list and rate details and opens
     * only that group; for 3 hotels and index 1, groups 0 and 2 are collapsed and group 1
     * expanded.
     */
    public void setdaat(View view, int groupPosition){
        HolidayTourModel.getInstance().setSelectedRoom(null);
         tours_review_reclistview.collapseGroup(0);
        groupPositionGlobal = groupPosition;
        HolidayTourModel.getInstance().setCurrentSelectedHotelPostion(groupPosition);
        mHolidayHotelTourListObject.getHotelDetails().get(groupPosition).setSelected(true);

        PackagePref.getInstance(getActivity()).setPACKAE_HOTEL_PRICE(RaynaUtils.displayCurrency(mHolidayHotelTourListObject.getHotelDetails().get(groupPosition).getFinalSellingPrice()));
        // A null room object means this hotel has never had a successful search, since only the
        // search callback sets it.
        if(mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj()==null){
            toggleProgress(true);
            callRoomApi();
        }else {
            for (int i = 0; i < mHolidayHotelTourListObject.getHotelDetails().size(); i++) {
                int selctedPosItion=  HolidayTourModel.getInstance().getCurrentSelectedHotelPostion();
                if(i==selctedPosItion){
                   roomDetaillist.clear();
                   roomDetaillist.addAll(mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj().getRoomDetails());
                    HolidayTourModel.getInstance().setRoomRateDetails(mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj().getRoomRateDetails());
                   if(roomDetaillist.size()>0){
                            // adapter2 is non-null here because a cached result implies the hotel
                            // list was non-empty in onCreateView.
                            adapter2.insertItem();
                            tours_review_reclistview.expandGroup(selctedPosItion); }else {
                        Toast.makeText(getActivity(),"Room Detail Not Avalible",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    tours_review_reclistview.collapseGroup(i);
                }

            }

        }



    }
    /**
     * Walks the view tree depth-first, setting the enabled state of v and then of every
     * descendant.
     */
    public void disableAllViews(View v , boolean isenable) {
        v.setEnabled(isenable);
        if(v instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View view = ((ViewGroup) v).getChildAt(i);
                disableAllViews(view , isenable);
            }
        }

    }
    /**
     * Does nothing when detached; otherwise posts to the UI thread so collapsing the groups
     * touches views safely before the request goes out.
     */
    void callRoomApi(){
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mHolidayHotelTourListObject.getHotelDetails().size(); i++) {
                    if(  tours_review_reclistview.isGroupExpanded(i)){
                        tours_review_reclistview.collapseGroup(i);
                    }
                }
                // Numeric ids are sent as strings, and the hotel list holds only the selected
                // hotel, so that hotel's index must already be stored in the model.
                HolidayManager.getInstance().sendPackageXmlHotelRoomSearch(getActivity(), "" + packageId, "" + countryId,""+cityId,date,cityName,countryCode, selectedHotelList());

            }
        });
    }
    /**
     * Shows the cancellation policy of the room at the model's cancellation index. For two
     * supplier names, compared case-insensitively, the policy is per room: it is shown from the
     * copy cached on the room detail, or else requested, and the cancellation callback caches and
     * shows it. Every other supplier filters the cancellation details that came with the room
     * search itself.
     */
    public void callHotelRoomCancellationApi(String SupplierName){

        HolidayTourModel.getInstance().getCurrentRoomCancellationPostion();
        int positionSelectedRoom =  HolidayTourModel.getInstance().getCurrentRoomCancellationPostion();

        // Reads the selected hotel's cached search result; this requires that hotel to have been
        // searched already.
        mPackageXmlHotelRoomSerarchbject = mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj();

        if( SupplierName.equalsIgnoreCase("hotelbeds")|| SupplierName.equalsIgnoreCase("trvaco")){
            if(mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj().getRoomDetails().get(positionSelectedRoom).getmPackageXmlHotelRoomCancellationPolicyObj()!=null){


                showSpinnerDialog( HotelCancelpolicies(mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj().getRoomDetails().get(positionSelectedRoom).getmPackageXmlHotelRoomCancellationPolicyObj().getHotelService().get(0).getHotelCancellst()));

            }else {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toggleProgress(true);
                        HolidayManager.getInstance().sendPackageXmlHotelRoomCancellationPolicy(getActivity(), "" + packageId, "" + countryId,""+cityId,date,cityName,countryCode);
                    }

                });
            }
        }else {
            // The room-search result already holds cancellation details for the other suppliers,
            // so no request is made.
            showSpinnerDialog( HotelCancelpolicies(mPackageXmlHotelRoomSerarchbject.getCancellationDetails()));
        }
        // After this, the field holds HolidayManager's latest search result again rather than the
        // selected hotel's cached one.
        mPackageXmlHotelRoomSerarchbject = HolidayManager.getInstance().getPackageXmlHotelRoomSerarchbject();

    }

    /**
     * Handles a room tap: it saves the child index in PackagePref and records the chosen hotel,
     * its one-element list and its matching allocations in HolidayTourModel. It then sends the
     * previous hotel index through ComunicatorSingleton and switches to pager page 1. For a
     * previous index 0 and a tap in group 2, the callback gets "0" and the model holds 2.
     */
    public  void callActivitesTOur(View view, int groupPosition ,int childPosition){

        PackagePref.getInstance(getActivity()).setPOSITION_SELETEDROOM(""+childPosition);
        Integer.parseInt(PackagePref.getInstance(getActivity()).getPOSITION_SELETEDROOM());


        // Must be read before the next line overwrites it, because the callback reports the old
        // index.
        int selctedPosItion=  HolidayTourModel.getInstance().getCurrentSelectedHotelPostion();
        HolidayTourModel.getInstance().setCurrentSelectedHotelPostion(groupPosition);
        HolidayTourModel.getInstance().setSelectedHotelList(selectedHotelListq(groupPosition));
        HotelDetail hotelgetail = mHolidayHotelTourListObject.getHotelDetails().get(groupPosition);
        HolidayTourModel.getInstance().setSelectedhotelDetail(hotelgetail);
        // Runs after the index update because selectedHotelallocatioList reads the current index
        // from the model.
        HolidayTourModel.getInstance().setSelectedHotelallocatioList(selectedHotelallocatioList());

            ComunicatorSingleton.getInstance().sendCallback(""+selctedPosItion);
            viewPager.setCurrentItem(1);

    }

     /**
      * One-element list holding the hotel at the given group index, independent of the model's
      * stored index.
      */
     List<HotelDetail>selectedHotelListq(int gropPosition ){

        List<HotelDetail> selectedHotelList = new ArrayList<>();
        selectedHotelList.clear();
        HotelDetail item = mHolidayHotelTourListObject.getHotelDetails().get(gropPosition);
        selectedHotelList.add(item);
        return selectedHotelList;
    }

    /**
     * Keeps the selected hotel's allocations whose room type id and own-system hotel id both match
     * the selected room, ignoring case. If 2 of 5 allocations match both ids, 2 are returned, and
     * null allocations give an empty list. The selected room must be set in the model, because its
     * getters run outside the try block; an error on a single allocation is printed and only that
     * allocation is skipped.
     */
    List<PkgHotelAllocationList>selectedHotelallocatioList(){

        List<PkgHotelAllocationList> selectedHotelallocatioList = new ArrayList<>();
        selectedHotelallocatioList.clear();
        PackageXmlHotelRoomSerarchbject mPackageXmlHotelRoomSerarchbject = mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj();

        String roomTypeId = HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeId();
        String OwnsystemHotelId = HolidayTourModel.getInstance().getSelectedRoom().getOwnsystemHotelId();
        if(mPackageXmlHotelRoomSerarchbject.getHotelAllocations()!=null){
            for (int i = 0; i < mPackageXmlHotelRoomSerarchbject.getHotelAllocations().size(); i++) {
                try {
                    if(roomTypeId.equalsIgnoreCase(mPackageXmlHotelRoomSerarchbject.getHotelAllocations().get(i).getRoomTypeId())&&OwnsystemHotelId.equalsIgnoreCase(mPackageXmlHotelRoomSerarchbject.getHotelAllocations().get(i).getOwnsystemHotelId())){
                        selectedHotelallocatioList.add(mPackageXmlHotelRoomSerarchbject.getHotelAllocations().get(i));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }
        return selectedHotelallocatioList;
    }


    @Override
    public void onDetach() {

        super.onDetach();
    }
    /**
     * Latest cancellation policy fetched from HolidayManager; the lasting copy is the one cached
     * on the room detail.
     */
    PackageXmlHotelRoomCancellationPolicy mPackageXmlHotelRoomCancellationPolicy;

    @Override
    public void onXmlHotelRoomCancellationResponseReceived() {
        toggleProgress(false);
        mPackageXmlHotelRoomCancellationPolicy = HolidayManager.getInstance().getPackageXmlHotelRoomCancellationPolicy();
        if(mPackageXmlHotelRoomCancellationPolicy!=null){
            int positionSelectedRoom =  HolidayTourModel.getInstance().getCurrentRoomCancellationPostion();

            // Caching on the room detail lets callHotelRoomCancellationApi show this room's policy
            // next time without a request.
            mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj().getRoomDetails().get(positionSelectedRoom).setmPackageXmlHotelRoomCancellationPolicyObj(mPackageXmlHotelRoomCancellationPolicy);
            try {


                // Checks the unfiltered list of the first hotel service; the filtered list can
                // still be empty, and showSpinnerDialog then shows its own toast.
                if( mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj().getRoomDetails().get(positionSelectedRoom).getmPackageXmlHotelRoomCancellationPolicyObj().getHotelService().get(0).getHotelCancellst().size()>0){
                        showSpinnerDialog(HotelCancelpolicies(mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj().getRoomDetails().get(positionSelectedRoom).getmPackageXmlHotelRoomCancellationPolicyObj().getHotelService().get(0).getHotelCancellst()));

                }else {
                    Toast.makeText(getActivity(),"Room Calncellation Detail Not Avalible",Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
                 Toast.makeText(getActivity(),"Room Calncellation Detail Not Avalible",Toast.LENGTH_SHORT).show();
            }


        }else {
            Toast.makeText(getActivity(),"Room Calncellation Detail Not Avalible",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onXmlHotelRoomCancellationResponseFailed() {
        toggleProgress(false);
        Toast.makeText(getActivity(),"Room  Cancellation Detail Not Avalible",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onXmlHotelRoomCancellationEmptyResponseReceived() {
        toggleProgress(false);
        Toast.makeText(getActivity(),"Room  Cancellation Detail Not Avalible",Toast.LENGTH_SHORT).show();
    }
    /**
     * Builds a title-less dialog with a transparent background at full width and content height,
     * listing the given entries, with a close icon that dismisses it; an empty list gives only a
     * toast.
     */
    private void showSpinnerDialog( final List<PackageHotelRoomCancellst> packageHotelRoomCancellst){
        if(packageHotelRoomCancellst.size()>0) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.poup_cancellation_holiday);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            TextView txtTitleCustomePoupSpiner = (TextView) dialog.findViewById(R.id.txtTitleCancellationPolicy);
            Fonts.getInstance().setTextViewFont(txtTitleCustomePoupSpiner, Fonts.MUSEO);

            ListView listView = (ListView) dialog.findViewById(R.id.listViewSpinner);
            XmlHolidayCancelListAdapter holidayCancelListAdapter = new XmlHolidayCancelListAdapter(getActivity(), packageHotelRoomCancellst);
            listView.setAdapter(holidayCancelListAdapter);

            ImageView img_close_cancelPolicy = (ImageView) dialog.findViewById(R.id.img_close_cancelPolicy);
            img_close_cancelPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else {
            Toast.makeText(getActivity(),"cancellation `detail not available",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Keeps the entries whose room type id, room number and meal id all match the room at the
     * model's cancellation index, ignoring case; 4 entries with 1 full match give one entry. It
     * also points the shared search field at the selected hotel's cached result, and an item with
     * a null id throws.
     */
    private List<PackageHotelRoomCancellst> HotelCancelpolicies( List<PackageHotelRoomCancellst> CancellationDetailsList){
        List<PackageHotelRoomCancellst> HotelCancelpolicies = new ArrayList<>();
        HotelCancelpolicies.clear();
        int positionSelectedRoomdetail =  HolidayTourModel.getInstance().getCurrentRoomCancellationPostion();
         mPackageXmlHotelRoomSerarchbject = mHolidayHotelTourListObject.getHotelDetails().get(HolidayTourModel.getInstance().getCurrentSelectedHotelPostion()).getHotelRoomDetailObj();

        for (int i = 0; i < CancellationDetailsList.size(); i++) {

            PackageHotelRoomCancellst item = CancellationDetailsList.get(i);
            if(item.getRoomTypeId().equalsIgnoreCase(mPackageXmlHotelRoomSerarchbject.getRoomDetails().get(positionSelectedRoomdetail).getRoomTypeId())
                    && item.getRoomNo().equalsIgnoreCase(mPackageXmlHotelRoomSerarchbject.getRoomDetails().get(positionSelectedRoomdetail).getRoomNo())
                    && item.getMealId().equalsIgnoreCase(mPackageXmlHotelRoomSerarchbject.getRoomDetails().get(positionSelectedRoomdetail).getMealId())
                    ){
                HotelCancelpolicies.add(item);
            }


        }

        return  HotelCancelpolicies;
    }

    /**
     * Appends the rooms of every hotel that has a cached search without clearing first; if hotel 0
     * has 3 cached rooms, hotel 1 none and hotel 2 has 2, it adds 5. The first exception is
     * printed and stops the loop.
     */
    void  addRoomDetail(){
        try {
            for (int i = 0; i < mHolidayHotelTourListObject.getHotelDetails().size(); i++) {
                mPackageXmlHotelRoomSerarchbject = mHolidayHotelTourListObject.getHotelDetails().get(i).getHotelRoomDetailObj();
                if(mPackageXmlHotelRoomSerarchbject!=null){
                    roomDetaillist.addAll(mPackageXmlHotelRoomSerarchbject.getRoomDetails());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
