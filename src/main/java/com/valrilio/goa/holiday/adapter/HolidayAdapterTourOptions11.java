/*
 * Shows the rows of a tour-option list and works out each option's price for the party size read
 * from PackagePref. getView reuses a cached HolderTourOption per row. It then hands off to one of
 * three pricing routines, chosen by the transfer type saved in PackagePrefPassingDeatail: sharing,
 * private or without transfers. Each routine shows figures passed through Markup.getTotalMarkup
 * and getCurrancyValue, but keeps unmarked totals in the array from getAmountForTour and writes
 * its results back onto the option object and into HolidayTourModel. Private pricing splits the
 * party into vehicles and may price a vehicle with another option from the list whose passenger
 * range fits it, while combo tours swap per-option discounts for TourModel's combo percentage.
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
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.tourmodule.ActivityTourOptions;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.Tour;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HolidayAdapterTourOptions11 extends BaseAdapter {
	List<XmlHotelOptionDetail> optionDetailList;
	/**
	 * Used to inflate rows, read PackagePref and PackagePrefPassingDeatail, and fetch colours.
	 * updateUI also casts it to ActivityTourOptions, so that call needs the adapter to be hosted
	 * by that activity.
	 */
	private Context context;
	private Tour tour;
	/**
	 * Refers to the caller's list itself rather than a copy, so the pricing routines change the
	 * caller's option objects in place. They set totals, the discount flag and the selected rate,
	 * and private pricing can also replace a ToPax of zero.
	 */
	private List<XmlHotelOptionDetail> list;
	private SimpleDateFormat simpleDateFormat;
	int lstPossition = -1;
	private RelativeLayout lastShowingView = null;
	/**
	 * Holds one unmarked total per position, filled when that row is priced, and entries for rows
	 * not yet priced are null. It is sized once from the list length at construction, so positions
	 * past that length have no slot if the list later grows.
	 */
	private Double[] totalAmaount;

	/**
	 * Reads the list's size at once, so the list must be non-null and should already hold every
	 * option that will be shown.
	 */
	public HolidayAdapterTourOptions11(Context context,
			List<XmlHotelOptionDetail> listTourRateOptions) {

		this.context = context;
		list = listTourRateOptions;
		totalAmaount = new Double[listTourRateOptions.size()];

	}

	@Override
	public int getCount() {
		// Reads the live list size, so rows follow the list as it stands at each layout pass.
		return list.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId gives 0 for every id. Rows and their
		// totals are reached through the list and getAmountForTour instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Tour getTour() {
		return tour;
	}

	/**
	 * Hands out the adapter's own array, not a copy, so later binds keep changing it. A slot stays
	 * null until its row has gone through getView with one of the three known transfer types.
	 */
	public Double[] getAmountForTour() {
		return totalAmaount;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Filled either from a new inflation or from the recycled view's tag, so every later step
		// works on the views of the row being bound.
		final HolderTourOption holder;

		// A null convertView means there is no row to recycle. The layout is inflated and each
		// child is looked up once, then stored in the tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_select_tour_option, null);
			holder = new HolderTourOption();

			holder.txtAultLabel = (TextView) convertView
					.findViewById(R.id.txtAdultLabel);
			holder.txtTourOptionName = (TextView) convertView
					.findViewById(R.id.txtTourOptionName);
			holder.txtAdultRate = (TextView) convertView
					.findViewById(R.id.txtAdultRate);
			holder.txtChildRate = (TextView) convertView
					.findViewById(R.id.txtChildRate);
			holder.txtTourOptionChildPrice = (TextView) convertView
					.findViewById(R.id.txtTourOptionChildPrice);
			holder.txtTourOptionAdultPrice = (TextView) convertView
					.findViewById(R.id.txtTourOptionAdultPrice);

			holder.layoutDetail = (LinearLayout) convertView
					.findViewById(R.id.linlayRight);
			holder.txtDescription = (TextView) convertView
					.findViewById(R.id.text);

			holder.txtSelectTourOptionChildRateLabel = (TextView) convertView
					.findViewById(R.id.txtSelectTourOptionChildRateLabel);

			holder.txtTourOptionAdultWithoutDiscount = (TextView) convertView
					.findViewById(R.id.txtTourOptionAdultWithoutDiscount);

			holder.txtTourOptionChildWithoutDiscount = (TextView) convertView
					.findViewById(R.id.txtTourOptionChildWithoutDiscount);

			holder.linaLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.linLaySelectTime);
			holder.txtStartTime = (TextView) convertView
					.findViewById(R.id.txtStartTime);
			convertView.setTag(holder);
		} else {
			// Relies on every row built above carrying a HolderTourOption tag; a convertView
			// inflated from another layout would fail this cast.
			holder = (HolderTourOption) convertView.getTag();
		}

		// The underline bit is ORed into the existing flags, so setting it again on a recycled row
		// changes nothing.
		holder.txtStartTime.setPaintFlags(holder.txtStartTime.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		// The start-time row is hidden on every bind, and nothing in this adapter shows it again.
		holder.linaLinearLayout.setVisibility(View.GONE);

		Fonts.getInstance().setTextViewFont(holder.txtTourOptionName, Fonts.MUSEO_1);
		Fonts.getInstance().setTextViewFont(holder.txtAdultRate, Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(holder.txtChildRate, Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(
				holder.txtTourOptionAdultWithoutDiscount, Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(
				holder.txtSelectTourOptionChildRateLabel, Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(
				holder.txtTourOptionChildWithoutDiscount, Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(holder.txtTourOptionAdultPrice, Fonts.MUSEO_1);
		Fonts.getInstance().setTextViewFont(holder.txtDescription, Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(holder.txtTourOptionChildPrice, Fonts.MUSEO_1);
		// This is the second font call for the child-rate label, and being later, its MUSEO_1
		// replaces the MUSEO set a few lines above.
		Fonts.getInstance().setTextViewFont(
				holder.txtSelectTourOptionChildRateLabel, Fonts.MUSEO_1);
		Fonts.getInstance().setTextViewFont(holder.txtAultLabel, Fonts.MUSEO_1);

		// PACKAE_TOTAL_CHILD is a string and must parse as an integer; a non-numeric value throws
		// NumberFormatException out of getView.
		int totalNoofChilds = Integer
				.parseInt(PackagePref.getInstance(context)
						.getPACKAE_TOTAL_CHILD());
		// This only sets a baseline, because the pricing routine called below runs afterwards and
		// makes the final choice for the two without-discount views. The else branch leaves the
		// adult without-discount view as it was.
		if (Integer.parseInt(PackagePref.getInstance(context)
				.getPACKAE_TOTAL_CHILD()) > 0) {
			holder.txtSelectTourOptionChildRateLabel.setVisibility(View.VISIBLE);
			holder.txtChildRate.setVisibility(View.VISIBLE);
			holder.txtTourOptionChildPrice.setVisibility(View.VISIBLE);
			holder.txtTourOptionChildWithoutDiscount
					.setVisibility(View.VISIBLE);
			holder.txtTourOptionAdultWithoutDiscount.setVisibility(View.VISIBLE);
		} else {
			holder.txtSelectTourOptionChildRateLabel.setVisibility(View.GONE);
			holder.txtChildRate.setVisibility(View.GONE);
			holder.txtTourOptionChildPrice.setVisibility(View.GONE);
			holder.txtTourOptionChildWithoutDiscount.setVisibility(View.GONE);
		}

		String tourOptionName = list.get(position).getTourOptionName();

		// Options are numbered from one, so position 0 becomes "Option 1 - " in front of the name.
		String optionStr = "Option " + (position + 1) + " - ";

		// The name is parsed as HTML, so tags inside it render as styling rather than as text.
		holder.txtTourOptionName.setText(Html.fromHtml(optionStr
				+ tourOptionName));

		// The three tests compare against distinct strings ignoring case, so at most one routine
		// runs. With any other transfer type no prices are written: a recycled row keeps its old
		// figures and totalAmaount keeps its old entry.
		if (PackagePrefPassingDeatail.getInstance(context)
				.getCURRENT_TRANSFER_TYPE().equalsIgnoreCase("Sharing Transfers") == true) {
			setSharingData(position, holder);
		}

		if (PackagePrefPassingDeatail.getInstance(context)
				.getCURRENT_TRANSFER_TYPE().equalsIgnoreCase("Private Transfers") == true) {
			setPrivateData(position, holder);
		}

		if (PackagePrefPassingDeatail.getInstance(context)
				.getCURRENT_TRANSFER_TYPE().equalsIgnoreCase("Without Transfers") == true) {
			setWithoutData(position, holder);
		}

		return convertView;
	}

	/**
	 * Asks the hosting ActivityTourOptions to resize the list height. The cast throws
	 * ClassCastException if the context is any other kind.
	 */
	private void updateUI() {
		((ActivityTourOptions) context).setListViewHeightBasedOnItems();
	}

	/**
	 * Moves the instant by the gap between tz's offset and the device's default offset at that
	 * moment. With the default at UTC and tz at UTC+4, the result lies four hours later, so
	 * formatting it in the default zone shows tz's wall-clock time.
	 */
	private Date convertDate(Calendar cal, TimeZone tz) {
		Calendar ret = new GregorianCalendar(tz);
		ret.setTimeInMillis(cal.getTimeInMillis() + tz.getOffset(cal.getTimeInMillis())
				- TimeZone.getDefault().getOffset(cal.getTimeInMillis()));
		return ret.getTime();
	}

	private double getCurrancyValue(double price) {
		double dhsvalue;
		// Prices are held in AED, and for any other currency the amount is divided by the stored
		// exchange value. Example: 100 with an exchange value of 4 gives 25.
		if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
			dhsvalue = price
					/ RaynaCurrencyManager.currentCurrencyExchangeValue;

		} else {
			dhsvalue = price;
		}
		// The pattern "#.##" keeps at most two decimals and drops trailing zeros. The US symbols
		// force a '.' decimal point, so parseDouble below can read the text whatever the device
		// locale.
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		System.out.print(df.format(dhsvalue));
		// Round-trips through text to round the value. Examples: 100/3.67 = 27.2479... formats as
		// "27.25" and returns 27.25, while 100 in AED formats as "100" and returns 100.0, which
		// string concatenation later shows as "100.0".
		dhsvalue = Double.parseDouble(df.format(dhsvalue));
		return dhsvalue;
	}

	/**
	 * Prices a row for shared transfers, where each adult and child pays the option's selling
	 * price plus service price per head, less transfer and option discounts when the option has
	 * any. Every figure it shows is marked up and converted, and it then stores unmarked totals on
	 * the row's option and in totalAmaount.
	 */
	void setSharingData(int position, HolderTourOption holder) {
		boolean isDiscountPresent = false;
		double totalPriceWithoutDiscount = 0;

		Log.d("test", "Adult Selling price:"
				+ list.get(position).getAdultSellingPrice());
		Log.d("test", "Adult service price:"
				+ list.get(position).getAdultServicePrice());

		// The per-person base for sharing is selling price plus service price. Example: selling
		// 100 and service 20 give 120 per adult.
		double adultAmount = Double.parseDouble(list.get(position)
				.getAdultSellingPrice())
				+ Double.parseDouble(list.get(position).getAdultServicePrice());
		double childAmount = Double.parseDouble(list.get(position)
				.getChildSellingPrice())
				+ Double.parseDouble(list.get(position).getChildServicePrice());
		
		Log.d("test", "child amount" + childAmount);
		
		// Party sizes are re-read from PackagePref on each bind, so a change there shows on the
		// next getView.
		int totalNoOfAdult = Integer.parseInt(PackagePref.getInstance(context)
				.getPACKAE_TOTAL_ADULT());
		int totalNoOfChild = Integer.parseInt(PackagePref.getInstance(context)
				.getPACKAE_TOTAL_CHILD());

		
		double tourPriceAfterMarkup = Markup.getTotalMarkup(adultAmount);

		// The rate line is the head count, then " x ", then the per-person price after markup and
		// currency conversion.
		holder.txtAdultRate.setText(totalNoOfAdult + " x "
				+ getCurrancyValue(tourPriceAfterMarkup));

		tourPriceAfterMarkup = Markup.getTotalMarkup(childAmount);
		holder.txtChildRate.setText(totalNoOfChild + " x "
				+ getCurrancyValue(tourPriceAfterMarkup));

		// These are the unmarked party totals: 2 adults at 120 give 240. They go into totalAmaount
		// unless a discount below replaces them.
		double totalAdultPrice = adultAmount * totalNoOfAdult;
		double totalChildPrice = childAmount * totalNoOfChild;

		// COMBO tours take the combo's own percentage off instead, as in HolidayAdapterTourOptions.
		if (TourModel.getInstance().getSelectedTourType() != TourModel.COMBO) {
			// Any one of three signs chooses the discounted layout: IsDiscount equal to "1", a
			// positive transfer discount or a positive option discount. With IsDiscount "1" and
			// both amounts at zero, the struck and current figures come out equal.
			if (list.get(position).getIsDiscount().equalsIgnoreCase("1")
					|| Double.parseDouble(list.get(position).getTransferDiscount()) > 0
					|| Double.parseDouble(list.get(position)
							.getOptionDiscount()) > 0) {
				isDiscountPresent = true;

				// The strike-through bit is only ever added, never cleared, so a recycled row
				// keeps it. The no-discount branches hide these views rather than removing the
				// flag.
				holder.txtTourOptionChildWithoutDiscount
						.setPaintFlags(holder.txtTourOptionChildWithoutDiscount
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
				holder.txtTourOptionChildWithoutDiscount.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));

				holder.txtTourOptionChildWithoutDiscount.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 12);

				holder.txtTourOptionAdultPrice.setTextColor(context
						.getResources().getColor(R.color.redbutton));

				holder.txtTourOptionChildPrice.setTextColor(context
						.getResources().getColor(R.color.redbutton));

				holder.txtTourOptionAdultWithoutDiscount
						.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
				holder.txtTourOptionAdultWithoutDiscount.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
				holder.txtTourOptionAdultWithoutDiscount.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 12);

				// The struck adult figure is the full party total before discount, not the
				// per-person rate.
				double tourPriceAfterMarkupp = Markup
						.getTotalMarkup(totalAdultPrice);

				holder.txtTourOptionAdultWithoutDiscount.setText(""
						+ getCurrancyValue(tourPriceAfterMarkupp));
				totalPriceWithoutDiscount = totalAdultPrice + totalChildPrice;

				// Adults lose the transfer plus option discount per head, and children lose their
				// own child discounts. Example: 120 less 10 and 5 gives 105, so with 2 adults the
				// party total drops from 240 to 210.
				double discountedAdultPrice = adultAmount
						- (Double.parseDouble(list.get(position)
								.getTransferDiscount()) + Double
								.parseDouble(list.get(position)
										.getOptionDiscount()));
				double discountedChildPrice = childAmount
						- (Double.parseDouble(list.get(position)
								.getTransferChildDiscount()) + Double
								.parseDouble(list.get(position)
										.getOptionChildDiscount()));

				double totalDiscountedAdultPrice = discountedAdultPrice
						* totalNoOfAdult;
				double totalDiscountedChildPrice = discountedChildPrice
						* totalNoOfChild;

				tourPriceAfterMarkup = Markup
						.getTotalMarkup(totalDiscountedAdultPrice);
				holder.txtTourOptionAdultPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
				holder.txtTourOptionChildWithoutDiscount.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup
						.getTotalMarkup(totalDiscountedChildPrice);
				holder.txtTourOptionChildPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				// From here on the discounted totals stand in for the plain ones, so totalAmaount
				// and the option's TotalAdultPrice and TotalChildPrice hold the discounted
				// amounts.
				totalAdultPrice = totalDiscountedAdultPrice;
				totalChildPrice = totalDiscountedChildPrice;

				// The struck child figure appears only when children are booked, while the struck
				// adult figure always appears in a discounted row.
				if (totalNoOfChild > 0) {
					holder.txtTourOptionChildWithoutDiscount
							.setVisibility(View.VISIBLE);
				}
				holder.txtTourOptionAdultWithoutDiscount
						.setVisibility(View.VISIBLE);
			} else {
				isDiscountPresent = false;
				// With no discount, the party totals are shown in gray as the only price and both
				// struck views are hidden.
				tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
				holder.txtTourOptionAdultPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
				holder.txtTourOptionChildPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				holder.txtTourOptionChildWithoutDiscount
						.setVisibility(View.GONE);
				holder.txtTourOptionAdultWithoutDiscount
						.setVisibility(View.GONE);
				holder.txtTourOptionAdultPrice.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
				holder.txtTourOptionChildPrice.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
			}

		} else if (TourModel.getInstance().getCurrentComboDiscount() > 0) {
			// A combo tour with a positive combo discount shows its full totals struck through,
			// then takes that percentage off both totals.
			isDiscountPresent = true;

			holder.txtTourOptionChildWithoutDiscount
					.setPaintFlags(holder.txtTourOptionChildWithoutDiscount
							.getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
			holder.txtTourOptionChildWithoutDiscount.setTextColor(context
					.getResources().getColor(R.color.text_color_gray));
			holder.txtTourOptionChildWithoutDiscount.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, 12);
			holder.txtTourOptionAdultWithoutDiscount
					.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount
							.getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
			holder.txtTourOptionAdultWithoutDiscount.setTextColor(context
					.getResources().getColor(R.color.text_color_gray));
			holder.txtTourOptionAdultWithoutDiscount.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, 12);
			holder.txtTourOptionAdultPrice.setTextColor(context
					.getResources().getColor(R.color.redbutton));
			holder.txtTourOptionChildPrice.setTextColor(context
					.getResources().getColor(R.color.redbutton));

			tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
			holder.txtTourOptionAdultWithoutDiscount.setText(""
					+ getCurrancyValue(tourPriceAfterMarkup));
			tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
			holder.txtTourOptionChildWithoutDiscount.setText(""
					+ getCurrancyValue(tourPriceAfterMarkup));
			totalPriceWithoutDiscount = totalAdultPrice + totalChildPrice;

			// The percentage comes off the unmarked totals. Example: 240 with a combo discount of
			// 10 becomes 240 - 24 = 216.
			totalAdultPrice = totalAdultPrice - (totalAdultPrice * TourModel
					.getInstance().getCurrentComboDiscount()) / 100;
			totalChildPrice = totalChildPrice - (totalChildPrice * TourModel
					.getInstance().getCurrentComboDiscount()) / 100;
			tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
			holder.txtTourOptionAdultPrice.setText(""
					+ getCurrancyValue(tourPriceAfterMarkup));
			tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
			holder.txtTourOptionChildPrice.setText(""
					+ getCurrancyValue(tourPriceAfterMarkup));

			if (totalNoOfChild > 0) {
				holder.txtTourOptionChildWithoutDiscount
						.setVisibility(View.VISIBLE);
			}
			holder.txtTourOptionAdultWithoutDiscount
					.setVisibility(View.VISIBLE);
		} else {
			// A combo tour with no combo discount shows the plain totals; the option's own
			// discount fields are not consulted for combos.
			isDiscountPresent = false;
			tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
			holder.txtTourOptionAdultPrice.setText(""
					+ getCurrancyValue(tourPriceAfterMarkup));

			tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
			holder.txtTourOptionChildPrice.setText(""
					+ getCurrancyValue(tourPriceAfterMarkup));

			holder.txtTourOptionChildWithoutDiscount
					.setVisibility(View.GONE);
			holder.txtTourOptionAdultWithoutDiscount
					.setVisibility(View.GONE);
			holder.txtTourOptionAdultPrice.setTextColor(context
					.getResources().getColor(R.color.text_color_gray));
			holder.txtTourOptionChildPrice.setTextColor(context
					.getResources().getColor(R.color.text_color_gray));
		}

		// This is the unmarked sum of whichever totals survived above, discounted or not, and it
		// is what getAmountForTour exposes for the row.
		totalAmaount[position] = totalAdultPrice + totalChildPrice;
		// The total is marked up once more as a whole for storing on the option. It is not passed
		// through getCurrancyValue, so it stays in the unconverted currency.
		tourPriceAfterMarkup = Markup.getTotalMarkup(totalAmaount[position]);

		Log.d("test", "total amponut:" + tourPriceAfterMarkup);
		Log.d("test", "option name:"
				+ list.get(position).getTourOptionName());

		// Values are stored as Java double strings, such as "210.0". TotalPriceWithouitDiscount
		// stays "0.0" whenever no discount applied.
		list.get(position).setTotalAdultPrice(String.valueOf(totalAdultPrice));
		list.get(position).setTotalChildPrice(String.valueOf(totalChildPrice));
		list.get(position).setTotalPrice(
				String.valueOf(totalAmaount[position]));
		list.get(position).setTotalPriceWithouitDiscount(
				String.valueOf(totalPriceWithoutDiscount));
		list.get(position).setDiscountPresent(isDiscountPresent);

		list.get(position).setTourPriceAfterMarkup(
				"" + tourPriceAfterMarkup);
		// Each bind stores this row's option as HolidayTourModel's selected one, so the stored
		// option is whichever row was bound most recently.
		HolidayTourModel.getInstance().setXmlHotelOptionDetailSelected(
				list.get(position));
	}

	/**
	 * Prices a row for private transfers, where the option's selling price is a per-vehicle fare
	 * shared by its riders. If the whole party fits this option's FromPax to ToPax range, the fare
	 * is split across the party. Otherwise the party is cut into vehicles of at most ToPax riders,
	 * and each vehicle is priced with the first option whose range fits its head count. Minimum
	 * prices, service prices and discounts are applied per rider before totals are shown and
	 * stored as in the other routines.
	 */
	void setPrivateData(int position, HolderTourOption holder) {

		boolean isDiscountPresent = false;
		double totalPriceWithoutDiscount = 0;
		String optionName = list.get(position).getTourOptionName();
		double totalAmount = 0d;
		int totalNoOfAdult = Integer.parseInt(PackagePref.getInstance(context)
				.getPACKAE_TOTAL_ADULT());

		int totalNoOfChild = Integer.parseInt(PackagePref.getInstance(context)
				.getPACKAE_TOTAL_CHILD());

		// Adults and children both count toward vehicle occupancy. The count is held as a double
		// so the divisions below keep fractions.
		double totalNoOFPeople = totalNoOfAdult + totalNoOfChild;

		double discountAdultAmount;
		double discountChildAmount;
		XmlHotelOptionDetail appicabaleSetter = null;
		int maxOccupancy = 0;
		// ToPax and FromPax must be integer strings, and a parse failure throws out of getView.
		int maxNoOfOccupancy = Integer
				.parseInt(list.get(position).getToPax());
		int minNoOfOccupancy = Integer.parseInt(list.get(position)
				.getFromPax());
		// A ToPax of 0 is replaced by TransferMinPax and written back to the option.
		if (maxNoOfOccupancy == 0) {
			maxNoOfOccupancy = Integer.parseInt(list.get(position)
					.getTransferMinPax());
			list.get(position).setToPax(maxNoOfOccupancy + "");

		}
		// Since maxOccupancy starts at zero, this leaves it equal to ToPax whenever ToPax is
		// positive, including a ToPax just filled in from TransferMinPax.
		if (maxOccupancy < Integer.parseInt(list.get(position).getToPax())) {
			maxOccupancy = Integer.parseInt(list.get(position).getToPax());
		}

		// Both bounds are inclusive, so with FromPax 1 and ToPax 6 a party of 6 fits this option
		// alone.
		if (minNoOfOccupancy <= totalNoOFPeople
				&& maxNoOfOccupancy >= totalNoOFPeople) {
			appicabaleSetter = list.get(position);
		}

		double noOfvehicals;
		// Vehicles are counted whole, rounded up. Example: 7 riders with ToPax 3 give 7 / 3 =
		// 2.33, so 3 vehicles, while 5 riders with ToPax 6 give one.
		if (totalNoOFPeople >= maxOccupancy) {
			double value = totalNoOFPeople / maxOccupancy;
			noOfvehicals = Math.ceil(value);
		} else {
			noOfvehicals = Math.ceil(1);
		}
		totalAmount = 0d;
		// Each array has one slot per vehicle. The discount arrays stay zero wherever no branch
		// below fills them, such as a combo tour with no combo discount.
		double[] amountPertourAdult = new double[(int) noOfvehicals];
		double[] amountPertourChild = new double[(int) noOfvehicals];
		double[] discountAdultAmountArray = new double[(int) noOfvehicals];
		double[] discountChildAmountArray = new double[(int) noOfvehicals];

		Double[] NoOfPeopleInEachVehicle = new Double[(int) noOfvehicals];
		int tempTotalNoOfPeople = (int) totalNoOFPeople;
		boolean isRateDiscounted = false;

		// Vehicles are filled with ToPax riders each, and the last one gets the rest. Example: 7
		// riders with ToPax 3 yield 3, 3 and 1.
		for (int i = 0; i < (int) noOfvehicals; i++) {
			if (tempTotalNoOfPeople >= maxOccupancy) {
				NoOfPeopleInEachVehicle[i] = (double) maxOccupancy;
				tempTotalNoOfPeople = tempTotalNoOfPeople - maxOccupancy;
			} else {
				NoOfPeopleInEachVehicle[i] = (double) tempTotalNoOfPeople;
			}
		}

		if (appicabaleSetter == null) {

			// This path is reached when the party does not fit this option's range, so every
			// vehicle is priced on its own head count.
			for (int i = 0; i < (int) noOfvehicals; i++) {
				int applicableOptionIndex = 0;
				
				// Takes the first option whose range contains the vehicle's head count. If none
				// does, index 0 stays and the first option is used.
				for (int j = 0; j < list.size(); j++) {
					maxNoOfOccupancy = Integer.parseInt(list.get(j).getToPax());
					minNoOfOccupancy = Integer.parseInt(list.get(j).getFromPax());

					if (minNoOfOccupancy <= NoOfPeopleInEachVehicle[i]
							&& maxNoOfOccupancy >= NoOfPeopleInEachVehicle[i]) {
						applicableOptionIndex = j;
						break;
					}
				}

				// The selling price is read as the fare for the whole vehicle and split over its
				// riders. Children share the same fare; only the service price below differs
				// between adults and children.
				totalAmount = Double.parseDouble(list.get(applicableOptionIndex)
						.getAdultSellingPrice());

				amountPertourAdult[i] = (totalAmount / NoOfPeopleInEachVehicle[i]);
				amountPertourChild[i] = (totalAmount / NoOfPeopleInEachVehicle[i]);

				// A share below MinimumPrice is replaced by MinimumPrice minus
				// MinimumPriceDiscount. Example: a fare of 120 for 3 riders is 40 each, so with
				// MinimumPrice 50 and MinimumPriceDiscount 5 each rider pays 45.
				if (amountPertourAdult[i] < Double.parseDouble(String
						.valueOf(list.get(applicableOptionIndex).getMinimumPrice()))) {
					amountPertourAdult[i] = Double.parseDouble(list.get(
							applicableOptionIndex).getMinimumPrice().toString())
							- Double.parseDouble(list.get(applicableOptionIndex)
									.getMinimumPriceDiscount());
					amountPertourChild[i] = Double.parseDouble(list.get(
							applicableOptionIndex).getMinimumPrice().toString())
							- Double.parseDouble(list.get(applicableOptionIndex)
									.getMinimumPriceDiscount());
				}

				// Service prices are per rider and are added after the minimum check, so the floor
				// never absorbs them.
				amountPertourAdult[i] = amountPertourAdult[i]
						+ Double.parseDouble(list.get(applicableOptionIndex)
								.getAdultServicePrice());
				amountPertourChild[i] = amountPertourChild[i]
						+ Double.parseDouble(list.get(applicableOptionIndex)
								.getChildServicePrice());

				// Turns the per-rider amounts into vehicle totals. Example: 45 plus service 10 is
				// 55 per rider, or 165 for a vehicle of 3.
				amountPertourAdult[i] = amountPertourAdult[i]
						* NoOfPeopleInEachVehicle[i];
				amountPertourChild[i] = amountPertourChild[i]
						* NoOfPeopleInEachVehicle[i];

				// A discounted option changes the fare before splitting. Transfer discounts come
				// off the vehicle fare, and the option discount comes off each rider after the
				// service price is added.
				if (TourModel.getInstance().getSelectedTourType() != TourModel.COMBO) {
					if (list.get(applicableOptionIndex).getIsDiscount()
							.equalsIgnoreCase("1")
							|| Double.parseDouble(list.get(applicableOptionIndex)
									.getTransferDiscount()) > 0
							|| Double.parseDouble(list.get(applicableOptionIndex)
									.getOptionDiscount()) > 0) {

						XmlHotelOptionDetail setterTemp = list
								.get(applicableOptionIndex);
						isRateDiscounted = true;

						// Adult and child shares both start from AdultSellingPrice, less
						// TransferDiscount for adults or TransferChildDiscount for children,
						// divided by the head count. Example: 300 less 30 over 3 riders is 90.
						double temp = Double.parseDouble(setterTemp
								.getAdultSellingPrice())
								- Double.parseDouble(setterTemp
										.getTransferDiscount());
						discountAdultAmountArray[i] = temp
								/ NoOfPeopleInEachVehicle[i];

						temp = Double.parseDouble(setterTemp
								.getAdultSellingPrice())
								- Double.parseDouble(setterTemp
										.getTransferChildDiscount());
						discountChildAmountArray[i] = temp
								/ NoOfPeopleInEachVehicle[i];

						// A zero MinimumPriceDiscount is taken as MinimumPrice for this draw only;
						// the list item keeps its own value.
						double minimumPriceDiscount = Double
								.parseDouble(list.get(applicableOptionIndex)
										.getMinimumPriceDiscount());
						if (minimumPriceDiscount == 0) {
							minimumPriceDiscount = Double.parseDouble(
									list.get(applicableOptionIndex).getMinimumPrice()
											.toString());
						}
						// The floor here is MinimumPriceDiscount, or MinimumPrice in its place
						// when that is zero. The adult comparison sets both shares. Example: a
						// share of 90 against a floor of 80 is kept.
						if (discountAdultAmountArray[i] < minimumPriceDiscount) {
							discountAdultAmountArray[i] = minimumPriceDiscount;
							discountChildAmountArray[i] = minimumPriceDiscount;
						}

						// The service price goes in and the option discount comes out, per rider.
						// Example: 90 plus 10 less 5 is 95, or 285 for three riders.
						discountAdultAmountArray[i] = discountAdultAmountArray[i]
								+ Double.parseDouble(setterTemp
										.getAdultServicePrice())
								- Double.parseDouble(setterTemp
										.getOptionDiscount());

						discountChildAmountArray[i] = discountChildAmountArray[i]
								+ Double.parseDouble(setterTemp
										.getChildServicePrice())
								- Double.parseDouble(setterTemp
										.getOptionChildDiscount());

						discountAdultAmountArray[i] = discountAdultAmountArray[i]
								* NoOfPeopleInEachVehicle[i];

						discountChildAmountArray[i] = discountChildAmountArray[i]
								* NoOfPeopleInEachVehicle[i];
					} else {
						// Without a discount, the vehicle's discounted totals equal its plain
						// totals, so the later sum covers every vehicle.
						discountAdultAmountArray[i] = amountPertourAdult[i];
						discountChildAmountArray[i] = amountPertourChild[i];
					}
				} else if (TourModel.getInstance().getCurrentComboDiscount() > 0) {
					// Combo tours take the combo percentage off the vehicle totals. Example: 165
					// with 10 gives 148.5.
					discountAdultAmountArray[i] = amountPertourAdult[i]
							- (amountPertourAdult[i] * TourModel.getInstance()
									.getCurrentComboDiscount()) / 100;
					discountChildAmountArray[i] = amountPertourChild[i]
							- (amountPertourChild[i] * TourModel.getInstance()
									.getCurrentComboDiscount()) / 100;
				}
				// The rate recorded for this row is always the first list entry on this path,
				// whatever options were picked per vehicle. The discount test further down checks
				// whether any vehicle was discounted.
				list.get(position).setCurrentSelectedRate(list.get(0));
			}
		} else {

			// With a positive ToPax, a fitting party has at most ToPax riders, so the vehicle
			// count above is one and only slot 0 is used. Unlike the path above, these amounts
			// stay per rider and are not multiplied by the head count.
			totalAmount = Double.parseDouble(appicabaleSetter
					.getAdultSellingPrice());
			// Example: a fare of 300 for a party of 5 gives 60 per rider before the minimum check
			// and the service price.
			amountPertourAdult[0] = (totalAmount / totalNoOFPeople);
			amountPertourChild[0] = (totalAmount / totalNoOFPeople);

			if (amountPertourAdult[0] < Double.parseDouble(appicabaleSetter
					.getMinimumPrice().toString())) {
				amountPertourAdult[0] = Double.parseDouble(appicabaleSetter
						.getMinimumPrice().toString())
						- Double.parseDouble(appicabaleSetter
								.getMinimumPriceDiscount());
				amountPertourChild[0] = Double.parseDouble(appicabaleSetter
						.getMinimumPrice().toString())
						- Double.parseDouble(appicabaleSetter
								.getMinimumPriceDiscount());
			}
			

			amountPertourAdult[0] = amountPertourAdult[0]
					+ Double.parseDouble(appicabaleSetter.getAdultServicePrice());
			amountPertourChild[0] = amountPertourChild[0]
					+ Double.parseDouble(appicabaleSetter
							.getChildServicePrice());
			Log.d("test",
					"app adult service:"
							+ appicabaleSetter.getAdultServicePrice());
			// Uses the same discount test and arithmetic as the per-vehicle path, but divides by
			// the whole party. When no discount applies, slot 0 of the discount arrays stays zero
			// and the display below uses the plain amounts.
			if (TourModel.getInstance().getSelectedTourType() != TourModel.COMBO) {
				if (appicabaleSetter.getIsDiscount()
						.equalsIgnoreCase("1")
						|| Double.parseDouble(appicabaleSetter
								.getTransferDiscount()) > 0
						|| Double.parseDouble(appicabaleSetter
								.getOptionDiscount()) > 0) {
					isRateDiscounted = true;

					discountAdultAmount = (Double.parseDouble(appicabaleSetter
							.getAdultSellingPrice()) - Double
							.parseDouble(appicabaleSetter
									.getTransferDiscount()));
					discountAdultAmountArray[0] = discountAdultAmount
							/ totalNoOFPeople;

					discountChildAmount = (Double.parseDouble(appicabaleSetter
							.getAdultSellingPrice()) - Double
							.parseDouble(appicabaleSetter
									.getTransferChildDiscount()));
					discountChildAmountArray[0] = discountChildAmount
							/ totalNoOFPeople;

					double minimumPriceDiscount = Double.parseDouble(appicabaleSetter
							.getMinimumPriceDiscount());
					if (minimumPriceDiscount == 0) {
						minimumPriceDiscount = Double.parseDouble(appicabaleSetter
								.getMinimumPrice().toString());
					}
					if (discountAdultAmountArray[0] < minimumPriceDiscount) {
						discountAdultAmountArray[0] = minimumPriceDiscount;

						discountChildAmountArray[0] = minimumPriceDiscount;
					}

					discountAdultAmountArray[0] = discountAdultAmountArray[0]
							+ Double.parseDouble(appicabaleSetter
									.getAdultServicePrice())
							- Double.parseDouble(appicabaleSetter
									.getOptionDiscount());

					discountChildAmountArray[0] = discountChildAmountArray[0]
							+ Double.parseDouble(appicabaleSetter
									.getChildServicePrice())
							- Double.parseDouble(appicabaleSetter
									.getOptionChildDiscount());

				}
			} else if (TourModel.getInstance().getCurrentComboDiscount() > 0) {
				discountAdultAmountArray[0] = amountPertourAdult[0]
						- (amountPertourAdult[0] * TourModel.getInstance()
								.getCurrentComboDiscount()) / 100;
				discountChildAmountArray[0] = amountPertourChild[0]
						- (amountPertourChild[0] * TourModel.getInstance()
								.getCurrentComboDiscount()) / 100;
			}
			// Records this option as the rate in use for the row.
			list.get(position).setCurrentSelectedRate(appicabaleSetter);
		}

		double tourPriceAfterMarkup;

		double totalAdultPrice;
		double totalChildPrice;
		double totalDiscountedAdultPrice;
		double totalDiscountedChildePrice;

		if (appicabaleSetter == null) {
			// The vehicle totals are summed and divided by the party size to give one per-rider
			// rate. Example: vehicle totals of 165, 165 and 60 for 7 riders give about 55.71, and
			// 4 adults make 222.86.
			tourPriceAfterMarkup = Markup.getTotalMarkup((RaynaUtils.sum(amountPertourAdult)/totalNoOFPeople));
			// The totals carry no markup, as on the single-option path below; it is added when
			// shown.
			totalAdultPrice = (RaynaUtils.sum(amountPertourAdult)/totalNoOFPeople) * totalNoOfAdult;
			holder.txtAdultRate.setText(totalNoOfAdult + " x "
					+ getCurrancyValue(tourPriceAfterMarkup));

			
			
			// Outside combo pricing, a vehicle with no discount carries its undiscounted total
			// in this sum.
			double totalDiscountedAdul = RaynaUtils.sum(discountAdultAmountArray);
			// The discounted vehicle totals are averaged over the whole party the same way, then
			// scaled by the adult count.
			totalDiscountedAdul = totalDiscountedAdul/totalNoOFPeople;

			totalDiscountedAdultPrice = totalDiscountedAdul * totalNoOfAdult;

			tourPriceAfterMarkup = Markup.getTotalMarkup(RaynaUtils.sum(amountPertourChild)/totalNoOFPeople);
			totalChildPrice = (RaynaUtils.sum(amountPertourChild)/totalNoOFPeople) * totalNoOfChild;

			holder.txtChildRate.setText(totalNoOfChild + " x "
					+ getCurrancyValue(tourPriceAfterMarkup));

			double totalDiscountedChild = RaynaUtils
					.sum(discountChildAmountArray);
			totalDiscountedChild = totalDiscountedChild/totalNoOFPeople;

			totalDiscountedChildePrice = totalDiscountedChild * totalNoOfChild;
		} else {

			// Here slot 0 already holds the per-rider amount, so it is shown as is and multiplied
			// by the head counts below.
			tourPriceAfterMarkup = Markup
					.getTotalMarkup(amountPertourAdult[0]);
			holder.txtAdultRate.setText(totalNoOfAdult + " x "
					+ getCurrancyValue(tourPriceAfterMarkup));

			tourPriceAfterMarkup = Markup
					.getTotalMarkup(amountPertourChild[0]);
			holder.txtChildRate.setText(totalNoOfChild + " x "
					+ getCurrancyValue(tourPriceAfterMarkup));

			totalAdultPrice = amountPertourAdult[0] * totalNoOfAdult;
			totalChildPrice = amountPertourChild[0] * totalNoOfChild;

			// These stay zero unless a discount branch above filled slot 0, and they are only read
			// by the discounted display branches.
			totalDiscountedAdultPrice = discountAdultAmountArray[0]
					* totalNoOfAdult;

			totalDiscountedChildePrice = discountChildAmountArray[0]
					* totalNoOfChild;
		}

		// COMBO tours use the combo's own discount to decide the display. Other tours use
		// whether a rate's discount was applied above.
		if (TourModel.getInstance().getSelectedTourType() == TourModel.COMBO) {
			// For combo tours the display follows the combo percentage alone; the totals above
			// already include it when it is positive.
			if (TourModel.getInstance().getCurrentComboDiscount() > 0) {

				isDiscountPresent = true;
				holder.txtTourOptionChildWithoutDiscount
						.setPaintFlags(holder.txtTourOptionChildWithoutDiscount
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
				holder.txtTourOptionChildWithoutDiscount.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));

				holder.txtTourOptionChildWithoutDiscount.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 12);

				holder.txtTourOptionAdultWithoutDiscount
						.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
				holder.txtTourOptionAdultWithoutDiscount.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));

				holder.txtTourOptionAdultWithoutDiscount.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 12);

				holder.txtTourOptionAdultPrice.setTextColor(context
						.getResources().getColor(R.color.redbutton));
				holder.txtTourOptionChildPrice.setTextColor(context
						.getResources().getColor(R.color.redbutton));

				double tourPriceAfterMarkupp = Markup
						.getTotalMarkup(totalAdultPrice);

				holder.txtTourOptionAdultWithoutDiscount.setText(""
						+ getCurrancyValue(tourPriceAfterMarkupp));

				totalPriceWithoutDiscount = totalAdultPrice + totalChildPrice;

				tourPriceAfterMarkup = Markup
						.getTotalMarkup(totalDiscountedAdultPrice);
				holder.txtTourOptionAdultPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
				holder.txtTourOptionChildWithoutDiscount.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup
						.getTotalMarkup(totalDiscountedChildePrice);
				holder.txtTourOptionChildPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				// In this branch the discounted adult and child totals make up the row's stored
				// amount.
				totalAmaount[position] = totalDiscountedAdultPrice
						+ totalDiscountedChildePrice;

				if (totalNoOfChild > 0) {
					holder.txtTourOptionChildWithoutDiscount
							.setVisibility(View.VISIBLE);
				}
				holder.txtTourOptionAdultWithoutDiscount
						.setVisibility(View.VISIBLE);
			} else {
				isDiscountPresent = false;
				tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
				holder.txtTourOptionAdultPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
				holder.txtTourOptionChildPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				holder.txtTourOptionChildWithoutDiscount
						.setVisibility(View.GONE);
				holder.txtTourOptionAdultWithoutDiscount
						.setVisibility(View.GONE);
				// The plain totals become the row's stored amount when no combo discount applies.
				totalAmaount[position] = totalAdultPrice + totalChildPrice;

				holder.txtTourOptionAdultPrice.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
				holder.txtTourOptionChildPrice.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
			}

		} else {
			// This flag was set above when any priced vehicle, or the single fitting option, had a
			// discount.
			if (isRateDiscounted) {

				isDiscountPresent = true;
				holder.txtTourOptionChildWithoutDiscount
						.setPaintFlags(holder.txtTourOptionChildWithoutDiscount
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
				holder.txtTourOptionChildWithoutDiscount.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));

				holder.txtTourOptionChildWithoutDiscount.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 12);

				holder.txtTourOptionAdultWithoutDiscount
						.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
				holder.txtTourOptionAdultWithoutDiscount.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));

				holder.txtTourOptionAdultWithoutDiscount.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 12);

				holder.txtTourOptionAdultPrice.setTextColor(context
						.getResources().getColor(R.color.redbutton));
				holder.txtTourOptionChildPrice.setTextColor(context
						.getResources().getColor(R.color.redbutton));

				double tourPriceAfterMarkupp = Markup
						.getTotalMarkup(totalAdultPrice);

				holder.txtTourOptionAdultWithoutDiscount.setText(""
						+ getCurrancyValue(tourPriceAfterMarkupp));

				totalPriceWithoutDiscount = totalAdultPrice + totalChildPrice;

				tourPriceAfterMarkup = Markup
						.getTotalMarkup(totalDiscountedAdultPrice);
				holder.txtTourOptionAdultPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
				holder.txtTourOptionChildWithoutDiscount.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup
						.getTotalMarkup(totalDiscountedChildePrice);
				holder.txtTourOptionChildPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				// As in the combo branch, the discounted totals are what getAmountForTour reports.
				totalAmaount[position] = totalDiscountedAdultPrice
						+ totalDiscountedChildePrice;

				if (totalNoOfChild > 0) {
					holder.txtTourOptionChildWithoutDiscount
							.setVisibility(View.VISIBLE);
				}
				holder.txtTourOptionAdultWithoutDiscount
						.setVisibility(View.VISIBLE);
			} else {
				isDiscountPresent = false;
				tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
				holder.txtTourOptionAdultPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
				holder.txtTourOptionChildPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				holder.txtTourOptionChildWithoutDiscount
						.setVisibility(View.GONE);
				holder.txtTourOptionAdultWithoutDiscount
						.setVisibility(View.GONE);
				totalAmaount[position] = totalAdultPrice + totalChildPrice;

				holder.txtTourOptionAdultPrice.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
				holder.txtTourOptionChildPrice.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
			}

		}

		// The total is marked up for storage and left unconverted, as in the sharing routine.
		tourPriceAfterMarkup = Markup.getTotalMarkup(totalAmaount[position]);

		// Unlike the other two routines, TotalAdultPrice and TotalChildPrice here keep the
		// undiscounted totals even when TotalPrice holds the discounted sum.
		list.get(position).setTotalAdultPrice(String.valueOf(totalAdultPrice));
		list.get(position).setTotalChildPrice(String.valueOf(totalChildPrice));
		list.get(position).setTotalPrice(
				String.valueOf(totalAmaount[position]));
		list.get(position).setTotalPriceWithouitDiscount(
				String.valueOf(totalPriceWithoutDiscount));
		list.get(position).setDiscountPresent(isDiscountPresent);

		list.get(position).setTourPriceAfterMarkup(
				"" + tourPriceAfterMarkup);
		HolidayTourModel.getInstance().setXmlHotelOptionDetailSelected(
				list.get(position));
	}

	/**
	 * Prices a row with no transfer, where each adult and child pays only the option's service
	 * price, less the option discount when the option is marked as discounted. Display, storage
	 * and combo handling follow the sharing routine.
	 */
	void setWithoutData(int position, HolderTourOption holder) {
		// Any exception, such as a non-numeric price field, is caught below. A failure before the
		// write-back at the end skips it, leaving this row's stored totals as they were.
		try {
			boolean isDiscountPresent = false;
			double totalPriceWithoutDiscount = 0;

			Log.d("test", "position:" + position);
			// Selling prices are not read here; the per-person base is the service price alone.
			// Example: AdultServicePrice 50 with 3 adults gives 150.
			double adultAmount = Double.parseDouble(list.get(position)
					.getAdultServicePrice());
			double childAmount = Double.parseDouble(list.get(position)
					.getChildServicePrice());

			int totalNoOfAdult = Integer
					.parseInt(PackagePref.getInstance(context)
							.getPACKAE_TOTAL_ADULT());
			int totalNoOfChild = Integer
					.parseInt(PackagePref.getInstance(context)
							.getPACKAE_TOTAL_CHILD());

			double tourPriceAfterMarkup = Markup.getTotalMarkup(adultAmount);
			
			holder.txtAdultRate.setText(totalNoOfAdult + " x "
					+ getCurrancyValue(tourPriceAfterMarkup));

			tourPriceAfterMarkup = Markup.getTotalMarkup(childAmount);
			holder.txtChildRate.setText(totalNoOfChild + " x "
					+ getCurrancyValue(tourPriceAfterMarkup));

			double totalAdultPrice = adultAmount * totalNoOfAdult;
			double totalChildPrice = childAmount * totalNoOfChild;

			Log.d("test", "total adult price in adapter:" + totalAdultPrice);

			// COMBO tours take the combo's own percentage off instead, as in
			// HolidayAdapterTourOptions.
			if (TourModel.getInstance().getSelectedTourType() != TourModel.COMBO) {
				// Unlike the sharing test, both conditions must hold: IsDiscount "1" and a
				// positive option discount. Transfer discounts play no part without a transfer.
				if (list.get(position).getIsDiscount().equalsIgnoreCase("1")
						&& Double.parseDouble(list.get(position)
								.getOptionDiscount()) > 0) {
					isDiscountPresent = true;

					holder.txtTourOptionChildWithoutDiscount
							.setPaintFlags(holder.txtTourOptionChildWithoutDiscount
									.getPaintFlags()
									| Paint.STRIKE_THRU_TEXT_FLAG);
					holder.txtTourOptionChildWithoutDiscount.setTextColor(context
							.getResources().getColor(R.color.text_color_gray));

					holder.txtTourOptionChildWithoutDiscount.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 12);

					holder.txtTourOptionAdultPrice.setTextColor(context
							.getResources().getColor(R.color.redbutton));

					holder.txtTourOptionChildPrice.setTextColor(context
							.getResources().getColor(R.color.redbutton));

					holder.txtTourOptionAdultWithoutDiscount
							.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount
									.getPaintFlags()
									| Paint.STRIKE_THRU_TEXT_FLAG);
					holder.txtTourOptionAdultWithoutDiscount.setTextColor(context
							.getResources().getColor(R.color.text_color_gray));
					holder.txtTourOptionAdultWithoutDiscount.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 12);

					double tourPriceAfterMarkupp = Markup
							.getTotalMarkup(totalAdultPrice);

					holder.txtTourOptionAdultWithoutDiscount.setText(""
							+ getCurrancyValue(tourPriceAfterMarkupp));
					totalPriceWithoutDiscount = totalAdultPrice
							+ totalChildPrice;

					Log.d("test",
							"without transefer"
									+ list.get(position).getOptionDiscount());

					// Only the option discounts apply. Example: 50 less 5 is 45, so 3 adults pay
					// 135 against a struck 150 before markup.
					double discountedAdultPrice = adultAmount
							- Double.parseDouble(list.get(position)
									.getOptionDiscount());
					double discountedChildPrice = childAmount
							- Double.parseDouble(list.get(position)
									.getOptionChildDiscount());

					double totalDiscountedAdultPrice = discountedAdultPrice
							* totalNoOfAdult;
					double totalDiscountedChildPrice = discountedChildPrice
							* totalNoOfChild;

					tourPriceAfterMarkup = Markup
							.getTotalMarkup(totalDiscountedAdultPrice);
					holder.txtTourOptionAdultPrice.setText(""
							+ getCurrancyValue(tourPriceAfterMarkup));

					tourPriceAfterMarkup = Markup
							.getTotalMarkup(totalChildPrice);
					holder.txtTourOptionChildWithoutDiscount.setText(""
							+ getCurrancyValue(tourPriceAfterMarkup));

					tourPriceAfterMarkup = Markup
							.getTotalMarkup(totalDiscountedChildPrice);
					holder.txtTourOptionChildPrice.setText(""
							+ getCurrancyValue(tourPriceAfterMarkup));

					// As in sharing, the stored totals become the discounted ones.
					totalAdultPrice = totalDiscountedAdultPrice;
					totalChildPrice = totalDiscountedChildPrice;

					if (totalNoOfChild > 0) {
						holder.txtTourOptionChildWithoutDiscount
								.setVisibility(View.VISIBLE);
					}
					holder.txtTourOptionAdultWithoutDiscount
							.setVisibility(View.VISIBLE);
				} else {
					isDiscountPresent = false;

					tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
					holder.txtTourOptionAdultPrice.setText(""
							+ getCurrancyValue(tourPriceAfterMarkup));

					tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
					holder.txtTourOptionChildPrice.setText(""
							+ getCurrancyValue(tourPriceAfterMarkup));

					holder.txtTourOptionChildWithoutDiscount
							.setVisibility(View.GONE);
					holder.txtTourOptionAdultWithoutDiscount
							.setVisibility(View.GONE);

					holder.txtTourOptionAdultPrice.setTextColor(context
							.getResources().getColor(R.color.text_color_gray));
					holder.txtTourOptionChildPrice.setTextColor(context
							.getResources().getColor(R.color.text_color_gray));

				}

			} else if (TourModel.getInstance().getCurrentComboDiscount() > 0) {
				// Combo handling matches sharing: the full totals are shown struck through, then
				// the percentage comes off each.
				isDiscountPresent = true;

				holder.txtTourOptionChildWithoutDiscount
						.setPaintFlags(holder.txtTourOptionChildWithoutDiscount
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
				holder.txtTourOptionChildWithoutDiscount.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
				holder.txtTourOptionChildWithoutDiscount.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 12);
				holder.txtTourOptionAdultWithoutDiscount
						.setPaintFlags(holder.txtTourOptionAdultWithoutDiscount
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
				holder.txtTourOptionAdultWithoutDiscount.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
				holder.txtTourOptionAdultWithoutDiscount.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 12);
				holder.txtTourOptionAdultPrice.setTextColor(context
						.getResources().getColor(R.color.redbutton));
				holder.txtTourOptionChildPrice.setTextColor(context
						.getResources().getColor(R.color.redbutton));

				tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
				holder.txtTourOptionAdultWithoutDiscount.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));
				tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
				holder.txtTourOptionChildWithoutDiscount.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));
				totalPriceWithoutDiscount = totalAdultPrice + totalChildPrice;

				// Example: 150 with a combo discount of 20 becomes 120.
				totalAdultPrice = totalAdultPrice - (totalAdultPrice * TourModel
						.getInstance().getCurrentComboDiscount()) / 100;
				totalChildPrice = totalChildPrice - (totalChildPrice * TourModel
						.getInstance().getCurrentComboDiscount()) / 100;
				tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
				holder.txtTourOptionAdultPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));
				tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
				holder.txtTourOptionChildPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				if (totalNoOfChild > 0) {
					holder.txtTourOptionChildWithoutDiscount
							.setVisibility(View.VISIBLE);
				}
				holder.txtTourOptionAdultWithoutDiscount
						.setVisibility(View.VISIBLE);
			} else {
				isDiscountPresent = false;

				tourPriceAfterMarkup = Markup.getTotalMarkup(totalAdultPrice);
				holder.txtTourOptionAdultPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				tourPriceAfterMarkup = Markup.getTotalMarkup(totalChildPrice);
				holder.txtTourOptionChildPrice.setText(""
						+ getCurrancyValue(tourPriceAfterMarkup));

				holder.txtTourOptionChildWithoutDiscount
						.setVisibility(View.GONE);
				holder.txtTourOptionAdultWithoutDiscount
						.setVisibility(View.GONE);

				holder.txtTourOptionAdultPrice.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
				holder.txtTourOptionChildPrice.setTextColor(context
						.getResources().getColor(R.color.text_color_gray));
			}

			// The total is stored unmarked, while TourPriceAfterMarkup gets the marked-up sum.
			totalAmaount[position] = totalAdultPrice + totalChildPrice;
			tourPriceAfterMarkup = Markup.getTotalMarkup(totalAmaount[position]);

			list.get(position).setTotalAdultPrice(String.valueOf(totalAdultPrice));
			list.get(position)
					.setTotalChildPrice(String.valueOf(totalChildPrice));
			list.get(position).setTotalPrice(
					String.valueOf(totalAmaount[position]));
			list.get(position).setDiscountPresent(isDiscountPresent);
			list.get(position).setTotalPriceWithouitDiscount(
					String.valueOf(totalPriceWithoutDiscount));

			list.get(position).setTourPriceAfterMarkup(
					"" + tourPriceAfterMarkup);
			HolidayTourModel.getInstance().setXmlHotelOptionDetailSelected(
					list.get(position));
		} catch (Exception e) {
			// Prints the stack trace and returns, so getView still returns the row. Views set
			// before the failure keep their new values and the rest keep their old ones.
			e.printStackTrace();
		}
	}

	/**
	 * Caches one row's child views on its tag. The fields are filled once at inflation and reused
	 * when the row is recycled.
	 */
	private class HolderTourOption {
		public TextView txtTourOptionName, txtAdultRate, txtChildRate,
				txtTourOptionChildPrice, txtTourOptionAdultPrice, txtAultLabel,
				txtSelectTourOptionChildRateLabel,
				txtTourOptionAdultWithoutDiscount,
				txtTourOptionChildWithoutDiscount, txtStartTime;
		/**
		 * layoutDetail comes from linlayRight, and linaLinearLayout is the start-time row that is
		 * hidden on each bind.
		 */
		public LinearLayout layoutDetail, linaLinearLayout;
		public RelativeLayout itemToast;
		public TextView txtShowDetails;
		public TextView txtDescription;
	}

}
