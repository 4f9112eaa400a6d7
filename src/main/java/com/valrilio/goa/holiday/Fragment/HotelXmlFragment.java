/*
 * Shows the package's hotels in a vertical list and turns a tap on one into a hotel choice.
 * onCreateView reads the shared PackageTourObject from HolidayManager and the intent extras, then
 * builds the adapter with a click listener. A click flags that hotel as selected and saves its
 * formatted selling price in PackagePref. It then sends "FromHotel" to the registered
 * Fragmentcommunicater, which makes ActivitesFragment reload its tours, and moves the pager to
 * page 1.
 */
package com.valrilio.goa.holiday.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.adapter.PackageHotelIncludedAdapter2_1;
import com.valrilio.goa.holiday.listener.FirstPageFragmentListener;
import com.valrilio.goa.holiday.listener.ItemClickListener;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.PackageTourObject;

@SuppressLint("ValidFragment")
public class HotelXmlFragment extends Fragment {

    ListView ingredientsList;
    private PackageTourObject mHolidayHotelTourListObject;
    ViewPager viewPager;
    static FirstPageFragmentListener firstPageListener;

    // Store instance variables
    private String packageName, cityName, countryCode;
    private int packageId, cityId, countryId;
    private String date;

    private String[] dayArray = {"Day 1", "Day 2", "Day 3", "Day 4", "Day 5", "Day 6", "Day 7", "Day 8", "Day 9", "Day 10", "Day 11",
            "Day 12", "Day 13", "Day 14", "Day 15", "Day 16"};


    /**
     * Empty constructor used by the system when it recreates this fragment; the pager is then
     * taken from the container in onCreateView.
     */
    public HotelXmlFragment() {
    }

    /**
     * Takes the pager directly; the lint check is suppressed for that.
     */
    @SuppressLint("ValidFragment")
    public HotelXmlFragment(ViewPager viewPager) {
        this.viewPager = viewPager;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Static, so it always refers to the view from the most recent onCreateView of any instance.
     */
    public static RecyclerView tours_review_reclistview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hotel, container, false);
        // The container only fills a missing pager; a pager given to the constructor is kept even
        // when the container is a different one.
        if (viewPager == null && container instanceof ViewPager) {
            viewPager = (ViewPager) container;
        }

        tours_review_reclistview = (RecyclerView) view.findViewById(R.id.tours_review_reclistview);
        // A failure here is only logged and leaves the field unchanged, which is null on first
        // creation.
        try {
            mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without extras the ints stay 0 and the strings null; packageId, packageName, cityId,
        // countryId and date go to the adapter, while cityName and countryCode are only stored.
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


        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter receives the hotel list itself, and the listener looks up the clicked
        // position in that same list.
        PackageHotelIncludedAdapter2_1 adapter2 = new PackageHotelIncludedAdapter2_1(getActivity(), mHolidayHotelTourListObject.getHotelDetails(),
                dayArray,
                packageId,
                packageName,
                cityId,
                countryId,
                date,

                new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        Log.d("adapter2", "clicked position:" + position);

                        Toast.makeText(getActivity(), "Postion=" + position, Toast.LENGTH_SHORT).show();

                        // Only this hotel's flag is set; hotels tapped earlier keep their flags.
                        mHolidayHotelTourListObject.getHotelDetails().get(position).setSelected(true);

                        // The price is stored already formatted by RaynaUtils.displayCurrency.
                        PackagePref.getInstance(getActivity()).setPACKAE_HOTEL_PRICE(RaynaUtils.
                                displayCurrency(mHolidayHotelTourListObject.getHotelDetails().get(position).getFinalSellingPrice()));

                        // Goes to whichever receiver registered last; ActivitesFragment registers
                        // in onAttach and reruns its tour price load on any sendData.
                        ComunicatorSingleton.getInstance().sendCallback("FromHotel");

                        // Switches to the pager's second page, index 1, after the selection is
                        // stored and signalled.
                        viewPager.setCurrentItem(1);

                    }
                }


        );

        tours_review_reclistview.setLayoutManager(manager);
        tours_review_reclistview.setItemAnimator(new DefaultItemAnimator());
        tours_review_reclistview.setVisibility(View.VISIBLE);
        tours_review_reclistview.setAdapter(adapter2);
        tours_review_reclistview.setItemViewCacheSize(10);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void checkStoragePermissionPdfdd(final int id) {


    }


}
