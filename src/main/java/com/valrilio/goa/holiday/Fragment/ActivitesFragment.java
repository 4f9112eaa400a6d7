/*
 * Lists a package's tours, each priced at its cheapest default-transfer option, and turns the
 * tours the user ticks into booking state held by HolidayTourModel. onCreateView and every
 * sendData call start AsyntskGetMinPrice. That task computes the priced tours off the main thread
 * through resultSortedTourList, then rebuilds the RecyclerView adapter over resultTourFinalList.
 * checkedTourlist copies a row's checkbox state onto the item at that position in the same list.
 * The book button collects the flagged tours, stores them in HolidayTourModel and attaches their
 * option details by transfer kind with setTransferType. It then opens HolidayActivityTourTransfer
 * when a room, hotels and tours are all present.
 */
package com.valrilio.goa.holiday.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.holiday.HolidayActivityTourTransfer;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.adapter.PackageHotelIncludedAdapter2_1HotelXmlTour;
import com.valrilio.goa.holiday.listener.FirstPageFragmentListener;
import com.valrilio.goa.holiday.listener.Fragmentcommunicater;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;
import com.valrilio.goa.holiday.model.XmlHotelTourDetail;
import com.valrilio.goa.holiday.model.XmlHotelTransferDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivitesFragment extends Fragment implements Fragmentcommunicater, View.OnClickListener {
    ListView methodeListview;
    ArrayList<String> ListIngredients12 = new ArrayList<String>();
    ListView ingredientsList;
    PackageHotelIncludedAdapter2_1HotelXmlTour adapter2;
    /**
     * Static, so it always holds the view from the most recent onCreateView of any instance;
     * HotelXmlFragment has its own separate field of the same name.
     */
    public static RecyclerView tours_review_reclistview;
    ArrayList<HotelDetail> selectedHotelDataList;
    /**
     * Tours currently shown, each carrying its minimum adult price; checkedTourlist positions
     * index into this list, and only onPostExecute refills it, on the main thread.
     */
    List<XmlHotelTourDetail> resultTourFinalList = new ArrayList<>();
    Button review_book_now;


    // Store instance variables
    private String packageName, cityName, countryCode;
    private int packageId, cityId, countryId;
    private String date;

    private
            PackageTourObject mHolidayHotelTourListObject;

    /**
     * Sixteen day labels handed unchanged to the tour adapter.
     */
    private String[] dayArray = {"Day 1", "Day 2", "Day 3", "Day 4", "Day 5", "Day 6", "Day 7", "Day 8", "Day 9", "Day 10", "Day 11",
            "Day 12", "Day 13", "Day 14", "Day 15", "Day 16"};

    private CheckBox cbBox;


    public ActivitesFragment() {
        // Required empty public constructor
    }


    /**
     * The listener goes into a static field, so all instances share it, and a later
     * empty-constructor instance still sees it.
     */
    public ActivitesFragment(FirstPageFragmentListener listener) {
        firstPageListener = listener;
    }

    static FirstPageFragmentListener firstPageListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Makes this fragment the single receiver of ComunicatorSingleton callbacks, replacing any
        // earlier one, so a hotel pick in HotelXmlFragment reaches sendData here.
        ComunicatorSingleton.getInstance().registerCallback(this);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_activites, container, false);

        tours_review_reclistview = (RecyclerView) view.findViewById(R.id.tours_review_reclistview);
        review_book_now = (Button) view.findViewById(R.id.review_book_now);
        review_book_now.setOnClickListener(this);

        // If the manager throws, the exception is only logged and the field keeps its previous
        // value, which is null on first creation.
        try {
            mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Without extras the ints stay 0 and the strings null; packageId, packageName, cityId,
        // countryId and date are forwarded to the adapter, while cityName and countryCode are only
        // stored.
        final Bundle bundle = getActivity().getIntent().getExtras();

        if (bundle != null) {

            packageId = bundle.getInt("PACKAGEID");
            packageName = bundle.getString("com.valrilio.goa");
            cityId = bundle.getInt("CITYID");
            countryId = bundle.getInt("COUNTRYID");

            cityName = bundle.getString("CITYNAME");

            countryCode = bundle.getString("COUNTRYCODE");
            date = bundle.getString("Date");


        }

        // The result arrives later in onPostExecute, so the list is still empty when this view is
        // returned.
        new AsyntskGetMinPrice().execute("");


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.review_book_now:

                // Order matters: the checked list must be stored first, because setTransferType
                // indexes the model's checked list with the same positions it uses for
                // checkedTourList1().
                HolidayTourModel.getInstance().setCheckedTourList(checkedTourList1());
                // The model's tour walk restarts at the first checked tour, and its cart option
                // list is cleared before setTransferType attaches new option details.
                HolidayTourModel.getInstance().setCurrentTour(0);
                HolidayTourModel.getInstance().clearOptionDetailListForCart();
                setTransferType();


                // Navigation needs a selected room, a non-empty hotel list and at least one
                // checked tour; otherwise a missing tour is reported first, then a missing room or
                // hotel list.
                if ((HolidayTourModel.getInstance().getSelectedRoom() != null) &&
                        (HolidayTourModel.getInstance().getSelectedHotelList().size() > 0) &&
                        (HolidayTourModel.getInstance().getCheckedTourList().size() > 0)) {

                    Intent intentHolidayActivityTourTransfer = new Intent(getActivity(), HolidayActivityTourTransfer.class);
                    startActivity(intentHolidayActivityTourTransfer);

                }else if(HolidayTourModel.getInstance().getCheckedTourList().size() ==0 ){
                    Toast.makeText(getActivity(), "Please Select Travel Tour ", Toast.LENGTH_SHORT).show();
                }else if(HolidayTourModel.getInstance().getSelectedRoom() ==null || HolidayTourModel.getInstance().getSelectedHotelList()==null ){
                    Toast.makeText(getActivity(), "Please Select Hotel Room  ", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }

    }


    /**
     * position must be a valid index into resultTourFinalList, since the row's cbBox state is
     * copied onto the tour at that index.
     */
    public void checkedTourlist(int position, View mview) {

        CheckBox cb = (CheckBox) mview.findViewById(R.id.cbBox);

        XmlHotelTourDetail item = resultTourFinalList.get(position);

        if (cb.isChecked()) {
            item.setChecked(true);

        } else {
            item.setChecked(false);

        }

    }


    /**
     * The incoming string is ignored; any callback simply reruns the price load.
     */
    @Override
    public void sendData(String data) {
        setRecycleviewData();
    }

    private void setRecycleviewData() {

        new AsyntskGetMinPrice().execute("");


    }


    /**
     * Builds a new list on every call, holding the flagged tours in display order; an empty
     * display list gives an empty result.
     */
    public ArrayList<XmlHotelTourDetail> checkedTourList1() {

        ArrayList<XmlHotelTourDetail> checkedTourList = new ArrayList<>();
        checkedTourList.clear();

        if (resultTourFinalList.size() > 0) {

            for (XmlHotelTourDetail xmlHotelTourDetail : resultTourFinalList) {

                if (xmlHotelTourDetail.isChecked()) {
                    checkedTourList.add(xmlHotelTourDetail);
                }
            }


        }

        return checkedTourList;

    }

    /**
     * Returns one entry per tour that has at least one qualifying option. Options match a tour by
     * id, compared as strings ignoring case, and are priced only when defaultTransfer is "1" and
     * byorder is "0". The amounts are sorted ascending and the first is taken: 120.0 and 85.5 sort
     * to [85.5, 120.0], so the tour gets 85.5. The entries are the package's own tour objects.
     */
    List<XmlHotelTourDetail> resultSortedTourList() {

        XmlHotelTourDetail tourDetail1;
        XmlHotelOptionDetail optionDetail2;

        List<XmlHotelTourDetail> resultTourList = new ArrayList<>();
        List<XmlHotelTourDetail> resultTourListSorted = new ArrayList<>();
        ArrayList<Double> doubleList = new ArrayList<>();

        // Each tour gets the lowest adult amount among its default-transfer options with byorder "0"
        for (int i = 0; i < mHolidayHotelTourListObject.getTourDetails().size(); i++) {

            tourDetail1 = mHolidayHotelTourListObject.getTourDetails().get(i);
            resultTourListSorted.clear();
            doubleList.clear();


            for (int j = 0; j < mHolidayHotelTourListObject.getOptionDetails().size(); j++) {
                optionDetail2 = mHolidayHotelTourListObject.getOptionDetails().get(j);

                if (String.valueOf(tourDetail1.getTourId()).equalsIgnoreCase(String.valueOf(optionDetail2.getTourId()))) {

                    try {

                        // A null field or an unparsable amount throws here and is caught below, so
                        // only that option is skipped and the tour's other options still count.
                        if (optionDetail2.getDefaultTransfer().equalsIgnoreCase("1") && optionDetail2.getByorder().equalsIgnoreCase("0")) {
                            doubleList.add(Double.parseDouble(optionDetail2.getFinalAdultAmount()));
                            Log.d("" + tourDetail1.getTourName(), "" + optionDetail2.getFinalAdultAmount());
                            resultTourListSorted.add(tourDetail1);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
            resultTourListSorted.size();

            try {

                // With no qualifying option the list is empty, get(0) throws
                // IndexOutOfBoundsException, and the catch leaves this tour out of the result.
                Collections.sort(doubleList);
                tourDetail1.setFinalAdultAmount(doubleList.get(0));
                resultTourList.add(tourDetail1);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return resultTourList;

    }

    /**
     * For each checked tour and each transfer in the package, collects the options whose transfer
     * id and tour id both match and files them on the model's checked tour under sharing, private
     * or the remaining kind. Each branch calls that kind's clear method before adding.
     * Precondition: the model's checked list must hold the same tours in the same order as
     * checkedTourList1(), as onClick sets it.
     */
    void setTransferType() {
        List<XmlHotelOptionDetail> SharingoptionDetailList = new ArrayList<XmlHotelOptionDetail>();
        List<XmlHotelOptionDetail> privateoptionDetailList = new ArrayList<XmlHotelOptionDetail>();
        List<XmlHotelOptionDetail> withoutoptionDetailList = new ArrayList<XmlHotelOptionDetail>();
        XmlHotelTourDetail itemCheckedTour;
        String selctedTransferid;
        String CurrentTourId;

        for (int m = 0; m < checkedTourList1().size(); m++) {
            itemCheckedTour = checkedTourList1().get(m);


            for (int i = 0; i < mHolidayHotelTourListObject.getTransferDetails().size(); i++) {


                // The kind is decided by name alone and ignores case, so "private transfers" also
                // takes the private branch; every other name falls to the last branch.
                if (mHolidayHotelTourListObject.getTransferDetails().get(i).getTransferName().equalsIgnoreCase("Sharing Transfers")) {

                    // The local list is reused across transfers, so it is emptied before each
                    // fill.
                    SharingoptionDetailList.clear();
                    HolidayTourModel.getInstance().getCheckedTourList().get(m).clearSharingoptionDetailList();

                    selctedTransferid = "" + mHolidayHotelTourListObject.getTransferDetails().get(i).getTransferId();
                    CurrentTourId = "" + itemCheckedTour.getTourId();


                    for (XmlHotelOptionDetail xmlHotelOptionDetail : mHolidayHotelTourListObject.getOptionDetails())
                        if ((String.valueOf(xmlHotelOptionDetail.getTransferId()).equalsIgnoreCase(selctedTransferid)) &&
                                (String.valueOf(xmlHotelOptionDetail.getTourId()).equalsIgnoreCase(CurrentTourId))) {
                            // option matches the sharing transfer and the checked tour
                            SharingoptionDetailList.add(xmlHotelOptionDetail);

                        }


                    // adding all option details of sharing tour to checked list
                    HolidayTourModel.getInstance().getCheckedTourList().get(m).addSharingoptionDetailList(SharingoptionDetailList);


                } else if (mHolidayHotelTourListObject.getTransferDetails().get(i).getTransferName().equalsIgnoreCase("Private Transfers")) {

                    privateoptionDetailList.clear();
                    HolidayTourModel.getInstance().getCheckedTourList().get(m).clearPrivateoptionDetailLis();


                    selctedTransferid = "" + mHolidayHotelTourListObject.getTransferDetails().get(i).getTransferId();
                    CurrentTourId = "" + itemCheckedTour.getTourId();

                    for (XmlHotelOptionDetail xmlHotelOptionDetail : mHolidayHotelTourListObject.getOptionDetails())
                        if ((String.valueOf(xmlHotelOptionDetail.getTransferId()).equalsIgnoreCase(selctedTransferid)) &&
                                (String.valueOf(xmlHotelOptionDetail.getTourId()).equalsIgnoreCase(CurrentTourId))) {
                            // option matches the private transfer and the checked tour
                            privateoptionDetailList.add(xmlHotelOptionDetail);

                        }

                    HolidayTourModel.getInstance().getCheckedTourList().get(m).addPrivateoptionDetailLis(privateoptionDetailList);// adding all option details of private tour to checked list
                } else {

                    withoutoptionDetailList.clear();

                    HolidayTourModel.getInstance().getCheckedTourList().get(m).clearWithoutoptionDetailList();

                    selctedTransferid = "" + mHolidayHotelTourListObject.getTransferDetails().get(i).getTransferId();
                    CurrentTourId = "" + itemCheckedTour.getTourId();

                    for (XmlHotelOptionDetail xmlHotelOptionDetail : mHolidayHotelTourListObject.getOptionDetails())
                        if ((String.valueOf(xmlHotelOptionDetail.getTransferId()).equalsIgnoreCase(selctedTransferid)) &&
                                (String.valueOf(xmlHotelOptionDetail.getTourId()).equalsIgnoreCase(CurrentTourId))) {
                            // option matches this transfer and the checked tour
                            withoutoptionDetailList.add(xmlHotelOptionDetail);

                        }

                    HolidayTourModel.getInstance().getCheckedTourList().get(m).addWithoutoptionDetailList(withoutoptionDetailList);// adding all option details of Without tour to checked list

                }


            }


        }


    }


    /**
     * Computes the priced tours in doInBackground and publishes them only in onPostExecute, so
     * resultTourFinalList is never touched off the main thread.
     */
    private class AsyntskGetMinPrice extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Each execution has its own buffer, so overlapping loads do not share results.
         */
        private List<XmlHotelTourDetail> loadedTours = new ArrayList<>();

        @Override
        protected String doInBackground(String... voids) {

            loadedTours = resultSortedTourList();

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the main thread, so rows from an earlier load never mix with new ones.
            resultTourFinalList.clear();
            resultTourFinalList.addAll(loadedTours);
            // An empty result keeps the previous adapter, which was built over this same list;
            // notifying it makes it redraw from the now-cleared data.
            if (resultTourFinalList.size() == 0 && adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }

            if (resultTourFinalList.size() > 0) {
                // Pushes the current checked tours into the model, then builds a fresh adapter and
                // layout manager on every non-empty load.
                HolidayTourModel.getInstance().setCheckedTourList(checkedTourList1());
                adapter2 = new PackageHotelIncludedAdapter2_1HotelXmlTour(getActivity(), resultTourFinalList,
                        dayArray,
                        packageId,
                        packageName,
                        cityId,
                        countryId,
                        date,
                        ActivitesFragment.this
                );
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                tours_review_reclistview.setLayoutManager(manager);
                tours_review_reclistview.setItemAnimator(new DefaultItemAnimator());
                tours_review_reclistview.setVisibility(View.VISIBLE);
                tours_review_reclistview.setAdapter(adapter2);
                tours_review_reclistview.setItemViewCacheSize(10);

            }

        }
    }


}
