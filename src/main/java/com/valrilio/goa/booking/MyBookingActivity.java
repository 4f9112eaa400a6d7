/*
 * Screen where a user looks up a booking by reference number and email. onCreate installs a
 * process-wide crash handler when the RaynaController flag is on, then mobileMode inflates the
 * layout, titles the toolbar, turns its drawer icon into a back button, binds the input fields and
 * applies fonts. Pressing the check button validates that both fields are filled and opens
 * ActivityBookingDetail with the reference, the email and two flags.
 */
package com.valrilio.goa.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;

/**
 * Class To Show My Bookings
 */
public class MyBookingActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = MyBookingActivity.class.getSimpleName();


    private ProgressBar mProgressBar;

    private TextView bookingStatusText;

    private TextView booking_status_type;
    private EditText referenceEditText;
    private EditText bookingEmailId;
    private Button checkStatusButton;
    private ImageView backArrowImage;
    private ImageView backButton;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            // set our custom default exception handler
            if (RaynaController.isHandleException)
                Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        // All view setup happens here, after the handler is installed, so an exception during
        // inflation already reaches that handler.
        mobileMode();
    }

    private void mobileMode() {
        Log.d(TAG, "Mobile Mode : ");
        setContentView(R.layout.mybooking_offline);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        TextView titleTextView=(TextView)toolbar.findViewById(R.id.toolbar_text);
        titleTextView.setText("My Trips");
        // The toolbar's drawer icon is reused as a back arrow; tapping it finishes this activity
        // and returns to the previous screen.
        backButton = (ImageView)toolbar.findViewById(R.id.sliding_drawer);
        backButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setSupportActionBar(toolbar);

        checkStatusButton = (Button) findViewById(R.id.booking_status_check_button);
        referenceEditText = (EditText) findViewById(R.id.booking_status_editText);
        bookingEmailId = (EditText) findViewById(R.id.booking_email_editText);
        booking_status_type = (TextView) findViewById(R.id.booking_status_type);
        mProgressBar = (ProgressBar) findViewById(R.id.check_my_bookingstatus_progressBar);
        bookingStatusText = (TextView) findViewById(R.id.booking_status_text);
        // The activity itself handles the check button; onClick dispatches on the view id.
        checkStatusButton.setOnClickListener(this);

        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setEditTextFont(referenceEditText, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(bookingEmailId, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(bookingStatusText, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(booking_status_type, Fonts.MUSEO);
        Fonts.getInstance().setButtonFont(checkStatusButton, Fonts.MUSEO);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.booking_status_check_button:
                // Only the reference is trimmed; the email is checked and sent untrimmed, so an
                // email field holding only spaces passes validation. toString on the field text
                // gives a non-null string, so isEmpty decides each check.
                String referenceNumber = referenceEditText.getText().toString().trim();
                if (referenceNumber == null || referenceNumber.isEmpty()) {
                    Toast.makeText(MyBookingActivity.this, "Please enter your reference number.", Toast.LENGTH_SHORT).show();
                } else if ((bookingEmailId.getText().toString() == null || bookingEmailId.getText().toString().isEmpty())) {
                    Toast.makeText(MyBookingActivity.this, "Please enter your Email id.", Toast.LENGTH_SHORT).show();
                } else {
                    // The detail screen receives REF and EMAIL plus the flags IS_FROM_MY_BOOKING
                    // and MYBOOKING, both set to true.
                    Intent intent = new Intent(this, ActivityBookingDetail.class);
                    intent.putExtra("REF", referenceNumber);
                    intent.putExtra("IS_FROM_MY_BOOKING",true);
                    intent.putExtra("EMAIL", bookingEmailId.getText().toString());
                    Log.d("TAG", "ref==" + referenceNumber + bookingEmailId.getText().toString());
                    intent.putExtra("MYBOOKING", true);
                    startActivity(intent);

                }
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the action bar's up button; it runs the same back navigation as
            // the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
