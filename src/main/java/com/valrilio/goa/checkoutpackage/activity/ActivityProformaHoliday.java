/*
 * Lists the current voucher details as a proforma invoice in a vertical RecyclerView, with a
 * toolbar back arrow that closes the screen. onCreate builds the list first, handing the adapter
 * the voucher-details singleton's current object, and then sets up the toolbar.
 */
package com.valrilio.goa.checkoutpackage.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.checkoutpackage.adapter.AdapterProformaHoliday;
import com.valrilio.goa.holiday.modelvoucher.ModelVoucherDetails;

public class ActivityProformaHoliday extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView backArrowImage;
    private RecyclerView proforma_rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proforma_holiday);
        initVIew();
        initToolbar();
    }

    /**
     * The adapter gets the voucher details as they stand when this runs. The list uses a vertical
     * LinearLayoutManager and default item animations, and keeps up to 10 off-screen item views
     * cached so that scrolling back to them skips rebinding.
     */
    private void initVIew() {
        proforma_rv = (RecyclerView)findViewById(R.id.proforma_rv);
        AdapterProformaHoliday adapterProformaHoliday = new AdapterProformaHoliday(ActivityProformaHoliday.this, ModelVoucherDetails.geInstance().getSetterVoucherDetails());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ActivityProformaHoliday.this);
        proforma_rv.setLayoutManager(layoutManager);
        proforma_rv.setItemAnimator(new DefaultItemAnimator());
        proforma_rv.setAdapter(adapterProformaHoliday);
        proforma_rv.setItemViewCacheSize(10);
    }

    /**
     * The toolbar's drawer image view is shown as a back arrow whose clicks go to onClick, and the
     * title reads "Proforma Invoice" at 18sp.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView activity_title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);
        activity_title.setText("Proforma Invoice");
        activity_title.setTextSize(18);
    }

    /**
     * The back arrow's id calls onBackPressed to leave the screen; clicks from any other view are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sliding_drawer:
                onBackPressed();
                break;

            default:
                break;
        }
    }
}
