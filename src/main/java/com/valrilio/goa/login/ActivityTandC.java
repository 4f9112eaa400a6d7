/*
 * Shows a fixed terms-and-conditions screen whose toolbar carries a styled title and a back arrow
 * that closes the activity.
 */
package com.valrilio.goa.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;

/**
 * ActivityTandC shows the general terms and conditions of the application.
 */
public class ActivityTandC extends AppCompatActivity {
    private ImageView actionBarBackButton;
    private Toolbar toolbar;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_and_c);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The title and back views are looked up inside the toolbar, so they must exist in the
        // toolbar layout, not elsewhere in the activity layout.
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        // The toolbar's drawer icon view is reused as a back button: its image is swapped for a
        // back arrow and made visible, since it is not visible by default in this screen.
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() pops this activity and returns to whichever screen launched it.
                finish();
            }
        });
        titleTextView.setText("General Terms And Conditions");
        setSupportActionBar(toolbar);
    }
    
}
