/*
 * Screen that fetches the office list from the common API when created, shows each office's name
 * and address, and hands a tapped office to MapActivity through the OfficeModel singleton.
 * getOffices posts a getofficelist request on ThreadGetResponsePost. The reply comes back to
 * HandlerOfficesResponse, which parses it with OfficeParser, keeps the result in officesLists and
 * builds the list rows from it in the same order, so a row's position is also its index in
 * officesLists.
 */
package com.valrilio.goa.contactus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrilio.goa.MapActivity;
import com.valrilio.goa.R;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.contactus.model.OfficeModel;
import com.valrilio.goa.contactus.parser.OfficeParser;
import com.valrilio.goa.contactus.setter.SetterOfficesList;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contact us: lists the offices with their addresses; a tap on one shows it on the map.
 */
public class ActivityContactUs extends AppCompatActivity {

    /**
     * These keys tie each row map to SimpleAdapter's from array, so both places must use the same
     * names.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_ADDRESS = "address";
    private ListView listViewOffices;
    private ProgressBar progressBar;
    /**
     * Null until a reply parses; the click listener reads it by row position.
     */
    private ArrayList<SetterOfficesList> officesLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        ImageView backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTxt.setText("Contact Us");
        Fonts.getInstance().setTextViewFont(toolbarTxt, Fonts.MUSEO_1);

        progressBar = (ProgressBar) findViewById(R.id.progressContactUs);
        listViewOffices = (ListView) findViewById(R.id.listViewOffices);
        listViewOffices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // MapActivity reads the chosen office from the model.
                OfficeModel.getInstance().setSetterOfficesList(officesLists.get(position));
                startActivity(new Intent(ActivityContactUs.this, MapActivity.class));
            }
        });
        // The request is made afresh every time the activity is created, including after a
        // rotation.
        getOffices();
    }

    private void getOffices() {
        progressBar.setVisibility(View.VISIBLE);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("getofficelist");
        // The saved session token goes into the envelope; no payload is set, so the JSON carries
        // only the name and the token.
        commonPayload.setToken(Pref.getInstance(this).getToken());
        String url = getString(R.string.urlCommonAPIWeb);
        // The handler is created here on the main thread, so handleMessage runs there and can
        // touch the views.
        new ThreadGetResponsePost(this, new HandlerOfficesResponse(), url, new Gson().toJson(commonPayload)).execute();
    }

    private void showFailure() {
        Toast.makeText(this, "There is some problem ,please try again later", Toast.LENGTH_SHORT).show();
    }

    private class HandlerOfficesResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner hides before any outcome, success or failure.
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            // A null reply is treated as a failed request.
            if (response == null) {
                showFailure();
                return;
            }
            try {
                // The field is only replaced when parsing succeeds; on failure the earlier list
                // and rows stay in place.
                officesLists = OfficeParser.getOfficeList(response);
            } catch (JsonParseException e) {
                // A reply that is not the office list, such as an error object.
                showFailure();
                return;
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (SetterOfficesList office : officesLists) {
                Map<String, String> row = new HashMap<>();
                row.put(KEY_NAME, office.getOfficeName());
                row.put(KEY_ADDRESS, office.getOfficeAddress());
                rows.add(row);
            }
            // simple_list_item_2 puts the office name in its first line and the address in its
            // second.
            listViewOffices.setAdapter(new SimpleAdapter(ActivityContactUs.this, rows, android.R.layout.simple_list_item_2,
                    new String[]{KEY_NAME, KEY_ADDRESS}, new int[]{android.R.id.text1, android.R.id.text2}));
        }
    }
}
