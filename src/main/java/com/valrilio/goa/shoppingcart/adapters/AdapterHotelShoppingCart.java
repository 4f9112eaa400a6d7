/*
 * Shows each hotel in the shopping cart as a list row, with one nested sub-row per room type, and
 * lets the user delete a hotel or view its cancellation policy from an options dialog. Deleting
 * posts a DeleteShoppingCartItem request through ThreadGetResponsePost, and HandlerDeleteResponse
 * asks the fragment to drop the row at currentPosition. The cancellation path builds a
 * provider-specific payload, posts it with WebServicePOST, and then HandlerShowCancellationPolicy
 * opens ActivitySCCancellationPolicy. The cancellation request and its handler share mDetails and
 * mRoomTypeName, and the delete path and its handler share currentPosition. Each shared field is
 * written before its request goes out and read when the reply arrives.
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

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOProduct;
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
import com.valrilio.goa.shoppingcart.fragments.FragmentHotelShoppingCart;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.parser.ShoppingCartParser;
import com.valrilio.goa.shoppingcart.setters.ExtraHotelParams;
import com.valrilio.goa.shoppingcart.setters.HotelRoomsType;
import com.valrilio.goa.shoppingcart.setters.HotelSearchlst;
import com.valrilio.goa.shoppingcart.setters.Room;
import com.valrilio.goa.shoppingcart.setters.RoomType;
import com.valrilio.goa.shoppingcart.setters.RoomTypeList;
import com.valrilio.goa.shoppingcart.setters.SetterCancellationPolicyResponse;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartHotelObject;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a list owned by the caller, plus a few fields that carry state from a click to the
 * network reply it triggers.
 */
public class AdapterHotelShoppingCart extends BaseAdapter {
    /**
     * The field has the same name as the Context type, so Context.X in this class goes through
     * this instance. Static constants such as Context.LAYOUT_INFLATER_SERVICE still resolve
     * through it, because Java lets static members be reached through an instance reference.
     */
    private Context Context;
    private ArrayList<ShoppingCartHotelObject> listHotelShoppingCart;
    private LayoutInflater inflater;
    private FragmentHotelShoppingCart fragmentHotelShoppingCart;
    /**
     * Row index of the hotel being deleted. It is set in the delete click and read later by
     * TrackingMoEngageEvent and by HandlerDeleteResponse.
     */
    private int currentPosition;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds; int arithmetic here stays below
     * Integer.MAX_VALUE.
     */
    private final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * Holds the options dialog most recently shown; the delete and cancellation listeners dismiss
     * it through this field.
     */
    private AlertDialog alertDialog;
    private SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
            Locale.ENGLISH);
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy",
            Locale.ENGLISH);

    /**
     * Text and room type handed to the cancellation-policy screen. They are set in
     * showCancellationPolicy and read in HandlerShowCancellationPolicy. mRoomTypeName is assigned
     * only in the single-room hotelbeds/trvaco branch, and other paths leave it unchanged.
     */
    private String mDetails = "", mRoomTypeName;
    /**
     * At most two fraction digits with trailing zeros dropped: 120.5 prints "120.5" and 120.456
     * prints "120.46". It uses the default locale's symbols, unlike the English-symbol formatter
     * in the tracking code.
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");


    /**
     * Keeps a reference to the fragment's list rather than a copy, so rows change only after that
     * list changes and notifyDataSetChanged is called.
     */
    public AdapterHotelShoppingCart(Context Context,
                                    ArrayList<ShoppingCartHotelObject> listItem,
                                    FragmentHotelShoppingCart fragment) {
        this.Context = Context;
        this.listHotelShoppingCart = listItem;
        this.fragmentHotelShoppingCart = fragment;
    }

    @Override
    public int getCount() {
        return listHotelShoppingCart.size();
    }

    @Override
    public Object getItem(int position) {
        return listHotelShoppingCart.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when a hotel before them is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // The inflater is fetched on every bind, not only when a new row is created.
        inflater = (LayoutInflater) Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Standard holder pattern: new rows are inflated and tagged, and recycled rows reuse the
        // tagged holder's views.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_hotel_shoppingcart_list_row, parent, false);
            convertView.setTag(vHolder);
            vHolder.txt_hotelName = (TextView) convertView.findViewById(R.id.txt_hotelName);
            vHolder.img_hotelOptions = (ImageView) convertView.findViewById(R.id.img_hotelOptions);
            vHolder.linLay_rooms = (LinearLayout) convertView.findViewById(R.id.linLay_rooms);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // Row data for this position; the room loop below also reads the check-in and check-out
        // dates from this hotel.
        final ShoppingCartHotelObject hotelObjectList = listHotelShoppingCart.get(position);
        Fonts.getInstance().setTextViewFont(vHolder.txt_hotelName, Fonts.MUSEO_1);
        vHolder.txt_hotelName.setText(hotelObjectList.getHotelName());
        // The listener is reset on every bind so that a recycled row's icon captures the current
        // position, not the one it was first created for.
        vHolder.img_hotelOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The dialog body is inflated from the application context with no parent, so the
                // dialog's own view supplies its layout.
                LayoutInflater inflaterDialog = (LayoutInflater)
                        Context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View layout = inflaterDialog.inflate(R.layout.sort_dialog_activity,
                        null);
                TextView editTextview = (TextView) layout.findViewById(R.id.edit_details_text);
                TextView deleteTextview = (TextView) layout.findViewById(R.id.delete_item_text);
                TextView cancelPolicyTextview = (TextView) layout.findViewById(R.id.cancellation_text);
                // Only delete and cancellation policy are offered; the edit option is hidden.
                editTextview.setVisibility(View.GONE);

                deleteTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                        public void onClick(View v) {
                            // The delete request goes out before currentPosition is set. The reply
                            // handler was created on the UI thread and runs there, so it cannot
                            // run until this click callback returns, by which time currentPosition
                            // holds this position.
                            removeProductFromCart(listHotelShoppingCart.get(position).getUserCartId());
                            currentPosition = position;
                            // Tracking runs only when the stored tracking flag is 0.
                            if (Pref.getInstance(Context).getIsMoengage() == 0) {
                                TrackingMoEngageEvent(currentPosition);
                            }
                            alertDialog.dismiss();
                            // Redraws immediately, but the list itself shrinks only later, when
                            // the server reply reaches fragmentHotelShoppingCart.deleteData.
                            notifyDataSetChanged();

                    }
                });

                cancelPolicyTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        // Clears the previous hotel's summary before showCancellationPolicy builds
                        // a new one.
                        mDetails = "";
                        showCancellationPolicy(listHotelShoppingCart.get(position));
                    }
                });

                // A new dialog is built on each click and stored in alertDialog, so the inner
                // listeners above can dismiss it.
                AlertDialog.Builder dialog = new AlertDialog.Builder(Context);
                alertDialog = dialog.create();
                alertDialog.setCancelable(true);
                alertDialog.setView(layout);
                alertDialog.show();
            }
        });
        // Recycled rows still hold the previous hotel's room sub-rows, so they are cleared before
        // the rooms are added again.
        vHolder.linLay_rooms.removeAllViews();
        ArrayList<RoomType> lstRoomDetails = hotelObjectList.getRoomTypeArrayList();
        // Inflates one sub-row per RoomType; the provider check at the bottom of the loop decides
        // which sub-rows are attached.
        for (int i = 0; i < lstRoomDetails.size(); i++) {
            View roomview = View.inflate(Context, R.layout.layout_hotel_shoppingcart_roomlist_row, null);

            TextView txt_roomNo = (TextView) roomview.findViewById(R.id.txt_roomNo);
            TextView text1 = (TextView) roomview.findViewById(R.id.text1);
            TextView txt_roomType = (TextView) roomview.findViewById(R.id.txt_roomType);
            TextView text2 = (TextView) roomview.findViewById(R.id.text2);
            TextView txt_mealType = (TextView) roomview.findViewById(R.id.txt_mealType);
            TextView text3 = (TextView) roomview.findViewById(R.id.text3);
            TextView txt_checkIn = (TextView) roomview.findViewById(R.id.txt_checkIn);
            TextView text4 = (TextView) roomview.findViewById(R.id.text4);
            TextView txt_checkOut = (TextView) roomview.findViewById(R.id.txt_checkOut);
            TextView text5 = (TextView) roomview.findViewById(R.id.text5);
            TextView txt_adultCount = (TextView) roomview.findViewById(R.id.txt_adultCount);
            TextView text6 = (TextView) roomview.findViewById(R.id.text6);
            TextView txt_childCount = (TextView) roomview.findViewById(R.id.txt_childCount);
            TextView text7 = (TextView) roomview.findViewById(R.id.tex7);
            TextView txt_total = (TextView) roomview.findViewById(R.id.txt_total);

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

            txt_roomNo.setText("Room " + lstRoomDetails.get(i).getRoomNumber() + "");
            // Shows only the text before the first colon, so "Deluxe:DBL" displays "Deluxe". A
            // value with no colon is shown whole. Meal type uses the same rule.
            txt_roomType.setText(lstRoomDetails.get(i).getRoomType().split(":")[0]);
            txt_mealType.setText(lstRoomDetails.get(i).getMealId().split(":")[0]);
            // Check-in and check-out come from the hotel, not the room, so every room sub-row
            // shows the same dates.
            txt_checkIn.setText(RaynaUtils.displayDate(listHotelShoppingCart.get(position).getCheckInDate()));
            txt_checkOut.setText(RaynaUtils.displayDate(listHotelShoppingCart.get(position).getCheckOutDate()));
            txt_adultCount.setText(lstRoomDetails.get(i).getRNoOfAdults() + "");
            txt_childCount.setText(lstRoomDetails.get(i).getRNoOfChild() + "");

            // The label uses the currently selected currency code, which matches the converted
            // figure set below.
            text7.setText("Total " + RaynaCurrencyManager.currentCurrency);

            // The room's agent selling price is stored in AED and converted before formatting; for
            // example, 367.25 AED at a rate of 3.6725 shows "100".
            txt_total.setText(newFormat.format(getConvertedAmount(lstRoomDetails.get(i).getAgentSellingPrice())));

            // The room number appears only when the hotel has more than one room type.
            if (lstRoomDetails.size() > 1) {
                txt_roomNo.setVisibility(View.VISIBLE);
            } else {
                txt_roomNo.setVisibility(View.GONE);
            }

            // GTA and hotelbeds carts show a single row with the hotel's total occupancy
            if (hotelObjectList.getProvider().equalsIgnoreCase("GTA") || hotelObjectList.getProvider().equalsIgnoreCase("hotelbeds")){
                txt_roomNo.setVisibility(View.GONE);
                if (i == 0){
                    txt_adultCount.setText("" + hotelObjectList.getNoOfAdults());
                    txt_childCount.setText("" + hotelObjectList.getNoOfChild());
                    vHolder.linLay_rooms.addView(roomview);
                }
            } else {
                vHolder.linLay_rooms.addView(roomview);
            }
        }
        return convertView;
    }

    // Delete product from cart
    private void removeProductFromCart(int userCartId) {
        SetterSearchCriteria setterBook = new SetterSearchCriteria();
        setterBook.setToken(Pref.getInstance(Context).getToken());
        setterBook.setAPIName("DeleteShoppingCartItem");

        AppPreference preferenceManager = new AppPreference(Context);
        String loginId = preferenceManager.getUserId();
        Payload rqPayload = new Payload();
        rqPayload.setGuestUserId(loginId);
        rqPayload.setUserCartId(userCartId + "");
        rqPayload.setAgentID(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
        setterBook.setPayload(rqPayload);
        Gson gson = new Gson();
        // The same common endpoint serves the cancellation-policy calls; the API name inside the
        // body selects the operation.
        String apiUrlMakePayment = Context.getString(R.string.urlCommonAPIWeb);
        new ThreadGetResponsePost(Context, new HandlerDeleteResponse(), apiUrlMakePayment, gson.toJson(setterBook)).execute();
    }


    /**
     * Receives the delete reply as a String in msg.obj. It is constructed on the UI thread in the
     * delete click, so handleMessage runs there as well.
     */
    private class HandlerDeleteResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            // With no response, no toast is shown and the row stays in the fragment's list.
            if (response != null) {
                try {
                    // The reply must be a JSON object with a "Message" string. A parse failure or
                    // a missing key throws JSONException, which is only logged, so the row is not
                    // removed.
                    JSONObject jsonObject=new JSONObject(response);
                    Toast.makeText(Context, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    // Removal is left to the fragment, using the index captured when delete was
                    // tapped.
                    fragmentHotelShoppingCart.deleteData(currentPosition);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Caches the three views of a hotel row; room sub-rows are rebuilt on every bind and are not
     * cached.
     */
    private class ViewHolder {
        private TextView txt_hotelName;
        private ImageView img_hotelOptions;
        private LinearLayout linLay_rooms;
    }

    // Track Moengage Event
    private void TrackingMoEngageEvent(int pos) {
        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();
        setterMoEnginTrack.setHotelId(listHotelShoppingCart.get(currentPosition).getHotelId());
        setterMoEnginTrack.setHotelName(listHotelShoppingCart.get(currentPosition).getHotelName());
        setterMoEnginTrack.setService("Hotel");
        setterMoEnginTrack.setPrice(listHotelShoppingCart.get(currentPosition).getServiceTotal());
        setterMoEnginTrack.setAdult(listHotelShoppingCart.get(currentPosition).getNoOfAdults());
        setterMoEnginTrack.setChild(listHotelShoppingCart.get(currentPosition).getNoOfChild());

        AppPreference preferenceManager = new AppPreference(Context);
        // Email is added only for a logged-in user.
        if (preferenceManager.getLoginFlag()) {
            setterMoEnginTrack.setEmail(preferenceManager.getEmail());
        }
        Gson gson = new Gson();
        String mString = gson.toJson(setterMoEnginTrack);
        // The Gson-to-JSONObject round trip only produces the log line; the tracking record is not
        // sent anywhere else here.
        try {
            JSONObject jsonObject = new JSONObject(mString);
            Log.d("test", "Track Event: Delete Hotel:" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The product id is the hotel id as text and its price is the hotel's service total; the
        // name and image are read from index 0 of the list.
        BOProduct product = BOProduct.create("" + listHotelShoppingCart.get(currentPosition).getHotelId(), listHotelShoppingCart.get(currentPosition).getServiceTotal());
        product.setName(listHotelShoppingCart.get(0).getPackageName());
        product.setProductImageUrl(listHotelShoppingCart.get(0).getImagePath());
        product.setQuantity(1);
        // The SKU is a fixed literal, the same for every hotel removal.
        product.setSku("7010080");
        Hashtable<String, String> prop = new Hashtable<String, String>();
        prop.put("service", "Hotel");
        // The cart value before removal is the sum of the five category totals kept by the
        // ShoppingCartManger singleton.
        double cartPrice = ShoppingCartManger.getShoppingCartManager().getTotalTourPrice()
                + ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice()
                + ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice()
                + ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice()
                + ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();

        // New cart value after removal: the cart total minus this hotel's total rounded to two
        // places. With a cart of 500 and a hotel of 120.456, the result is 500 - 120.46 = 379.54.
        // Double.valueOf parses the formatted text, which is formatted with English symbols so the
        // decimal separator is always '.'.
        double finalValue = cartPrice - Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(listHotelShoppingCart.get(currentPosition).getServiceTotal()));
        // Both cart amounts passed to the SDK are the post-removal value, in AED.
        BOCart mBOCart = BOCart.create(finalValue, finalValue, "AED");
        Log.d("test", "Branoza removeProductsForCartWithProperties");
        BranoZa
                .getInstance()
                .removeProductsForCartWithProperties(
                        product,
                        mBOCart,
                        prop);
    }

    //show cancellation Policy
    private void showCancellationPolicy(ShoppingCartHotelObject mShoppingCartHotelObject) {
        String apiUrl = Context.getString(R.string.urlCommonAPIWeb);
        SetterSearchCriteria setterSearchCriteria = new SetterSearchCriteria();
        setterSearchCriteria.setToken(Pref.getInstance(Context).getToken());
        AppPreference preferenceManager = new AppPreference(Context);
        String loginId = preferenceManager.getUserId();

        // Produces "Hotel | checkIn - checkOut | N night(s)", converting each date from FORMAT6 to
        // FORMAT12 through RaynaUtils.
        mDetails = mShoppingCartHotelObject.getHotelName() + " | " + RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT12, mShoppingCartHotelObject.getCheckInDate())
                + " - " + RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT12, mShoppingCartHotelObject.getCheckOutDate())
                + " | " + mShoppingCartHotelObject.getNoofNights() + " night(s)";
        Payload rqPayload = new Payload();
        // Providers "hotelbeds" and "trvaco" (matched ignoring case) get a supplier payload built
        // from the hotel's extraParams JSON. A null or any other provider takes the cart-id
        // request in the else branch.
        if (mShoppingCartHotelObject.getProvider() != null && (mShoppingCartHotelObject.getProvider().equalsIgnoreCase("hotelbeds") || mShoppingCartHotelObject.getProvider().equalsIgnoreCase("trvaco"))) {
            Gson gson1 = new Gson();
            ExtraHotelParams mExtraHotelParams = gson1.fromJson(mShoppingCartHotelObject.getExtraParams(), ExtraHotelParams.class);
            // A trvaco hotel with two or more room types is sent as a per-room list to the "New"
            // variant of the API.
            if (mShoppingCartHotelObject.getRoomTypeArrayList().size() > 1 && mShoppingCartHotelObject.getProvider().equalsIgnoreCase("trvaco") ) {
                Log.d("test","Cancellation policy for trvaco Rooms :"+mShoppingCartHotelObject.getRoomTypeArrayList().size());
                setterSearchCriteria.setApiname("GetCancellationPolicyForHotelBedsAndTrvacoNew");
                List<RoomTypeList> roomTypeList = new ArrayList<>();
                for(RoomType mRoomType : mShoppingCartHotelObject.getRoomTypeArrayList()){
                    RoomTypeList mRoomTypeData = new RoomTypeList();
                    mRoomTypeData.setCompanyBuy(mRoomType.getCompanyBuyingPrice());
                    mRoomTypeData.setContractName(mRoomType.getContractID());
                    mRoomTypeData.setRoomNo(mRoomType.getRoomNumber() + "");
                    mRoomTypeData.setRoomprice(mRoomType.getRoomTypeRate() + "");
                    mRoomTypeData.setRoomTypeID(mRoomType.getRoomTypeId());
                    mRoomTypeData.setRoomTypeName(mRoomType.getRoomType());
                    mRoomTypeData.setEchoToken(mRoomType.getEachoToken());
                    mRoomTypeData.setShortName(mRoomType.getMealPlanCode());
                    // City, service, session, supplier and XML hotel id are hotel-level values,
                    // copied unchanged into every room entry.
                    mRoomTypeData.setCityCode(mExtraHotelParams.getCityCode());
                    mRoomTypeData.setServiceId(mExtraHotelParams.getServiceId());
                    mRoomTypeData.setSessionId(mExtraHotelParams.getSessionId());
                    mRoomTypeData.setSupplierName(mExtraHotelParams.getSupplierName());
                    mRoomTypeData.setxMLHotelId(mExtraHotelParams.getxMLHotelId());
                    roomTypeList.add(mRoomTypeData);
                }
                rqPayload.setRoomTypeList(roomTypeList);
            } else{
                // The single-room path uses the first room type, which also becomes the room type
                // shown on the policy screen.
                mRoomTypeName = mShoppingCartHotelObject.getRoomTypeArrayList().get(0).getRoomType();
                if(mShoppingCartHotelObject.getProvider().equalsIgnoreCase("hotelbeds")){
                    // Only hotelbeds sends the first room's company buying price; trvaco leaves it
                    // unset.
                    rqPayload.setCompanyBuy(mShoppingCartHotelObject.getRoomTypeArrayList().get(0).getCompanyBuyingPrice() + "");
                }

                setterSearchCriteria.setApiname("GetCancellationPolicyForHotelBedsAndTrvaco");
                rqPayload.setAvailableToken(mExtraHotelParams.getAvailableToken());
                rqPayload.setBoard(mExtraHotelParams.getBoard());
                rqPayload.setBoardType(mExtraHotelParams.getBoardType());
                rqPayload.setCharacteristic(mExtraHotelParams.getCharacteristic());
                rqPayload.setCityCode(mExtraHotelParams.getCityCode());
                rqPayload.setContractName(mExtraHotelParams.getContractName());
                rqPayload.setEchoToken(mExtraHotelParams.getEchoToken());
                rqPayload.setIspackage(mExtraHotelParams.getIspackage() + "");
                rqPayload.setOfficeId(mExtraHotelParams.getOfficeId());
                rqPayload.setRoomNo(mExtraHotelParams.getRoomNo() + "");
                rqPayload.setRoomprice(mExtraHotelParams.getRoomprice() + "");
                rqPayload.setRoomTypeCode(mExtraHotelParams.getRoomTypeCode());
                rqPayload.setRoomTypeID(mExtraHotelParams.getRoomTypeID());
                rqPayload.setServiceId(mExtraHotelParams.getServiceId());
                rqPayload.setSessionId(mExtraHotelParams.getSessionId());
                rqPayload.setShortName(mExtraHotelParams.getShortName());
                rqPayload.setsHRUI(mExtraHotelParams.getsHRUI());
                rqPayload.setSupplierName(mExtraHotelParams.getSupplierName());
                rqPayload.setType(mExtraHotelParams.getType());
                rqPayload.setxMLHotelId(mExtraHotelParams.getxMLHotelId());
            }

            // Supplier requests carry the search list through setHotelSearch, while the cart-id
            // request below uses setHotelSearchlst.
            rqPayload.setHotelSearch(getHotelSearchDate(mShoppingCartHotelObject));
        } else {
            setterSearchCriteria.setAPIName("getcancellationpolicyxml");
            rqPayload.setGuestUserId(loginId);
            rqPayload.setUserCartId(mShoppingCartHotelObject.getUserCartId() + "");
            rqPayload.setCombo(false);
            // Stamps the request with the device's current time in FORMAT11.
            rqPayload.setCurrentDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT11, Calendar.getInstance().getTimeInMillis()));
            rqPayload.setHotelSearchlst(getHotelSearchDate(mShoppingCartHotelObject));
        }
        setterSearchCriteria.setPayload(rqPayload);
        Gson gson = new Gson();
        Log.d("test", "Payload:" + gson.toJson(rqPayload));
        // Sends the whole criteria object, not just rqPayload, which is only logged above.
        new WebServicePOST(Context, new HandlerShowCancellationPolicy(), apiUrl, gson.toJson(setterSearchCriteria)).execute();
    }

    //Handler cancellation policy
    private class HandlerShowCancellationPolicy extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strResponse = (String) msg.obj;
            Log.d("test", "Response:" + strResponse);
            // With no response, nothing is stored and no screen is opened.
            if (strResponse != null) {
                SetterCancellationPolicyResponse setterCancellationPolicyResponse = ShoppingCartParser.getCancellationPolicy(strResponse);
                ModelShoppingCart.getInstance().setSetterCancellationPolicyResponse(setterCancellationPolicyResponse);
                Intent intent = new Intent(Context, ActivitySCCancellationPolicy.class);
                intent.putExtra("serviceName", "Hotel");
                intent.putExtra("hotelDetails", mDetails);
                Log.d("test", "vvv " + mRoomTypeName);
                intent.putExtra("roomType", mRoomTypeName);
                Context.startActivity(intent);
            }
        }
    }

    /**
     * Wraps one search entry in a list. The entry holds dates converted from FORMAT6 to FORMAT3,
     * the city, nationality, nights and hotel ids, plus one Room per room type. Further fields
     * depend on the provider.
     */
    private List<HotelSearchlst> getHotelSearchDate(ShoppingCartHotelObject mShoppingCartHotelObject){
        HotelSearchlst mHotelSearchlst = new HotelSearchlst();
        mHotelSearchlst.setAgentID(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
        mHotelSearchlst.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT3, mShoppingCartHotelObject.getCheckInDate()));
        mHotelSearchlst.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT3, mShoppingCartHotelObject.getCheckOutDate()));
        mHotelSearchlst.setCityID(mShoppingCartHotelObject.getCityId());
        // Blank name, location and user, a star range of 1 to 5, and the "1"/"0" flags are fixed
        // for every request.
        mHotelSearchlst.setHotelName("");
        mHotelSearchlst.setIsAvailable("1");
        mHotelSearchlst.setIsB2BOrB2C("0");
        mHotelSearchlst.setIsMobile("1");
        mHotelSearchlst.setLocation("");
        mHotelSearchlst.setNationality(mShoppingCartHotelObject.getNationality());
        mHotelSearchlst.setNoofNights(mShoppingCartHotelObject.getNoofNights() + "");
        mHotelSearchlst.setStarEnd("5");
        mHotelSearchlst.setStarStart("1");
        mHotelSearchlst.setUserName("");
        mHotelSearchlst.setHotelID(mShoppingCartHotelObject.getHotelId());
        mHotelSearchlst.setMappingId(mShoppingCartHotelObject.getMappingId());
        List<Room> roomArrayList = new ArrayList<>();
        // The room's occupancy string fills both the room name and the room type; child ages and
        // counts are sent as text.
        for (int index = 0; index < mShoppingCartHotelObject.getRoomTypeArrayList().size(); index++) {
            Room room = new Room();
            room.setChild1Age(mShoppingCartHotelObject.getRoomTypeArrayList().get(index).getChildAge1() + "");
            room.setChild2Age(mShoppingCartHotelObject.getRoomTypeArrayList().get(index).getChildAge2() + "");
            room.setNoOfChild(mShoppingCartHotelObject.getRoomTypeArrayList().get(index).getRNoOfChild() + "");
            room.setNoofAdults(mShoppingCartHotelObject.getRoomTypeArrayList().get(index).getRNoOfAdults() + "");
            room.setRoomName(mShoppingCartHotelObject.getRoomTypeArrayList().get(index).getOccupancy());
            room.setRoomNo(mShoppingCartHotelObject.getRoomTypeArrayList().get(index).getRoomNumber() + "");
            room.setRoomType(mShoppingCartHotelObject.getRoomTypeArrayList().get(index).getOccupancy());
            roomArrayList.add(room);
        }
        mHotelSearchlst.setRooms(roomArrayList);
        // Providers other than hotelbeds and trvaco also send the cart id, the supplier name and a
        // room-type and meal list. Hotelbeds and trvaco instead send country, residency and the
        // current time.
        if (!mShoppingCartHotelObject.getProvider().equalsIgnoreCase("hotelbeds") && !mShoppingCartHotelObject.getProvider().equalsIgnoreCase("trvaco")) {
            mHotelSearchlst.setUserCartId(mShoppingCartHotelObject.getUserCartId() + "");
            mHotelSearchlst.setMappingId(mShoppingCartHotelObject.getMappingId());
            mHotelSearchlst.setSuppilerName(mShoppingCartHotelObject.getProvider());
            List<HotelRoomsType> hotelRoomsTypes = new ArrayList<>();
            for (int i = 0; i < mShoppingCartHotelObject.getRoomTypeArrayList().size(); i++) {
                HotelRoomsType hotelRoomsType = new HotelRoomsType();
                hotelRoomsType.setRoomNo(mShoppingCartHotelObject.getRoomTypeArrayList().get(i).getRoomNumber() + "");
                hotelRoomsType.setRoomTypeId(mShoppingCartHotelObject.getRoomTypeArrayList().get(i).getRoomTypeId());
                hotelRoomsType.setMealId(mShoppingCartHotelObject.getRoomTypeArrayList().get(i).getMealPlanCode());
                hotelRoomsTypes.add(hotelRoomsType);
            }
            mHotelSearchlst.setRoomsType(hotelRoomsTypes);
        } else {
            mHotelSearchlst.setCityName("");
            mHotelSearchlst.setCountryCode(mShoppingCartHotelObject.getHotelCity());
            mHotelSearchlst.setCountryID(mShoppingCartHotelObject.getXMLCountryId());
            mHotelSearchlst.setCurrentDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT11, Calendar.getInstance().getTimeInMillis()));
            mHotelSearchlst.setHotelType("available");
            mHotelSearchlst.setResidency(mShoppingCartHotelObject.getNationality());
        }
        List<HotelSearchlst> hotelSearchLists = new ArrayList<>();
        hotelSearchLists.add(mHotelSearchlst);
        return hotelSearchLists;
    }

    /**
     * Amounts are stored in AED. For any other currency the amount is divided by
     * currentCurrencyExchangeValue, which treats that value as AED per one unit of the chosen
     * currency. For example, 367.25 / 3.6725 = 100. A rate of 0 would give Infinity under double
     * division.
     */
    private double getConvertedAmount(double finalAmountInAED) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {// converting amount from AED
            finalAmountInAED = finalAmountInAED / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        return finalAmountInAED;
    }
}
