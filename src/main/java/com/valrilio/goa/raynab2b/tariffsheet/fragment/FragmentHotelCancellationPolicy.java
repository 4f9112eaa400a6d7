/*
 * Draws the hotel cancellation policy as a grid built in code: a header row of slab periods, then
 * one row per room type with that room's policy text under each slab. onCreateView sets the title
 * font and, when the cancellation policy of the shared tariff result is non-null, calls initView
 * to fill the TableLayout; otherwise it hides the scroll view and shows a no-records message. Each
 * data row reads its cells by position from the room's policy list, so that list must hold at
 * least as many entries as there are slabs.
 */
package com.valrilio.goa.raynab2b.tariffsheet.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.setter.CancellationRate;
import com.valrilio.goa.raynab2b.tariffsheet.setter.CancellationSlabe;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelTariffResult;

public class FragmentHotelCancellationPolicy extends Fragment {

    private View view;

    private TextView txt_title,no_records_tv;

    /*Cancellation Policy*/
    private RecyclerView recView_cancellationPolicy;
    private ImageView btn_previous, btn_next;
    private int recListSize = 0;
    private int visibleChildPosition = 0;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_hotel_cancellation_policy, container, false);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        Fonts.getInstance().setTextViewFont(txt_title, Fonts.MUSEO, false);


        if (ModelHotelTariffResult.getInstance().getSetterHotelTariffResult().getTariffList().getHotelCancellationPolicy()!=null){
            initView();
        }else {
            view.findViewById(R.id.scrollView).setVisibility(View.GONE);
            no_records_tv = (TextView) view.findViewById(R.id.no_records_tv);
            no_records_tv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void initView(){
        // Read once; every row and cell below indexes into its tariff list.
        SetterHotelTariffResult setterHotelTariffResult = ModelHotelTariffResult.getInstance().getSetterHotelTariffResult();

        TableLayout tblLay_cancelPolicy = (TableLayout) view.findViewById(R.id.tblLay_cancelPolicy);
        // Stretched columns share the spare width, so the header and room rows line up as one
        // grid.
        tblLay_cancelPolicy.setStretchAllColumns(true);

        // Row 0 is the header (slab periods); each following row is one room type
        for (int listRow = 0 ; listRow <= setterHotelTariffResult.getTariffList().getCancellationRate().size(); listRow++){

            // The row loop uses <= and so runs size + 1 times: with 3 room types, listRow goes 0
            // to 3, and rows 1 to 3 read rates at index 0 to 2.
            TableRow row = new TableRow(getActivity());
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            // setMargins gives a right margin on every version; setMarginEnd adds the relative end
            // margin on API 17 and up, where that method exists.
            params.setMargins(0, 0, (int) getActivity().getResources().getDimension(R.dimen.ten_dp), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginEnd((int) getActivity().getResources().getDimension(R.dimen.ten_dp));
            }
            row.setLayoutParams(params);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // setPaddingRelative exists from API 17; older versions get setPadding with the
                // same four values.
                row.setPaddingRelative((int) getActivity().getResources().getDimension(R.dimen.sixteen_dp),
                        (int) getActivity().getResources().getDimension(R.dimen.five_dp),
                        (int) getActivity().getResources().getDimension(R.dimen.sixteen_dp),
                        (int) getActivity().getResources().getDimension(R.dimen.ten_dp));
            }
            else {
                row.setPadding((int) getActivity().getResources().getDimension(R.dimen.sixteen_dp),
                        (int) getActivity().getResources().getDimension(R.dimen.five_dp),
                        (int) getActivity().getResources().getDimension(R.dimen.sixteen_dp),
                        (int) getActivity().getResources().getDimension(R.dimen.ten_dp));
            }

            // Column 0 is the room type; each following column is one cancellation slab
            for (int listColumn = 0; listColumn <= setterHotelTariffResult.getTariffList().getCancellationSlabe().size(); listColumn++){

                // The column loop also runs one extra time: with 4 slabs, listColumn goes 0 to 4
                // and columns 1 to 4 read slab or policy index 0 to 3.
                TextView text = new TextView(getActivity());
                text.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                // Capping the width makes long text wrap instead of widening its column.
                text.setMaxWidth((int) getActivity().getResources().getDimension(R.dimen.one_hundred_fifty_dp));
                Fonts.getInstance().setTextViewFont(text, Fonts.MUSEO, false);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                // Context.getColor exists from API 23; earlier versions resolve the same color
                // through ContextCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    text.setTextColor(getActivity().getColor(R.color.colorScorpion));
                }else {
                    text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorScorpion));
                }

                if (listRow == 0){
                    if (listColumn == 0) {
                        text.setText(getString(R.string.room_type));
                    } else {
                        text.setGravity(Gravity.CENTER);
                        // Splits at the first space only, so a period like "0 to 7 days" becomes
                        // "0" over "to 7 days". A period with no space leaves temp with one
                        // element, which is shown on a single line.
                        String temp[] = setterHotelTariffResult.getTariffList().getCancellationSlabe().get(listColumn - 1).getSlabPeriod().split(" ", 2);
                        text.setText(temp.length > 1 ? temp[0] + "\n" + temp[1] : temp[0]);
                    }
                }else {
                    if (listColumn == 0){
                        // Data rows are offset by one because row 0 is the header, so row listRow
                        // shows rate listRow - 1.
                        text.setText(setterHotelTariffResult.getTariffList().getCancellationRate().get(listRow - 1).getRoomTypeName());
                    }else {
                        text.setGravity(Gravity.CENTER);
                        // Each policy entry sits under the slab at the same index; a policy list
                        // shorter than the slab list throws IndexOutOfBoundsException here.
                        text.setText(setterHotelTariffResult.getTariffList().getCancellationRate().get(listRow - 1).getCancelPolicyList().get(listColumn - 1));
                    }
                }

                row.addView(text);

                // An eight-dp white spacer follows every cell, the last one included, to space the
                // columns apart.
                View view1 = new View(getActivity());
                view1.setLayoutParams(new TableRow.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.eight_dp), 0));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view1.setBackgroundColor(getActivity().getColor(R.color.white));
                }else {
                    view1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
                row.addView(view1);
            }

            tblLay_cancelPolicy.addView(row);

            // A line one pixel high, since LayoutParams sizes are in pixels, drawn in the text
            // color and added after every row, the last one included.
            View viewHorizontal = new View(getActivity());
            viewHorizontal.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,1));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHorizontal.setBackgroundColor(getActivity().getColor(R.color.colorScorpion));
            }else {
                viewHorizontal.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorScorpion));
            }
            tblLay_cancelPolicy.addView(viewHorizontal);

        }

        Log.d("test","test");
        // Visibility is set only once every row and divider is in the table.
        tblLay_cancelPolicy.setVisibility(View.VISIBLE);
    }


}
