/*
 * Shows a fixed screen titled Online Booking Options. onCreate inflates the layout, sets up the
 * toolbar with a back arrow and title, looks up the heading and body text views, and then applies
 * fonts to them. The three setup steps must run in that order after setContentView, because each
 * one searches the inflated layout and setTypeFace uses fields that the other two fill. The only
 * interaction is the back arrow, which the activity handles as its own click listener.
 */
package com.valrilio.goa.raynab2b.onlinebookingoptions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;

public class ActivityOnlineBookingOptions extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbarTitleTV;
    private ImageView arrowBack;
    private TextView text1_tv;
    private TextView text2_tv;
    private TextView text3_tv;
    private TextView text4_tv;
    private TextView text5_tv;
    private TextView text6_tv;
    private TextView text7_tv;
    private TextView text8_tv;
    private TextView hotel_tv;
    private TextView tour_tv;
    private TextView transfer_tv;
    private TextView holidays_tv;
    private TextView my_booking_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below, since findViewById finds nothing until a layout is
        // set.
        setContentView(R.layout.activity_online_booking_options);
        initToolbar();
        initView();
        // Runs last because it uses the views found by initToolbar and initView; called earlier,
        // it would be handed null views.
        setTypeFace();
    }

    /**
     * The five headings and the toolbar title get MUSEO_1, and the eight body texts get MUSEO.
     * Because this runs after initToolbar, the title's MUSEO_1 replaces the ARIAL font set there.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(hotel_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(tour_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(transfer_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(holidays_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(my_booking_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(text1_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text2_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text3_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text4_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text5_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text6_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text7_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text8_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(toolbarTitleTV,Fonts.MUSEO_1,false);
    }

    /**
     * Each cast assumes the id names a TextView in activity_online_booking_options. An id absent
     * from that layout leaves its field null, and setTypeFace then passes null to Fonts.
     */
    private void initView() {
        text1_tv = (TextView) findViewById(R.id.text1_tv);
        text2_tv = (TextView) findViewById(R.id.text2_tv);
        text3_tv = (TextView) findViewById(R.id.text3_tv);
        text4_tv = (TextView) findViewById(R.id.text4_tv);
        text5_tv = (TextView) findViewById(R.id.text5_tv);
        text6_tv = (TextView) findViewById(R.id.text6_tv);
        text7_tv = (TextView) findViewById(R.id.text7_tv);
        text8_tv = (TextView) findViewById(R.id.text8_tv);
        hotel_tv = (TextView) findViewById(R.id.hotel_tv);
        tour_tv = (TextView) findViewById(R.id.tour_tv);
        transfer_tv = (TextView) findViewById(R.id.transfer_tv);
        holidays_tv = (TextView) findViewById(R.id.holidays_tv);
        my_booking_tv = (TextView) findViewById(R.id.my_booking_tv);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        // If the layout has no toolbar, this block is skipped: the title and back arrow stay null,
        // no action bar is set, and the back arrow has no listener.
        if (toolbar != null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);
            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            Fonts.getInstance().setTextViewFont(toolbarTitleTV,Fonts.ARIAL,true);
            toolbarTitleTV.setText("Online Booking Options");
            // Makes this toolbar the activity's action bar.
            setSupportActionBar(toolbar);
            // Registers the activity as the arrow's listener, so taps reach onClick below.
            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and any other id does nothing. onBackPressed by default
        // finishes this activity and returns to the previous screen.
        switch (v.getId()){
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
