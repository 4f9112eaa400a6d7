/*
 * Shows the fixed Our Strengths screen. After inflating its layout, onCreate sets the toolbar
 * title and back arrow, finds six text views and applies fonts to them, in that order, because
 * setTypeFace uses the fields that the first two steps fill. Tapping the back arrow calls
 * onBackPressed through the activity's own click listener.
 */
package com.valrilio.goa.raynab2b.ourstrengths;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;

public class ActivityOurStrengths extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbarTitleTV;
    private ImageView arrowBack;
    private TextView text1_tv;
    private TextView text2_tv;
    private TextView text3_tv;
    private TextView text4_tv;
    private TextView text5_tv;
    private TextView text6_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the lookups that follow search this layout.
        setContentView(R.layout.activity_our_strengths);
        initToolbar();
        initView();
        setTypeFace();
    }

    /**
     * All six body texts use MUSEO. The title is switched to MUSEO_1, which overrides the ARIAL
     * font initToolbar applied earlier.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(text1_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text2_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text3_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text4_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text5_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text6_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(toolbarTitleTV,Fonts.MUSEO_1,false);
    }

    /**
     * A missing id leaves its field null, and setTypeFace then passes that null to Fonts.
     */
    private void initView() {
        text1_tv = (TextView) findViewById(R.id.text1_tv);
        text2_tv = (TextView) findViewById(R.id.text2_tv);
        text3_tv = (TextView) findViewById(R.id.text3_tv);
        text4_tv = (TextView) findViewById(R.id.text4_tv);
        text5_tv = (TextView) findViewById(R.id.text5_tv);
        text6_tv = (TextView) findViewById(R.id.text6_tv);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        // A layout without this toolbar skips the block, which leaves the title and arrow null and
        // sets no action bar.
        if (toolbar != null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);
            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            Fonts.getInstance().setTextViewFont(toolbarTitleTV,Fonts.ARIAL,true);
            toolbarTitleTV.setText("Our Strengths");
            setSupportActionBar(toolbar);
            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the back arrow triggers anything, and it returns to the
        // previous screen.
        switch (v.getId()){
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
