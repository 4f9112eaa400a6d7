/*
 * Lists the payment options, each row showing a payment name and a select button. Selecting an
 * option records its numeric type in the shared ModelCheckout singleton. Types 1 to 3 then close
 * the payment-options screen and open CheckoutActivity at once. Type 0 first posts a
 * GetCreditLimit request, and HandelerCreditLimit compares the cart total with the returned limit
 * before moving on the same way or showing a toast. Both paths cast the Context to
 * ActivityPaymentOptions to finish it, so the adapter must be created with that activity.
 */
package com.valrilio.goa.checkout.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.checkout.ActivityPaymentOptions;
import com.valrilio.goa.checkout.CheckoutActivity;
import com.valrilio.goa.checkout.ModelCheckout;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.myprofile.setter.CreditLimit;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.splashsetter.Payment;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterPaymentOptions extends BaseAdapter {
    private Context context;
    private List<Payment> listOfPaymentOptions;

    public AdapterPaymentOptions(Context context, List<Payment> list) {
        this.context = context;
        this.listOfPaymentOptions = list;
    }

    @Override
    public int getCount() {
        return listOfPaymentOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HolderPaymentOption holderPaymentOption;
        if (convertView == null) {
            holderPaymentOption = new HolderPaymentOption();
            // With a null root, the row's root layout_ attributes are not applied, and the
            // ListView gives the row default layout params instead.
            convertView = View.inflate(context, R.layout.item_payment_options, null);
            holderPaymentOption.btnSelectPaymentOption = (Button) convertView.findViewById(R.id.btnpaymentOptionSelect);
            holderPaymentOption.txtPaymentOptinTitle = (TextView) convertView.findViewById(R.id.txtPaymentOptionTitle);
            convertView.setTag(holderPaymentOption);
        } else {
            holderPaymentOption = (HolderPaymentOption) convertView.getTag();
        }

        holderPaymentOption.txtPaymentOptinTitle.setText(listOfPaymentOptions.get(position).getPayName());
        // The listener is replaced on every bind, so on a recycled row it always uses the position
        // currently shown.
        holderPaymentOption.btnSelectPaymentOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CheckoutActivity.class);

                // With a null payment type the button does nothing. A type outside 0 to 3 also
                // falls through the switch with no action.
                if (listOfPaymentOptions.get(position).getPaymentType() != null) {
                    // The type arrives as a numeric string, e.g. "2" selects case 2.
                    switch (Integer.parseInt(listOfPaymentOptions.get(position).getPaymentType())) {
                        case 0:
                            // Credit limit: checkout only continues if the available limit covers the cart
                            ModelCheckout.getInstance().setCurrentPaymentType(0);
                            // For type 0 the user stays on this screen until the credit-limit
                            // response arrives. Navigation then happens in HandelerCreditLimit.
                            checkCreditLimit();

                            break;
                        case 1:

                            ModelCheckout.getInstance().setCurrentPaymentType(1);
                            ((ActivityPaymentOptions) context).finish();
                            // finish() only queues the close, so this startActivity still runs
                            // from the current activity. Afterwards the payment-options screen is
                            // no longer on the back stack.
                            context.startActivity(intent);
                            break;
                        case 2:
                            ModelCheckout.getInstance().setCurrentPaymentType(2);
                            ((ActivityPaymentOptions) context).finish();
                            context.startActivity(intent);
                            break;
                        case 3:
                            ModelCheckout.getInstance().setCurrentPaymentType(3);
                            ((ActivityPaymentOptions) context).finish();
                            context.startActivity(intent);
                            break;
                    }
                }
            }
        });


        return convertView;
    }

    /**
     * Builds a CommonPayload carrying the saved token, the API name GetCreditLimit and a Payload
     * whose only field set here is the agent id. It is serialised with Gson and posted by
     * WebServicePOST, which reports back through a new HandelerCreditLimit.
     */
    private void checkCreditLimit() {
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(context).getToken());

        Payload payload = new Payload();
        // A user whose type matches "SubAgent", ignoring case, is checked under its parent's id.
        // Every other user type uses the agent id of the first Home entry in the white-label
        // details.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubAgent"))
            payload.setAgentId("" + ModelLoginDetails.getInstance().getSetterLoginDetails().getParentId());
        else
            payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());

        commonPayload.setApiname("GetCreditLimit");
        commonPayload.setPayload(payload);


        // The handler is created here, on the main thread that ran the click. Its handleMessage
        // therefore also runs on the main thread, where the toast and startActivity are allowed.
        new WebServicePOST(context, new HandelerCreditLimit(), "https://xmlapi.example/api/Common/GetCommonAPIDetails", new Gson().toJson(commonPayload)).execute();


    }


    private class HolderPaymentOption {
        private Button btnSelectPaymentOption;
        private TextView txtPaymentOptinTitle;
    }


    /**
     * Receives the response body as a String in msg.obj.
     */
    private class HandelerCreditLimit extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String respose = (String) msg.obj;
            Log.d("test", "response:" + respose);
            // The cart total adds the five category totals. For example, tours 100, visas 50,
            // hotels 200 and no package items give 350.
            double price = ShoppingCartManger.getShoppingCartManager().getTotalTourPrice() + ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice() + ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice() + ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice()+ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice();

            Log.d("test", "price:" + price);
            try {
                // The response must be a JSON array whose first object holds a "CreditLimit"
                // array. Gson then maps that array onto CreditLimit objects.
                JSONObject jsonObject = new JSONArray(respose).getJSONObject(0);
                Log.d("test", "jsonobject:" + jsonObject.toString());
                JSONArray jsonArray = jsonObject.getJSONArray("CreditLimit");

                Log.d("test", "jsonarray:" + jsonArray.toString());


                Gson gson = new Gson();

                List<CreditLimit> listCreditLimit = (List<CreditLimit>) Arrays.asList(gson.fromJson(jsonArray.toString(), CreditLimit[].class));

                // Only the first limit entry is compared. An empty array leaves the user on this
                // screen with no message.
                if (listCreditLimit.size() > 0) {
                    Log.d("test", "availabel limit :" + listCreditLimit.get(0).getAvailableLimit());
                    // The limit arrives as a string and is parsed to a double. With a total of
                    // 350, a limit of "300" shows the toast, while "350" or more continues, since
                    // an equal limit passes.
                    if (Double.parseDouble(listCreditLimit.get(0).getAvailableLimit()) < price) {
                        Toast.makeText(context, "In your credit limit not enghouh balance", Toast.LENGTH_LONG).show();
                    } else {
                        ((ActivityPaymentOptions) context).finish();
                        // Same hand-off as types 1 to 3: the payment type 0 is already stored,
                        // this screen is finished and checkout is opened.
                        Intent intent = new Intent(context, CheckoutActivity.class);
                        context.startActivity(intent);

                    }

                }


            } catch (JSONException e) {
                // A response of any other shape is only logged, so the user stays here with no
                // message.
                e.printStackTrace();
            }


        }
    }
}
