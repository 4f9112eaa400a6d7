/*
 * Collects card payment details for package checkout and saves them into the ShoppingCartManager
 * singleton. onCreate builds the screen through tabletMode or mobileMode, which inflate the same
 * layout, wire the same views and prefill them from any payment info already stored. A TextWatcher
 * on the expiry field inserts the slash after a two-digit month starting with 0 or 1 and clears
 * the field in other cases, steered by the isBackPressed and isClear flags shared across its
 * callbacks. The toolbar apply control validates the form, stores a new PaymentInfoObject and
 * finishes; the back arrow finishes without saving.
 */
package com.valrilio.goa.checkoutpackage;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.visamodule.PaymentInfoObject;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;

public class PackageCheckoutPaymentInfo extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = PackageCheckoutPaymentInfo.class.getSimpleName();
    /**
     * Payment type given to every PaymentInfoObject built when the form is applied.
     */
    private static final String CREDIT_CARD = "Credit Card";
    private Toolbar toolbar;
    private TextView userInfoTextView,applyButton;
    /**
     * Form inputs that are prefilled from the stored payment info and read back when apply is
     * pressed.
     */
    private EditText CardNumberEditText,CardNameEditText,CardExpiryDate,CardCvvNo,UserBilingAddress,UserPostalAddress;

    private TextView checkout_first_name_text,payment_name,expiry_text,cvv_text,address_text,postal_code_text;
    private ImageView backArrowImage;

    private int prevLength;
    /**
     * isBackPressed turns true right after the watcher appends the slash, so the next time the
     * text is two characters long (the slash was deleted) the field is cleared instead of getting
     * a new slash. isClear turns true once the text reaches five characters, so the next edit
     * empties the whole field.
     */
    private boolean isBackPressed,isClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones always build the screen. Tablets build it in either orientation.
        if (Utility.isTablet(this)){
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT){
                // portrait
                tabletMode();
            }else {
                tabletMode();
            }
        }else {
            mobileMode();
        }

    }

    /**
     * Builds the tablet screen; it differs from mobileMode only in hiding the keyboard at start,
     * using MUSEO_1 for the toolbar title and logging in the expiry watcher, so a change to one
     * copy needs the same change in the other.
     */
    private void tabletMode(){
        Log.d(TAG,"Tablet Mode : ");
        setContentView(R.layout.pckg_checkout_payment_activity);
        // Keeps the soft keyboard closed when the window gains focus, so it does not cover the
        // form on launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tittleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView)toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        // onClick matches this view's id, sliding_drawer, and finishes the activity.
        backArrowImage.setOnClickListener(this);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        userInfoTextView = (TextView)toolbar.findViewById(R.id.toolbar_text);
        // The apply control is a toolbar TextView; onClick recognises it by the
        // checkout_userinfo_apply id.
        applyButton = (TextView)toolbar.findViewById(R.id.checkout_userinfo_apply);
        userInfoTextView.setText("Payment details");
        applyButton.setVisibility(View.VISIBLE);

        CardNumberEditText = (EditText)findViewById(R.id.checkout_payment_card_number);
        CardNameEditText = (EditText)findViewById(R.id.payment_card_name);
        CardExpiryDate = (EditText)findViewById(R.id.expiry_value);
        CardCvvNo = (EditText)findViewById(R.id.cvv_value);
        UserBilingAddress = (EditText)findViewById(R.id.biling_address_edittext);
        UserPostalAddress = (EditText)findViewById(R.id.postal_code_edittext);

        applyButton.setOnClickListener(this);

        checkout_first_name_text = (TextView)findViewById(R.id.checkout_first_name_text);
        payment_name  = (TextView)findViewById(R.id.payment_name);
        expiry_text = (TextView)findViewById(R.id.expiry_text);
        cvv_text= (TextView)findViewById(R.id.cvv_text);
        address_text= (TextView)findViewById(R.id.address_text);
        postal_code_text= (TextView)findViewById(R.id.postal_code_text);
        Fonts.getInstance().setTextViewFont(checkout_first_name_text,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(payment_name,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(expiry_text,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(cvv_text,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(address_text,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(postal_code_text,Fonts.MUSEO);

        Fonts.getInstance().setEditTextFont(CardNumberEditText,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(CardNameEditText,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(CardExpiryDate,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(CardCvvNo,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(UserBilingAddress,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(UserPostalAddress,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(tittleTextView,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(applyButton,Fonts.MUSEO);

        // tittleTextView is the same toolbar_text view as userInfoTextView, so this replaces
        // "Payment details" and the title finally shown is "Payment".
        tittleTextView.setText("Payment");
        // The plain float overload of setTextSize takes scaled pixels, so the title scales with
        // the user's font size setting.
        tittleTextView.setTextSize(18);

        CardNameEditText.setOnClickListener(this);



        // Prefill runs before the expiry watcher is attached below, so the restored expiry text is
        // neither reformatted nor cleared by it.
        if (ShoppingCartManager.getInstance().getPaymentInfoObject() != null ){
            CardNumberEditText.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getCardNo());
            CardNameEditText.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getNameOnCard());
            CardCvvNo.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getCvcNo());
            UserBilingAddress.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getBillingAddress());
            UserPostalAddress.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getPostalAddress());
            // Rebuilt as month, slash, year; for example month "07" and year "26" give "07/26",
            // which is the five-character form that apply accepts.
            CardExpiryDate.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getExpiryMonth()+"/"+ShoppingCartManager.getInstance().getPaymentInfoObject().getExpiryYear());
        }

        // Trace: typing "1" then "2" gives "12", which has length two, so "/" is appended and
        // isBackPressed is set. Then "2" and "6" give "12/26", and the next edit clears the field.
        // Deleting back from "12/" to "12" clears it as well. A first character other than 0 or 1,
        // such as "5", is cleared at once.
        CardExpiryDate.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG,"beforeTextChanged : ");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG,"onTextChanged : ");
                Log.d(TAG,"onTextChanged isCLear : "+isClear);
                // While isClear is false, the text is checked and formatted; otherwise the else
                // branch empties the field and resets the flag.
                if(!isClear) {
                    // isClear is already false inside this branch, so the test is just whether the
                    // text starts with 0 or 1; an empty text fails it and leads to clear.
                    boolean isValid = (String.valueOf(s).startsWith("1") || String.valueOf(s).startsWith("0") && !isClear);
                    if (isValid) {
                        Log.d(TAG,"If the text starts with 1 valid condition");
                        // Only the month-only state is acted on; longer text passes unchanged.
                        // "13" also gets a slash here, and apply later rejects it as an invalid
                        // month.
                        if (CardExpiryDate.getText().length() == 2) {
                            if (!isBackPressed) {
                                Log.d(TAG, "If Length is two");
                                // setText calls this watcher again with "12/"; that nested call
                                // changes nothing because the length is three.
                                CardExpiryDate.setText(CardExpiryDate.getText() + "/");
                                int pos = CardExpiryDate.getText().length();
                                Editable etext = CardExpiryDate.getText();
                                // setText leaves the cursor at the start, so the selection is
                                // moved to the end for typing to continue after the slash.
                                Selection.setSelection(etext, pos);
                                isBackPressed = true;
                            } else {
                                // Reaching length two with isBackPressed set means the slash was
                                // just deleted, so the month is wiped as well and the next two
                                // digits get a fresh slash.
                                CardExpiryDate.getText().clear();
                                isBackPressed = false;
                            }

                        }
                    }
                    else {
                        CardExpiryDate.getText().clear();
                    }
                }else{
                    Log.d(TAG,"Clear The Values : ");
                    CardExpiryDate.getText().clear();
                    isClear = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG,"afterTextChanged : ");

                // Five characters is a complete "MM/YY" entry, so isClear is set and any further
                // change empties the field for a fresh entry.
                if (CardExpiryDate.getText().length() == 5) {
                    isClear = true;
                    Log.d(TAG,"Seeting isCLear : "+isClear);

                }else if(CardExpiryDate.getText().length() == 3){
                    prevLength = 3;
                }


            }
        });
    }

    /**
     * Mobile version of tabletMode: the same layout, views, prefill and expiry rules, without
     * hiding the keyboard, with MUSEO for the title and with no watcher logging.
     */
    private void mobileMode(){
        Log.d(TAG,"Mobile Mode : ");
        setContentView(R.layout.pckg_checkout_payment_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tittleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView)toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setOnClickListener(this);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        userInfoTextView = (TextView)toolbar.findViewById(R.id.toolbar_text);
        applyButton = (TextView)toolbar.findViewById(R.id.checkout_userinfo_apply);
        userInfoTextView.setText("Payment details");
        applyButton.setVisibility(View.VISIBLE);

        CardNumberEditText = (EditText)findViewById(R.id.checkout_payment_card_number);
        CardNameEditText = (EditText)findViewById(R.id.payment_card_name);
        CardExpiryDate = (EditText)findViewById(R.id.expiry_value);
        CardCvvNo = (EditText)findViewById(R.id.cvv_value);
        UserBilingAddress = (EditText)findViewById(R.id.biling_address_edittext);
        UserPostalAddress = (EditText)findViewById(R.id.postal_code_edittext);

        applyButton.setOnClickListener(this);

        checkout_first_name_text = (TextView)findViewById(R.id.checkout_first_name_text);
        payment_name  = (TextView)findViewById(R.id.payment_name);
        expiry_text = (TextView)findViewById(R.id.expiry_text);
        cvv_text= (TextView)findViewById(R.id.cvv_text);
        address_text= (TextView)findViewById(R.id.address_text);
        postal_code_text= (TextView)findViewById(R.id.postal_code_text);
        Fonts.getInstance().setTextViewFont(checkout_first_name_text,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(payment_name,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(expiry_text,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(cvv_text,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(address_text,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(postal_code_text,Fonts.MUSEO);

        Fonts.getInstance().setEditTextFont(CardNumberEditText,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(CardNameEditText,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(CardExpiryDate,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(CardCvvNo,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(UserBilingAddress,Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(UserPostalAddress,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(tittleTextView,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(applyButton,Fonts.MUSEO);

        tittleTextView.setText("Payment");
        tittleTextView.setTextSize(18);

        CardNameEditText.setOnClickListener(this);

        // Also runs before the watcher is attached, so the restored "MM/YY" text stays as it is.
        if (ShoppingCartManager.getInstance().getPaymentInfoObject() != null ){
            CardNumberEditText.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getCardNo());
            CardNameEditText.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getNameOnCard());
            CardCvvNo.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getCvcNo());
            UserBilingAddress.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getBillingAddress());
            UserPostalAddress.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getPostalAddress());
            CardExpiryDate.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getExpiryMonth()+"/"+ShoppingCartManager.getInstance().getPaymentInfoObject().getExpiryYear());
        }



        // The rules are the same as in the tablet watcher: a slash after a two-digit month
        // starting with 0 or 1, clearing when the slash is deleted, and clearing on the edit after
        // five characters.
        CardExpiryDate.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!isClear) {
                    boolean isValid = (String.valueOf(s).startsWith("1") || String.valueOf(s).startsWith("0") && !isClear);
                    if (isValid) {
                        if (CardExpiryDate.getText().length() == 2) {
                            if (!isBackPressed) {
                                Log.d(TAG, "If Length is two");
                                CardExpiryDate.setText(CardExpiryDate.getText() + "/");
                                int pos = CardExpiryDate.getText().length();
                                Editable etext = CardExpiryDate.getText();
                                Selection.setSelection(etext, pos);
                                isBackPressed = true;
                            } else {
                                CardExpiryDate.getText().clear();
                                isBackPressed = false;
                            }

                        }
                    }
                    else {
                        CardExpiryDate.getText().clear();
                    }
                }else{
                    CardExpiryDate.getText().clear();
                    isClear = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (CardExpiryDate.getText().length() == 5) {
                    isClear = true;

                }else if(CardExpiryDate.getText().length() == 3){
                    prevLength = 3;
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
       // Apply checks the fields in order and shows the first failing message: missing data, card
       // number, expiry format, month, then year.
       if (v.getId() == R.id.checkout_userinfo_apply){
            String cardNumber = CardNumberEditText.getText().toString();
            String cardName = CardNameEditText.getText().toString();
            String cardCvvNumber = CardCvvNo.getText().toString();
            String expiryDate = CardExpiryDate.getText().toString();
            String bilingAddress = UserBilingAddress.getText().toString();
            String PoastalAddress = UserPostalAddress.getText().toString();

            // Every field except the CVV must be non-empty, so a blank CVV is stored as an empty
            // string.
            if ((cardNumber != null && !cardNumber.isEmpty()) && (cardName != null && !cardName.isEmpty()) && !expiryDate.isEmpty()&& expiryDate != null && (bilingAddress!= null && !bilingAddress.isEmpty()) && (PoastalAddress!= null && !PoastalAddress.isEmpty()))
            {
                // Only the length is checked: 16 or more characters pass, and a 15-character
                // number is rejected.
                if (cardNumber.length() > 15){


                        StringBuilder date = new StringBuilder(expiryDate);
                        // Requires exactly five characters that start with two digits and a slash;
                        // "07/26" passes, while "7/26" and "07-26" fail.
                        if (expiryDate.length() == 5 && expiryDate.matches("\\d{2}/.*")){
                            // The year is the text between the first slash and any next slash;
                            // "07//6" splits into "07", "" and "6", so the year is empty and is
                            // rejected as an invalid year.
                            String [] splitValue = expiryDate.split("/");
                            String month = splitValue[0];
                            String year = splitValue[1];
                            Log.d(TAG,month);
                            Log.d(TAG,year);

                            // The month is two digits at this point, and it must be between 1 and
                            // 12.
                            if (Integer.parseInt(month) > 0 && Integer.parseInt(month) <=12){
                                // The year is only checked for two characters; no range or date
                                // comparison is made.
                                if (year.length() == 2){
                                    // The new object combines the form values with the cart's
                                    // stored email and the credit-card type; month and year are
                                    // kept as two-character strings.
                                    PaymentInfoObject paymentInfoObject = new PaymentInfoObject(cardNumber,cardName,cardCvvNumber,"5555",ShoppingCartManager.getInstance().getEmail(),CREDIT_CARD,month,year,PoastalAddress,bilingAddress);
                                    // Replaces any earlier payment info in the singleton, which is
                                    // what the prefill reads the next time this screen opens.
                                    ShoppingCartManager.getInstance().setPaymentInfoObject(paymentInfoObject);
                                    finish();
                                }else{
                                    Utility.showMessage(this,"Invalid year");
                                }
                            }else{
                                Utility.showMessage(this,"Invalid month");
                            }

                        }else {
                            Utility.showMessage(this,"Please fill proper expiry date");
                        }
                }else {
                    Toast.makeText(this, "Please fill proper card number", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, "Please fill all the data", Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId() == R.id.sliding_drawer){
            // Leaving by the back arrow discards the form entries and keeps any previously stored
            // payment info unchanged.
            finish();
        }else if(v.getId() == R.id.expiry_value){
            CardExpiryDate.setText("");
        }

    }

}
