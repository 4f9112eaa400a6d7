/*
 * Lays out tour options as list rows and prices each option for the chosen transfer type: shared,
 * private or no transfer. getView builds the row views and reuses them through a holder.
 * SetAllData does the pricing. It reads the transfer type from HolidayTourModule, the tour type,
 * combo discount and head counts from TourModel or PackagePref, and the rate lists on each
 * TourRateOption. It writes totals back onto those options and into totalAmaount, which
 * getAmountForTour exposes. Shown prices go through Markup and then getCurrancyValue for currency
 * conversion and rounding. Stored totals keep the amounts from before markup. A tap on a row's
 * detail area toggles a description popup, keeps at most one popup open through lastShowingView,
 * and asks the hosting activity to resize the list.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.model.HolidayTourModule;
import com.valrilio.goa.holiday.model.ModelTemp;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.tourmodule.ActivityTourOptions;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.SetterRate;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourRateOption;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * List adapter whose row count comes from list1. The pricing in SetAllData instead reads list and
 * writes totalAmaount at the same position, so any position it is given must be valid in both of
 * those.
 */
public class HolidayAdapterTourOptions extends BaseAdapter {
    /**
     * Holds -1 until a description popup is first opened, then the position of the row whose popup
     * was last opened. Closing a popup does not reset it.
     */
    int lstPossition = -1;
    List<XmlHotelOptionDetail> optionDetailList;
    private Context context;
    /**
     * Rate options priced by SetAllData. Each entry gets its selected rate, adult, child and total
     * prices, undiscounted total and discount flag written back onto it, so code holding the same
     * objects sees the results.
     */
    private List<TourRateOption> list;
    private Tour tour;
    /**
     * Supplies the row count and the price texts that getView puts into each row.
     */
    private ArrayList<ModelTemp> list1;
    /**
     * One slot per option position, holding that option's total before markup. A slot is written
     * only when SetAllData prices that position and one of its rate branches applies.
     */
    private Double[] totalAmaount;
    /**
     * Popup view toggled most recently, across all rows. It lets the next click close the old
     * popup when another row opens its own.
     */
    private RelativeLayout lastShowingView = null;
    private SimpleDateFormat simpleDateFormat;

    @Override
    public int getCount() {
        // Row count follows list1 only, so the pricing list and totals array must hold at least as
        // many entries for SetAllData to be used on every shown position.
        return list1.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object: every call returns null, so callers read option data from
        // the adapter's lists instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Returns the field array itself, not a copy. The caller sees later writes by SetAllData, and
     * writes by the caller change the adapter's totals.
     */
    public Double[] getAmountForTour() {
        return totalAmaount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        HolderTourOption holderTourOption;
        // View-holder pattern: a new row is inflated and its child views looked up once, while a
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            // Inflated with no parent, so the row is not attached here. The ListView attaches it
            // after getView returns it.
            convertView = View.inflate(context, R.layout.item_select_tour_option, null);
            holderTourOption = new HolderTourOption();
            holderTourOption.txtAultLabel = (TextView) convertView.findViewById(R.id.txtAdultLabel);
            holderTourOption.txtTourOptionName = (TextView) convertView.findViewById(R.id.txtTourOptionName);
            holderTourOption.txtAdultRate = (TextView) convertView.findViewById(R.id.txtAdultRate);
            holderTourOption.txtChildRate = (TextView) convertView.findViewById(R.id.txtChildRate);
            holderTourOption.txtTourOptionChildPrice = (TextView) convertView.findViewById(R.id.txtTourOptionChildPrice);
            holderTourOption.txtTourOptionAdultPrice = (TextView) convertView.findViewById(R.id.txtTourOptionAdultPrice);
            holderTourOption.layoutDetail = (LinearLayout) convertView.findViewById(R.id.linlayRight);
            holderTourOption.itemToast = (RelativeLayout) convertView.findViewById(R.id.itemToast);
            holderTourOption.txtDescription = (TextView) convertView.findViewById(R.id.text);
            holderTourOption.txtSelectTourOptionChildRateLabel = (TextView) convertView.findViewById(R.id.txtSelectTourOptionChildRateLabel);
            holderTourOption.txtTourOptionAdultWithoutDiscount = (TextView) convertView.findViewById(R.id.txtTourOptionAdultWithoutDiscount);
            holderTourOption.txtTourOptionChildWithoutDiscount = (TextView) convertView.findViewById(R.id.txtTourOptionChildWithoutDiscount);


            holderTourOption.linaLinearLayout = (LinearLayout) convertView.findViewById(R.id.linLaySelectTime);
            holderTourOption.txtStartTime = (TextView) convertView.findViewById(R.id.txtStartTime);
            // Storing the holder on the view lets later binds of this recycled row skip every
            // findViewById call.
            convertView.setTag(holderTourOption);
        } else {
            holderTourOption = (HolderTourOption) convertView.getTag();
        }

        // OR-ing the underline flag keeps the paint flags already set, and binding the same
        // recycled row again leaves the flag set just once.
        holderTourOption.txtStartTime.setPaintFlags(holderTourOption.txtStartTime.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The start-time selector is hidden on every bind, so a recycled row never shows it.
        holderTourOption.linaLinearLayout.setVisibility(View.GONE);


        // Fonts are set again on each bind, recycled rows included, so every row ends with the
        // same typefaces whatever view it reused.
        Fonts.getInstance().setTextViewFont(holderTourOption.txtTourOptionName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtAdultRate, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtChildRate, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtTourOptionAdultWithoutDiscount, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtSelectTourOptionChildRateLabel, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtTourOptionChildWithoutDiscount, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtTourOptionAdultPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtDescription, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtTourOptionChildPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtSelectTourOptionChildRateLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holderTourOption.txtAultLabel, Fonts.MUSEO_1);

        if (Integer.parseInt("0") > 0) {
            holderTourOption.txtSelectTourOptionChildRateLabel.setVisibility(View.VISIBLE);
            holderTourOption.txtChildRate.setVisibility(View.VISIBLE);
            holderTourOption.txtTourOptionChildPrice.setVisibility(View.VISIBLE);
            holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
            holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);

        } else {
            holderTourOption.txtSelectTourOptionChildRateLabel.setVisibility(View.GONE);
            holderTourOption.txtChildRate.setVisibility(View.GONE);
            holderTourOption.txtTourOptionChildPrice.setVisibility(View.GONE);
            holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);

        }

        // Labels are 1-based: position 0 gives "Option 1 - ". The text goes through Html.fromHtml,
        // so any markup in the name is rendered rather than shown literally.
        String tourOptionCount = "Option " + String.valueOf(position + 1) + " - ";
        holderTourOption.txtTourOptionName.setText(Html.fromHtml(tourOptionCount + "Burj Khalifa 124th Floor Tickets (Non-Prime Hours)"));
        holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
        // The adult "without discount" field is styled as a struck-through, gray, 12sp former
        // price. OR-ing keeps the strike flag stable across recycled binds.
        holderTourOption.txtTourOptionAdultWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holderTourOption.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
        holderTourOption.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Shows this row's list1 price in the struck-through adult field.
        holderTourOption.txtTourOptionAdultWithoutDiscount.setText(list1.get(position).getPrice());

        // The adult rate line shows a count of one times this row's list1 default price.
        holderTourOption.txtAdultRate.setText("1 x " + list1.get(position).getDefaultprice());
        holderTourOption.txtTourOptionAdultPrice.setText("390");

        return convertView;
    }

    /**
     * Prices one option for the current transfer type. Three blocks test the shared, private and
     * no-transfer types in turn. The first two also need a non-empty rate list, and the last
     * prices only when its list is non-empty. A block that runs fills the row's rate lines,
     * discounted and struck-through prices and colors. It then stores the totals in totalAmaount
     * and on the option. Markup and currency conversion apply only to shown text. Stored amounts
     * stay in the base amounts from before markup. The method ends by setting the row's
     * detail-click listener whatever transfer type applied.
     */
    private void SetAllData(final HolderTourOption holderTourOption, final int position) {
        // Stays false unless a discounted branch runs, and is written to the option as its
        // discount flag.
        boolean isDiscountPresent = false;
        String tourOptionName = list.get(position).getTourOptionName();
        String tourOptionCount = "Option " + String.valueOf(position + 1) + " - ";

        holderTourOption.txtTourOptionName.setText(Html.fromHtml(tourOptionCount + tourOptionName));
        // Left at 0 when no discount applies, so options without a discount store 0 as their
        // undiscounted total rather than their price.
        double totalPriceWithoutDiscount = 0;
        int totalNoOfAdult = 0;
        int totalNoOfChild = 0;
        double totalAdultPrice;
        double totalChildPrice;

        // The shared path prices from the first shared rate only. Any further shared rates are not
        // read here.
        if (HolidayTourModule.getInstance().getCurrentSelectedTransferType() == HolidayTourModule.SHAIRING && list.get(position).getSharingRate().size() > 0) {
            totalPriceWithoutDiscount = 0;
            Log.d("test", "Adult Selling price:" + list.get(position).getSharingRate().get(0).getAdultSellingPrice());
            Log.d("test", "Adult service price:" + list.get(position).getSharingRate().get(0).getAdultServicePrice());
            // The unit price is selling price plus service price, parsed from strings. For
            // example, selling 150 plus service 10 gives 160 per adult. A non-numeric string
            // throws NumberFormatException and stops the pricing.
            double adultAmount = Double.parseDouble(list.get(position).getSharingRate().get(0).getAdultSellingPrice()) + Double.parseDouble(list.get(position).getSharingRate().get(0).getAdultServicePrice());
            double childAmount = Double.parseDouble(list.get(position).getSharingRate().get(0).getChildSellingPrice()) + Double.parseDouble(list.get(position).getSharingRate().get(0).getChildServicePrice());
            Log.d("test", "child amount" + childAmount);
            double tourPriceAfterMarkup;
            // Shared and no-transfer pricing take head counts from TourModel, while private
            // pricing reads them from PackagePref.
            totalNoOfAdult = Integer.parseInt(TourModel.getInstance().getNoOfAdult());
            totalNoOfChild = Integer.parseInt(TourModel.getInstance().getNoOfChild());

            // Rate lines show count times the unit price after markup and currency conversion. For
            // example, "2 x" followed by the converted marked-up 160.
            tourPriceAfterMarkup = Markup.getTotalMarkup(adultAmount);
            holderTourOption.txtAdultRate.setText(totalNoOfAdult + " x " + getCurrancyValue(tourPriceAfterMarkup));
            tourPriceAfterMarkup = Markup.getTotalMarkup(childAmount);
            holderTourOption.txtChildRate.setText(totalNoOfChild + " x " + getCurrancyValue(tourPriceAfterMarkup));

            // Totals are kept before markup: 2 adults at 160 give 320. Markup is applied only when
            // each total is shown.
            totalAdultPrice = adultAmount * totalNoOfAdult;
            totalChildPrice = childAmount * totalNoOfChild;


            // Combo pricing is checked first, so a combo tour never uses the rate's own discount
            // flags in this path.
            if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                    isDiscountPresent = true;
                    // The gate reads the current combo's discount, but the percentage applied
                    // comes from getCurrentComboDiscount. For example, 320 at 10 percent gives 32
                    // off, leaving 288.
                    double discountAdultAmount = ((totalAdultPrice * TourModel.getInstance().getCurrentComboDiscount()) / 100);
                    double childDiscoutAmount = ((totalChildPrice * TourModel.getInstance().getCurrentComboDiscount()) / 100);
                    holderTourOption.txtTourOptionChildWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holderTourOption.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                    holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                    // The struck-through adult price is set from the full total before the
                    // reduction that follows, so these steps must stay in this order.
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");

                    // The undiscounted total is captured while both totals are still full, before
                    // either has its discount taken off.
                    totalPriceWithoutDiscount = (totalAdultPrice + totalChildPrice);
                    totalAdultPrice = totalAdultPrice - discountAdultAmount;
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                    holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                    // The child struck-through price is read from the full child total before it
                    // is reduced next, like the adult case above.
                    holderTourOption.txtTourOptionChildWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    totalChildPrice = totalChildPrice - childDiscoutAmount;
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                    holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");

                    // The struck child price is made visible only when children are booked. With
                    // zero children, this branch does not turn it on.
                    if (totalNoOfChild > 0) {
                        holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);

                    }
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                } else {
                    // A combo with no discount shows plain gray totals and hides both
                    // struck-through fields.
                    isDiscountPresent = false;
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                    holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                    holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                    holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));

                }
            } else if (list.get(position).getSharingRate().get(0).getIsDiscount().equalsIgnoreCase("1") || (Double.parseDouble(list.get(position).getSharingRate().get(0).getTransferDiscount()) > 0) || (Double.parseDouble(list.get(position).getSharingRate().get(0).getOptionDiscount()) > 0)) {
                // Outside combo pricing, the rate counts as discounted when its flag is "1" or its
                // transfer or option discount is positive. Any one of these is enough.
                isDiscountPresent = true;
                holderTourOption.txtTourOptionChildWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holderTourOption.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                holderTourOption.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                holderTourOption.txtTourOptionAdultWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holderTourOption.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                holderTourOption.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                holderTourOption.txtTourOptionAdultWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                totalPriceWithoutDiscount = (totalAdultPrice + totalChildPrice);
                // Discounts come off the unit price before multiplying by heads. For example, 160
                // minus (20 transfer plus 10 option) gives 130, and 2 adults then give 260.
                // Children use their own transfer and option discounts.
                double discountedAdultPrice = adultAmount - (Double.parseDouble(list.get(position).getSharingRate().get(0).getTransferDiscount()) + Double.parseDouble(list.get(position).getSharingRate().get(0).getOptionDiscount()));
                double discountedChildPrice = childAmount - (Double.parseDouble(list.get(position).getSharingRate().get(0).getTransferChildDiscount()) + Double.parseDouble(list.get(position).getSharingRate().get(0).getOptionChildDiscount()));
                double totalDiscountedAdultPrice = discountedAdultPrice * totalNoOfAdult;
                double totalDiscountedChildPrice = discountedChildPrice * totalNoOfChild;

                tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedAdultPrice);
                holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                // The child struck-through price shows the undiscounted child total. The
                // discounted child total goes into the main child price.
                tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                holderTourOption.txtTourOptionChildWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedChildPrice);
                holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                // From here on, both totals hold discounted values, so the stored total and the
                // option's prices are the discounted ones.
                totalAdultPrice = totalDiscountedAdultPrice;
                totalChildPrice = totalDiscountedChildPrice;

                if (totalNoOfChild > 0) {
                    holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);

                }
                holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
            } else {
                isDiscountPresent = false;
                tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            }
            // Stores the total before markup, e.g. 260 plus the child total. The marked-up value
            // computed next is used only for logging.
            totalAmaount[position] = totalAdultPrice + totalChildPrice;
            tourPriceAfterMarkup = Markup.getTotalMarkup(totalAmaount[position]);
            Log.d("test", "total amponut:" + tourPriceAfterMarkup);
            Log.d("test", "option name:" + list.get(position).getTourOptionName());
            // The option's selected rate is the first shared rate, set together with the totals so
            // that later readers of the option see matching values.
            list.get(position).setCurrentSelectedRate(list.get(position).getSharingRate().get(0));
            list.get(position).setTotalAdultPrice(totalAdultPrice);
            list.get(position).setTotalChildPrice(totalChildPrice);
            list.get(position).setTotalPrice(totalAmaount[position]);
            list.get(position).setTotalPriceWithouitDiscount(totalPriceWithoutDiscount);
            list.get(position).setDiscountPresent(isDiscountPresent);
        }

        // Private pricing uses vehicle slabs: each private rate covers a headcount range from
        // fromPax to toPax, and its selling price is charged per vehicle and shared among that
        // vehicle's occupants.
        if (HolidayTourModule.getInstance().getCurrentSelectedTransferType() == HolidayTourModule.PRIVATE && list.get(position).getPrivateRate().size() > 0) {
            totalNoOfAdult = Integer.parseInt(PackagePref.getInstance(context).getPACKAE_TOTAL_ADULT());
            totalNoOfChild = Integer.parseInt(PackagePref.getInstance(context).getPACKAE_TOTAL_CHILD());
            // Held as a double so the divisions below are floating-point. For example, 9 people
            // over 4 seats gives 2.25, not 2.
            double totalNoOFPeople = totalNoOfAdult + totalNoOfChild;
            SetterRate applicablePrivateRate = null;
            int maxOccupancyPerVehicle = 0;
            // Scans slabs in list order and stops at the first one whose range holds the whole
            // group. The largest toPax is therefore tracked only over slabs up to and including
            // the match. When no slab fits, every slab is scanned and the rate stays null, which
            // selects per-vehicle pricing.
            for (int i = 0; i < list.get(position).getPrivateRate().size(); i++) {
                int maxNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(i).getToPax());
                int minNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(i).getFromPax());
                // A toPax of 0 is replaced by the slab's transfer minimum and written back into
                // the rate. The later per-vehicle search and later calls then read the filled
                // value. fromPax was read before this write.
                if (maxNoOfOccupancy == 0) {
                    maxNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(i).getTransferMinPax());
                    list.get(position).getPrivateRate().get(i).setToPax(maxNoOfOccupancy + "");

                }
                // Reads the toPax just written back, so a slab whose toPax was 0 counts with its
                // transfer minimum here.
                if (maxOccupancyPerVehicle < Integer.parseInt(list.get(position).getPrivateRate().get(i).getToPax())) {
                    maxOccupancyPerVehicle = Integer.parseInt(list.get(position).getPrivateRate().get(i).getToPax());
                }


                // Both ends are inclusive: a slab from 1 to 4 matches groups of 1, 2, 3 and 4
                // people.
                if (minNoOfOccupancy <= totalNoOFPeople && maxNoOfOccupancy >= totalNoOFPeople) {
                    applicablePrivateRate = list.get(position).getPrivateRate().get(i);
                    break;
                }
            }

            double noOfvehicals;
            // Vehicles needed: 9 people with at most 4 per vehicle gives ceil(2.25) = 3, and
            // exactly 4 people gives 1. A group smaller than the largest capacity always takes one
            // vehicle.
            if (totalNoOFPeople >= maxOccupancyPerVehicle) {
                double value = totalNoOFPeople / maxOccupancyPerVehicle;
                noOfvehicals = Math.ceil(value);

            } else {
                noOfvehicals = Math.ceil(1);

            }


            // Arrays have one slot per vehicle. The per-vehicle path stores vehicle totals in
            // them. The single-rate path uses only slot 0 and stores per-head amounts there.
            double[] adultAmount = new double[(int) noOfvehicals];
            double[] childAmount = new double[(int) noOfvehicals];
            double[] discountedAdultAmount = new double[(int) noOfvehicals];
            double[] discountedChildAmount = new double[(int) noOfvehicals];
            Double[] NoOfPeopleInEachVehicle = new Double[(int) noOfvehicals];
            int tempTotalNoOfPeople = (int) totalNoOFPeople;
            // Set when at least one vehicle's slab passes the rate-discount test. It later decides
            // whether the per-vehicle option shows as discounted.
            boolean anyVehicleDiscounted = false;
            // Fill vehicles up to the largest capacity; the last one takes the rest
            for (int vehicleIndex = 0; vehicleIndex < (int) noOfvehicals; vehicleIndex++) {
                // Full vehicles take the largest capacity and reduce the remaining count. Only the
                // last vehicle can get fewer: 9 people with 4 per vehicle split as 4, 4, 1, and 8
                // people split as 4, 4.
                if (tempTotalNoOfPeople >= maxOccupancyPerVehicle) {
                    NoOfPeopleInEachVehicle[vehicleIndex] = (double) (maxOccupancyPerVehicle);
                    tempTotalNoOfPeople = tempTotalNoOfPeople - maxOccupancyPerVehicle;
                } else {
                    NoOfPeopleInEachVehicle[vehicleIndex] = (double) (tempTotalNoOfPeople);
                }
            }

            // Per-vehicle pricing runs when no single slab covers the whole group. Each vehicle is
            // matched to a slab by its own headcount.
            if (applicablePrivateRate == null) {
                for (int vehicleIndex = 0; vehicleIndex < (int) noOfvehicals; vehicleIndex++) {
                    double totalAmount = 0;
                    // Defaults to the first slab, so a vehicle whose headcount fits no range is
                    // priced with the first private rate.
                    int applicableSetterIndex = 0;
                    for (int rateIndex = 0; rateIndex < list.get(position).getPrivateRate().size(); rateIndex++) {
                        int maxNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(rateIndex).getToPax());
                        int minNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(rateIndex).getFromPax());
                        if (minNoOfOccupancy <= NoOfPeopleInEachVehicle[vehicleIndex] && maxNoOfOccupancy >= NoOfPeopleInEachVehicle[vehicleIndex]) {
                            applicableSetterIndex = rateIndex;
                            break;
                        }
                    }
                    // The adult selling price is a whole-vehicle amount spread over the occupants.
                    // The child share uses the same adult selling price. For example, 400 over 4
                    // people gives 100 each.
                    totalAmount = Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getAdultSellingPrice());
                    adultAmount[vehicleIndex] = totalAmount / NoOfPeopleInEachVehicle[vehicleIndex];
                    childAmount[vehicleIndex] = totalAmount / NoOfPeopleInEachVehicle[vehicleIndex];
                    // Applies a per-head floor. Below the slab's minimum price, each head pays the
                    // minimum less the minimum-price discount. For example, 100 is below 120, so
                    // with no minimum discount each pays 120.
                    if (adultAmount[vehicleIndex] < Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPrice())) {
                        adultAmount[vehicleIndex] = (Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPrice()) - Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPriceDiscount()));
                        childAmount[vehicleIndex] = (Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPrice()) - Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPriceDiscount()));
                    }
                    // Adds the per-head service price, then multiplies back to a vehicle total:
                    // (120 + 10) × 4 = 520.
                    adultAmount[vehicleIndex] = (adultAmount[vehicleIndex] + Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getAdultServicePrice())) * NoOfPeopleInEachVehicle[vehicleIndex];
                    childAmount[vehicleIndex] = (childAmount[vehicleIndex] + Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getChildServicePrice())) * NoOfPeopleInEachVehicle[vehicleIndex];


                    // Combo pricing takes a percentage off each vehicle total. When the combo
                    // discount is not positive, the discounted slots stay at 0, and the matching
                    // display branch shows undiscounted totals instead.
                    if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                        if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                            discountedAdultAmount[vehicleIndex] = (adultAmount[vehicleIndex] - ((adultAmount[vehicleIndex] * TourModel.getInstance().getCurrentComboDiscount()) / 100));
                            discountedChildAmount[vehicleIndex] = (childAmount[vehicleIndex] - ((childAmount[vehicleIndex] * TourModel.getInstance().getCurrentComboDiscount()) / 100));

                        }
                    } else if (list.get(position).getPrivateRate().get(applicableSetterIndex).getIsDiscount().equalsIgnoreCase("1") || (Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getTransferDiscount()) > 0) || (Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getOptionDiscount()) > 0)) {
                        // The discounted per-head share starts from the selling price less the
                        // transfer discount: (400 − 40) / 4 = 90. The child share subtracts the
                        // child transfer discount from the same adult selling price.
                        SetterRate setterRate = list.get(position).getPrivateRate().get(applicableSetterIndex);
                        anyVehicleDiscounted = true;
                        totalAmount = Double.parseDouble(setterRate.getAdultSellingPrice()) - Double.parseDouble(setterRate.getTransferDiscount());
                        discountedAdultAmount[vehicleIndex] = (totalAmount / NoOfPeopleInEachVehicle[vehicleIndex]);
                        totalAmount = Double.parseDouble(setterRate.getAdultSellingPrice()) - Double.parseDouble(setterRate.getTransferChildDiscount());
                        discountedChildAmount[vehicleIndex] = (totalAmount / NoOfPeopleInEachVehicle[vehicleIndex]);


                        // A zero minimum-price discount is replaced with the minimum price itself
                        // and written into the rate, so the change lasts for later calls on the
                        // same option.
                        if (Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPriceDiscount()) == 0) {
                            list.get(position).getPrivateRate().get(applicableSetterIndex).setMinimumPriceDiscount(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPrice());
                        }

                        // Discounted shares get their own floor: 90 is below 120, so both adult
                        // and child shares become 120.
                        if (discountedAdultAmount[vehicleIndex] < Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPriceDiscount())) {
                            discountedAdultAmount[vehicleIndex] = Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPriceDiscount());
                            discountedChildAmount[vehicleIndex] = Double.parseDouble(list.get(position).getPrivateRate().get(applicableSetterIndex).getMinimumPriceDiscount());
                        }


                        // Adds service, takes off the option discount per head, then multiplies by
                        // occupants: (120 + 10 − 5) × 4 = 500.
                        discountedAdultAmount[vehicleIndex] = (discountedAdultAmount[vehicleIndex] + Double.parseDouble(setterRate.getAdultServicePrice()) - Double.parseDouble(setterRate.getOptionDiscount())) * NoOfPeopleInEachVehicle[vehicleIndex];
                        discountedChildAmount[vehicleIndex] = (discountedChildAmount[vehicleIndex] + Double.parseDouble(setterRate.getChildServicePrice()) - Double.parseDouble(setterRate.getOptionChildDiscount())) * NoOfPeopleInEachVehicle[vehicleIndex];
                    } else {
                        // A vehicle with no discount copies its full totals into the discounted
                        // arrays.
                        discountedAdultAmount[vehicleIndex] = adultAmount[vehicleIndex];
                        discountedChildAmount[vehicleIndex] = childAmount[vehicleIndex];
                    }
                    // In the per-vehicle path, the option always records the first private rate as
                    // its selected rate, whichever slab each vehicle used. The discount test
                    // further down checks whether any vehicle was discounted.
                    list.get(position).setCurrentSelectedRate(list.get(position).getPrivateRate().get(0));
                }
            } else {
                // Single-rate pricing spreads the matched slab's selling price over the whole
                // group: 600 over 5 people gives 120 per head. The child share again uses the
                // adult selling price.
                adultAmount[0] = (Double.parseDouble(applicablePrivateRate.getAdultSellingPrice())) / totalNoOFPeople;
                childAmount[0] = (Double.parseDouble(applicablePrivateRate.getAdultSellingPrice())) / totalNoOFPeople;
                // Uses the same per-head floor as the per-vehicle path, but on the whole group's
                // share.
                if (adultAmount[0] < Double.parseDouble(applicablePrivateRate.getMinimumPrice())) {
                    adultAmount[0] = (Double.parseDouble(applicablePrivateRate.getMinimumPrice()) - Double.parseDouble(applicablePrivateRate.getMinimumPriceDiscount()));
                    childAmount[0] = (Double.parseDouble(applicablePrivateRate.getMinimumPrice()) - Double.parseDouble(applicablePrivateRate.getMinimumPriceDiscount()));
                }
                // Adds the per-head service price only. These per-head amounts are multiplied by
                // the adult and child counts later, not by occupants here.
                adultAmount[0] = adultAmount[0] + Double.parseDouble(applicablePrivateRate.getAdultServicePrice());
                childAmount[0] = childAmount[0] + Double.parseDouble(applicablePrivateRate.getChildServicePrice());
                Log.d("test", "app adult service:" + applicablePrivateRate.getAdultServicePrice());

                // Combo pricing takes the percentage off the per-head amounts, e.g. 130 at 10
                // percent gives 117.
                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                    if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                        discountedAdultAmount[0] = (adultAmount[0] - ((adultAmount[0] * TourModel.getInstance().getCurrentComboDiscount()) / 100));
                        discountedChildAmount[0] = (childAmount[0] - ((childAmount[0] * TourModel.getInstance().getCurrentComboDiscount()) / 100));
                    }

                } else if (applicablePrivateRate.getIsDiscount().equalsIgnoreCase("1") || (Double.parseDouble(applicablePrivateRate.getTransferDiscount()) > 0) || (Double.parseDouble(applicablePrivateRate.getOptionDiscount()) > 0)) {
                    // The discounted share divides the selling price less the transfer discount
                    // over the group: (600 − 50) / 5 = 110. The floor, service and option discount
                    // are then applied as in the per-vehicle path.
                    discountedAdultAmount[0] = ((Double.parseDouble(applicablePrivateRate.getAdultSellingPrice()) - Double.parseDouble(applicablePrivateRate.getTransferDiscount())) / totalNoOFPeople);
                    discountedChildAmount[0] = ((Double.parseDouble(applicablePrivateRate.getAdultSellingPrice()) - Double.parseDouble(applicablePrivateRate.getTransferChildDiscount())) / totalNoOFPeople);

                    if (Double.parseDouble(applicablePrivateRate.getMinimumPriceDiscount()) == 0) {
                        applicablePrivateRate.setMinimumPriceDiscount(applicablePrivateRate.getMinimumPrice());
                    }

                    if (discountedAdultAmount[0] < Double.parseDouble(applicablePrivateRate.getMinimumPriceDiscount())) {
                        discountedAdultAmount[0] = Double.parseDouble(applicablePrivateRate.getMinimumPriceDiscount());
                        discountedChildAmount[0] = Double.parseDouble(applicablePrivateRate.getMinimumPriceDiscount());
                    }

                    discountedAdultAmount[0] = discountedAdultAmount[0] + Double.parseDouble(applicablePrivateRate.getAdultServicePrice()) - Double.parseDouble(applicablePrivateRate.getOptionDiscount());
                    discountedChildAmount[0] = discountedChildAmount[0] + Double.parseDouble(applicablePrivateRate.getChildServicePrice()) - Double.parseDouble(applicablePrivateRate.getOptionChildDiscount());

                }
                // Stored before the display code that follows, which reads the option's selected
                // rate to decide whether this option is discounted.
                list.get(position).setCurrentSelectedRate(applicablePrivateRate);
            }
            double tourPriceAfterMarkup;
            // Per-vehicle results are vehicle totals, so the code averages them over the whole
            // group to get a per-head figure.
            if (applicablePrivateRate == null) {
                totalPriceWithoutDiscount = 0;
                // The rate line shows the average per head: vehicles of 520 and 260 for 6 people
                // give 780 / 6 = 130 before markup.
                tourPriceAfterMarkup = Markup.getTotalMarkup(RaynaUtils.sum(adultAmount) / totalNoOFPeople);
                // In this path the adult and child totals, like the discounted totals below, are
                // built from un-marked-up sums, and go through getTotalMarkup when shown.
                totalAdultPrice = (RaynaUtils.sum(adultAmount) / totalNoOFPeople) * totalNoOfAdult;

                holderTourOption.txtAdultRate.setText(totalNoOfAdult + " x " + getCurrancyValue(tourPriceAfterMarkup));
                // Outside combo pricing, a vehicle with no discount carries its undiscounted total
                // in the discounted arrays, so it still counts in the sum and the average.
                double totalDiscountedAdultPrice = (RaynaUtils.sum(discountedAdultAmount) / totalNoOFPeople) * totalNoOfAdult;

                // The child per-head figure is averaged the same way from the child vehicle
                // totals, then multiplied by the child count.
                tourPriceAfterMarkup = Markup.getTotalMarkup(RaynaUtils.sum(childAmount) / totalNoOFPeople);
                totalChildPrice = (RaynaUtils.sum(childAmount) / totalNoOFPeople) * totalNoOfChild;
                holderTourOption.txtChildRate.setText(totalNoOfChild + " x " + getCurrancyValue(tourPriceAfterMarkup));
                double totalDiscountedChildePrice = (RaynaUtils.sum(discountedChildAmount) / totalNoOFPeople) * totalNoOfChild;

                // Combo display shows the struck-through full totals next to the
                // percent-discounted totals and stores the discounted sum.
                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                    if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                        isDiscountPresent = true;
                        holderTourOption.txtTourOptionChildWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderTourOption.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holderTourOption.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        totalPriceWithoutDiscount = (totalAdultPrice + totalChildPrice);
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedAdultPrice);
                        holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                        holderTourOption.txtTourOptionChildWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedChildePrice);
                        holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        // Stores the discounted sum before markup, which becomes the option's
                        // total.
                        totalAmaount[position] = (totalDiscountedAdultPrice + totalDiscountedChildePrice);
                        if (totalNoOfChild > 0) {
                            holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);

                        }
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                    } else {
                        isDiscountPresent = false;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                        holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                        holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                        // Without a combo discount, the stored total is the undiscounted per-head
                        // average times each headcount.
                        totalAmaount[position] = totalAdultPrice + totalChildPrice;
                        holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    }
                } else if (anyVehicleDiscounted) {
                    // One discounted vehicle is enough to mark the whole option discounted and to
                    // show struck-through full prices for everyone.
                    isDiscountPresent = true;
                    holderTourOption.txtTourOptionChildWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holderTourOption.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                    holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    totalPriceWithoutDiscount = (totalAdultPrice + totalChildPrice);
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedAdultPrice);
                    holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                    holderTourOption.txtTourOptionChildWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedChildePrice);
                    holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    // The stored total is the average of the discounted vehicle totals times the
                    // headcounts. Vehicles with no discount add their full totals to it.
                    totalAmaount[position] = (totalDiscountedAdultPrice + totalDiscountedChildePrice);
                    if (totalNoOfChild > 0) {
                        holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);

                    }
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                } else {
                    isDiscountPresent = false;
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                    holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                    holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                    totalAmaount[position] = totalAdultPrice + totalChildPrice;
                    holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                }

            } else {
                // In the single-rate path, slot 0 already holds per-head amounts, so the rate
                // lines show them directly after markup.
                tourPriceAfterMarkup = Markup.getTotalMarkup(adultAmount[0]);
                holderTourOption.txtAdultRate.setText(totalNoOfAdult + " x " + getCurrancyValue(tourPriceAfterMarkup));
                tourPriceAfterMarkup = Markup.getTotalMarkup(childAmount[0]);
                holderTourOption.txtChildRate.setText(totalNoOfChild + " x " + getCurrancyValue(tourPriceAfterMarkup));
                // Totals multiply the per-head amounts by headcounts, e.g. 4 adults at 130 give
                // 520.
                totalAdultPrice = adultAmount[0] * totalNoOfAdult;
                totalChildPrice = childAmount[0] * totalNoOfChild;
                double totalDiscountedAdultPrice = discountedAdultAmount[0] * totalNoOfAdult;
                double totalDiscountedChildePrice = discountedChildAmount[0] * totalNoOfChild;

                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                    if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                        isDiscountPresent = true;
                        holderTourOption.txtTourOptionChildWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderTourOption.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holderTourOption.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        totalPriceWithoutDiscount = (totalAdultPrice + totalChildPrice);
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedAdultPrice);
                        holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                        holderTourOption.txtTourOptionChildWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedChildePrice);
                        holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        totalAmaount[position] = (totalDiscountedAdultPrice + totalDiscountedChildePrice);
                        if (totalNoOfChild > 0) {
                            holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);

                        }
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                    } else {
                        isDiscountPresent = false;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                        holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                        holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                        totalAmaount[position] = totalAdultPrice + totalChildPrice;
                        holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    }
                } else if (list.get(position).getCurrentSelectedRate().getIsDiscount().equalsIgnoreCase("1") || (Double.parseDouble(list.get(position).getCurrentSelectedRate().getTransferDiscount()) > 0) || (Double.parseDouble(list.get(position).getCurrentSelectedRate().getOptionDiscount()) > 0)) {
                    // Reads the selected rate stored just before, which in this path is the
                    // matched slab. The rate counts as discounted if its flag is "1" or its
                    // transfer or option discount is positive.
                    isDiscountPresent = true;
                    holderTourOption.txtTourOptionChildWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holderTourOption.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                    holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    totalPriceWithoutDiscount = (totalAdultPrice + totalChildPrice);
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedAdultPrice);
                    holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                    holderTourOption.txtTourOptionChildWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedChildePrice);
                    holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    // Stores the discounted adult plus child totals before markup.
                    totalAmaount[position] = (totalDiscountedAdultPrice + totalDiscountedChildePrice);
                    if (totalNoOfChild > 0) {
                        holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);

                    }

                    holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                } else {
                    isDiscountPresent = false;
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                    holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                    holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                    // Without a discount, the stored total is the plain adult plus child totals.
                    totalAmaount[position] = totalAdultPrice + totalChildPrice;
                    holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                }
            }
            tourPriceAfterMarkup = Markup.getTotalMarkup(totalAmaount[position]);
            // Writes the private results back onto the option. As in the shared path, the
            // undiscounted total stays 0 when no discount was shown.
            list.get(position).setTotalAdultPrice(totalAdultPrice);
            list.get(position).setTotalChildPrice(totalChildPrice);
            list.get(position).setTotalPrice(totalAmaount[position]);
            list.get(position).setTotalPriceWithouitDiscount(totalPriceWithoutDiscount);
            list.get(position).setDiscountPresent(isDiscountPresent);

        }
        // The no-transfer block runs whenever that transfer type is current. With an empty
        // no-transfer list, nothing is priced and the option's totals slot is left as it was.
        if (HolidayTourModule.getInstance().getCurrentSelectedTransferType() == HolidayTourModule.WITHOUTTRANSFER) {
            // Reset so a no-transfer option without a discount stores 0 as its undiscounted total.
            totalPriceWithoutDiscount = 0;
            if (list.get(position).getWithoutTransfer().size() > 0) {
                Log.d("test", "position:" + position);
                Log.d("test", "without transfer:" + list.get(position).getWithoutTransfer().size());
                // The selected rate is set before pricing, so the option records the first
                // no-transfer rate even if parsing below fails.
                list.get(position).setCurrentSelectedRate(list.get(position).getWithoutTransfer().get(0));
                // Without a transfer, the unit price is the service price alone. Selling prices
                // are not read here.
                double adultAmount = Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getAdultServicePrice());
                double childAmount = Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getChildServicePrice());
                double tourPriceAfterMarkup;
                // Head counts come from TourModel, as in the shared path.
                totalNoOfAdult = Integer.parseInt(TourModel.getInstance().getNoOfAdult());
                totalNoOfChild = Integer.parseInt(TourModel.getInstance().getNoOfChild());
                tourPriceAfterMarkup = Markup.getTotalMarkup(adultAmount);
                holderTourOption.txtAdultRate.setText(totalNoOfAdult + " x " + getCurrancyValue(tourPriceAfterMarkup));
                tourPriceAfterMarkup = Markup.getTotalMarkup(childAmount);
                holderTourOption.txtChildRate.setText(totalNoOfChild + " x " + getCurrancyValue(tourPriceAfterMarkup));
                // Totals before markup: 3 adults at 80 give 240.
                totalAdultPrice = adultAmount * totalNoOfAdult;
                totalChildPrice = childAmount * totalNoOfChild;
                Log.d("test", "total adult price in adapter:" + totalAdultPrice);
                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                    if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                        isDiscountPresent = true;
                        // Combo percentage off totals: 240 at 10 percent gives 24, leaving 216.
                        double discountAdultAmount = ((totalAdultPrice * TourModel.getInstance().getCurrentComboDiscount()) / 100);
                        double childDiscoutAmount = ((totalChildPrice * TourModel.getInstance().getCurrentComboDiscount()) / 100);
                        holderTourOption.txtTourOptionChildWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderTourOption.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holderTourOption.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        // Captured before either total has its discount taken off.
                        totalPriceWithoutDiscount = totalAdultPrice + totalChildPrice;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        totalAdultPrice = totalAdultPrice - discountAdultAmount;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                        holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                        holderTourOption.txtTourOptionChildWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        totalChildPrice = totalChildPrice - childDiscoutAmount;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                        holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        if (totalNoOfChild > 0) {
                            holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
                        }
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                    } else {
                        isDiscountPresent = false;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                        holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                        holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                        holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                        holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                        holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    }
                } else if (list.get(position).getWithoutTransfer().get(0).getIsDiscount().equalsIgnoreCase("1") && (Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getOptionDiscount()) > 0)) {
                    // Stricter than the other paths: the rate's flag must be "1" and its option
                    // discount must also be positive. Transfer discounts are not read here.
                    isDiscountPresent = true;
                    holderTourOption.txtTourOptionChildWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holderTourOption.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                    holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setPaintFlags(holderTourOption.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    totalPriceWithoutDiscount = totalAdultPrice + totalChildPrice;
                    Log.d("test", "without transefer" + list.get(position).getWithoutTransfer().get(0).getOptionDiscount());
                    // Unit price less the option discount: 80 − 15 = 65, so 3 adults give 195.
                    // Children subtract their own option discount.
                    double discountedAdultPrice = adultAmount - Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getOptionDiscount());
                    double discountedChildPrice = childAmount - Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getOptionChildDiscount());
                    double totalDiscountedAdultPrice = discountedAdultPrice * totalNoOfAdult;
                    double totalDiscountedChildPrice = discountedChildPrice * totalNoOfChild;

                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedAdultPrice);
                    holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                    holderTourOption.txtTourOptionChildWithoutDiscount.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalDiscountedChildPrice);
                    holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    totalAdultPrice = totalDiscountedAdultPrice;
                    totalChildPrice = totalDiscountedChildPrice;

                    if (totalNoOfChild > 0) {
                        holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
                    }
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                } else {
                    isDiscountPresent = false;
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
                    holderTourOption.txtTourOptionAdultPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
                    holderTourOption.txtTourOptionChildPrice.setText(getCurrancyValue(tourPriceAfterMarkup) + "");
                    holderTourOption.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                    holderTourOption.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                    holderTourOption.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    holderTourOption.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                }
                // Stores the total before markup. The marked-up value computed next is not stored.
                totalAmaount[position] = totalAdultPrice + totalChildPrice;
                tourPriceAfterMarkup = Markup.getTotalMarkup(totalAmaount[position]);
                list.get(position).setTotalAdultPrice(totalAdultPrice);
                list.get(position).setTotalChildPrice(totalChildPrice);
                list.get(position).setTotalPrice(totalAmaount[position]);
                list.get(position).setDiscountPresent(isDiscountPresent);
                list.get(position).setTotalPriceWithouitDiscount(totalPriceWithoutDiscount);
            }
        }
        // The popup is hidden on every bind, so a recycled row never shows the description from
        // the row it last displayed.
        holderTourOption.itemToast.setVisibility(View.GONE);

        // The listener captures this bind's position and holder. Clicks therefore act on the
        // option shown at bind time.
        holderTourOption.layoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description = "";
                // Picks the description from the first non-empty list, checking shared, then
                // private, then no-transfer rates, whatever the current transfer type. If all
                // three are empty, the final get(0) throws IndexOutOfBoundsException.
                if (list.get(position).getSharingRate().size() > 0) {
                    description = list.get(position).getSharingRate().get(0).getTourOptionDescription();
                } else if (list.get(position).getPrivateRate().size() > 0) {
                    description = list.get(position).getPrivateRate().get(0).getTourOptionDescription();
                } else {
                    description = list.get(position).getWithoutTransfer().get(0).getTourOptionDescription();
                }


                Log.d("test", "last items how:" + lastShowingView + "");
                Log.d("test", "current:" + holderTourOption.itemToast);
                Log.d("test", "Visibility:" + "" + holderTourOption.itemToast.getVisibility());
                // Toggles the popup. Text, tag and the last-opened position are set only when it
                // opens.
                if (holderTourOption.itemToast.getVisibility() == View.VISIBLE) {
                    holderTourOption.itemToast.setVisibility(View.GONE);
                    Log.d("test", "hide view");
                } else {
                    holderTourOption.itemToast.setVisibility(View.VISIBLE);
                    holderTourOption.txtDescription.setText(description);
                    // Tags the popup with its row position and records that position as the last
                    // one opened.
                    holderTourOption.itemToast.setTag(position);
                    lstPossition = position;
                }

                // Keep only one description popup open at a time
                if (lastShowingView != null && lastShowingView != holderTourOption.itemToast && lastShowingView.getVisibility() == View.VISIBLE)
                    lastShowingView.setVisibility(View.GONE);

                // Remembered whether this click opened or closed the popup. Clicking the same row
                // again is then handled by the toggle above rather than by the close-other check.
                lastShowingView = holderTourOption.itemToast;

                // Popup visibility changes row height, so the activity recomputes the list height
                // after every click.
                updateUI();

            }
        });


    }

    /**
     * Requires the context to be an ActivityTourOptions. Any other context makes the cast throw
     * ClassCastException.
     */
    private void updateUI() {
        ((ActivityTourOptions) context).setListViewHeightBasedOnItems();

    }

    /**
     * Shifts the instant by the target zone's offset minus the default zone's offset at that
     * moment, so the result read in the default zone shows the target zone's wall-clock time. For
     * example, a target of +4h and a default of 0 add four hours.
     */
    private Date convertDate(Calendar cal, TimeZone tz) {
        Calendar ret = new GregorianCalendar(tz);
        ret.setTimeInMillis(cal.getTimeInMillis() + tz.getOffset(cal.getTimeInMillis())
                - TimeZone.getDefault().getOffset(cal.getTimeInMillis()));
        return ret.getTime();
    }

    /**
     * Converts a base-currency price for display. Any currency other than "AED" divides by the
     * current exchange value, then the result is rounded to at most two decimals. For example,
     * 367.5 divided by 4 gives 91.875, which formats as "91.88".
     */
    private double getCurrancyValue(double price) {
        double amount = 0;
        // Compared case-sensitively, so only the exact string "AED" skips the division.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            amount = price / RaynaCurrencyManager.currentCurrencyExchangeValue;
        } else
            amount = price;
        // The "#.##" pattern drops trailing zeros and uses HALF_EVEN rounding. Its symbols are
        // fixed to a dot decimal separator, so the parse on the return line works in any locale.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

        System.out.print(df.format(amount));
        // Returns the rounded value as a double, so callers display it with Java's default double
        // text. For example, 100 shows as "100.0" because the formatting is not kept.
        return Double.parseDouble(df.format(amount));

    }

    /**
     * Caches one row's child views so that each bind sets text, colors and visibility without
     * searching the view tree again.
     */
    private class HolderTourOption {
        public TextView txtAultLabel;
        public TextView txtTourOptionName;
        public TextView txtAdultRate;
        public TextView txtChildRate;
        public TextView txtTourOptionChildPrice;
        public TextView txtTourOptionAdultPrice;
        public TextView txtShowDetails;
        public LinearLayout layoutDetail;
        public RelativeLayout itemToast;
        public TextView txtSelectTourOptionChildRateLabel;
        public TextView txtTourOptionAdultWithoutDiscount;
        public TextView txtTourOptionChildWithoutDiscount;
        public TextView txtDescription;
        public LinearLayout linaLinearLayout;
        public TextView txtStartTime;
    }
}
