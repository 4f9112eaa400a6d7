/*
 * Shows the standalone hotel part of the shopping cart in a ListView fed from the manager's hotel
 * list. onResume either fills the list or shows the empty-cart text. setupData sets a new adapter,
 * and updateData writes the summed service total and the hotel count to the manager, then calls
 * the activity's setData. deleteData removes one hotel by position and, when none remain, asks the
 * host's ViewPagerDeleteListener to remove this page.
 */
package com.valrilio.goa.shoppingcart.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.adapters.AdapterHotelShoppingCart;
import com.valrilio.goa.shoppingcart.listeners.ViewPagerDeleteListener;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartHotelObject;

import java.util.ArrayList;

public class FragmentHotelShoppingCart extends Fragment {
    ViewPagerDeleteListener listener;
    private View view;
    private ListView list_hotelCart;
    private ArrayList<ShoppingCartHotelObject> listShoppingCartHotel;
    private ProgressBar mProgressBar;
    TextView txt_emptyCart;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails unless the host activity implements ViewPagerDeleteListener; the
            // rethrow names the context so a wrong host fails at attach time.
            listener = (ViewPagerDeleteListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IFragmentToActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_shoppingcart_hotel, container, false);
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(getActivity()));


        }
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        list_hotelCart = (ListView) view.findViewById(R.id.list_hotelCart);
        mProgressBar = (ProgressBar) view.findViewById(R.id.hotelList_progressBar);
        txt_emptyCart = (TextView) view.findViewById(R.id.txt_emptyCart);

    }

    public void setupData() {
        listShoppingCartHotel = ShoppingCartManger.getShoppingCartManager().getListShoppingCartHotel();
        if (listShoppingCartHotel != null) {
            // The adapter is built over the same manager list that deleteData indexes, so row
            // positions match removal positions.
            AdapterHotelShoppingCart adapter = new AdapterHotelShoppingCart(getActivity(), listShoppingCartHotel, this);
            list_hotelCart.setAdapter(adapter);
            updateData();

        }
    }

    /**
     * Sums getServiceTotal over all hotels; for example, 120.0 and 80.0 give a hotel total of
     * 200.0 and a count of 2. An empty list gives 0 and 0.
     */
    private void updateData() {

        if (listShoppingCartHotel != null) {

            double totalPrice = 0;


            for (int i = 0; i < listShoppingCartHotel.size(); i++) {

                totalPrice += listShoppingCartHotel.get(i).getServiceTotal();

            }


            ShoppingCartManger.getShoppingCartManager().setTotalHotelPrice(totalPrice);

            ShoppingCartManger.getShoppingCartManager().setHotelCount(listShoppingCartHotel.size());

            if (getActivity() != null)
                ((ActivityShoppingCart) getActivity()).setData();

        }
    }

    public void finishActivity() {
        getActivity().finish();
    }


    /**
     * pos indexes the manager's hotel list directly, and ArrayList.remove throws
     * IndexOutOfBoundsException outside 0..size-1.
     */
    public void deleteData(int pos) {
        ShoppingCartManger.getShoppingCartManager().getListShoppingCartHotel().remove(pos);

        if (ShoppingCartManger.getShoppingCartManager().getListShoppingCartHotel().size() > 0) {
            setupData();

        } else {
            // The count is written as 0 before the removal is reported, because setupData, which
            // normally sets it, is not run here; the hotel total is zeroed with it.
            ShoppingCartManger.getShoppingCartManager().setTotalHotelPrice(0);
            ShoppingCartManger.getShoppingCartManager().setHotelCount(ShoppingCartManger.getShoppingCartManager().getListShoppingCartHotel().size());
            // Passes an empty tag string, unlike the "Tour" and "Holiday" tags used by the other
            // cart pages.
            listener.fragmentDelete(this, "");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ShoppingCartManger.getShoppingCartManager().getListShoppingCartHotel().size() > 0) {
            txt_emptyCart.setVisibility(View.GONE);

            setupData();


        } else {
            txt_emptyCart.setVisibility(View.VISIBLE);

            // When the list is empty, only the hotel total is reset and the count keeps its last
            // value.
            ShoppingCartManger.getShoppingCartManager().setTotalHotelPrice(0);
        }

    }
}
