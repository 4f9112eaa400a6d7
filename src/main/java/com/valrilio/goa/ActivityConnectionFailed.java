/*
 * Shows a connection-failed screen. onCreate inflates the layout, then initViews sets the fonts,
 * hides the toolbar's filter image, turns the toolbar's sliding_drawer image into a back arrow and
 * sets the title. Both the back arrow and the Try Again button only call finish(), closing this
 * screen.
 */
package com.valrilio.goa;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.font.Fonts;

public class ActivityConnectionFailed extends Activity implements View.OnClickListener {


    private Toolbar toolbar;
    private ImageView backArrowImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_connection_failed);
        // initViews must run after setContentView, because every findViewById in it searches the
        // inflated layout and would return null before it.
        initViews();
    }

    private void initViews() {
        TextView txtLableConnection = (TextView) findViewById(R.id.txtConnectionFailedLabel);
        Fonts.getInstance().setTextViewFont(txtLableConnection,  Fonts.MUSEO_1);


        Button btnRetry = (Button) findViewById(R.id.btnTryAgain);
        Fonts.getInstance().setButtonFont(btnRetry,  Fonts.MUSEO);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The filter, title and back-arrow views are looked up inside the toolbar, not the whole
        // layout, so these ids must exist in the toolbar's own layout.
        ImageView imFilter = (ImageView) toolbar.findViewById(R.id.filter_image);
        imFilter.setVisibility(View.GONE);

        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);

        // Back Arrow button
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        // The toolbar's sliding_drawer slot is reused as a back button: it is made visible and
        // given the back-arrow image.
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);

        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //setting title
        titleTextView.setText("Connection Failed");


        // Try Again does not retry anything here; like the back arrow, it just closes this screen.
        findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


    }


    @Override
    public void onClick(View view) {

        // Closes the activity when given the btnTryAgain view; any other id is ignored.
        switch (view.getId()) {
            case R.id.btnTryAgain:

                finish();

                break;

        }


    }
}
