/*
 * Shows the tour part of the shopping cart in a ListView over the manager's tour list and keeps
 * the manager's tour total, agent buying total and tour count in step with that list. onResume
 * either fills the list or shows the empty-cart text. setupData attaches a new adapter, and
 * updatData sums prices, runs the concierge discount check and calls the activity's setData.
 * updateData removes a tour by position; when the list empties, it zeroes the totals and asks the
 * ViewPagerDeleteListener to remove this page.
 */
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
import com.valrilio.goa.shoppingcart.ShoppingCartObject;
import com.valrilio.goa.shoppingcart.adapters.AdapterTourShoppingCart;
import com.valrilio.goa.shoppingcart.listeners.ViewPagerDeleteListener;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.util.ArrayList;

public class FragmentTourShopingCart extends Fragment {
    ViewPagerDeleteListener listener;
    private ListView shoppingCartListView;
    private ArrayList<ShoppingCartObject> listShopingShoppingCartObjects;
    private ProgressBar mProgressBar;
    TextView txt_emptyCart;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails unless the host activity implements ViewPagerDeleteListener, and the
            // rethrow names the offending context.
            listener = (ViewPagerDeleteListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IFragmentToActivity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frament_shopingcart_tour, container, false);
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(getActivity()));
        }
        intViews(view);

        return view;
    }

    private void intViews(View view) {
        shoppingCartListView = (ListView) view.findViewById(R.id.cart_listView);
        mProgressBar = (ProgressBar) view.findViewById(R.id.tourlist_progressBar);
        txt_emptyCart = (TextView) view.findViewById(R.id.txt_emptyCart);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void setupData() {
        Log.d("test", "set up data");
        listShopingShoppingCartObjects = ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours();
        Log.d("test", "list of shopping:" + listShopingShoppingCartObjects);
        if (listShopingShoppingCartObjects != null) {
            // A new adapter is set on each call, so the rows always reflect the manager's current
            // tour list.
            AdapterTourShoppingCart adapter = new AdapterTourShoppingCart(getActivity(), listShopingShoppingCartObjects, null,
                    null, this);
            if (adapter != null) {
                shoppingCartListView.setAdapter(adapter);
            }
            updatData();
        }
    }

    /**
     * Sums getTotalPrice and getTotalAgentBuingPrice over all tours; for example, 90.0 and 60.0
     * with buying prices 70.0 and 45.0 give 150.0 and 115.0. Unlike the holiday page, the tour
     * count is written here together with both totals. The casts require the host to be
     * ActivityShoppingCart.
     */
    public void updatData() {
        if (listShopingShoppingCartObjects != null) {
            double totalPrice = 0;
            double totalAgentBuingPrice = 0;

            for (int i = 0; i < listShopingShoppingCartObjects.size(); i++) {
                totalPrice += listShopingShoppingCartObjects.get(i).getTotalPrice();
                totalAgentBuingPrice += listShopingShoppingCartObjects.get(i).getTotalAgentBuingPrice();
            }
            // A null current URL skips this branch, because the constant is on the left of equals.
            if ("concierge.tourcompany.example".equals(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl())) {
                ShoppingCartManger.getShoppingCartManager().setTotalConciergePrice(totalPrice);
            }
            Log.d("test", "total price of perticular tour:" + totalPrice);
            ShoppingCartManger.getShoppingCartManager().setTotalTourPrice(totalPrice);
            ShoppingCartManger.getShoppingCartManager().setTotalBuingPrice(totalAgentBuingPrice);
            ShoppingCartManger.getShoppingCartManager().setTourCount(listShopingShoppingCartObjects.size());
            if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.tourcompany.example")) {
                ((ActivityShoppingCart) getActivity()).checkBuingRatesForGivingDiscount();
            }
            ((ActivityShoppingCart) getActivity()).setData();
        }
    }

    /**
     * Rebinds the list to a new adapter over the current tour list without recomputing the totals,
     * so only the rows and the tour count change; the activity's setData is not called.
     */
    public void showupdatedDiscount() {
        Log.d("test", "in updated discount");
        Log.d("test", "adapter:" + shoppingCartListView);
        AdapterTourShoppingCart adapter = new AdapterTourShoppingCart(getActivity(), ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours(), null,
                null, this);
        shoppingCartListView.setAdapter(adapter);

        ShoppingCartManger.getShoppingCartManager().setTourCount(
                ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours().size());
    }

    public void finishActivity() {
        getActivity().finish();
    }


    /**
     * An out-of-range pos skips the removal but still reaches the size check, so the list is
     * simply refreshed as it stands.
     */
    public void updateData(int pos) {

        if (pos < ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours().size())
            ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours().remove(pos);
        if (ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours().size() == 0) {
            // Zero totals are written before the page is removed, because setupData, which would
            // recompute them, does not run on this path.
            if ("concierge.tourcompany.example".equals(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl())) {
                ShoppingCartManger.getShoppingCartManager().setTotalConciergePrice(0);
            }
            ShoppingCartManger.getShoppingCartManager().setTotalTourPrice(0);
            ShoppingCartManger.getShoppingCartManager().setTotalBuingPrice(0);
            ShoppingCartManger.getShoppingCartManager().setTourCount(
                    ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours().size());
            listener.fragmentDelete(this, "Tour");

        } else {
            setupData();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("test", "on resume fragment");
        if (ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours().size() > 0) {
            txt_emptyCart.setVisibility(View.GONE);
            setupData();


        } else {
            txt_emptyCart.setVisibility(View.VISIBLE);
            // When the list is empty, only the two totals are reset and the tour count keeps its
            // last value.
            ShoppingCartManger.getShoppingCartManager().setTotalTourPrice(0);
            ShoppingCartManger.getShoppingCartManager().setTotalBuingPrice(0);
        }

    }
}
