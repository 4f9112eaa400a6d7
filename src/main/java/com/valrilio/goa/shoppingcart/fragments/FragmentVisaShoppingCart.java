package com.valrilio.goa.shoppingcart.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.valrilio.goa.shoppingcart.adapters.AdapterVisaShoppingCart;
import com.valrilio.goa.shoppingcart.listeners.ViewPagerDeleteListener;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.setters.LstVisaCart;

import java.util.ArrayList;

/**
 * Shows the visa items held in the shared ShoppingCartManger list, and keeps the manager's visa
 * total, visa count and the host activity's price display in step with that list.
 */
public class FragmentVisaShoppingCart extends Fragment {

    private ListView listView;
    private ProgressBar progressBar;
    TextView txt_emptyCart;


    ViewPagerDeleteListener listener;

    // This event fires 1st, before creation of fragment or any views
    // The onAttach method is called when the Fragment instance is associated with an Activity.
    // This does not mean the Activity is fully initialized.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ViewPagerDeleteListener; deleteData calls
            // it once the last visa item is removed, so a host without it fails here at attach
            // time instead.
            listener = (ViewPagerDeleteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement IFragmentToActivity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.layout_fragment_shopingcart_visa,container,false);

        // When the flag is set, this replaces the process-wide default handler, not one just for
        // this fragment, and it does so again on every view creation.
        if(RaynaController.isHandleException)
        {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(getActivity()));
        }

        listView = (ListView) view.findViewById(R.id.listViewVisa);
        progressBar = (ProgressBar) view.findViewById(R.id.visaListProgress);
        txt_emptyCart = (TextView) view.findViewById(R.id.txt_emptyCart);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Removes the item at currentpos from the shared list, so currentpos must be a valid index or
     * remove throws. It then either redraws the remaining items or asks
     * the host to drop this fragment.
     */
    public void deleteData(int currentpos) {
        ShoppingCartManger.getShoppingCartManager().getListVisaShoopingCart().remove(currentpos);
        if (ShoppingCartManger.getShoppingCartManager().getListVisaShoopingCart().size() > 0) {
            updateData();
        } else {
            // On the empty branch updateData never runs, so the visa count is pushed here to let
            // observers of the manager see zero; the visa total is zeroed first, as the cart total sums it.
            ShoppingCartManger.getShoppingCartManager().setTotalVisaPrice(0);
            ShoppingCartManger.getShoppingCartManager().setVisaCount(ShoppingCartManger.getShoppingCartManager().getListVisaShoopingCart().size());// update  Visa icon shoping cart
            listener.fragmentDelete(this, "");


        }
    }

    public void showupdatedDiscount()
    {
    }


    @Override
    public void onResume() {
        super.onResume();

        // The list is read straight from the manager; if it has never been set, size() throws
        // here.
        if (ShoppingCartManger.getShoppingCartManager().getListVisaShoopingCart().size() > 0) {
            txt_emptyCart.setVisibility(View.GONE);

            updateData();

        } else {
            txt_emptyCart.setVisibility(View.VISIBLE);
            // An empty cart contributes nothing, so the stale visa total is cleared; the visa
            // count is left as it was.
            ShoppingCartManger.getShoppingCartManager().setTotalVisaPrice(0);
        }

    }

    /**
     * Rebinds a new adapter on every call, then recomputes the visa total from scratch, e.g. items
     * of 1200.0 and 800.0 give 2000.0. The adapter and the manager share the same list object, not
     * a copy.
     */
    public void updateData() {
        ArrayList<LstVisaCart> list =ShoppingCartManger.getShoppingCartManager().getListVisaShoopingCart();
        Log.d("test", "list of size:" + list.size());

        // For listview
        AdapterVisaShoppingCart adapterVisaShoppingCart = new AdapterVisaShoppingCart(getActivity(), list, this);
        listView.setAdapter(adapterVisaShoppingCart);

        // update here changes
        double totalPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            totalPrice = totalPrice + list.get(i).getServiceTotal();
        }

        Log.d("test", "total price per item " + totalPrice);

        // The total is stored before the count because setVisaCount notifies observers, who can
        // then read a total that is already current.
        ShoppingCartManger.getShoppingCartManager().setTotalVisaPrice(totalPrice);
        ShoppingCartManger.getShoppingCartManager().setVisaCount(list.size());// update  Visa icon shoping cart


        // Update the prices in the shopping cart activity view
         if(getActivity()!=null)
        ((ActivityShoppingCart) getActivity()).setData();


    }

}
