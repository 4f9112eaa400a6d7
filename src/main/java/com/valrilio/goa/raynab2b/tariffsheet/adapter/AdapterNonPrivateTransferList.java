/*
 * Lists tour transfer options from TariffSheet entries. Each row shows the option name and
 * duration, and four rates for adults and children under the without and sharing headings. Each
 * rate is marked up and converted to the current currency by getConvertedAmount, which reads
 * shared state from RaynaCurrencyManager and ModelTourTariffOptions. Those must already be set up
 * before any row is drawn. Tapping an option name opens a full-screen dialog with that entry's
 * pickup time, its inclusions as HTML, and its description.
 */
package com.valrilio.goa.raynab2b.tariffsheet.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelTourTariffOptions;
import com.valrilio.goa.raynab2b.tariffsheet.setter.TariffSheet;

import java.util.List;

import static android.text.Html.FROM_HTML_MODE_LEGACY;

public class AdapterNonPrivateTransferList extends BaseAdapter {

    private List<TariffSheet> arrayList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, and both rows and dialogs read it at the moment they are
     * drawn or opened.
     */
    public AdapterNonPrivateTransferList(Context context, List<TariffSheet> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        // Standard view recycling: inflate and cache the views when there is no convertView,
        // otherwise reuse the holder found in the tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_nonprivate_transfers_list, parent, false);
            holder.tour_option_name_tv = convertView.findViewById(R.id.tour_option_name_tv);
            holder.duration_tv = convertView.findViewById(R.id.duration_tv);
            holder.adult_without_tv = convertView.findViewById(R.id.adult_without_tv);
            holder.child_without_tv = convertView.findViewById(R.id.child_without_tv);
            holder.adult_sharing_tv = convertView.findViewById(R.id.adult_sharing_tv);
            holder.child_sharing_tv = convertView.findViewById(R.id.child_sharing_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Fonts.getInstance().setTextViewFont(holder.tour_option_name_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.duration_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.adult_sharing_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.child_sharing_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.adult_without_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.child_without_tv, Fonts.MUSEO, false);

        holder.tour_option_name_tv.setText(arrayList.get(position).getTourOption());
        // Adds the underline flag to the existing paint flags with a bitwise OR, so any other
        // flags stay in place. This marks the name as tappable.
        holder.tour_option_name_tv.setPaintFlags(holder.tour_option_name_tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.duration_tv.setText(arrayList.get(position).getDuration());

        // A null rate shows "-". A non-null rate must be a numeric string, because
        // Double.parseDouble throws NumberFormatException otherwise, and that includes an empty
        // string.
        if (arrayList.get(position).getWithoutAdultRate() != null) {
            double price = Double.parseDouble(arrayList.get(position).getWithoutAdultRate());
            holder.adult_without_tv.setText(String.valueOf(getConvertedAmount(price)));
        } else {
            holder.adult_without_tv.setText("-");
        }
        if (arrayList.get(position).getWithoutChildRate() != null) {
            double price = Double.parseDouble(arrayList.get(position).getWithoutChildRate());
            holder.child_without_tv.setText(String.valueOf(getConvertedAmount(price)));
        } else {
            holder.child_without_tv.setText("-");
        }
        if (arrayList.get(position).getSharingAdultRate() != null) {
            double price = Double.parseDouble(arrayList.get(position).getSharingAdultRate());
            holder.adult_sharing_tv.setText(String.valueOf(getConvertedAmount(price)));
        } else {
            holder.adult_sharing_tv.setText("-");
        }
        if (arrayList.get(position).getSharingChildRate() != null) {
            double price = Double.parseDouble(arrayList.get(position).getSharingChildRate());
            holder.child_sharing_tv.setText(String.valueOf(getConvertedAmount(price)));
        } else {
            holder.child_sharing_tv.setText("-");
        }

        // A new listener is attached on every bind, so a recycled row opens the dialog for its
        // current position and not for the item it showed before.
        holder.tour_option_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTourDetailsDialog(position);
            }
        });

        return convertView;
    }


    /**
     * Adds the markup percentage, then converts unless the currency is AED. For example, with
     * markup 10 and price 200, the multiplier is (100+10)/100 = 1.1, giving 220. In AED that
     * rounds to 220. With an exchange value of 3.67 it becomes 220/3.67 ≈ 59.95, which rounds to
     * 60. Math.round returns a long, which is cast to int.
     */
    private int getConvertedAmount(double price) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            // Dividing by currentCurrencyExchangeValue assumes the value is given as AED per unit
            // of the selected currency. A value of zero would produce Infinity before rounding.
            double amountInSelectedRate = ((100 + ModelTourTariffOptions.getInstance().getSetterTourTariffOptions().getMarkup()) / (double) 100) * price / RaynaCurrencyManager.currentCurrencyExchangeValue;
            return (int) Math.round(amountInSelectedRate);
        } else {
            return (int) Math.round(((100 + ModelTourTariffOptions.getInstance().getSetterTourTariffOptions().getMarkup()) / (double) 100) * price);
        }
    }

    private class ViewHolder {
        private TextView tour_option_name_tv, duration_tv, adult_without_tv, child_without_tv, adult_sharing_tv, child_sharing_tv;
    }

    /**
     * Builds a new Dialog on every tap and reads the entry at position from the list's contents at
     * that moment.
     */
    private void openTourDetailsDialog(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_popup_tour_details);
        // A transparent window background plus MATCH_PARENT sizing lets the popup layout draw its
        // own framing across the whole screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With cancelable set to false, neither the back key nor an outside touch closes the
        // dialog, so the close icon below is the only way out.
        dialog.setCancelable(false);
        ImageView close_popup_iv = dialog.findViewById(R.id.close_popup_iv);

        close_popup_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView pick_up_tv = dialog.findViewById(R.id.pick_up_tv);
        pick_up_tv.setText(arrayList.get(position).getPickupTime());

        // From API 24 fromHtml takes a mode flag. Older versions use the one-argument form to
        // produce the same legacy rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TextView inclusions_tv = dialog.findViewById(R.id.inclusions_tv);
            inclusions_tv.setText(Html.fromHtml(arrayList.get(position).getTourInclusion(), FROM_HTML_MODE_LEGACY));
        } else {
            TextView inclusions_tv = dialog.findViewById(R.id.inclusions_tv);
            inclusions_tv.setText(Html.fromHtml(arrayList.get(position).getTourInclusion()));
        }
        TextView description_tv = dialog.findViewById(R.id.description_tv);
        description_tv.setText(arrayList.get(position).getOptionDescription());

        dialog.show();
    }
}
