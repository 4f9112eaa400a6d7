/*
 * Pages through the hotel's discount policies one at a time in a horizontal RecyclerView moved
 * only by previous and next buttons. onCreateView binds the discount-policy list of the shared
 * tariff result, blocks touch scrolling, records the item count in recListSize and sets the first
 * button visibility; onClick then moves visibleChildPosition by one and scrolls to it.
 * visibleChildPosition and recListSize together decide which buttons show: previous hides at 0 and
 * next hides at the last index. A null list hides both buttons and shows a no-records message.
 */
package com.valrilio.goa.raynab2b.tariffsheet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.tariffsheet.adapter.AdapterHotelDiscountPolicy;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;

public class FragmentHotelDiscountPolicy extends Fragment implements View.OnClickListener {

    private View view;

    private RecyclerView recView_discountPolicy;
    private ImageView btn_previous, btn_next;
    /**
     * Captured once after the adapter is set; onClick bounds the position by it.
     */
    private int recListSize = 0;
    /**
     * Index the buttons last scrolled to; onClick's bound checks keep it from moving past either
     * end.
     */
    private int visibleChildPosition = 0;

    private TextView no_records_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_hotel_discount_policy, container, false);
        initView();

        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelDiscountPolicy()!=null){

            AdapterHotelDiscountPolicy adapter = new AdapterHotelDiscountPolicy(ModelHotelTariffResult.getInstance().getSetterHotelTariffResult()
                    .getTariffList().getHotelDiscountPolicy());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recView_discountPolicy.setLayoutManager(linearLayoutManager);
            recView_discountPolicy.setItemAnimator(new DefaultItemAnimator());
            recView_discountPolicy.setAdapter(adapter);

            // Block manual scrolling; paging is done only through the previous/next buttons
            recView_discountPolicy.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });

            recListSize = recView_discountPolicy.getAdapter().getItemCount();

            // With one item both buttons hide. With zero items this check does not fire; the next
            // one still hides previous, and a tap on next does nothing because 0 < -1 is false.
            if ((recListSize == 1)){
                btn_previous.setVisibility(View.INVISIBLE);
                btn_next.setVisibility(View.INVISIBLE);
            }

            // The position is 0 on first creation, so previous starts hidden.
            if (visibleChildPosition == 0){
                btn_previous.setVisibility(View.INVISIBLE);
            }

        }else {
            no_records_tv = (TextView) view.findViewById(R.id.no_records_tv);
            btn_previous.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
            no_records_tv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void initView(){
        recView_discountPolicy = (RecyclerView) view.findViewById(R.id.recView_discountPolicy);
        btn_previous = (ImageView) view.findViewById(R.id.btn_previous);
        btn_next = (ImageView) view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        btn_previous.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_previous:
                if (visibleChildPosition > 0){
                    // Example: from position 2 this scrolls to item 1 and the counter becomes 1.
                    recView_discountPolicy.smoothScrollToPosition(visibleChildPosition - 1);
                    visibleChildPosition--;

                    if (visibleChildPosition == 0){
                        btn_previous.setVisibility(View.INVISIBLE);
                    }
                    // A step back leaves the position below recListSize - 1, so next is always
                    // shown again here.
                    if (visibleChildPosition != recListSize-1 ){
                        btn_next.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_next:
                // With 3 items: from 0, next scrolls to 1 and shows previous; from 1 it scrolls to
                // 2, which is recListSize - 1, so next hides.
                if (visibleChildPosition < recListSize - 1){
                    recView_discountPolicy.smoothScrollToPosition(visibleChildPosition + 1);
                    visibleChildPosition++;

                    if (visibleChildPosition == recListSize-1){
                        btn_next.setVisibility(View.INVISIBLE);
                    }
                    if (visibleChildPosition != 0){
                        btn_previous.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
