/*
 * Shows the holiday-package part of the shopping cart: package tours in one RecyclerView and
 * package hotels in another, both read from the ShoppingCartManger singleton's package lists.
 * onResume chooses between filling both lists and showing the empty-cart text. setupData and
 * setupDataHolidayHotel attach adapters, sum prices into the manager's package totals and then
 * call the hosting ActivityShoppingCart's setData. Deleting by package id removes that package's
 * tours and hotels from the shared lists, then either rebuilds both views or asks the
 * ViewPagerDeleteListener to drop this page. The host activity must implement that listener, and
 * onCreateView must run before any setup call because the views are found there.
 */
package com.valrilio.goa.shoppingcart.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.ShoppingCartObject;
import com.valrilio.goa.shoppingcart.adapters.AdapterReclerTourHolidayCart;
import com.valrilio.goa.shoppingcart.adapters.AdapterRecyclerHotelCart;
import com.valrilio.goa.shoppingcart.listeners.ViewPagerDeleteListener;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartHotelObject;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.util.ArrayList;

public class FragmentHolidayShoppingCart extends Fragment {
    /**
     * Set from the host activity in onAttach; used to ask it to remove this page once a package
     * deletion leaves either package list empty.
     */
    ViewPagerDeleteListener listener;

    ArrayList<Object> objecttourHotelList = new ArrayList<>();
    private RecyclerView holidaytourCartListView;
    /**
     * Re-read from the manager on each setupData call; updatData sums over whatever this field
     * holds at that moment.
     */
    private ArrayList<ShoppingCartObject> listShopingShoppingCartObjects;
    private ProgressBar mProgressBar;
    NestedScrollView mScrollView;
    private RecyclerView list_holidayhotelCart;
    private ArrayList<ShoppingCartHotelObject> listShoppingCartHotel;
    TextView txt_emptyCart;
    private View viewdivider;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails unless the host activity implements ViewPagerDeleteListener, and the
            // rethrown exception names the context, so a wrong host fails at attach time rather
            // than at the first delete.
            listener = (ViewPagerDeleteListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IFragmentToActivity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layoutholidaycart, container, false);
        // When the controller flag is set, the default handler for uncaught exceptions on all
        // threads is replaced, each time the view is created, by one bound to the current
        // activity.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(getActivity()));


        }
        intViews(view);

        return view;
    }

    private void intViews(View view) {
        holidaytourCartListView = (RecyclerView) view.findViewById(R.id.holidaytourcart_listView);
        list_holidayhotelCart = (RecyclerView) view.findViewById(R.id.holidayhotelcart_listView);
        mProgressBar = (ProgressBar) view.findViewById(R.id.tourlist_progressBar);
        mScrollView = (NestedScrollView) view.findViewById(R.id.scrollViewl);
        txt_emptyCart = (TextView) view.findViewById(R.id.txt_emptyCart);
        viewdivider = view.findViewById(R.id.viewdivider);
    }

    public void setupData() {
        Log.d("test", "set up data");
        // The package tour count follows the tour list size here, while the package hotel count is
        // left to updateDataHolidayHotel.
        listShopingShoppingCartObjects = ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours();
        ShoppingCartManger.getShoppingCartManager().setPackageTourCount(listShopingShoppingCartObjects.size());
        listShoppingCartHotel = ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel();
        Log.d("test", "list of shopping:" + listShopingShoppingCartObjects);
        if (listShopingShoppingCartObjects != null) {
            // A new adapter, layout manager and animator are set on every call, so the list is
            // rebuilt from the current manager list rather than notified of changes.
            AdapterReclerTourHolidayCart adapter = new AdapterReclerTourHolidayCart(getActivity(), listShopingShoppingCartObjects, null,
                    null, this);
            if (adapter != null) {
                holidaytourCartListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                holidaytourCartListView.setItemAnimator(new DefaultItemAnimator());
                holidaytourCartListView.setAdapter(adapter);
            }
            // Totals are recomputed only after the adapter is set, so the activity redraws from
            // the same list the rows show.
            updatData();
        }
    }

    /**
     * Sums getTotalPrice and getTotalAgentBuingPrice over all package tours and stores them as the
     * package tour and buying totals. For example, tours priced 100.0 and 50.5 with buying prices
     * 80.0 and 40.0 give 150.5 and 120.0; an empty list gives 0 and 0. The casts to
     * ActivityShoppingCart require this fragment to be hosted by that activity and attached.
     */
    public void updatData() {
        if (listShopingShoppingCartObjects != null) {
            double totalPrice = 0;
            double totalAgentBuingPrice = 0;

            for (int i = 0; i < listShopingShoppingCartObjects.size(); i++) {
                totalPrice += listShopingShoppingCartObjects.get(i).getTotalPrice();
                totalAgentBuingPrice += listShopingShoppingCartObjects.get(i).getTotalAgentBuingPrice();
            }
            // With the constant on the left of equals, a null current URL skips this branch; the
            // concierge total is written only for that one URL.
            if ("concierge.tourcompany.example".equals(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl())) {
                ShoppingCartManger.getShoppingCartManager().setTotalConciergePrice(totalPrice);
            }
            Log.d("test", "total price of perticular tour:" + totalPrice);
            ShoppingCartManger.getShoppingCartManager().setTotalPkgTourPrice(totalPrice);
            ShoppingCartManger.getShoppingCartManager().setTotalPkgBuingPrice(totalAgentBuingPrice);
            // For the concierge URL, the activity re-checks buying rates for a discount before
            // setData redraws the totals.
            if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.tourcompany.example")) {
                ((ActivityShoppingCart) getActivity()).checkBuingRatesForGivingDiscount();
            }
            ((ActivityShoppingCart) getActivity()).setData();
        }
    }

    public void finishActivity() {
        getActivity().finish();
    }


    /**
     * Removes every tour and hotel with this package id on the main thread, after the task
     * completes, then refreshes or drops the page.
     */
    public void updateData(int PackageId) {
        // The id passes through the task as a String and is parsed back with Integer.parseInt in
        // onPostExecute.
        new AsyncFregmentHoliday().execute(PackageId + "");
    }

    /**
     * An inner, non-static task, so onPostExecute reaches this fragment's methods and listener
     * through FragmentHolidayShoppingCart.this.
     */
    class AsyncFregmentHoliday extends AsyncTask<String, String, String> {
        protected String doInBackground(String... urls) {
            // Both removals change the manager's shared lists, so they run in onPostExecute on
            // the main thread that the adapters read from.
            return urls[0];
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            tourHolidayList(Integer.parseInt(result));
            hotelHolidayList(Integer.parseInt(result));


            // If both lists still have entries, both views and all package totals are rebuilt; if
            // either list is now empty, the counts are synced and page removal is requested with
            // the "Holiday" tag.
            if (ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours().size() > 0 &&
                    ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().size() > 0) {
                FragmentHolidayShoppingCart.this.setupData();
                FragmentHolidayShoppingCart.this.setupDataHolidayHotel();
            } else {
                // The setup methods that normally write the counts do not run on this path, so the
                // current sizes are written here, for example 0 tours and 2 hotels.
                ShoppingCartManger.getShoppingCartManager().setPackageTourCount(ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours().size());
                ShoppingCartManger.getShoppingCartManager().setPackageHotelCount(ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().size());
                FragmentHolidayShoppingCart.this.listener.fragmentDelete(FragmentHolidayShoppingCart.this, "Holiday");
            }
        }
    }

    /**
     * Removes every package tour whose getPackageId equals packageiD. Stepping i back after
     * remove(i) re-checks the element that shifted into slot i: for ids [7, 7, 3] and packageiD 7,
     * i=0 removes, i returns to 0 and removes again, and 3 stays. The size is re-read on every
     * pass, so the index stays in range.
     */
    void tourHolidayList(int packageiD) {
        for (int i = 0; i < ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours().size(); i++) {
            if (ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours().get(i).getPackageId() == packageiD) {

                ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours().remove(i);
                i--;
            }
        }
    }

    /**
     * Uses the same removal pattern as tourHolidayList, over the package hotel list; no views are
     * touched here.
     */
    void hotelHolidayList(int packageiD) {
        for (int i = 0; i < ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().size(); i++) {
            if (ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().get(i).getPackageId() == packageiD) {
                ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().remove(i);
                i--;


            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the package tours and the package hotels must be present.
        if (ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours().size() > 0 &&
                ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().size() > 0) {
            // Both views are rebuilt on every resume, so the manager's package totals match the
            // current lists each time the page is shown.
            txt_emptyCart.setVisibility(View.GONE);
            setupData();

            setupDataHolidayHotel();

        } else {
            txt_emptyCart.setVisibility(View.VISIBLE);
            viewdivider.setVisibility(View.GONE);
            // When either list is empty, the three package totals are zeroed and the counts keep
            // their last values.
            ShoppingCartManger.getShoppingCartManager().setTotalPkgTourPrice(0);
            ShoppingCartManger.getShoppingCartManager().setTotalPkgBuingPrice(0);
            ShoppingCartManger.getShoppingCartManager().setTotalPkgHotelPrice(0);
        }
        Log.d("test", "on resume fragment");
    }

    /**
     * Attaches a new hotel adapter over the manager's package hotel list, then recomputes the
     * hotel total and count.
     */
    public void setupDataHolidayHotel() {
        listShoppingCartHotel = ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel();
        if (listShoppingCartHotel != null) {
            AdapterRecyclerHotelCart adapter = new AdapterRecyclerHotelCart(getActivity(), listShoppingCartHotel, this);
            list_holidayhotelCart.setLayoutManager(new LinearLayoutManager(getActivity()));
            list_holidayhotelCart.setItemAnimator(new DefaultItemAnimator());
            list_holidayhotelCart.setAdapter(adapter);
            updateDataHolidayHotel();

        }
    }

    /**
     * Sums getServiceTotal over the package hotels, for example 200.0 + 150.0 = 350.0, and writes
     * that total and the list size to the manager.
     */
    private void updateDataHolidayHotel() {

        if (listShoppingCartHotel != null) {

            double totalPrice = 0;


            for (int i = 0; i < listShoppingCartHotel.size(); i++) {

                totalPrice += listShoppingCartHotel.get(i).getServiceTotal();

            }


            ShoppingCartManger.getShoppingCartManager().setTotalPkgHotelPrice(totalPrice);

            ShoppingCartManger.getShoppingCartManager().setPackageHotelCount(listShoppingCartHotel.size());

            // getActivity returns null once the fragment is detached, so setData is called only
            // while it is attached.
            if (getActivity() != null)
                ((ActivityShoppingCart) getActivity()).setData();

        }
    }

    public void deleteDataHolidayHotel(int packageId) {

        // As in hotelHolidayList, the index is stepped back after a removal, so every match goes.
        for (int i = 0; i < ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().size(); i++) {
            if (ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().get(i).getPackageId() == packageId) {
                ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().remove(i);
                i--;
            }
        }
        // Only hotels are removed, synchronously; the hotel view and totals are rebuilt from
        // whatever remains.
        setupDataHolidayHotel();

    }
}
