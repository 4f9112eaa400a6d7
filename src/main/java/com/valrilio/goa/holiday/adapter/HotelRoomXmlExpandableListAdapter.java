/*
 * Backs an expandable list of package hotels: each group row shows one hotel with its image,
 * rating and stay price, and each child row shows one room option with its converted price. Every
 * group shares the same room list, so expanding any hotel lists the same rooms. Prices are divided
 * by the current exchange value from RaynaCurrencyManager, and most suppliers' prices are
 * multiplied by the package room count read from PackagePref. Button and icon clicks write the
 * chosen room into the HolidayTourModel singleton and then hand control to HotelRoomXmlFragment,
 * which carries on the booking or cancellation-policy flow.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.Fragment.HotelRoomXmlFragment;
import com.valrilio.goa.holiday.HolidayActivityXmlHotelRoomBreakup;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.PkgRoomDetailList;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hotel Room list Adapter
 */

public class HotelRoomXmlExpandableListAdapter extends BaseExpandableListAdapter
{
    /**
     * Holds the stay price string of whichever group row was bound last; each getGroupView call
     * overwrites it.
     */
    String hotelPrice;

    /**
     * Formats with at most two decimals and US symbols, so the output always uses '.' and
     * Double.valueOf can parse it back; for example 81.7438 becomes "81.74".
     */
    final DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

    /**
     * Room options shown under every group; getChild and getChildrenCount ignore the group
     * position.
     */
    private List<PkgRoomDetailList> child;
    private List<LstPackageHotelCancelpolicy> hotelCancelpolicies;
    /**
     * Points to the same list as mlstHotelDetails; header drives the group count and lookup, and
     * mlstHotelDetails drives binding, so both must stay the same size.
     */
    private List<HotelDetail> header;
    private List<LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicies;
    private HotelRoomXmlFragment mCoFragment;
    private List<HotelDetail> mlstHotelDetails;
    /**
     * Read once from the HolidayManager singleton at construction, so later changes to the package
     * object there are not picked up by this reference.
     */
    private PackageTourObject mHolidayHotelTourListObject;

    private HolidayCancelListAdapter holidayCancelListAdapter;
    /**
     * Kept for callers; the row binding here does not read it.
     */
    private String[] dayArray;
    private int cityId;
    private int countryId;
    private int packageId;
    private String packageName;
    private Context context;
    private String date;

    /**
     * Stores the passed lists by reference rather than copying them, so callers can change them
     * and then call insertItem to redraw.
     */
    public HotelRoomXmlExpandableListAdapter(Context context, List<HotelDetail> mlstHotelDetails,
                                             List<PkgRoomDetailList> child_list, String[] dayArray, int packageId,
                                             String packageName, int cityId, int countryId, String date,
                                             HotelRoomXmlFragment fragment)
    {
        this.mlstHotelDetails = mlstHotelDetails;
        this.header = mlstHotelDetails;
        this.dayArray = dayArray;
        this.context = context;
        this.child = child_list;
        mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
        this.cityId = cityId;
        this.countryId = countryId;
        this.packageName = packageName;

        this.packageId = packageId;
        mfragment = fragment;
        this.date = date;
        // Makes one slot per hotel; the array length is fixed at the hotel count at construction
        // time.
        surCharalue = new Double[mlstHotelDetails.size()];
    }

    /**
     * Returns the room at childPosition from the shared list whatever the group, for example (2,
     * 1) and (0, 1) give the same room.
     */
    @Override
    public Object getChild(int parentPosition, int childPosition)
    {
        return this.child.get(childPosition);
    }

    @Override
    public long getChildId(int parentPosition, int childPosition)
    {
        return childPosition;
    }

    /**
     * Binds one room row: it shows headers only on the first child, converts and scales the price,
     * and wires the select and cancellation-policy clicks through to the fragment.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent)
    {

        // Reuses the recycled row when the list offers one, so every visibility below must be set
        // in both branches to clear leftover state.
        View itemview = convertView;

        if (itemview == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemview = infalInflater.inflate(R.layout.childs, parent, false);
        }
        final TextView txttitleRoomCatagory = (TextView) itemview.findViewById(R.id.txttitleRoomCatagory);
        final TextView txttitleBoardBasis = (TextView) itemview.findViewById(R.id.txttitleBoardBasis);
        final TextView txttitleRoomPrice = (TextView) itemview.findViewById(R.id.txttitleRoomPrice);
        TextView child_text = (TextView) itemview.findViewById(R.id.txtRoomCatagory);
        TextView txtBoardbases = (TextView) itemview.findViewById(R.id.txtBoardBasis);
        TextView txtPrice = (TextView) itemview.findViewById(R.id.txtRoomPrice);
        ImageView ivCancellationPolicy = (ImageView) itemview.findViewById(R.id.ivCancellationPolicy);
        TextView txtRoomNo = (TextView) itemview.findViewById(R.id.txt_roomNo);
        Button btnRoomSelect = (Button) itemview.findViewById(R.id.btnRoomSelect);
        LinearLayout layout = (LinearLayout) itemview.findViewById(R.id.linearlayoutPrice);


        // Builds an Intent carrying the room's ids, names, price and position as extras.
        txtPrice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(context, HolidayActivityXmlHotelRoomBreakup.class);
                i.putExtra("RoomNo", child.get(childPosition).getRoomNo());
                i.putExtra("RoomTypeId", child.get(childPosition).getRoomTypeId());
                i.putExtra("RoomType", child.get(childPosition).getRoomTypeName());
                i.putExtra("BoardTypeID", child.get(childPosition).getBoardTypeID());

                i.putExtra("BoardType", child.get(childPosition).getMealId());
                i.putExtra("total", child.get(childPosition).getFinalSellingPrice());
                i.putExtra("pagerPosition", childPosition);

                i.putExtra("getAdapterPosition", childPosition);
            }
        });

        // The room count string is also parsed as a double below, so it must be a numeric string
        // or parseDouble throws NumberFormatException.
        String roomNo = PackagePref.getInstance(context).getPACKAE_TOTAL_ROOMS();
        String noofTraveller = "" + PackagePref.getInstance(context).getPackageTotalPassangers();


        // Column titles and the traveller/room summary appear only above the first room; later
        // rows hide them, and row 0 sets them visible again because a recycled view may have had
        // them hidden.
        if (childPosition != 0)
        {
            txttitleRoomCatagory.setVisibility(View.GONE);
            txttitleBoardBasis.setVisibility(View.GONE);
            txttitleRoomPrice.setVisibility(View.GONE);
            txtRoomNo.setVisibility(View.GONE);


        }
        else
        {
            txtRoomNo.setVisibility(View.VISIBLE);
            txttitleRoomCatagory.setVisibility(View.VISIBLE);
            txttitleBoardBasis.setVisibility(View.VISIBLE);
            txttitleRoomPrice.setVisibility(View.VISIBLE);
        }
        // getFinalSellingPrice must parse as a double here, otherwise the bind throws before the
        // text is set.
        if (child.size() > 0)
        {
            Double priceHotel = 0.0;
            final String roomType = child.get(childPosition).getRoomTypeName();
            final String mealType = child.get(childPosition).getMealId();
            final Double price = Double.parseDouble(child.get(childPosition).getFinalSellingPrice());
            txtBoardbases.setText(child.get(childPosition).getRoomTypeName() + "-" +
                    child.get(childPosition).getMealName());

            // For any currency but AED, the AED price is divided by the exchange value and rounded
            // to two decimals, e.g. 300 / 3.67 → "81.74" → 81.74.
            if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
            {
                priceHotel = Double.valueOf(newFormat.format(price / RaynaCurrencyManager.currentCurrencyExchangeValue
                        .doubleValue()));
                // Prices from the "gta" and "hotelbeds" suppliers are shown as is; other
                // suppliers' prices are multiplied by the package room count, e.g. 81.74 with 2
                // rooms shows 163.48.
                if (child.get(childPosition).getSupplierName().equalsIgnoreCase("gta") || child.get(childPosition).getSupplierName().equalsIgnoreCase("hotelbeds"))
                {
                    priceHotel = priceHotel * 1;
                }
                else
                {
                    priceHotel = priceHotel * Double.parseDouble(PackagePref.getInstance(context).getPACKAE_TOTAL_ROOMS());
                }
                txtPrice.setText(priceHotel.toString());
            }
            else
            {
                // Same supplier rule in AED, without conversion: 300 with 2 rooms shows 600.0,
                // while a "gta" room shows 300.0.
                if (child.get(childPosition).getSupplierName().equalsIgnoreCase("gta") || child.get(childPosition).getSupplierName().equalsIgnoreCase("hotelbeds"))
                {
                    priceHotel = price * 1;
                }
                else
                {
                    priceHotel = price * Double.parseDouble(PackagePref.getInstance(context).getPACKAE_TOTAL_ROOMS());
                }
                txtPrice.setText(priceHotel.toString());
            }

            child_text.setText(roomType);

            // Built from the two PackagePref values read above, e.g. "4 Traveller in 2 Room".
            txtRoomNo.setText(noofTraveller + " Traveller in " + roomNo + " Room");
            // Tapping the row body only logs the room type, meal and unscaled price captured for
            // this position.
            itemview.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Log.d("RoomType Data", "RoomType:" + roomType + ", " + "MealType:"
                            + mealType + ", " + "Price:" + String.valueOf(price));
                }
            });
        }

        // Selecting a room stores it and its room number in HolidayTourModel before calling the
        // fragment, so the fragment can read the chosen room from the model when it runs.
        btnRoomSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                HolidayTourModel
                        .getInstance().setSelectedRoom(child.get(childPosition));
                HolidayTourModel.getInstance().setPackageRoomNo(child.get(childPosition).getRoomNo());
                mfragment.callActivitesTOur(view, groupPosition, childPosition);
            }
        });


        // Records which room's policy is wanted in HolidayTourModel, then asks the fragment to
        // fetch cancellation data for that room's supplier.
        ivCancellationPolicy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String roomSupplierName = child.get(childPosition).getSupplierName();
                HolidayTourModel.getInstance().setCurrentRoomCancellationPostion(childPosition);
                mfragment.callHotelRoomCancellationApi(roomSupplierName);
            }
        });


        return itemview;
    }

    @Override
    public int getChildrenCount(int parentPosition)
    {
        return this.child.size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return this.header.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return this.header.size();
    }

    @Override
    public long getGroupId(int parentPosition)
    {
        return parentPosition;
    }


    HotelRoomXmlFragment mfragment;
    /**
     * Taken from the RaynaController singleton's shared Volley image loader when the adapter is
     * created.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();


    private ArrayList<Integer> integerArrayList;

    /**
     * Binds one hotel row: it animates and loads the image, styles the rating stars, works out the
     * struck-through and current prices, and hides the amenity icons and controls that this list
     * does not use.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View itemview, ViewGroup
            parent)
    {

        if (itemview == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemview = infalInflater.inflate(R.layout.holiday_hotel_list_item, parent, false);
        }
        NetworkImageView imghotelIcon = (NetworkImageView) itemview.findViewById(R.id.imghotelIcon);
        Switch mySwitch = (Switch) itemview.findViewById(R.id.mySwitch);
        TextView view1 = (TextView) itemview.findViewById(R.id.hotel_added);
        TextView hotel_added_image = (TextView) itemview.findViewById(R.id.hotel_added_image);
        LinearLayout layout = (LinearLayout) itemview.findViewById(R.id.linerLayoutOffer);
        TextView view2 = (TextView) itemview.findViewById(R.id.imgOffer);
        TextView view3 = (TextView) itemview.findViewById(R.id.txtOfferPercentage);
        TextView txthotelTitle = (TextView) itemview.findViewById(R.id.txthotelTitle);
        TextView txthotelAddress = (TextView) itemview.findViewById(R.id.txthotelAddress);
        TextView txthotelAddress1 = (TextView) itemview.findViewById(R.id.txthotelAddress1);
        TextView txthotelAddress2 = (TextView) itemview.findViewById(R.id.txthotelAddress2);
        TextView cancellationPolicyText = (TextView) itemview.findViewById(R.id.txthotelAddress3);
        TextView txtPerNight = (TextView) itemview.findViewById(R.id.txtPerNight);
        TextView txtItemPrice = (TextView) itemview.findViewById(R.id.txtItemPrice);
        TextView txtHotelDiscountedPrice = (TextView) itemview.findViewById(R.id.txtHotelDiscountedPrice);
        ImageView listItemHotelPin = (ImageView) itemview.findViewById(R.id.listItemHotelPin);
        RatingBar ratingBarHotel = (RatingBar) itemview.findViewById(R.id.ratingBarHotel);
        ImageView imgfreeWifi = (ImageView) itemview.findViewById(R.id.imgfreeWifi);
        ImageView imgAc = (ImageView) itemview.findViewById(R.id.imgAc);
        ImageView imgparking = (ImageView) itemview.findViewById(R.id.imgparking);
        ImageView imgresto = (ImageView) itemview.findViewById(R.id.imgresto);
        ImageView imgserviceman = (ImageView) itemview.findViewById(R.id.imgserviceman);
        CheckBox cbBox = (CheckBox) itemview.findViewById(R.id.cbBox);
        // Scales the image from full size to zero while shifting it slightly over 130 ms; it
        // restarts on every bind, including when rows are recycled during scrolling.
        AnimationSet set = new AnimationSet(true);

        Animation anim = new ScaleAnimation(
                1f, 0f, // Start and end values for the X axis scaling
                1f, 0f, // Start and end values for the Y axis scaling
                1f, // Pivot point of X scaling
                .5f); // Pivot point of Y scaling

        Animation animT = new TranslateAnimation(0f, 1f, 0f, .5f);


        set.addAnimation(anim);
        set.addAnimation(animT);
        set.setDuration(130);
        imghotelIcon.startAnimation(set);

        final HotelDetail hotelgetail = mlstHotelDetails.get(groupPosition);

        // Encodes spaces as %20 and turns backslashes into slashes before Volley loads the URL;
        // any failure, such as a null path, is printed and binding continues without the image.
        try
        {
            hotelgetail.getOwnsystemHotelId();


            String imagepath = hotelgetail.getHotelFrontImage();
            imagepath = imagepath.replace(" ", "%20");
            imagepath = imagepath.replace("\\", "/");
            imghotelIcon.setDefaultImageResId(R.drawable.rayna_place_holder);

            Log.d("imagepath", "imagepath:" + imagepath);

            imghotelIcon.setImageUrl(imagepath, imageLoader);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Fonts.getInstance().setTextViewFont(txthotelTitle, Fonts.MUSEO_1);
        txthotelTitle.setText(hotelgetail.getHotelName());

        Fonts.getInstance().setTextViewFont(txthotelAddress, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txthotelAddress1, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txthotelAddress2, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(cancellationPolicyText, Fonts.MUSEO_1);


        // In a RatingBar's layered drawable, layer 2 is the filled-star progress and layer 0 the
        // background, so filled and empty stars get separate tints.
        LayerDrawable stars = (LayerDrawable) ratingBarHotel.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);
        // Converts the rating through its string form, so it must print as a number Float.valueOf
        // accepts.
        ratingBarHotel.setRating(Float.valueOf("" + hotelgetail.getRating()));

        Fonts.getInstance().setTextViewFont(txtItemPrice, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHotelDiscountedPrice, Fonts.MUSEO_1);

        String currency;

        // Picks the currency code shown before both prices.
        if (RaynaCurrencyManager.currentCurrency.equals("AED")
                || RaynaCurrencyManager.currentCurrency.equals("SAR"))
        {
            if (RaynaCurrencyManager.currentCurrency.equals("AED"))
            {
                currency = "AED";
            }
            else
            {
                currency = "SAR";
            }
        }
        else
        {
            currency = RaynaCurrencyManager.currentCurrency;
        }

        // A local formatter with the same two-decimal US pattern as the field, used for both
        // converted rates below.
        DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

        double holidayPrice = 0.0;
        double holidayPrice1 = 0.0;

        Double surcharge = 0.0;

        holidayPrice = holidayPrice + surcharge;
        holidayPrice1 = holidayPrice1 + surcharge;

        //price 1

        double priceAfterMarkup = Markup.getTotalMarkupForHoliday(holidayPrice);
        double convertedRate;

        // Each rate is marked up through Markup and then, outside AED, divided by the exchange
        // value and rounded to two decimals.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
        {
            convertedRate = Double.valueOf(newFormat.format(priceAfterMarkup /
                    RaynaCurrencyManager.currentCurrencyExchangeValue.doubleValue()));
        }
        else
        {
            convertedRate = priceAfterMarkup;
        }

        //price 2

        priceAfterMarkup = Markup.getTotalMarkupForHoliday(holidayPrice1);
        double convertedRate1;
        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
        {
            convertedRate1 = Double.valueOf(newFormat.format(priceAfterMarkup /
                    RaynaCurrencyManager.currentCurrencyExchangeValue.doubleValue()));
        }
        else
        {
            convertedRate1 = priceAfterMarkup;
        }

        Double breakFastPricewithMarkUp = 0.0;

        convertedRate = convertedRate + breakFastPricewithMarkUp;
        convertedRate1 = convertedRate1 + breakFastPricewithMarkUp;

        //if both price is equal then we hide the price one and show the second price
        if (convertedRate != convertedRate1)
        {
            txtItemPrice.setVisibility(View.VISIBLE);
            txtItemPrice.setPaintFlags(txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtItemPrice.setText(currency + " " + RaynaUtils.displayCurrency(convertedRate1));

        }
        else
        {
            txtItemPrice.setVisibility(View.INVISIBLE);

        }


        // Stay price = per-night price × nights ÷ exchange value, e.g. 500 × 3 ÷ 3.67 ≈ 408.72.
        // Nights must be an integer string for Integer.parseInt, and displayCurrency must return a
        // parseable number because the result is parsed again below.
        hotelPrice = RaynaUtils.displayCurrency(hotelgetail.getFinalSellingPrice()
                * Integer.parseInt(PackagePref.getInstance(context).getNO_NIGHTS())
                / RaynaCurrencyManager.currentCurrencyExchangeValue) +
                "";

        Log.d("test", "Supplier Name" + hotelgetail.getSupplierName());

        // Same supplier rule as the room rows: "gta" and "hotelbeds" keep the price, others
        // multiply it by the room count, e.g. 408.72 × 2 = 817.44.
        if (hotelgetail.getSupplierName().equalsIgnoreCase("gta") || hotelgetail.getSupplierName().equalsIgnoreCase("hotelbeds"))
        {
            hotelPrice = Double.parseDouble(hotelPrice) * 1 + "";
        }
        else
        {
            hotelPrice = Double.parseDouble(hotelPrice) * Double.parseDouble(PackagePref.getInstance(context).getPACKAE_TOTAL_ROOMS()) + "";
        }

        txtHotelDiscountedPrice.setText(currency + " " + hotelPrice);

        String noofNights = PackagePref.getInstance(context).getNO_NIGHTS();
        txtPerNight.setText("for " + noofNights + " nights");

        txthotelAddress.setText("Supplier Name:" + hotelgetail.getSupplierName());

        // Visibility depends on the show-supplier preference, then is set VISIBLE again on the
        // next line.
        if (Pref.getInstance(context).getShowSupplier())
        {
            txthotelAddress.setVisibility(View.VISIBLE);
        }
        else
        {
            txthotelAddress.setVisibility(View.GONE);
        }
        txthotelAddress.setVisibility(View.VISIBLE);
        txthotelAddress2.setText("Room :" + PackagePref.getInstance(context).getPACKAE_TOTAL_ROOMS());

        // The row layout is shared with other hotel lists; these controls are hidden here because
        // this flow does not use them.
        cbBox.setVisibility(View.GONE);
        imgfreeWifi.setVisibility(View.GONE);
        imgAc.setVisibility(View.GONE);
        imgparking.setVisibility(View.GONE);
        imgresto.setVisibility(View.GONE);
        imgserviceman.setVisibility(View.GONE);
        mySwitch.setVisibility(View.GONE);
        listItemHotelPin.setVisibility(View.GONE);

        cancellationPolicyText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


            }
        });


        // Passes this hotel's group position to the fragment when the add marker is tapped.
        hotel_added_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mfragment.setdaat(view, groupPosition);
            }
        });

        txthotelAddress1.setText("Board Basis : " + "BB");

        return itemview;
    }


    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int parentPosition, int childPosition)
    {
        return true;
    }

    /**
     * Only redraws; callers must change the lists this adapter references first, since it keeps no
     * copies.
     */
    public void insertItem()
    {
        notifyDataSetChanged();
    }

    private Context _context;

    Double surCharalue[];

}
