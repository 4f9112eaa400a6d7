/*
 * Fills a list of holiday packages, one inflated row per HolidayListObject, and routes taps to the
 * enquiry, hotel-booking or detail screens. getView reuses rows through a ViewHolder kept in the
 * view tag, binds image, name, nights and a converted price, then attaches two click listeners per
 * bind. Price display and row-tap routing both depend on the static
 * HolidayListActivity.isPriceLoading flag and on each package's total price. Before launching a
 * screen, the listeners write the chosen package's nights, days and name into PackagePref, and for
 * booking and detail also copy package, city, country, traveller count and travel date into
 * PackagePrefPassingDeatail.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.HolidayDetailActivity;
import com.valrilio.goa.holiday.HolidayEnquieryActvity;
import com.valrilio.goa.holiday.HolidayHotelActivity;
import com.valrilio.goa.holiday.HolidayListActivity;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.model.HolidayListObject;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.markup.Markup;

import java.util.ArrayList;
import java.util.List;

public class HolidayListAdapter extends BaseAdapter {

  private static final String TAG = HolidayListAdapter.class.getSimpleName();

  /**
   * Holds the caller's list reference as given until sortPackageList replaces it with a copy.
   */
  private List<HolidayListObject> mHolidayList;
  private LayoutInflater layoutInflater;
  private Context context;
  private String CountryNAME;
  private String cityNAME;

  private int countryID, cityID;
  private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();

  public HolidayListAdapter(Context context, List<HolidayListObject> listObjects, int countryId,
                            int cityId, String cityName, String countyrName) {
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.context = context;
    mHolidayList = listObjects;
    countryID = countryId;
    cityID = cityId;
    cityNAME = cityName;
    CountryNAME = countyrName;
  }

  @Override
  public int getCount() {
    return mHolidayList.size();
  }

  @Override
  public Object getItem(int position) {
    return mHolidayList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids change whenever the list is re-sorted.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    // A null convertView means no recycled row is available, so the layout is inflated and its
    // child views are looked up once and cached in the tag.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView =
          layoutInflater.inflate(R.layout.holiday_list_row, parent, false);

      holder.holidayImageView = (NetworkImageView) convertView
          .findViewById(R.id.holiday_list_image);

      holder.linearLeftLayout = (LinearLayout) convertView
          .findViewById(R.id.image_linear_left_layout);
      holder.linearRightLayout = (LinearLayout) convertView
          .findViewById(R.id.image_linear_right_layout);

      holder.holidayLeftTextView = (TextView) convertView
          .findViewById(R.id.holiday_name_left_text);
      holder.holidayRightTextView = (TextView) convertView
          .findViewById(R.id.holiday_name_right_text);

      holder.holidayPackageLeftText = (TextView) convertView
          .findViewById(R.id.holiday_package_left_text);
      holder.holidayPackageRightText = (TextView) convertView
          .findViewById(R.id.holiday_package_right_text);

      holder.fromLeftText = (TextView) convertView
          .findViewById(R.id.holiday_from_left_text);
      holder.fromRightText = (TextView) convertView
          .findViewById(R.id.holiday_from_right_text);

      holder.packageValueLeftText = (TextView) convertView
          .findViewById(R.id.package_value_left_text);
      holder.packageValueRightText = (TextView) convertView
          .findViewById(R.id.package_value_right_text);

      holder.more_btn = (TextView) convertView.findViewById(R.id.more_btn);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

      // Only the left half of the row is used; the right layout is hidden on every bind, including
      // for recycled rows.
      holder.linearRightLayout.setVisibility(View.GONE);
      holder.linearLeftLayout.setVisibility(View.VISIBLE);

      // The placeholder is set before the URL so it shows while the image loads or if loading
      // fails.
      holder.holidayImageView.setDefaultImageResId(R.drawable.rayna_place_holder);

      // Spaces become %20 and backslashes become forward slashes, e.g. "img\a b.jpg" turns into
      // "img/a%20b.jpg"; a null image path would throw here.
      String imagepath = mHolidayList.get(position)
          .getImagePath().replace(" ", "%20").replace("\\", "/");
      holder.holidayImageView.setImageUrl(imagepath, imageLoader);

      Fonts.getInstance().setTextViewFont(holder.holidayLeftTextView, Fonts.MUSEO_1);
      Fonts.getInstance()
          .setTextViewFont(holder.holidayPackageLeftText, Fonts.MUSEO);

      holder.holidayLeftTextView.setText(mHolidayList.get(position)
          .getPackageName());

      holder.holidayPackageLeftText.setText(mHolidayList.get(position)
          .getNoOfNights() + " Nights");

      Fonts.getInstance().setTextViewFont(holder.fromLeftText, Fonts.MUSEO_1);
      Fonts.getInstance().setTextViewFont(holder.packageValueLeftText, Fonts.MUSEO_1);

      // When the flag is true the price is shown; otherwise the row shows "Price" and "Loading
      // ..." instead.
      if (HolidayListActivity.isPriceLoading) {
        // A zero total price hides the label and the value with INVISIBLE, so the row keeps its
        // layout space; such packages are routed to the enquiry screen on tap.
        if (mHolidayList.get(position).getTotalPrice() == 0) {
          holder.fromLeftText.setVisibility(View.INVISIBLE);
          holder.packageValueLeftText.setVisibility(View.INVISIBLE);
        } else {
          holder.fromLeftText.setVisibility(View.VISIBLE);
          holder.packageValueLeftText.setVisibility(View.VISIBLE);
        }

        // Every branch produces "From " followed by the current currency code.
        if (RaynaCurrencyManager.currentCurrency.equals("AED") ||
            RaynaCurrencyManager.currentCurrency.equals("SAR")) {

          if (RaynaCurrencyManager.currentCurrency.equals("AED"))
            holder.fromLeftText.setText("From " + "AED");
          else
            holder.fromLeftText.setText("From " + "SAR");
        } else {
          holder.fromLeftText.setText("From " + RaynaCurrencyManager.currentCurrency);
        }

        Double holidayPriceAfterMarkup = Markup.getTotalMarkupForHoliday(mHolidayList.get(position).getTotalPrice());

        Double currencyPrice;

        // Prices are treated as AED, so other currencies divide the marked-up price by the
        // exchange value, e.g. 1000 after markup with an exchange value of 4 gives 250 before
        // formatting.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
          currencyPrice = holidayPriceAfterMarkup / RaynaCurrencyManager.currentCurrencyExchangeValue;
        else
          currencyPrice = holidayPriceAfterMarkup;

        String currencyRate = RaynaUtils.displayCurrency(currencyPrice);

        holder.packageValueLeftText.setText(currencyRate + "");
      } else {
        holder.fromLeftText.setText("Price");
        holder.packageValueLeftText.setText("Loading ...");
      }

      // A new listener is attached on each bind so the captured position always matches the data
      // currently shown in a recycled row.
      convertView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          PackagePref.getInstance(parent.getContext())
              .setNO_NIGHTS("" + mHolidayList.get(position)
                  .getNoOfNights());
          // Days are nights plus one, e.g. a 4-night package stores "5".
          PackagePref.getInstance(parent.getContext())
              .setNO_DAYS("" + (mHolidayList.get(position)
                  .getNoOfNights() + 1));
          PackagePref.getInstance(parent.getContext())
              .setPACKAGE_NAME("" + mHolidayList.get(position)
                  .getPackageName());

          if (HolidayListActivity.isPriceLoading) {
            // A package with no price goes to the enquiry screen with the price extra set to "0"
            // rather than to online booking.
            if (mHolidayList.get(position).getTotalPrice() == 0) {

              Intent intent = new Intent(parent.getContext(), HolidayEnquieryActvity.class);
              intent.putExtra("PACKAGEID", mHolidayList
                  .get(position).getPackageId());
              intent.putExtra("com.valrilio.goa", mHolidayList
                  .get(position).getPackageName());
              intent.putExtra("COUNTRYID", countryID);
              intent.putExtra("CITYID", cityID);
              intent.putExtra("Duration", mHolidayList.get(position).getNoOfNights() + " Nights");
              intent.putExtra("Price", "0");
              parent.getContext().startActivity(intent);
            } else {
              // Clears any hotel, room and search selection kept in these shared singletons so the
              // hotel screen does not start with a previous package's choices.
              HolidayTourModel.getInstance().setSelectedHotelList(null);
              HolidayTourModel.getInstance().setSelectedRoom(null);
              HolidayManager.getInstance().setmPackageXmlHotelRoomSerarchbject(null);

              Intent intentBookOnline = new Intent(parent.getContext(), HolidayHotelActivity.class);
              intentBookOnline.putExtra("PACKAGEID", mHolidayList
                  .get(position).getPackageId());
              intentBookOnline.putExtra("com.valrilio.goa", mHolidayList
                  .get(position).getPackageName());
              // The traveller count is fixed at "1" for this launch and in the stored details
              // below.
              intentBookOnline.putExtra("TRAVELERES", "1");
              intentBookOnline.putExtra("CITYID", cityID);
              intentBookOnline.putExtra("COUNTRYID", countryID);
              intentBookOnline.putExtra("CITYNAME", cityNAME);
              intentBookOnline.putExtra("COUNTRYCODE", CountryNAME);
              intentBookOnline.putExtra("Date",
                      PackagePref.getInstance(parent.getContext()).getTRAVEL_DATE());

              parent.getContext().startActivity(intentBookOnline);

              // Mirrors the launched package, location and travel date into
              // PackagePrefPassingDeatail for use by later screens.
              PackagePrefPassingDeatail.getInstance(parent.getContext())
                  .setPACKAGE_ID("" + mHolidayList.get(position).getPackageId());

              PackagePrefPassingDeatail.getInstance(parent.getContext())
                  .setPACKAGE_NAME("" + mHolidayList.get(position).getPackageName());

              PackagePrefPassingDeatail.getInstance(parent.getContext())
                  .setCITY_ID("" + cityID);
              PackagePrefPassingDeatail.getInstance(parent.getContext())
                  .setCITY_Name("" + cityNAME);
              PackagePrefPassingDeatail.getInstance(parent.getContext())
                  .setCOUNTRY_ID("" + countryID);
              PackagePrefPassingDeatail.getInstance(parent.getContext())
                  .setCOUNTRY_Name("" + CountryNAME);

              PackagePrefPassingDeatail.getInstance(parent.getContext()).setPACKAGETRAVELERS("1");
              PackagePrefPassingDeatail.getInstance(parent.getContext())
                  .setKEY_TRAVEL_DATE_a("" + PackagePref.getInstance(parent.getContext()).getTRAVEL_DATE());

            }
          } else {
            // Taps are blocked with a message until the price flag is true.
            Utility.showMessage(context, "Please wait..Price is still loading!");
          }
        }
      });

      // The "more" button always opens the detail screen, whatever the price state, after storing
      // the same nights, days and name as a row tap.
      holder.more_btn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {


          PackagePref.getInstance(parent.getContext())
              .setNO_NIGHTS("" + mHolidayList.get(position)
                  .getNoOfNights());
          PackagePref.getInstance(parent.getContext())
              .setNO_DAYS("" + (mHolidayList.get(position)
                  .getNoOfNights() + 1));
          PackagePref.getInstance(parent.getContext()).setPACKAGE_NAME(""
              + mHolidayList.get(position).getPackageName());

          Intent intent = new Intent(parent.getContext(), HolidayDetailActivity.class);
          // Here the package id is sent as a String, while the row-tap intents pass getPackageId()
          // in its own type, so a receiver must read each extra with the matching getter.
          intent.putExtra("PACKAGEID", "" + mHolidayList.get(position)
              .getPackageId());

          // Without loaded prices the detail screen receives "0.01" instead of the package's total
          // price.
          if (HolidayListActivity.isPriceLoading)
            intent.putExtra("PACKAGE_PRICE", "" + mHolidayList.get(position).getTotalPrice());
          else
            intent.putExtra("PACKAGE_PRICE", "0.01");

          intent.putExtra("CITYID", cityID);
          intent.putExtra("COUNTRYID", countryID);
          parent.getContext().startActivity(intent);

          PackagePrefPassingDeatail.getInstance(parent.getContext())
              .setPACKAGE_ID("" + mHolidayList.get(position).getPackageId());

          PackagePrefPassingDeatail.getInstance(parent.getContext())
              .setPACKAGE_NAME("" + mHolidayList.get(position).getPackageName());

          PackagePrefPassingDeatail.getInstance(parent.getContext())
              .setCITY_ID("" + cityID);
          PackagePrefPassingDeatail.getInstance(parent.getContext())
              .setCITY_Name("" + cityNAME);
          PackagePrefPassingDeatail.getInstance(parent.getContext())
              .setCOUNTRY_ID("" + countryID);
          PackagePrefPassingDeatail.getInstance(parent.getContext())
              .setCOUNTRY_Name("" + CountryNAME);

          PackagePrefPassingDeatail.getInstance(parent.getContext()).setPACKAGETRAVELERS("1");
          PackagePrefPassingDeatail.getInstance(parent.getContext())
              .setKEY_TRAVEL_DATE_a("" + PackagePref.getInstance(parent.getContext()).getTRAVEL_DATE());
        }

      });
    return convertView;
  }

  /**
   * Copies the given list into a new ArrayList, so later changes to the caller's list do not alter
   * the rows, then redraws the list in the new order.
   */
  public void sortPackageList(List<HolidayListObject> mList) {
    mHolidayList = new ArrayList<>();
    mHolidayList.addAll(mList);
    notifyDataSetChanged();
  }

  /**
   * Caches the row's child views so recycled rows skip repeated findViewById lookups.
   */
  private class ViewHolder {
    private NetworkImageView holidayImageView;

    private TextView holidayLeftTextView;

    private TextView holidayRightTextView;

    private TextView holidayPackageLeftText;

    private TextView holidayPackageRightText;

    private TextView fromLeftText;

    private TextView fromRightText;

    private TextView packageValueLeftText;

    private TextView packageValueRightText;

    private LinearLayout linearLeftLayout;

    private LinearLayout linearRightLayout;

    private TextView more_btn;
  }
}
