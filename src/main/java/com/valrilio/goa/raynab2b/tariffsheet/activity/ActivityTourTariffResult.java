/*
 * Takes one table from the tour tariff result model by the "position" extra and shows its dates.
 * It fills two lists from the same tariff rows: AdapterNonPrivateTransferList and
 * AdapterPrivateTransferList2. The options model decides which lists appear, and both appear when
 * no options were stored.
 */
package com.valrilio.goa.raynab2b.tariffsheet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.adapter.AdapterNonPrivateTransferList;
import com.valrilio.goa.raynab2b.tariffsheet.adapter.AdapterPrivateTransferList2;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelTourTariffOptions;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelTourTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.setter.List;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourTariffOptions;

/**
 * One tour tariff table: its validity period, then the rates without/with sharing transfer and
 * the private transfer rates by pax, as the agent chose in the search.
 */
public class ActivityTourTariffResult extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV, txt_validity, txt_city;
    private ListView list_nonPrivateTransfer, list_privateTransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_tariff_result);

        // Must run before the font calls below, because initToolbar is what sets toolbarTitleTV.
        initToolbar();
        txt_validity = (TextView) findViewById(R.id.txt_validity);
        txt_city = (TextView) findViewById(R.id.txt_city);
        list_nonPrivateTransfer = (ListView) findViewById(R.id.list_nonPrivateTransfer);
        list_privateTransfer = (ListView) findViewById(R.id.list_privateTransfer);
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_validity, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_city, Fonts.MUSEO, false);

        // The table index comes from FragmentTourTariff (0) or ActivityTariffTables (row tapped).
        int position = getIntent().getIntExtra("position", 0);
        // get throws IndexOutOfBoundsException if the position is past the end of the list, so the
        // screen relies on a search having filled the model first.
        List table = ModelTourTariffResult.getInstance().getSetterTourTariffResult().getList().get(position);
        txt_validity.setText("From " + table.getFromDate() + " To " + table.getToDate());

        SetterTourTariffOptions options = ModelTourTariffOptions.getInstance().getSetterTourTariffOptions();
        // Shows the non-private list for "all", without-transfer or sharing transfer. When options
        // is null both flags come out true, so both lists show.
        boolean nonPrivate = options == null || options.isAll() || options.isWithoutTransfer() || options.isSharingTransfer();
        // Example: with only private transfer chosen, nonPrivate is false and privateTransfer is
        // true. The first list is hidden and the second adapter gets !nonPrivate = true.
        boolean privateTransfer = options == null || options.isAll() || options.isPrivateTransfer();
        // Without options, the city text is left unset.
        if (options != null) {
            txt_city.setText(options.getCityName() + ", " + options.getCountryName());
        }

        if (nonPrivate) {
            list_nonPrivateTransfer.setAdapter(new AdapterNonPrivateTransferList(this, table.getTariffSheet()));
        } else {
            // GONE rather than INVISIBLE, so the hidden list takes no space in the layout.
            list_nonPrivateTransfer.setVisibility(View.GONE);
        }
        if (privateTransfer) {
            // Only private transfer asked: the 7 to 10 pax columns are shown too.
            list_privateTransfer.setAdapter(new AdapterPrivateTransferList2(this, table.getTariffSheet(), !nonPrivate));
        } else {
            list_privateTransfer.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
        toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleTV.setText("Tour Tariff");
        setSupportActionBar(toolbar);
        arrowBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar's back arrow behaves like the system back button and closes this screen.
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
