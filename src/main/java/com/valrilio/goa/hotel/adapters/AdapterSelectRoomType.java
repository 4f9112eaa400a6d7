/*
 * Lists the room offers for one room slot of a hotel booking, one adapter per page of a
 * WrapContentHeightViewPager, and records the user's pick into the shared HotelModel selection
 * list. The constructor reads the page's offers, cancellation policies and rate lines from the
 * ModelHotelData singleton. Once some slot already holds a selection, it narrows this page to that
 * selection's supplier. Binding derives each row's cancellation text, surcharge, occupancy icons
 * and marked-up, currency-converted prices. Taps handled by the ViewHolder either advance the
 * pager or check every slot and call ActivitySelectRoomType.prepareShoppingCartData, so the
 * context must be that activity.
 */
package com.valrilio.goa.hotel.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.activity.ActivityCancellationPolicy;
import com.valrilio.goa.hotel.activity.ActivityHotelDetail;
import com.valrilio.goa.hotel.activity.ActivityHotelRoomBreakup;
import com.valrilio.goa.hotel.activity.ActivityHotelRoomBreakup2;
import com.valrilio.goa.hotel.activity.ActivitySelectRoomType;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.model.ModelHotelData;
import com.valrilio.goa.hotel.model.ModelSearchCriteria;
import com.valrilio.goa.hotel.payload.Payload;
import com.valrilio.goa.hotel.payload.RoomDetails;
import com.valrilio.goa.hotel.payload.SetterSearchCriteria;
import com.valrilio.goa.hotel.setters.LstRoomDetail;
import com.valrilio.goa.hotel.setters.RoomRateDetail;
import com.valrilio.goa.hotel.setters.SetterAllRoomDetails;
import com.valrilio.goa.hotel.setters.SetterCancellationPolicy;
import com.valrilio.goa.hotel.setters.SetterCommonRoomDetails;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.shoppingcart.setters.HotelSearchlst;
import com.valrilio.goa.shoppingcart.setters.Room;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.views.WrapContentHeightViewPager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is a SetterCommonRoomDetails. What a row shows comes from its current LstRoomDetail
 * (getCurrenRoomDetail), which the meal-basis popup can swap for another entry of the same row's
 * list.
 */
public class AdapterSelectRoomType extends RecyclerView.Adapter<AdapterSelectRoomType.ViewHolder> {
    /**
     * Prints prices with at most two decimals and no trailing zeros: 120.5 prints as 120.5, 120.0
     * as 120, and 99.999 rounds up to 100.
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");
    /**
     * Supplies the show-supplier flag at construction and the night count on every bind.
     */
    Pref pref;
    /**
     * Supplier of the first HotelModel slot found selected. It stays null while no slot is
     * selected, which leaves this page unfiltered.
     */
    String selectedSupplier = null;
    private Context context;
    /**
     * Field initializers run before the constructor body, so this list and the two maps below are
     * taken from ModelHotelData when the adapter is built and are never reassigned afterwards.
     */
    private ArrayList<SetterAllRoomDetails> allRoomDetailsArrayList = ModelHotelData.getInstance().getHotelData().getAllRoomDetailsArrayList();
    /**
     * The rows actually shown and counted by getItemCount; every position the ViewHolder uses
     * indexes this list.
     */
    private ArrayList<SetterCommonRoomDetails> mainRoomDetailsArrayList;
    /**
     * Cancellation policies keyed by hotel id, room number, room type id and meal id joined
     * together in that order; getCancellationPolicy builds that key.
     */
    private HashMap<String, ArrayList<SetterCancellationPolicy>> allPolicyDetailsHashMap = ModelHotelData.getInstance().getHotelData().getAllPolicyDetailsHashMap();
    /**
     * Rate lines under the same key scheme as the policy map; onBindViewHolder sums their
     * surcharges.
     */
    private HashMap<String, ArrayList<RoomRateDetail>> roomRateDetailMap = ModelHotelData.getInstance().getHotelData().getRoomRateDetailMap();
    /**
     * pagerPosition is the room slot this page shows and the index it writes in HotelModel's
     * selection list. pagerSize is the slot count, so pagerPosition equal to pagerSize - 1 marks
     * the last slot.
     */
    private int pagerPosition, pagerSize;
    /**
     * Screen density, used to turn dp sizes into pixels for the occupancy icons.
     */
    private float scale;
    private boolean showSupplier = false;
    private WrapContentHeightViewPager viewPager;
    /**
     * Holds each bound row's cancellation text under [pagerPosition][row]. The other pager rows of
     * the array stay null in this adapter.
     */
    private String[][] cancelPolicy;
    /**
     * Parses supplier deadlines written month/day/year with a 12-hour clock and an AM/PM marker.
     * Locale.ENGLISH keeps that marker parseable whatever the device language.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
    /**
     * Output form of the free-cancellation date, day/month/year.
     */
    private SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    /**
     * Surcharge per bound row, indexed like cancelPolicy. Its boxed Double cells stay null until
     * their row is bound.
     */
    private Double[][] surchargevalue;

    /**
     * Order matters here: mainRoomDetailsArrayList must be set before getItemCount sizes the two
     * caches, because getItemCount reads that list.
     */
    public AdapterSelectRoomType(Context context, int pagerPosition, int pagerSize, WrapContentHeightViewPager viewPager) {
        pref = Pref.getInstance(context);
        this.context = context;
        this.pagerPosition = pagerPosition;
        this.pagerSize = pagerSize;
        this.viewPager = viewPager;
        showSupplier = pref.getShowSupplier();
        // Scans for the first selected slot. Only that slot's supplier is used, and the loop stops
        // there.
        for (int i = 0; i < HotelModel.getInstance().getSelectedRoomDetailsArrayList().size(); i++) {
            if (HotelModel.getInstance().getSelectedRoomDetailsArrayList().get(i).getRoomSelected()) {
                selectedSupplier = HotelModel.getInstance().getSelectedRoomDetailsArrayList().get(i).getSupplierName();
                break;
            }
        }
        // With a selected supplier the page is narrowed. With nothing selected yet, the page shows
        // every offer stored for this slot.
        if (selectedSupplier != null) {
            mainRoomDetailsArrayList = getFliterRoomDetailsArraList(selectedSupplier);
            // Writes the narrowed list into the page's entry and back into ModelHotelData. Offers
            // of other suppliers for this slot are therefore replaced in the shared data, not just
            // hidden here: a slot offering two suppliers keeps only the rows of the one already
            // picked elsewhere.
            allRoomDetailsArrayList.get(pagerPosition).setCommonRoomDetailsArrayList(mainRoomDetailsArrayList);
            ModelHotelData.getInstance().getHotelData().setAllRoomDetailsArrayList(allRoomDetailsArrayList);
        } else
            mainRoomDetailsArrayList = allRoomDetailsArrayList.get(this.pagerPosition).getCommonRoomDetailsArrayList();

        // Example: a density of 2.0 turns the 20dp icon into (int)(20 * 2.0 + 0.5) = 40 pixels and
        // the 12dp child icon into 24.
        scale = context.getResources().getDisplayMetrics().density;
        // Each cache gets pagerSize rows of getItemCount() cells, but this adapter only writes the
        // row at pagerPosition.
        surchargevalue = new Double[pagerSize][getItemCount()];
        cancelPolicy = new String[pagerSize][getItemCount()];
    }


    /**
     * Keeps, in their original order, this slot's offers whose current room's supplier matches
     * supplierName ignoring case. It returns a new list, empty when nothing matches, and reaches
     * the slot through pagerPosition, which the constructor sets before calling it.
     */
    private ArrayList<SetterCommonRoomDetails> getFliterRoomDetailsArraList(String supplierName) {
        ArrayList<SetterCommonRoomDetails> mSupplierRoomList = new ArrayList<>();
        for (SetterCommonRoomDetails commonRoomDetails : allRoomDetailsArrayList.get(pagerPosition).getCommonRoomDetailsArrayList()) {
            if (commonRoomDetails.getCurrenRoomDetail().getSupplierName().equalsIgnoreCase(supplierName)) {
                mSupplierRoomList.add(commonRoomDetails);
            }
        }
        return mSupplierRoomList;
    }

    @Override
    public AdapterSelectRoomType.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; the type only separates rows in the
        // recycler pool.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_room, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills a row from the current detail of its SetterCommonRoomDetails, taking the index from
     * holder.getAdapterPosition(). It runs again for the shown rows whenever notifyDataSetChanged
     * is called, for example after a meal-basis change.
     */
    @Override
    public void onBindViewHolder(final AdapterSelectRoomType.ViewHolder holder, int position) {
        SetterCommonRoomDetails commonRoomDetails = mainRoomDetailsArrayList.get(holder.getAdapterPosition());
        // An empty message comes back when the row has no policy entry. It falls into the green
        // branch and leaves the label blank.
        String cancelPolicyMSG = setupCancelPolicy(commonRoomDetails);
        if (cancelPolicyMSG.equalsIgnoreCase("[Non Refundable]")) {
            holder.txtOfferName.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        } else {
            holder.txtOfferName.setTextColor(ContextCompat.getColor(context, R.color.greenselectroom));
        }
        holder.txtOfferName.setText(cancelPolicyMSG);
        // cancelPolicy is sized [pagerSize][getItemCount()] in the constructor, so this write needs
        // pagerPosition below pagerSize; the same cell is read later as the "cancelPolicy" extra
        // of the rate-breakup screens.
        cancelPolicy[pagerPosition][holder.getAdapterPosition()] = cancelPolicyMSG;
        // Without this, a rebind would append a second set of icons to those left from the
        // previous bind.
        if (holder.linLay_maxOccupancy.getChildCount() > 0) {
            holder.linLay_maxOccupancy.removeAllViews();
        }

        // Built exactly like the key in getCancellationPolicy, so one row finds both its policies
        // and its rate lines.
        String key = commonRoomDetails.getCurrenRoomDetail().getOwnsystemHotelId() +
                commonRoomDetails.getCurrenRoomDetail().getRoomNo() +
                commonRoomDetails.getCurrenRoomDetail().getRoomTypeId() +
                commonRoomDetails.getCurrenRoomDetail().getMealId();
        Log.d("test", "Supplier : " + commonRoomDetails.getCurrenRoomDetail().getSupplierName() + "\n" + "key# : " + key);
        // A row with no rate entry under its key gets 0. The value is also recorded on the room
        // detail through setCalculatedSurcharge, so the detail carries it and not only this
        // adapter's cache.
        surchargevalue[pagerPosition][holder.getAdapterPosition()] = getSurchargeAmount(roomRateDetailMap.get(key));
        commonRoomDetails.getCurrenRoomDetail().setCalculatedSurcharge(surchargevalue[pagerPosition][holder.getAdapterPosition()]);

        // Counts up to 2 draw one icon per person; a larger count draws a single icon with the
        // number beside it. Example: adults "2" gives two icons, "4" gives one icon labelled 4,
        // and "0" gives none. Integer.parseInt throws NumberFormatException if the field is not a
        // whole number.
        if (Integer.parseInt(commonRoomDetails.getCurrenRoomDetail().getAdultsOccupancy()) <= 2) {
            for (int i = 0; i < Integer.parseInt(commonRoomDetails.getCurrenRoomDetail().getAdultsOccupancy()); i++) {
                View view1 = View.inflate(context, R.layout.layout_hotel_occupancy_image, null);
                ImageView imgView_occupancy = (ImageView) view1.findViewById(R.id.imgView_occupancy);
                imgView_occupancy.setLayoutParams(new LinearLayout.LayoutParams((int) (20 * scale + 0.5f),
                        (int) (20 * scale + 0.5f)));
                imgView_occupancy.setImageResource(R.drawable.ic_action_person_24dp);
                holder.linLay_maxOccupancy.addView(view1);
            }
        } else {
            View view1 = View.inflate(context, R.layout.layout_hotel_occupancy_image, null);
            ImageView imgView_occupancy = (ImageView) view1.findViewById(R.id.imgView_occupancy);
            imgView_occupancy.setLayoutParams(new LinearLayout.LayoutParams((int) (20 * scale + 0.5f),
                    (int) (20 * scale + 0.5f)));
            imgView_occupancy.setImageResource(R.drawable.ic_action_person_24dp);
            TextView txt_occupancy = (TextView) view1.findViewById(R.id.txt_occupancy);
            txt_occupancy.setText(commonRoomDetails.getCurrenRoomDetail().getAdultsOccupancy());
            txt_occupancy.setVisibility(View.VISIBLE);
            holder.linLay_maxOccupancy.addView(view1);
        }
        // Children follow the same rule with 12dp icons instead of 20dp.
        if (Integer.parseInt(commonRoomDetails.getCurrenRoomDetail().getChildOccupancy()) <= 2) {
            for (int i = 0; i < Integer.parseInt(commonRoomDetails.getCurrenRoomDetail().getChildOccupancy()); i++) {
                View view1 = View.inflate(context, R.layout.layout_hotel_occupancy_image, null);
                ImageView imgView_occupancy = (ImageView) view1.findViewById(R.id.imgView_occupancy);
                imgView_occupancy.setLayoutParams(new LinearLayout.LayoutParams((int) (12 * scale + 0.5f),
                        (int) (12 * scale + 0.5f)));
                imgView_occupancy.setImageResource(R.drawable.ic_action_person_24dp);
                holder.linLay_maxOccupancy.addView(view1);
            }
        } else {
            View view1 = View.inflate(context, R.layout.layout_hotel_occupancy_image, null);
            ImageView imgView_occupancy = (ImageView) view1.findViewById(R.id.imgView_occupancy);
            imgView_occupancy.setLayoutParams(new LinearLayout.LayoutParams((int) (12 * scale + 0.5f),
                    (int) (12 * scale + 0.5f)));
            imgView_occupancy.setImageResource(R.drawable.ic_action_person_24dp);
            TextView txt_occupancy = (TextView) view1.findViewById(R.id.txt_occupancy);
            txt_occupancy.setText(commonRoomDetails.getCurrenRoomDetail().getChildOccupancy());
            txt_occupancy.setVisibility(View.VISIBLE);
            holder.linLay_maxOccupancy.addView(view1);
        }
        // Extra beds follow the same rule with the ic_hotel_1 image. All three groups share the
        // one linLay_maxOccupancy row, in the order adults, children, beds.
        if (Integer.parseInt(commonRoomDetails.getCurrenRoomDetail().getMaxExtrabed()) <= 2) {
            for (int i = 0; i < Integer.parseInt(commonRoomDetails.getCurrenRoomDetail().getMaxExtrabed()); i++) {
                View view1 = View.inflate(context, R.layout.layout_hotel_occupancy_image, null);
                ImageView imgView_occupancy = (ImageView) view1.findViewById(R.id.imgView_occupancy);
                imgView_occupancy.setLayoutParams(new LinearLayout.LayoutParams((int) (20 * scale + 0.5f),
                        (int) (20 * scale + 0.5f)));
                imgView_occupancy.setImageResource(R.drawable.ic_hotel_1);
                holder.linLay_maxOccupancy.addView(view1);
            }
        } else {
            View view1 = View.inflate(context, R.layout.layout_hotel_occupancy_image, null);
            ImageView imgView_occupancy = (ImageView) view1.findViewById(R.id.imgView_occupancy);
            imgView_occupancy.setLayoutParams(new LinearLayout.LayoutParams((int) (20 * scale + 0.5f),
                    (int) (20 * scale + 0.5f)));
            imgView_occupancy.setImageResource(R.drawable.ic_hotel_1);
            TextView txt_occupancy = (TextView) view1.findViewById(R.id.txt_occupancy);
            txt_occupancy.setText(commonRoomDetails.getCurrenRoomDetail().getMaxExtrabed());
            txt_occupancy.setVisibility(View.VISIBLE);
            holder.linLay_maxOccupancy.addView(view1);
        }

        // The availability badge is green for "available", orange for "onrequest" and gray for
        // anything else, all compared ignoring case. The text shows the raw status.
        if (commonRoomDetails.getCurrenRoomDetail().getBookingStatus().equalsIgnoreCase("available")) {
            RaynaUtils.customRectangleView(context, holder.txtHotelAvailablity, R.color.greenselectroom, R.color.greenselectroom, 4f, 1.0);
        } else if (commonRoomDetails.getCurrenRoomDetail().getBookingStatus().equalsIgnoreCase("onrequest")) {
            RaynaUtils.customRectangleView(context, holder.txtHotelAvailablity, R.color.orange_select_room, R.color.orange_select_room, 4f, 1.0);
        } else {
            RaynaUtils.customRectangleView(context, holder.txtHotelAvailablity, R.color.text_color_gray, R.color.text_color_gray, 4f, 1.0);
        }
        holder.txtHotelAvailablity.setText(commonRoomDetails.getCurrenRoomDetail().getBookingStatus());
        // The upper-case supplier suffix only appears when the showSupplier preference read at
        // construction is on.
        String roomType = commonRoomDetails.getCurrenRoomDetail().getRoomTypeName() + (showSupplier ? " - " + commonRoomDetails.getCurrenRoomDetail().getSupplierName().toUpperCase() : "");
        holder.txtRoomName.setText(roomType);

        if (commonRoomDetails.getCurrenRoomDetail().getOfferCode() != null && !commonRoomDetails.getCurrenRoomDetail().getOfferCode().equalsIgnoreCase("")) {
            holder.txtSaveOffer.setText(commonRoomDetails.getCurrenRoomDetail().getOfferCode());
        } else {
            holder.txtSaveOffer.setText(context.getString(R.string.no_offers_available));
        }

        // The night count comes from the preference, not from the room data, so every row shows
        // the same number.
        String totalNight = "Total for " + pref.getLastSelectedNoOffNights() + " night(s)";

        // GTA and hotelbeds rows get the "(All Rooms)" tag. This matches the selection code, which
        // lets one pick from those suppliers fill every slot.
        if (commonRoomDetails.getCurrenRoomDetail().getSupplierName().equalsIgnoreCase("GTA") || commonRoomDetails.getCurrenRoomDetail().getSupplierName().equalsIgnoreCase("hotelbeds")) {
            totalNight += "(All Rooms)";
        }

        holder.txtNumberOfNight.setText(totalNight);

        // With no gross price, only the final selling price is shown. Both prices pass through
        // getConvertedAmount before formatting.
        if (commonRoomDetails.getCurrenRoomDetail().getGrossWitohutDiscount() == null) {
            holder.txtPrice.setVisibility(View.GONE);
            holder.txtDicountedPrice.setVisibility(View.VISIBLE);
            if (String.valueOf(commonRoomDetails.getCurrenRoomDetail().getFinalSellingPrice()) != null && !String.valueOf(commonRoomDetails.getCurrenRoomDetail().getFinalSellingPrice()).isEmpty()) {
                holder.txtDicountedPrice.setText(RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(Double.parseDouble(commonRoomDetails.getCurrenRoomDetail().getFinalSellingPrice()))));
            }
        } else {
            // A gross price above zero is shown struck through beside the final price. Example:
            // gross "150" and final "120" in AED, with a markup that leaves amounts unchanged,
            // print "AED 150" struck and "AED 120". A non-numeric gross throws
            // NumberFormatException.
            if (commonRoomDetails.getCurrenRoomDetail().getGrossWitohutDiscount().isEmpty() == false && Double.parseDouble(commonRoomDetails.getCurrenRoomDetail().getGrossWitohutDiscount()) > 0) {
                holder.txtPrice.setVisibility(View.VISIBLE);
                holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtDicountedPrice.setVisibility(View.VISIBLE);
                holder.txtPrice.setText(RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(Double.parseDouble(commonRoomDetails.getCurrenRoomDetail().getGrossWitohutDiscount()))));
                holder.txtDicountedPrice.setText(RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(Double.parseDouble(commonRoomDetails.getCurrenRoomDetail().getFinalSellingPrice()))));
            } else {
                holder.txtPrice.setVisibility(View.GONE);
                holder.txtDicountedPrice.setVisibility(View.VISIBLE);
                if (String.valueOf(commonRoomDetails.getCurrenRoomDetail().getFinalSellingPrice()) != null && !String.valueOf(commonRoomDetails.getCurrenRoomDetail().getFinalSellingPrice()).isEmpty()) {
                    holder.txtDicountedPrice.setText(RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(Double.parseDouble(commonRoomDetails.getCurrenRoomDetail().getFinalSellingPrice()))));
                }
            }
        }
        holder.txtMealBase.setText(commonRoomDetails.getCurrenRoomDetail().getMealName());
        Log.d("test ", "EssentialInfo :" + commonRoomDetails.getCurrenRoomDetail().getEssentialInfo());
        // The essential-info button appears only for non-empty text, so showEssentialInfo is only
        // reachable for rows bound with non-empty text.
        if (commonRoomDetails.getCurrenRoomDetail().getEssentialInfo() != null && !commonRoomDetails.getCurrenRoomDetail().getEssentialInfo().isEmpty()) {
            holder.btnEssentialInfo.setVisibility(View.VISIBLE);
        } else {
            holder.btnEssentialInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Adds up the rates of lines from supplier "oth" whose rate type is anything but "A Rate",
     * both matched ignoring case. Example: lines (A Rate, oth, 100), (B Rate, oth, 20) and (B
     * Rate, gta, 30) give 20. A null list, meaning no map entry, gives 0; a non-numeric rate
     * throws NumberFormatException.
     */
    private double getSurchargeAmount(ArrayList<RoomRateDetail> roomRateDetails) {
        double amount = 0;
        if (roomRateDetails != null) {
            for (RoomRateDetail roomRateDetail : roomRateDetails) {
                if (!roomRateDetail.getRateType().equalsIgnoreCase("A Rate") && roomRateDetail.getSupplierName().equalsIgnoreCase("oth")) {
                    amount += Double.parseDouble(roomRateDetail.getRate());
                }
            }
        }
        return amount;
    }

    /**
     * Returns "" when the row has no policy entry and "[Non Refundable]" when no policy line is
     * free. Otherwise it returns "Free Cancellation Before " plus the deadline, reformatted from
     * month/day/year to day/month/year.
     */
    private String setupCancelPolicy(SetterCommonRoomDetails commonRoomDetails) {
        String cancelPolicyMSG = "";
        String cancelDeadline = null;
        if (getCancellationPolicy(commonRoomDetails) != null) {
            ArrayList<SetterCancellationPolicy> cancellationPolicyArrayList = getCancellationPolicy(commonRoomDetails);
            if (cancellationPolicyArrayList != null) {
                boolean hasFreeCancellation = false;
                // The first line whose agent cancellation price parses to exactly 0, such as "0"
                // or "0.00", supplies the deadline; list order decides between several free lines.
                for (SetterCancellationPolicy cancellationPolicy : cancellationPolicyArrayList) {
                    if (Double.parseDouble(cancellationPolicy.getAgentCancellationPrice()) == 0) {
                        hasFreeCancellation = true;
                        cancelDeadline = cancellationPolicy.getToDate();
                        break;
                    }
                }
                if (hasFreeCancellation) {
                    long cancelDate = 0;
                    try {
                        Calendar calendar = Calendar.getInstance();
                        // Turns the parsed deadline into epoch milliseconds that format2 can
                        // print. format2's pattern drops the time of day.
                        calendar.setTime(format1.parse(cancelDeadline));
                        cancelDate = calendar.getTimeInMillis();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cancelPolicyMSG = "Free Cancellation Before " + format2.format(cancelDate);
                } else {
                    cancelPolicyMSG = "[Non Refundable]";
                }
            } else {
                cancelPolicyMSG = "[Non Refundable]";
            }
        }
        return cancelPolicyMSG;
    }

    /**
     * Joins hotel id, room number, room type id and meal id in that order into the lookup key. It
     * returns null when the map has no entry for that key.
     */
    @Nullable
    private ArrayList<SetterCancellationPolicy> getCancellationPolicy(SetterCommonRoomDetails commonRoomDetails) {
        String policyKey = commonRoomDetails.getCurrenRoomDetail().getOwnsystemHotelId() +
                commonRoomDetails.getCurrenRoomDetail().getRoomNo() +
                commonRoomDetails.getCurrenRoomDetail().getRoomTypeId() +
                commonRoomDetails.getCurrenRoomDetail().getMealId();
        return (allPolicyDetailsHashMap.containsKey(policyKey)) ? allPolicyDetailsHashMap.get(policyKey) : null;
    }

    /**
     * Applies the hotel markup to an amount taken to be in AED, then divides by
     * currentCurrencyExchangeValue for any other currency. Example: if the markup returns 367 and
     * the rate is 3.67, the row shows 100 in the current currency.
     */
    private double getConvertedAmount(double amount) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            amount = Markup.getTotalMarkupForHotel(amount) / RaynaCurrencyManager.currentCurrencyExchangeValue;
        } else {
            amount = Markup.getTotalMarkupForHotel(amount);
        }
        return amount;
    }

    @Override
    public int getItemCount() {
        return mainRoomDetailsArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type. A recycled holder is then only
     * rebound to the row it was created for, and keeps that row's Details/Hide state.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Text containing the marker "ThirdPartyRoomItemEssentialInformationText" is not shown.
     * Instead a server request is made, essentialInformation stays empty so no dialog opens here,
     * and the handler opens one when the reply arrives. Any other non-empty text is shown at once
     * as HTML.
     */
    private void showEssentialInfo(int adapterPosition) {
        String essentialInformation = "";
        if (mainRoomDetailsArrayList.get(adapterPosition).getCurrenRoomDetail().getEssentialInfo().contains("ThirdPartyRoomItemEssentialInformationText")) {
            getEssentialInfoForThirdPartySupplier(adapterPosition);
        } else {
            essentialInformation = mainRoomDetailsArrayList.get(adapterPosition).getCurrenRoomDetail().getEssentialInfo();
        }
        if (!essentialInformation.isEmpty()) {
            showDialog(context, "Essential Information", essentialInformation);
        }
    }

    /**
     * Builds the request from the row's current room detail plus the last search, serialises it
     * with Gson and posts it with WebServicePOST. An EssentialInfoDetailsHandler is handed over
     * for the reply.
     */
    private void getEssentialInfoForThirdPartySupplier(int position) {
        String apiUrl = context.getString(R.string.urlHotelWebAPI);
        SetterSearchCriteria setterSearchCriteria = new SetterSearchCriteria();
        setterSearchCriteria.setToken(Pref.getInstance(context).getToken());
        AppPreference appPreference = new AppPreference(context);
        appPreference.getUserId();
        Payload payload = new Payload();
        Gson gson = new Gson();
        // Reads the row through the page entry rather than mainRoomDetailsArrayList. When the page
        // is filtered, the constructor stored the filtered list in that entry, which keeps the
        // index lined up with the displayed row.
        LstRoomDetail essentialInfoRoomDetails = allRoomDetailsArrayList.get(pagerPosition).getCommonRoomDetailsArrayList().get(position).getCurrenRoomDetail();
        // apiname selects the server operation; the room fields set below form its payload.
        setterSearchCriteria.setApiname("getessentialInfoforhotelbeds");
        payload.setContractName(essentialInfoRoomDetails.getContractName());
        payload.setEchoToken(essentialInfoRoomDetails.getEchoToken());
        payload.setRoomNo(essentialInfoRoomDetails.getRoomNo() + "");
        payload.setRoomTypeID(essentialInfoRoomDetails.getRoomTypeId());
        payload.setAvailToken(essentialInfoRoomDetails.getAvailToken());
        payload.setBoard(essentialInfoRoomDetails.getBoard());
        payload.setBoardType(essentialInfoRoomDetails.getBoardType());
        payload.setCharacteristic(essentialInfoRoomDetails.getCharacteristic());
        payload.setCityCode(essentialInfoRoomDetails.getXmlHotelCity());
        payload.setRoomprice(essentialInfoRoomDetails.getAgentSellingPrice());
        payload.setRoomTypeCode(essentialInfoRoomDetails.getRoomTypeCode());
        payload.setSessionId(essentialInfoRoomDetails.getSessionId());
        payload.setShortName(essentialInfoRoomDetails.getMealId());
        payload.setsHRUI(essentialInfoRoomDetails.getsHRUI());
        payload.setSupplierName(essentialInfoRoomDetails.getSupplierName());
        payload.setType(essentialInfoRoomDetails.getType());
        payload.setIspackage("0");
        payload.setOfficeId(essentialInfoRoomDetails.getOfficeID());
        payload.setServiceId(essentialInfoRoomDetails.getOwnsystemHotelId());
        payload.setxMLHotelId(essentialInfoRoomDetails.getxMLHotelCode() + "");
        payload.setMealId(essentialInfoRoomDetails.getMealId());

        payload.setOwnsystemHotelId(essentialInfoRoomDetails.getOwnsystemHotelId());
        payload.setRoomTypeID(essentialInfoRoomDetails.getRoomTypeId());
        payload.setXmlHotelCity(essentialInfoRoomDetails.getXmlHotelCity());
        payload.setxMLHotelCode(essentialInfoRoomDetails.getxMLHotelCode());
        // Attaches the current search as a one-element list.
        payload.setHotelSearch(getHotelSearchData());

        setterSearchCriteria.setPayload(payload);
        String essentialPayload = gson.toJson(setterSearchCriteria);
        WebServicePOST obj = new WebServicePOST(context, new EssentialInfoDetailsHandler(), apiUrl, essentialPayload);
        obj.execute();
    }

    /**
     * Rebuilds the current search from ModelSearchCriteria's payload into a one-element list, with
     * the agent id from the first home entry of the white-label details. Fields not kept in that
     * payload get fixed values: a 1 to 5 star range, mobile "1", availability "1", "0" for
     * B2B/B2C, and empty hotel name, location and user name.
     */
    private List<HotelSearchlst> getHotelSearchData() {
        Payload paylod_B2C = ModelSearchCriteria.getInstance().getSetterSearchCriteria().getPayload();
        HotelSearchlst hotelSearchlst = new HotelSearchlst();
        hotelSearchlst.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        hotelSearchlst.setCheckInDate(paylod_B2C.getCheckInDate());
        hotelSearchlst.setCheckOutDate(paylod_B2C.getCheckOutDate());
        hotelSearchlst.setCityID(paylod_B2C.getCityID());
        hotelSearchlst.setCityName(paylod_B2C.getCityName());
        hotelSearchlst.setCountryCode(paylod_B2C.getCountryCode());
        hotelSearchlst.setCountryID(paylod_B2C.getCountryID());
        hotelSearchlst.setCurrentDate(paylod_B2C.getCurrentDate());
        hotelSearchlst.setResidency(paylod_B2C.getResidency());
        hotelSearchlst.setHotelID(paylod_B2C.getHotelID());
        hotelSearchlst.setHotelName("");
        hotelSearchlst.setIsAvailable("1");
        hotelSearchlst.setIsB2BOrB2C("0");
        hotelSearchlst.setIsMobile("1");
        hotelSearchlst.setLocation("");
        hotelSearchlst.setNationality(paylod_B2C.getNationality());
        hotelSearchlst.setNoofNights(paylod_B2C.getNoofNights() + "");
        hotelSearchlst.setStarEnd("5");
        hotelSearchlst.setStarStart("1");
        hotelSearchlst.setUserName("");
        hotelSearchlst.setMappingId(paylod_B2C.getMappingId());
        hotelSearchlst.setSuppilerName(paylod_B2C.getSupplierName());
        // Copies each searched room in order, turning child ages and child counts into strings.
        List<Room> rooms = new ArrayList<>();
        for (int i = 0; i < paylod_B2C.getRooms().size(); i++) {
            RoomDetails room = paylod_B2C.getRooms().get(i);
            Room room1 = new Room();
            room1.setChild1Age(room.getChild1Age() + "");
            room1.setChild2Age(room.getChild2Age() + "");
            room1.setNoOfChild(room.getNoOfChild() + "");
            room1.setNoofAdults(room.getNoofAdults());
            room1.setRoomNo(room.getRoomNo());
            room1.setRoomName(room.getRoomName());
            room1.setRoomType(room.getRoomType());
            rooms.add(room1);
        }
        hotelSearchlst.setRooms(rooms);
        List<HotelSearchlst> hotelSearchlsts = new ArrayList<>();
        hotelSearchlsts.add(hotelSearchlst);
        return hotelSearchlsts;
    }

    /**
     * It is created inside a tap handler through the no-argument Handler constructor. That binds
     * it to the main thread's Looper, so it can open the dialog directly.
     */
    private class EssentialInfoDetailsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null response skips everything. A body without an "EssentialInformation" key makes
            // getString throw JSONException, which is only logged. In both cases the user sees no
            // dialog.
            String response = (String) msg.obj;
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String essentialInformation = jsonObject.getString("EssentialInformation");
                    if (essentialInformation == null) {
                        essentialInformation = "No Essential information available";
                    }
                    showDialog(context, "Essential Information", essentialInformation);
                } catch (JSONException e) {
                    Log.e("test", "ex " + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a title and an HTML-rendered message in the poup_message layout, stretched to full
     * width on a transparent window background. The close icon is the only dismiss action wired
     * here.
     */
    private void showDialog(Context context, String titleHeader, String strMessage) {
        final Dialog dialogRoomFacilities = new Dialog(context);
        dialogRoomFacilities.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRoomFacilities.setContentView(R.layout.poup_message);
        dialogRoomFacilities.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogRoomFacilities.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView txtTitle = (TextView) dialogRoomFacilities
                .findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) dialogRoomFacilities
                .findViewById(R.id.txtMessage);
        Fonts.getInstance().setTextViewFont(txtTitle, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtMessage, Fonts.MUSEO);
        txtTitle.setText(titleHeader);
        // Html.fromHtml lets markup inside supplier text render as styled text.
        txtMessage.setText(Html.fromHtml(strMessage));
        ImageView img_close_cancelPolicy = (ImageView) dialogRoomFacilities
                .findViewById(R.id.img_close_cancelPolicy);
        img_close_cancelPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRoomFacilities.dismiss();
            }
        });
        dialogRoomFacilities.show();
    }

    /**
     * Walks every slot of HotelModel's selection list once to decide whether the cart can open. A
     * selected GTA or hotelbeds slot makes it ready, and from then on every later slot is marked
     * selected and written back. An unselected slot met before such a supplier stops the walk with
     * an alert. A selected slot of another supplier, met before one, sets ready.
     */
    private void gotoShoppingCart() {
        // Clearing swapLinear sends later Select taps on any page into the checking branch of
        // onClick instead of advancing the pager.
        ActivityHotelDetail.swapLinear = false;
        Boolean isReadytoOpenShoppingCart = false;
        boolean isGTAorHotelBeds = false;
        for (int i = 0; i < HotelModel.getInstance().getSelectedRoomDetailsArrayList().size(); i++) {
            LstRoomDetail lstRoomDetail = HotelModel.getInstance().getSelectedRoomDetailsArrayList().get(i);
            if (lstRoomDetail.getRoomSelected() && (lstRoomDetail.getSupplierName().equalsIgnoreCase("gta") || lstRoomDetail.getSupplierName().equalsIgnoreCase("hotelbeds"))) {
                isReadytoOpenShoppingCart = true;
                isGTAorHotelBeds = true;
            } else {
                // Example: slots [unselected, GTA selected] alert for Room No: 1 and stop, while
                // [GTA selected, unselected] fill the second slot and open the cart.
                if (!lstRoomDetail.getRoomSelected() && !isGTAorHotelBeds) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setMessage("Please Select Room Type and Meal Basis for Room No: " + (i + 1));
                    final int finalI = i;
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // OK moves the pager to the slot that still needs a room.
                            viewPager.setCurrentItem(finalI, true);
                        }
                    });
                    alertDialog.show();
                    isReadytoOpenShoppingCart = false;
                    break;
                } else {
                    if (isGTAorHotelBeds) {
                        // A selected entry keeps its own room; an unselected one takes element 0
                        // with its own gross price, so those indices hold the same object.
                        LstRoomDetail lstRoomDetail1 = lstRoomDetail.getRoomSelected() ? lstRoomDetail : HotelModel.getInstance().getSelectedRoomDetailsArrayList().get(0);
                        if (lstRoomDetail1.getGrossWitohutDiscount() != null) {
                            if (lstRoomDetail1.getGrossWitohutDiscount().isEmpty() == false) {
                                // Parsing and re-printing normalises the number, so "120" becomes
                                // "120.0". A null or empty gross becomes "".
                                lstRoomDetail1.setGrossWitohutDiscount(String.valueOf(Double.parseDouble(lstRoomDetail1.getGrossWitohutDiscount())));
                            } else {
                                lstRoomDetail1.setGrossWitohutDiscount("");
                            }

                        } else {
                            lstRoomDetail1.setGrossWitohutDiscount("");
                        }
                        lstRoomDetail1.setRoomSelected(true);
                        HotelModel.getInstance().getSelectedRoomDetailsArrayList().set(i, lstRoomDetail1);

                    } else {
                        isReadytoOpenShoppingCart = true;
                    }
                }
            }
        }
        // The cast requires the adapter's context to be ActivitySelectRoomType; any other context
        // throws ClassCastException here.
        if (isReadytoOpenShoppingCart) {
            Log.d("test", "RoomSelect: open shopping cart");
            ((ActivitySelectRoomType) context).prepareShoppingCartData();
        }
    }

    /**
     * Holds one row's views. Its constructor sets fonts once and routes taps on Select,
     * cancellation policy, meal basis, rate breakup, the rate row and essential info to onClick.
     * The Details button has its own listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView btnRoomSelect, btnEssentialInfo, btnShowDetails, txtPrice, txtDicountedPrice, txtMealBase, txtSaveOffer, txtRateBreakup;
        private TextView txtRoomName, txtOfferName, txtNumberOfNight;
        private TextView txtHotelAvailablity, text1, text2, text3, text4;
        private LinearLayout layoutMore = null;
        private LinearLayout lstVisibleMore = null;
        private LinearLayout linLay_maxOccupancy;
        private ImageView img_cancelPolicy;
        private LinearLayout linLay_rate;

        public ViewHolder(View view) {
            super(view);
            img_cancelPolicy = (ImageView) view.findViewById(R.id.img_cancelPolicy);
            btnRoomSelect = (TextView) view.findViewById(R.id.btnRoomSelect);
            btnShowDetails = (TextView) view.findViewById(R.id.btnShowDetails);
            btnEssentialInfo = (TextView) view.findViewById(R.id.btnEssentialInfo);
            txtPrice = (TextView) view.findViewById(R.id.txtPrice);
            txtDicountedPrice = (TextView) view.findViewById(R.id.txtDicountedPrice);
            txtMealBase = (TextView) view.findViewById(R.id.txtMealBase);
            txtHotelAvailablity = (TextView) view.findViewById(R.id.txtHotelAvailablity);
            layoutMore = (LinearLayout) view.findViewById(R.id.layoutMore);
            txtSaveOffer = (TextView) view.findViewById(R.id.txtSaveOffer);
            txtRoomName = (TextView) view.findViewById(R.id.txtRoomName);
            text1 = (TextView) view.findViewById(R.id.text1);
            linLay_maxOccupancy = (LinearLayout) view.findViewById(R.id.linLay_maxOccupancy);
            txtOfferName = (TextView) view.findViewById(R.id.txtOfferName);
            text2 = (TextView) view.findViewById(R.id.text2);
            text3 = (TextView) view.findViewById(R.id.text3);
            text4 = (TextView) view.findViewById(R.id.text4);
            txtNumberOfNight = (TextView) view.findViewById(R.id.txtNumberOfNight);
            txtDicountedPrice = (TextView) view.findViewById(R.id.txtDicountedPrice);
            txtRateBreakup = (TextView) view.findViewById(R.id.txtRateBreakup);
            // The underline is ORed into the existing paint flags rather than replacing them.
            txtRateBreakup.setPaintFlags(txtRateBreakup.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            linLay_rate = (LinearLayout) view.findViewById(R.id.linLay_rate);
            Fonts.getInstance().setTextViewFont(txtRoomName, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtHotelAvailablity, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtMealBase, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtOfferName, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text3, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text4, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtNumberOfNight, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtPrice, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtDicountedPrice, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtSaveOffer, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(btnRoomSelect, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(btnShowDetails, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtRateBreakup, Fonts.MUSEO);
            RaynaUtils.customRectangleView(context, txtMealBase, R.color.white, R.color.text_color_gray, 0f, 0.5);
            btnRoomSelect.setOnClickListener(this);
            img_cancelPolicy.setOnClickListener(this);
            txtMealBase.setOnClickListener(this);
            txtRateBreakup.setOnClickListener(this);
            linLay_rate.setOnClickListener(this);
            // Toggles the extra details panel and swaps the button text between "Details" and
            // "Hide". The state lives in this holder's views, and onBindViewHolder never resets
            // it.
            btnShowDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (layoutMore != null && layoutMore.getVisibility() == View.VISIBLE) {
                        layoutMore.setVisibility(View.GONE);
                        btnShowDetails.setText("Details");
                    } else {
                        layoutMore.setVisibility(View.VISIBLE);
                        btnShowDetails.setText("Hide");
                    }
                }
            });
            btnEssentialInfo.setOnClickListener(this);
        }

        /**
         * Every branch looks up the row with getAdapterPosition() at tap time, so it acts on the
         * row the holder currently shows.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnRoomSelect:
                    Log.d("test", "RoomSelect: open tab " + (pagerPosition + 1));
                    Boolean isReadytoOpenShoppingCart = false;
                    boolean isGTAorHotelBeds = false;
                    LstRoomDetail lstRoomDetail = mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail();
                    // Normalises the final price by parsing and re-printing it, so "120" becomes
                    // "120.0"; a non-numeric price throws NumberFormatException. The gross price
                    // gets the same treatment, with null or empty turned into "".
                    lstRoomDetail.setFinalSellingPrice(String.valueOf(Double.parseDouble(mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getFinalSellingPrice())));
                    if (mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getGrossWitohutDiscount() != null) {
                        if (mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getGrossWitohutDiscount().isEmpty() == false) {
                            lstRoomDetail.setGrossWitohutDiscount(String.valueOf(Double.parseDouble(mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getGrossWitohutDiscount())));
                        } else {
                            lstRoomDetail.setGrossWitohutDiscount("");
                        }
                    } else {
                        lstRoomDetail.setGrossWitohutDiscount("");
                    }
                    lstRoomDetail.setRoomSelected(true);
                    Toast.makeText(context, "Room Selected: " + lstRoomDetail.getRoomTypeName() + " - " + lstRoomDetail.getMealName(), Toast.LENGTH_SHORT).show();
                    // Puts this row's room detail into the slot at pagerPosition, replacing
                    // whatever that slot held, before any navigation decision.
                    HotelModel.getInstance().getSelectedRoomDetailsArrayList().set(pagerPosition, lstRoomDetail);

                    // Sequential mode. With 3 slots, a pick on page 0 or 1 moves to the next page
                    // after 1000 ms, and a pick on page 2 (pagerSize - 1) goes to
                    // gotoShoppingCart. A GTA or hotelbeds pick goes to gotoShoppingCart from any
                    // page.
                    if (ActivityHotelDetail.swapLinear) {
                        Log.d("Test", "pagerPosition : " + pagerPosition + " pagerSize : " + (pagerSize - 1));
                        if (pagerPosition < pagerSize - 1) {
                            if (lstRoomDetail.getSupplierName().equalsIgnoreCase("gta") || lstRoomDetail.getSupplierName().equalsIgnoreCase("hotelbeds")) {
                                gotoShoppingCart();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any page adapter built after this point will, in its
                                        // constructor, filter its offers to the supplier just
                                        // picked.
                                        viewPager.getAdapter().notifyDataSetChanged();
                                        viewPager.setCurrentItem(pagerPosition + 1, true);
                                    }
                                }, 1000);
                            }
                        } else {
                            gotoShoppingCart();
                        }
                    } else {
                        // Checking mode. The loop breaks at the first unselected slot with an
                        // alert for that room, even after a GTA or hotelbeds slot. The cart
                        // therefore opens only when every slot is selected. Example: three
                        // selected slots of another supplier reach i = 2 and open the cart.
                        isReadytoOpenShoppingCart = false;
                        for (int i = 0; i < HotelModel.getInstance().getSelectedRoomDetailsArrayList().size(); i++) {
                            LstRoomDetail lstRoomDetail1 = HotelModel.getInstance().getSelectedRoomDetailsArrayList().get(i);
                            if (lstRoomDetail1.getRoomSelected() && (lstRoomDetail1.getSupplierName().equalsIgnoreCase("gta") || lstRoomDetail1.getSupplierName().equalsIgnoreCase("hotelbeds"))) {
                                isReadytoOpenShoppingCart = true;
                                isGTAorHotelBeds = true;
                            } else {
                                if (!lstRoomDetail1.getRoomSelected()) {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                    alertDialog.setMessage("Please Select Room Type and Meal Basis for Room No: " + (i + 1));
                                    final int finalI = i;
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            viewPager.setCurrentItem(finalI, true);
                                        }
                                    });
                                    alertDialog.show();
                                    isReadytoOpenShoppingCart = false;
                                    break;
                                } else {
                                    // For slots of other suppliers, readiness is only granted at
                                    // the last index, after every earlier slot has passed.
                                    if (i == HotelModel.getInstance().getSelectedRoomDetailsArrayList().size() - 1) {
                                        isReadytoOpenShoppingCart = true;
                                    }
                                }
                            }

                            // Once a GTA or hotelbeds room has been seen, later entries are
                            // refreshed from their own selected prices.
                            if (isGTAorHotelBeds) {
                                lstRoomDetail1.setFinalSellingPrice(String.valueOf(Double.parseDouble(lstRoomDetail1.getFinalSellingPrice())));
                                if (lstRoomDetail1.getGrossWitohutDiscount() != null) {
                                    if ((lstRoomDetail1.getGrossWitohutDiscount().isEmpty() == false)) {
                                        lstRoomDetail1.setGrossWitohutDiscount(String.valueOf(Double.parseDouble(lstRoomDetail1.getGrossWitohutDiscount())));
                                    } else {
                                        lstRoomDetail1.setGrossWitohutDiscount("");
                                    }
                                } else {
                                    lstRoomDetail1.setGrossWitohutDiscount("");
                                }
                                lstRoomDetail1.setRoomSelected(true);
                                HotelModel.getInstance().getSelectedRoomDetailsArrayList().set(i, lstRoomDetail1);
                            }
                        }
                        if (isReadytoOpenShoppingCart) {
                            Log.d("test", "RoomSelect: open shopping cart");
                            ((ActivitySelectRoomType) context).prepareShoppingCartData();
                        }
                    }
                    break;
                // Adds one menu entry per distinct room detail of this row; contains relies on
                // LstRoomDetail's equals. The list index is used as the item id, so the chosen
                // item maps straight back into getListRoomDetail().
                case R.id.txtMealBase:
                    PopupMenu popup = new PopupMenu(context, txtMealBase);
                    LstRoomDetail lstRoomDetail1;
                    ArrayList<LstRoomDetail> mealBasisList = new ArrayList<>();
                    for (int i = 0; i < mainRoomDetailsArrayList.get(getAdapterPosition()).getListRoomDetail().size(); i++) {
                        lstRoomDetail1 = mainRoomDetailsArrayList.get(getAdapterPosition()).getListRoomDetail().get(i);
                        if (!mealBasisList.contains(lstRoomDetail1)) {
                            mealBasisList.add(lstRoomDetail1);
                            popup.getMenu().add(0, i, 0, lstRoomDetail1.getMealName());
                        }

                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Makes the chosen detail the row's current one and rebinds the rows,
                            // so price, policy, surcharge and occupancy follow the new meal basis.
                            mainRoomDetailsArrayList.get(getAdapterPosition()).setCurrenRoomDetail(mainRoomDetailsArrayList.get(getAdapterPosition()).getListRoomDetail().get(item.getItemId()));
                            popup.dismiss();
                            notifyDataSetChanged();
                            return false;
                        }
                    });
                    popup.show();
                    break;
                // A row with a policy entry opens the policy screen with isHotelBedsOrTrvco false.
                // Without one, hotelbeds and trvaco rows open it with true, and other suppliers
                // only get a toast. The "mealId" extra carries the meal name.
                case R.id.img_cancelPolicy:
                    String supliiername = mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getSupplierName();

                    if (getCancellationPolicy(mainRoomDetailsArrayList.get(getAdapterPosition()))!=null) {
                        Intent intent = new Intent(context, ActivityCancellationPolicy.class);
                        intent.putExtra("pagerPosition", pagerPosition);
                        intent.putExtra("getAdapterPosition", getAdapterPosition());
                        intent.putExtra("roomname", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getRoomTypeName());
                        intent.putExtra("mealId", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getMealName());
                        intent.putExtra("isHotelBedsOrTrvco", false);
                        context.startActivity(intent);
                    } else if (supliiername.equalsIgnoreCase("hotelbeds") || supliiername.equalsIgnoreCase("trvaco")) {
                        Intent intent = new Intent(context, ActivityCancellationPolicy.class);
                        intent.putExtra("pagerPosition", pagerPosition);
                        intent.putExtra("getAdapterPosition", getAdapterPosition());
                        intent.putExtra("roomname", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getRoomTypeName());
                        intent.putExtra("mealId", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getMealName());
                        intent.putExtra("isHotelBedsOrTrvco", true);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "No Policy Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Passes room, board and price fields plus the page and row indices; the
                // "BoardType" extra carries the meal id. The cancellation text sent is the one
                // cached when this row was last bound.
                case R.id.txtRateBreakup:
                    Intent intent = new Intent(context, ActivityHotelRoomBreakup.class);
                    intent.putExtra("RoomNo", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getRoomNo());
                    intent.putExtra("RoomTypeId", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getRoomTypeId());
                    intent.putExtra("RoomType", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getRoomTypeName());
                    intent.putExtra("BoardTypeID", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getBoardTypeId());
                    intent.putExtra("BoardType", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getMealId());
                    intent.putExtra("total", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getFinalSellingPrice());
                    intent.putExtra("pagerPosition", pagerPosition);
                    intent.putExtra("getAdapterPosition", getAdapterPosition());
                    intent.putExtra("cancelPolicy", cancelPolicy[pagerPosition][getAdapterPosition()]);
                    context.startActivity(intent);
                    break;
                // The rate row opens the weekly rate table.
                case R.id.linLay_rate:
                    // Sends the same extras as the rate-breakup link, but to
                    // ActivityHotelRoomBreakup2.
                    Intent intent2 = new Intent(context, ActivityHotelRoomBreakup2.class);
                    intent2.putExtra("RoomNo", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getRoomNo());
                    intent2.putExtra("RoomTypeId", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getRoomTypeId());
                    intent2.putExtra("RoomType", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getRoomTypeName());
                    intent2.putExtra("BoardTypeID", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getBoardTypeId());
                    intent2.putExtra("BoardType", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getMealId());
                    intent2.putExtra("total", mainRoomDetailsArrayList.get(getAdapterPosition()).getCurrenRoomDetail().getFinalSellingPrice());
                    intent2.putExtra("pagerPosition", pagerPosition);
                    intent2.putExtra("getAdapterPosition", getAdapterPosition());
                    intent2.putExtra("cancelPolicy", cancelPolicy[pagerPosition][getAdapterPosition()]);
                    context.startActivity(intent2);
                    break;
                case R.id.btnEssentialInfo:
                    // Passes the tap-time position. showEssentialInfo decides whether the dialog
                    // opens now or after a server reply.
                    showEssentialInfo(getAdapterPosition());
                    break;

            }
        }
    }
}
