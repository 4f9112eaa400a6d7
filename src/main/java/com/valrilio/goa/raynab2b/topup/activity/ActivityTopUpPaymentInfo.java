/*
 * Collects card details for a top-up payment, checks them and passes them on to the payment
 * screen. onCreate sets the layout, then wires the toolbar, finds the form fields and applies
 * fonts, in that order, because setTypeFace uses the views the two init methods look up. Tapping
 * Apply runs nested checks on the filled fields, number length, expiry shape, month range and year
 * length, and shows a message at the first one that fails. On success it fills a
 * SetterTopUpPaymentInfo, including a card type from getCardType, stores it in the
 * ModelTopUpPaymentInfo singleton, starts ActivityTopUpPayment and finishes itself.
 */
package com.valrilio.goa.raynab2b.topup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.topup.model.ModelTopUpPaymentInfo;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpPaymentInfo;

import java.util.regex.Pattern;

public class ActivityTopUpPaymentInfo extends AppCompatActivity implements View.OnClickListener
{
    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV;
    private TextView applyTV;
    private EditText CardNumberEditText,CardNameEditText,CardExpiryDate,CardCvvNo;
    private TextView checkout_first_name_text,payment_name,expiry_text,cvv_text;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call in initToolbar and initView, or
        // every lookup returns null.
        setContentView(R.layout.activity_top_up_payment_info);
        initToolbar();
        initView();
        setTypeFace();
        // Only the Apply listener is registered here; the back arrow gets its listener inside
        // initToolbar, and only when the toolbar exists.
        applyTV.setOnClickListener(this);
    }

    /**
     * Runs after initToolbar, so the MUSEO_1 call on toolbarTitleTV here comes after the ARIAL
     * call made there.
     */
    private void setTypeFace()
    {
        Fonts.getInstance().setEditTextFont(CardNumberEditText, Fonts.MUSEO,false);
        Fonts.getInstance().setEditTextFont(CardNameEditText, Fonts.MUSEO,false);
        Fonts.getInstance().setEditTextFont(CardExpiryDate, Fonts.MUSEO,false);
        Fonts.getInstance().setEditTextFont(CardCvvNo, Fonts.MUSEO,false);

        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(applyTV, Fonts.MUSEO_1,true);

        Fonts.getInstance().setTextViewFont(checkout_first_name_text, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(payment_name, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(expiry_text, Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(cvv_text, Fonts.MUSEO,false);

    }

    private void initView()
    {
        applyTV=(TextView)findViewById(R.id.apply_tv);
        CardNumberEditText=(EditText)findViewById(R.id.checkout_payment_card_number);
        CardNameEditText=(EditText)findViewById(R.id.payment_card_name);
        CardExpiryDate=(EditText)findViewById(R.id.expiry_value);
        CardCvvNo=(EditText)findViewById(R.id.cvv_value);

        checkout_first_name_text=(TextView)findViewById(R.id.checkout_first_name_text);
        payment_name=(TextView)findViewById(R.id.payment_name);
        expiry_text=(TextView)findViewById(R.id.expiry_text);
        cvv_text=(TextView)findViewById(R.id.cvv_text);
    }

    private void initToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);

        // When the layout has no toolbar, arrowBack and toolbarTitleTV stay null and the back
        // arrow never gets a listener.
        if(toolbar!=null)
        {
            arrowBack=(ImageView)toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);
            toolbarTitleTV=(TextView)toolbar.findViewById(R.id.toolbar_title);
            Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.ARIAL,true);
            toolbarTitleTV.setText("Payment Details");
            setSupportActionBar(toolbar);

            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Both the back arrow and the Apply text route through this one listener and are told
        // apart by view id.
        switch (v.getId())
        {
            case R.id.arrow_back:
                onBackPressed();
                break;
            case R.id.apply_tv:


                // Values are read once per click; the setter below rereads the number and name
                // fields, which still hold the same text during this click.
                String cardNumber=CardNumberEditText.getText().toString();
                String cardName=CardNameEditText.getText().toString();
                String cardCvvNumber=CardCvvNo.getText().toString();
                String expiryDate=CardExpiryDate.getText().toString();

                 // An empty card number, name or expiry shows "Please fill all the data" and stops
                 // here; the CVV is not part of this check.
                 if(cardNumber!=null && !cardNumber.isEmpty() && cardName!=null && !cardName.isEmpty() && !expiryDate.isEmpty() && expiryDate!=null) {
                     // Only a card number of 15 or more characters passes.
                     if (cardNumber.length() > 14) {
                         StringBuilder dateExp = new StringBuilder(expiryDate);


                         // expiry date is expected as MM/YY
                         if (expiryDate.length() == 5) {
                             // A five-character value without a slash, such as "12345", gives a
                             // one-element array, and year is left empty.
                             String[] splitValue = expiryDate.split("/");
                             // For "07/26" the split gives month "07" and year "26".
                             String month = splitValue[0];
                             String year = splitValue.length > 1 ? splitValue[1] : "";

                             // A non-numeric month, such as "ab" from "ab/25", shows "Invalid month".
                             if (parseMonth(month) > 0 && parseMonth(month) <= 12) {
                                 // With a five-character value and a valid month, the year has two
                                 // characters only when the slash sits at index 2; "7/123" gives
                                 // month 7 and year "123", which shows "Invalid year".
                                 if (year.length() == 2) {

                                     SetterTopUpPaymentInfo setterTopUpPaymentInfo = new SetterTopUpPaymentInfo();


                                     setterTopUpPaymentInfo.setNameOnCard(CardNameEditText.getText().toString());
                                     setterTopUpPaymentInfo.setCardNo(CardNumberEditText.getText().toString());
                                     setterTopUpPaymentInfo.setExpMonth(month);
                                     setterTopUpPaymentInfo.setExpYear(year);
                                     setterTopUpPaymentInfo.setCvcNo(cardCvvNumber);
                                     // The card type is taken from the raw field text, so a number
                                     // typed with spaces, such as "4111 1111 1111 1111", gets
                                     // "invalid"; that value is stored and does not stop the flow.
                                     setterTopUpPaymentInfo.setCardType(getCardType(CardNumberEditText.getText().toString()));


                                     // The singleton carries the payment details to
                                     // ActivityTopUpPayment, so the Intent below needs no extras.
                                     ModelTopUpPaymentInfo.getInstance().setSetterTopUpPaymentInfo(setterTopUpPaymentInfo);

                                     startActivity(new Intent(this, ActivityTopUpPayment.class));
                                     // Finishing removes this form from the back stack, so going
                                     // back from the payment screen skips it.
                                     finish();

                                 } else {
                                     Utility.showMessage(this, "Invalid year");
                                 }
                             } else {

                                 Utility.showMessage(this, "Invalid month");


                             }
                         } else {
                             // Reached for any expiry length other than five, such as "7/26" or
                             // "07/2026".
                             Utility.showMessage(this,"Please fill proper expiry date");
                         }
                     } else {
                         Toast.makeText(this, "Please fill proper card number", Toast.LENGTH_SHORT).show();
                     }
                 }
                 else {
                     Toast.makeText(this,"Please fill all the data",Toast.LENGTH_SHORT).show();
                 }



                break;
            default:break;

        }
    }

    /**
     * Returns -1 for text that is not an integer, so the 1 to 12 range check in onClick fails;
     * "07" parses to 7 and passes.
     */
    private int parseMonth(String month)
    {
        try {
            return Integer.parseInt(month);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Tries the patterns in a fixed order and returns the first brand that matches the whole
     * string, or "invalid". A "4" followed by 12 or 15 more digits gives "visa", and "34" or "37"
     * followed by 13 digits gives "american express". Only plain digits can match.
     */
    public String getCardType(String cardNumber)
    {
        String visa="^4[0-9]{12}(?:[0-9]{3})?$";

        String mastercard="^5[1-5][0-9]{14}$";

        String americanExp="^3[47][0-9]{13}$";

        String diners="^3(?:0[0-5]|[68][0-9])[0-9]{11}$";

        String discovers="^6(?:011|5[0-9]{2})[0-9]{12}$";

        String jcb="^(?:2131|1800|35\\d{3})\\d{11}$";

        // Pattern.matches compiles each pattern on every call and needs the entire number to
        // match, not just a prefix.
        return Pattern.matches(visa,cardNumber)? "visa":Pattern.matches(mastercard,cardNumber)?"mastercard":Pattern.matches(americanExp,cardNumber)?"american express":Pattern.matches(diners,cardNumber)?"diners":Pattern.matches(discovers,cardNumber)?"discovers":Pattern.matches(jcb,cardNumber)?"jcb":"invalid";
    }
}
