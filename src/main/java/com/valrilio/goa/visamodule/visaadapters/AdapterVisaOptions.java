/*
 * Fills a list of visa options with a name, a price, a discount label and an image. Each getView
 * reads one SetterVisaOption, converts its final rate into the current currency held in
 * RaynaCurrencyManager, and loads the option image through the shared Volley ImageLoader,
 * prefixing the white-label CDN path when the stored path does not start with "http". Row views
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.valrilio.goa.visamodule.visaadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.visamodule.visasetter.SetterVisaOption;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class AdapterVisaOptions extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<SetterVisaOption> mVisaList;
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    // fixed symbols so the formatted value can be parsed back with Double.valueOf
    private static final DecimalFormat newFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * visaRate is written by each getView call and read within that same call, so it only holds
     * the rate of the row bound last.
     */
    private double visaRate, visaExpressRate;
    private Context context;

    public AdapterVisaOptions(Context context, ArrayList<SetterVisaOption> listVisaOptions) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mVisaList = listVisaOptions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mVisaList.size();
    }

    @Override
    public Object getItem(int i) {
        return mVisaList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SetterVisaOption setterVisaOption = (SetterVisaOption) getItem(i);

        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.visa_detail_adapter, viewGroup, false);
            view.setTag(viewHolder);

            viewHolder.visaName = view.findViewById(R.id.visa_name);
            viewHolder.visaAmount = view.findViewById(R.id.visa_rate_final_value);
            viewHolder.visaImage = view.findViewById(R.id.visa_image);
            viewHolder.textFrom = view.findViewById(R.id.package_text_from);
            viewHolder.txtDiscount = view.findViewById(R.id.txtDiscontVisa);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Fonts are applied on every bind, for new and recycled rows alike.
        Fonts.getInstance().setTextViewFont(viewHolder.txtDiscount, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(viewHolder.visaName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(viewHolder.visaAmount, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(viewHolder.textFrom, Fonts.MUSEO);

        // Any currency other than AED or SAR shows its own code after "From"; AED and SAR each get
        // a fixed label.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED") && !RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            viewHolder.textFrom.setText("From " + RaynaCurrencyManager.currentCurrency);
        } else if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
            viewHolder.textFrom.setText("From AED");
        } else {
            viewHolder.textFrom.setText("From SAR");
        }

        // The discount label appears only for a strictly positive discount amount, and is hidden
        // again when a recycled row shows an option without one.
        if (mVisaList.get(i).getVisaRateDiscountAmount() > 0) {
            viewHolder.txtDiscount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtDiscount.setVisibility(View.GONE);
        }

        visaRate = setterVisaOption.getFinalVisaRate();
        viewHolder.visaName.setText(setterVisaOption.getVisaOptionName());


        double finalVisaRate = visaRate;
        // The rate is used as-is for AED and otherwise divided by the current exchange value, then
        // rounded to at most two decimals through newFormat; 350 at 3.6725 gives 95.3029…,
        // formatted as "95.3" and parsed back to 95.3.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            finalVisaRate = Double.valueOf(newFormat.format(visaRate / RaynaCurrencyManager.currentCurrencyExchangeValue.doubleValue()));

        }

        viewHolder.visaAmount.setText(RaynaUtils.displayCurrency(finalVisaRate));

        // Placeholder drawable shown in the image view until the network image has loaded.
        viewHolder.visaImage.setDefaultImageResId(R.drawable.gujju_water_mark);

        String urlImage = setterVisaOption.getVisaTypeImage().replaceAll(" ", "%20").replace("\\", "/");

        // The test runs on the raw stored path, so absolute URLs are used as they are and relative
        // ones get the CDN path in front.
        if (!setterVisaOption.getVisaTypeImage().startsWith("http")) {
            urlImage = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + urlImage;
        }

        viewHolder.visaImage.setImageUrl(urlImage, imageLoader);


        return view;
    }


    private class ViewHolder {

        private TextView textFrom, visaName, visaAmount, txtDiscount;
        private NetworkImageView visaImage;

    }
}
