/*
 * Shows each visa entry of the shopping cart as a list row and handles a per-row menu for editing,
 * deleting or viewing the cancellation policy. getView binds the row's name, option, date, visa
 * count, processing type and a total converted into the current currency, and wires an icon that
 * opens a dialog with the three actions. Editing fills the shared VisaModel singleton and opens
 * the traveller detail screen. Deleting stores the row in currentPos, posts a delete request and
 * fires tracking events; HandlerDeleteResponse later asks the fragment to drop that row. The
 * cancellation action posts a policy request whose handler stores the parsed result in
 * ModelShoppingCart and opens the policy screen.
 */
package com.valrilio.goa.shoppingcart.adapters;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOProduct;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.shoppingcart.ActivitySCCancellationPolicy;
import com.valrilio.goa.shoppingcart.ModelShoppingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentVisaShoppingCart;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.parser.ShoppingCartParser;
import com.valrilio.goa.shoppingcart.setters.LstVisaCart;
import com.valrilio.goa.shoppingcart.setters.SetterCancellationPolicyResponse;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.visamodule.VisaModel;
import com.valrilio.goa.visamodule.VisaTravellerDetailActivity;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;
import com.valrilio.goa.visamodule.visasetter.LstLiving;
import com.valrilio.goa.visamodule.visasetter.SetterVisaOption;
import com.valrilio.goa.visamodule.visasetter.SetterVisaPayload;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterVisaShoppingCart extends BaseAdapter {
    /**
     * Rounds to at most two decimals with English symbols, so the text always uses a dot and
     * Double.valueOf can parse it back; shared by the price display and the removal tracking
     * total.
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    private Context context;
    /**
     * The list reference handed in by the fragment; rows are read from it by position on every
     * bind and every click.
     */
    private ArrayList<LstVisaCart> list;
    /**
     * Holds the action dialog last shown; the three option listeners read this field when clicked,
     * which is after it has been assigned further down.
     */
    private AlertDialog alertDialog;
    FragmentVisaShoppingCart fragmentVisaShoppingCart;
    /**
     * Position of the row whose delete was last chosen; both tracking methods and
     * HandlerDeleteResponse read it instead of taking the position as an argument.
     */
    private int currentPos;
    /**
     * Option name of the row whose cancellation policy was requested, read by
     * HandlerShowCancellationPolicy when it opens the policy screen.
     */
    private String visaName;

    public AdapterVisaShoppingCart(Context context, ArrayList<LstVisaCart> list, FragmentVisaShoppingCart fragmentVisaShoppingCart) {
        this.context = context;
        this.list = list;
        this.fragmentVisaShoppingCart = fragmentVisaShoppingCart;
    }

    @Override
    public int getCount() {
        // The row count follows the list size; getView reads rows straight from the list rather
        // than through getItem or getItemId.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        VisaHolder visaHolder;
        // Views are inflated and looked up once per new row and kept in the tag; a recycled row
        // reuses its holder, so findViewById runs only on creation.
        if (convertView == null) {
            visaHolder = new VisaHolder();
            convertView = View.inflate(context, R.layout.layout_shopping_cart_visa, null);

            visaHolder.txtDate = (TextView) convertView.findViewById(R.id.txtVisaTravelDateValue);
            visaHolder.txtNumberofVisa = (TextView) convertView.findViewById(R.id.txtVisaNumberVisa);
            visaHolder.txtTotalVisa = (TextView) convertView.findViewById(R.id.txtVisaTotalCost);
            visaHolder.txtProcessingType = (TextView) convertView.findViewById(R.id.txtVisaProcessingType);
            visaHolder.txtVisaName = (TextView) convertView.findViewById(R.id.txtVisaName);
            visaHolder.txtVisaCurrancy = (TextView) convertView.findViewById(R.id.txtVisaCurrancy);
            visaHolder.imgEditVisa = (ImageView) convertView.findViewById(R.id.shopping_cart_edit_image);
            visaHolder.txtVisaOptionName = (TextView) convertView.findViewById(R.id.txtVisaOptionNameValue);
            convertView.setTag(visaHolder);
        } else {
            visaHolder = (VisaHolder) convertView.getTag();
        }

        // Fonts are applied on every bind, to new and recycled rows alike.
        Fonts.getInstance().setTextViewFont(visaHolder.txtVisaName, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(visaHolder.txtVisaOptionName, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(visaHolder.txtDate, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(visaHolder.txtNumberofVisa, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(visaHolder.txtProcessingType, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(visaHolder.txtTotalVisa, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(visaHolder.txtVisaCurrancy, Fonts.MUSEO_1);

        visaHolder.txtNumberofVisa.setText(list.get(position).getNoOfVisa() + "");
        visaHolder.txtVisaName.setText(list.get(position).getServiceName());
        Log.d("test", "test:" + list.get(position).getProcessingType());
        // Shows processing type, duration and a fixed suffix, e.g. Express with 3 gives "Express 3
        // Day(s)".
        visaHolder.txtProcessingType.setText(list.get(position).getProcessingType() + " " + list.get(position).getDuration() + " Day(s)");
        if (list.get(position).getVisaDate() != null) {
            Log.d("test", "test adapter date:" + list.get(position).getVisaDate());

            // The stored date is reparsed from FORMAT6 into FORMAT9 for display; rows without a
            // date skip this step.
            visaHolder.txtDate.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT9, list.get(position).getVisaDate()));
        }

        visaHolder.txtVisaOptionName.setText(list.get(position).getVisaOptionName());

        double visaFinalRate = 0;

        // Whichever branch runs, the label reads "Total " followed by the current currency code,
        // e.g. "Total SAR".
        if (!RaynaCurrencyManager.currentCurrency.equals("AED") && !RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            visaHolder.txtVisaCurrancy.setText("Total " + RaynaCurrencyManager.currentCurrency);

        } else {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                visaHolder.txtVisaCurrancy.setText("Total AED");

            } else {
                visaHolder.txtVisaCurrancy.setText("Total SAR");
            }
        }


        // A null service total leaves the shown amount at 0. Only AED skips conversion; any other
        // currency, SAR included, is divided by the exchange value and rounded, e.g. 367.5 /
        // 3.6725 = 100.068… formats to "100.07" and shows 100.07, while in AED the total is shown
        // unrounded.
        if (list.get(position).getServiceTotal() != null) {
            double toatalPrice = list.get(position).getServiceTotal();

            if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
                visaFinalRate = Double.valueOf(newFormat.format(toatalPrice / RaynaCurrencyManager.currentCurrencyExchangeValue));

            } else {
                visaFinalRate = toatalPrice;
            }
        }

        visaHolder.txtTotalVisa.setText("" + visaFinalRate);

        // Each bind attaches a fresh listener that captures this row's position, so the dialog
        // actions below act on the row that was tapped.
        visaHolder.imgEditVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog's content is inflated through the application context, while the
                // dialog itself is built from the adapter's context below.
                LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = layoutInflaterAndroid.inflate(R.layout.sort_dialog_activity, null);
                TextView editTextview = (TextView) view1.findViewById(R.id.edit_details_text);
                TextView deleteTextview = (TextView) view1.findViewById(R.id.delete_item_text);

                TextView cancellation_text = (TextView) view1.findViewById(R.id.cancellation_text);
                cancellation_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // visaName is set before the request so the response handler can pass it
                        // to the policy screen.
                        alertDialog.dismiss();
                        visaName = list.get(position).getVisaOptionName();
                        showCancellationPolicy(list.get(position).getUserCartId());

                    }
                });

                editTextview.setVisibility(View.VISIBLE);

                editTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();
                        // Checks the captured position still exists, since the list can be shorter
                        // at click time than when the row was bound.
                        if (list.size() > position) {

                            // These steps load the item's option, country, living, nationality,
                            // date, visa count and processing type into the VisaModel singleton
                            // and switch it to EDIT mode; VisaTravellerDetailActivity starts only
                            // after all of them are set.
                            VisaModel.getInstance().setCurrentVisaCart(list.get(position));

                            SetterVisaOption setterVisaOption = new SetterVisaOption();
                            setterVisaOption.setVisaOptionId(list.get(position).getVisaOptionId());
                            setterVisaOption.setVisaOptionName(list.get(position).getVisaOptionName());
                            VisaModel.getInstance().setCurrentSetterVisaOption(setterVisaOption);

                            Listofvisa lstVisaCountry = new Listofvisa();
                            lstVisaCountry.setCountryId(list.get(position).getCountryId());
                            lstVisaCountry.setCountryName(list.get(position).getVisaReqFor());

                            LstLiving lstLiving = new LstLiving();
                            // The country id is passed to LstLiving as text, but to Listofvisa
                            // above as its own type.
                            lstLiving.setCountryId(list.get(position).getCountryId().toString());
                            lstLiving.setLivingId(list.get(position).getLiving());
                            lstLiving.setLivingName("test");
                            VisaModel.getInstance().setCurrentLiving(lstLiving);

                            VisaModel.getInstance().setUpdateNationlity(list.get(position).getNationality());

                            Calendar calendar = Calendar.getInstance();
                            // The stored visa date is parsed with the same FORMAT6 used for
                            // display and becomes the selected date.
                            calendar.setTimeInMillis(RaynaUtils.getDateInLong(RaynaUtils.DATE_FORMAT.FORMAT6, list.get(position).getVisaDate()));
                            VisaModel.getInstance().setSelectedDate(calendar.getTime());

                            VisaModel.getInstance().setCurrentVisaCountry(lstVisaCountry);
                            VisaModel.getInstance().setNumberOfVisa(list.get(position).getNoOfVisa());

                            VisaModel.getInstance().setCurrentMode(VisaModel.EDIT);

                            // A processing type equal to express in any letter case sets the
                            // express flag; anything else clears it.
                            if (list.get(position).getProcessingType().equalsIgnoreCase("express")) {
                                VisaModel.getInstance().setExpressVisa(true);
                            } else {
                                VisaModel.getInstance().setExpressVisa(false);
                            }

                            Intent intent = new Intent(context, VisaTravellerDetailActivity.class);
                            context.startActivity(intent);

                        }
                    }
                });
                deleteTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // currentPos is stored first because both tracking calls below and the
                        // later delete response read it.
                        currentPos = position;
                        alertDialog.dismiss();

                        // The request only goes out here; the row stays in the list until the
                        // response arrives, so the tracking calls below still find it at
                        // currentPos.
                        deleteVisa(list.get(position).getUserCartId());

                        // MoEngage tracking runs only when the stored flag is 0. BranoZa tracking
                        // always runs.
                        if (Pref.getInstance(context).getIsMoengage() == 0) {
                            TrackingMoEngageEvent();
                        }

                        branoZaTrackiDeleteEvent();
                    }
                });

                // Built after the listeners are attached; they reach the dialog through the
                // alertDialog field at click time.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                alertDialog = dialog.create();
                alertDialog.setCancelable(true);
                alertDialog.setView(view1);
                alertDialog.show();
            }
        });

        return convertView;
    }

    /**
     * Sends a BranoZa removal event for the row at currentPos, with the remaining cart total.
     */
    private void branoZaTrackiDeleteEvent() {

        // Sums the five category totals kept by ShoppingCartManger to get the cart total before
        // the removal.
        double price = ShoppingCartManger.getShoppingCartManager().getTotalTourPrice() + ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice() + ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice() + ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice() + ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();

        // Subtracts this row's total rounded through newFormat, e.g. 500 minus 150.46 (from
        // 150.456) gives 349.54, reported as both cart amounts in AED.
        double totalPrice=price- Double.valueOf((newFormat.format(list.get(currentPos).getServiceTotal())));

        BOCart mBOCart = BOCart.create(totalPrice, totalPrice, "AED");
        // The product id is the visa option id as text and its price is the unrounded service
        // total; quantity is the number of visas.
        BOProduct product = BOProduct.create(String.valueOf(list.get(currentPos).getVisaOptionId()), list.get(currentPos).getServiceTotal());

        product.setName(list.get(currentPos).getVisaOptionName());
        product.setQuantity(list.get(currentPos).getNoOfVisa());
        product.setSku("7010080");

        Hashtable<String, String> tableVisaDeleteProperties = new Hashtable<>();
        tableVisaDeleteProperties.put("services", "Visas");

        Log.d("test", "BranoZa removeProductsForCartWithProperties event");
        BranoZa.getInstance().removeProductsForCartWithProperties(product, mBOCart, tableVisaDeleteProperties);

    }

    /**
     * Builds a visa delete tracking object from the row at currentPos, adding the stored email
     * only when the user is logged in. Gson serialises it and the result is turned into a
     * JSONObject that the code here only logs; a JSONException is caught and printed.
     */
    private void TrackingMoEngageEvent() {
        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();

        setterMoEnginTrack.setService("Visa");
        setterMoEnginTrack.setAdult(list.get(currentPos).getNoOfVisa());
        setterMoEnginTrack.setPrice(list.get(currentPos).getServiceTotal());
        setterMoEnginTrack.setId(String.valueOf(list.get(currentPos).getVisaOptionId()));
        setterMoEnginTrack.setName(list.get(currentPos).getVisaOptionName());

            AppPreference appPreference=new AppPreference(context);
            if(appPreference.getLoginFlag()){
                setterMoEnginTrack.setEmail(appPreference.getEmail());
            }

        Gson gson = new Gson();
        String sPayload = gson.toJson(setterMoEnginTrack);


        try {
            JSONObject jsonObject = new JSONObject(sPayload);
            Log.d("test","Track Event: Delete Visa: "+jsonObject.toString());

        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a getcancellationpolicy request for one cart item, answered through
     * HandlerShowCancellationPolicy. The payload carries the guest user id, the current time as
     * yyyy/MM/dd/HH/mm with English digits, the cart id as text and isCombo false, wrapped with
     * the stored token.
     */
    private void showCancellationPolicy(Integer userCartID) {

        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(context).getToken());
        commonPayload.setApiname("getcancellationpolicy");

        AppPreference appPreference = new AppPreference(context);
        String guestUserID = appPreference.getUserId();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH/mm",Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());

        Payload payload = new Payload();
        payload.setGuestUserId(guestUserID);
        payload.setCurrentDate(formattedDate);
        payload.setUserCartId(userCartID + "");
        payload.setIsCombo(false);

        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(commonPayload);
        // The payload carries the session token, so it is not written to the log
        Log.d("test", "Payload prepared for cancellation policy");
        // The handler later reads the response string from msg.obj; the URL is the common API
        // address from resources.
        new WebServicePOST(context, new HandlerShowCancellationPolicy(), context.getString(R.string.urlCommonAPIWeb), sPayload).execute();
    }

    /**
     * Posts a DeleteShoppingCartItem request for one cart item, answered through
     * HandlerDeleteResponse. The same id fills both the shopping cart id and the user cart id
     * fields.
     */
    private void deleteVisa(Integer shoppingCartId) {
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("DeleteShoppingCartItem");
        setterVisaPayload.setToken(Pref.getInstance(context).getToken());
        com.valrilio.goa.visamodule.visaobject.Payload payload = new com.valrilio.goa.visamodule.visaobject.Payload();
        payload.setShoppingCartId("" + shoppingCartId);
        payload.setUserCartId("" + shoppingCartId);

        AppPreference appPreference = new AppPreference(context);
        appPreference.getUserName();
        String guestUserID = appPreference.getUserId();
        payload.setGuestUserId(guestUserID);

        // The agent id comes from the first home entry of the white-label API details, so that
        // list must hold at least one entry here.
        payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());

        setterVisaPayload.setPayload(payload);


        Gson gson = new Gson();
        String sPayload = gson.toJson(setterVisaPayload);
        // The payload carries the session token, so it is not written to the log
        Log.d("test", "delete payload prepared");

        String url = context.getResources().getString(R.string.urlCommonAPIWeb);
        // The response handler is built with the default Handler constructor from the click on the
        // UI thread, so it binds to that thread's looper and handles the reply there.
        new ThreadGetResponsePost(context, new HandlerDeleteResponse(), url, sPayload).execute();
    }

    @SuppressLint("HandlerLeak")
    private class HandlerDeleteResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            // Only a delete the server confirmed (Status 0) drops the row; its message shows either way.
            try {
                // A null or unparseable response, or a missing Message key, lands in the catch
                // before any toast; a missing Status shows the toast but keeps the row.
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getInt("Status") == 0) {
                    fragmentVisaShoppingCart.deleteData(currentPos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches one row's views, found once when the row is inflated and stored as its tag.
     */
    public class VisaHolder {
        private TextView txtVisaName;
        private TextView txtDate;
        private TextView txtNumberofVisa;
        private TextView txtTotalVisa;
        private TextView txtProcessingType;
        private TextView txtVisaCurrancy;
        private ImageView imgEditVisa;
        private TextView txtVisaOptionName;
        TextView txtNumberOfVisaLabale;
        TextView txtTravelDateLabel;
        TextView txtProcessingLabel;
        TextView txtVisaOptionNameLabel;
    }

    @SuppressWarnings("HandlerLeak")
    private class HandlerShowCancellationPolicy extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);

            // A null response is ignored and no screen opens. Otherwise the parsed policy is
            // stored in the ModelShoppingCart singleton before the activity starts, and the
            // activity gets only the service name and visaName as extras.
            if (response != null) {
                SetterCancellationPolicyResponse setterCancellationPolicyResponse = ShoppingCartParser.getCancellationPolicy(response);
                ModelShoppingCart.getInstance().setSetterCancellationPolicyResponse(setterCancellationPolicyResponse);
                Intent intent = new Intent(context, ActivitySCCancellationPolicy.class);
                intent.putExtra("serviceName", "Visa");
                intent.putExtra("visaName", visaName);

                context.startActivity(intent);

            }
        }
    }

}
