/*
 * Shows the offers whose banner type matches the "bannerName" argument in a two-column grid. On
 * the first view creation it filters the responses of the shared ModelOffersList singleton into a
 * list kept on the fragment, then hands that list to AdapterOffers. The grid's span rule and the
 * adapter's layout rule both key on position % 3, so the full-width cells are also the ones the
 * adapter draws with a taller image and a larger title.
 */
package com.valrilio.goa.raynab2b.offer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.offer.adapter.AdapterOffers;
import com.valrilio.goa.raynab2b.offer.adapter.ItemSpacingDecoration;
import com.valrilio.goa.raynab2b.offer.model.ModelOffersList;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;

import java.util.ArrayList;

public class FragmentOffers extends Fragment {

    private View view;
    private RecyclerView offersRecyclerView;
    /**
     * Filtered offers. The list is built once and kept, so a later onCreateView on the same
     * instance reuses it instead of filtering again.
     */
    private ArrayList<SetterOfferResponse> list;



    public FragmentOffers() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_early_bird, container, false);
        offersRecyclerView = (RecyclerView) view.findViewById(R.id.frag_offers_recyclerList);
        if(list==null)
        {
        list = new ArrayList<>();
        // Compares the argument with each response's banner type, ignoring case. With no matches
        // the list stays empty and the grid shows nothing.
        for(int i=0;i<ModelOffersList.getInstance().getSetterOfferResponses().size();i++)
        {
            if(getArguments().getString("bannerName").equalsIgnoreCase(ModelOffersList.getInstance().getSetterOfferResponses()
                    .get(i).getBannerTypeName()))
            {
                list.add(ModelOffersList.getInstance().getSetterOfferResponses().get(i));
            }
        }
        }
        AdapterOffers adapter = new AdapterOffers(getActivity(),list);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        // Every third item spans both columns
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 3 and 6 take both columns (span 2), while positions 1, 2, 4 and 5
                // take one each, so each full-width card is followed by a row of two.
                return position % 3 == 0 ? 2 : 1;
            }
        });

        offersRecyclerView.setLayoutManager(manager);
        offersRecyclerView.addItemDecoration(new ItemSpacingDecoration(12, 12));
        offersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        offersRecyclerView.setAdapter(adapter);
        return view;
    }
}
