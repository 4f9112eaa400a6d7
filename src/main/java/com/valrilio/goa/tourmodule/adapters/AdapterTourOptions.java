/*
 * Prices one list row per tour rate option for the party size held in TourModel, under whichever
 * transfer type is selected: shared, private or without transfer. getView reads the option's rate
 * records and derives per-person and total adult and child amounts. It applies either a combo
 * percentage or the rate's own fixed discounts, and shows marked-up, currency-converted figures.
 * It writes the raw, un-marked-up totals back into the TourRateOption and into totalAmaount. It
 * then marks the option bookable or not by comparing the current time, in the tour's GMT-offset
 * zone, with the start time and with the start time minus the cut-off hours; the date helpers
 * share one SimpleDateFormat whose time zone convertLocalTimeToDubai switches, so that zone is
 * state carried between calls. Tapping a row's detail area toggles its description panel, hides
 * the panel opened before and asks ActivityTourOptions to resize the list.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.tourmodule.ActivityTourOptions;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.SetterRate;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourRateOption;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AdapterTourOptions extends BaseAdapter {
    /**
     * Used to inflate rows, resolve colours and call back for resizing; updateUI casts it to
     * ActivityTourOptions, so it has to be that activity.
     */
    private Context context;
    /**
     * The options shown, one row each. getView writes the chosen rate, the computed totals, the
     * discount flag and availability back into these objects, so the caller's list carries the
     * results after rendering.
     */
    private List<TourRateOption> list;
    /**
     * Pattern EEE dd MMM yyyy HH:mm:ss in the device's default locale. It is shared by getView,
     * isBeforeStartTime and convertLocalTimeToDubai. It starts in the device's default zone and
     * keeps the tour zone once convertLocalTimeToDubai has run.
     */
    private SimpleDateFormat simpleDateFormat;
    private Tour tour;
    /**
     * Raw total per row, indexed like list. A slot stays null until getView has rendered that
     * position, and each later render of the row overwrites it.
     */
    private Double[] totalAmaount;
    /**
     * Offset text from the first option, appended to GMT to build the tour zone ID used for every
     * date conversion here.
     */
    private String timeZone;
    /**
     * Selected date plus the current row's start time, rebuilt for each row that needs the time
     * check.
     */
    private String selectedDateTime;
    /**
     * Position whose description panel was opened most recently; -1 means none has been opened
     * yet.
     */
    int lstPossition = -1;
    /**
     * Description panel opened most recently, kept so the next tap on another row can hide it.
     */
    private RelativeLayout lastShowingView = null;
    /**
     * Adapter-wide value that each pricing branch overwrites from the row's first rate before the
     * availability check at the end of getView reads it. When the row has no rate for the selected
     * transfer type, it holds whatever was written last.
     */
    private String allowtodaysbooking="";
    /**
     * Day the user picked; only its calendar date, taken in the tour zone, is used.
     */
    private Date selectedDate;

    /**
     * Requires a non-empty list: the tour time zone is read from element 0, and totalAmaount gets
     * one null slot per option.
     */
    public AdapterTourOptions(Context context, List<TourRateOption> objects, Date mSelectedDate, Tour tour) {
        this.context = context;
        this.list = objects;
        this.selectedDate = mSelectedDate;
        // Start times appended to dates later have to match HH:mm:ss, or parsing with this pattern
        // throws ParseException.
        simpleDateFormat = new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss");
        this.tour = tour;
        this.timeZone = objects.get(0).getTourTimeZone();
        totalAmaount = new Double[objects.size()];
    }

    /**
     * One row per option in the list passed in.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Rows are not exposed through the adapter: every position yields null here, so code that
     * needs an option reads it from the list it supplied.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Returns the tour given to the constructor.
     */
    public Tour getTour() {
        return tour;
    }

    /**
     * Returns the live array, not a copy. Positions not yet rendered hold null, and each later
     * render of a row replaces its value.
     */
    public Double[] getAmountForTour() {
        return totalAmaount;
    }

    /**
     * Builds or reuses the row view, prices the option, decides availability and wires the detail
     * tap. Because prices and availability are written during binding, they exist only for rows
     * that have been rendered and reflect the party counts in TourModel at that moment.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        HolderTourOption holder = null;
        // Holder pattern: a new row looks up its child views once and keeps them in the view's
        // tag; a recycled row reuses them. Every text, colour and visibility has to be set on each
        // call, or a recycled row keeps what an earlier position left there.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_tour_option, null);
            holder = new HolderTourOption();
            holder.txtAultLabel = (TextView) convertView.findViewById(R.id.txtAdultLabel);
            holder.txtTourOptionName = (TextView) convertView.findViewById(R.id.txtTourOptionName);
            holder.txtAdultRate = (TextView) convertView.findViewById(R.id.txtAdultRate);
            holder.txtChildRate = (TextView) convertView.findViewById(R.id.txtChildRate);
            holder.txtTourOptionChildPrice = (TextView) convertView.findViewById(R.id.txtTourOptionChildPrice);
            holder.txtTourOptionAdultPrice = (TextView) convertView.findViewById(R.id.txtTourOptionAdultPrice);
            holder.layoutDetail = (LinearLayout) convertView.findViewById(R.id.linlayRight);
            holder.itemToast = (RelativeLayout) convertView.findViewById(R.id.itemToast);
            holder.txtDescription = (TextView) convertView.findViewById(R.id.text);
            holder.txtSelectTourOptionChildRateLabel = (TextView) convertView.findViewById(R.id.txtSelectTourOptionChildRateLabel);
            holder.txtTourOptionAdultWithoutDiscount = (TextView) convertView.findViewById(R.id.txtTourOptionAdultWithoutDiscount);
            holder.txtTourOptionChildWithoutDiscount = (TextView) convertView.findViewById(R.id.txtTourOptionChildWithoutDiscount);
            holder.linaLinearLayout = (LinearLayout) convertView.findViewById(R.id.linLaySelectTime);
            holder.txtStartTime = (TextView) convertView.findViewById(R.id.txtStartTime);
            holder.img_info_icon = (ImageView) convertView.findViewById(R.id.img_info_icon);
            // The info icon is made visible once, when the row is first inflated.
            holder.img_info_icon.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (HolderTourOption) convertView.getTag();
        }
        // OR-ing in the underline flag leaves it set no matter how often a recycled view is bound.
        holder.txtStartTime.setPaintFlags(holder.txtStartTime.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The start-time selector is hidden for every row.
        holder.linaLinearLayout.setVisibility(View.GONE);
        Fonts.getInstance().setTextViewFont(holder.txtTourOptionName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtAdultRate, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holder.txtChildRate, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holder.txtTourOptionAdultWithoutDiscount, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holder.txtSelectTourOptionChildRateLabel, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holder.txtTourOptionChildWithoutDiscount, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holder.txtTourOptionAdultPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtDescription, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holder.txtTourOptionChildPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtSelectTourOptionChildRateLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtAultLabel, Fonts.MUSEO_1);
        // Child count is stored as a string in TourModel and has to be numeric, or parseInt
        // throws. The else branch does not touch the adult struck-through view; each pricing
        // branch below sets that view's visibility itself.
        if (Integer.parseInt(TourModel.getInstance().getNoOfChild()) > 0) {
            holder.txtSelectTourOptionChildRateLabel.setVisibility(View.VISIBLE);
            holder.txtChildRate.setVisibility(View.VISIBLE);
            holder.txtTourOptionChildPrice.setVisibility(View.VISIBLE);
            holder.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
            holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
        } else {
            holder.txtSelectTourOptionChildRateLabel.setVisibility(View.GONE);
            holder.txtChildRate.setVisibility(View.GONE);
            holder.txtTourOptionChildPrice.setVisibility(View.GONE);
            holder.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
        }

        String optionName = list.get(position).getTourOptionName();
        // Numbering starts at 1, so position 0 reads "Option 1 - " followed by the option name.
        // Html.fromHtml renders any markup in that name.
        final String name = "Option " + (position + 1) + " - ";
        holder.txtTourOptionName.setText(Html.fromHtml(name + optionName));

        // Shared transfer uses only the first sharing rate. When the option has none, this block
        // is skipped and the row keeps the texts and totals of an earlier bind.
        if (TourModel.getInstance().getCurrentSelectedTransferType() == TourModel.SHAIRING) {
            if (list.get(position).getSharingRate().size() > 0) {
                allowtodaysbooking=list.get(position).getSharingRate().get(0).getAllowTodaysBooking();

                double tourPriceAfterMarkup = 0;

                boolean isDiscountPresent = false;
                double totalPriceWithouitDiscount = 0.0;
                Log.d("test", "Adult Selling price:" + list.get(position).getSharingRate().get(0).getAdultSellingPrice());
                Log.d("test", "Adult service price:" + list.get(position).getSharingRate().get(0).getAdultServicePrice());
                // The per-person amount is the selling price plus the service price. Example:
                // selling 80 and service 20 give 100 per adult; two adults give an adult total of
                // 200.
                double adultAmount = Double.parseDouble(list.get(position).getSharingRate().get(0).getAdultSellingPrice()) + Double.parseDouble(list.get(position).getSharingRate().get(0).getAdultServicePrice());
                double childAmount = Double.parseDouble(list.get(position).getSharingRate().get(0).getChildSellingPrice()) + Double.parseDouble(list.get(position).getSharingRate().get(0).getChildServicePrice());
                Log.d("test", "child amount" + childAmount);
                int totalNoOfAdult = Integer.parseInt(TourModel.getInstance().getNoOfAdult());
                int totalNoOfChild = Integer.parseInt(TourModel.getInstance().getNoOfChild());
                // The per-person lines apply markup to the raw per-person amount and then convert
                // the currency; the totals computed below stay raw.
                tourPriceAfterMarkup = Markup.getTotalMarkup(adultAmount);
                holder.txtAdultRate.setText(totalNoOfAdult + " x " + getCurrancyValue(tourPriceAfterMarkup));
                tourPriceAfterMarkup = Markup.getTotalMarkup(childAmount);
                holder.txtChildRate.setText(totalNoOfChild + " x " + getCurrancyValue(tourPriceAfterMarkup));
                double discountedAdultAmount = 0;
                double discountedChildamount = 0;
                double totalADultaMount = 0;
                double totalChildChargeAmount = 0;

                totalADultaMount = adultAmount * totalNoOfAdult;
                totalChildChargeAmount = (childAmount * totalNoOfChild);
                // A combo with a positive discount on its current combo applies
                // getCurrentComboDiscount as a percentage of each total. Example: totals 200 and
                // 100 at 10 give cuts of 20 and 10, so the discounted figures are 180 and 90
                // against struck-through 200 and 100, each marked up before display.
                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                    if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                        isDiscountPresent = true;
                        double discountAdultAmount = (TourModel.getInstance().getCurrentComboDiscount() * totalADultaMount) / 100;
                        double childDiscoutAmount = (TourModel.getInstance().getCurrentComboDiscount() * totalChildChargeAmount) / 100;

                        // Undiscounted figures are grey, 12sp and struck through, and discounted
                        // prices are red. The strike flag is OR-ed in, so repeated binds keep it.
                        holder.txtTourOptionChildWithoutDiscount.setPaintFlags(holder.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));

                        holder.txtTourOptionAdultWithoutDiscount.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        // The pre-discount sum is taken before the totals are reduced, and it is
                        // stored raw, without markup.
                        totalPriceWithouitDiscount = totalADultaMount + totalChildChargeAmount;
                        // Reassigning the totals here means TotalAdultPrice, TotalChildPrice and
                        // totalAmaount all receive the discounted amounts in this branch.
                        totalADultaMount = totalADultaMount - discountAdultAmount;

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);

                        holder.txtTourOptionChildWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        totalChildChargeAmount = totalChildChargeAmount - childDiscoutAmount;

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);

                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        if (totalNoOfChild > 0) {
                            holder.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
                        }
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                    } else {
                        // No combo discount: the struck-through views hide, the prices turn grey
                        // and totalPriceWithouitDiscount stays 0.
                        isDiscountPresent = false;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);

                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        holder.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    }
                } else {
                    // A discount is shown when IsDiscount is "1" or when either the transfer or
                    // the option discount is positive. Both discount strings have to be numeric
                    // for parseDouble. With IsDiscount "1" and both discounts at zero, the
                    // struck-through and current figures come out equal.
                    if (list.get(position).getSharingRate().get(0).getIsDiscount().equalsIgnoreCase("1")
                            || Double.parseDouble(list.get(position).getSharingRate().get(0).getTransferDiscount()) > 0
                            || Double.parseDouble(list.get(position).getSharingRate().get(0).getOptionDiscount()) > 0) {
                        isDiscountPresent = true;
                        holder.txtTourOptionChildWithoutDiscount.setPaintFlags(holder.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));

                        holder.txtTourOptionAdultWithoutDiscount.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        totalPriceWithouitDiscount = totalADultaMount + totalChildChargeAmount;

                        // Discounts here are fixed per-person amounts, not percentages. Example:
                        // 100 per adult less transfer 5 and option 10 gives 85, or 170 for two
                        // adults. The child side uses the child-specific transfer and option
                        // discount fields.
                        double discountAdultamount = Double.parseDouble(list.get(position).getSharingRate().get(0).getTransferDiscount())
                                + Double.parseDouble(list.get(position).getSharingRate().get(0).getOptionDiscount());
                        double adultAmountAfterDiscount = adultAmount - (discountAdultamount);

                        double discountChildAmount = Double.parseDouble(list.get(position).getSharingRate().get(0).getTransferChildDiscount())
                                + Double.parseDouble(list.get(position).getSharingRate().get(0).getOptionChildDiscount());
                        double childAmountAfterDiscount = childAmount - (discountChildAmount);

                        discountedAdultAmount = ((adultAmountAfterDiscount) * totalNoOfAdult);
                        discountedChildamount = ((childAmountAfterDiscount) * totalNoOfChild);

                        tourPriceAfterMarkup = Markup.getTotalMarkup(discountedAdultAmount);

                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        // The struck-through child figure uses the child total before its
                        // discount.
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);
                        holder.txtTourOptionChildWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        tourPriceAfterMarkup = Markup.getTotalMarkup(discountedChildamount);

                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        // The discounted totals replace the originals, so they are what the option
                        // stores and what totalAmaount sums.
                        totalADultaMount = discountedAdultAmount;
                        totalChildChargeAmount = discountedChildamount;

                        if (totalNoOfChild > 0) {
                            holder.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
                        }
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                    } else {
                        isDiscountPresent = false;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);
                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);
                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        holder.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                        holder.txtTourOptionAdultPrice.setTextColor(ContextCompat.getColor(context,R.color.text_color_gray));
                        holder.txtTourOptionChildPrice.setTextColor(ContextCompat.getColor(context,R.color.text_color_gray));
                    }
                }
                // The stored total is the raw adult plus child sum. Markup is applied only where a
                // figure is displayed or logged.
                totalAmaount[position] = totalADultaMount + totalChildChargeAmount;
                tourPriceAfterMarkup = Markup.getTotalMarkup(totalAmaount[position]);
                Log.d("test", "total amponut:" + tourPriceAfterMarkup);
                Log.d("test", "option name:" + list.get(position).getTourOptionName());
                // Shared pricing always records its first rate as the option's current rate.
                list.get(position).setCurrentSelectedRate(list.get(position).getSharingRate().get(0));
                list.get(position).setTotalAdultPrice(totalADultaMount);
                list.get(position).setTotalChildPrice(totalChildChargeAmount);
                list.get(position).setTotalPrice(totalAmaount[position]);
                list.get(position).setTotalPriceWithouitDiscount(totalPriceWithouitDiscount);
                list.get(position).setDiscountPresent(isDiscountPresent);
            }
        }
        // Private transfer treats the rates as party-size bands from FromPax to ToPax.
        // AdultSellingPrice is an amount for the whole group in a band, split per head, and
        // MinimumPrice is a per-person floor. When the option has no private rate, this block is
        // skipped.
        if (TourModel.getInstance().getCurrentSelectedTransferType() == TourModel.PRIVATE) {
            if (list.get(position).getPrivateRate().size() > 0) {
                allowtodaysbooking=list.get(position).getPrivateRate().get(0).getAllowTodaysBooking();

                double totalPriceWithouitDiscount = 0.0;
                boolean isDiscountPresent = false;
                int totalNoOfAdult = Integer.parseInt(TourModel.getInstance().getNoOfAdult());
                int totalNoOfChild = Integer.parseInt(TourModel.getInstance().getNoOfChild());

                double discountedAdultAmount = 0.0;
                double discountedChildAmount = 0.0;

                // The party size is held as a double so the divisions below are not integer
                // divisions.
                double noOFPeople = totalNoOfAdult + totalNoOfChild;
                SetterRate setterRate = null;
                int maxOccupancyPerVehical = 0;
                // Picks the first band whose FromPax to ToPax range holds the whole party and
                // stops there. maxOccupancyPerVehical keeps the largest ToPax among the bands
                // checked so far. So after a match it is at least the party size, and with no
                // match it is the largest ToPax of all bands.
                for (int i = 0; i < list.get(position).getPrivateRate().size(); i++) {

                    int maxNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(i).getToPax());
                    int minNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(i).getFromPax());

                    // A ToPax of 0 is replaced with TransferMinPax and written back into the rate.
                    // Later renders and the per-vehicle search below then see the substituted
                    // upper bound.
                    if (maxNoOfOccupancy == 0) {
                        maxNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(i).getTransferMinPax());
                        list.get(position).getPrivateRate().get(i).setToPax(maxNoOfOccupancy + "");
                    }
                    if (maxOccupancyPerVehical < Integer.parseInt(list.get(position).getPrivateRate().get(i).getToPax())) {
                        maxOccupancyPerVehical = Integer.parseInt(list.get(position).getPrivateRate().get(i).getToPax());
                    }
                    if (minNoOfOccupancy <= noOFPeople && maxNoOfOccupancy >= noOFPeople) {
                        setterRate = list.get(position).getPrivateRate().get(i);
                        break;
                    }

                }
                int noOfvehicals = 0;
                // The vehicle count is ceil(people / max occupancy) when the party fills at least
                // one vehicle, and 1 otherwise. Example: 7 people with a maximum of 4 give
                // ceil(1.75) = 2. When a band matched, max occupancy is at least the party size,
                // so the count is 1; for example, 4 people with a maximum of 4 give ceil(1.0) = 1.
                if (noOFPeople >= maxOccupancyPerVehical) {
                    noOfvehicals = (int) Math.ceil(noOFPeople / maxOccupancyPerVehical);
                } else {
                    noOfvehicals = (int) Math.ceil(1);
                }
                // Per-vehicle working amounts. In the single-band case only index 0 is used, and
                // the discounted arrays stay 0 where no discount applies.
                double[] arrayAdultAmount = new double[noOfvehicals];
                double[] arrayChildAmount = new double[noOfvehicals];
                double[] arrayDiscountedAdultAmount = new double[noOfvehicals];
                double[] arrayDiscountedChildAmount = new double[noOfvehicals];
                Double[] noOfPeopleInEachVehicle = new Double[noOfvehicals];

                // Fill vehicles up to the maximum occupancy, the last one takes the rest
                int tempNoOFPeople = (int) noOFPeople;
                for (int i = 0; i < noOfvehicals; i++) {
                    if (tempNoOFPeople >= maxOccupancyPerVehical) {
                        noOfPeopleInEachVehicle[i] = Double.valueOf(maxOccupancyPerVehical);
                        tempNoOFPeople = tempNoOFPeople - maxOccupancyPerVehical;
                    } else {
                        // The last vehicle takes the remainder. Example: 7 people with a maximum
                        // of 4 fill vehicles of 4 and 3.
                        noOfPeopleInEachVehicle[i] = Double.valueOf(tempNoOFPeople);
                    }
                }

                // No band holds the whole party, so each vehicle is priced on the first band that
                // fits its own headcount. If none fits, band 0 is used.
                if (setterRate == null) {
                    for (int i = 0; i < noOfvehicals; i++) {
                        boolean minPrice=false;
                        int setterPosition = 0;
                        for (int j = 0; j < list.get(position).getPrivateRate().size(); j++) {
                            int maxNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(j).getToPax());
                            int minNoOfOccupancy = Integer.parseInt(list.get(position).getPrivateRate().get(j).getFromPax());
                            if (minNoOfOccupancy <= noOfPeopleInEachVehicle[i] && maxNoOfOccupancy >= noOfPeopleInEachVehicle[i]) {
                                setterPosition = j;
                                break;
                            }
                        }
                        // Per-person share is the group price divided by the vehicle's headcount,
                        // floored at the band's MinimumPrice. Example: 300 for 3 gives 100, and a
                        // floor of 80 leaves it at 100. The child share starts from the same group
                        // price.
                        double fixedAmount = Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getAdultSellingPrice());
                        arrayAdultAmount[i] = (fixedAmount / noOfPeopleInEachVehicle[i]);
                        arrayChildAmount[i] = (fixedAmount / noOfPeopleInEachVehicle[i]);

                        if(arrayAdultAmount[i] < Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getMinimumPrice())){
                            arrayAdultAmount[i]=Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getMinimumPrice());
                            arrayChildAmount[i]=Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getMinimumPrice());
                        }

                        // TransferDiscount is taken off the vehicle total, not per head, before
                        // dividing again. Example: 100 × 3 − 30 = 270, and 270 / 3 = 90 per
                        // person.
                        arrayAdultAmount[i] = ((arrayAdultAmount[i] * noOfPeopleInEachVehicle[i]) - Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getTransferDiscount())) / noOfPeopleInEachVehicle[i];
                        arrayChildAmount[i] = ((arrayChildAmount[i] * noOfPeopleInEachVehicle[i]) - Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getTransferDiscount())) / noOfPeopleInEachVehicle[i];


                        // Adds the per-person service price and multiplies back to a vehicle
                        // total: (90 + 20) × 3 = 330. The child side adds the child service price
                        // to the same share.
                        arrayAdultAmount[i] = ((arrayAdultAmount[i] + Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getAdultServicePrice()))) * noOfPeopleInEachVehicle[i];
                        arrayChildAmount[i] = ((arrayChildAmount[i] + Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getChildServicePrice()))) * noOfPeopleInEachVehicle[i];

                        // A combo takes its percentage off each vehicle total: 330 at 10 gives
                        // 297. A combo whose discount is not positive leaves the discounted arrays
                        // at 0.
                        if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                            if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                                arrayDiscountedAdultAmount[i] = arrayAdultAmount[i] - (TourModel.getInstance().getCurrentComboDiscount() * arrayAdultAmount[i]) / 100;
                                arrayDiscountedChildAmount[i] = arrayChildAmount[i] - (TourModel.getInstance().getCurrentComboDiscount() * arrayChildAmount[i]) / 100;
                            }
                        } else if (list.get(position).getPrivateRate().get(setterPosition).getIsDiscount().equalsIgnoreCase("1")
                                || Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getTransferDiscount()) > 0
                                || Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getOptionDiscount()) > 0) {
                            // A rate discount recomputes the vehicle total from the band's group
                            // price rather than from the amounts above.
                            SetterRate setterRate1 = list.get(position).getPrivateRate().get(setterPosition);
                            fixedAmount = Double.parseDouble(setterRate1.getAdultSellingPrice());
                            arrayDiscountedAdultAmount[i] = (fixedAmount / noOfPeopleInEachVehicle[i]);
                            fixedAmount = Double.parseDouble(setterRate1.getAdultSellingPrice());
                            arrayDiscountedChildAmount[i] = (fixedAmount / noOfPeopleInEachVehicle[i]);
                            // A MinimumPriceDiscount of 0 is overwritten in the band with its
                            // MinimumPrice. The floor that follows compares against MinimumPrice.
                            if (Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getMinimumPriceDiscount()) == 0) {
                                list.get(position).getPrivateRate().get(setterPosition).setMinimumPriceDiscount(list.get(position).getPrivateRate().get(setterPosition).getMinimumPrice());
                            }
                            // minPrice records that the floor was applied; this decides which
                            // child option discount field is taken further down.
                            if (arrayDiscountedAdultAmount[i] < Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getMinimumPrice())) {
                                minPrice=true;
                                arrayDiscountedAdultAmount[i] = (Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getMinimumPrice()));
                                arrayDiscountedChildAmount[i] = (Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getMinimumPrice()));
                            }
                            arrayDiscountedAdultAmount[i] = ((arrayDiscountedAdultAmount[i] * noOfPeopleInEachVehicle[i]) - Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getTransferDiscount())) / noOfPeopleInEachVehicle[i];
                            arrayDiscountedChildAmount[i] = ((arrayDiscountedChildAmount[i] * noOfPeopleInEachVehicle[i]) - Double.parseDouble(list.get(position).getPrivateRate().get(setterPosition).getTransferDiscount())) / noOfPeopleInEachVehicle[i];

                            // Adult vehicle total = (per-person share after the transfer discount
                            // + service price − OptionDiscount) × headcount. Example: (90 + 20 −
                            // 5) × 3 = 315.
                            arrayDiscountedAdultAmount[i] = (arrayDiscountedAdultAmount[i]+Double.parseDouble(setterRate1.getAdultServicePrice())-Double.parseDouble(setterRate1.getOptionDiscount())) * noOfPeopleInEachVehicle[i];
                            // The child side subtracts OptionChildDiscount only when the option
                            // has exactly one private band and the floor was applied. Otherwise it
                            // subtracts OptionDiscount.
                            if(list.get(position).getPrivateRate().size()==1 && minPrice){
                                arrayDiscountedChildAmount[i] = (arrayDiscountedChildAmount[i]+Double.parseDouble(setterRate1.getChildServicePrice())-Double.parseDouble(setterRate1.getOptionChildDiscount())) * noOfPeopleInEachVehicle[i];
                            }else {
                                arrayDiscountedChildAmount[i] = (arrayDiscountedChildAmount[i]+Double.parseDouble(setterRate1.getChildServicePrice())-Double.parseDouble(setterRate1.getOptionDiscount())) * noOfPeopleInEachVehicle[i];
                            }
                        }
                        // Each pass sets the first private band as the current rate. After the
                        // loop that band's discount flags therefore drive the display choice
                        // further down.
                        list.get(position).setCurrentSelectedRate(list.get(position).getPrivateRate().get(0));
                    }
                } else {
                    // The whole party fits one band: group price divided by party size, floored at
                    // MinimumPrice, plus the service price gives the per-person amount. Example:
                    // 400 for 4 gives 100; a floor of 80 leaves 100, and service 10 makes 110.
                    double fixedAmount =Double.parseDouble(setterRate.getAdultSellingPrice());
                    arrayAdultAmount[0] = (fixedAmount / noOFPeople);
                    arrayChildAmount[0] = (fixedAmount / noOFPeople);

                    if(arrayAdultAmount[0] < Double.parseDouble(setterRate.getMinimumPrice())){
                        arrayAdultAmount[0]=Double.parseDouble(setterRate.getMinimumPrice());
                        arrayChildAmount[0]=Double.parseDouble(setterRate.getMinimumPrice());
                    }
                    arrayAdultAmount[0] = arrayAdultAmount[0]+Double.parseDouble(setterRate.getAdultServicePrice());
                    arrayChildAmount[0] = arrayChildAmount[0]+Double.parseDouble(setterRate.getChildServicePrice());
                    Log.d("test","app adult service:"+setterRate.getAdultServicePrice());
                    // A combo with a positive discount takes its percentage off the per-person
                    // amounts: 110 at 10 gives 99.
                    if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                        if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                            arrayDiscountedAdultAmount[0] = arrayAdultAmount[0] - (TourModel.getInstance().getCurrentComboDiscount() * arrayAdultAmount[0]) / 100;
                            arrayDiscountedChildAmount[0] = arrayChildAmount[0] - (TourModel.getInstance().getCurrentComboDiscount() * arrayChildAmount[0]) / 100;
                        }
                    } else if (setterRate.getIsDiscount().equalsIgnoreCase("1")
                            || Double.parseDouble(setterRate.getTransferDiscount()) > 0
                            || Double.parseDouble(setterRate.getOptionDiscount()) > 0) {
                        // Discounted per-person share is (group price − TransferDiscount) divided
                        // by the party size; the child side subtracts TransferChildDiscount
                        // instead. Example: (400 − 40) / 4 = 90, before the floor below.
                        arrayDiscountedAdultAmount[0] = (Double.parseDouble(setterRate.getAdultSellingPrice())-Double.parseDouble(setterRate.getTransferDiscount()))/noOFPeople;
                        arrayDiscountedChildAmount[0] = (Double.parseDouble(setterRate.getAdultSellingPrice())-Double.parseDouble(setterRate.getTransferChildDiscount()))/noOFPeople;
                        double minimumPriceDiscount = Double.parseDouble(setterRate.getMinimumPriceDiscount());
                        if (minimumPriceDiscount == 0) {
                            minimumPriceDiscount = Double.parseDouble(setterRate.getMinimumPrice());
                        }
                        if (arrayDiscountedAdultAmount[0] < minimumPriceDiscount) {
                            // When the floor applies, the discounted per-person price becomes
                            // MinimumPriceDiscount, or MinimumPrice where it is unset.
                            arrayDiscountedAdultAmount[0] = minimumPriceDiscount;
                            arrayDiscountedChildAmount[0] = minimumPriceDiscount;
                        }
                        // Adds the service price and subtracts the option discount per person: 90
                        // + 10 − 5 = 95. The child side subtracts OptionChildDiscount.
                        arrayDiscountedAdultAmount[0] = (arrayDiscountedAdultAmount[0]+Double.parseDouble(setterRate.getAdultServicePrice())-Double.parseDouble(setterRate.getOptionDiscount()));
                        arrayDiscountedChildAmount[0] = (arrayDiscountedChildAmount[0]+Double.parseDouble(setterRate.getChildServicePrice())-Double.parseDouble(setterRate.getOptionChildDiscount()));

                    }
                    // The matched band becomes the option's current rate, and its flags decide
                    // whether a discount is shown below.
                    list.get(position).setCurrentSelectedRate(setterRate);
                }
                double tourPriceAfterMarkup;

                double totalADultaMount;
                double totalChildChargeAmount;
                if(setterRate == null) {
                     // For several vehicles, the per-person rate is the sum of the vehicle totals
                     // divided by everyone. Example: (400 + 300) / 7 = 100. Markup is applied
                     // only to the displayed per-person rate, not to the stored totals.
                     tourPriceAfterMarkup = Markup.getTotalMarkup(RaynaUtils.sum(arrayAdultAmount) / noOFPeople);
                     totalADultaMount = (RaynaUtils.sum(arrayAdultAmount) / noOFPeople) * totalNoOfAdult;
                    holder.txtAdultRate.setText(totalNoOfAdult + " x " + getCurrancyValue(tourPriceAfterMarkup));
                     discountedAdultAmount=RaynaUtils.sum(arrayDiscountedAdultAmount)/noOFPeople*totalNoOfAdult;

                     tourPriceAfterMarkup = Markup.getTotalMarkup(RaynaUtils.sum(arrayChildAmount) / noOFPeople);
                     totalChildChargeAmount = (RaynaUtils.sum(arrayChildAmount) / noOFPeople) * totalNoOfChild;
                     discountedChildAmount=RaynaUtils.sum(arrayDiscountedChildAmount)/noOFPeople*totalNoOfChild;

                    holder.txtChildRate.setText(totalNoOfChild + " x " + getCurrancyValue(tourPriceAfterMarkup));
                }else {
                    // With a single band, the per-person amounts are multiplied by the counts.
                    // Example: 110 × 2 adults = 220, and the discounted 95 × 2 = 190.
                    tourPriceAfterMarkup = Markup.getTotalMarkup(arrayAdultAmount[0]);
                    holder.txtAdultRate.setText(totalNoOfAdult + " x " + getCurrancyValue(tourPriceAfterMarkup));

                    tourPriceAfterMarkup = Markup.getTotalMarkup(arrayChildAmount[0]);
                    holder.txtChildRate.setText(totalNoOfChild + " x " + getCurrancyValue(tourPriceAfterMarkup));

                    totalADultaMount = arrayAdultAmount[0] * totalNoOfAdult;
                    totalChildChargeAmount = ( arrayChildAmount[0] * totalNoOfChild);
                    discountedAdultAmount = arrayDiscountedAdultAmount[0]*totalNoOfAdult;
                    discountedChildAmount=arrayDiscountedChildAmount[0]*totalNoOfChild;
                }


                // With a combo discount, totalAmaount receives the discounted adult plus child
                // sum. The struck-through figures show the undiscounted totals, each marked up.
                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                    if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                        holder.txtTourOptionChildWithoutDiscount.setPaintFlags(holder.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        holder.txtTourOptionAdultWithoutDiscount.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));

                        isDiscountPresent = true;
                        // The struck-through adult figure is the marked-up undiscounted total, and
                        // the current adult price is the marked-up discounted total.
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        // The pre-discount sum is kept raw for TotalPriceWithouitDiscount.
                        totalPriceWithouitDiscount = totalADultaMount + totalChildChargeAmount;

                        tourPriceAfterMarkup = Markup.getTotalMarkup(discountedAdultAmount);

                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);

                        holder.txtTourOptionChildWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(discountedChildAmount);

                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        totalAmaount[position] = discountedAdultAmount + discountedChildAmount;
                        if (totalNoOfChild > 0) {
                            holder.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
                        }
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                    } else {
                        // No combo discount: totalAmaount is the undiscounted sum and both prices
                        // show in grey.
                        isDiscountPresent = false;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);

                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        holder.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                        totalAmaount[position] = totalADultaMount + totalChildChargeAmount;
                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    }
                } else {
                    // The decision reads the flags of the option's current rate: the matched band,
                    // or band 0 in the multi-vehicle case.
                    if (list.get(position).getCurrentSelectedRate().getIsDiscount().equalsIgnoreCase("1")
                            || Double.parseDouble(list.get(position).getCurrentSelectedRate().getTransferDiscount()) > 0
                            || Double.parseDouble(list.get(position).getCurrentSelectedRate().getOptionDiscount()) > 0) {
                        isDiscountPresent = true;
                        holder.txtTourOptionChildWithoutDiscount.setPaintFlags(holder.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        holder.txtTourOptionAdultWithoutDiscount.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        // The undiscounted raw sum is kept for TotalPriceWithouitDiscount.
                        totalPriceWithouitDiscount = totalADultaMount + totalChildChargeAmount;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(discountedAdultAmount);

                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);
                        holder.txtTourOptionChildWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(discountedChildAmount);

                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        // The discounted sum is what totalAmaount stores whenever a discount is
                        // shown.
                        totalAmaount[position] = discountedAdultAmount + discountedChildAmount;

                        if (totalNoOfChild > 0) {
                            holder.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
                        }
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                    } else {
                        // No rate discount: the totals and the stored sum are undiscounted, and
                        // the struck-through views hide.
                        isDiscountPresent = false;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);

                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        holder.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                        totalAmaount[position] = totalADultaMount + totalChildChargeAmount;
                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    }
                }

                tourPriceAfterMarkup = Markup.getTotalMarkup(totalAmaount[position]);
                // In this branch TotalAdultPrice and TotalChildPrice get the undiscounted totals,
                // while TotalPrice gets the discounted sum whenever a discount was shown.
                list.get(position).setTotalAdultPrice(totalADultaMount);
                list.get(position).setTotalChildPrice(totalChildChargeAmount);
                list.get(position).setTotalPrice(totalAmaount[position]);
                list.get(position).setTotalPriceWithouitDiscount(totalPriceWithouitDiscount);
                list.get(position).setDiscountPresent(isDiscountPresent);
            }

        }
        // Without transfer, the per-person amounts are the first rate's service prices alone; no
        // selling price is added. The current rate is recorded before pricing.
        if (TourModel.getInstance().getCurrentSelectedTransferType() == TourModel.WITHOUTTRANSFER) {

            double tourPriceAfterMarkup = 0;
            boolean isDiscountPresent = false;
            double totalPriceWithouitDiscount = 0.0;
            if (list.get(position).getWithoutTransfer().size() > 0) {
                allowtodaysbooking=list.get(position).getWithoutTransfer().get(0).getAllowTodaysBooking();

                Log.d("test", "position:" + position);
                Log.d("test", "without transfer:" + list.get(position).getWithoutTransfer().size());
                list.get(position).setCurrentSelectedRate(list.get(position).getWithoutTransfer().get(0));
                // Example: a service price of 50 per adult with 2 adults gives an adult total of
                // 100.
                double adultAmount = Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getAdultServicePrice());
                double childAmount = Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getChildServicePrice());
                int totalNoOfAdult = Integer.parseInt(TourModel.getInstance().getNoOfAdult());
                int totalNoOfChild = Integer.parseInt(TourModel.getInstance().getNoOfChild());
                tourPriceAfterMarkup = Markup.getTotalMarkup(adultAmount);
                holder.txtAdultRate.setText(totalNoOfAdult + " x " + getCurrancyValue(tourPriceAfterMarkup));
                tourPriceAfterMarkup = Markup.getTotalMarkup(childAmount);
                holder.txtChildRate.setText(totalNoOfChild + " x " + getCurrancyValue(tourPriceAfterMarkup));

                double totalADultaMount = adultAmount * totalNoOfAdult;
                double totalChildChargeAmount = childAmount * totalNoOfChild;

                Log.d("test", "total adult price in adapter:" + totalADultaMount);
                // A combo with a positive discount applies the same percentage cut to both totals
                // as in the shared branch.
                if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
                    if (TourModel.getInstance().getCurrentComboNormal().getDiscount() > 0) {
                        isDiscountPresent = true;
                        double discountAdultAmount = (TourModel.getInstance().getCurrentComboDiscount() * totalADultaMount) / 100;
                        double childDiscoutAmount = (TourModel.getInstance().getCurrentComboDiscount() * totalChildChargeAmount) / 100;

                        holder.txtTourOptionChildWithoutDiscount.setPaintFlags(holder.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        holder.txtTourOptionAdultWithoutDiscount.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));

                        // The pre-discount sum is taken before the totals are reduced, and it is
                        // stored raw.
                        totalPriceWithouitDiscount = totalADultaMount + totalChildChargeAmount;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        totalADultaMount = totalADultaMount - discountAdultAmount;

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);

                        holder.txtTourOptionChildWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        totalChildChargeAmount = totalChildChargeAmount - childDiscoutAmount;

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);

                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        if (totalNoOfChild > 0) {
                            holder.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
                        }
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                    } else {
                        // No combo discount: the totals stay undiscounted and the struck-through
                        // views hide.
                        isDiscountPresent = false;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);

                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);

                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        holder.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);

                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    }
                } else {
                    // Unlike the other two branches, a discount here needs both IsDiscount "1" and
                    // a positive OptionDiscount; either one alone shows no discount.
                    if (list.get(position).getWithoutTransfer().get(0).getIsDiscount().equalsIgnoreCase("1")
                            && Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getOptionDiscount()) > 0) {
                        isDiscountPresent = true;
                        holder.txtTourOptionChildWithoutDiscount.setPaintFlags(holder.txtTourOptionChildWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionChildWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.redbutton));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.redbutton));

                        holder.txtTourOptionAdultWithoutDiscount.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTourOptionAdultWithoutDiscount.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionAdultWithoutDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);
                        holder.txtTourOptionAdultWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        totalPriceWithouitDiscount = totalADultaMount + totalChildChargeAmount;

                        Log.d("test", "without transefer" + list.get(position).getWithoutTransfer().get(0).getOptionDiscount());

                        // Subtracts the per-person option discount before multiplying: 50 − 5 = 45
                        // per adult, or 90 for two. The child side uses OptionChildDiscount.
                        double discountAdultAmount = adultAmount - Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getOptionDiscount());
                        double childAmountAfterDiscount = childAmount - Double.parseDouble(list.get(position).getWithoutTransfer().get(0).getOptionChildDiscount());

                        double discountedAdultAmount = ((discountAdultAmount) * totalNoOfAdult);
                        double discountedChildamount = ((childAmountAfterDiscount) * totalNoOfChild);
                        tourPriceAfterMarkup = Markup.getTotalMarkup(discountedAdultAmount);
                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        // The struck-through child figure uses the child total before its
                        // discount.
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);
                        holder.txtTourOptionChildWithoutDiscount.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        tourPriceAfterMarkup = Markup.getTotalMarkup(discountedChildamount);
                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        // The discounted totals replace the originals, so they are what gets
                        // stored.
                        totalADultaMount = discountedAdultAmount;
                        totalChildChargeAmount = discountedChildamount;

                        if (totalNoOfChild > 0) {
                            holder.txtTourOptionChildWithoutDiscount.setVisibility(View.VISIBLE);
                        }
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
                    } else {
                        isDiscountPresent = false;
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalADultaMount);
                        holder.txtTourOptionAdultPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));
                        tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildChargeAmount);
                        holder.txtTourOptionChildPrice.setText("" + getCurrancyValue(tourPriceAfterMarkup));

                        holder.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
                        holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.GONE);
                        holder.txtTourOptionAdultPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                        holder.txtTourOptionChildPrice.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    }
                }

                // The stored total is the raw adult plus child sum, without markup.
                totalAmaount[position] = totalADultaMount + totalChildChargeAmount;
                tourPriceAfterMarkup = Markup.getTotalMarkup(totalAmaount[position]);
                list.get(position).setTotalAdultPrice(totalADultaMount);
                list.get(position).setTotalChildPrice(totalChildChargeAmount);
                list.get(position).setTotalPrice(totalAmaount[position]);
                list.get(position).setDiscountPresent(isDiscountPresent);
                list.get(position).setTotalPriceWithouitDiscount(totalPriceWithouitDiscount);
            }
        }
        // AllowTodaysBooking "1" makes the option bookable with no time check. Otherwise both the
        // start time on the selected date, read in the tour zone, and that time minus the CutOff
        // hours have to be later than the current tour-zone time.
        if(allowtodaysbooking.equalsIgnoreCase("1")){
            list.get(position).setAvailable(true);
        }else {
            // getDateFormat ends with a space, so StartTime has to be HH:mm:ss for the combined
            // string to match simpleDateFormat's pattern.
            selectedDateTime = getDateFormat(selectedDate) + list.get(position).getStartTime();
            if (isBeforeStartTime(selectedDateTime)) {
                list.get(position).setAvailable(true);
                try {
                    // isBeforeStartTime has already set the shared formatter to the tour zone, so
                    // this parse reads the string as tour-zone wall time.
                    Date date = simpleDateFormat.parse(selectedDateTime);
                    // getCalendar returns the formatter's own Calendar, not a separate one.
                    Calendar cal = simpleDateFormat.getCalendar();
                    cal.setTime(date);

                    // CutOff is a whole number of hours. Example: a start of 10:00:00 with a
                    // cut-off of 2 gives 08:00:00, and the option stays available only while the
                    // current tour-zone time is before 08:00:00 on that date.
                    cal.add(Calendar.HOUR, -Integer.parseInt(list.get(position).getCutOff()));
                    Log.d("test", "booking time:" + cal.getTime());

                    Log.d("test", "booking time dubai:" + convertLocalTimeToDubai(simpleDateFormat.format(cal.getTime())));

                    boolean isAvilable = isBeforeStartTime(convertLocalTimeToDubai(simpleDateFormat.format(cal.getTime())));
                    if (!isAvilable) {
                        list.get(position).setAvailable(false);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // A start time that has passed, or one that failed to parse (isBeforeStartTime
                // returns false then), marks the option unavailable.
                list.get(position).setAvailable(false);
            }
        }
        // Every bind closes the description panel, so a recycled view never shows another row's
        // text. Whether a panel is open is kept only in the view.
        holder.itemToast.setVisibility(View.GONE);
        // A final copy of the holder lets the listener reach this row's views.
        final HolderTourOption option = holder;
        holder.layoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String description = "";
                // The description comes from the first sharing rate, else the first private rate,
                // else the first without-transfer rate, whatever transfer type is selected.
                if (list.get(position).getSharingRate().size() > 0) {
                    description = list.get(position).getSharingRate().get(0).getTourOptionDescription();
                } else if (list.get(position).getPrivateRate().size() > 0) {
                    description = list.get(position).getPrivateRate().get(0).getTourOptionDescription();
                } else {
                    description = list.get(position).getWithoutTransfer().get(0).getTourOptionDescription();
                }
                Log.d("test", "last items how:" + String.valueOf(lastShowingView));
                Log.d("test", "current:" + option.itemToast);
                Log.d("test", "Visibility:" + option.itemToast.getVisibility());
                // The tap toggles the panel. The text and the position tag are set only when the
                // panel opens.
                if (option.itemToast.getVisibility() == View.VISIBLE) {
                    option.itemToast.setVisibility(View.GONE);
                    Log.d("test", "hide view");
                } else {
                    option.itemToast.setVisibility(View.VISIBLE);
                    option.txtDescription.setText(description);
                    option.itemToast.setTag(position);
                    lstPossition = position;
                }

                // Only one panel stays open: a different, still visible panel from an earlier tap
                // is hidden.
                if (lastShowingView != null && lastShowingView != option.itemToast) {
                    if (lastShowingView.getVisibility() == View.VISIBLE) {
                        lastShowingView.setVisibility(View.GONE);
                    }
                }
                lastShowingView = option.itemToast;
                // Opening or closing a panel changes the row height, so the activity recalculates
                // the list height.
                updateUI();
            }
        });

        return convertView;
    }

    /**
     * Casts the context, so an adapter built with any other Context throws ClassCastException on
     * the first tap.
     */
    private void updateUI() {
        ((ActivityTourOptions) context).setListViewHeightBasedOnItems();
    }

    /**
     * Formats only the calendar day, in the tour zone, with its own formatter, leaving the shared
     * one untouched. The zone ID is GMT plus the stored offset, and TimeZone.getTimeZone falls
     * back to GMT for an ID it cannot parse.
     */
    private String getDateFormat(Date sdate) {
        SimpleDateFormat s = new SimpleDateFormat("EEE dd MMM yyyy ");

        TimeZone tz = TimeZone.getTimeZone("GMT" + timeZone);

        s.setTimeZone(tz);

        return s.format(sdate);
    }

    /**
     * Shifts the instant by tz's offset minus the device default offset at that instant, so the
     * result, printed in the default zone, shows the wall time tz would show. Example: tz GMT+4 on
     * a GMT+0 device adds four hours.
     */
    private Date convertDate(Calendar cal, TimeZone tz) {
        Calendar target = new GregorianCalendar(tz);
        target.setTimeInMillis(cal.getTimeInMillis()
                + tz.getOffset(cal.getTimeInMillis())
                - TimeZone.getDefault().getOffset(cal.getTimeInMillis()));

        return target.getTime();

    }

    /**
     * Returns true only when the current time, rendered in the tour zone and parsed back, is
     * strictly earlier than startTime parsed by the same formatter. Equal times and parse failures
     * give false. Both strings pass through one formatter and zone, so wall-clock times in the
     * tour zone are compared.
     */
    private boolean isBeforeStartTime(String startTime) {
        boolean available = false;
        // Routing the current time through convertLocalTimeToDubai also switches the shared
        // formatter to the tour zone if it was not there yet.
        String currentTime = convertLocalTimeToDubai(simpleDateFormat.format(Calendar.getInstance().getTime()));
        Log.d("test", "currentTime: " + currentTime);
        Log.d("test", "tourStartTime: " + startTime);
        try {
            Date date1 = simpleDateFormat.parse(currentTime);
            Date date2 = simpleDateFormat.parse(startTime);

            Long currentGMTDate = date1.getTime();
            Long tourTime = date2.getTime();
            if (currentGMTDate.compareTo(tourTime) < 0) {
                available = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return available;
    }

    /**
     * Parses with the formatter's current zone, then switches the shared formatter to GMT plus
     * timeZone and formats the same instant. On the first call the input is read as device-local
     * time and comes back as tour-zone time. After that the formatter already has the tour zone,
     * so a string comes back with the same wall time. The zone change stays for every later user
     * of simpleDateFormat.
     */
    private String convertLocalTimeToDubai(String time) {
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);

            TimeZone tz = TimeZone.getTimeZone("GMT" + timeZone);

            simpleDateFormat.setTimeZone(tz);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("test", "current time zone of dubai----" + simpleDateFormat.format(date));
        return simpleDateFormat.format(date);
    }


    /**
     * For any current currency other than AED, divides the amount by currentCurrencyExchangeValue;
     * AED amounts pass through unchanged. The result is rounded to at most two decimals by
     * formatting with #.## (DecimalFormat's default HALF_EVEN rounding) and parsing back. English
     * symbols keep the decimal point a dot, so parseDouble works on any device locale. Example:
     * 123.456 becomes 123.46, and 10 becomes "10", then 10.0, which the callers' string
     * concatenation prints as 10.0.
     */
    private double getCurrancyValue(double d) {
        double amount;

        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            amount = d / RaynaCurrencyManager.currentCurrencyExchangeValue;
        } else {
            amount = d;
        }

        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        System.out.print(df.format(amount));

        return Double.parseDouble(df.format(amount));
    }

    /**
     * Per-row cache of view lookups, stored in the row's tag by getView and reused when the view
     * is recycled.
     */
    private class HolderTourOption {
        public TextView txtTourOptionName;
        public TextView txtTourOptionAdultPrice;
        public TextView txtTourOptionChildPrice;

        public TextView txtAdultRate;
        public TextView txtChildRate;

        public TextView txtShowDetails;

        public TextView txtSelectTourOptionChildRateLabel;
        public TextView txtAultLabel;

        public LinearLayout layoutDetail;
        public TextView txtTourOptionAdultWithoutDiscount;
        public TextView txtTourOptionChildWithoutDiscount;
        /**
         * Description panel that the detail tap toggles and every bind hides.
         */
        public RelativeLayout itemToast;
        public TextView txtDescription;

        public LinearLayout linaLinearLayout;
        public TextView txtStartTime;
        public ImageView img_info_icon;
    }

}
