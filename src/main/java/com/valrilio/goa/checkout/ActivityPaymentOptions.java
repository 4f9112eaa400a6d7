/*
 * Screen that shows the white label's payment options in a list, read from the
 * ModelWhiteLableAPIDetails singleton, which must already hold the white-label details when this
 * screen opens.
 */
package com.valrilio.goa.checkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.checkout.adapters.AdapterPaymentOptions;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

/**
 * Lists the white label's payment options; AdapterPaymentOptions records the chosen type, finishes
 * this screen and opens checkout.
 */
public class ActivityPaymentOptions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);
        ((TextView) findViewById(R.id.toolbar_text)).setText("Payment Options");
        ((ImageView) findViewById(R.id.sliding_drawer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's drawer icon acts as back here and just closes this screen.
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listPaymentOptions);
        // The options come from the white-label details already loaded, not from a request made
        // here, so no network call happens on this screen.
        listView.setAdapter(new AdapterPaymentOptions(this,
                ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getPayment()));
    }
}
