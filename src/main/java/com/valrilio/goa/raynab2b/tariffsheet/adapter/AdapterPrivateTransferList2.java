/*
 * Binds each TariffSheet in the list to one row of private transfer rates, with an adult cell and
 * a child cell for columns 1 to 6 and, when privateOnly is true, for columns 7 to 10 as well.
 * getView inflates a row once, or reuses a recycled one through the ViewHolder kept in its tag,
 * then resets the shared views and sets the font. It then reads each rate string from its getter,
 * passes the parsed value through getConvertedAmount and shows the result as a whole number, or
 * "-" when the rate is null. Markup and currency are read from ModelTourTariffOptions and
 * RaynaCurrencyManager at each bind, so rows show whatever values are current when they are drawn.
 */
package com.valrilio.goa.raynab2b.tariffsheet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelTourTariffOptions;
import com.valrilio.goa.raynab2b.tariffsheet.setter.TariffSheet;

import java.util.List;

public class AdapterPrivateTransferList2 extends BaseAdapter {
    /**
     * Used only to reach the layout inflater service in getView.
     */
    private Context context;
    /**
     * Held as passed, not copied, so getCount, getItem and getView always read the caller's
     * current list; a position past its end makes get throw.
     */
    private List<TariffSheet> arrayList;
    /**
     * Fixed at construction, so every row, new or reused, takes the same branch in getView:
     * columns 7 to 10 are filled when true and hidden when false.
     */
    private boolean privateOnly;

    public AdapterPrivateTransferList2(Context context, List<TariffSheet> mValues, boolean privateOnly) {
        this.context = context;
        arrayList = mValues;
        this.privateOnly = privateOnly;
    }

    @Override
    public int getCount() {
        // One row per TariffSheet; an empty list gives an empty view.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Fetched from the context on every call, although it is only needed when a new row has to
        // be inflated.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and each view is looked up once. The holder is stored in the row's tag so that later
        // binds can skip these lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_private_transfers_list, parent, false);
            viewHolder.linLay_pax       = (LinearLayout) convertView.findViewById(R.id.linLay_pax);

            viewHolder.txt_pax1_adult   = (TextView) convertView.findViewById(R.id.txt_pax1_adult);
            viewHolder.txt_pax2_adult   = (TextView) convertView.findViewById(R.id.txt_pax2_adult);
            viewHolder.txt_pax3_adult   = (TextView) convertView.findViewById(R.id.txt_pax3_adult);
            viewHolder.txt_pax4_adult   = (TextView) convertView.findViewById(R.id.txt_pax4_adult);
            viewHolder.txt_pax5_adult   = (TextView) convertView.findViewById(R.id.txt_pax5_adult);
            viewHolder.txt_pax6_adult   = (TextView) convertView.findViewById(R.id.txt_pax6_adult);
            viewHolder.txt_pax7_adult   = (TextView) convertView.findViewById(R.id.txt_pax7_adult);
            viewHolder.txt_pax8_adult   = (TextView) convertView.findViewById(R.id.txt_pax8_adult);
            viewHolder.txt_pax9_adult   = (TextView) convertView.findViewById(R.id.txt_pax9_adult);
            viewHolder.txt_pax10_adult  = (TextView) convertView.findViewById(R.id.txt_pax10_adult);

            viewHolder.txt_pax1_child   = (TextView) convertView.findViewById(R.id.txt_pax1_child);
            viewHolder.txt_pax2_child   = (TextView) convertView.findViewById(R.id.txt_pax2_child);
            viewHolder.txt_pax3_child   = (TextView) convertView.findViewById(R.id.txt_pax3_child);
            viewHolder.txt_pax4_child   = (TextView) convertView.findViewById(R.id.txt_pax4_child);
            viewHolder.txt_pax5_child   = (TextView) convertView.findViewById(R.id.txt_pax5_child);
            viewHolder.txt_pax6_child   = (TextView) convertView.findViewById(R.id.txt_pax6_child);
            viewHolder.txt_pax7_child   = (TextView) convertView.findViewById(R.id.txt_pax7_child);
            viewHolder.txt_pax8_child   = (TextView) convertView.findViewById(R.id.txt_pax8_child);
            viewHolder.txt_pax9_child   = (TextView) convertView.findViewById(R.id.txt_pax9_child);
            viewHolder.txt_pax10_child  = (TextView) convertView.findViewById(R.id.txt_pax10_child);

            // These four views are only ever touched to hide them when privateOnly is false.
            viewHolder.txt_pax7         = (TextView) convertView.findViewById(R.id.txt_pax7);
            viewHolder.txt_pax8         = (TextView) convertView.findViewById(R.id.txt_pax8);
            viewHolder.txt_pax9         = (TextView) convertView.findViewById(R.id.txt_pax9);
            viewHolder.txt_pax10        = (TextView) convertView.findViewById(R.id.txt_pax10);

            viewHolder.view = convertView.findViewById(R.id.view);

            convertView.setTag(viewHolder);

        } else {
            // A recycled row brings back the holder stored at inflation, so its views are already
            // resolved.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, not just at inflation, so a reused row always has linLay_pax hidden
        // and view shown, whatever state it was left in.
        viewHolder.linLay_pax.setVisibility(View.GONE);
        viewHolder.view.setVisibility(View.VISIBLE);

        // The font is reapplied to all twenty rate cells on each bind, including the cells for
        // columns 7 to 10 that may then be hidden.
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax1_adult,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax1_child,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax2_adult,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax2_child,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax3_adult,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax3_child,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax4_adult,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax4_child,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax5_adult,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax5_child,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax6_adult,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax6_child,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax7_adult,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax7_child,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax8_adult,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax8_child,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax9_adult,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax9_child,  Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax10_adult, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewHolder.txt_pax10_child, Fonts.MUSEO, false);

        // Each rate is a nullable numeric string. Null shows "-"; otherwise the string is parsed
        // and passed through getConvertedAmount, so "200" with a 10 percent markup in AED shows
        // "220". A non-null string that is not a number makes Double.parseDouble throw
        // NumberFormatException out of getView.
        if (arrayList.get(position).getPrivateGroupRate1() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate1());
            viewHolder.txt_pax1_adult.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax1_adult.setText("-");

        if (arrayList.get(position).getPrivateGroupRate2() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate2());
            viewHolder.txt_pax2_adult.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax2_adult.setText("-");

        if (arrayList.get(position).getPrivateGroupRate3() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate3());
            viewHolder.txt_pax3_adult.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax3_adult.setText("-");

        if (arrayList.get(position).getPrivateGroupRate4() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate4());
            viewHolder.txt_pax4_adult.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax4_adult.setText("-");

        if (arrayList.get(position).getPrivateGroupRate5() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate5());
            viewHolder.txt_pax5_adult.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax5_adult.setText("-");

        if (arrayList.get(position).getPrivateGroupRate6() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate6());
            viewHolder.txt_pax6_adult.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax6_adult.setText("-");

        // Child rates follow the same rule and go into the child cell of the matching column.
        if (arrayList.get(position).getPrivateGroupRateChild1() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild1());
            viewHolder.txt_pax1_child.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax1_child.setText("-");

        if (arrayList.get(position).getPrivateGroupRateChild2() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild2());
            viewHolder.txt_pax2_child.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax2_child.setText("-");

        if (arrayList.get(position).getPrivateGroupRateChild3() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild3());
            viewHolder.txt_pax3_child.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax3_child.setText("-");

        if (arrayList.get(position).getPrivateGroupRateChild4() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild4());
            viewHolder.txt_pax4_child.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax4_child.setText("-");

        if (arrayList.get(position).getPrivateGroupRateChild5() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild5());
            viewHolder.txt_pax5_child.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax5_child.setText("-");

        if (arrayList.get(position).getPrivateGroupRateChild6() != null) {
            double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild6());
            viewHolder.txt_pax6_child.setText(String.valueOf(getConvertedAmount(rate)));
        } else viewHolder.txt_pax6_child.setText("-");

        // Columns 7 to 10 are filled only in this branch, and this branch never changes their
        // visibility.
        if (privateOnly) {
            if (arrayList.get(position).getPrivateGroupRate7() != null) {
                double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate7());
                viewHolder.txt_pax7_adult.setText(String.valueOf(getConvertedAmount(rate)));
            } else viewHolder.txt_pax7_adult.setText("-");

            if (arrayList.get(position).getPrivateGroupRate8() != null) {
                double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate8());
                viewHolder.txt_pax8_adult.setText(String.valueOf(getConvertedAmount(rate)));
            } else viewHolder.txt_pax8_adult.setText("N/A");

            if (arrayList.get(position).getPrivateGroupRate9() != null) {
                double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate9());
                viewHolder.txt_pax9_adult.setText(String.valueOf(getConvertedAmount(rate)));
            } else viewHolder.txt_pax9_adult.setText("-");

            if (arrayList.get(position).getPrivateGroupRate10() != null) {
                double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRate10());
                viewHolder.txt_pax10_adult.setText(String.valueOf(getConvertedAmount(rate)));
            } else viewHolder.txt_pax10_adult.setText("-");

            if (arrayList.get(position).getPrivateGroupRateChild7() != null) {
                double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild7());
                viewHolder.txt_pax7_child.setText(String.valueOf(getConvertedAmount(rate)));
            } else viewHolder.txt_pax7_child.setText("-");

            if (arrayList.get(position).getPrivateGroupRateChild8() != null) {
                double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild8());
                viewHolder.txt_pax8_child.setText(String.valueOf(getConvertedAmount(rate)));
            } else viewHolder.txt_pax8_child.setText("-");

            if (arrayList.get(position).getPrivateGroupRateChild9() != null) {
                double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild9());
                viewHolder.txt_pax9_child.setText(String.valueOf(getConvertedAmount(rate)));
            } else viewHolder.txt_pax9_child.setText("-");

            if (arrayList.get(position).getPrivateGroupRateChild10() != null) {
                double rate = Double.parseDouble(arrayList.get(position).getPrivateGroupRateChild10());
                viewHolder.txt_pax10_child.setText(String.valueOf(getConvertedAmount(rate)));
            } else viewHolder.txt_pax10_child.setText("-");
        } else {
            // Nothing in this adapter makes these views visible again. That holds because
            // privateOnly cannot change after construction, so a reused row never needs them
            // shown.
            viewHolder.txt_pax7_adult.setVisibility(View.GONE);
            viewHolder.txt_pax8_adult.setVisibility(View.GONE);
            viewHolder.txt_pax9_adult.setVisibility(View.GONE);
            viewHolder.txt_pax10_adult.setVisibility(View.GONE);

            viewHolder.txt_pax7_child.setVisibility(View.GONE);
            viewHolder.txt_pax8_child.setVisibility(View.GONE);
            viewHolder.txt_pax9_child.setVisibility(View.GONE);
            viewHolder.txt_pax10_child.setVisibility(View.GONE);

            // The four extra views for columns 7 to 10 are hidden together with the rate cells.
            viewHolder.txt_pax7.setVisibility(View.GONE);
            viewHolder.txt_pax8.setVisibility(View.GONE);
            viewHolder.txt_pax9.setVisibility(View.GONE);
            viewHolder.txt_pax10.setVisibility(View.GONE);
        }

        return convertView;
    }

    // Applies the tariff markup and converts from AED into the current currency
    private int getConvertedAmount(double rate) {
        // The markup is a percentage added on top of the rate. It is read from the
        // ModelTourTariffOptions singleton on each call, so a changed markup takes effect on the
        // next bind.
        int convertedRate;

        // Any current currency other than "AED" divides by currentCurrencyExchangeValue; "AED"
        // skips the division, so the rate is used as it stands.
        if ( !RaynaCurrencyManager.currentCurrency.equals("AED") ) {
            // Example: a markup of 10 and a rate of 200 give 1.1 * 200 = 220, and an exchange
            // value of 4 turns that into 55. Math.round rounds halves up, so 220.5 becomes 221,
            // and its long result is cast to int, so no fractions reach the screen.
            convertedRate = (int) Math.round((ModelTourTariffOptions.getInstance().getSetterTourTariffOptions().getMarkup() + 100.0) / 100.0 * rate / RaynaCurrencyManager.currentCurrencyExchangeValue.doubleValue());

            return convertedRate;

        } else  {
            // Same markup without any conversion; a markup of 0 leaves the rate unchanged apart
            // from rounding, so 149.6 becomes 150.
            convertedRate = (int) Math.round((ModelTourTariffOptions.getInstance().getSetterTourTariffOptions().getMarkup() + 100.0) / 100.0 * rate);

            return convertedRate;
        }
    }

    /**
     * Caches a row's views so that findViewById runs only once per inflated row. The ten adult and
     * ten child cells are numbered by column 1 to 10.
     */
    private class ViewHolder {
        private LinearLayout linLay_pax;
        private TextView txt_pax1_adult, txt_pax2_adult,  txt_pax3_adult, txt_pax4_adult, txt_pax5_adult, txt_pax6_adult, txt_pax7_adult, txt_pax8_adult, txt_pax9_adult, txt_pax10_adult;
        private TextView txt_pax1_child, txt_pax2_child,  txt_pax3_child, txt_pax4_child, txt_pax5_child, txt_pax6_child, txt_pax7_child, txt_pax8_child, txt_pax9_child, txt_pax10_child;
        private TextView txt_pax7, txt_pax8, txt_pax9, txt_pax10;
        private View view;
    }
}
