/*
 * Builds a screen that shows six text pages in a swipeable pager with a tab strip above it, under
 * a toolbar that has a title and a back arrow. onCreate sets the layout, wires the toolbar, styles
 * the title, fills the pager through an adapter and then binds the tabs to that pager. A click on
 * the back arrow comes back through onClick, which hands it to the normal back handling.
 */
package com.valrilio.goa.raynab2b.termsandconditions.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.myreport.adapter.AdapterViewPagerMyReport;
import com.valrilio.goa.raynab2b.termsandconditions.fragment.FragmentCancellations;
import com.valrilio.goa.raynab2b.termsandconditions.fragment.FragmentCopyrightPolicy;
import com.valrilio.goa.raynab2b.termsandconditions.fragment.FragmentGuestRefundPolicy;
import com.valrilio.goa.raynab2b.termsandconditions.fragment.FragmentPaymentOptions;
import com.valrilio.goa.raynab2b.termsandconditions.fragment.FragmentPrivacyPolicy;
import com.valrilio.goa.raynab2b.termsandconditions.fragment.FragmentTermsOfServices;

public class ActivityTermsAndConditions extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    /**
     * Set only inside initToolbar, so this and the title view stay null when the layout has no
     * toolbar.
     */
    private ImageView arrowBack;
    private TextView toolbarTitleTV;
    private TabLayout reportTabLayout;
    private ViewPager reportViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        // initToolbar must run before setTypeFace, because the title view that setTypeFace styles
        // is looked up inside initToolbar.
        initToolbar();
        setTypeFace();

        reportViewPager = (ViewPager) findViewById(R.id.report_view_pager);
        // The adapter is set before the tab layout is bound below, so the tabs are built from
        // pages that already exist.
        setupViewPager(reportViewPager);

        reportTabLayout=(TabLayout) findViewById(R.id.report_tabs);
        // setupWithViewPager makes one tab per adapter page and keeps tab selection and swiping in
        // step.
        reportTabLayout.setupWithViewPager(reportViewPager);
    }

    private void setTypeFace(){
        Fonts.getInstance().setTextViewFont(toolbarTitleTV,Fonts.MUSEO_1,false);
    }

    private void setupViewPager(ViewPager viewPager) {
        Log.d("test","setupViewPager");
        // The activity's support fragment manager owns the page fragments this adapter holds.
        AdapterViewPagerMyReport adapter = new AdapterViewPagerMyReport(getSupportFragmentManager());
        // Each page is a new fragment paired with the title string given beside it, and six are
        // added in this sequence.
        adapter.addFragment(new FragmentTermsOfServices(), "terms of services");
        adapter.addFragment(new FragmentPrivacyPolicy(), "privacy policy");
        adapter.addFragment(new FragmentGuestRefundPolicy(), "guest refund policy");
        adapter.addFragment(new FragmentCopyrightPolicy(), "copyright policy");
        adapter.addFragment(new FragmentCancellations(), "cancellations");
        adapter.addFragment(new FragmentPaymentOptions(), "payment options");
        viewPager.setAdapter(adapter);
    }

    private void initToolbar(){
        toolbar=(Toolbar) findViewById(R.id.toolbar_raynab2b);
        // With no toolbar in the layout, none of the toolbar views are looked up and no click
        // listener is attached.
        if(toolbar!=null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);
            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitleTV.setText("Terms & Conditions");
            // Installing the toolbar as the support action bar makes it the bar this activity
            // uses.
            setSupportActionBar(toolbar);
            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow's id is handled, so a click from any other view falls through the
        // switch and does nothing.
        switch (v.getId()){
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
