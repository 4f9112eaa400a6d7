/*
 * Shows a text screen under the shared toolbar, whose back arrow returns to the previous screen.
 * onCreate sets the layout, wires the toolbar, looks up the body view, then applies fonts.
 * setTypeFace runs last, so its MUSEO_1 font for the toolbar title replaces the bold ARIAL font
 * set in initToolbar.
 */
package com.valrilio.goa.raynab2b.ataglance;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;

public class ActivityAtAGlance extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView toolbarTitleTV, glanceTV;
    private ImageView arrowBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_a_glance);

        initToolbar();
        initView();
        setTypeFace();

    }

    private void initView() {
        glanceTV = (TextView) findViewById(R.id.glance_tv);
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(glanceTV, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        // The arrow, the title and the click listener are set up only when the layout contains the
        // toolbar; otherwise toolbarTitleTV stays null.
        if (toolbar != null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);
            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.ARIAL, true);
            toolbarTitleTV.setText("At A Glance");
            setSupportActionBar(toolbar);
            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id falls through with
        // no action.
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
