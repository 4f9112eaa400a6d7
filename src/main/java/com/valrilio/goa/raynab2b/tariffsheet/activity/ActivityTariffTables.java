/*
 * Lists the date ranges of the tour tariffs held in the ModelTourTariffResult singleton and opens
 * a detail screen for the chosen one. onCreate sets up the toolbar and font, then builds one "From
 * … To …" string for each list entry and shows the strings in a ListView through an ArrayAdapter
 * that restyles every row. A tap either shows a toast, when that entry's tariff sheet is empty, or
 * starts ActivityTourTariffResult with the row's index as an extra. The singleton must already
 * hold a result when this activity is created, since onCreate reads it straight away.
 */
package com.valrilio.goa.raynab2b.tariffsheet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelTourTariffResult;

import java.util.ArrayList;

public class ActivityTariffTables extends AppCompatActivity implements View.OnClickListener {

    private ListView list_tariffTable;
    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tariff_tables);

        initToolbar();
        setTypeFace();
        // Logs the entry count under the tag "test". It reads through the same singleton chain as
        // the loop below.
        Log.d("test", "table size: " + ModelTourTariffResult.getInstance().getSetterTourTariffResult().getList().size());

        list_tariffTable = (ListView) findViewById(R.id.list_tariffTable);
        ArrayList<String> arrayList = new ArrayList<>();
        // Row i is built from list entry i, so a row's position in the ListView equals its index
        // in the tariff list, and the click handler relies on this. For an entry with from-date
        // "A" and to-date "B", the row reads "From A To B".
        for (int i = 0; i < ModelTourTariffResult.getInstance().getSetterTourTariffResult().getList().size(); i++) {
            arrayList.add("From " + ModelTourTariffResult.getInstance().getSetterTourTariffResult().getList().get(i).getFromDate() + " To " +
                    ModelTourTariffResult.getInstance().getSetterTourTariffResult().getList().get(i).getToDate());
        }
        // The anonymous subclass lets the stock adapter inflate and bind each row, then swaps the
        // row's font on every getView call, recycled rows included.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ActivityTariffTables.this, android.R.layout.simple_list_item_1, arrayList) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // This cast holds because android.R.layout.simple_list_item_1 has a TextView as
                // its root view.
                TextView text = (TextView) (super.getView(position, convertView, parent));
                Fonts.getInstance().setTextViewFont(text, Fonts.MUSEO, false);
                return text;
            }
        };
        list_tariffTable.setAdapter(arrayAdapter);
        list_tariffTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // An entry whose tariff sheet has size zero gets a toast instead, so the detail
                // screen opens only when the chosen entry has at least one sheet item.
                if(ModelTourTariffResult.getInstance().getSetterTourTariffResult().getList().get(position).getTariffSheet().size() == 0){
                    Toast.makeText(ActivityTariffTables.this, "No Data Available", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(ActivityTariffTables.this, ActivityTourTariffResult.class);
                    // Only the index goes into the intent under the key "position"; the entry
                    // itself stays in the singleton.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * Relies on initToolbar having run first to assign toolbarTitleTV.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);

        // When the layout has no toolbar, the arrow and title are never looked up and no click
        // listener is set.
        if (toolbar != null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);

            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitleTV.setText("Tour Tariff Table");

            setSupportActionBar(toolbar);

            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so other ids do nothing.
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
