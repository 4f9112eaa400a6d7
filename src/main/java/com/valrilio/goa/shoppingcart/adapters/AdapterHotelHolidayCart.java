/*
 * Shows each hotel item of a holiday shopping cart as one list row, with a nested row for each
 * room, and handles the per-row options dialog. Choosing delete builds a DeleteShoppingCartItem
 * request and posts it through ThreadGetResponsePost. HandlerDeleteResponse then finds the item by
 * cart id and asks the owning fragment to delete that item's package. Choosing cancellation policy
 * builds a request whose payload depends on the provider and posts it through WebServicePOST.
 * HandlerShowCancellationPolicy parses the reply, stores it in the ModelShoppingCart singleton and
 * opens ActivitySCCancellationPolicy with the mDetails summary, which showCancellationPolicy fills
 * before the request is sent.
 */
package com.valrilio.goa.shoppingcart.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.valrilio.goa.hotel.payload.Payload;
import com.valrilio.goa.hotel.payload.SetterSearchCriteria;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.shoppingcart.ActivitySCCancellationPolicy;
import com.valrilio.goa.shoppingcart.ModelShoppingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentHolidayShoppingCart;
import com.valrilio.goa.shoppingcart.parser.ShoppingCartParser;
import com.valrilio.goa.shoppingcart.setters.ExtraHotelParams;
import com.valrilio.goa.shoppingcart.setters.HotelRoomsType;
import com.valrilio.goa.shoppingcart.setters.HotelSearchlst;
import com.valrilio.goa.shoppingcart.setters.Room;
import com.valrilio.goa.shoppingcart.setters.RoomType;
import com.valrilio.goa.shoppingcart.setters.SetterCancellationPolicyResponse;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartHotelObject;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's list reference rather than copying it, so any later change to that list shows
 * up on the next notifyDataSetChanged. getView, the dialog listeners and HandlerDeleteResponse all
 * read that same list.
 */
public class AdapterHotelHolidayCart extends BaseAdapter {
    /**
     * Prints at most two decimals and drops trailing zeros: 40.0 prints "40", 12.5 prints "12.5"
     * and 27.2479 prints "27.25". It is static, so every instance shares it.
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");
    private final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;
    private LayoutInflater inflater;
    private Context context;
    private SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private ArrayList<ShoppingCartHotelObject> listHotelShoppingCart;
    private FragmentHolidayShoppingCart fragmentHolidayShoppingCart;
    /**
     * Only the most recently built dialog is held here, and both dialog listeners dismiss it
     * through this field, so it must be assigned before either listener can run.
     */
    private AlertDialog alertDialog;
    private int currentPosition;
    /**
     * Written by showCancellationPolicy before the request goes out and read by
     * HandlerShowCancellationPolicy when the reply arrives. A reply is therefore labelled with
     * whatever this held at that moment, which is the last request made.
     */
    private String mDetails = "";

    /**
     * Only stores the references. The inflater is fetched in getView, so the context must be able
     * to supply a layout inflater when rows are drawn.
     */
    public AdapterHotelHolidayCart(Context context, ArrayList<ShoppingCartHotelObject> listHotelShoppingCart, FragmentHolidayShoppingCart fragment) {
        this.context = context;
        this.listHotelShoppingCart = listHotelShoppingCart;
        this.fragmentHolidayShoppingCart = fragment;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives zero rows.
        return listHotelShoppingCart.size();
    }

    @Override
    public Object getItem(int i) {
        return listHotelShoppingCart.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes when an earlier item leaves the
        // list.
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_hotel_shoppingcart_list_row, viewGroup,
                    false);
            convertView.setTag(holder);
            holder.txt_hotelName = (TextView) convertView.findViewById(R.id.txt_hotelName);
            holder.img_hotelOptions = (ImageView) convertView.findViewById(R.id.img_hotelOptions);
            holder.linLay_rooms = (LinearLayout) convertView.findViewById(R.id.linLay_rooms);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read by the current position on every bind, so a recycled view always shows the hotel
        // now at that position.
        ShoppingCartHotelObject hotelObject = listHotelShoppingCart.get(position);
        Fonts.getInstance().setTextViewFont(holder.txt_hotelName, Fonts.MUSEO_1);
        holder.txt_hotelName.setText(hotelObject.getHotelName());

        // A new listener is set on each bind, replacing the one from the view's earlier item. It
        // captures the position as a final value, so clicks act on the list entry at that index
        // when the click happens.
        holder.img_hotelOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated from the application context with no parent; the dialog gets this view
                // through setView below.
                LayoutInflater layoutInflater = (LayoutInflater) context.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptView = layoutInflater.inflate(R.layout.sort_dialog_activity, null);
                TextView editTextview = (TextView) promptView.findViewById(R.id.edit_details_text);
                TextView deleteTextview = (TextView) promptView.findViewById(R.id.delete_item_text);
                TextView cancelPolicyTextview = (TextView) promptView.findViewById(R.id.cancellation_text);
                // Hides the edit entry, so the dialog offers only delete and cancellation policy.
                editTextview.setVisibility(View.GONE);
                deleteTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sends the delete request for the cart id at the captured position.
                        // Nothing is taken out of this adapter's list here; that is left to the
                        // fragment once the reply arrives.
                        removeProductFromCart(listHotelShoppingCart.get(position).getUserCartId());
                        // currentPosition is set only after the delete request is sent and is read
                        // only by the tracking event below; the response handler finds the row's
                        // package by its cart id.
                        currentPosition = position;
                        // The tracking event is built only when the preference returns 0; any
                        // other value skips it.
                        if (Pref.getInstance(context).getIsMoengage() == 0) {
                            TrackingMoEngageEvent();
                        }
                        alertDialog.dismiss();
                        // Redraws from the list as it stands, which this listener has not changed.
                        AdapterHotelHolidayCart.this.notifyDataSetChanged();
                    }
                });

                cancelPolicyTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        // Cleared before showCancellationPolicy rebuilds it for the chosen hotel.
                        mDetails = "";
                        showCancellationPolicy(listHotelShoppingCart.get(position));
                    }
                });


                // A fresh dialog is made on each click and replaces the field's earlier dialog;
                // setCancelable(true) lets back or an outside tap close it.
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                alertDialog = adb.create();
                alertDialog.setCancelable(true);
                alertDialog.setView(promptView);
                alertDialog.show();
            }
        });

        // A recycled row still holds the room rows of its earlier hotel; without this, rows from
        // both hotels would pile up.
        holder.linLay_rooms.removeAllViews();
        // The room list must not be null. An empty list leaves only the hotel name with no room
        // rows.
        ArrayList<RoomType> lstRoomDetails = hotelObject.getRoomTypeArrayList();

        for (int i = 0; i < lstRoomDetails.size(); i++) {
            // Each room row is inflated with no parent and attached only if the provider rule
            // below allows it.
            View view = View.inflate(context, R.layout.layout_hotel_shoppingcart_roomlist_row, null);
            TextView txt_roomNo = (TextView) view.findViewById(R.id.txt_roomNo);
            TextView text1 = (TextView) view.findViewById(R.id.text1);
            TextView txt_roomType = (TextView) view.findViewById(R.id.txt_roomType);
            TextView text2 = (TextView) view.findViewById(R.id.text2);
            TextView txt_mealType = (TextView) view.findViewById(R.id.txt_mealType);
            TextView text3 = (TextView) view.findViewById(R.id.text3);
            TextView txt_checkIn = (TextView) view.findViewById(R.id.txt_checkIn);
            TextView text4 = (TextView) view.findViewById(R.id.text4);
            TextView txt_checkOut = (TextView) view.findViewById(R.id.txt_checkOut);
            TextView text5 = (TextView) view.findViewById(R.id.text5);
            TextView txt_adultCount = (TextView) view.findViewById(R.id.txt_adultCount);
            TextView text6 = (TextView) view.findViewById(R.id.text6);
            TextView txt_childCount = (TextView) view.findViewById(R.id.txt_childCount);
            TextView text7 = (TextView) view.findViewById(R.id.tex7);
            TextView txt_total = (TextView) view.findViewById(R.id.txt_total);


            Fonts.getInstance().setTextViewFont(txt_roomNo, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_roomType, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_mealType, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text3, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_checkIn, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text4, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_checkOut, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text5, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_adultCount, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text6, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_childCount, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(text7, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_total, Fonts.MUSEO_1);

            // For example, room number 2 gives "Room 2".
            txt_roomNo.setText("Room " + lstRoomDetails.get(i).getRoomNumber() + "");
            // Keeps only the text before the first colon, so "Deluxe:12" shows "Deluxe". A value
            // without a colon is shown whole.
            txt_roomType.setText(lstRoomDetails.get(i).getRoomType().split(":")[0]);
            txt_mealType.setText(lstRoomDetails.get(i).getMealId().split(":")[0]);
            // The dates come from the hotel item, not the room, so every room row of a hotel shows
            // the same stay.
            txt_checkIn.setText(RaynaUtils.displayDate(listHotelShoppingCart.get(position).getCheckInDate()));
            txt_checkOut.setText(RaynaUtils.displayDate(listHotelShoppingCart.get(position).getCheckOutDate()));
            txt_adultCount.setText(lstRoomDetails.get(i).getRNoOfAdults() + "");
            txt_childCount.setText(lstRoomDetails.get(i).getRNoOfChild() + "");
            // The label names the current currency, which the amount on the next line is converted
            // into.
            text7.setText("Total " + RaynaCurrencyManager.currentCurrency);
            // The room's agent selling price is converted from AED by getConvertedAmount and then
            // formatted with newFormat.
            txt_total.setText(newFormat.format(getConvertedAmount(lstRoomDetails.get(i).getAgentSellingPrice().doubleValue())));

            // GTA and hotelbeds carts show a single row with the hotel-level guest counts
            if (hotelObject.getProvider().equalsIgnoreCase("GTA") || hotelObject.getProvider().equalsIgnoreCase("hotelbeds")) {
                // Only the first inflated room row is attached, and its counts are replaced by the
                // hotel totals. For example, a three-room GTA booking shows one row with room 1's
                // type, meal and price but the guest counts of all rooms; the other two rows are
                // discarded.
                if (i == 0) {
                    txt_adultCount.setText(hotelObject.getNoOfAdults() + "");
                    txt_childCount.setText(hotelObject.getNoOfChild() + "");
                    holder.linLay_rooms.addView(view);
                }
            } else {
                holder.linLay_rooms.addView(view);
            }
        }
        return convertView;
    }

    /**
     * Method to track MoEngage Event Method
     */
    private void TrackingMoEngageEvent() {

        // Every field is read from the item at currentPosition, so that index must still point to
        // the deleted item when this runs.
        SetterMoEnginTrack mSetterMoEnginTrack = new SetterMoEnginTrack();
        mSetterMoEnginTrack.setHotelId(listHotelShoppingCart.get(currentPosition).getHotelId());
        mSetterMoEnginTrack.setHotelName(listHotelShoppingCart.get(currentPosition).getHotelName());
        mSetterMoEnginTrack.setService("Hotel");
        mSetterMoEnginTrack.setPrice(listHotelShoppingCart.get(currentPosition).getServiceTotal());
        mSetterMoEnginTrack.setAdult(listHotelShoppingCart.get(currentPosition).getNoOfAdults());
        mSetterMoEnginTrack.setChild(listHotelShoppingCart.get(currentPosition).getNoOfChild());
        AppPreference appPreference = new AppPreference(context);
        // The email is added only for a logged-in user; guests send none.
        if (appPreference.getLoginFlag()) {
            mSetterMoEnginTrack.setEmail(appPreference.getEmail());
        }
        Gson gson = new Gson();
        // The setter is turned into JSON with Gson and parsed back into a JSONObject, which is
        // then written to the debug log under the tag test. A JSONException is caught and printed,
        // so nothing is logged in that case.
        String jsonStr = gson.toJson(mSetterMoEnginTrack);
        try {
            JSONObject obj = new JSONObject(jsonStr);
            Log.d("test", "Track Event: Delete Hotel:" + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches only the three fixed views of a hotel row; room rows are created per bind and are not
     * held here.
     */
    private class ViewHolder {
        private TextView txt_hotelName;
        private ImageView img_hotelOptions;
        private LinearLayout linLay_rooms;
    }

    /**
     * Builds a cancellation policy request for one cart item and sends it without waiting; the
     * result reaches HandlerShowCancellationPolicy. mDetails is set first so that the handler has
     * the summary once the reply comes.
     */
    private void showCancellationPolicy(ShoppingCartHotelObject objShoppingCartHotelObject) {
        String url = context.getString(R.string.urlCommonAPIWeb);
        SetterSearchCriteria setterSearchCriteria = new SetterSearchCriteria();
        setterSearchCriteria.setToken(Pref.getInstance(context).getToken());
        AppPreference appPreference = new AppPreference(context);
        String userID = appPreference.getUserId();
        // Gives a summary such as "Hotel name | check-in - check-out | 3 night(s)", with both
        // dates converted from FORMAT6 to FORMAT12 by RaynaUtils.
        mDetails = objShoppingCartHotelObject.getHotelName() + " | " +
                RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT12, objShoppingCartHotelObject.getCheckInDate()) + " - "
                + RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT12, objShoppingCartHotelObject.getCheckOutDate()) + " | "
                + objShoppingCartHotelObject.getNoofNights() + " night(s)";

        Payload mPayload = new Payload();
        // The hotelbeds and trvaco providers use GetCancellationPolicyForHotelBedsAndTrvaco, with
        // fields copied from the item's extra params. Every other provider, and a null provider,
        // uses getcancellationpolicyxml, keyed by the user and cart id.
        if (objShoppingCartHotelObject.getProvider() != null && (objShoppingCartHotelObject.getProvider().equalsIgnoreCase("hotelbeds") ||
                objShoppingCartHotelObject.getProvider().equalsIgnoreCase("trvaco"))) {
            if (objShoppingCartHotelObject.getProvider().equalsIgnoreCase("hotelbeds")) {
                // Only hotelbeds sends a company buying price, taken from the first room type, so
                // that list must hold at least one entry.
                mPayload.setCompanyBuy(objShoppingCartHotelObject.getRoomTypeArrayList().get(0).getCompanyBuyingPrice() + "");
            }
            Gson gson = new Gson();
            // The extra params string is parsed as JSON into ExtraHotelParams and its fields are
            // copied one by one into the payload. Numeric fields are turned into strings by
            // appending "".
            ExtraHotelParams extraHotelParams = gson.fromJson(objShoppingCartHotelObject.getExtraParams(), ExtraHotelParams.class);
            setterSearchCriteria.setApiname("GetCancellationPolicyForHotelBedsAndTrvaco");
            mPayload.setAvailableToken(extraHotelParams.getAvailableToken());
            mPayload.setBoard(extraHotelParams.getBoard());
            mPayload.setBoardType(extraHotelParams.getBoardType());
            mPayload.setCharacteristic(extraHotelParams.getCharacteristic());
            mPayload.setCityCode(extraHotelParams.getCityCode());
            mPayload.setContractName(extraHotelParams.getContractName());
            mPayload.setEchoToken(extraHotelParams.getEchoToken());
            mPayload.setIspackage(extraHotelParams.getIspackage() + "");
            mPayload.setOfficeId(extraHotelParams.getOfficeId());
            mPayload.setRoomNo(extraHotelParams.getRoomNo() + "");
            mPayload.setRoomprice(extraHotelParams.getRoomprice() + "");
            mPayload.setRoomTypeCode(extraHotelParams.getRoomTypeCode());
            mPayload.setRoomTypeID(extraHotelParams.getRoomTypeID());
            mPayload.setServiceId(extraHotelParams.getServiceId());
            mPayload.setSessionId(extraHotelParams.getSessionId());
            mPayload.setShortName(extraHotelParams.getShortName());
            mPayload.setsHRUI(extraHotelParams.getsHRUI());
            mPayload.setSupplierName(extraHotelParams.getSupplierName());
            mPayload.setType(extraHotelParams.getType());
            mPayload.setxMLHotelId(extraHotelParams.getxMLHotelId());
            // This branch passes the search list to setHotelSearch, while the other branch uses
            // setHotelSearchlst.
            mPayload.setHotelSearch(getHotelSearchDate(objShoppingCartHotelObject));

        } else {
            setterSearchCriteria.setAPIName("getcancellationpolicyxml");
            mPayload.setGuestUserId(userID);
            mPayload.setUserCartId(objShoppingCartHotelObject.getUserCartId() + "");
            mPayload.setCombo(false);
            // The current device time is formatted with FORMAT11 as the request date.
            mPayload.setCurrentDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT11, Calendar.getInstance().getTimeInMillis()));
            mPayload.setHotelSearchlst(getHotelSearchDate(objShoppingCartHotelObject));
        }
        setterSearchCriteria.setPayload(mPayload);
        Gson gson = new Gson();
        Log.d("test", "Payload:" + gson.toJson(setterSearchCriteria));
        // The same Gson serialization is logged and posted to the common API URL. A Handler built
        // with no Looper argument binds to the calling thread's Looper, here the thread that ran
        // the click listener.
        new WebServicePOST(context, new HandlerShowCancellationPolicy(), url, gson.toJson(setterSearchCriteria)).execute();
    }

    /**
     * Returns a list that always holds exactly one search entry, built from the cart item; both
     * branches of showCancellationPolicy send it.
     */
    private List<HotelSearchlst> getHotelSearchDate(ShoppingCartHotelObject objShoppingCartHotelObject) {
        HotelSearchlst objHotelSearchlst = new HotelSearchlst();
        // The agent id comes from the first home entry of the white-label details, so that list
        // must not be empty.
        objHotelSearchlst.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        // Both dates are converted from FORMAT6 to FORMAT3 for the search entry.
        objHotelSearchlst.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT3, objShoppingCartHotelObject.getCheckInDate()));
        objHotelSearchlst.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT3, objShoppingCartHotelObject.getCheckOutDate()));
        objHotelSearchlst.setCityID(objShoppingCartHotelObject.getCityId());
        objHotelSearchlst.setMappingId(objShoppingCartHotelObject.getMappingId());
        objHotelSearchlst.setHotelName("");
        // These flags and the 1 to 5 star range are fixed values, not taken from the cart item.
        objHotelSearchlst.setIsAvailable("1");
        objHotelSearchlst.setIsB2BOrB2C("0");
        objHotelSearchlst.setIsMobile("1");
        objHotelSearchlst.setLocation("");
        objHotelSearchlst.setNationality(objShoppingCartHotelObject.getNationality());
        objHotelSearchlst.setNoofNights(objShoppingCartHotelObject.getNoofNights() + "");
        objHotelSearchlst.setStarEnd("5");
        objHotelSearchlst.setStarStart("1");
        objHotelSearchlst.setUserName("");
        objHotelSearchlst.setHotelID(objShoppingCartHotelObject.getHotelId());

        List<Room> lstRoom = new ArrayList<>();
        // Adds one Room for each room type in order. The occupancy string fills both the room name
        // and the room type.
        for (int i = 0; i < objShoppingCartHotelObject.getRoomTypeArrayList().size(); i++) {
            Room objRoom = new Room();
            objRoom.setChild1Age(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getChildAge1() + "");
            objRoom.setChild2Age(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getChildAge2() + "");
            objRoom.setNoOfChild(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getRNoOfChild() + "");
            objRoom.setNoofAdults(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getRNoOfAdults() + "");
            objRoom.setRoomName(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getOccupancy());
            objRoom.setRoomNo(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getRoomNumber() + "");
            objRoom.setRoomType(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getOccupancy());
            lstRoom.add(objRoom);
        }
        objHotelSearchlst.setRooms(lstRoom);

        // Only hotelbeds and trvaco get the country, residency and "available" hotel type. Other
        // providers instead get the cart id, supplier name and one room type entry per room.
        if (objShoppingCartHotelObject.getProvider().equalsIgnoreCase("hotelbeds") || objShoppingCartHotelObject.getProvider().equalsIgnoreCase("trvaco")) {
            objHotelSearchlst.setCityName("");
            objHotelSearchlst.setCountryCode(objShoppingCartHotelObject.getHotelCity());
            objHotelSearchlst.setCountryID(objShoppingCartHotelObject.getXMLCountryId());
            objHotelSearchlst.setCurrentDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT11, Calendar.getInstance().getTimeInMillis()));
            objHotelSearchlst.setHotelType("available");
            objHotelSearchlst.setResidency(objShoppingCartHotelObject.getNationality());
        } else {
            objHotelSearchlst.setUserCartId(objShoppingCartHotelObject.getUserCartId() + "");
            objHotelSearchlst.setMappingId(objShoppingCartHotelObject.getMappingId());
            objHotelSearchlst.setSuppilerName(objShoppingCartHotelObject.getProvider());
            List<HotelRoomsType> lstRoomsType = new ArrayList<>();
            // Each entry pairs a room number with its room type id and meal id, in the same order
            // as the rooms list above.
            for (int i = 0; i < objShoppingCartHotelObject.getRoomTypeArrayList().size(); i++) {
                HotelRoomsType objRoomType = new HotelRoomsType();
                objRoomType.setRoomNo(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getRoomNumber() + "");
                objRoomType.setRoomTypeId(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getRoomTypeId());
                objRoomType.setMealId(objShoppingCartHotelObject.getRoomTypeArrayList().get(i).getMealId());
                lstRoomsType.add(objRoomType);
            }
            objHotelSearchlst.setRoomsType(lstRoomsType);
        }

        List<HotelSearchlst> lstHotelSearchlst = new ArrayList<>();
        lstHotelSearchlst.add(objHotelSearchlst);

        return lstHotelSearchlst;
    }

    /**
     * Sends the delete request for one cart id without waiting; the reply reaches
     * HandlerDeleteResponse, which gets the same id.
     */
    private void removeProductFromCart(int cartId) {
        SetterSearchCriteria setterSearchCriteria = new SetterSearchCriteria();
        setterSearchCriteria.setToken(Pref.getInstance(context).getToken());
        setterSearchCriteria.setAPIName("DeleteShoppingCartItem");
        AppPreference appPreference = new AppPreference(context);
        String userID = appPreference.getUserId();
        Payload mPayload = new Payload();
        mPayload.setGuestUserId(userID);
        mPayload.setUserCartId(cartId + "");
        // Uses the same agent id source as getHotelSearchDate, so the white-label home list must
        // not be empty here either.
        mPayload.setAgentID(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
        setterSearchCriteria.setPayload(mPayload);
        Gson gson = new Gson();
        String url = context.getString(R.string.urlCommonAPIWeb);
        // The cart id is handed to the handler so that the reply is matched by id, not by a list
        // position that may have shifted in the meantime.
        new ThreadGetResponsePost(context, new HandlerDeleteResponse(cartId), url, gson.toJson(setterSearchCriteria)).execute();
    }

    /**
     * A null reply is ignored, with no message and no screen change. Otherwise the parsed policy
     * is stored in the ModelShoppingCart singleton before the activity starts, so the activity can
     * read it from there.
     */
    private class HandlerShowCancellationPolicy extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                SetterCancellationPolicyResponse objSetterCancellationPolicyResponse = ShoppingCartParser.getCancellationPolicy(response);
                ModelShoppingCart.getInstance().setSetterCancellationPolicyResponse(objSetterCancellationPolicyResponse);

                Intent cancel = new Intent(context, ActivitySCCancellationPolicy.class);
                // Besides the service name, the screen receives mDetails as it stands when the
                // reply arrives.
                cancel.putExtra("serviceName", "Hotel");
                cancel.putExtra("hotelDetails", mDetails);
                context.startActivity(cancel);
            }
        }
    }


    private class HandlerDeleteResponse extends Handler {
        /**
         * The cart id of the item whose delete request this handler answers.
         */
        private final int cartId;

        HandlerDeleteResponse(int cartId) {
            this.cartId = cartId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            // A null reply is ignored. A reply that does not parse, or has no "Message" key,
            // throws a JSONException, which is caught and printed. In that case nothing is shown
            // and the fragment is not told.
            if (response != null) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                    // The toast shows the server's Message text whatever it says. The item is then
                    // looked up below without checking whether the delete succeeded.
                    Toast.makeText(context, jsonObj.getString("Message"), Toast.LENGTH_LONG).show();
                    // Stops at the first item with this cart id. If none matches, for example
                    // because the list has already changed, the fragment is not called.
                    for (int i = 0; i < listHotelShoppingCart.size(); i++) {
                        if (listHotelShoppingCart.get(i).getUserCartId() == cartId) {
                            // The fragment is given the item's package id, not its cart id or
                            // position.
                            fragmentHolidayShoppingCart.deleteDataHolidayHotel(listHotelShoppingCart.get(i).getPackageId());
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prices are held in AED. Any other currency divides by the exchange value, so 100 AED at 3.67
     * becomes 27.2479, shown as "27.25". The exchange value must not be zero; a double divided by
     * zero gives Infinity.
     */
    private double getConvertedAmount(double amountInAED) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            return amountInAED / RaynaCurrencyManager.currentCurrencyExchangeValue;
        } else {
            return amountInAED;
        }
    }
}
