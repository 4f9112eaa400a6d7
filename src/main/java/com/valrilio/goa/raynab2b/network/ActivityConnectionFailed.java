/*
 * Shows a connection-failed notice whose only actions close it. onCreate inflates the layout,
 * wires the try-again button, then sets up the toolbar title and back arrow. The arrow and the
 * button both call finish(), so the user returns to the screen that launched this one, and no
 * request is retried here.
 */
package com.valrilio.goa.raynab2b.network;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;

/**
 * Activity showing a connection-failed screen;
 * the back arrow and the try-again button close it
 *
 */
public class ActivityConnectionFailed extends AppCompatActivity {

    private Toolbar         toolbar;
    private TextView        toolbarTitleTV;
    private ImageView       arrowBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_connection_failed);

        initViews();
        initToolbar();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar, the arrow, title and action bar are all skipped, but the
        // try-again button still closes the screen.
        if (toolbar != null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);

            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.ARIAL, true);
            toolbarTitleTV.setText("Connection Failed");

            // The toolbar becomes the action bar only after its title and arrow are configured.
            // The arrow's click listener is attached to the same view found above.
            setSupportActionBar(toolbar);
            arrowBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    private void initViews() {
        findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
