/*
 * Shows the hotel items of the holiday shopping cart in a RecyclerView. Each
 * ShoppingCartHotelObject gets a card with one nested row per room, and an options dialog offers
 * delete or cancellation policy. A delete sends a DeleteShoppingCartItem request;
 * HandlerDeleteResponse then shows the server message and calls updateData on the owning
 * FragmentHolidayShoppingCart. A policy request is built per provider, and
 * HandlerShowCancellationPolicy parses the reply and opens ActivitySCCancellationPolicy. The
 * fields alertDialog, mDetails, mRoomTypeName and currentPosition carry state from a click to the
 * code that runs after it, so each is set before the code that reads it. A delete also reports the
 * package and the remaining cart value to the BranoZa SDK, using totals from the
 * ShoppingCartManger singleton.
 */
package com.valrilio.goa.shoppingcart.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valrilio.goa.shoppingcart.fragments.FragmentHolidayShoppingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentTourShopingCart;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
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
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no copy of the cart: getItemCount and every bind read the list given to the constructor,
 * so changes to that list show only after a notify call.
 */
public class AdapterRecyclerHotelCart extends RecyclerView.Adapter<AdapterRecyclerHotelCart.ViewHolder> {

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, one day; the product is computed in int arithmetic,
     * fits below Integer.MAX_VALUE, and is then widened to long.
     */
    private final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * Used to inflate dialog views, read preferences and resource strings, and start the policy
     * activity; starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private ArrayList<ShoppingCartHotelObject> listHotelShoppingCart;
    /**
     * The options dialog shown last; the delete and policy listeners dismiss it through this field
     * rather than through a local variable.
     */
    private AlertDialog alertDialog;
    /**
     * Receives updateData(packageId) once a delete reply has been parsed.
     */
    private FragmentHolidayShoppingCart fragmentHolidayShoppingCart;
    private SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    /**
     * Header text for the policy screen; showCancellationPolicy builds it before the request
     * starts, and HandlerShowCancellationPolicy reads it when the reply arrives.
     */
    private String mDetails = "";
    /**
     * Room type put into the policy Intent; only the first provider branch of
     * showCancellationPolicy assigns it, and the other branch leaves it unchanged.
     */
    private String mRoomTypeName;
    /**
     * Index of the item being deleted; it is set just before TrackingMoEngageEvent runs, which
     * reads the item at this index.
     */
    private int currentPosition;

    /**
     * Shared by all instances; keeps at most two decimals and drops trailing zeros, e.g. 100.0
     * prints as "100" and 99.5 as "99.5".
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");
    LayoutInflater inflater;
    FragmentTourShopingCart fragmentTourShopingCart;

    public AdapterRecyclerHotelCart(Context context, ArrayList<ShoppingCartHotelObject> listHotelShoppingCart, FragmentHolidayShoppingCart fragmentHolidayShoppingCart) {
        this.context = context;
        this.listHotelShoppingCart = listHotelShoppingCart;
        this.fragmentHolidayShoppingCart = fragmentHolidayShoppingCart;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hotel_shoppingcart_list_row, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The room list of this item drives the nested rows built further down.
        final ShoppingCartHotelObject hotelObject = listHotelShoppingCart.get(position);

        Fonts.getInstance().setTextViewFont(holder.txt_hotelName, Fonts.MUSEO_1);
        holder.txt_hotelName.setText(hotelObject.getHotelName());

        holder.tour_pkgname_text.setText(hotelObject.getPackageName());
        // Selection is what makes a TextView with marquee ellipsizing scroll its text.
        holder.tour_pkgname_text.setSelected(true);

        // Builds a new dialog on each click; the listeners capture the position of this bind, so
        // they act on the item that was bound here.
        holder.img_hotelOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = inflater.inflate(R.layout.sort_dialog_activity, null);

                TextView editTextview = (TextView) view1.findViewById(R.id.edit_details_text);
                TextView deleteTextview = (TextView) view1.findViewById(R.id.delete_item_text);
                TextView cancelPolicyTextview = (TextView) view1.findViewById(R.id.cancellation_text);

                // Editing is hidden for hotel items, so only the delete and cancellation policy
                // options remain.
                editTextview.setVisibility(View.GONE);


                deleteTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This call does not touch listHotelShoppingCart; the item leaves the
                        // screen only through fragmentHolidayShoppingCart.updateData, which runs
                        // after the server reply.
                        removeProductFromCart(listHotelShoppingCart.get(position).getUserCartId(),listHotelShoppingCart.get(position).getPackageId());
                        // Must be set before the tracking call below, because
                        // TrackingMoEngageEvent reads the item at currentPosition.
                        currentPosition = position;

                        // Tracking runs only when the stored flag equals 0.
                        if (Pref.getInstance(context).getIsMoengage() == 0) {
                            /**MoEngage** Track Delete Event**/
                            TrackingMoEngageEvent();
                        }
                        alertDialog.dismiss();
                        // Rebinds every row at once; the list is still unchanged at this point.
                        notifyDataSetChanged();
                    }
                });

                cancelPolicyTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed before the request starts, so the policy screen
                        // opens with no dialog left over it.
                        alertDialog.dismiss();
                        // Cleared first; showCancellationPolicy rebuilds it for the chosen item.
                        mDetails = "";
                        showCancellationPolicy(listHotelShoppingCart.get(position));
                    }
                });
                // alertDialog is assigned here, before show(), so the field holds this dialog by
                // the time either listener above can be tapped.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                alertDialog = dialog.create();
                alertDialog.setCancelable(true);
                alertDialog.setView(view1);
                alertDialog.show();

            }
        });


        // A recycled holder still holds the room rows of the item it showed before; without this
        // call, rows would pile up with each bind.
        holder.linLay_rooms.removeAllViews();

        // An empty list leaves the room area blank.
        ArrayList<RoomType> lstRoomDetails = hotelObject.getRoomTypeArrayList();

        for (int i = 0; i < lstRoomDetails.size(); i++) {
            // Each room gets its own inflated row; whether the row is added depends on the
            // provider check below.
            View roomview = View.inflate(context, R.layout.layout_hotel_shoppingcart_roomlist_row, null);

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
            // Keeps the text before the first colon, e.g. "Deluxe:12" shows "Deluxe"; text with no
            // colon shows in full. The meal label at the next line is cut the same way.
            txt_roomType.setText(lstRoomDetails.get(i).getRoomType().split(":")[0]);
            txt_mealType.setText(lstRoomDetails.get(i).getMealId().split(":")[0]);
            // The dates come from the hotel item, not from the room, so every room row shows the
            // same stay.
            txt_checkIn.setText(RaynaUtils.displayDate(listHotelShoppingCart.get(position).getCheckInDate()));
            txt_checkOut.setText(RaynaUtils.displayDate(listHotelShoppingCart.get(position).getCheckOutDate()));
            txt_adultCount.setText(lstRoomDetails.get(i).getRNoOfAdults() + "");
            txt_childCount.setText(lstRoomDetails.get(i).getRNoOfChild() + "");

            text7.setText("Total " + RaynaCurrencyManager.currentCurrency);
            // The room's selling price is converted by getConvertedAmount and formatted with
            // newFormat; e.g. 50 at an exchange value of 3.6725 shows "13.61".
            txt_total.setText(newFormat.format(getConvertedAmount(lstRoomDetails.get(i).getAgentSellingPrice())));

            /**
             * Note: For GTA or HOTELBEDS only the first room is shown, with the adults and child count
             * of the main object (e.g. hotelObject object).
             */
            if (hotelObject.getProvider().equalsIgnoreCase("GTA") || hotelObject.getProvider().equalsIgnoreCase("hotelbeds")) {
                // Show 1st room detail from lstRoomDetails array-list
                if (i == 0) {
                    // For these two providers the single displayed row shows the item-level adult
                    // and child totals instead of the first room's counts; rows with i greater
                    // than 0 are inflated but never added.
                    txt_adultCount.setText(hotelObject.getNoOfAdults() + "");
                    txt_childCount.setText(hotelObject.getNoOfChild() + "");
                    holder.linLay_rooms.addView(roomview);
                }

            } else {
                // Every other provider gets one row per room, each with that room's own counts.
                holder.linLay_rooms.addView(roomview);
            }


            // The room label is shown whenever the list holds more than one room, even for the two
            // providers above, where only one row appears.
            if (lstRoomDetails.size() > 1) {
                txt_roomNo.setVisibility(View.VISIBLE);
            } else {
                txt_roomNo.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Follows the caller's list directly, so that list must not change size without a notify
        // call.
        return listHotelShoppingCart.size();
    }

    /**
     * Looks up the row's views once per holder; fonts and the package-info block are set here
     * rather than on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_hotelName;
        private TextView tour_pkgname_text, pkgnmae_title_textview;
        private ImageView img_hotelOptions;
        private LinearLayout linLay_rooms, linLayShopingCartPkgInfo;

        public ViewHolder(View convertView) {
            super(convertView);

            txt_hotelName = (TextView) convertView.findViewById(R.id.txt_hotelName);
            tour_pkgname_text = (TextView) convertView.findViewById(R.id.tour_pkgname_text);
            pkgnmae_title_textview = (TextView) convertView.findViewById(R.id.pkgnmae_title_textview);
            img_hotelOptions = (ImageView) convertView.findViewById(R.id.img_hotelOptions);
            linLay_rooms = (LinearLayout) convertView.findViewById(R.id.linLay_rooms);
            linLayShopingCartPkgInfo = (LinearLayout) convertView.findViewById(R.id.linLayShopingCartPkgInfo);
            // The package-info block is always visible for hotel rows.
            linLayShopingCartPkgInfo.setVisibility(View.VISIBLE);
            Fonts.getInstance().setTextViewFont(pkgnmae_title_textview, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(tour_pkgname_text, Fonts.MUSEO);

        }
    }

    /**
     * @Notes $ Show Cancellation Policy
     */
    private void showCancellationPolicy(ShoppingCartHotelObject shoppingCartHotelObject) {
        // Builds a request for one of two APIs depending on the provider and posts it with
        // WebServicePOST; HandlerShowCancellationPolicy handles the reply, and a null reply opens
        // nothing.
        String url = context.getString(R.string.urlCommonAPIWeb);
        SetterSearchCriteria setterSearchCriteria = new SetterSearchCriteria();
        setterSearchCriteria.setToken(Pref.getInstance(context).getToken());

        Payload payload = null;

        AppPreference appPreference = new AppPreference(context);
        // The stored user id is sent as GuestUserId, but only in the second branch.
        String guestUserId = appPreference.getUserId();

        /* Generate a hotel details */
        mDetails = shoppingCartHotelObject.getHotelName() + " | "
                + RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT12, shoppingCartHotelObject.getCheckInDate()) + " - "
                + RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT12, shoppingCartHotelObject.getCheckOutDate())
                + " | " + shoppingCartHotelObject.getNoofNights() + " night(s)";


        payload = new Payload();
        // Only this method checks the provider for null; a null provider falls through to the
        // second API.
        if (shoppingCartHotelObject.getProvider() != null && (shoppingCartHotelObject.getProvider().equalsIgnoreCase("hotelbeds") || shoppingCartHotelObject.getProvider().equalsIgnoreCase("trvaco"))) {
            /* Note: roomTypeName is passed on to the cancellation policy screen */
            mRoomTypeName = shoppingCartHotelObject.getRoomTypeArrayList().get(0).getRoomType();

            if (shoppingCartHotelObject.getProvider().equalsIgnoreCase("hotelbeds")) {
                // Only the first of the two providers also sends the first room's company buying
                // price, as text.
                payload.setCompanyBuy(shoppingCartHotelObject.getRoomTypeArrayList().get(0).getCompanyBuyingPrice() + "");
            }

            /* Get the ExtraParams from Shopping cart */
            Gson gson = new Gson();
            // ExtraParams is a JSON string stored on the cart item; its fields are copied one by
            // one into the payload below, with numbers turned into text.
            ExtraHotelParams extraHotelParams = gson.fromJson(shoppingCartHotelObject.getExtraParams(), ExtraHotelParams.class);

            /* Set the values */
            setterSearchCriteria.setApiname("GetCancellationPolicyForHotelBedsAndTrvaco");
            payload.setAvailableToken(extraHotelParams.getAvailableToken());
            payload.setBoard(extraHotelParams.getBoard());
            payload.setBoardType(extraHotelParams.getBoardType());
            payload.setCharacteristic(extraHotelParams.getCharacteristic());
            payload.setCityCode(extraHotelParams.getCityCode());
            payload.setContractName(extraHotelParams.getContractName());
            payload.setEchoToken(extraHotelParams.getEchoToken());
            payload.setIspackage(extraHotelParams.getIspackage() + "");
            payload.setOfficeId(extraHotelParams.getOfficeId());
            payload.setRoomNo(extraHotelParams.getRoomNo() + "");
            payload.setRoomprice(extraHotelParams.getRoomprice() + "");
            payload.setRoomTypeCode(extraHotelParams.getRoomTypeCode());
            payload.setRoomTypeID(extraHotelParams.getRoomTypeID());
            payload.setServiceId(extraHotelParams.getServiceId());
            payload.setSessionId(extraHotelParams.getSessionId());
            payload.setShortName(extraHotelParams.getShortName());
            payload.setsHRUI(extraHotelParams.getsHRUI());
            payload.setSupplierName(extraHotelParams.getSupplierName());
            payload.setType(extraHotelParams.getType());
            payload.setxMLHotelId(extraHotelParams.getxMLHotelId());

            // This branch passes the search list through setHotelSearch; the other branch uses
            // setHotelSearchlst.
            payload.setHotelSearch(getHotelSearchDate(shoppingCartHotelObject));
        } else {
            // Every other provider uses this API, keyed by the cart item id and the guest user id.
            setterSearchCriteria.setAPIName("getcancellationpolicyxml");

            payload.setGuestUserId(guestUserId);
            payload.setUserCartId(shoppingCartHotelObject.getUserCartId() + "");
            payload.setCombo(false);

            // Today's date, taken from the device clock and rendered in FORMAT11.
            String currentDate = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT11, Calendar.getInstance().getTimeInMillis());
            payload.setCurrentDate(currentDate);

            payload.setHotelSearchlst(getHotelSearchDate(shoppingCartHotelObject));
        }

        setterSearchCriteria.setPayload(payload);

        Gson gson = new Gson();
        // Log only the payload, not the request with its token
        Log.d("test", "Payload:" + gson.toJson(payload));
        // The Handler was created here, on the UI thread during a click, so the reply is delivered
        // to that thread's Looper and handled there.
        WebServicePOST post = new WebServicePOST(context, new HandlerShowCancellationPolicy(), url, gson.toJson(setterSearchCriteria));
        post.execute();


    }

    /**
     * Set hotel search details in list
     */
    private List<HotelSearchlst> getHotelSearchDate(ShoppingCartHotelObject shoppingCartHotelObject) {
        List<HotelSearchlst> hotelSearchlsts;

        HotelSearchlst hotelSearchlst = new HotelSearchlst();
        // Agent id comes from the first entry of the white-label home list; an empty list throws
        // IndexOutOfBoundsException.
        hotelSearchlst.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        // The stay dates are re-rendered from FORMAT6 into FORMAT3 for the request.
        hotelSearchlst.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT3, shoppingCartHotelObject.getCheckInDate()));
        hotelSearchlst.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT3, shoppingCartHotelObject.getCheckOutDate()));
        hotelSearchlst.setCityID(shoppingCartHotelObject.getCityId());
        hotelSearchlst.setHotelName("");
        // These values are the same for every item: available "1", B2B/B2C "0", mobile "1", star
        // range 1 to 5, and empty hotel name, location and user name.
        hotelSearchlst.setIsAvailable("1");
        hotelSearchlst.setIsB2BOrB2C("0");
        hotelSearchlst.setIsMobile("1");
        hotelSearchlst.setLocation("");
        hotelSearchlst.setNationality(shoppingCartHotelObject.getNationality());
        hotelSearchlst.setNoofNights("" + shoppingCartHotelObject.getNoofNights());
        hotelSearchlst.setStarEnd("5");
        hotelSearchlst.setStarStart("1");
        hotelSearchlst.setUserName("");
        hotelSearchlst.setHotelID(shoppingCartHotelObject.getHotelId());
        hotelSearchlst.setMappingId(shoppingCartHotelObject.getMappingId());

        // One Room per cart room type, in list order; RoomName and RoomType both take the
        // occupancy value, and ages and counts are sent as text.
        List<Room> roomArrayList = new ArrayList<Room>();
        for (int i = 0; i < shoppingCartHotelObject.getRoomTypeArrayList().size(); i++) {
            Room roomTypeArrays = new Room();
            roomTypeArrays.setChild1Age("" + shoppingCartHotelObject.getRoomTypeArrayList().get(i).getChildAge1());
            roomTypeArrays.setChild2Age("" + shoppingCartHotelObject.getRoomTypeArrayList().get(i).getChildAge2());
            roomTypeArrays.setNoOfChild("" + shoppingCartHotelObject.getRoomTypeArrayList().get(i).getRNoOfChild());
            roomTypeArrays.setNoofAdults("" + shoppingCartHotelObject.getRoomTypeArrayList().get(i).getRNoOfAdults());
            roomTypeArrays.setRoomName(shoppingCartHotelObject.getRoomTypeArrayList().get(i).getOccupancy());
            roomTypeArrays.setRoomNo("" + shoppingCartHotelObject.getRoomTypeArrayList().get(i).getRoomNumber());
            roomTypeArrays.setRoomType(shoppingCartHotelObject.getRoomTypeArrayList().get(i).getOccupancy());

            roomArrayList.add(roomTypeArrays);
        }

        hotelSearchlst.setRooms(roomArrayList);


        //Add all below values only for hotelbeds and trvaco hotels
        if (shoppingCartHotelObject.getProvider().equalsIgnoreCase("hotelbeds") || shoppingCartHotelObject.getProvider().equalsIgnoreCase("trvaco")) {
            hotelSearchlst.setCityName("");
            // CountryCode takes the getHotelCity value, and Residency repeats the nationality.
            hotelSearchlst.setCountryCode(shoppingCartHotelObject.getHotelCity());
            hotelSearchlst.setCountryID(shoppingCartHotelObject.getXMLCountryId());
            hotelSearchlst.setCurrentDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT11, Calendar.getInstance().getTimeInMillis()));
            hotelSearchlst.setHotelType("available");
            hotelSearchlst.setResidency(shoppingCartHotelObject.getNationality());
        } else {
            //Other suppliers: cart id, supplier name and room types
            hotelSearchlst.setUserCartId(shoppingCartHotelObject.getUserCartId()+"");
            hotelSearchlst.setMappingId(shoppingCartHotelObject.getMappingId());
            hotelSearchlst.setSuppilerName(shoppingCartHotelObject.getProvider());

            // One HotelRoomsType per room, in the same order as the Room list, pairing room number
            // with room type id and meal plan code.
            List<HotelRoomsType> hotelRoomsTypes = new ArrayList<HotelRoomsType>();
            for (int i = 0; i < shoppingCartHotelObject.getRoomTypeArrayList().size(); i++) {
                HotelRoomsType roomsTypeModel = new HotelRoomsType();
                roomsTypeModel.setRoomNo("" + shoppingCartHotelObject.getRoomTypeArrayList().get(i).getRoomNumber());
                roomsTypeModel.setRoomTypeId(shoppingCartHotelObject.getRoomTypeArrayList().get(i).getRoomTypeId());
                roomsTypeModel.setMealId(shoppingCartHotelObject.getRoomTypeArrayList().get(i).getMealPlanCode());

                hotelRoomsTypes.add(roomsTypeModel);
            }
            hotelSearchlst.setRoomsType(hotelRoomsTypes);
        }

        // Always a one-element list that holds this item's search.
        hotelSearchlsts = new ArrayList<HotelSearchlst>();
        hotelSearchlsts.add(hotelSearchlst);
        return hotelSearchlsts;
    }

    /**
     * @param userCartId
     * @notes $ Remove Added Products from shopping cart
     */
    private void removeProductFromCart(int userCartId,int packgId) {
        // Builds a DeleteShoppingCartItem request for one cart item and posts it;
        // HandlerDeleteResponse handles the reply, while the BranoZa removal event is sent at
        // once.
        SetterSearchCriteria setterSearchCriteria = new SetterSearchCriteria();
        setterSearchCriteria.setToken(Pref.getInstance(context).getToken());
        setterSearchCriteria.setAPIName("DeleteShoppingCartItem");

        AppPreference appPreference = new AppPreference(context);
        String guestUserId = appPreference.getUserId();
        Payload payload = new Payload();
        payload.setGuestUserId(guestUserId);
        payload.setUserCartId(userCartId + "");
        // The combo id is always "0" for hotel deletes.
        payload.setComboId("0");
        // Either branch yields the decimal text of packgId, e.g. 42 gives "42" and 0 gives "0".
        if (packgId != 0) {
            payload.setPackageId(packgId + "");
        } else {
            payload.setPackageId("0");
        }
        payload.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        setterSearchCriteria.setPayload(payload);

        Gson gson = new Gson();
        String url = context.getString(R.string.urlCommonAPIWeb);
        // Each request gets its own HandlerDeleteResponse, so each reply carries the package id of
        // its own delete.
        ThreadGetResponsePost post = new ThreadGetResponsePost(context, new HandlerDeleteResponse(packgId), url, gson.toJson(setterSearchCriteria));
        post.execute();

        // Runs without waiting for the server, so the event is sent even if the delete later
        // fails.
        trackBeatoutEvent(packgId+"");
    }

    /**
     * @Notes $ Delete Branoza Track Event
     */
    private void trackBeatoutEvent(String packageid) {
        // The package value is the sum of the package hotel and package tour totals for this id;
        // e.g. hotels of 300 plus tours of 80 give 380.
        double totaltourprice = pkgHotelTotalPrice(packageid) + pkgTourTotalPrice(packageid);
        pkgHotelTotalPrice(packageid + "");
        BOProduct mBOProduct = BOProduct.create("" + packageid, totaltourprice);
        // Name and image come from the first item of the adapter's list, not the deleted one; an
        // empty list throws here.
        mBOProduct.setName(listHotelShoppingCart.get(0).getPackageName());
        mBOProduct.setProductImageUrl(listHotelShoppingCart.get(0).getImagePath());
        mBOProduct.setQuantity(1);
        // The SKU is the same fixed string for every event.
        mBOProduct.setSku("7010080");

        Hashtable<String, String> cartHashTables = new Hashtable<>();
        cartHashTables.put("service", "Packages");

        // Adds the five running totals kept by ShoppingCartManger.
        double cartValuePrice = (ShoppingCartManger.getShoppingCartManager().getTotalTourPrice())
                + (ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice())
                + (ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice())
                + (ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice())
                + (ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice());


        //Remove All Package Hotel & Tour Related List Item Price
        double removePackgHotelTourPriceFromCart = ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice()
                + ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();

        // Removing the package hotel and tour totals leaves tour + visa + hotel; e.g. 100 + 50 +
        // 200 + 300 + 80 = 730, minus 380, gives 350.
        cartValuePrice = cartValuePrice - removePackgHotelTourPriceFromCart;

        // Both cart amounts are the same value, tagged AED.
        BOCart mBOCart = BOCart.create(cartValuePrice, cartValuePrice, "AED");

        Log.d("test", "Branoza removeProductsForCartWithProperties");
        // The event is sent here, and no reply is read.
        BranoZa.getInstance().removeProductsForCartWithProperties(mBOProduct, mBOCart, cartHashTables);

    }

    /**
     * Created on the UI thread, so handleMessage runs there and can start the activity; msg.obj
     * must hold the reply as a String.
     */
    private class HandlerShowCancellationPolicy extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            // A null reply ends here, with no screen and no message.
            if (response != null) {
                // The parsed result is kept in the ModelShoppingCart singleton rather than in the
                // Intent; only the service name, header text and room type travel as extras.
                SetterCancellationPolicyResponse setterCancellationPolicyResponse = ShoppingCartParser.getCancellationPolicy(response);
                ModelShoppingCart.getInstance().setSetterCancellationPolicyResponse(setterCancellationPolicyResponse);

                Intent intent = new Intent(context, ActivitySCCancellationPolicy.class);
                intent.putExtra("serviceName", "Hotel");
                intent.putExtra("hotelDetails", mDetails);
                Log.d("test","vvv " + mRoomTypeName);
                intent.putExtra("roomType", mRoomTypeName);
                context.startActivity(intent);
            }
        }
    }

    private class HandlerDeleteResponse extends Handler {

        /**
         * Package id of the delete this handler answers, boxed from the int given to the
         * constructor.
         */
        Integer PackageId;

        public HandlerDeleteResponse(int packgId) {
            this.PackageId = packgId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Shows the reply's Message field; if that field is missing, getString throws,
                    // the catch prints it, and updateData is skipped.
                    Toast.makeText(context, obj.getString("Message"), Toast.LENGTH_LONG).show();
                    // Runs only after the reply has parsed, passing the package id this handler
                    // was built with.
                    fragmentHolidayShoppingCart.updateData(PackageId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the tracking record for the item at currentPosition and logs it as JSON; this method
     * sends nothing anywhere else.
     */
    private void TrackingMoEngageEvent() {

        SetterMoEnginTrack mEngageTrackEvent = new SetterMoEnginTrack();
        mEngageTrackEvent.setHotelId(listHotelShoppingCart.get(currentPosition).getHotelId());
        mEngageTrackEvent.setHotelName(listHotelShoppingCart.get(currentPosition).getHotelName());
        mEngageTrackEvent.setService("Hotel");
        mEngageTrackEvent.setPrice(listHotelShoppingCart.get(currentPosition).getServiceTotal());
        mEngageTrackEvent.setAdult(listHotelShoppingCart.get(currentPosition).getNoOfAdults());
        mEngageTrackEvent.setChild(listHotelShoppingCart.get(currentPosition).getNoOfChild());

        AppPreference appPreference = new AppPreference(context);

        // The email is added only for a logged-in user.
        if (appPreference.getLoginFlag()) {
            mEngageTrackEvent.setEmail(appPreference.getEmail());
        }

        Gson gson = new Gson();
        String jsonString = gson.toJson(mEngageTrackEvent);
        JSONObject jsonObj;
        try {
            // The Gson output is parsed again into a JSONObject just for the log line; a parse
            // failure is printed and otherwise ignored.
            jsonObj = new JSONObject(jsonString);
            Log.d("test", "Track Event: Delete Hotel:" + jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * AED amounts are returned unchanged; other currencies are divided by
     * currentCurrencyExchangeValue, e.g. 367.25 / 3.6725 = 100. The currency match is
     * case-sensitive.
     */
    private double getConvertedAmount(double inAmount) {
        if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
            return inAmount;
        } else {
            return inAmount / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
    }


    /**
     * Sums getServiceTotal over every package hotel whose package id equals pkgId; no match or an
     * empty list gives 0, and a pkgId that does not parse as an int throws NumberFormatException.
     */
    double pkgHotelTotalPrice(String pkgId) {
        double totalprice = 0;
        for (int i = 0; i < ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().size(); i++) {
            if (ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().get(i).getPackageId() == (Integer.parseInt(pkgId))) {
                totalprice = totalprice + ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartHotel().get(i).getServiceTotal();
            }
        }

        return totalprice;
    }

    /**
     * Same scheme for package tours, summing getTotalPrice; e.g. tours of 30 and 50 under id 42
     * give 80.
     */
    double pkgTourTotalPrice(String pkgId) {
        double totalprice = 0;
        for (int i = 0; i < ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours().size(); i++) {
            if (ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours().get(i).getPackageId() == (Integer.parseInt(pkgId))) {
                totalprice = totalprice + ShoppingCartManger.getShoppingCartManager().getPkg_listShoppingCartTours().get(i).getTotalPrice();
            }
        }

        return totalprice;
    }

}
