/*
 * Collects credit card details for checkout, pre-filling them from any payment info already held
 * by ShoppingCartManager and saving a new PaymentInfoObject there when the user taps apply.
 * onCreate picks tabletMode or mobileMode, which build the same screen and attach a TextWatcher to
 * the expiry field. The watcher inserts the slash after the month and wipes the field on
 * out-of-pattern edits, carrying state between calls in the fields isBackPressed and isClear.
 * onClick checks the entries in a fixed order, totals the cart prices from ShoppingCartManger and
 * closes the screen only after the object is stored. The back arrow closes it without saving.
 */
package com.valrilio.goa.checkout;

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
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.visamodule.PaymentInfoObject;

public class CheckoutPaymentInfo extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView userInfoTextView;
    private TextView applyButton;
    private ImageView backArrowImage;
    private static final String TAG = CheckoutPaymentInfo.class.getSimpleName();
    private EditText CardNumberEditText, CardNameEditText, CardCvvNo, CardExpiryDate;
    /**
     * Set once the watcher has appended "/" after two digits; if the text is back at two
     * characters while it is set, because the slash was deleted, the field is cleared and the flag
     * reset so the next two digits get a new slash.
     */
    private boolean isBackPressed;
    private int prevLength;
    /**
     * Set by afterTextChanged when the expiry text reaches five characters such as "12/34"; the
     * next change of any kind then clears the whole field and resets the flag.
     */
    private boolean isClear;
    /**
     * Payment type label passed into PaymentInfoObject and the log line when apply succeeds.
     */
    private static final String CREDIT_CARD = "Credit Card";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Thread.setDefaultUncaughtExceptionHandler covers every thread without its own handler,
        // so crashes anywhere in the app go to DefaultExceptionHandler bound to this activity.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        // Tablets use tabletMode in either orientation. Phones always use mobileMode.
        if (Utility.isTablet(this)) {
            tabletMode();
        } else {
            mobileMode();
        }

    }


    /**
     * Same setup as mobileMode apart from the debug log and keeping the soft keyboard hidden when
     * the screen opens.
     */
    private void tabletMode() {
        Log.d(TAG, "Tablet Mode : ");
        setContentView(R.layout.checkout_payment_activity);
        CheckoutPaymentInfo.this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setOnClickListener(this);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        userInfoTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);  // main toolbar activity title
        applyButton = (TextView) toolbar.findViewById(R.id.checkout_userinfo_apply);
        userInfoTextView.setText("Payment details");  // main toolbar activity title
        applyButton.setVisibility(View.VISIBLE);

        CardNumberEditText = (EditText) findViewById(R.id.checkout_payment_card_number);
        CardNameEditText = (EditText) findViewById(R.id.payment_card_name);
        CardExpiryDate = (EditText) findViewById(R.id.expiry_value);
        CardCvvNo = (EditText) findViewById(R.id.cvv_value);
        applyButton.setOnClickListener(this);
        
        // textView and userInfoTextView are both found by the toolbar_text id, so this text
        // replaces "Payment details" as the visible title.
        textView.setText("Payment");
        textView.setTextSize(18);

        CardNameEditText.setOnClickListener(this);

        // Pre-fill runs before the expiry watcher is attached below, so the restored "month/year"
        // text is neither reformatted nor cleared; with no saved object the fields stay as the
        // layout defines them.
        PaymentInfoObject paymentInfoObject = ShoppingCartManager.getInstance().getPaymentInfoObject();
        if (paymentInfoObject != null) {
            CardNumberEditText.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getCardNo());
            CardNameEditText.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getNameOnCard());
            CardCvvNo.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getCvcNo());
            CardExpiryDate.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getExpiryMonth() + "/" + ShoppingCartManager.getInstance().getPaymentInfoObject().getExpiryYear());
        }

        // Formats the expiry date as MM/YY while typing
        CardExpiryDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unless a full date was just entered, only text whose first character is 0 or 1
                // is kept; any other first character, such as "2", clears the field at once.
                if (isClear == false) {
                    if (String.valueOf(s).startsWith("1") || (String.valueOf(s).startsWith("0")) && isClear == false) {
                        Log.d(TAG, "If the text starts with 1 valid condition");
                        // Example: typing "1" then "2" gives length 2 with isBackPressed false, so
                        // the text becomes "12/"; that setText re-enters this watcher with "12/",
                        // which has length 3 and changes nothing.
                        if (CardExpiryDate.getText().length() == 2) {
                            if (isBackPressed == false) {
                                Log.d(TAG, "If Length is two");
                                CardExpiryDate.setText(CardExpiryDate.getText() + "/");
                                int length = CardExpiryDate.getText().length();
                                Editable mEdit;
                                mEdit = CardExpiryDate.getText();
                                // Moves the cursor after the slash so the next typed digit lands
                                // in the year part.
                                Selection.setSelection(mEdit, length);
                                isBackPressed = true;
                            } else {
                                // Reaching two characters again with the flag set means the slash
                                // was deleted from "12/", so the whole entry is dropped.
                                CardExpiryDate.getText().clear();
                                isBackPressed = false;
                            }
                        }
                    } else {
                        CardExpiryDate.getText().clear();
                    }
                } else {
                    // Any edit after a full "MM/YY" entry, including a backspace, empties the
                    // field so the date is typed again from the month.
                    CardExpiryDate.getText().clear();
                    isClear = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Five characters is the full "MM/YY" shape, so the flag makes the next edit clear
                // the field in onTextChanged.
                if (CardExpiryDate.getText().length() == 5) {
                    isClear = true;
                } else if (CardExpiryDate.getText().length() == 3) {
                    prevLength = 3;
                }
            }
        });


    }

    /**
     * Builds the same screen as tabletMode, without its log line and without forcing the soft
     * keyboard hidden.
     */
    private void mobileMode() {
        setContentView(R.layout.checkout_payment_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setOnClickListener(this);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        userInfoTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        applyButton = (TextView) toolbar.findViewById(R.id.checkout_userinfo_apply);
        userInfoTextView.setText("Payment details");
        applyButton.setVisibility(View.VISIBLE);

        CardNumberEditText = (EditText) findViewById(R.id.checkout_payment_card_number);
        CardNameEditText = (EditText) findViewById(R.id.payment_card_name);
        CardExpiryDate = (EditText)findViewById(R.id.expiry_value);
        CardCvvNo = (EditText) findViewById(R.id.cvv_value);
        applyButton.setOnClickListener(this);
        textView.setText("Payment");
        textView.setTextSize(18);

        CardNameEditText.setOnClickListener(this);

        // As in tabletMode, the pre-fill comes before the watcher is added, so the restored date
        // is not reformatted.
        PaymentInfoObject paymentInfoObject = ShoppingCartManager.getInstance().getPaymentInfoObject();
        if (paymentInfoObject != null) {
            CardNumberEditText.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getCardNo());
            CardNameEditText.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getNameOnCard());
            CardCvvNo.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getCvcNo());
            CardExpiryDate.setText(ShoppingCartManager.getInstance().getPaymentInfoObject().getExpiryMonth() + "/" + ShoppingCartManager.getInstance().getPaymentInfoObject().getExpiryYear());
        }

        // Formats the expiry date as MM/YY while typing
        CardExpiryDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same expiry rules as the tablet watcher; both use the activity's isClear and
                // isBackPressed fields, but each onCreate attaches only one of the two watchers.
                if (isClear == false) {
                    if (String.valueOf(s).startsWith("1") || (String.valueOf(s).startsWith("0")) && isClear == false) {

                        if (CardExpiryDate.getText().length() == 2) {
                            if (isBackPressed == false) {
                                Log.d(TAG, "If Length is two");
                                CardExpiryDate.setText(CardExpiryDate.getText() + "/");
                                int length = CardExpiryDate.getText().length();
                                Editable mEdit;
                                mEdit = CardExpiryDate.getText();
                                Selection.setSelection(mEdit, length);
                                isBackPressed = true;
                            } else {
                                CardExpiryDate.getText().clear();
                                isBackPressed = false;
                            }
                        }
                    } else {
                        CardExpiryDate.getText().clear();
                    }
                } else {
                    CardExpiryDate.getText().clear();
                    isClear = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CardExpiryDate.getText().length() == 5) {
                    isClear = true;
                } else if (CardExpiryDate.getText().length() == 3) {
                    prevLength = 3;
                }

            }
        });

    }

    /**
     * Dispatches by view id to the apply button, the back arrow and the expiry field; clicks on
     * any other view do nothing.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.checkout_userinfo_apply) {
            String CardNumberData, CardNameData, CardCvvNumber, CardExpiryDateData;
            CardNumberData = CardNumberEditText.getText().toString();
            CardNameData = CardNameEditText.getText().toString();
            CardCvvNumber = CardCvvNo.getText().toString();

            CardExpiryDateData = CardExpiryDate.getText().toString();


            // Checks stop at the first failure, each with its own message; nothing is saved and
            // the screen stays open until every check passes.
            if (CardNumberData != null && !CardNumberData.isEmpty() &&
                    CardNameData != null && !CardNameData.isEmpty() &&
                    !CardExpiryDateData.isEmpty() && CardExpiryDateData != null) {

                // Needs more than 15 characters, so a 16-character number passes and a
                // 15-character one is rejected; spaces or dashes count towards the length.
                if (CardNumberData.length() > 15) {
                    StringBuilder builder = new StringBuilder(CardExpiryDateData);

                    // Requires exactly five characters starting with two digits and a slash, the
                    // shape the watcher produces, e.g. "07/27".
                    if (CardExpiryDateData.length() == 5 && CardExpiryDateData.matches("\\d{2}/.*")) {

                        // The text is two digits followed by "/", so split always yields a month
                        // and a year part.
                        String[] split = CardExpiryDateData.split("/");  //Spliting the string according to /

                        String mmonth = split[0]; //Getting month
                        String lastDigit = split[1]; //getting last two digit of year

                        Log.d(TAG, mmonth);
                        Log.d(TAG, lastDigit);

                        // The month is two digits at this point, so parseInt does not throw.
                        if (Integer.parseInt(mmonth) > 0 && Integer.parseInt(mmonth) <= 12) {

                            // With five characters and a leading "dd/", the year part has two
                            // characters unless a second slash follows, e.g. "12//3" splits into
                            // "12", "" and "3", which gives "Invalid year".
                            if (lastDigit.length() == 2) {

                                // The charge is the sum of the five cart totals, e.g. tours 100.0
                                // plus hotels 50.0 with the rest 0 gives 150.0, passed on as the
                                // string "150.0".
                                double cardPrice = ShoppingCartManger.getShoppingCartManager().getTotalTourPrice() +
                                        ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice() +
                                        ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice() +
                                        ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice() +
                                        ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();

                                // Month and year are passed as the typed strings, so "07" keeps
                                // its leading zero and the year stays two characters.
                                PaymentInfoObject paymentInfoObject = new PaymentInfoObject(CardNumberData, CardNameData,
                                        CardCvvNumber, cardPrice + "", "", CREDIT_CARD, mmonth, lastDigit, "", "");

                                Log.d(TAG, "CardName : " + CardNameData
                                        + " Card Expiry Month : " + mmonth + " Card Expiry Year : " + lastDigit + " Total Price : " + cardPrice + " Email : " + "Debit card: " + CREDIT_CARD);

                                // The pre-fill in tabletMode and mobileMode reads this stored
                                // object the next time the screen opens.
                                ShoppingCartManager.getInstance().setPaymentInfoObject(paymentInfoObject);

                                finish();

                            } else {
                                Utility.showMessage(this, "Invalid year");
                            }
                        } else {
                            Utility.showMessage(this, "Invalid month");
                        }
                    } else {
                        Utility.showMessage(this, "Please fill proper expiry date");
                    }


                } else {
                    Toast.makeText(CheckoutPaymentInfo.this, "Please fill proper card number", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(CheckoutPaymentInfo.this, "Please fill all the data", Toast.LENGTH_SHORT).show();
            }


        } else if (v.getId() == R.id.sliding_drawer) {
            // Leaves without saving, so edits made since the last successful apply are dropped.
            finish();
        } else if (v.getId() == R.id.expiry_value) {
            // Setting empty text runs the watcher, which also resets isClear if a full date had
            // been entered.
            CardExpiryDate.setText("");
        }

    }
}
